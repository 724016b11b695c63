package com.sankuai.xm.imui.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.sankuai.xm.imui.common.activity.WebViewActivity;

/**
 * View helpers of the IM UI: visibility of several views at once, detaching views, opening links.
 */
public class ViewUtils extends com.sankuai.xm.chatkit.util.ViewUtils {

    /** Takes a long click and does nothing, so it goes no further (no text selection menu). */
    public static final View.OnLongClickListener returnTrueLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            return true;
        }
    };

    /** Sets one visibility on every non-null view given. */
    public static void setViewVisibility(int visibility, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null && view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }
    }

    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /** True when view is parent itself or lies anywhere below it. */
    public static boolean containsView(View parent, View view) {
        if (parent == null || view == null) {
            return false;
        }
        ViewParent p = view.getParent();
        while (p != null) {
            if (p == parent) {
                return true;
            }
            p = p.getParent();
        }
        return view == parent;
    }

    /** Opens a link in the chat's web page. */
    public static void startWebViewActivity(Context context, String url, String title) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewActivity.KEY_LINK, url);
        intent.putExtra(WebViewActivity.KEY_TITLE, title);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens a link in the system browser. */
    public static void openBrowser(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            IMUILog.e("ViewUtils.openBrowser, no browser for %s", url);
        }
    }
}
