package com.meituan.android.mrn.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;

import java.util.List;
import java.util.Map;

/**
 * Page navigation of the MRN containers: opens a URL (for a result), goes back from the current
 * page, brings an open container to the top, and lists the open containers. The current activity
 * is asked for on each call.
 */
public class PageRouterController {

    private static final String TAG = "PageRouterController";

    private final CurrentActivityGetter mActivityGetter;

    public PageRouterController(CurrentActivityGetter activityGetter) {
        mActivityGetter = activityGetter;
    }

    private Activity requireActivity() throws ActivityIsNullException {
        Activity activity = mActivityGetter == null ? null : mActivityGetter.getActivity();
        if (activity == null) {
            throw new ActivityIsNullException();
        }
        return activity;
    }

    /**
     * The params go into the URL's query; the options give the intent's action, category, target
     * class and package and the request code. Without options the defaults of OpenPageOption
     * apply (for a result, request code 1, limited to this app's package).
     */
    public void openUrlWithResultCustom(String url, Map<String, Object> params, OpenPageOption options)
            throws ActivityIsNullException {
        Activity activity = requireActivity();
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url is empty");
        }
        OpenPageOption option = options == null ? new OpenPageOption() : options;
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        Intent intent = new Intent(TextUtils.isEmpty(option.action) ? Intent.ACTION_VIEW : option.action, builder.build());
        if (!TextUtils.isEmpty(option.category)) {
            intent.addCategory(option.category);
        }
        if (!TextUtils.isEmpty(option.className)) {
            intent.setClassName(TextUtils.isEmpty(option.packageName) ? activity.getPackageName() : option.packageName,
                    option.className);
        } else if (!TextUtils.isEmpty(option.packageName)) {
            intent.setPackage(option.packageName);
        } else if (option.limitToPackage) {
            intent.setPackage(activity.getPackageName());
        }
        if (option.extraParams != null) {
            for (Map.Entry<String, Object> entry : option.extraParams.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    intent.putExtra(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        FLog.d(TAG, "openUrlWithResultCustom " + intent);
        if (option.isForResult) {
            activity.startActivityForResult(intent, option.requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Goes back from the current page; a non-null result is set on it first.
     */
    public void backPressed(Intent result) throws ActivityIsNullException {
        Activity activity = requireActivity();
        if (result != null) {
            activity.setResult(Activity.RESULT_OK, result);
        }
        activity.onBackPressed();
    }

    /**
     * Brings the open container with this id (else this URL) to the top, finishing the pages
     * above it, and returns it. When none is open, the URL is opened and null returned.
     */
    public MRNActivityInfo switchPage(String id, String url, Map<String, Object> params, OpenPageOption options)
            throws ActivityIsNullException {
        MRNActivityInfoManager manager = MRNActivityInfoManager.INSTANCE;
        manager.refreshActivityListCache();
        MRNActivityInfo target = manager.getActivityInfoById(id);
        if (target == null) {
            target = manager.getActivityInfoByUrl(url);
        }
        if (target != null) {
            manager.makeActivityTop(target);
            return target;
        }
        openUrlWithResultCustom(url, params, options);
        return null;
    }

    public List<MRNActivityInfo> listContainers() {
        return MRNActivityInfoManager.INSTANCE.getActivityList(true);
    }

    public interface CurrentActivityGetter {
        Activity getActivity();
    }

    /**
     * No current activity to navigate from (the container is gone).
     */
    public static class ActivityIsNullException extends Exception {
        public ActivityIsNullException() {
            super("current activity is null");
        }
    }
}
