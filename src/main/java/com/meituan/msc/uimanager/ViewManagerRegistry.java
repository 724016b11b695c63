package com.meituan.msc.uimanager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ViewManager2;

/** The view managers of a page by the names its render commands use for their kinds of view. */
public class ViewManagerRegistry {
    private final Map<String, ViewManager2> viewManagers = new HashMap<>();

    public ViewManagerRegistry(List<ViewManager2> viewManagerList) {
        if (viewManagerList != null) {
            for (ViewManager2 viewManager : viewManagerList) {
                viewManagers.put(viewManager.getName(), viewManager);
            }
        }
    }

    /** The manager of className, or null when the page knows no such kind. */
    public ViewManager2 getViewManager(String className) {
        return viewManagers.get(className);
    }
}
