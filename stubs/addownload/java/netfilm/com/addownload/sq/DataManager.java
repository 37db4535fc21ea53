/*
 * Stand-in for the outside ad/download SDK netfilm.com.addownload.sq, which no registry serves.
 * It keeps the activity that the app hands it, so that WelcomeActivity can open it. No ads, no
 * downloads.
 */
package netfilm.com.addownload.sq;

public class DataManager {
    private static Class<?> sJumpActivity = null;

    public static void setJumpActivity(Class<?> activity) {
        sJumpActivity = activity;
    }

    static Class<?> getJumpActivity() {
        return sJumpActivity;
    }
}
