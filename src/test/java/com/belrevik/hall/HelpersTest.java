/*
 * Exercises the helper classes without the stub server. It covers FileManager's SD-card and asset
 * calls, and SportTools' BMI bands, timer text, current user, unit conversion, vibration and
 * alarm. It also covers UITools on a live action bar, the application's preference and in-memory
 * stores, and how TextDotSpan draws.
 */
package com.belrevik.hall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;

import com.belrevik.hall.activity.AboutUsActivity;
import com.belrevik.hall.weiget.TextDotSpan;
import com.belrevik.tools.FileManager;
import com.belrevik.tools.SportTools;
import com.belrevik.tools.UITools;
import com.db.bean.User;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void fileManagerWritesAppendsReadsAndDeletes() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileManager.writeStringToSDCard("/jokes", "a.txt", "one", true);
        // The flag means replace: true starts the file afresh and false appends. So "one" then
        // "two" gives "onetwo", and a later true leaves only "three".
        FileManager.writeStringToSDCard("/jokes", "a.txt", "two", false);
        assertEquals("onetwo", FileManager.readStringFromSDCard("/jokes", "a.txt"));
        FileManager.writeStringToSDCard("/jokes", "a.txt", "three", true);
        assertEquals("three", FileManager.readStringFromSDCard("/jokes", "a.txt"));

        assertTrue(FileManager.isSDCardFileExist("/jokes", "a.txt"));
        FileManager.DeleteFileInSDCard("/jokes", "a.txt");
        assertFalse(FileManager.isSDCardFileExist("/jokes", "a.txt"));

        FileManager.writeStringToSDCard("/jokes", "b.txt", "b", true);
        File folder = new File(FileManager.getSdCardPath() + "/jokes");
        // delete takes a JSON object whose Directory key names a folder; it empties the folder but
        // keeps the folder itself.
        FileManager.delete(new JSONObject().put("Directory", folder.getPath()));
        assertTrue(folder.isDirectory());
        assertEquals(0, folder.list().length);
        // A folder whose listing fails is left alone.
        File unlisted = new File(folder, "unlisted") {
            @Override
            public File[] listFiles() {
                return null;
            }
        };
        assertTrue(unlisted.mkdir());
        FileManager.deleteFile(unlisted);
        assertTrue(unlisted.isDirectory());

        // readAssetsTxt takes the asset name without its .txt ending; a missing asset gives ""
        // rather than an exception.
        assertTrue(FileManager.readAssetsTxt(BaseApplicatiom.mPetsApplication, "system_msg").startsWith("["));
        assertEquals("", FileManager.readAssetsTxt(BaseApplicatiom.mPetsApplication, "missing"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        // Read-only storage makes getSdCardPath null, and reading a file then gives null too.
        assertNull(FileManager.getSdCardPath());
        assertNull(FileManager.readStringFromSDCard("/jokes", "b.txt"));
    }

    @Test
    public void runAndWalkMinutesFollowTheBmiBands() {
        // The run bands: BMI 30 and up gives 20 minutes, 25 to under 30 gives 15, 18.5 to under 25
        // gives 10, and below 18.5 or NaN gives 5. Each pair such as 29.9/30 pins one edge.
        assertEquals(20, SportTools.getRunTime(30f));
        assertEquals(15, SportTools.getRunTime(29.9f));
        assertEquals(15, SportTools.getRunTime(25f));
        assertEquals(10, SportTools.getRunTime(24.9f));
        assertEquals(10, SportTools.getRunTime(18.5f));
        assertEquals(5, SportTools.getRunTime(18.4f));
        assertEquals(5, SportTools.getRunTime(Float.NaN));
        // Walking switches at BMI 23: 22.9 gives 30 minutes and 23 gives 40.
        assertEquals(30, SportTools.getWalkTime(22.9f));
        assertEquals(40, SportTools.getWalkTime(23f));
    }

    @Test
    public void timerTextSplitsIntoSixties() {
        // Seconds are split as hours:minutes:seconds, each padded to two digits, so 125 is 2 min 5
        // s. Minutes are not carried into hours, so 6000 s prints 100 minutes with 00 hours.
        assertEquals("00:02:05", SportTools.getCurrentTimer(125));
        assertEquals("00:00:09", SportTools.getCurrentTimer(9));
        assertEquals("00:10:00", SportTools.getCurrentTimer(600));
        assertEquals("00:100:00", SportTools.getCurrentTimer(6000));
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void sportToolsUserUnitsVibrationAndAlarm() {
        // With no User row yet the result is null; after two saves, the current user is the one
        // saved last.
        assertNull(SportTools.getCurrentUser());
        new User("a");
        User last = new User("b");
        assertEquals(last.getId(), SportTools.getCurrentUser().getId());

        // hdpi means density 1.5: 3 dp is 4.5 px and comes out as 5, and 10 sp is 15 px.
        assertEquals(5, SportTools.dip2px(3));
        assertEquals(15, SportTools.sp2px(10));

        SportTools.vibrator(BaseApplicatiom.mPetsApplication);
        ShadowVibrator vibrator = shadowOf((Vibrator) BaseApplicatiom.mPetsApplication.getSystemService(Context.VIBRATOR_SERVICE));
        assertTrue(vibrator.isVibrating());
        assertEquals(2000, vibrator.getMilliseconds());
        // The host's part: a ring volume above 0, and a media player told of the alarm sound.
        ((AudioManager) BaseApplicatiom.mPetsApplication.getSystemService(Context.AUDIO_SERVICE))
                .setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        Uri alarm = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        // Registers the alarm sound's length; without it, the shadow player cannot load that
        // source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(BaseApplicatiom.mPetsApplication, alarm),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        SportTools.defaultAlarmMediaPlayer(BaseApplicatiom.mPetsApplication);
        // Idling runs any work the alarm call queued on the main looper before the newest player's
        // state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
    }

    @Test
    public void uiToolsSetTitleFocusAndToast() {
        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // setTitle needs the action bar of a live activity, so AboutUsActivity is built first.
        UITools.setTitle("标题", screen.getSupportActionBar());
        assertEquals("标题", screen.getSupportActionBar().getTitle().toString());

        View field = new EditText(screen);
        UITools.setFocus(field, false);
        assertFalse(field.isFocusable());
        UITools.setFocus(field, true);
        assertTrue(field.isFocusableInTouchMode());

        UITools.showToast("你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void applicationKeepsPreferencesAndInMemoryData() {
        BaseApplicatiom app = BaseApplicatiom.mPetsApplication;
        // Neither a null value nor an empty key replaces anything: "k" still reads "v", while ""
        // reads null, as does an unknown key.
        app.saveToSharePreference("k", "v");
        app.saveToSharePreference("k", null);
        app.saveToSharePreference("", "x");
        assertEquals("v", app.getSharePreference("k"));
        assertNull(app.getSharePreference(""));
        assertNull(app.getSharePreference("missing"));

        // The in-memory store is typed on read. An int asked of a string gives 0 and a string
        // asked of an int gives "". An empty key gives "" and an unknown key gives null.
        app.saveGloabData("n", 5);
        app.saveGloabData("s", "text");
        assertEquals(5, app.getGloabIntData("n"));
        assertEquals(0, app.getGloabIntData("s"));
        assertEquals("text", app.getGloabStrngData("s"));
        assertEquals("", app.getGloabStrngData("n"));
        assertEquals("", app.getGloabData(""));
        assertNull(app.getGloabData("missing"));

        assertEquals("official", app.getChannel());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void textDotSpanDrawsItsLabelBoxAndKeepsThePaint() {
        Bitmap bitmap = Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        // With left 0, right 200, top 0, baseline 10 and bottom 20, the span fills (40,40), below
        // the line, with its own red and leaves (40,20) clear. The caller's blue paint must
        // survive the call.
        new TextDotSpan(Color.RED).drawBackground(new Canvas(bitmap), paint, 0, 200, 0, 10, 20, "x", 0, 1, 0);
        assertEquals(Color.RED, bitmap.getPixel(40, 40));
        assertEquals(0, bitmap.getPixel(40, 20));
        assertEquals(Color.BLUE, paint.getColor());
    }
}
