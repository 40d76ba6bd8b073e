/*
 * Shows the no-connection layout and nothing else; MainActivity opens it and finishes itself when
 * internetErisimi reports no network.
 */
package com.belvatro.vipbettingtips;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class BaglantiYok extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baglanti_yok);



    }
}
