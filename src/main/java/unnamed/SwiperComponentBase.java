/*
 * Swiper component base with a public pagerController field and a surface for binding data,
 * managing children by id, updating props, dispatching events and invoking methods with JS
 * callbacks. It also gives access to layout, scroll, timing and renderer helpers. Its static
 * initializer runs once when the class loads and reads the context from the MachEnvironment
 * singleton at that point.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.component.swiper_v2.MPSwiperComponentV2;
import com.sankuai.waimai.machpro.component.swiper_v2.MPViewPager;
import com.sankuai.waimai.machpro.module.builtin.MPBackPressModule;

public class SwiperComponentBase {
    public YogaNodeBinder pagerController;

    static {
        // Builds throwaway instances ahead of use; any failure is ignored.
        try {
            new SwiperItemRenderer();
            new SwiperPageAdapter(null);
            new SwiperScrollListener(null);
            new MPViewPager(MachEnvironment.getInstance().getContext());
            new MPSwiperComponentV2();
            new MPBackPressModule(null);
        } catch (Exception e) {}
    }

    public void onBind(ComponentData componentData) {
        throw null;
    }

    public void setEventHandler(SwiperEventHandler handler) {
        throw null;
    }

    public MPComponent findComponent(String id) {
        throw null;
    }

    public RecyclerView.p getLayoutManager() {
        throw null;
    }

    public PageLayout getPageLayout() {
        throw null;
    }

    public PageItem2 createPageItem(String type) {
        throw null;
    }

    public String getTag() {
        throw null;
    }

    public ScrollHelper getScrollHelper() {
        throw null;
    }

    public PerfTimer getPerfTimer() {
        throw null;
    }

    public RecyclerViewFactory getRenderer() {
        throw null;
    }

    public void reset() {
        throw null;
    }

    public void reportError(Exception e) {
        throw null;
    }

    public void invalidate() {
        throw null;
    }

    public void dispatchEvent(String event, MachMap params) {
        throw null;
    }

    public void removeChild(String id) {
        throw null;
    }

    public void release() {
        throw null;
    }

    public void addChild(String id, MPComponent child) {
        throw null;
    }

    public void invokeMethod(String method, MPJSCallBack callback) {
        throw null;
    }

    public void invokeWithArguments(MachMap params, MPJSCallBack callback) {
        throw null;
    }

    public void updateProps(MachMap props) {
        throw null;
    }

    public void onChildAttached(String id) {
        throw null;
    }

    public void onChildDetached(String id) {
        throw null;
    }
}
