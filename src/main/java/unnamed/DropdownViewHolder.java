/*
 * Shows one dropdown row for a TreeNode2. The constructor inflates the row layout and caches its
 * text and arrow views. bind then fills them for a node and a flag z: the arrow shows on leaf rows
 * and the text turns bold. Both methods first ask PatchProxy.isSupport; if it agrees, they hand
 * the call to PatchProxy.accessDispatch and skip their own body.
 */
package unnamed;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class DropdownViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView contentText;
    public ImageView arrowView;

    static {
        com.meituan.android.paladin.a.c(1400611087548474007L);
    }

    public DropdownViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is still
        // passed so the root's layout params are resolved.
        super(LayoutInflater.from(parent.getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.layout_dropdown_item), parent, false));
        Object[] objArr = {parent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1855691)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1855691);
            return;
        }
        this.contentText = (TextView) this.itemView.findViewById(R.id.tv_content);
        this.arrowView = (ImageView) this.itemView.findViewById(R.id.iv_arrow);
    }

    public void bind(TreeNode2 treeNode, boolean z) {
        Object[] objArr = {treeNode, new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11747722)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11747722);
            return;
        }
        this.contentText.requestLayout();
        // Leaves keep the arrow's space when hidden (INVISIBLE). Nodes with children drop it
        // entirely (GONE), so their text can use that width.
        if (ListUtils3.isEmpty(treeNode.getSubList())) {
            this.arrowView.setVisibility(z ? View.VISIBLE : View.INVISIBLE);
        } else {
            this.arrowView.setVisibility(View.GONE);
        }
        this.contentText.setText(treeNode.getName());
        if (z) {
            // Typeface.defaultFromStyle(1) is BOLD and 0 is NORMAL, so z set means bold text. Both
            // branches set a style because a reused holder would otherwise keep the previous row's
            // weight.
            this.contentText.setTypeface(Typeface.defaultFromStyle(1));
        } else {
            this.contentText.setTypeface(Typeface.defaultFromStyle(0));
        }
    }
}
