package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.yoga.YogaNode;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.mach.node.RenderNode;

import java.util.List;

/**
 * Adapter that shows each RenderNode in its own FrameLayout cell. The node's view is built by the
 * NodeViewFactory at bind time.
 */
public class RenderNodeAdapter2 extends RecyclerView.Adapter<RenderNodeAdapter2.RenderNodeViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public NodeViewFactory renderCallback;
    public List<RenderNode> nodes;
    /**
     * When true, binding removes the cell's earlier child views before adding the new one. It is
     * read only when a holder is created, so a change affects only holders created afterwards.
     */
    public boolean replaceChildren = true;

    static {
        com.meituan.android.paladin.a.c(3962362180011527545L);
    }

    public RenderNodeAdapter2(@NonNull List<RenderNode> renderNodes, NodeViewFactory handler) {
        Object[] objArr = {renderNodes, handler};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a patch is registered for this method, the patch runs instead and the body below is
        // skipped. The same guard opens the other methods.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12447327)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12447327);
            return;
        }
        this.nodes = renderNodes;
        this.renderCallback = handler;
    }

    @Override
    public void onBindViewHolder(@NonNull RenderNodeViewHolder holder, int position) {
        Object[] objArr = {holder, Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14733148)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14733148);
            return;
        }
        // A null lookup result skips binding, so the cell keeps whatever views it already holds.
        final RenderNode node = com.sankuai.waimai.mach.utils.a.c(this.nodes, position);
        if (node != null) {
            holder.bindNode(node);
        }
    }

    @NonNull
    @Override
    public RenderNodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect2, 12378549)) {
            return (RenderNodeViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect2, 12378549);
        }
        // Child views are not clipped to the cell, so a centred child sized from its layout can
        // draw past the cell's edges.
        FrameLayout frameLayout = new FrameLayout(parent.getContext());
        frameLayout.setClipChildren(false);
        // The current replaceChildren value is fixed into the holder here.
        return new RenderNodeViewHolder(renderCallback, frameLayout, replaceChildren);
    }

    @Override
    public void onViewRecycled(RenderNodeViewHolder holder) {
        Object[] objArr = {holder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10099429)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10099429);
            return;
        }
        super.onViewRecycled(holder);
        // Releases the component of the node last bound to this holder.
        if (holder != null) {
            holder.unbindNode();
        }
    }

    public void setNodes(List<RenderNode> newNodes) {
        Object[] objArr = {newNodes};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7138188)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7138188);
            return;
        }
        // The list is kept by reference, not copied.
        this.nodes = newNodes;
        // Every visible row is rebound, because the adapter gives no finer change information.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4354584)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4354584)).intValue();
        }
        // The count is 0 whenever the helper check on the list fails.
        return com.sankuai.waimai.mach.utils.a.j(this.nodes) ? this.nodes.size() : 0;
    }

    public void setReplaceChildren(boolean replaceChildren) {
        this.replaceChildren = replaceChildren;
    }

    /**
     * Holds one cell and remembers the node last bound to it, so that node can be released on
     * recycle.
     */
    static protected class RenderNodeViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public NodeViewFactory handler;
        public RenderNode node;
        public boolean replaceChildren;

        public RenderNodeViewHolder(NodeViewFactory renderCallback, View itemView, boolean replaceChildren) {
            super(itemView);
            Object[] objArr = {renderCallback, itemView, Byte.valueOf(replaceChildren ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3179608)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3179608);
                return;
            }
            this.handler = renderCallback;
            this.replaceChildren = replaceChildren;
        }

        public void bindNode(RenderNode node) {
            Object[] objArr = {node};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3343107)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3343107);
                return;
            }
            // The node is stored before the view is built, so unbindNode can reach it even when no
            // view is created.
            this.node = node;
            final View view = this.handler.createView(node, false);
            // With no view, the cell is left untouched and may still show children from an earlier
            // binding.
            if (view == null) {
                return;
            }
            YogaNode yogaNode = node.getYogaNode();
            // Width and height come from the Yoga layout, truncated to whole pixels. For example,
            // 120.7 becomes 120.
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) yogaNode.getLayoutWidth(), (int) yogaNode.getLayoutHeight());
            // 17 is Gravity.CENTER, which is CENTER_HORIZONTAL (1) combined with CENTER_VERTICAL
            // (16).
            layoutParams.gravity = 17;
            // Without this step, each bind adds one more child, so a recycled cell collects views
            // from earlier bindings.
            if (this.replaceChildren) {
                ((ViewGroup) this.itemView).removeAllViews();
            }
            ((ViewGroup) this.itemView).addView(view, layoutParams);
        }

        public void unbindNode() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8535478)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8535478);
            } else if (this.node != null && this.node.getMachComponent() != null) {
                this.node.getMachComponent().I(null);
            }
        }
    }
}
