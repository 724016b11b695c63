/*
 * Callback that receives a rendered node with its type, tag, count and extra parameters.
 */
package unnamed;

import com.sankuai.waimai.mach.node.RenderNode;

import java.util.Map;

public interface NodeRenderListener {
    void onRender(String type, String tag, int count, Map<String, Object> extraPrams, RenderNode node);
}
