/*
 * Abstract list-adapter base that supplies three ready-made rows: an empty-message row, an error
 * row with a retry callback, and a loading row. Each getter reuses convertView only when its tag
 * is that row's own sentinel object. Otherwise it inflates the layout into parent and tags the
 * result, so a row of one kind is never recycled as another.
 */
package com.dianping.widget.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dianping.widget.LoadingErrorView;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * 显示在list尾部的一些基础项。
 */
public abstract class BasicAdapter extends BaseAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Identity markers. LOADING, ERROR and EMPTY tag the rows built below, so a recycled view is
     * recognised with == and not by content.
     */
    public static final Object LOADING = new Object();
    public static final Object ERROR = new Object();
    public static final Object HEAD = new Object();
    public static final Object EMPTY = new Object();
    public static final Object FOOT = new Object();
    public static final Object LAST_EXTRA = new Object();

    public View getEmptyView(String message, String defaultMessage, ViewGroup parent, View convertView) {
        Object[] objArr = {message, defaultMessage, parent, convertView};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 11545940)) {
            return (View) PatchProxy.accessDispatch(objArr, this, redirect, 11545940);
        }
        View view = null;
        if (convertView != null && convertView.getTag() == EMPTY) {
            view = convertView;
        }
        if (view == null) {
            // parent must be non-null here, because its context is used to inflate the row.
            view = LayoutInflater.from(parent.getContext()).inflate(a.d(R.layout.empty_item), parent, false);
            view.setTag(EMPTY);
        }
        // A null or empty message falls back to defaultMessage, e.g. ("", "No data") shows "No
        // data".
        if (TextUtils.isEmpty(message)) {
            message = defaultMessage;
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(message);
        return view;
    }

    public View getFailedView(String message, LoadingErrorView.LoadRetry callback, ViewGroup parent, View convertView) {
        Object[] objArr = {message, callback, parent, convertView};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 4212412)) {
            return (View) PatchProxy.accessDispatch(objArr, this, redirect, 4212412);
        }
        View view = null;
        if (convertView != null && convertView.getTag() == ERROR) {
            view = convertView;
        }
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(a.d(R.layout.error_item), parent, false);
            view.setTag(ERROR);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(message);
        // The row is returned only when its root is a LoadingErrorView, which can take the retry
        // callback; otherwise the caller gets null after the text has been set.
        if (!(view instanceof LoadingErrorView)) {
            return null;
        }
        ((LoadingErrorView) view).setCallBack(callback);
        return view;
    }

    public View getLoadingView(ViewGroup parent, View convertView) {
        Object[] objArr = {parent, convertView};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 13851288)) {
            return (View) PatchProxy.accessDispatch(objArr, this, redirect, 13851288);
        }
        View view = null;
        if (convertView != null && convertView.getTag() == LOADING) {
            view = convertView;
        }
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(a.d(R.layout.loading_item), parent, false);
            view.setTag(LOADING);
        }
        return view;
    }
}
