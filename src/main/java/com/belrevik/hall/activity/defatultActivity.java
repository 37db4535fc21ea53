/*
 * Shows the activity_default layout, then at once starts WelcomeActivity and finishes, so this
 * screen leaves the back stack and Back from WelcomeActivity does not return here.
 */
package com.belrevik.hall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.belrevik.hall.R;

import netfilm.com.addownload.sq.WelcomeActivity;

public class defatultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        Intent intent =new Intent(this, WelcomeActivity.class);
        startActivity(intent);
        finish();
    }
}
