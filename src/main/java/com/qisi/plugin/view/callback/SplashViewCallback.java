package com.qisi.plugin.view.callback;

import android.content.Intent;

/**
 * A page that takes the intents its host receives.
 */
public interface SplashViewCallback {

    /**
     * This is called with each intent the host receives after creation.
     */
    void handleIntent(Intent intent);
}
