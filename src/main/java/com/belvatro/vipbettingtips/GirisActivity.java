/*
 * Logs a user in against a remote endpoint, and skips the form when an earlier login succeeded.
 * onCreate first reads the "Sonuc" entry of the "degerler" preferences; if it equals the marker
 * that the login callback stores, it jumps to MainActivity. Otherwise the login button reads the
 * two fields, checks them locally and posts them. processFinish parses a comma-separated reply,
 * writes ID, Name, Sonuc and Email to the same preferences, and opens MainActivity. The register
 * button hands off to KayitActivity, and the analytics objects sit in static fields exposed by two
 * static getters.
 */
package com.belvatro.vipbettingtips;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.kosalgeek.genasync12.AsyncResponse;
import com.kosalgeek.genasync12.PostResponseAsyncTask;

import java.util.HashMap;

public class GirisActivity extends AppCompatActivity {

    // UI references.
    private EditText mEmailView;
    private EditText mSifreView;
    // Values for email and password at the time of the login attempt.
    public String email;
    public String sifre;
    /**
     * Second and third comma-separated fields of a successful login reply, saved as ID and Name.
     */
    public String id;
    public String isim;
    private Tracker mTracker;
    /**
     * Static, so one pair is shared by every instance and is replaced each time onCreate runs; the
     * static getters return null until then.
     */
    private static GoogleAnalytics analytics;
    private static Tracker tracker;
    /**
     * Holds the stored login result read in onCreate, then the first reply field after a
     * successful login.
     */
    public String sonuc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giris);

        // The "degerler" preferences file is shared with the other screens; an absent "Sonuc"
        // entry reads as "" and so never matches.
        SharedPreferences pref1 = getSharedPreferences("degerler", MODE_PRIVATE);
        sonuc=pref1.getString("Sonuc","");
        // This is the same marker the login callback requires and saves, so a past successful
        // login skips the form. finish() does not end onCreate, so the setup below still runs.
        if (sonuc.equals("\uFEFFonay")) {
            Intent intent = new Intent(GirisActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }






        analytics = GoogleAnalytics.getInstance(this);
        tracker = analytics.newTracker("UA-xxxxxxxx-x"); // Replace with actual tracker/property Id
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);





        Button button5 = (Button) findViewById(R.id.girisyap);
        button5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Views are looked up on every click, so the values reflect the text at the moment
                // of the tap.
                mEmailView = (EditText) findViewById(R.id.editTextEmail);
                email = mEmailView.getText().toString();
                mSifreView = (EditText) findViewById(R.id.editTextSifre);
                sifre= mSifreView.getText().toString();
                // Both checks are evaluated; if either field is empty, a toast is shown and this
                // screen is restarted as a new instance.
                if (email.equals("") | sifre.equals("") ) {
                    Toast.makeText(GirisActivity.this, "Boş Alan Bırakmayınız.", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(GirisActivity.this, GirisActivity.class);
                    startActivity(intent);
                    finish();

                } else {
                    // Only the presence of '@' is checked, so 'a@' passes, while 'abc' gets an
                    // inline error and no request is sent.
                    if (!isEmailValid(email)) {
                        mEmailView.setError("Girdiğiniz Email adresi geçersizdir.");

                    } else {

                        String url = "https://betvip-api.example/betvip/giris.php";

                        HashMap<String, String> postData = new HashMap<String, String>();
                        postData.put("email", email);
                        postData.put("sifre", sifre);
                        // Posts email and sifre as form fields to the url given to execute;
                        // processFinish receives the reply body as text.
                        PostResponseAsyncTask task = new PostResponseAsyncTask(GirisActivity.this, postData, new AsyncResponse() {
                            @Override
                            public void processFinish(String s) {
                                // The raw reply is shown to the user before any parsing, whether
                                // or not the login succeeded.
                                Toast.makeText(GirisActivity.this, s, Toast.LENGTH_LONG).show();
                                // A limit of -1 keeps trailing empty fields, so 'marker,42,'
                                // yields three parts with an empty name instead of two.
                                String[] veriler = s.split(",", -1);
                                // A reply with fewer than three fields, or one not starting with
                                // the marker, leaves the user on this screen with only the toast.
                                if (veriler.length < 3 || !veriler[0].equals("\uFEFFonay")) {
                                    return;
                                }
                                sonuc=veriler[0];
                                id=veriler[1];
                                isim=veriler[2];
                                // The saved keys are read elsewhere: Sonuc by onCreate on the next
                                // launch, and ID and Name by OldTahminler. commit() writes
                                // synchronously before MainActivity starts.
                                SharedPreferences settings = getSharedPreferences("degerler", MODE_PRIVATE);
                                SharedPreferences.Editor editor = settings.edit();
                                editor.putString("ID", id);
                                editor.putString("Name", isim);
                                editor.putString("Sonuc", sonuc);
                                editor.putString("Email", email);
                                editor.commit();
                                Intent intent = new Intent(GirisActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });

                        task.execute(url);
                    }

                }
            }
        });


        // Opens registration and closes this screen; KayitActivity comes back here once its
        // request completes.
        Button button6 = (Button) findViewById(R.id.kayitol);
        button6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(GirisActivity.this, KayitActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }



    /**
     * True whenever '@' appears anywhere in the text, e.g. '@' alone passes.
     */
    private boolean isEmailValid(String email) {
        return email.contains("@");
    }

    /**
     * True for five or more characters, e.g. 'abcd' gives false and 'abcde' gives true.
     */
    private boolean isPasswordValid(String password) {
        return password.length() > 4;
    }

    /**
     * Return the static instances set in onCreate; these are separate from the ones MainActivity
     * keeps in its own static fields.
     */
    public static GoogleAnalytics analytics() {
        return analytics;
    }

    public static Tracker tracker() {
        return tracker;
    }
}
