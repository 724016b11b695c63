/*
 * Groups the values of a project search in public fields: a status, a keyword, a tag list, a
 * chosen project and scene, a project list and a page number. copy() produces a new instance that
 * carries every field over.
 */
package com.meituan.android.uitool.biz.mock.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class ProjectFilter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int status;
    public String keyword;
    public List<String> tagList;
    public ProjectListInfo.Project project;
    public List<ProjectListInfo.Project> projectList;
    public SceneListInfo.Scene scene;
    public int pageNum;

    static {
        com.meituan.android.paladin.b.a("3dc8b56b1c2a796cb29b01a56afb3d9c");
    }

    /**
     * Fields are copied by reference, so the copy shares the same tagList, projectList, project
     * and scene objects, and editing a list through one instance shows in both. Reassigning
     * status, keyword or pageNum on one side does not affect the other.
     */
    public ProjectFilter copy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4271265)) {
            return (ProjectFilter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4271265);
        }
        ProjectFilter copy = new ProjectFilter();
        copy.status = status;
        copy.keyword = keyword;
        copy.project = project;
        copy.scene = scene;
        copy.tagList = tagList;
        copy.projectList = projectList;
        copy.pageNum = pageNum;
        return copy;
    }
}
