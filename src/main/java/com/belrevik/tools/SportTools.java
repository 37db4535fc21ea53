/*
 * Static helpers for the current user record, elapsed-time text, vibration and alarm sound, dp and
 * sp to pixel conversion, and BMI-based exercise times. The conversions read display metrics from
 * the application instance held in BaseApplicatiom.
 */
package com.belrevik.tools;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.db.bean.User;
import com.belrevik.hall.BaseApplicatiom;

import java.util.List;

public class SportTools {
    public static User getCurrentUser() {
        // The last user in listAll order counts as current; an empty table gives null.
        List<User> userList = User.listAll(User.class);
        if (userList != null && userList.size() > 0) {
            return userList.get(userList.size() - 1);
        }
        return null;
    }

    public static String getCurrentTimer(int runCount) {
        // Example: 125 gives hour 2 and min 5, formatted "00:02:05"; values of 10 or more are not
        // padded.
        int hour = runCount / 60;
        int min = runCount - hour * 60;
        String hourStr = hour > 9 ? hour + "" : "0" + hour;
        String minStr = min > 9 ? min + "" : "0" + min;
        return "00:" + hourStr + ":" + minStr;
    }


    public static void vibrator(Context context) {
//设置震动时间
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(2000);
    }


    // 播放默认提示音
    public static void defaultAlarmMediaPlayer(Context context) {
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        Ringtone r = RingtoneManager.getRingtone(context, notification);
        r.play();
    }

    /**
     * 根据手机分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(float dpValue) {
        Context contet = BaseApplicatiom.mPetsApplication.getApplicationContext();
        final float scale = contet.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 gives 27.5, plus
        // 0.5 is 28.0, cast to 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(float spValue) {
        Context contet = BaseApplicatiom.mPetsApplication.getApplicationContext();
        final float fontScale = contet.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }


    public static int getRunTime(float BMI) {
        // BMI of 30 and up gives 20, 25 up to 30 gives 15, 18.5 up to 25 gives 10, and anything
        // lower gives 5; NaN also reaches the final return of 5.
        if (BMI >= 30) {
            return 20;
        } else if (BMI >= 25 && BMI < 30) {
            return 15;
        } else if (BMI >= 18.5 && BMI < 25) {
            return 10;
        } else if (BMI < 18.5) {
            return 5;
        }
        return 5;
    }

    public static int getWalkTime(float BMI) {
        if (BMI > 22.9) {
            return 40;
        } else {
            return 30;
        }
    }
}
