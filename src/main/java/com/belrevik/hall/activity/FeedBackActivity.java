/*
 * Feedback screen. Its button reads the typed text, thanks the user, and appends the text to the
 * feedback already stored under the "feedbback" preference through the application object. The
 * screen then closes 1.5 seconds later. Entries are joined with "###", so the stored string grows
 * with every submission.
 */
package com.belrevik.hall.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belrevik.hall.BaseApplicatiom;
import com.belrevik.hall.R;
import com.belrevik.tools.UITools;

public class FeedBackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        UITools.setTitle("意见反馈",getSupportActionBar());
        Button btn = (Button) findViewById(R.id.btn_feedback);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView = (TextView) FeedBackActivity.this.findViewById(R.id.text_feedback_content);
                String content = textView.getText().toString();
                // Empty input shows a prompt, stores nothing and keeps the screen open.
                if (TextUtils.isEmpty(content)){
                    Toast.makeText(FeedBackActivity.this,"请输入反馈内容",Toast.LENGTH_SHORT).show();
                    return;
                }

                Toast.makeText(FeedBackActivity.this,"感谢您的反馈,客服会持续跟进您的问题",Toast.LENGTH_SHORT).show();
                String feedBack = BaseApplicatiom.mPetsApplication.getSharePreference("feedbback");
                // For example, a stored "slow" and a new "crash" become "slow###crash". The first
                // entry is stored without a separator.
                if (!TextUtils.isEmpty(feedBack)){
                    content =  feedBack + "###" + content;
                }

                BaseApplicatiom.mPetsApplication.saveToSharePreference("feedbback",content);

                // The Handler is created on the UI thread inside the click callback, so finish()
                // runs there 1500 ms later while the toast is showing.
                Handler handler = new Handler();
                Runnable rr = new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                };
                handler.postDelayed(rr,1500);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen and returns true, so the default handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
