/*
 * Implements PageLoader as a thin front over a PageContainerConfig that the constructor builds
 * from the page host, app engine and engine provider. Navigation and page-stack calls are
 * forwarded to that object unchanged, so their results, ordering and exceptions all come from it.
 * The class keeps only two values of its own: the engine and a page flag. Nearly every method
 * first offers its arguments to PatchProxy, and it returns the patched result or skips its body
 * when the patch takes the call.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.meituan.msc.modules.api.ApiException;
import com.meituan.msc.modules.page.Page;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class PageNavigator3 implements PageLoader {
    /**
     * Patch hook read by the PatchProxy.isSupport calls. As a non-final static reference, it
     * starts as null.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Engine passed to the constructor and kept here; the manager is built with the same engine.
     */
    public com.meituan.msc.modules.engine.AppEngine engine;
    /**
     * Delegate for every page operation. It is created in the constructor and never reassigned by
     * this class.
     */
    public PageContainerConfig pageManager;
    /**
     * Boxed flag that stays null until setPageFlag runs, so getPageFlag can return null.
     */
    public Boolean pageFlag;

    static {
        com.meituan.android.paladin.a.c(9152535566322557181L);
    }

    /**
     * The fields are set only when no patch handles the constructor, because the return skips both
     * assignments.
     */
    public PageNavigator3(MscPageHost mscPageHost, com.meituan.msc.modules.engine.AppEngine appEngine, EngineProvider engineProvider) {
        Object[] warnParams = {mscPageHost, appEngine, engineProvider};
        ChangeQuickRedirect chq = changeQuickRedirect;
        if (PatchProxy.isSupport(warnParams, this, chq, 7878969)) {
            PatchProxy.accessDispatch(warnParams, this, chq, 7878969);
            return ;
        }
        this.engine = appEngine;
        this.pageManager = new PageContainerConfig(mscPageHost, appEngine, engineProvider);
    }

    @Override
    public boolean isReady() {
        // Calls with no arguments still pass an empty array. The patched result is cast back to
        // the declared return type.
        Object[] warnParams = new Object[0];
        ChangeQuickRedirect chq = changeQuickRedirect;
        if (PatchProxy.isSupport(warnParams, this, chq, 16459379))
            return (Boolean) PatchProxy.accessDispatch(warnParams, this, chq, 16459379);
        // Readiness is whatever the manager reports; this class adds nothing to it.
        return this.pageManager.isReady();
    }


    @Override
    public int getTopPageId() {
        Object[] warnParams = new Object[0];
        ChangeQuickRedirect chq = changeQuickRedirect;
        if (PatchProxy.isSupport(warnParams, this, chq, 13837399))
            return (Integer) PatchProxy.accessDispatch(warnParams, this, chq, 13837399);
        // getTopPage is called twice, once to test for null and once to read the id. When no top
        // page is returned, the result is 0.
        return getTopPage() != null ? getTopPage().getId() : 0;
    }

    @Override
    public Boolean getPageFlag() {
        // Returns the field directly with no PatchProxy step, so a patch cannot intercept this
        // read.
        return this.pageFlag;
    }


    @Override
    public void setPageIndex(int i) {
        Object[] warnParams = {Integer.valueOf(i)};
        ChangeQuickRedirect chq = changeQuickRedirect;
        if (PatchProxy.isSupport(warnParams, this, chq, 11234465)) {
            PatchProxy.accessDispatch(warnParams, this, chq, 11234465);
        } else {
            // This class keeps no index of its own, so the value lives only in the manager.
            this.pageManager.setPageIndex(i);
        }
    }


    @Override
    public void setCurrentUrl(String str) {
        Object[] warnParams = {str};
        ChangeQuickRedirect chq = changeQuickRedirect;
        if (PatchProxy.isSupport(warnParams, this, chq, 8042914)) {
            PatchProxy.accessDispatch(warnParams, this, chq, 8042914);
        } else {
            this.pageManager.setCurrentUrl(str);
        }
    }


    @Override
    public void navigateTo(String str, long j, @NonNull com.meituan.msc.modules.api.msi.navigation.a navigationOptions) throws ApiException {
        Object[] warnParams = {str, Long.valueOf(j), navigationOptions};
        ChangeQuickRedirect chq = changeQuickRedirect;
        if (PatchProxy.isSupport(warnParams, this, chq, 11703737)) {
            PatchProxy.accessDispatch(warnParams, this, chq, 11703737);
        } else {
            // Any ApiException from the manager propagates to the caller. When the patch handles
            // the call, nothing is forwarded.
            this.pageManager.navigateTo(str, j, navigationOptions);
        }
    }

    @Override
    public void navigateBack(int i, boolean z, long j) throws ApiException {
        // The boolean is packed as a Byte (1 or 0) and the long is boxed, matching how the other
        // methods hand primitives to PatchProxy.
        Object[] warnParams = {Integer.valueOf(i), Byte.valueOf(z ? (byte) 1 : (byte) 0), Long.valueOf(j)};
        ChangeQuickRedirect chq = changeQuickRedirect;
        if (PatchProxy.isSupport(warnParams, this, chq, 8713331)) {
            PatchProxy.accessDispatch(warnParams, this, chq, 8713331);
        } else {
            this.pageManager.navigateBack(i, z, j);
        }
    }

    @Override
    public boolean hasPageAt(int i) {
        // i is autoboxed to Integer here rather than through Integer.valueOf, with the same
        // effect.
        Object[] warnParams = {i};
        ChangeQuickRedirect chq = changeQuickRedirect;
        if (PatchProxy.isSupport(warnParams, this, chq, 14552442))
            return (Boolean) PatchProxy.accessDispatch(warnParams, this, chq, 14552442);
        // Which indexes count as valid, and what happens out of range, is left to the manager.
        return this.pageManager.hasPageAt(i);
    }

    @Override
    public List<Page> getPageList() {
        Object[] warnParams = new Object[0];
        ChangeQuickRedirect chq = changeQuickRedirect;
        if (PatchProxy.isSupport(warnParams, this, chq, 3565506))
            return (List) PatchProxy.accessDispatch(warnParams, this, chq, 3565506);
        // The list comes straight from the manager, without a copy made here.
        return this.pageManager.getPageList();
    }


    @Override
    public void clearPages() {
        Object[] warnParams = new Object[0];
        ChangeQuickRedirect chq = changeQuickRedirect;
        if (PatchProxy.isSupport(warnParams, this, chq, 10161729)) {
            PatchProxy.accessDispatch(warnParams, this, chq, 10161729);
        } else {
            // Clearing goes entirely through the manager; the flag and the engine are left as they
            // are.
            this.pageManager.clearPages();
        }
    }

    @Override
    public ViewGroup getContainerView() {
        Object[] warnParams = new Object[0];
        ChangeQuickRedirect chq = changeQuickRedirect;
        if (PatchProxy.isSupport(warnParams, this, chq, 318420))
            return (ViewGroup) PatchProxy.accessDispatch(warnParams, this, chq, 318420);
        return this.pageManager.getContainerView();
    }


    @Override
    public void switchTab(String str, String eventTag, long j) {
        Object[] warnParams = {str, eventTag, Long.valueOf(j)};
        ChangeQuickRedirect chq = changeQuickRedirect;
        if (PatchProxy.isSupport(warnParams, this, chq, 122683)) {
            PatchProxy.accessDispatch(warnParams, this, chq, 122683);
        } else {
            this.pageManager.switchTab(str, eventTag, j);
        }
    }


    @Override
    public void redirectTo(String str, Integer index, long j, @NonNull com.meituan.msc.modules.api.msi.navigation.a navigationOptions) throws ApiException {
        Object[] warnParams = {str, index, Long.valueOf(j), navigationOptions};
        ChangeQuickRedirect chq = changeQuickRedirect;
        if (PatchProxy.isSupport(warnParams, this, chq, 10451905)) {
            PatchProxy.accessDispatch(warnParams, this, chq, 10451905);
        } else {
            this.pageManager.redirectTo(str, index, j, navigationOptions);
        }
    }

    @Override
    public PageRenderHost getTopPage() {
        Object[] warnParams = new Object[0];
        ChangeQuickRedirect chq = changeQuickRedirect;
        if (PatchProxy.isSupport(warnParams, this, chq, 10640861))
            return (PageRenderHost) PatchProxy.accessDispatch(warnParams, this, chq, 10640861);
        // getTopPageId relies on this method and on its null result when there is no top page.
        return this.pageManager.getTopPage();
    }

    @Override
    public int getPageCount() {
        Object[] warnParams = new Object[0];
        ChangeQuickRedirect chq = changeQuickRedirect;
        if (PatchProxy.isSupport(warnParams, this, chq, 16262104))
            return (Integer) PatchProxy.accessDispatch(warnParams, this, chq, 16262104);
        return this.pageManager.getPageCount();
    }


    @Override
    public void openPage(PageState pageState, long j, @NonNull com.meituan.msc.modules.api.msi.navigation.a navigationOptions) {
        Object[] warnParams = {pageState, Long.valueOf(j), navigationOptions};
        ChangeQuickRedirect chq = changeQuickRedirect;
        if (PatchProxy.isSupport(warnParams, this, chq, 2545998)) {
            PatchProxy.accessDispatch(warnParams, this, chq, 2545998);
        } else {
            this.pageManager.openPage(pageState, j, navigationOptions);
        }
    }

    @Override
    public PageContainerConfig getPageManager() {
        // Hands out the delegate itself with no PatchProxy step, so callers can act on the manager
        // directly.
        return this.pageManager;
    }

    @Override
    public List<Integer> getPageIds() {
        Object[] warnParams = new Object[0];
        ChangeQuickRedirect chq = changeQuickRedirect;
        if (PatchProxy.isSupport(warnParams, this, chq, 4728720))
            return (List) PatchProxy.accessDispatch(warnParams, this, chq, 4728720);
        return this.pageManager.getPageIds();
    }

    @Override
    public PageRenderHost getRootPage() {
        Object[] warnParams = new Object[0];
        ChangeQuickRedirect chq = changeQuickRedirect;
        if (PatchProxy.isSupport(warnParams, this, chq, 6199183))
            return (PageRenderHost) PatchProxy.accessDispatch(warnParams, this, chq, 6199183);
        return this.pageManager.getRootPage();
    }

    @Override
    public void setPageFlag(boolean z) {
        Object[] warnParams = {Byte.valueOf(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect chq = changeQuickRedirect;
        if (PatchProxy.isSupport(warnParams, this, chq, 2499700)) {
            PatchProxy.accessDispatch(warnParams, this, chq, 2499700);
        } else {
            // Once set, the flag holds a non-null Boolean; this class never clears it back to
            // null.
            this.pageFlag = Boolean.valueOf(z);
        }
    }

    @Override
    public void relaunch(String str, long j, @NonNull com.meituan.msc.modules.api.msi.navigation.a navigationOptions) throws ApiException {
        Object[] warnParams = {str, Long.valueOf(j), navigationOptions};
        ChangeQuickRedirect chq = changeQuickRedirect;
        if (PatchProxy.isSupport(warnParams, this, chq, 11213824)) {
            PatchProxy.accessDispatch(warnParams, this, chq, 11213824);
        } else {
            // Forwards the url, the time value and the options unchanged; ApiException propagates
            // from the manager.
            this.pageManager.relaunch(str, j, navigationOptions);
        }
    }

    @Override
    public void switchPage(String str, long j, @NonNull com.meituan.msc.modules.api.msi.navigation.a navigationOptions) throws ApiException {
        Object[] warnParams = {str, Long.valueOf(j), navigationOptions};
        ChangeQuickRedirect chq = changeQuickRedirect;
        if (PatchProxy.isSupport(warnParams, this, chq, 11833237)) {
            PatchProxy.accessDispatch(warnParams, this, chq, 11833237);
        } else {
            this.pageManager.switchPage(str, j, navigationOptions);
        }
    }

    @Override
    public PageRenderHost getPageAt(int i) {
        Object[] warnParams = {i};
        ChangeQuickRedirect chq = changeQuickRedirect;
        if (PatchProxy.isSupport(warnParams, this, chq, 745637))
            return (PageRenderHost) PatchProxy.accessDispatch(warnParams, this, chq, 745637);
        // Returns the manager's page for index i, which may be null where the manager has none.
        return this.pageManager.getPageAt(i);
    }
}
