/*
 * Collects registration details, posts them to a remote endpoint, then returns to the login
 * screen. The button handler reads four inputs plus the device's ANDROID_ID, rejects an empty
 * email or password by restarting this screen, and checks the email only for an '@'. The reply is
 * shown as a toast and printed, and GirisActivity is opened whatever it contains, so signing in
 * still goes through that screen.
 */
package com.belvatro.vipbettingtips;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.kosalgeek.genasync12.AsyncResponse;
import com.kosalgeek.genasync12.PostResponseAsyncTask;

import java.util.HashMap;

public class KayitActivity extends AppCompatActivity {

    // Values sent with the registration request.
    public String email;
    /**
     * Each value is captured on every button click and sent under a post key of the same name.
     */
    public String sifre;
    public String adsoyad;
    public String kimlik;
    public String android_id;



    // UI references.
    private EditText mEmailView;
    private EditText mSifreView;
    private EditText mAdView;
    private EditText mKimlikView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kayit);

        // Lets links inside this text view respond to taps instead of rendering as plain text.
        TextView t2 = (TextView) findViewById(R.id.textView);
        t2.setMovementMethod(LinkMovementMethod.getInstance());

        Button button5 = (Button) findViewById(R.id.kayitolbuton);
        button5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mEmailView = (EditText) findViewById(R.id.editTextEmail);
                email = mEmailView.getText().toString();
                mSifreView = (EditText) findViewById(R.id.editTextSifre);
                sifre= mSifreView.getText().toString();
                mAdView = (EditText) findViewById(R.id.editTextAd);
                adsoyad=mAdView.getText().toString();
                mKimlikView = (EditText) findViewById(R.id.editTextKimlik);
                kimlik=mKimlikView.getText().toString();
                // Read from the system on each click and sent with the form; it is not checked for
                // empty.
                android_id = Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.ANDROID_ID);


                // Only email and password are required, so adsoyad and kimlik may be sent empty.
                // An empty required field restarts this screen as a fresh instance.
                if (email.equals("") | sifre.equals("") ) {
                    Toast.makeText(KayitActivity.this, "Boş Alan Bırakmayınız.", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(KayitActivity.this, KayitActivity.class);
                    startActivity(intent);
                    finish();

                } else {
                    // An email without '@' gets an inline error, and no request is sent.
                    if (!isEmailValid(email)) {
                        mEmailView.setError("Girdiğiniz Email adresi geçersizdir.");

                    } else {


                        String url = "https://betvip-api.example/betvip/kayit.php";

                        // All five values are posted as form fields under the keys shown.
                        HashMap<String, String> postData = new HashMap<String, String>();
                        postData.put("email", email);
                        postData.put("sifre", sifre);
                        postData.put("adsoyad", adsoyad);
                        postData.put("kimlik", kimlik);
                        postData.put("android_id", android_id);

                        PostResponseAsyncTask task = new PostResponseAsyncTask(KayitActivity.this, postData, new AsyncResponse() {
                            @Override
                            public void processFinish(String s) {
                                // The reply is not parsed, so success and failure messages lead
                                // down the same path.
                                Toast.makeText(KayitActivity.this, s, Toast.LENGTH_LONG).show();
                                System.out.println(s);

                                // Returns to login whatever the reply says; this screen is closed,
                                // so back does not reopen the filled form.
                                Intent intent = new Intent(KayitActivity.this, GirisActivity.class);
                                startActivity(intent);
                                finish();

                            }
                        });

                        task.execute(url);
                    }

                }
            }
        });
    }


    /**
     * True whenever '@' appears anywhere, e.g. 'x@' passes.
     */
    private boolean isEmailValid(String email) {
        return email.contains("@");
    }




}
