/*
 * Declares what a rendered page host offers by combining RenderHost, JsHandlerDelegate and
 * PageView with page-level queries. These cover path, query params, stack depth, renderer and
 * lifecycle flags, along with scroll and content-offset control, keyboard height observers and
 * pull-down refresh. The five members re-declared from parent types add the @MSCMethod annotation.
 */
package unnamed;

import android.support.annotation.Size;
import android.view.View;

import com.meituan.msc.modules.manager.MSCMethod;
import com.meituan.msc.modules.page.render.BaseRenderer;
import com.meituan.msc.modules.page.render.PageHost;
import com.meituan.msc.modules.page.render.RendererType;
import com.meituan.msi.page.IKeyBoardHeightChangeObserver;

import java.util.Map;

import javax.annotation.Nullable;

public interface PageRenderHost extends RenderHost, JsHandlerDelegate, PageView {
    void addChildView(View view, String str, int i, int i2, int i3);

    /**
     * May return null, so callers must check before reading the padding.
     */
    @Nullable
    int[] getContentPadding();

    int getScrollTop();

    boolean isTabBarVisible();

    @Override
    @MSCMethod
    void setBackgroundColor(int i);

    @Override
    @MSCMethod
    void setBackgroundTextStyle(boolean z);

    @Override
    @MSCMethod
    void startPullDownRefresh();

    @Override
    @MSCMethod
    void stopPullDownRefresh();

    Cacheable getPageConfig();

    PageHost getRenderComponent();

    PullLoadingIconConfig getPageModel();

    int getScrollY();

    void setScrollTop(int i);

    ViewFactory getNavigationBar();

    @Nullable
    PageMeta getPageMeta();

    void setPageStyle(PageConfig pageConfig);

    PageConfig getPageStyle();

    int getContentHeight();

    int getHeight();

    int getId();

    String getPagePath();

    Map<String, String> getQueryParams();

    BaseRenderer getRenderer();

    RendererType getRendererType();

    int getStackDepth();

    View getView();

    TabOverlayView getViewState();

    boolean isDestroyed();

    /** Whether this host shows something other than a page of the program's stack (a widget). */
    boolean isNotPage();

    boolean isDisplayed();

    boolean isLoaded();

    boolean isLoading();

    void setPageIndex(int i);

    /**
     * Observers added here are paired with removeKeyboardObserver for removal.
     */
    void addKeyboardObserver(IKeyBoardHeightChangeObserver iKeyBoardHeightChangeObserver);

    void removeKeyboardObserver(IKeyBoardHeightChangeObserver iKeyBoardHeightChangeObserver);

    @Override
    @MSCMethod
    void disableScrollBounce(boolean z);

    void setContentOffset(@Size(2) int[] iArr);

    void setScrollEnabled(boolean z);

    void setScrollPosition(int i, int i2, boolean z);

    void scrollTo(int i, int i2, MsiContext msiContext);

    int getScrollX();
}
