/*
 * Only shows the activity_bakim_modu layout; MainActivity opens it when the settings reply begins
 * with acik.
 */
package com.belvatro.vipbettingtips;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class BakimModu extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bakim_modu);



    }
}
