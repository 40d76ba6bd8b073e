/*
 * Acts as the home screen. It sets up push messaging, analytics, a full-screen layout and three
 * navigation buttons, then records the device ANDROID_ID in the shared "degerler" preferences and
 * checks connectivity. With a network it fetches a semicolon-separated settings reply: the first
 * field can redirect to BakimModu and the second can reveal a web view. Without a network it hands
 * off to BaglantiYok. share() and showNotification() are standalone helpers on the instance.
 */
package com.belvatro.vipbettingtips;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.NotificationCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.kosalgeek.genasync12.AsyncResponse;
import com.kosalgeek.genasync12.PostResponseAsyncTask;
import com.onesignal.OneSignal;

public class MainActivity extends AppCompatActivity {


    public String email;
    public String kayan_yazi;
    /**
     * Set to "var" or "yok" by the connectivity branch in onCreate.
     */
    public String internet;
    public String id;
    /**
     * Text sent by share(); assigned in onCreate.
     */
    public String reflink;

    private TextView tv;
    /**
     * Static and separate from GirisActivity's fields of the same names; replaced each time this
     * activity is created.
     */
    private static GoogleAnalytics analytics;
    private static Tracker tracker;
    public String android_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initializes the OneSignal push SDK with default settings before the UI is built.
        OneSignal.startInit(this).init();



        // Window features must be requested before setContentView, so these two calls stay above
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);




        setContentView(R.layout.activity_main);
        // Replaces the action bar contents with the abs_layout view.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.abs_layout);


        analytics = GoogleAnalytics.getInstance(this);
        tracker = analytics.newTracker("UA-xxxxxxxx-x"); // Replace with actual tracker/property Id
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);


        // Opens TekTahminler without finishing, so back returns here.
        Button button5 = (Button) findViewById(R.id.button);
        button5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent2 = new Intent(MainActivity.this, TekTahminler.class);
                startActivity(intent2);



            }
        });

        // Opens this app's store page through the market: scheme; if no installed app handles it,
        // startActivity throws ActivityNotFoundException.
        Button button7 = (Button) findViewById(R.id.button7);
        button7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Uri uri = Uri.parse("market://details?id=com.belvatro.vipbettingtips");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        // Opens OldTahminler, and this screen stays on the back stack.
        Button button2 = (Button) findViewById(R.id.button2);
        button2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent2 = new Intent(MainActivity.this, OldTahminler.class);
                startActivity(intent2);

            }
        });


        Button txt = (Button)findViewById(R.id.button);
        // Loads the Chunkfive.otf asset font and applies it to the three button labels.
        Typeface font = Typeface.createFromAsset(this.getAssets(), "Chunkfive.otf");
        txt.setTypeface(font);

        Button txt2 = (Button)findViewById(R.id.button2);
        Typeface font2 = Typeface.createFromAsset(this.getAssets(), "Chunkfive.otf");
        txt2.setTypeface(font2);

        Button txt3 = (Button)findViewById(R.id.button7);
        Typeface font3 = Typeface.createFromAsset(this.getAssets(), "Chunkfive.otf");
        txt3.setTypeface(font3);

        reflink= "Sende kazan!";

        // ANDROID_ID is stored under "android_id" in the shared preferences on every creation,
        // overwriting any earlier value.
        android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);



        SharedPreferences settings1 = getSharedPreferences("degerler", MODE_PRIVATE);
        SharedPreferences.Editor editor1 = settings1.edit();
        editor1.putString("android_id", android_id);

        editor1.commit();




        // Chooses between fetching settings and leaving for BaglantiYok; internetErisimi decides
        // what counts as connected.
        if (internetErisimi()) {
            internet = "var";


            // Requested without post data; the reply is a semicolon-separated list of flags.
            String url2 = "http://betvip-api.example/betvip/ayarlar.php";


            PostResponseAsyncTask task2 = new PostResponseAsyncTask(this, new AsyncResponse() {
                @Override
                public void processFinish(String s) {
                    // split drops trailing empty strings, but an empty reply still yields one
                    // element, so veriler[0] always exists. For example, "acik;acik" gives two
                    // flags and "kapali" gives one.
                    String[] veriler = s.split(";");

                    // A first flag of "acik" sends the user to BakimModu and closes this screen.
                    if (veriler[0].equals("acik")) {
                        Intent intent = new Intent(MainActivity.this, BakimModu.class);
                        startActivity(intent);
                        finish();


                    }

                    // The second flag is checked only when present and independently of the first;
                    // "acik" shows the hidden web view, enables JavaScript, clears its cache and
                    // loads the promo page.
                    if (veriler.length > 1 && veriler[1].equals("acik")) {
                        WebView webview = (WebView) findViewById(R.id.vipreklam);
                        webview.setVisibility(View.VISIBLE);
                        webview.getSettings().setJavaScriptEnabled(true);
                        webview.clearCache(true);
                        webview.loadUrl("http://betvip-api.example/betvip/vipreklam.html");

                    }


                }
            });
            task2.execute(url2);
        } else {
            // Without a connection the settings are never fetched, and this screen is replaced by
            // BaglantiYok.
            Intent intent = new Intent(MainActivity.this, BaglantiYok.class);
            startActivity(intent);
            finish();
            internet = "yok";
        }

    }

    /**
     * Return the static analytics objects set in onCreate, or null if this activity has not been
     * created yet.
     */
    public static GoogleAnalytics analytics() {
        return analytics;
    }

    public static Tracker tracker() {
        return tracker;
    }


    private void showToast(String message){
        Toast.makeText(this,message, Toast.LENGTH_LONG).show();
    }

    /**
     * Offers reflink as plain text with a subject through the system chooser.
     */
    public void share(){
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "İddaa Tahminleri");
        sharingIntent.putExtra(Intent.EXTRA_TEXT,reflink);
        startActivity(Intent.createChooser(sharingIntent, "Paylaşmak için Seçiniz"));
    }

    /**
     * Tapping the notification opens MainActivity; the fixed id 0 makes each call replace the
     * previous notification instead of adding another.
     */
    public void showNotification(String Nbaslik, String Ntext){
        PendingIntent pi = PendingIntent.getActivity(this,0,new Intent(this,MainActivity.class),0);
        Notification notification = new NotificationCompat.Builder(this)
            .setTicker(Nbaslik)
            .setSmallIcon(R.drawable.ic_mail_black_24dp)
            .setContentTitle(Nbaslik)
            .setContentText(Ntext)
            .setContentIntent(pi)
            .setAutoCancel(true)
            .build();
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(0,notification);
    }

    /**
     * True only when an active network exists and reports both available and connected; with no
     * active network, getActiveNetworkInfo returns null and the result is false.
     */
    public boolean internetErisimi() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }
    }


}
