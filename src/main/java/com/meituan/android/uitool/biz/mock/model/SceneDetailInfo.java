/*
 * Describes one scene under code, message and data fields: its name, a scheme string and its APIs.
 * Each API has an id, a name, a URL, a data string and a mockId.
 */
package com.meituan.android.uitool.biz.mock.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class SceneDetailInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int code;
    public String message;
    public SceneDetail data;

    static {
        com.meituan.android.paladin.b.a("4f95f6353862fc1163a68bf2d05ae4fd");
    }

    @Keep
    public static class SceneDetail {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String sceneName;
        public String scheme;
        /**
         * Kept apart from apiList, so nothing in this class keeps it equal to apiList.size().
         */
        public int apiCount;
        public List<Api> apiList;
    }

    @Keep
    public static class Api {
        public static ChangeQuickRedirect changeQuickRedirect;

        public long id;
        public String name;
        public String url;
        public String data;
        public long mockId;
    }
}
