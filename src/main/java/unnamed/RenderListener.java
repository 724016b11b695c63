/*
 * Receives render callbacks: start, progress, events, success with the RenderNode, errors with a
 * status code or an exception, and end.
 */
package unnamed;

import com.sankuai.waimai.mach.node.RenderNode;

public interface RenderListener {

    void onRenderStart();

    void onRenderSuccess(RenderNode renderNode);

    void onRenderError(int statusCode, Throwable cause);

    void onRenderEvent(String eventName, String args);

    void onRenderEnd();

    void onRenderProgress(int progress);

    void onRenderException(Throwable cause);
}
