/*
 * Stand-in for the Android support library (Maven Central serves only r7):
 * an in-process broadcast bus; receivers registered with an IntentFilter get
 * matching intents delivered asynchronously on the main looper.
 */
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LocalBroadcastManager {
    private static final Map<Context, LocalBroadcastManager> sInstances =
            new HashMap<Context, LocalBroadcastManager>();

    private static final class Registration {
        final BroadcastReceiver receiver;
        final IntentFilter filter;

        Registration(BroadcastReceiver receiver, IntentFilter filter) {
            this.receiver = receiver;
            this.filter = filter;
        }
    }

    private final Context mAppContext;
    private final Handler mHandler;
    private final List<Registration> mRegistrations = new ArrayList<Registration>();

    /**
     * Keeps one instance per application context in a static map, falling back to the given
     * context when it has none; the support library keeps one process-wide instance.
     */
    public static LocalBroadcastManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        synchronized (sInstances) {
            LocalBroadcastManager instance = sInstances.get(app);
            if (instance == null) {
                instance = new LocalBroadcastManager(app);
                sInstances.put(app, instance);
            }
            return instance;
        }
    }

    private LocalBroadcastManager(Context appContext) {
        mAppContext = appContext;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (mRegistrations) {
            mRegistrations.add(new Registration(receiver, filter));
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (mRegistrations) {
            for (int i = mRegistrations.size() - 1; i >= 0; i--) {
                if (mRegistrations.get(i).receiver == receiver) {
                    mRegistrations.remove(i);
                }
            }
        }
    }

    public boolean sendBroadcast(final Intent intent) {
        String type = intent.resolveTypeIfNeeded(mAppContext.getContentResolver());
        final List<Registration> matched = new ArrayList<Registration>();
        synchronized (mRegistrations) {
            for (Registration r : mRegistrations) {
                int match = r.filter.match(intent.getAction(), type, intent.getScheme(),
                        intent.getData(), intent.getCategories(), "LocalBroadcastManager");
                if (match >= 0) {
                    matched.add(r);
                }
            }
        }
        if (matched.isEmpty()) {
            return false;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Registration r : matched) {
                    boolean stillRegistered;
                    synchronized (mRegistrations) {
                        stillRegistered = mRegistrations.contains(r);
                    }
                    if (stillRegistered) {
                        r.receiver.onReceive(mAppContext, intent);
                    }
                }
            }
        });
        return true;
    }
}
