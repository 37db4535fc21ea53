package com.belrevik.hall;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.belrevik.hall.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.function.BooleanSupplier;

import jokeserver.JokeServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test in the app as its manifest starts it, with the stub joke server up.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected JokeServer server;

    @Before
    public void startJokeServer() throws Exception {
        server = new JokeServer(new File(System.getProperty("jokeserver.data", "stubs/jokeserver/data")), 0);
        System.setProperty("joke.server", server.url());
    }

    @After
    public void stopJokeServer() {
        server.stop();
        System.clearProperty("joke.server");
    }

    /** Starts, as the system would, the activity that the intent names. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that the given one asked to start last. */
    protected static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** Opens the main screen and waits for the jokes tab's first page, so no load outlives the test. */
    protected static MainActivity openMain() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = jokeList(main);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return main;
    }

    /** The list of the tab that the main screen shows. */
    protected static RecyclerView jokeList(MainActivity main) {
        return (RecyclerView) main.getSupportFragmentManager().findFragmentById(R.id.mainview).getView();
    }

    /** Runs the main looper until the condition holds, for work handed back from other threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("condition not reached in 5 s");
    }
}
