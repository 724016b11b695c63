package com.sankuai.titans.result.util;

import android.content.Context;

import com.meituan.android.privacy.interfaces.Privacy;

import unnamed.ContentResolverWrapper;

/**
 * The content resolver the web container reads picked files with: the privacy layer's resolver
 * for the business's scene token.
 */
public class ContentResolverProvider {

    public static ContentResolverWrapper getContentResolver(Context context, String bizName) {
        return Privacy.createContentResolver(context, bizName);
    }
}
