/*
 * Handles a tap on the decline button. It clears PrivacyState.agreed, reports the click and still
 * calls markAgreed, so the dialog closes and is not shown again, then shows the decline toast.
 */
package app.privacy;

import analytics.Analytics;
import core.settings.PrivacyState;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.ikeyboard.theme.classic_3d.mechanical.R;
import com.qisi.plugin.manager.App;

final class PrivacyDisagreeListener implements View.OnClickListener {

    final Activity activity;

    PrivacyDisagreeListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PrivacyState.agreed = false;
        Analytics.reportEvent(App.getContext(), "privacy_pop", "no_button_click");
        PrivacyDialog.markAgreed(activity);
        Toast.makeText(activity, activity.getString(R.string.privacy_no_toast), Toast.LENGTH_SHORT).show();
    }
}
