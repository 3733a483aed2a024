package app.splash.ui;

/**
 * The splash's deadline: goes to the main page.
 */
class TimeoutTask implements Runnable {

    final SplashFragment fragment;

    TimeoutTask(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Fires at the deadline, whatever state the ad is in.
        fragment.goToMain();
    }
}
