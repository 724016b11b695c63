package com.meituan.doraemon.api.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Applies the page transition a mini-app page asks for with its "mc_animation" parameter (in the
 * URI or as an extra): "none" switches the transition off, "fade" fades; anything else keeps the
 * system's transition.
 */
public final class PageAnimationHelper {

    public static final String KEY_ANIMATION = "mc_animation";

    public enum AnimType {
        ENTER_PAGE,
        EXIT_PAGE
    }

    private PageAnimationHelper() {
    }

    public static void handlePageAnimation(Activity activity, Intent intent, AnimType type) {
        if (activity == null || intent == null || type == null) {
            return;
        }
        String animation = intent.getStringExtra(KEY_ANIMATION);
        Uri uri = intent.getData();
        if (animation == null && uri != null && uri.isHierarchical()) {
            animation = uri.getQueryParameter(KEY_ANIMATION);
        }
        if ("none".equals(animation)) {
            activity.overridePendingTransition(0, 0);
        } else if ("fade".equals(animation)) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
