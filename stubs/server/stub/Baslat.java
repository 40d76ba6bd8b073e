// The start's Robolectric side, run by stubs/start (not by the test command): starts the backend's stand-in
// (Sunucu) on stubs/data, launches the manifest's launcher activity on Robolectric, performs the actions
// given (type ID TEXT, click ID, back, up), follows the activity that the app starts or returns to, prints
// each screen and draws the last one to target/screen.png.
package stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Baslat {

    public static void main(String[] args) throws Exception {
        System.setProperty("baslat.eylemler", String.join("\n", args));
        Result sonuc = new JUnitCore().run(Baslat.class);
        for (Failure hata : sonuc.getFailures()) System.err.println(hata.getTrace());
        System.exit(sonuc.wasSuccessful() ? 0 : 1);
    }

    private final List<Activity> ekranlar = new ArrayList<>();
    private int toastSayisi;

    @Test
    public void calistir() throws Exception {
        // started in Robolectric's sandbox, as in the tests: TLS there runs on the provider that it installs
        Sunucu.baslat(Integer.getInteger("http.proxyPort"), Integer.getInteger("https.proxyPort"), Paths.get("stubs/data"));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // a request ends before execute() returns
        Context uygulama = RuntimeEnvironment.getApplication();
        Intent baslatici = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(uygulama.getPackageName());
        baslatici.setClassName(uygulama, uygulama.getPackageManager().resolveActivity(baslatici, 0).activityInfo.name);
        ac(baslatici);
        takipEt("launch");
        String[] e = System.getProperty("baslat.eylemler").split("\n");
        for (int i = 0; i < e.length && !e[i].isEmpty() && !ekranlar.isEmpty(); ) {
            Activity ekran = ekranlar.get(ekranlar.size() - 1);
            String eylem = e[i++];
            switch (eylem) {
                case "type": eylem += " " + e[i] + " " + e[i + 1]; ((EditText) bul(ekran, e[i++])).setText(e[i++]); break;
                case "click": eylem += " " + e[i]; bul(ekran, e[i++]).performClick(); break;
                case "back": ekran.onBackPressed(); break;
                case "up": shadowOf(ekran).clickMenuItem(android.R.id.home); break;
                default: throw new IllegalArgumentException("unknown action: " + eylem);
            }
            takipEt(eylem);
        }
        if (ekranlar.isEmpty()) return;
        View ekran = ekranlar.get(ekranlar.size() - 1).getWindow().getDecorView();
        Bitmap resim = Bitmap.createBitmap(ekran.getWidth(), ekran.getHeight(), Bitmap.Config.ARGB_8888);
        ekran.draw(new Canvas(resim));
        try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
            resim.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    private static View bul(Activity ekran, String id) {
        View v = ekran.findViewById(ekran.getResources().getIdentifier(id, "id", ekran.getPackageName()));
        if (v == null) throw new IllegalArgumentException("no view " + id + " on " + ekran.getClass().getSimpleName());
        return v;
    }

    private void ac(Intent intent) throws Exception {
        ekranlar.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get());
    }

    // runs what the main looper holds, opens each activity that was started, drops the finished ones, prints the screen
    private void takipEt(String adim) throws Exception {
        for (boolean yeni = true; yeni; ) {
            yeni = false;
            shadowOf(Looper.getMainLooper()).idle();
            for (Activity ekran : new ArrayList<>(ekranlar)) {
                for (Intent intent; (intent = shadowOf(ekran).getNextStartedActivity()) != null; yeni = true) {
                    if (intent.getComponent() == null) System.out.println("  started outside the app: " + intent);
                    else ac(intent);
                }
            }
        }
        ekranlar.removeIf(Activity::isFinishing);
        if (ekranlar.isEmpty()) {
            System.out.println("== " + adim + ": the app has closed");
            return;
        }
        Activity ekran = ekranlar.get(ekranlar.size() - 1);
        System.out.println("== " + adim + ": " + ekran.getClass().getSimpleName());
        if (ShadowToast.shownToastCount() > toastSayisi) System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        toastSayisi = ShadowToast.shownToastCount();
        gorunumler(ekran.findViewById(android.R.id.content));
    }

    private static void gorunumler(View v) {
        if (!v.isShown()) return;
        if (v.getId() > 0 && v.getResources().getResourcePackageName(v.getId()).equals(v.getContext().getPackageName())) {
            String satir = "  " + v.getResources().getResourceEntryName(v.getId());
            if (v instanceof TextView) satir += ": " + ((TextView) v).getText();
            if (v instanceof TextView && ((TextView) v).getError() != null) satir += "  [error: " + ((TextView) v).getError() + "]";
            if (v instanceof WebView) satir += ": " + shadowOf((WebView) v).getLastLoadedUrl();
            System.out.println(satir);
        }
        if (v instanceof ListView) {
            ListAdapter liste = ((ListView) v).getAdapter();
            for (int i = 0; liste != null && i < liste.getCount(); i++) {
                System.out.println("    row " + i + ":" + metinler(liste.getView(i, null, (ListView) v)));
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) gorunumler(((ViewGroup) v).getChildAt(i));
        }
    }

    private static String metinler(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return " [" + ((TextView) v).getText() + "]";
        String s = "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += metinler(((ViewGroup) v).getChildAt(i));
        return s;
    }
}
