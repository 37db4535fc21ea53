/*
 * Drives the joke tabs against the stub server from AppTest. Text jokes come as a page of 20 and
 * then a page of 5, and still come back once the server is gone. A stopped server or a reply
 * without contentlist gives empty lists. The collect and like icons toggle both their image and
 * the bsc/bdz columns, and the pictures tab pages 20 then 2.
 */
package com.belrevik.hall;

import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrevik.hall.activity.MainActivity;
import com.belrevik.tools.FunnJokeTools;
import com.db.bean.PictureJokeBean;
import com.db.bean.TextJokeBean;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class JokeTabsTest extends AppTest {

    @Test
    public void textJokesComePageByPageThenFromTheDayCache() throws Exception {
        MainActivity main = openMain();
        RecyclerView list = jokeList(main);
        // The first page holds 20 jokes; row 1's title comes from the stub data.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertEquals("减肥", text(row(list, 1), R.id.text_title));

        // Bringing row 19 into view reaches the list's end, which makes PagedFragment ask for page
        // 2; the stub's 5 more bring the count to 25.
        list.scrollToPosition(19);
        waitFor(() -> list.getAdapter().getItemCount() == 25);

        // With the server down, both pages still come back, the first starting at t01, so the
        // replies were kept from the earlier requests.
        server.stop();
        assertEquals("t01", FunnJokeTools.ReqTextJoke(1).get(0).getId_text());
        assertEquals(5, FunnJokeTools.ReqTextJoke(2).size());
    }

    @Test
    public void failedRequestShowsNoJokes() throws Exception {
        server.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The load runs on a worker thread; sleeping gives the failed request time to return
        // before the looper is idled.
        Thread.sleep(500);
        shadowOf(main.getMainLooper()).idle();
        // An empty page appends nothing, and the activity stays open.
        assertEquals(0, jokeList(main).getAdapter().getItemCount());
        assertFalse(main.isFinishing());

        // A reply whose body holds no contentlist gives no jokes either.
        HttpServer noList = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        noList.createContext("/", exchange -> {
            // The body has a showapi_res_body but no contentlist; both request calls must answer
            // with an empty list rather than fail.
            byte[] reply = "{\"result\":{\"showapi_res_body\":{\"allNum\":0}}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        noList.start();
        // Points the requests at this second server for the rest of the test; AppTest clears the
        // property afterwards.
        System.setProperty("joke.server", "http://127.0.0.1:" + noList.getAddress().getPort());
        try {
            assertEquals(0, FunnJokeTools.ReqTextJoke(1).size());
            assertEquals(0, FunnJokeTools.ReqPictureJoke(1).size());
        } finally {
            noList.stop(0);
        }
    }

    @Test
    public void collectAndLikeToggleAndAreSaved() throws Exception {
        View row = row(jokeList(openMain()), 0);
        assertToggle(row.findViewById(R.id.image_sc), "bsc", R.drawable.funny_joke_img_sc, R.drawable.funny_joke_img_sc_sel);
        assertToggle(row.findViewById(R.id.image_dz), "bdz", R.drawable.funny_joke_img_dz, R.drawable.funny_joke_img_dz_sel);
    }

    @Test
    public void picturesTabPagesTitlesImagesAndLikes() throws Exception {
        MainActivity main = openMain();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_tp);
        shadowOf(main.getMainLooper()).idle();
        RecyclerView list = jokeList(main);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        View row = row(list, 1);
        assertEquals("减肥", text(row, R.id.text_title));
        SimpleDraweeView drawee = row.findViewById(R.id.simple_draweeView);
        // The drawee's request must match one built for the stub's /images/joke.png, so the image
        // address is made from the server URL.
        assertTrue(((PipelineDraweeController) drawee.getController()).isSameImageRequest(
                Fresco.newDraweeControllerBuilder().setUri(server.url() + "/images/joke.png").build()));

        ImageView like = row.findViewById(R.id.image_dz);
        like.performClick();
        assertEquals(R.drawable.funny_joke_img_dz_sel, shadowOf(like.getDrawable()).getCreatedFromResId());
        // Liking row 1 stores bdz = 1 on that picture joke, p02.
        assertEquals("p02", PictureJokeBean.find(PictureJokeBean.class, "bdz=?", "1").get(0).getId_text());

        list.scrollToPosition(19);
        // The pictures stub has a second page of 2, for 22 in all.
        waitFor(() -> list.getAdapter().getItemCount() == 22);
    }

    /**
     * Each click flips both the icon's drawable and the column: the first click makes exactly one
     * row 1, and the second returns it to 0.
     */
    private static void assertToggle(ImageView icon, String column, int plain, int selected) {
        icon.performClick();
        assertEquals(selected, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(1, TextJokeBean.find(TextJokeBean.class, column + "=?", "1").size());
        icon.performClick();
        assertEquals(plain, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(0, TextJokeBean.find(TextJokeBean.class, column + "=?", "1").size());
    }

    /**
     * Waits until the row has been bound, since rows only appear after a layout pass that follows
     * the page.
     */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
