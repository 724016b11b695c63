package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The global IM entrance: a small floating button, shown on the app's pages while the app is in
 * front, that opens the chat list. It follows the pages as they are shown, stays off the pages
 * that are filtered out (the chat screens themselves) and off the message tab, and remembers the
 * last page the user left.
 */
public class ActivityTracker4 {

    private static final String FLOAT_TAG = "global_im_float";
    private static final String CHAT_LIST_URL = "dpmer://chatuserlist";

    private static final ActivityTracker4 INSTANCE = new ActivityTracker4();

    private final List<Class<? extends Activity>> filteredActivities = new ArrayList<>();
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private String lastPage = "";
    private boolean initialized;
    /** Set by requestFloatInfo: whether the float is wanted at all. */
    private boolean floatEnabled;
    /** Set while the message tab is selected: the chat list is on screen already. */
    private boolean hiddenForTab;

    public static ActivityTracker4 getInstance() {
        return INSTANCE;
    }

    /** Starts from a clean state: no float wanted, none hidden, no page recorded. */
    public synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        floatEnabled = false;
        hiddenForTab = false;
        lastPage = "";
    }

    public synchronized void setFilteredActivities(List<Class<? extends Activity>> activities) {
        filteredActivities.clear();
        if (activities != null) {
            filteredActivities.addAll(activities);
        }
    }

    /** Whether the app may draw over other apps (always so before Android 6). */
    public boolean canDrawOverlays(Context context) {
        if (context == null) {
            return false;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * Asks for the float: with show it is wanted from now on and put on the current page at once;
     * without, it is taken away. The listener, when it is a {@link UploadCallback5}, hears whether
     * the float could be shown.
     */
    public void requestFloatInfo(Object listener, boolean show, boolean refresh) {
        Activity activity;
        synchronized (this) {
            floatEnabled = show;
            activity = currentActivity.get();
        }
        boolean shown = false;
        if (activity != null) {
            if (show) {
                shown = showFloat(activity);
            } else {
                removeFloatView(activity);
            }
        }
        if (listener instanceof UploadCallback5) {
            if (shown) {
                ((UploadCallback5) listener).onSuccess();
            } else {
                ((UploadCallback5) listener).onFail();
            }
        }
    }

    public void onActivityShown(Activity activity) {
        if (activity == null) {
            return;
        }
        synchronized (this) {
            currentActivity = new WeakReference<>(activity);
        }
        showFloat(activity);
    }

    /** Remembers the page the user is leaving. */
    public synchronized void recordPage(Activity activity) {
        if (activity != null) {
            lastPage = activity.getClass().getName();
        }
    }

    public synchronized String getLastPage() {
        return lastPage;
    }

    public void removeFloatView(Activity activity) {
        ViewGroup decor = decorOf(activity);
        if (decor == null) {
            return;
        }
        View view = decor.findViewWithTag(FLOAT_TAG);
        if (view != null) {
            decor.removeView(view);
        }
    }

    /** The tab shows the chats itself, so the float goes while it is selected. */
    public void hideFloatForTab(Activity activity, String tabName) {
        synchronized (this) {
            hiddenForTab = true;
        }
        removeFloatView(activity);
    }

    public void onTabSelected(Activity activity, String tabName) {
        synchronized (this) {
            hiddenForTab = false;
        }
        if (activity != null) {
            showFloat(activity);
        }
    }

    private synchronized boolean wantsFloat(Activity activity) {
        if (!floatEnabled || hiddenForTab || activity.isFinishing()) {
            return false;
        }
        for (Class<? extends Activity> filtered : filteredActivities) {
            if (filtered.isInstance(activity)) {
                return false;
            }
        }
        return true;
    }

    private boolean showFloat(final Activity activity) {
        ViewGroup decor = decorOf(activity);
        if (decor == null) {
            return false;
        }
        if (!wantsFloat(activity)) {
            removeFloatView(activity);
            return false;
        }
        if (decor.findViewWithTag(FLOAT_TAG) != null) {
            return true;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        int size = (int) (48 * density + 0.5f);
        TextView button = new TextView(activity);
        button.setTag(FLOAT_TAG);
        button.setText("IM");
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(0xFFFF6633);
        button.setBackground(background);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(CHAT_LIST_URL));
                intent.setPackage(activity.getPackageName());
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    LogUtils.warn("ActivityTracker4", "chat list not reachable: " + e);
                }
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.BOTTOM);
        int margin = (int) (16 * density + 0.5f);
        params.setMargins(margin, margin, margin, margin * 6);
        decor.addView(button, params);
        return true;
    }

    private static ViewGroup decorOf(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        View decor = activity.getWindow().getDecorView();
        return decor instanceof ViewGroup ? (ViewGroup) decor : null;
    }
}
