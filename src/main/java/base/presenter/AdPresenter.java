package base.presenter;

/**
 * A presenter that follows its screen's lifecycle.
 */
public interface AdPresenter {

    /**
     * Each method mirrors the screen lifecycle callback of the same name.
     */
    void onCreate();

    void onResume();

    void onPause();

    void onDestroy();
}
