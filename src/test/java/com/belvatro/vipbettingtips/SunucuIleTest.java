package com.belvatro.vipbettingtips;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import stub.Sunucu;

@RunWith(RobolectricTestRunner.class)
public class SunucuIleTest {

    /**
     * A new empty folder for each test, so no test sees another's data files.
     */
    @Rule
    public TemporaryFolder veri = new TemporaryFolder();
    private Sunucu sunucu;

    @Before
    public void baslat() throws Exception {
        // The ports come from the http.proxyPort and https.proxyPort system properties, which must
        // be set: a missing one unboxes null and throws.
        sunucu = Sunucu.baslat(Integer.getInteger("http.proxyPort"), Integer.getInteger("https.proxyPort"), veri.getRoot().toPath());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void durdur() throws Exception {
        sunucu.durdur();
    }

    private void yaz(String dosya, String icerik) throws Exception {
        Files.write(veri.getRoot().toPath().resolve(dosya), icerik.getBytes(UTF_8));
    }

    /**
     * Formats the date that many days before today as dd.MM.yyyy, the format the tips file uses;
     * gun(0) is today.
     */
    private static String gun(int once) {
        return LocalDate.now().minusDays(once).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
    }

    /**
     * Idles the main looper first so that replies posted there are handled; returns null when no
     * activity was started.
     */
    private static String sonraki(Activity ekran) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(ekran).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void yaz(Activity ekran, int id, String metin) {
        ((EditText) ekran.findViewById(id)).setText(metin);
    }

    private static KayitActivity kayitOl(String email, String sifre, String ad) {
        KayitActivity kayit = Robolectric.buildActivity(KayitActivity.class).setup().get();
        yaz(kayit, R.id.editTextEmail, email);
        yaz(kayit, R.id.editTextSifre, sifre);
        yaz(kayit, R.id.editTextAd, ad);
        yaz(kayit, R.id.editTextKimlik, "12345678901");
        kayit.findViewById(R.id.kayitolbuton).performClick();
        return kayit;
    }

    private static GirisActivity girisYap(String email, String sifre) {
        GirisActivity giris = Robolectric.buildActivity(GirisActivity.class).setup().get();
        yaz(giris, R.id.editTextEmail, email);
        yaz(giris, R.id.editTextSifre, sifre);
        giris.findViewById(R.id.girisyap).performClick();
        return giris;
    }

    @Test
    public void kayitSonraGiris() {
        // Registration sends the user to the login screen and toasts the server's reply word for
        // word.
        assertEquals(GirisActivity.class.getName(), sonraki(kayitOl("ali@example.com", "gizli1", "Ali Veli")));
        assertEquals("Kayıt başarılı.", ShadowToast.getTextOfLatestToast());

        // a refused login is shown, not saved, and lets no one in
        GirisActivity giris = girisYap("ali@example.com", "yanlis");
        assertEquals(null, sonraki(giris));
        // A refused login toasts the raw reply, including its leading byte-order mark.
        assertEquals("\uFEFFhatali,0,0", ShadowToast.getTextOfLatestToast());
        SharedPreferences degerler = giris.getSharedPreferences("degerler", Activity.MODE_PRIVATE);
        assertEquals("", degerler.getString("Sonuc", ""));

        giris = girisYap("ali@example.com", "gizli1");
        assertEquals(MainActivity.class.getName(), sonraki(giris));
        // A successful login stores the reply's first field with its byte-order mark, the id and
        // name that follow it, and the email that was typed.
        assertEquals("\uFEFFonay", degerler.getString("Sonuc", ""));
        assertEquals("1", degerler.getString("ID", ""));
        assertEquals("Ali Veli", degerler.getString("Name", ""));
        assertEquals("ali@example.com", degerler.getString("Email", ""));

        // With the session saved, a new login screen moves straight to the menu and finishes.
        GirisActivity tekrar = Robolectric.buildActivity(GirisActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), sonraki(tekrar));
        assertTrue(tekrar.isFinishing());

        // a name left empty at registration ends the reply in an empty field
        degerler.edit().clear().commit();
        sonraki(kayitOl("ayse@example.com", "gizli2", ""));
        assertEquals(MainActivity.class.getName(), sonraki(girisYap("ayse@example.com", "gizli2")));
        assertEquals("2", degerler.getString("ID", ""));
        // The null default shows that the name is saved as an empty string, not left out.
        assertEquals("", degerler.getString("Name", null));
    }

