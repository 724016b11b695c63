/*
 * Holds a list of projects, each with its scenes, under code, message and data fields. The data
 * part adds a total and a tag list. A Project counts as equal to another only by projectId, so
 * sets and maps of projects deduplicate and look them up by that id and ignore names and scene
 * lists.
 */
package com.meituan.android.uitool.biz.mock.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class ProjectListInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int code;
    public String message;
    public Data data;

    static {
        com.meituan.android.paladin.b.a("a11570a9c42c0641949dd26b632657d2");
    }

    @Keep
    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;

        public long total;
        public List<String> tagList;
        public List<Project> projectList;
    }

    @Keep
    public static class Project {
        public static ChangeQuickRedirect changeQuickRedirect;

        public long projectId;
        public String projectName;
        public List<SceneListInfo.Scene> sceneList;

        @Override
        public boolean equals(Object o) {
            // If PatchProxy.isSupport reports a redirect for this method, the result comes from
            // accessDispatch and the id comparison below is skipped.
            Object[] args = {o};
            ChangeQuickRedirect redirect = Project.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "96d6062b71a7ce25c27044d26feac639",
                    4611686018427387904L)) {
                return (Boolean) PatchProxy.accessDispatch(args, this, redirect, false,
                        "96d6062b71a7ce25c27044d26feac639");
            }
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Project project = (Project) o;
            return projectId == project.projectId;
        }

        @Override
        public int hashCode() {
            // Folds the 64-bit id into 32 bits so that equal ids hash alike, which keeps this
            // consistent with equals. For example, projectId 4294967297 (0x100000001) gives
            // 0x100000001 ^ 0x1 = 0x100000000, which casts to 0.
            return (int) (projectId ^ (projectId >>> 32));
        }

    }
}
