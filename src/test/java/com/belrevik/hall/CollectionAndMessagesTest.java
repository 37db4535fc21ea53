/*
 * Tests the two Sugar-backed screens. MyCollectionActivity lists only jokes whose bsc column is 1,
 * and deletes one row or all of them. SystemMsgActivity shows the three messages loaded from the
 * system_msg asset, and clear-all removes them from the database too.
 */
package com.belrevik.hall;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrevik.hall.activity.MyCollectionActivity;
import com.belrevik.hall.activity.SystemMsgActivity;
import com.db.bean.SystemMsg;
import com.db.bean.TextJokeBean;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CollectionAndMessagesTest extends AppTest {

    /**
     * Builds a TextJokeBean from a JSON object holding id, title "T"+id and text, then sets its
     * collected flag; the later find calls only see the row because setBsc stores it.
     */
    private static void saveJoke(String id, boolean collected) throws Exception {
        TextJokeBean joke = new TextJokeBean(new JSONObject().put("id", id).put("title", "T" + id).put("text", "x"),
                "2019-06-01", 1, 3, 1);
        joke.setBsc(collected);
    }

    private static int collected() {
        return TextJokeBean.find(TextJokeBean.class, "bsc=?", "1").size();
    }

    @Test
    public void myCollectionListsDeletesAndClearsCollectedJokes() throws Exception {
        MyCollectionActivity empty = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        // With nothing collected, the empty-state text is shown.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.text_no_msg).getVisibility());

        saveJoke("a", true);
        saveJoke("b", true);
        saveJoke("c", false);
        // A fresh screen is built after saving, so it reads all three rows; only a and b are
        // collected, giving 2.
        MyCollectionActivity screen = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.collect_recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ta", ((TextView) row.findViewById(R.id.text_title)).getText().toString());

        row.findViewById(R.id.btn_delete).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        // Deleting row 0 removes "a" from the database as well as from the list, leaving "b" as
        // the only collected joke.
        assertEquals("b", TextJokeBean.find(TextJokeBean.class, "bsc=?", "1").get(0).getId_text());

        shadowOf(screen).clickMenuItem(R.id.keep_pets_clear_all);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, collected());
    }

    @Test
    public void messagesComeFromTheAssetOnceAndClearAllDeletesThem() throws Exception {
        // The asset's three messages are already loaded when the test starts; running onCreate
        // again keeps the count at 3, so the load happens only once.
        assertEquals(3, SystemMsg.count(SystemMsg.class));
        BaseApplicatiom.mPetsApplication.onCreate();
        assertEquals(3, SystemMsg.count(SystemMsg.class));

        SystemMsgActivity screen = Robolectric.buildActivity(SystemMsgActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.collect_recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 2, the third of three, shows the user, msg and date fields of its SystemMsg
        // unchanged.
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("客服", ((TextView) row.findViewById(R.id.text_user)).getText().toString());
        assertEquals("有任何问题，请在“我的”中提交意见反馈。", ((TextView) row.findViewById(R.id.text_msg)).getText().toString());
        assertEquals("2019-06-03", ((TextView) row.findViewById(R.id.text_date)).getText().toString());

        shadowOf(screen).clickMenuItem(R.id.keep_pets_clear_all);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, SystemMsg.count(SystemMsg.class));
    }
}
