package com.sankuai.merchant.comment.api;

/**
 * The comment screens reach the comment service through this: the one {@link CommentApiService}
 * that {@link CommentApiProvider} makes.
 */
public final class CommentApi {
    private CommentApi() {
    }

    public static CommentApiService getInstance() {
        return CommentApiProvider.getCommentApiService();
    }

    public static CommentApiService getService() {
        return getInstance();
    }

    public static CommentApiService a() {
        return getInstance();
    }
}
