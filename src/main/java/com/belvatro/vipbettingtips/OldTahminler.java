/*
 * Shows a list of past predictions fetched from a remote endpoint, with a banner ad and three
 * buttons. onCreate reads the logged-in ID and Name from the "degerler" preferences, wires the
 * buttons, then starts the request. The callback splits the semicolon-separated reply into
 * ten-field records, builds kupon rows from them and hands the rows, with the ID, to a
 * kuponAdapter. The up arrow just closes the screen, while back also starts MainActivity.
 */
package com.belvatro.vipbettingtips;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.kosalgeek.genasync12.AsyncResponse;
import com.kosalgeek.genasync12.PostResponseAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class OldTahminler extends AppCompatActivity {

    /**
     * Filled only by the request callback; each new instance starts empty, so reopening the screen
     * does not duplicate rows.
     */
    final List<kupon> kuponlar = new ArrayList<kupon>();
    private ListView listemiz;
    final String LOG = "KuponlarActivity";
    /**
     * tarih carries the previous record's first field through the loop, and tarih1 is the "0"/"1"
     * flag derived from it.
     */
    protected String tarih;
    protected String tarih1;
    public String id;
    public String isim;
    public String yildiz;

    private AdView mAdView;
    public String email;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView. The layout used is activity_tek_tahminler, so the
        // button and list ids below come from it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_tek_tahminler);
        // The up arrow is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mAdView=(AdView) findViewById(R.id.adView);
        // Requests a banner ad for the AdView with default settings.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // ID and Name are written by GirisActivity after a successful login; both read as "" if
        // absent.
        SharedPreferences shared = getSharedPreferences("degerler", MainActivity.MODE_PRIVATE);
        id=(shared.getString("ID", ""));
        isim=(shared.getString("Name", ""));


        Typeface font = Typeface.createFromAsset(this.getAssets(), "Chunkfive.otf");
        Button txt = (Button)findViewById(R.id.button3);
        txt.setTypeface(font);

        Button txt1 = (Button)findViewById(R.id.button4);
        txt1.setTypeface(font);
        // The label is overridden here, and the button opens TekTahminler.
        txt1.setText("TODAY TIPS");

        Button txt2 = (Button)findViewById(R.id.button6);
        txt2.setTypeface(font);







        Button button4 = (Button) findViewById(R.id.button4);
        button4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent2 = new Intent(OldTahminler.this, TekTahminler.class);
                startActivity(intent2);
                finish();
            }
        });

        // Restarts this same screen, which fetches the data again and rebuilds the list.
        Button button6 = (Button) findViewById(R.id.button6);
        button6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent2 = new Intent(OldTahminler.this, OldTahminler.class);
                startActivity(intent2);
                finish();
            }
        });

        // Opens this app's store page.
        Button button3 = (Button) findViewById(R.id.button3);
        button3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Uri uri = Uri.parse("market://details?id=com.belvatro.vipbettingtips");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });



        // Requested without post data.
        String url2 = "http://betvip-api.example/betvip/old_tahmin.php";

        PostResponseAsyncTask task2 = new PostResponseAsyncTask(this, new AsyncResponse() {
            public void processFinish(String s) {
                // Reset here so the first record never matches and is flagged "0".
                tarih = "";
                String[] veriler = s.split(";");
                int x = veriler.length;



                // Fewer than seven fields gives one placeholder row reading "Not Found". With
                // seven to nine fields no record is complete, so the list stays empty.
                if(x < 7){
                    kuponlar.add(new kupon(" "," Not Found "," "," "," "," "," "," "," "," "," "));
                }
                else {

                    // Each record is ten consecutive fields, and i + 9 < x keeps only complete
                    // ones; e.g. 25 fields give records at 0 and 10, and fields 20 to 24 are
                    // ignored.
                    for (int i = 0; i + 9 < x; i += 10) {

                        // The flag is "1" when this record's first field equals the previous
                        // record's; first fields A, A, B give "0", "1", "0".
                        if (tarih.equals(veriler[i])) {
                            tarih1 = "1";
                        } else {
                            tarih1 = "0";
                        }


                        // The flag goes fourth, after record fields 0 to 2 and before fields 3 to
                        // 9.
                        kuponlar.add(new kupon(veriler[i], veriler[i + 1], veriler[i + 2], tarih1, veriler[i + 3], veriler[i + 4], veriler[i + 5], veriler[i + 6], veriler[i + 7], veriler[i + 8], veriler[i + 9]));
                        // Remembers this record's first field for the next comparison.
                        tarih = veriler[i];

                    }
                }
            // The adapter is created only after the list is complete, and it receives the stored
            // ID along with the rows.
            listemiz = (ListView) findViewById(R.id.listView);

            kuponAdapter adaptorumuz = new kuponAdapter(
                    OldTahminler.this, kuponlar,id);

            listemiz.setAdapter(adaptorumuz);






        }            });

        task2.execute(url2);


    }




    /**
     * The up arrow only finishes this screen; other items fall through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean out= false;
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                out=true;
                break;
            default:
                out=  super.onOptionsItemSelected(item);


        }


        return out;
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this screen, and the lines below still run afterwards.
        super.onBackPressed();

        // untuk kembali ke Acitivity pertama dari Acitivity.
        Intent intent = new Intent(this, MainActivity.class);
        // Starts a new MainActivity instance, so its onCreate runs again, including the
        // connectivity check and the settings request.
        startActivity(intent);
        finish();
    }


}
