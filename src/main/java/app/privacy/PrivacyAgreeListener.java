/*
 * Handles a tap on the privacy dialog's agree button. It sets the shared PrivacyState.agreed flag,
 * reports the click under the event category that matches the region PrivacyDialog chose, and
 * shows a confirmation toast. It then lets PrivacyDialog.markAgreed dismiss the dialog and store
 * the answer.
 */
package app.privacy;

import analytics.Analytics;
import core.settings.PrivacyState;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.ikeyboard.theme.classic_3d.mechanical.R;
import com.qisi.plugin.manager.App;

final class PrivacyAgreeListener implements View.OnClickListener {

    final boolean isEuRegion;
    final Activity activity;

    PrivacyAgreeListener(boolean isEuRegion, Activity activity) {
        this.isEuRegion = isEuRegion;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PrivacyState.agreed = true;
        if (isEuRegion) {
            Analytics.reportEvent(App.getContext(), "eu_privacy_pop", "button_click");
        } else {
            Analytics.reportEvent(App.getContext(), "privacy_pop", "button_click");
        }
        Toast.makeText(activity, activity.getString(R.string.privacy_agree_toast), Toast.LENGTH_SHORT).show();
        PrivacyDialog.markAgreed(activity);
    }
}
