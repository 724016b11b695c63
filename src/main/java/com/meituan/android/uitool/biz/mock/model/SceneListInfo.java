/*
 * Holds a list of scenes with a total count under code, message and data fields. Each Scene points
 * to a ProjectListInfo.Project, and that Project's own sceneList holds SceneListInfo.Scene, so the
 * two models nest inside each other.
 */
package com.meituan.android.uitool.biz.mock.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class SceneListInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int code;
    public String message;
    public Data data;

    static {
        com.meituan.android.paladin.b.a("74dd0904605f08af6c752ab6e38b3706");
    }

    @Keep
    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;

        public long total;
        public List<Scene> sceneList;
    }

    @Keep
    public static class Scene {
        public static ChangeQuickRedirect changeQuickRedirect;

        public long sceneId;
        public String sceneName;
        public ProjectListInfo.Project project;
    }

}
