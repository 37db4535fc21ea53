/*
 * Robolectric tests for the user tab and the screens it leads to. openMineTab selects the user
 * item in the bottom navigation and returns the tab's list, which the row and cache tests then
 * inspect and click. The about and feedback tests build their activities directly. Toasts and
 * shared preferences are read back to check what each screen did.
 */
package com.belrevik.hall;

import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrevik.hall.activity.AboutUsActivity;
import com.belrevik.hall.activity.FeedBackActivity;
import com.belrevik.hall.activity.MainActivity;
import com.belrevik.hall.activity.MyCollectionActivity;
import com.belrevik.hall.activity.SystemMsgActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTabTest extends AppTest {

    private static RecyclerView openMineTab() throws InterruptedException {
        MainActivity main = openMain();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_user);
        // Runs the queued main-looper work so the tab switch completes before the list is read.
        shadowOf(main.getMainLooper()).idle();
        return jokeList(main);
    }

    @Test
    public void rowsShowTitlesIconsAndOpenTheirScreens() throws Exception {
        RecyclerView list = openMineTab();
        String[] titles = {"收藏", "消息", "关于我们", "意见反馈", "清除缓存"};
        int[] icons = {R.drawable.funny_joke_user_sc, R.drawable.funny_joke_user_msg, R.drawable.funny_joke_user_about,
                R.drawable.funny_joke_user_feedback, R.drawable.funny_joke_user_clean_cache};
        Class<?>[] screens = {MyCollectionActivity.class, SystemMsgActivity.class, AboutUsActivity.class, FeedBackActivity.class};
        assertEquals(5, list.getAdapter().getItemCount());
        for (int i = 0; i < 5; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.text_title)).getText().toString());
            // Compares the drawable's source resource id, since drawable objects themselves cannot
            // be compared for equality.
            assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.image_icon)).getDrawable()).getCreatedFromResId());
            if (i < 4) {
                row.performClick();
                // The click must have started an activity of the class listed at the row's
                // position.
                assertTrue(screens[i].isInstance(next((android.app.Activity) list.getContext())));
            }
        }
    }

    @Test
    public void clearCacheShowsTheRealSizeAndEmptiesTheCache() throws Exception {
        // The file is made before the tab opens so that the size shown on the row includes it.
        File cached = new File(BaseApplicatiom.mPetsApplication.getCacheDir(), "image_cache/blob");
        cached.getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(cached, "rw")) {
            // 1024 × 1024 bytes is 1048576, which the row shows as 1.0 megabytes, written "1.0M".
            file.setLength(1024 * 1024);
        }
        View row = openMineTab().findViewHolderForAdapterPosition(4).itemView;
        TextView size = row.findViewById(R.id.text_desc);
        assertEquals(View.VISIBLE, size.getVisibility());
        assertEquals("1.0M", size.getText().toString());

        // Clicking must delete the files, reset the label to zero and toast success.
        row.performClick();
        assertFalse(cached.exists());
        assertEquals("0.0M", size.getText().toString());
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsVersionAndHomeClosesIt() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("app_android_official 2.3.0", ((TextView) about.findViewById(R.id.text_version)).getText().toString());
        assertEquals("关于我们", about.getSupportActionBar().getTitle().toString());
        // The home button in the action bar must finish the screen.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }

    @Test
    public void feedbackRejectsEmptyTextAndJoinsEntries() {
        BaseApplicatiom app = BaseApplicatiom.mPetsApplication;
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        TextView content = feedback.findViewById(R.id.text_feedback_content);
        View send = feedback.findViewById(R.id.btn_feedback);
        send.performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // An empty submission stores nothing under this key.
        assertNull(app.getSharePreference("feedbback"));

        content.setText("a");
        send.performClick();
        content.setText("b");
        send.performClick();
        // Each non-empty submission is appended, with "###" separating entries.
        assertEquals("a###b", app.getSharePreference("feedbback"));
        // The main-looper clock has not advanced across the clicks. The screen therefore closes
        // more than 1400 ms and at most 1500 ms after the last submission.
        shadowOf(feedback.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertFalse(feedback.isFinishing());
        shadowOf(feedback.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(feedback.isFinishing());
    }
}
