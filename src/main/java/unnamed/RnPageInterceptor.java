/*
 * Decides whether an activity launched from a URI should be intercepted, using on/off flags and
 * several allow-lists. shouldIntercept returns true only when the activity is non-null, enable has
 * been called, a logged-in user exists, the activity class is not excluded, and neither the page
 * key built from the mrn_biz and mrn_entry query parameters nor the appId query parameter is
 * whitelisted. shouldSkip runs a separate check over values passed in by the caller, including
 * trustedActivityNames and allowAll. The remaining methods are helpers for opening a URL, reading
 * the current uid and converting dp to pixels.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/**
 * RN页面拦截器
 */
public class RnPageInterceptor {

    static {
        com.meituan.android.paladin.a.c(-4515582654251870836L);
    }

    public ArrayList<Class<? extends Activity>> excludedActivities;
    public Boolean enabled;
    public ArrayList<String> trustedActivityNames;
    public ArrayList<String> appIdWhitelist;
    public ArrayList<String> bizWhitelist;
    public Boolean allowAll;

    public RnPageInterceptor() {
        excludedActivities = new ArrayList<>();
        enabled = false;
        allowAll = true;

        // Double-brace initialisation creates an anonymous ArrayList subclass whose initializer
        // block adds the default entries.
        bizWhitelist = new ArrayList<String>() {{
            add("rn_gc_mrn-im-merchant-chatlist");
        }};

        // Requests whose appId query parameter equals one of these entries are never intercepted.
        appIdWhitelist = new ArrayList<String>() {{
            add("67ae0b2356674e25");
            add("75b16cb18e034627");
        }};
        trustedActivityNames = new ArrayList<String>() {{
            add("com.dianping.communication.ui.BellChatActivity");
        }};
    }

    public void addBizWhitelist(String[] bizArray) {
        if (bizArray == null) return;
        for (String biz : bizArray) {
            // The contains check keeps duplicates out; a null array is ignored.
            if (!bizWhitelist.contains(biz)) {
                bizWhitelist.add(biz);
            }
        }
    }

    public String buildPageKey(Activity activity) {
        // Stays null unless both parameters are present; the whitelist lookup on a null key then
        // matches only if a null entry was added.
        String pageKey = null;

        if (activity != null && activity.getIntent() != null) {
            android.net.Uri uri = activity.getIntent().getData();
            if (uri != null) {
                String mrnBiz = uri.getQueryParameter("mrn_biz");
                String mrnEntry = uri.getQueryParameter("mrn_entry");

                if (mrnBiz != null && mrnEntry != null) {
                    // For example, mrn_biz=gc and mrn_entry=mrn-im-merchant-chatlist give
                    // rn_gc_mrn-im-merchant-chatlist, which the constructor already whitelists.
                    pageKey = "rn_" + mrnBiz + "_" + mrnEntry;
                }
            }
        }

        return pageKey;
    }

    public boolean shouldIntercept(Activity activity) {
        if (activity == null) {
            return false;
        }

        if (!enabled) {
            return false;
        }

        // Without a logged-in user nothing is intercepted, even when enabled.
        if (!isReady()) {
            return false;
        }

        if (excludedActivities.contains(activity.getClass())) {
            return false;
        }

        String pageKey = buildPageKey(activity);
        if (bizWhitelist.contains(pageKey)) {
            return false;
        }

        String appId = getAppId(activity);
        if (appIdWhitelist.contains(appId)) {
            return false;
        }

        return true;
    }

    public boolean isReady() {
        UserAccount userAccount = AppEnvironment2.getUserService();
        return userAccount != null && userAccount.isLoggedIn();
    }

    public void openUrl(String url, Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }


    public String getAppId(Activity activity) {

        String appId = null;

        if (activity != null && activity.getIntent() != null) {
            android.net.Uri uri = activity.getIntent().getData();
            if (uri != null) {
                appId = uri.getQueryParameter("appId");
            }
        }
        return appId;
    }

    /**
     * The checks run in order and the first match wins: a null activityName always skips, and with
     * allowAll at its default of true every call returns true.
     */
    public boolean shouldSkip(String activityName, String pageKey, String appId) {
        boolean shouldSkip = false;

        if (activityName == null) {
            shouldSkip = true;
        }
        else if (pageKey != null && bizWhitelist.contains(pageKey)) {
            shouldSkip = true;
        }
        else if (appId != null && appIdWhitelist.contains(appId)) {
            shouldSkip = true;
        }
        else if (trustedActivityNames.contains(activityName)) {
            shouldSkip = true;
        }
        else if (allowAll) {
            shouldSkip = true;
        }

        return shouldSkip;
    }

    public String getCurrentUid() {
        UserAccount userAccount = AppEnvironment2.getUserService();
        return userAccount != null ? userAccount.getUid() : null;
    }

    public static int dpToPx(Context context, float dp) {
        if (context == null) return 0;
        final float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 10dp at density
        // 2.75 gives 27.5 + 0.5, so 28.
        return (int) (dp * density + 0.5f);
    }

    public void addExcludedActivities(ArrayList<Class<? extends Activity>> activities) {
        // Duplicates are not filtered here, unlike in addBizWhitelist.
        excludedActivities.addAll(activities);
    }

    public void enable() {
        enabled = true;
    }

    public void setAllowAll(Boolean allow) {
        this.allowAll = allow;
    }
}
