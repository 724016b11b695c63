package com.sankuai.merchant.comment.api;

import com.sankuai.merchant.platform.net.api.RetrofitManager2;

/**
 * The new comment screens reach the comment service through this: one {@link CommentApiService2}
 * for the process, made like {@link CommentApiProvider}'s service.
 */
public final class CommentApi2 {
    private static volatile CommentApiService2 service;

    private CommentApi2() {
    }

    public static CommentApiService2 getInstance() {
        if (service == null) {
            synchronized (CommentApi2.class) {
                if (service == null) {
                    service = RetrofitManager2.getInstance()
                            .create(CommentApiService2.class, CommentApiService.MEISHI_RELEASE_URL);
                }
            }
        }
        return service;
    }

    public static CommentApiService2 getService() {
        return getInstance();
    }
}
