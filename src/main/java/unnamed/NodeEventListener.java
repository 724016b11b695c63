package unnamed;

import android.view.View;

import com.sankuai.waimai.mach.node.RenderNode;

public interface NodeEventListener {

    /**
     * 处理事件
     *
     * @param eventName     事件名
     * @param eventTarget   事件的target
     * @param rootNode      根节点
     */
    boolean onNodeClick(String eventName, View eventTarget, RenderNode rootNode);

    /**
     * Long-click counterpart of onNodeClick, taking the same kinds of arguments.
     */
    boolean onNodeLongClick(String eventName, View eventTarget, RenderNode node);

}
