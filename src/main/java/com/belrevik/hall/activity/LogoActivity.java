/*
 * Start screen. It hides the action bar, makes the status bar translucent and shows the channel
 * and version line. Its start button opens MainActivity and finishes this screen. BaseApplicatiom
 * also passes this class to DataManager when it starts.
 */
package com.belrevik.hall.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.db.bean.User;
import com.belrevik.hall.R;
import com.belrevik.tools.StatusBarUtil;

import java.util.List;

public class LogoActivity extends AppCompatActivity {

    Button mButtonStart = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo);
        mButtonStart = (Button) findViewById(R.id.btn_start);

        mButtonStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads every User row through Sugar ORM. The result only decides whether the
                // constructor below runs.
                List<User> lstUser = User.listAll(User.class);
                if (lstUser  == null||lstUser.size() <= 0){
                   new User(null);
                }

                Intent intent = new Intent(LogoActivity.this,MainActivity.class);
                LogoActivity.this.startActivity(intent);
                // Calling finish() after startActivity removes the logo screen from the back
                // stack, so Back from MainActivity does not return here.
                LogoActivity.this.finish();
            }
        });
        String version = "1.0.1";
        String channel = "";
        PackageManager manager = getPackageManager();
        try {
            // "1.0.1" remains only if the package lookup throws. Otherwise versionName replaces
            // it.
            version = manager.getPackageInfo(getPackageName(),0).versionName;
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null){
                channel = applicationInfo.metaData.getString("MTA_CHANNEL","");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TextView textView = (TextView) findViewById(R.id.text_ver);
        textView.setText("app_android_" + channel + " " + version);
        // getSupportActionBar can return null when the theme has no action bar, hence the check
        // before hide().
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setStatusBar();
        View view = findViewById(R.id.container);
        view.postInvalidate();
    }


    /**
     * Makes the root view fit system windows and then sets a translucent status bar. These are the
     * same first two steps MainActivity takes.
     */
    void setStatusBar(){
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
    }
}
