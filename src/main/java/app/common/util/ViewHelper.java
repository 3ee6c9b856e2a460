package app.common.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public class ViewHelper {

    /**
     * Hides the status and navigation bars of an activity that shows a full-screen layout.
     */
    public static void setFullScreen(Activity activity) {
        // FLAG_FULLSCREEN hides the status bar for the window; the decor flags also hide
        // navigation, and IMMERSIVE_STICKY lets a swipe show the bars briefly.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
