package lib.base.util;

import android.support.v4.app.Fragment;
import android.view.View;

public final class BackgroundUtils {

    private BackgroundUtils() {
    }

    /**
     * Gives the fragment's view that drawable as its background.
     */
    public static void applyBackground(Fragment fragment, int drawableRes, View view) {
        // A drawableRes of 0 removes the background.
        view.setBackgroundResource(drawableRes);
    }
}
