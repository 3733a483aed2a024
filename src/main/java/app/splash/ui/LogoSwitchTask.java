/*
 * Runnable that calls the splash fragment's switchLogo each time it is run.
 */
package app.splash.ui;

/**
 * Shows the next loading frame.
 */
class LogoSwitchTask implements Runnable {

    final SplashFragment fragment;

    LogoSwitchTask(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.switchLogo();
    }
}
