/*
 * A paging list adapter that binds each deal-review summary, held in a DPObject, to one row:
 * average score, review count with a label, short title, price with a currency sign and sale start
 * date. Rows are built through the PagingLoader given to the superclass, and convert runs per row.
 */
package unnamed;

import android.content.Context;

import android.view.View;
import com.dianping.archive.DPObject;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class DealCommentAdapter extends PagingListAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(1317909649556243130L);
    }

    @Override
    public void convert(ViewHolder3 viewHolder3, Object obj) {
        Object[] objArr = {viewHolder3, obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2762383)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2762383);
            return;
        }
        // The item is cast without a check, so an item that is not a DPObject throws
        // ClassCastException.
        DPObject dPObject = (DPObject) obj;
        // The five setText3 calls chain on each call's return value; ReviewAmount is read with v,
        // so a count of 12 shows as "12条评价", and Price gets a "￥" prefix, so 25 shows as "￥25".
        viewHolder3.setText3(R.id.score_textView, dPObject.B("AvgScore")).setText3(R.id.comment_count_textView, dPObject.v("ReviewAmount") + "条评价").setText3(R.id.comment_quan_title, dPObject.B("DealGroupShortTitle")).setText3(R.id.comment_quan_price, "￥" + dPObject.B("Price")).setText3(R.id.comment_quan_date, dPObject.B("SaleBeginDate"));
        // With zero or fewer reviews the arrow is INVISIBLE, so it keeps its space. Any
        // positive count makes it VISIBLE.
        if (dPObject.v("ReviewAmount") <= 0) {
            viewHolder3.getView(R.id.arrow_imageview).setVisibility(View.INVISIBLE);
        } else {
            viewHolder3.getView(R.id.arrow_imageview).setVisibility(View.VISIBLE);
        }
    }

    public DealCommentAdapter(Context context, int i, PagingLoader pagingLoader) {
        super(context, i, pagingLoader);
        Object[] objArr = {context, Integer.valueOf(i), pagingLoader};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15531021)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15531021);
        }
    }
}
