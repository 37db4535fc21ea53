/*
 * Shows a line with the app's channel and version, and closes on Back or on the home arrow.
 */
package com.belrevik.hall.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;

import com.belrevik.hall.R;
import com.belrevik.tools.UITools;

public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        UITools.setTitle("关于我们",getSupportActionBar());
        TextView textView = (TextView) findViewById(R.id.text_version);
        // "1.0.1" remains only if the package lookup throws. Otherwise the package manager's
        // versionName replaces it.
        String version = "1.0.1";
        String channel = "";
        PackageManager manager = getPackageManager();
        try {
            version = manager.getPackageInfo(getPackageName(),0).versionName;
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null){
                channel = applicationInfo.metaData.getString("MTA_CHANNEL","");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // With no channel meta-data and versionName "2.0", the text reads "app_android_ 2.0".
        textView.setText("app_android_" + channel + " " + version);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen and returns true, so the default key handling does not run as
        // well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow finishes the screen here, and the call to super still runs and supplies
        // the return value.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
