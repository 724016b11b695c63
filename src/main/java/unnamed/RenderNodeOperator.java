/*
 * Operations on a RenderNode tree: attaching or detaching a NodeRenderListener for a parent,
 * removing a node, listing a parent's children.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.sankuai.waimai.mach.node.RenderNode;

import java.util.List;

/**
 * 组件的操作封装
 *
 */

public interface RenderNodeOperator {

    /** 设置当前的 Listener */
    void bindNode(@NonNull RenderNode parent, NodeRenderListener listener);


    void unbindNode(@NonNull RenderNode parent);

    void removeNode(RenderNode node);

    /**
     * 获取组件的子组件
     *
     * @return 子节点列表
     */
    List<RenderNode> getChildNodes(RenderNode parent);

}
