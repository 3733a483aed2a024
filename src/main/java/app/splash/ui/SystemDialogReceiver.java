package app.splash.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * When the system dialogs close (the home key), the splash ends and the main page is opened.
 */
class SystemDialogReceiver extends BroadcastReceiver {

    final SplashFragment fragment;

    SystemDialogReceiver(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            // Scheduled tasks are stopped before the main page is opened.
            fragment.stopTasks();
            fragment.goToMain();
        }
    }
}
