/*
 * Checks the app's start path under Robolectric, with the stub joke server from AppTest. The
 * launcher intent leads through defatultActivity and WelcomeActivity to LogoActivity, and the
 * start button saves one User and opens MainActivity. The bottom navigation swaps both the
 * fragment in R.id.mainview and the action bar title.
 */
package com.belrevik.hall;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.belrevik.hall.activity.LogoActivity;
import com.belrevik.hall.activity.MainActivity;
import com.belrevik.hall.activity.defatultActivity;
import com.belrevik.hall.fragment.FunnyPictureFragment;
import com.belrevik.hall.fragment.JokeFragment;
import com.belrevik.hall.fragment.UserFragment;
import com.db.bean.User;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.orm.SugarContext;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import netfilm.com.addownload.sq.WelcomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppStartTest extends AppTest {

    @Test
    public void launcherOpensLogoThroughWelcome() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Resolves the launcher intent as the system would, so the test follows the manifest
        // rather than naming the first activity itself.
        Activity launcher = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(launcher instanceof defatultActivity);
        // Each hop finishes the screen it leaves; next() then starts whatever that screen asked
        // for last.
        assertTrue(launcher.isFinishing());
        Activity welcome = next(launcher);
        assertTrue(welcome instanceof WelcomeActivity);
        assertTrue(welcome.isFinishing());
        LogoActivity logo = next(welcome);
        assertEquals("app_android_official 2.3.0", ((TextView) logo.findViewById(R.id.text_ver)).getText().toString());
        // By the time the logo shows, the application object has run its start-up, so Sugar and
        // Fresco are both set up.
        assertTrue(app instanceof BaseApplicatiom);
        assertNotNull(SugarContext.getSugarContext());
        assertTrue(Fresco.hasBeenInitialized());
    }

    @Test
    public void startButtonSavesOneUserAndOpensMain() throws Exception {
        // Two launches in one test: the count stays at 1, so a second press of the start button
        // must not add another User.
        for (int launch = 0; launch < 2; launch++) {
            LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
            logo.findViewById(R.id.btn_start).performClick();
            assertEquals(1, User.count(User.class));
            assertTrue(logo.isFinishing());
            assertEquals(MainActivity.class.getName(),
                    shadowOf(logo).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void bottomNavigationSwitchesTabsAndTitle() throws Exception {
        MainActivity main = openMain();
        TextView title = main.getSupportActionBar().getCustomView().findViewById(android.R.id.title);
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        assertTab(main, title, "段子", JokeFragment.class);
        // The jokes tab leaves the light-status-bar flag set, which asks for dark status-bar text.
        assertTrue((main.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);

        navigation.setSelectedItemId(R.id.navigation_tp);
        assertTab(main, title, "搞笑图片", FunnyPictureFragment.class);
        // Waits for the pictures tab's first page to land, so its background load does not outlive
        // the test.
        waitFor(() -> jokeList(main).getAdapter().getItemCount() > 0);
        navigation.setSelectedItemId(R.id.navigation_user);
        assertTab(main, title, "我的", UserFragment.class);
        navigation.setSelectedItemId(R.id.navigation_dz);
        assertTab(main, title, "段子", JokeFragment.class);
    }

    /**
     * Idles the main looper first, since fragment transactions commit on a later pass, then checks
     * both the title text and the type of the fragment in R.id.mainview.
     */
    private static void assertTab(MainActivity main, TextView title, String text, Class<? extends Fragment> type) {
        shadowOf(main.getMainLooper()).idle();
        assertEquals(text, title.getText().toString());
        assertTrue(type.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.mainview)));
    }
}
