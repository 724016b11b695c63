package com.meituan.android.uitool.biz.mock.model;

import java.util.List;

/**
 * What a mock list page shows and has chosen: the tag filter, the loaded tags and projects, the
 * opened project and the chosen scene, and how far the tag row is scrolled. A new page instance
 * takes it over so the list comes back as the user left it.
 */
public class MockState {
    public String selectedTag;
    public List<String> tagList;
    public List<ProjectListInfo.Project> projectList;
    public ProjectListInfo.Project selectedProject;
    public SceneListInfo.Scene selectedScene;
    public int tagScrollX;
}
