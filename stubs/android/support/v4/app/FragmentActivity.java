/*
 * Stand-in for the Android support library (Maven Central serves only r7):
 * an Activity whose FragmentManager follows its start/resume/pause/stop/destroy lifecycle.
 */
package android.support.v4.app;

import android.app.Activity;

/**
 * Fragments are not saved in onSaveInstanceState or restored in onCreate here, unlike the support
 * library's FragmentActivity.
 */
public class FragmentActivity extends Activity {
    private final FragmentManager mFragments = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mFragments.dispatch(Fragment.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFragments.dispatch(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        mFragments.dispatch(Fragment.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        mFragments.dispatch(Fragment.CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mFragments.dispatch(Fragment.DETACHED);
        super.onDestroy();
    }
}
