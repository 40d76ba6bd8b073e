/*
 * Robolectric tests of the main menu and the two tip lists that need no backend. Each builds a
 * fresh activity with setup() and triggers a click, a menu item, a back press or a direct call. It
 * then reads the intent that the shadow recorded as started. getNextStartedActivity removes the
 * intent it returns, so each started intent is checked once, and tikla wraps the common
 * click-and-read step.
 */
package com.belvatro.vipbettingtips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AnaMenuTest {

    @Test
    public void baglantiYokkenBaglantiYokEkrani() {
        // With no active network, MainActivity is expected to hand off to BaglantiYok and finish
        // itself.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity ana = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent sonraki = shadowOf(ana).getNextStartedActivity();
        assertEquals(BaglantiYok.class.getName(), sonraki.getComponent().getClassName());
        assertTrue(ana.isFinishing());
        // Building BaglantiYok from the recorded intent checks that this screen starts without
        // throwing.
        Robolectric.buildActivity(BaglantiYok.class, sonraki).setup();
    }

    @Test
    public void paylasSeciciyiAcar() {
        MainActivity ana = Robolectric.buildActivity(MainActivity.class).setup().get();
        // share() wraps an ACTION_SEND in a chooser, whose inner intent sits in EXTRA_INTENT.
        ana.share();
        Intent secici = shadowOf(ana).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, secici.getAction());
        Intent paylas = secici.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, paylas.getAction());
        assertEquals("Sende kazan!", paylas.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void bildirimAnaMenuyuAcar() {
        MainActivity ana = Robolectric.buildActivity(MainActivity.class).setup().get();
        ana.showNotification("Yeni tahmin", "Bugünün tahminleri hazır");
        // The notification is looked up under id 0, and its content intent must reopen
        // MainActivity.
        Notification bildirim = shadowOf(ana.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals("Yeni tahmin", shadowOf(bildirim).getContentTitle());
        assertEquals("Bugünün tahminleri hazır", shadowOf(bildirim).getContentText());
        assertEquals(MainActivity.class.getName(),
                shadowOf(bildirim.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void bizeOyVerMarketSayfasiniAcar() {
        Activity[] ekranlar = {Robolectric.buildActivity(MainActivity.class).setup().get(),
                Robolectric.buildActivity(TekTahminler.class).setup().get(),
                Robolectric.buildActivity(OldTahminler.class).setup().get()};
        // The rate button has a different id on the menu than on the two list screens, and index i
        // pairs each screen with its id.
        int[] butonlar = {R.id.button7, R.id.button3, R.id.button3};
        for (int i = 0; i < ekranlar.length; i++) {
            ekranlar[i].findViewById(butonlar[i]).performClick();
            Intent market = shadowOf(ekranlar[i]).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, market.getAction());
            assertEquals("market://details?id=com.belvatro.vipbettingtips", market.getDataString());
        }
    }

    /**
     * Clicks the view and returns the class of the activity it started; if nothing was started,
     * the null intent throws and fails the test.
     */
    private static String tikla(Activity ekran, int buton) {
        ekran.findViewById(buton).performClick();
        return shadowOf(ekran).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void menuVeListeGecisleri() {
        MainActivity ana = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(TekTahminler.class.getName(), tikla(ana, R.id.button));
        assertEquals(OldTahminler.class.getName(), tikla(ana, R.id.button2));
        // Each step builds a fresh screen, because a screen that handled one step may be finishing
        // and its started intent has already been taken.
        for (Class<? extends Activity> liste : Arrays.asList(TekTahminler.class, OldTahminler.class)) {
            Activity ekran = Robolectric.buildActivity(liste).setup().get();
            // button6 reopens the same list and finishes the current one.
            assertEquals(liste.getName(), tikla(ekran, R.id.button6));
            assertTrue(ekran.isFinishing());
            ekran = Robolectric.buildActivity(liste).setup().get();
            String oteki = (liste == TekTahminler.class ? OldTahminler.class : TekTahminler.class).getName();
            // button4 switches to the other list.
            assertEquals(oteki, tikla(ekran, R.id.button4));
            ekran = Robolectric.buildActivity(liste).setup().get();
            ekran.onBackPressed();
            assertEquals(MainActivity.class.getName(), shadowOf(ekran).getNextStartedActivity().getComponent().getClassName());
            ekran = Robolectric.buildActivity(liste).setup().get();
            // Up only finishes the screen, unlike back, which starts MainActivity.
            shadowOf(ekran).clickMenuItem(android.R.id.home);
            assertTrue(ekran.isFinishing());
            assertNull(shadowOf(ekran).getNextStartedActivity());
        }
    }
}
