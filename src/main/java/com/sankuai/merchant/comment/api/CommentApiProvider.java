/*
 * Keeps one lazily created CommentApiService, built by RetrofitManager2 against
 * CommentApiService.MEISHI_RELEASE_URL, and returns it from getCommentApiService unless a
 * PatchProxy redirect supplies the result instead.
 */
package com.sankuai.merchant.comment.api;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.net.api.RetrofitManager2;

public class CommentApiProvider {
        /**
         * Volatile is needed for the double-checked lock below: without it another thread could
         * see the reference before construction finishes.
         */
        private static volatile CommentApiService commentApiInstance;
        public static ChangeQuickRedirect changeQuickRedirect;

        static {
            PaladinLoader.register("25e4ad8a91160dc019d21d32e777b9f1");
        }

        /**
         * 获取评论Service实例
         */
        public static CommentApiService getCommentApiService() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = CommentApiProvider.changeQuickRedirect;
            if (PatchProxy.isSupport(args, null, redirect, true, "b2d46c03acab0b1c39d4638d47a5c21b",
                    4611686018427387904L)) {
                return (CommentApiService) PatchProxy.accessDispatch(args, null, redirect, true,
                        "b2d46c03acab0b1c39d4638d47a5c21b");
            }
            // The check outside the lock keeps later calls lock-free; the second check inside
            // stops two racing threads from each creating a service.
            if (commentApiInstance == null) {
                synchronized (CommentApiProvider.class) {
                    if (commentApiInstance == null) {
                        commentApiInstance = RetrofitManager2.getInstance()
                                .create(CommentApiService.class, CommentApiService.MEISHI_RELEASE_URL);
                    }
                }
            }
            return commentApiInstance;
        }
    }
