/*
 * Renderer contract that exposes its root View and its RendererType.
 */
package unnamed;

import android.view.View;

import com.meituan.msc.modules.page.render.RendererType;

public interface ViewRenderer extends LifecycleListener2, RendererComponent {
    View getView();

    RendererType getRendererType();
}
