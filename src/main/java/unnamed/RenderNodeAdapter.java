/*
 * Shows a list of RenderNode objects in a RecyclerView, one node per row. Each row is a plain
 * FrameLayout made once per holder. On every bind the holder clears that container, asks the
 * NodeViewFactory for a fresh view of the node and adds it centered, at the size the node's Yoga
 * layout computed. Recycling removes the node's view again, and setNodes swaps the list and binds
 * all rows again.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.yoga.YogaNode;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.mach.node.RenderNode;

import java.util.List;

/**
 * RenderNode 列表的 Adapter
 */
public class RenderNodeAdapter extends RecyclerView.Adapter<RenderNodeAdapter.RenderNodeHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<RenderNode> nodes;
    public NodeViewFactory viewFactory;

    static {
        com.meituan.android.paladin.a.c(-3037811348563809845L);
    }

    /**
     * Both references are kept as given. The list is read on every bind and count, so changes to
     * it need a notify call on the adapter before they show.
     */
    public RenderNodeAdapter(List<RenderNode> nodes, NodeViewFactory viewFactory) {
        Object[] args = {nodes, viewFactory};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1636849)) {
            PatchProxy.accessDispatch(args, this, redirect, 1636849);
            return;
        }
        this.nodes = nodes;
        this.viewFactory = viewFactory;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type, so any recycled holder can show any node.
        return 0;
    }

    @Override
    public RenderNodeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Object[] args = {parent, new Integer(viewType)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9015396)) {
            return (RenderNodeHolder) PatchProxy.accessDispatch(args, this, redirect, 9015396);
        }
        FrameLayout containerLayout = new FrameLayout(parent.getContext());
        // With child clipping off, a node view that draws past the container's bounds stays
        // visible.
        containerLayout.setClipChildren(false);
        return new RenderNodeHolder(viewFactory, containerLayout);
    }

    @Override
    public void onBindViewHolder(RenderNodeAdapter.RenderNodeHolder holder, int position) {
        Object[] args = {holder, new Integer(position)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14697693)) {
            PatchProxy.accessDispatch(args, this, redirect, 14697693);
            return;
        }
        RenderNode node = com.sankuai.waimai.mach.utils.a.c(nodes, position);
        // When the value returned for this position is null, the bind is skipped and the holder
        // keeps whatever views it showed before.
        if (node != null) {
            holder.bindNode(node);
        }
    }

    @Override
    public void onViewRecycled(RenderNodeHolder holder) {
        Object[] args = {holder};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7399830)) {
            PatchProxy.accessDispatch(args, this, redirect, 7399830);
            return;
        }
        // After the base call, the holder removes the node's view if that node has a Mach
        // component.
        super.onViewRecycled(holder);
        if (holder != null) {
            holder.unbindNode();
        }
    }

    public void setNodes(List<RenderNode> nodes) {
        Object[] args = {nodes};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13287306)) {
            PatchProxy.accessDispatch(args, this, redirect, 13287306);
            return;
        }
        this.nodes = nodes;
        // The whole data set is reported as changed, so every visible row is bound again from the
        // new list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6883816)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 6883816);
        }
        return com.sankuai.waimai.mach.utils.a.g(nodes) ? 0 : nodes.size();
    }

    protected static class RenderNodeHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public RenderNode node;
        public NodeViewFactory factory;

        public RenderNodeHolder(NodeViewFactory factory, View itemView) {
            // A Java constructor must call super first, so the item view is attached to the holder
            // even when a redirect then skips the rest.
            super(itemView);
            Object[] args = {factory, itemView};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 5238453)) {
                PatchProxy.accessDispatch(args, this, redirect, 5238453);
                return;
            }
            this.factory = factory;
        }

        public void bindNode(RenderNode node) {
            Object[] args = {node};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 16538400)) {
                PatchProxy.accessDispatch(args, this, redirect, 16538400);
                return;
            }
            // The node is kept so that unbindNode can find its view later.
            this.node = node;

            // A new view is created on each bind, so views from an earlier bind are removed first.
            ((ViewGroup) this.itemView).removeAllViews();
            View nodeView = factory.createView(node, false);
            if (nodeView != null) {
                YogaNode yogaNode = node.getYogaNode();
                // Yoga layout sizes are floats and the int cast truncates them, so a width of
                // 120.7 becomes 120 pixels. The node's layout must already be computed when it is
                // bound.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) yogaNode.getLayoutWidth(), (int) yogaNode.getLayoutHeight());
                lp.gravity = Gravity.CENTER;
                ((ViewGroup) this.itemView).addView(nodeView, lp);
            }
        }

        public void unbindNode() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 2104498)) {
                PatchProxy.accessDispatch(args, this, redirect, 2104498);
                return;
            }
            // Nothing is removed when no node was bound or the node has no Mach component. The
            // node reference stays set until the next bind replaces it.
            if (node != null && node.getMachComponent() != null) {
                ((ViewGroup) this.itemView).removeView(node.getView());
            }
        }


    }
}
