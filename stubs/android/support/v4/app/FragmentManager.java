/*
 * Stand-in for the Android support library (Maven Central serves only r7):
 * shows at most one Fragment per container view and moves the fragments
 * through start/resume/pause/stop/destroy as its activity goes.
 */
package android.support.v4.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentManager {
    private final FragmentActivity mActivity;
    private final Map<Integer, Fragment> mFragments = new HashMap<Integer, Fragment>();
    private int mState = Fragment.CREATED;

    FragmentManager(FragmentActivity activity) {
        mActivity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    void replace(int containerViewId, Fragment fragment) {
        Fragment old = mFragments.put(containerViewId, fragment);
        if (old != null && old != fragment) {
            moveTo(old, Fragment.DETACHED);
        }
        fragment.mActivity = mActivity;
        fragment.mState = Fragment.CREATED;
        fragment.onCreate(null);
        ViewGroup container = (ViewGroup) mActivity.findViewById(containerViewId);
        View view = fragment.onCreateView(LayoutInflater.from(mActivity), container, null);
        fragment.mView = view;
        // A missing container is skipped; the support library throws IllegalArgumentException
        // instead.
        if (view != null && container != null) {
            container.addView(view);
        }
        fragment.onViewCreated(view, null);
        moveTo(fragment, mState);
    }

    /** The activity has reached this state; DETACHED when it is destroyed. */
    void dispatch(int state) {
        mState = state;
        List<Fragment> fragments = new ArrayList<Fragment>(mFragments.values());
        if (state == Fragment.DETACHED) {
            mFragments.clear();
        }
        for (Fragment f : fragments) {
            moveTo(f, state);
        }
    }

    /** Steps the fragment up or down to the state, unless a callback hands it to another activity. */
    private void moveTo(Fragment f, int state) {
        while (f.mActivity == mActivity && f.mState != state) {
            if (f.mState < state) {
                f.mState++;
                if (f.mState == Fragment.STARTED) {
                    f.onStart();
                } else {
                    f.onResume();
                }
            } else if (f.mState == Fragment.RESUMED) {
                f.mState = Fragment.STARTED;
                f.onPause();
            } else if (f.mState == Fragment.STARTED) {
                // No onStop call on this step, unlike the support library, which calls
                // Fragment.onStop.
                f.mState = Fragment.CREATED;
            } else {
                f.onDestroyView();
                ViewParent parent = f.mView != null ? f.mView.getParent() : null;
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(f.mView);
                }
                f.mView = null;
                f.onDestroy();
                f.mState = Fragment.DETACHED;
                f.mActivity = null;
            }
        }
    }
}
