/*
 * Base for the main activity's pages: onCreateView records the host activity and inflates the
 * subclass's layout, then onViewCreated calls onPrepareContent, so subclasses can use findView
 * there. A main-looper handler runs delayed tasks, and onDestroy drops every pending one.
 */
package app.splash.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page of the main activity: inflates getLayoutRes, then prepares its content once the view
 * exists.
 */
public abstract class ThemeBaseFragment extends Fragment {

    protected Activity activity;
    protected View rootView;
    /**
     * Backs runDelayed; tasks posted here run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected abstract int getLayoutRes();

    protected abstract void onPrepareContent(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Captured before inflating so finishHost and getHostContext work once the view exists.
        activity = getActivity();
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(getLayoutRes(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onPrepareContent(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes all posted tasks, so none runs against a destroyed fragment.
        handler.removeCallbacksAndMessages(null);
    }

    protected View findView(int id) {
        // Valid only after onCreateView; before it rootView is null.
        return rootView.findViewById(id);
    }

    protected void runDelayed(Runnable task, long delayMs) {
        handler.postDelayed(task, delayMs);
    }

    protected void finishHost() {
        if (activity != null) {
            activity.finish();
        }
    }

    protected Context getHostContext() {
        return activity != null ? activity : getContext();
    }
}
