/*
 * Feeds comment records into a RecyclerView list that also carries headers and footers through
 * HeaderFooterAdapter. Each CommentDetailHolder receives the image, reply, summary and column
 * flags and the click listener when it is created. The editable and image flags are also applied
 * again on every bind. replaceRecords swaps the records as a whole and refreshes the list. Setters
 * should run before the list first creates holders if every row is to see the same settings.
 */
package com.sankuai.merchant.comment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.model.CommentDetailModel;
import com.sankuai.merchant.comment.view.CommentDetailHolder;
import com.sankuai.merchant.comment.view.CommentDetailView;
import com.sankuai.merchant.platform.fast.baseui.adapter.HeaderFooterAdapter;

import java.util.List;

public class CommentDetailAdapter extends HeaderFooterAdapter<CommentDetailModel.RecordsEntity> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Captured by each holder at creation, so a listener set after holders exist does not reach
     * them.
     */
    private CommentDetailView.CommentDetailItemListener clickListener;
    private boolean editable;
    private boolean showImage;
    private boolean showReply;
    /**
     * Only the three-argument constructor sets this field; it is separate from the inherited
     * showSummary(true) call that every constructor makes.
     */
    private boolean showSummary;
    /**
     * True only when the adapter is built with the int constructor and the value 1.
     */
    private boolean singleColumn;

    static {
        b.a("742479ee19fbb835ee6ff279f9470771");
    }

    public void setListener(CommentDetailView.CommentDetailItemListener commentDetailItemListener) {
        this.clickListener = commentDetailItemListener;
    }

    /**
     * Delegates to the two-argument form with replies hidden; the patch check below runs only
     * after that constructor has already set the fields.
     */
    public CommentDetailAdapter(boolean z) {
        this(z, false);
        Object[] objArr = {Byte.valueOf(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e7244d28ff79641bc884a1bb537fe27b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e7244d28ff79641bc884a1bb537fe27b");
            return;
        }
    }

    public CommentDetailAdapter(int i) {
        boolean z = true;
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b448ab88ce83bfa587c744f36855e0aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b448ab88ce83bfa587c744f36855e0aa");
            return;
        }
        this.editable = false;
        // Example: 1 gives singleColumn true, while 0 or 2 give false; the image and reply flags
        // stay false with this constructor.
        this.singleColumn = i != 1 ? false : z;
        showSummary(true);
    }

    public CommentDetailAdapter(boolean z, boolean z2) {
        Object[] objArr = {new Byte(z ? (byte) 1 : 0), new Byte(z2 ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9392e2a58808751679699214131e01f1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9392e2a58808751679699214131e01f1");
            return;
        }
        this.editable = false;
        this.showImage = z;
        this.showReply = z2;
        showSummary(true);
    }

    public CommentDetailAdapter(boolean z, boolean z2, boolean z3) {
        Object[] objArr = {new Byte(z ? (byte) 1 : 0), new Byte(z2 ? (byte) 1 : 0), new Byte(z3 ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c152d10ece40bea04f1f55d32b65cc31", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c152d10ece40bea04f1f55d32b65cc31");
            return;
        }
        this.editable = false;
        this.showImage = z;
        this.showReply = z2;
        this.showSummary = z3;
        showSummary(true);
    }

    /**
     * Replaces the whole record list; a null list leaves it empty, and notifyDataSetChanged
     * redraws every row.
     */
    public void replaceRecords(List<CommentDetailModel.RecordsEntity> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4f88b871ff432004a9c6212f2da038e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4f88b871ff432004a9c6212f2da038e7");
            return;
        }
        this.items.clear();
        if (list != null) {
            this.items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Read on each bind, so it takes effect for rows bound after the call.
     */
    public void setEditable(boolean z) {
        this.editable = z;
    }

    /**
     * Affects both holders created afterward and every later bind.
     */
    public void setShowImage(boolean z) {
        this.showImage = z;
    }

    /**
     * The view type i is ignored: every row gets a CommentDetailHolder built from the current
     * flags.
     */
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        Object[] objArr = {viewGroup, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2bf735f1513606b35e9e00c299590c4a", 4611686018427387904L)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2bf735f1513606b35e9e00c299590c4a");
        }
        return new CommentDetailHolder(viewGroup, this.showImage, this.showReply, this.clickListener, this.showSummary, this.singleColumn);
    }

    /**
     * Assumes tVar came from createItemViewHolder; any other holder type throws ClassCastException
     * at the cast.
     */
    @Override
    public void bindItem(RecyclerView.ViewHolder tVar, CommentDetailModel.RecordsEntity recordsEntity, int i) {
        Object[] objArr = {tVar, recordsEntity, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "da16b5c1437fc7ef7cff4cd0a95bb618", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "da16b5c1437fc7ef7cff4cd0a95bb618");
            return;
        }
        ((CommentDetailHolder) tVar).bindRecord(recordsEntity, this.editable, this.showImage);
    }
}
