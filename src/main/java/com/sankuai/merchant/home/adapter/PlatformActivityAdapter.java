/*
 * Shows platform activities as a cycling row of cards, each a little narrower than the pager.
 * setDetails stores the list and notifies the pager; getCount then reports Integer.MAX_VALUE for a
 * non-empty list. instantiateItem goes through createPage, which folds the position onto the list
 * by modulo, and createDetailView builds, fills and attaches each card. A card shows either a
 * signed-up tip or an introduction with a button and a deadline line measured against server time.
 * A tap on the button goes to the registered OnActivityClickListener with the card's list index.
 */
package com.sankuai.merchant.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.android.time.ServerTimeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.model.PlatformActivityModel;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.utils.CollectionUtils2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PlatformActivityAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Null until setDetails is called; getCount and getDetail treat null and empty alike.
     */
    private List<PlatformActivityModel.PlatformActivityDetailModel> details;
    private OnActivityClickListener listener;
    /**
     * One formatter shared by all instances, using the default locale and time zone. Its pattern
     * yields 14 characters, and the deadline span's end index depends on that length.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm:ss");

    static {
        PaladinResolver.record("1500ce36a55297a2f845571c587d4dc5");
    }

    public PlatformActivityAdapter(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4d1617cd8732992633912cf7db0f54e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4d1617cd8732992633912cf7db0f54e7");
            return;
        }
        this.context = context;
    }

    @Override // android.support.v4.view.PagerAdapter
    public Object instantiateItem(ViewGroup container, int position) {
        // The card is built, attached and returned by createPage, so the returned view also serves
        // as the page key.
        return createPage(container, position);
    }

    @Override // android.support.v4.view.PagerAdapter
    public int getCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cba0e7b2e8bd3b8c9f0983a77a2bd145", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cba0e7b2e8bd3b8c9f0983a77a2bd145")).intValue();
        }
        // A non-empty list gives an effectively endless count so the cards cycle. An empty or null
        // list gives zero pages, which keeps createPage from taking a modulo by zero.
        return (this.details == null || this.details.isEmpty()) ? 0 : Integer.MAX_VALUE;
    }

    public View createPage(ViewGroup container, int position) {
        Object[] objArr = {container, Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5462ad89ab932bced041c6625e733f33", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5462ad89ab932bced041c6625e733f33");
        }
        // Maps the pager position onto the list. With four details, position 9 shows index 1, and
        // the click listener later receives 1, not 9.
        int i = position % this.details.size();
        return createDetailView(container, this.details.get(i), i, true);
    }

    @Override // android.support.v4.view.PagerAdapter
    public void destroyItem(ViewGroup container, int position, Object object) {
        Object[] objArr = {container, Integer.valueOf(position), object};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "92a7bd91e9822d1cc3a018e3b47ad98a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "92a7bd91e9822d1cc3a018e3b47ad98a");
        } else {
            container.removeView((View) object);
        }
    }

    @Override // android.support.v4.view.PagerAdapter
    public float getPageWidth(int position) {
        // Each page takes 92.5% of the pager width, which leaves the rest for part of the
        // neighbouring card.
        return 0.925f;
    }

    @Override // android.support.v4.view.PagerAdapter
    public boolean isViewFromObject(View view, Object object) {
        // Keys are the card views returned by createPage.
        return view == object;
    }

    @Override // android.support.v4.view.PagerAdapter
    public int getItemPosition(Object object) {
        // Existing pages are rebuilt after notifyDataSetChanged so they show the current details.
        return POSITION_NONE;
    }

    public void setDetails(List<PlatformActivityModel.PlatformActivityDetailModel> details) {
        Object[] objArr = {details};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "849e037f81a1bdf0433ca29119c2a002", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "849e037f81a1bdf0433ca29119c2a002");
            return;
        }
        // The list is kept by reference. notifyDataSetChanged, together with POSITION_NONE from
        // getItemPosition, makes the pager drop and rebuild the cards it holds.
        this.details = details;
        notifyDataSetChanged();
    }

    public void setListener(OnActivityClickListener listener) {
        this.listener = listener;
    }

    public int getDetailCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "614ba39f804cf47519ea2657e014c103", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "614ba39f804cf47519ea2657e014c103")).intValue();
        }
        // Reports the real number of details, unlike getCount, which is Integer.MAX_VALUE for any
        // non-empty list.
        if (!CollectionUtils2.isEmpty(this.details)) {
            return this.details.size();
        }
        return 0;
    }

    public PlatformActivityModel.PlatformActivityDetailModel getDetail(int position) {
        Object[] objArr = {Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7b458ba132fd1f7e6e1a78a48c2fe96f", 4611686018427387904L)) {
            return (PlatformActivityModel.PlatformActivityDetailModel) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7b458ba132fd1f7e6e1a78a48c2fe96f");
        }
        if (this.details == null || this.details.isEmpty()) {
            return null;
        }
        // The argument must be a list index, not a raw pager position; List.get throws for an
        // index outside the list.
        return this.details.get(position);
    }

    public View createDetailView(ViewGroup container, final PlatformActivityModel.PlatformActivityDetailModel detail, final int position, boolean showDelivery) {
        Object[] objArr = {container, detail, Integer.valueOf(position), Byte.valueOf(showDelivery ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "360f5414713f5dfbd64c78db84c47866", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "360f5414713f5dfbd64c78db84c47866");
        }
        // The card is inflated unattached and then added to the container at the end of this
        // method, so a caller must not add the returned view again. position is only passed on to
        // the click listener.
        View inflate = LayoutInflater.from(this.context).inflate(PaladinResolver.resolve(R.layout.home_platform_activity_module_item), container, false);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.market_icon);
        TextView textView = (TextView) inflate.findViewById(R.id.market_title);
        TextView textView2 = (TextView) inflate.findViewById(R.id.market_content);
        TextView textView3 = (TextView) inflate.findViewById(R.id.market_jump);
        TextView textView4 = (TextView) inflate.findViewById(R.id.market_end_time);
        View findViewById = inflate.findViewById(R.id.market_deliver);
        TextView textView5 = (TextView) inflate.findViewById(R.id.market_success_tip);
        // The icon is loaded through ImageLoader2 and cropped to a circle.
        ImageLoader2.getInstance().load(detail.getIconUrl()).asCircle().into(imageView);
        textView.setText(detail.getTitle());
        // showDelivery only switches the market_deliver view; createPage always passes true.
        if (showDelivery) {
            findViewById.setVisibility(View.VISIBLE);
        } else {
            findViewById.setVisibility(View.GONE);
        }
        // A signed-up activity hides the button and the introduction, shows the success tip, and
        // uses the deadline line for the edit tip at 14sp.
        if (detail.isSignUp()) {
            textView3.setVisibility(View.GONE);
            textView2.setVisibility(View.GONE);
            textView5.setVisibility(View.VISIBLE);
            textView5.setText(detail.getSignUpTip());
            textView4.setText(detail.getSignUpEditTip());
            textView4.setTextSize(14.0f);
        } else {
            textView3.setText(detail.getBtnName());
            textView3.setVisibility(View.VISIBLE);
            textView2.setVisibility(View.VISIBLE);
            textView2.setText(detail.getIntroduction());
            textView5.setVisibility(View.GONE);
            long serverTime = ServerTimeUtils.getServerTime();
            // Holds the milliseconds left until the detail's end timestamp, measured against
            // server time rather than the device clock.
            long endTimestamp = detail.getEndTimestamp() - serverTime;
            textView4.setTextSize(12.0f);
            // Zero or negative time left clears the deadline line.
            if (endTimestamp > 0) {
                String str = null;
                // start and length are the start and end indexes of the coloured span in the text
                // built below.
                int start = 5;
                int length = 0;
                // More than three days left: show remaining days, rounded to the nearest day
                if (endTimestamp > 259200000) {
                    // Counts whole days left and adds one when the remainder exceeds half a day.
                    // For 3.6 days (311040000 ms) that gives 3 with a 0.6-day remainder, shown as
                    // 4. A remainder of exactly half a day rounds down.
                    long j = endTimestamp / 86400000;
                    if (endTimestamp % 86400000 > 43200000) {
                        j++;
                    }
                    // The prefix before the number is five characters and a space, so the span
                    // from index 5 to the end colours the space, the day count and the unit.
                    String str2 = "距报名结束 " + j + " 天";
                    length = str2.length();
                    str = str2;
                } else {
                    // At three days or less, the absolute end time is shown instead. The span
                    // starts at 0 and ends before the five-character suffix, which covers the
                    // 14-character date; in a 19-character string it runs from 0 to 14.
                    String format = dateFormat.format(new Date(detail.getEndTimestamp()));
                    str = format + " 截止报名";
                    length = str.length() - 5;
                    start = 0;
                }
                SpannableString spannableString = new SpannableString(str);
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of
                // the span is not coloured.
                spannableString.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.color_FF6633)), start, length, 33);
                textView4.setText(spannableString);
            } else {
                textView4.setText("");
            }
        }
        // A button click reaches the listener with this card's list index, and nothing happens if
        // no listener is set. The button is hidden for signed-up activities.
        textView3.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                Object[] objArr2 = {v};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "c448649528b75ec49ee0a43667a30161", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "c448649528b75ec49ee0a43667a30161");
                } else if (PlatformActivityAdapter.this.listener != null) {
                    PlatformActivityAdapter.this.listener.onActivityClick(v, detail, position);
                }
            }
        });
        container.addView(inflate);
        return inflate;
    }

    public interface OnActivityClickListener {
        /**
         * Receives the clicked button, the detail behind its card and that detail's list index.
         */
        void onActivityClick(View view, PlatformActivityModel.PlatformActivityDetailModel platformActivityDetailModel, int i);
    }
}
