/*
 * Stand-in for the Android support library (Maven Central serves only r7):
 * collects the fragments to show and hands them to the FragmentManager on commit.
 */
package android.support.v4.app;

import java.util.LinkedHashMap;
import java.util.Map;

public class FragmentTransaction {
    private final FragmentManager mManager;
    private final Map<Integer, Fragment> mReplacements = new LinkedHashMap<Integer, Fragment>();

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        mReplacements.put(containerViewId, fragment);
        return this;
    }

    /** Shows the fragments at once; returns -1, as nothing here goes on a back stack. */
    public int commit() {
        // Applied now; the support library runs commits later.
        for (Map.Entry<Integer, Fragment> e : mReplacements.entrySet()) {
            mManager.replace(e.getKey(), e.getValue());
        }
        return -1;
    }
}
