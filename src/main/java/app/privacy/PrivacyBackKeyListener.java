/*
 * Turns the back key on the privacy dialog into a decline outside the listed countries: it logs
 * the press, stores the answer through PrivacyDialog.markAgreed and shows the decline toast.
 */
package app.privacy;

import analytics.Analytics;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

import com.ikeyboard.theme.classic_3d.mechanical.R;
import com.qisi.plugin.manager.App;

final class PrivacyBackKeyListener implements DialogInterface.OnKeyListener {
    final boolean isEuRegion;
    final Activity activity;

    PrivacyBackKeyListener(boolean isEuRegion, Activity activity) {
        this.isEuRegion = isEuRegion;
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Only the key-down event counts, so one press is not handled a second time when the key
        // comes back up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Analytics.reportEvent(App.getContext(), "privacy_pop", "back_click");
            // In the listed countries false is returned, and because the dialog is not cancelable
            // the press then changes nothing.
            if (!isEuRegion) {
                PrivacyDialog.markAgreed(activity);
                Toast.makeText(activity, activity.getString(R.string.privacy_no_toast), Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }
}
