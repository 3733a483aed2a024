/*
 * Stand-in for the Android support library (Maven Central serves only r7):
 * an Activity that shows at most one Fragment per container view and passes
 * its own start/resume/pause/stop/destroy lifecycle on to those fragments.
 */
package android.support.v4.app;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentActivity extends Activity {
    private static final int DESTROYED = 0;
    private static final int CREATED = 1;
    private static final int STARTED = 2;
    private static final int RESUMED = 3;

    private final Map<Integer, Fragment> mFragments = new HashMap<Integer, Fragment>();
    private int mActivityState = CREATED;

    public void showFragment(int containerViewId, Fragment fragment) {
        Fragment old = mFragments.remove(containerViewId);
        if (old != null && old != fragment) {
            takeDown(old);
        }
        mFragments.put(containerViewId, fragment);

        fragment.mActivity = this;
        fragment.mState = Fragment.CREATED;
        fragment.onCreate(null);
        ViewGroup container = (ViewGroup) findViewById(containerViewId);
        View view = fragment.onCreateView(LayoutInflater.from(this), container, null);
        fragment.mView = view;
        if (view != null && container != null) {
            container.addView(view);
        }
        fragment.onViewCreated(view, null);

        if (mActivityState >= STARTED && fragment.mActivity == this && fragment.mState == Fragment.CREATED) {
            fragment.mState = Fragment.STARTED;
            fragment.onStart();
        }
        if (mActivityState >= RESUMED && fragment.mActivity == this && fragment.mState == Fragment.STARTED) {
            fragment.mState = Fragment.RESUMED;
            fragment.onResume();
        }
    }

    /** Pauses/stops the fragment as far as it had got, destroys its view and itself, and detaches it. */
    private void takeDown(Fragment fragment) {
        if (fragment.mState >= Fragment.RESUMED) {
            fragment.mState = Fragment.STARTED;
            fragment.onPause();
        }
        if (fragment.mState >= Fragment.STARTED) {
            fragment.mState = Fragment.CREATED;
            fragment.onStop();
        }
        if (fragment.mState >= Fragment.CREATED) {
            fragment.onDestroyView();
            View view = fragment.mView;
            if (view != null) {
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
            }
            fragment.mView = null;
            fragment.onDestroy();
        }
        fragment.mState = Fragment.DETACHED;
        fragment.mActivity = null;
    }

    private List<Fragment> attachedFragments() {
        return new ArrayList<Fragment>(mFragments.values());
    }

    @Override
    protected void onStart() {
        super.onStart();
        mActivityState = STARTED;
        for (Fragment f : attachedFragments()) {
            if (f.mActivity == this && f.mState == Fragment.CREATED) {
                f.mState = Fragment.STARTED;
                f.onStart();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mActivityState = RESUMED;
        for (Fragment f : attachedFragments()) {
            if (f.mActivity == this && f.mState == Fragment.STARTED) {
                f.mState = Fragment.RESUMED;
                f.onResume();
            }
        }
    }

    @Override
    protected void onPause() {
        mActivityState = STARTED;
        for (Fragment f : attachedFragments()) {
            if (f.mActivity == this && f.mState == Fragment.RESUMED) {
                f.mState = Fragment.STARTED;
                f.onPause();
            }
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        mActivityState = CREATED;
        for (Fragment f : attachedFragments()) {
            if (f.mActivity == this && f.mState == Fragment.STARTED) {
                f.mState = Fragment.CREATED;
                f.onStop();
            }
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mActivityState = DESTROYED;
        List<Fragment> fragments = attachedFragments();
        mFragments.clear();
        for (Fragment f : fragments) {
            if (f.mActivity == this) {
                takeDown(f);
            }
        }
        super.onDestroy();
    }
}
