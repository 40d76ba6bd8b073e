/*
 * Tests the checks the login and registration forms make before any request. The two forms share
 * field ids, so one helper drives both. An empty submit toasts and reopens the same screen, and a
 * malformed email sets a field error and starts nothing.
 */
package com.belvatro.vipbettingtips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FormlarTest {

    /**
     * Submits first with the fields still empty, then with a bad email and a password filled in.
     */
    private void bosVeHataliEmail(Activity ekran, int buton) {
        ekran.findViewById(buton).performClick();
        assertEquals("Boş Alan Bırakmayınız.", ShadowToast.getTextOfLatestToast());
        assertEquals(ekran.getClass().getName(), shadowOf(ekran).getNextStartedActivity().getComponent().getClassName());

        EditText email = (EditText) ekran.findViewById(R.id.editTextEmail);
        email.setText("ali.example");
        ((EditText) ekran.findViewById(R.id.editTextSifre)).setText("1234");
        ekran.findViewById(buton).performClick();
        assertEquals("Girdiğiniz Email adresi geçersizdir.", email.getError().toString());
        // The relaunch intent was already taken above, so null means the bad email started nothing
        // new.
        assertNull(shadowOf(ekran).getNextStartedActivity());
    }

    @Test
    public void girisFormu() {
        bosVeHataliEmail(Robolectric.buildActivity(GirisActivity.class).setup().get(), R.id.girisyap);
    }

    @Test
    public void kayitFormu() {
        bosVeHataliEmail(Robolectric.buildActivity(KayitActivity.class).setup().get(), R.id.kayitolbuton);
    }

    @Test
    public void giristenKayitEkrani() {
        GirisActivity giris = Robolectric.buildActivity(GirisActivity.class).setup().get();
        giris.findViewById(R.id.kayitol).performClick();
        assertEquals(KayitActivity.class.getName(), shadowOf(giris).getNextStartedActivity().getComponent().getClassName());
    }
}
