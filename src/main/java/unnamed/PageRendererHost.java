/*
 * Contract for an object that owns page renderers: it sets them up with an error callback,
 * attaches, detaches and looks them up, loads URLs, hosts a root view, tracks visibility and is
 * finally destroyed.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.meituan.msc.modules.page.render.BaseRenderer;
import com.meituan.msc.modules.page.render.RendererType;

public interface PageRendererHost {
    void attachRenderer(BaseRenderer baseRenderer);

    boolean canOpenPage(Context context, String str, boolean z);

    void destroy();

    void initRenderer(Context context, StringErrorCallback stringErrorCallback, boolean z);

    BaseRenderer findRenderer(String str);

    int getRendererId(RendererType rendererType);

    void setRendererEnabled(boolean z);

    void detachRenderer(BaseRenderer baseRenderer);

    void addRootView(View view);

    void loadUrl(Context context, String str);

    void updateVisibility(Context context, boolean z);
}
