/*
 * List adapter that binds PoiItem rows into a name, an address and a distance text view, recycling
 * row views through a holder kept in each view's tag. When highlighted is set together with a
 * keyword, occurrences of the keyword in the name are formatted with a resource string and
 * rendered as HTML, and the address is prefixed with the district name. Each click logs an
 * analytics event carrying the 1-based row number and a source flag, then passes the item id to
 * the listener. The setters change fields that getView reads on every bind, so they affect rows
 * bound afterwards.
 */
package unnamed;

import android.app.Activity;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.mylib.BaseListAdapter;
import com.sankuai.merchant.selfsettled.data.PoiItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询POI相关搜索Adapter
 */
public class PoiItemAdapter extends BaseListAdapter<PoiItem> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * When true, turns on keyword formatting in names, the district prefix on addresses and source
     * 1 in click analytics.
     */
    public boolean highlighted;
    /**
     * Text formatted in names while highlighted; null turns the formatting off.
     */
    public String keyword;
    /**
     * Optional; clicks are still logged when it is null.
     */
    public OnPoiClickListener listener;

    public interface OnPoiClickListener {
        public void onPoiClick(int id);
    }

    static {
        com.meituan.android.paladin.a.c(-5249321343241249159L);
    }

    public PoiItemAdapter(Activity context, List<PoiItem> list) {
        super(context, com.meituan.android.paladin.a.d(R.layout.settle_claimpoi_list_item), list);
        Object[] objArr = {context, list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13286895)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13286895);
        } else {
            // Stores the activity in the inherited context field, which getView reads for the
            // highlight format string.
            this.context = context;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Object[] objArr = {new Integer(position), convertView, parent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3089331)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3089331);
        }
        PoiViewHolder holder;
        // A new view gets a fresh holder saved in its tag, and a recycled view hands its holder
        // back, so every text field below must be set on each call.
        if (convertView == null) {
            convertView = inflater.inflate(com.meituan.android.paladin.a.d(R.layout.settle_claimpoi_list_item), parent, false);
            holder = new PoiViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PoiViewHolder) convertView.getTag();
        }

        final PoiItem item = getItem(position);

        String name = item.getName();
        if (highlighted && keyword != null) {

            // The resource is a format string with a slot for the keyword. Every exact,
            // case-sensitive occurrence in the name is replaced with the formatted text, and the
            // whole name is then parsed as HTML.
            String keyColor = context.getResources().getString(R.string.selfsettled_claimpoi_highlight_keycolor);
            String createColorKeyword = String.format(keyColor, keyword);
            holder.nameView.setText(Html.fromHtml(name.replace(keyword, createColorKeyword)));

        } else {
            holder.nameView.setText(item.getName());
        }

        // Highlighted rows show the district name followed directly by the address, with no
        // separator.
        Spannable addressSpan = highlighted
                ? new SpannableString(item.getDistrictName() + item.getAddress())
                : new SpannableString(item.getAddress());

        Spannable span = new SpannableStringBuilder(addressSpan);

        holder.addressView.setText(span);

        if (item.isShowDistance() && !TextUtils.isEmpty(item.getDistance())) {
            holder.distanceView.setText(item.getDistance());
        } else {
            // clear the distance left over from a recycled row
            holder.distanceView.setText("");
        }

        // A new listener is set on each bind, so the captured position and item always match the
        // row shown now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> mapBidParams = new HashMap<>();
                // The row number is 1-based, so the first row reports 1.
                mapBidParams.put("text", position + 1);
                if (highlighted) {
                    mapBidParams.put("source", 1);
                } else {
                    mapBidParams.put("source", 0);
                }
                // Here "this" is the anonymous click listener, not the adapter.
                Analytics2.writeClick("merchant", this, "b_wx8duvn6", mapBidParams, "c_8rc95abj", v);
                if (listener != null) {
                    listener.onPoiClick(item.getId());
                }
            }
        });
        return convertView;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setListener(OnPoiClickListener listener) {
        this.listener = listener;
    }


    private static class PoiViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView nameView; // 名称
        public TextView addressView; // 地址
        public TextView distanceView; // 距离

        public PoiViewHolder(View convertView) {
            Object[] objArr = {convertView};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7814317)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7814317);
                return;
            }
            // Looked up once per inflated view; recycled rows reuse these references.
            nameView = (TextView) convertView.findViewById(R.id.poi_name);
            addressView = (TextView) convertView.findViewById(R.id.poi_address);
            distanceView = (TextView) convertView.findViewById(R.id.poi_distance);
        }
    }
}
