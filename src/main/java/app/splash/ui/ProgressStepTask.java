package app.splash.ui;

/**
 * Advances the progress by one step.
 */
class ProgressStepTask implements Runnable {

    final SplashFragment fragment;

    ProgressStepTask(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Each run moves the progress by exactly one step.
        fragment.advanceProgress();
    }
}
