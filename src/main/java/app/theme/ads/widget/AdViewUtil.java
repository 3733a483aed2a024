package app.theme.ads.widget;

import android.graphics.Color;
import android.widget.TextView;

public final class AdViewUtil {

    private AdViewUtil() {
    }

    /**
     * Styles an ad's call-to-action: white text on the highlight colour, or dark text on grey.
     */
    public static void applyStyle(TextView callToAction, boolean highlight) {
        // Background and text colour switch together, keeping the text readable on either.
        callToAction.setBackgroundColor(highlight ? Color.parseColor("#1B9AE7") : Color.LTGRAY);
        callToAction.setTextColor(highlight ? Color.WHITE : Color.DKGRAY);
    }
}