    @Test
    public void ayarlarBakimModuVeReklam() throws Exception {
        yaz("ayarlar.txt", "acik;kapali");
        MainActivity ana = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A first field of acik in the settings reply opens the maintenance screen.
        assertEquals(BakimModu.class.getName(), sonraki(ana));
        Robolectric.buildActivity(BakimModu.class).setup();

        // With maintenance off and the second field acik, the menu shows the ad WebView and loads
        // the ad page.
        yaz("ayarlar.txt", "kapali;acik");
        ana = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView reklam = (WebView) ana.findViewById(R.id.vipreklam);
        assertEquals(View.VISIBLE, reklam.getVisibility());
        assertEquals("http://betvip-api.example/betvip/vipreklam.html", shadowOf(reklam).getLastLoadedUrl());

        yaz("ayarlar.txt", ""); // an empty reply: the menu stays as it is
        assertEquals(null, sonraki(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    private static ListAdapter liste(Activity ekran) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((ListView) ekran.findViewById(R.id.listView)).getAdapter();
    }

    /**
     * Checks one row: the date text (null when the date view is hidden), the time and league text,
     * and the drawable id behind button5.
     */
    private static void satir(ListAdapter liste, int sira, String tarih, String lig, int buton) {
        View satir = liste.getView(sira, null, null);
        TextView tarih1 = (TextView) satir.findViewById(R.id.tarih1);
        assertEquals(tarih, tarih1.getVisibility() == View.VISIBLE ? tarih1.getText().toString() : null);
        assertEquals(lig, ((TextView) satir.findViewById(R.id.lig)).getText().toString());
        assertEquals(buton, shadowOf(satir.findViewById(R.id.button5).getBackground()).getCreatedFromResId());
    }

    @Test
    public void bugununVeEskiTahminler() throws Exception {
        // Results map to buttons as the rows below assert: kazandi to button, bos to button3,
        // kaybetti to button1.
        yaz("tahminler.txt", gun(2) + ";Serie A;20:45;Roma;Lazio;2.5 Ust;3;1;1.95;kazandi\n"
                + gun(0) + ";Premier League;18:30;Arsenal;Chelsea;1;2;1;1.85;kazandi\n"
                + gun(0) + ";La Liga;21:00;Sevilla;Valencia;KG Var;-;-;1.70;bos\n"
                + gun(0) + ";Bundesliga;17:30;Koln;Mainz;X;0;2;3.10;kaybetti\n"
                + gun(1) + ";Ligue 1;22:00;Lyon;Nice;1;0;0;2.05;kaybetti\n"
                + gun(3) + ";Eredivisie;20:00;Ajax;PSV;1;2\n"); // a partial last record
        ListAdapter bugun = liste(Robolectric.buildActivity(TekTahminler.class).setup().get());
        // Only today's three lines are listed, in file order, and only the first row shows the
        // date.
        assertEquals(3, bugun.getCount());
        satir(bugun, 0, gun(0), "18:30 - Premier League", R.drawable.button);
        satir(bugun, 1, null, "21:00 - La Liga", R.drawable.button3);
        satir(bugun, 2, null, "17:30 - Bundesliga", R.drawable.button1);

        OldTahminler eski = Robolectric.buildActivity(OldTahminler.class).setup().get();
        ListAdapter eskiler = liste(eski);
        assertEquals(2, eskiler.getCount());
        satir(eskiler, 0, gun(1), "22:00 - Ligue 1", R.drawable.button1);
        satir(eskiler, 1, gun(2), "20:45 - Serie A", R.drawable.button);
        assertEquals("TODAY TIPS", ((TextView) eski.findViewById(R.id.button4)).getText().toString());

        yaz("tahminler.txt", gun(1) + ";Ligue 1;22:00;Lyon;Nice;1;0;0;2.05;kaybetti\n");
        ListAdapter yok = liste(Robolectric.buildActivity(TekTahminler.class).setup().get());
        assertEquals(1, yok.getCount());
        // With nothing for today, the adapter holds a single placeholder kupon whose getLig gives
        // this text.
        assertEquals("  -  Not Found ", ((kupon) yok.getItem(0)).getLig());
    }
}
