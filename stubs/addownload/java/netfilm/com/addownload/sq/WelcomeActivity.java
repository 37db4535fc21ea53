/*
 * Stand-in for the outside ad/download SDK's welcome screen: it shows no ad, opens the activity
 * given to DataManager.setJumpActivity and finishes.
 */
package netfilm.com.addownload.sq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DataManager.getJumpActivity() != null) {
            startActivity(new Intent(this, DataManager.getJumpActivity()));
        }
        finish();
    }
}
