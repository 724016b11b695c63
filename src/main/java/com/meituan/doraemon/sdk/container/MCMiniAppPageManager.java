/*
 * Keeps an ordered list of open mini-app pages with the most recently added page at the head, so
 * each page appears at most once. add and remove change the list only on the UI thread and
 * otherwise just log. closeAllPages and reload broadcast to every page, iterating over a copy, and
 * getAllMiniAppPages hands out a copy too. The list is created lazily by the first add, so every
 * method first handles a null list.
 */
package com.meituan.doraemon.sdk.container;

import android.os.Bundle;
import android.support.annotation.UiThread;

import com.meituan.android.paladin.Paladin;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.thread.MCThreadUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MCMiniAppPageManager {

    public static final String TAG = "MCMiniAppPageManager";
    /**
     * Null until the first successful add. Index 0 is the page added or re-added most recently.
     */
    public LinkedList<IMiniAppPage> pageList;

    static {
        Paladin.c(1126152338113811480L);
    }

    @UiThread
    public void add(IMiniAppPage iMiniAppPage) {
        if (iMiniAppPage == null) {
            return;
        }
        if (!MCThreadUtil.isOnUiThread()) {
            MCLog.logan(TAG, iMiniAppPage.toString() + " add action not in UI thread!");
            return;
        }
        if (pageList == null) {
            pageList = new LinkedList<>();
        }
        // Fast path: re-adding the page already at the head changes nothing and skips the log.
        if(pageList.peekFirst() == iMiniAppPage) {
            return;
        }

        // Move-to-front keeps each page at most once, e.g. [B, A] then add(A) gives [A, B].
        if (pageList.contains(iMiniAppPage)) {
            pageList.remove(iMiniAppPage);
        }
        pageList.addFirst(iMiniAppPage);
        MCLog.logan("add Pages:" + iMiniAppPage);
    }

    @UiThread
    public void closeAllPages() {
        if (pageList != null && pageList.size() > 0) {
            // Iterates over a snapshot so the loop is unaffected if pageList changes while pages
            // close; null entries are skipped.
            List<IMiniAppPage> list = new ArrayList<>(pageList);
            for (IMiniAppPage page : list) {
                if (page != null) {
                    page.close();
                }
            }
            // Cleared after closing, so the list ends empty whether or not a close() removed its
            // own page.
            pageList.clear();
            MCLog.logan("closeAllPages");
        }
    }

    @UiThread
    public void reload(Bundle bundle) {
        if (pageList != null && pageList.size() > 0) {
            // Same snapshot iteration as closeAllPages, but the pages stay in the list after
            // reload.
            List<IMiniAppPage> list = new ArrayList<>(pageList);
            for (IMiniAppPage page : list) {
                if (page != null) {
                    page.reload(bundle);
                }
            }
            MCLog.logan("reload");
        }
    }

    @UiThread
    public void remove(IMiniAppPage iMiniAppPage) {
        if (iMiniAppPage == null) {
            return;
        }
        if (!MCThreadUtil.isOnUiThread()) {
            MCLog.logan(TAG, iMiniAppPage.toString() + " remove action not in UI thread!");
            return;
        }
        if (pageList == null) {
            return;
        }
        if (pageList.contains(iMiniAppPage)) {
            pageList.remove(iMiniAppPage);
            MCLog.logan("remove Pages:" + iMiniAppPage);
        } else {
            MCLog.logan(TAG, iMiniAppPage.toString() + " not exist !!!");
        }
    }

    @UiThread
    public boolean checkPageAlreadyExist(IMiniAppPage page) {
        if (page == null) {
            return false;
        }

        // contains uses equals; returns false while the list has not been created yet.
        return pageList != null && pageList.contains(page);
    }

    @UiThread
    public final List<IMiniAppPage> getAllMiniAppPages() {
        if (pageList == null) {
            return new ArrayList<>();
        }
        // A fresh ArrayList copy, so callers may modify the result without touching pageList.
        return new ArrayList<>(pageList);
    }
}
