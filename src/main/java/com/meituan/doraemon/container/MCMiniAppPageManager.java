/*
 * An ordered registry of open mini-app pages, most recently entered first, that also passes close
 * and reload requests on to them. add and remove only act on the UI thread; on any other thread
 * they log through MCLog and return without changing anything. The list is created on the first
 * add, so every reader treats a null list as empty. closeAllPages and reload loop over a copy of
 * the list, so a page that calls back into remove while it closes or reloads does not disturb the
 * loop.
 */
package com.meituan.doraemon.container;

import android.os.Bundle;
import android.support.annotation.UiThread;

import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.thread.MCThreadUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MCMiniAppPageManager {
    private static final String TAG = "MCMiniAppPageManager";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Front is the most recently added page; each page appears at most once because add removes an
     * existing entry before re-adding it. Null until the first successful add.
     */
    private LinkedList<IMimiAppPage> pageList;

    /**
     * 添加小程序Page成功
     *
     * @param page
     */
    @UiThread
    public void add(IMimiAppPage page) {
        if (PatchProxy.isSupport(new Object[]{page}, this, changeQuickRedirect, false, "e4da0a313e34b2d6ba659a7ed8437fb5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{page}, this, changeQuickRedirect, false, "e4da0a313e34b2d6ba659a7ed8437fb5");
            return;
        }
        if (page == null) {
            return;
        }

        // This check runs before the list is created or touched, so an off-thread add leaves no
        // trace except the log line.
        if (!MCThreadUtil.isOnUiThread()) {
            MCLog.logan(TAG, page.toString() + " add action not in UI thread!");
            return;
        }

        if (pageList == null) {
            pageList = new LinkedList<>();
        }

        // Re-adding the page already at the front changes nothing and writes no "add Pages" log.
        if (pageList.peekFirst() == page) {
            return;
        }

        // Moves an existing page to the front. Example: [B, A] with add(A) becomes [B] after the
        // remove, then [A, B] after addFirst.
        if (pageList.contains(page)) {
            pageList.remove(page);
        }

        pageList.addFirst(page);
        MCLog.logan("add Pages:" + page);
    }

    /**
     * 关闭小程序Page
     *
     * @param page
     */
    @UiThread
    public void remove(IMimiAppPage page) {
        if (PatchProxy.isSupport(new Object[]{page}, this, changeQuickRedirect, false, "743b1674bd45fc21070bc09e3effb644", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{page}, this, changeQuickRedirect, false, "743b1674bd45fc21070bc09e3effb644");
            return;
        }
        if (page == null) {
            return;
        }
        // Off-thread removals are logged and dropped, so the page stays registered.
        if (!MCThreadUtil.isOnUiThread()) {
            MCLog.logan(TAG, page.toString() + " remove action not in UI thread!");
            return;
        }

        // Nothing has ever been added, so there is nothing to remove and nothing is logged.
        if (pageList == null) {
            return;
        }

        if (pageList.contains(page)) {
            pageList.remove(page);
            MCLog.logan("remove Pages:" + page);
        } else {
            MCLog.logan(TAG, page.toString() + " not exist !!!");
        }
    }

    /**
     * 返回所有的page
     *
     * @return
     */
    @UiThread
    public final List<IMimiAppPage> getAllMiniAppPages() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5fc1d0ea83f7e0dc0a779a8fe1f3823a", 4611686018427387904L)) {
            return (List<IMimiAppPage>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5fc1d0ea83f7e0dc0a779a8fe1f3823a");
        }
        // Always returns a new list, so callers can change it without affecting the registry; an
        // empty list stands for a registry that has never been filled.
        if (pageList == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(pageList);
    }

    /**
     * page 是否存在
     *
     * @param page
     * @return
     */
    @UiThread
    public boolean checkPageAlreadyExist(IMimiAppPage page) {
        if (PatchProxy.isSupport(new Object[]{page}, this, changeQuickRedirect, false, "7e16754754a602ae4332a14fff2f1bc0", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{page}, this, changeQuickRedirect, false, "7e16754754a602ae4332a14fff2f1bc0");
        }
        // False for a null page and for a registry that has never had a page added.
        if (page == null || pageList == null) {
            return false;
        }
        return pageList.contains(page);
    }

    @UiThread
    public void closeAllPages() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a0f9472f4ef9ecc6bf8568d092373bb4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a0f9472f4ef9ecc6bf8568d092373bb4");
            return;
        }
        // With no pages, nothing is closed and no "closeAllPages" log is written.
        if (pageList != null && pageList.size() > 0) {
            // 关闭所有页面
            List<IMimiAppPage> pages = new ArrayList<>(pageList);
            for (IMimiAppPage page : pages) {
                if (page != null) {
                    page.close();
                }
            }
            // Cleared after the loop, so every page is dropped from the registry even if its close
            // did not remove it.
            pageList.clear();
            MCLog.logan("closeAllPages");
        }
    }

    /**
     * 通知所有页面reload
     */
    @UiThread
    public void reload(Bundle options) {
        if (PatchProxy.isSupport(new Object[]{options}, this, changeQuickRedirect, false, "d4b5bca6101cc1707400a9573bd17c7e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{options}, this, changeQuickRedirect, false, "d4b5bca6101cc1707400a9573bd17c7e");
            return;
        }
        // Unlike closeAllPages, this leaves the list unchanged; every page gets the same options
        // bundle, in newest-first order.
        if (pageList != null && pageList.size() > 0) {
            // 通知所有页面reload
            List<IMimiAppPage> pages = new ArrayList<>(pageList);
            for (IMimiAppPage page : pages) {
                if (page != null) {
                    page.reload(options);
                }
            }
            MCLog.logan("reload");
        }
    }
}
