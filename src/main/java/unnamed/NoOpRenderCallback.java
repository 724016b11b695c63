/*
 * Gives each overridden RenderListener callback an empty body, so it can be passed where a
 * listener is required but render start, progress, end, success, errors, exceptions and events
 * need no handling.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.waimai.mach.node.RenderNode;

public class NoOpRenderCallback implements RenderListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onRenderSuccess(RenderNode renderNode) {
    }

    @Override
    public void onRenderError(int i, Throwable throwable) {
    }

    @Override
    public void onRenderException(Throwable throwable) {
    }

    @Override
    public void onRenderEvent(String eventName, String eventData) {
    }

    @Override
    public void onRenderStart() {
    }

    @Override
    public void onRenderEnd() {
    }

    @Override
    public void onRenderProgress(int i) {
    }

    static {
        com.meituan.android.paladin.a.c(-7629388799006155360L);
    }
}
