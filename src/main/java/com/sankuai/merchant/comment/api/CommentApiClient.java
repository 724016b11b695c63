package com.sankuai.merchant.comment.api;

/**
 * The appeal history list reaches the appeal service through this (see {@link AppealApi}).
 */
public final class CommentApiClient {
    private CommentApiClient() {
    }

    public static AppealApiService getApi() {
        return AppealApi.getInstance();
    }
}
