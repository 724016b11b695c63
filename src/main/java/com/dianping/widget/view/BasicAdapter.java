/*
 * Supplies list adapters with shared row views for loading, failure and empty states. Each row is
 * tagged with a sentinel object, so a recycled convertView is reused only when its tag matches the
 * requested state; any other view is replaced by a freshly inflated one. The failure and empty
 * builders then put their message into android.R.id.text1, and the failure row also receives a
 * retry callback.
 */
package com.dianping.widget.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dianping.widget.LoadingErrorView;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public abstract class BasicAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sentinels are compared by identity (==) against view tags; each is a distinct Object, so no
     * two ever match.
     */
    public static final Object LOADING = new Object();
    public static final Object ERROR = new Object();
    public static final Object HEAD = new Object();
    public static final Object EMPTY = new Object();
    public static final Object FOOT = new Object();
    public static final Object LAST_EXTRA = new Object();

    public View getLoadingView(ViewGroup parent, View convertView) {
        // When PatchProxy reports a registered redirect, its dispatched result replaces the whole
        // method body.
        if (PatchProxy.isSupport(new Object[]{parent, convertView}, this, changeQuickRedirect, false, "85b1f7a154615da356eb6f38d8a26333", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{parent, convertView}, this, changeQuickRedirect, false, "85b1f7a154615da356eb6f38d8a26333");
        }
        // Check if we can reuse the convert view
        if (convertView != null && convertView.getTag() == LOADING) {
            return convertView;
        }
        // Inflating with attachToRoot false applies the parent's layout params while leaving
        // attachment to the list itself.
        convertView = LayoutInflater.from(parent.getContext()).inflate(b.a(R.layout.loading_item), parent, false);
        convertView.setTag(LOADING);
        return convertView;
    }

    public View getFailedView(String msg, LoadingErrorView.LoadRetry loadRetry, ViewGroup parent, View convertView) {
        if (PatchProxy.isSupport(new Object[]{msg, loadRetry, parent, convertView}, this, changeQuickRedirect, false, "b8e886c4deef73fef8ae3a6600e0dbb3", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{msg, loadRetry, parent, convertView}, this, changeQuickRedirect, false, "b8e886c4deef73fef8ae3a6600e0dbb3");
        }
        // Check if we can reuse the convert view
        if (convertView == null || convertView.getTag() != ERROR)
            convertView = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(b.a(R.layout.error_item), parent, false);
            convertView.setTag(ERROR);
        }

        // The text is set on both fresh and reused views, so a recycled error row always shows the
        // latest msg.
        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        textView.setText(msg);
        // The retry callback can only be set on a LoadingErrorView root; for any other root the
        // caller receives null.
        if (!(convertView instanceof LoadingErrorView)) {
            return null;
        }
        ((LoadingErrorView) convertView).setCallBack(loadRetry);
        return convertView;
    }

    public View getEmptyView(String msg, String defaultMsg, ViewGroup parent, View convertView) {
        if (PatchProxy.isSupport(new Object[]{msg, defaultMsg, parent, convertView}, this, changeQuickRedirect, false, "acfd840d9a23b4cb1cd0d0dccbae62c1", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{msg, defaultMsg, parent, convertView}, this, changeQuickRedirect, false, "acfd840d9a23b4cb1cd0d0dccbae62c1");
        }
        // Check if we can reuse the convert view
        if (convertView == null || convertView.getTag() != EMPTY) {
            convertView = null;
        }

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(b.a(R.layout.empty_item), parent, false);
            convertView.setTag(EMPTY);
        }

        // A null or empty msg falls back to defaultMsg, e.g. msg "" with defaultMsg "No data"
        // shows "No data".
        if (TextUtils.isEmpty(msg)) {
            msg = defaultMsg;
        }
        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        textView.setText(msg);
        return convertView;
    }
}
