package com.belvatro.vipbettingtips;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FormlarTest {

    @Test
    public void girisBosAlanVeHataliEmail() {
        GirisActivity giris = Robolectric.buildActivity(GirisActivity.class).setup().get();
        giris.findViewById(R.id.girisyap).performClick();
        assertEquals("Boş Alan Bırakmayınız.", ShadowToast.getTextOfLatestToast());
        Intent sonraki = shadowOf(giris).getNextStartedActivity();
        assertEquals(GirisActivity.class.getName(), sonraki.getComponent().getClassName());
    }
}
