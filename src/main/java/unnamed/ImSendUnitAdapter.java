/*
 * Feeds an AdapterView from a list of ImSendUnitDo records and draws each record as one of three
 * row layouts. getItemViewType maps a record's imSendUnitType to row type 0, 1 or 2. On first use,
 * getView inflates the layout for that type and stores a holder of its child views as a keyed tag.
 * On reuse it reads that holder back, then fills in title, prices, description and a cover image
 * loaded through Picasso. setItems swaps in a whole new list and asks the attached views to
 * redraw.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.models.ImSendUnitDo;
import com.sankuai.meituan.merchant.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImSendUnitAdapter extends BaseAdapter {
    static {
        com.meituan.android.paladin.a.c(-3336822765145945984L);
    }

    /**
     * Used for resources and colors while binding, and by Picasso to start each image load.
     */
    public Context context;
    public LayoutInflater inflater;
    public LinearLayout container = null;
    /**
     * Backing list, read directly by position, so it must not be null once the widget asks for
     * rows; the constructor and setItems keep the caller's list itself rather than a copy.
     */
    public ArrayList<ImSendUnitDo> items = new ArrayList<ImSendUnitDo>();
    public int viewTypeCount = 3;
    public int viewTypeTuan = 0;
    public int viewTypeTaocan = 1;
    public int viewTypeSelectCase = 2 ;

    /**
     * Because the caller's list is kept as is, later changes to it show on screen only after
     * notifyDataSetChanged runs.
     */
    public ImSendUnitAdapter(Context context, ArrayList<ImSendUnitDo> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Replaces the list and triggers a redraw; a null list makes the next getCount throw a
     * NullPointerException.
     */
    public void setItems(ArrayList<ImSendUnitDo> itemList){
        this.items = itemList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // 3 is a set-meal item, 4 and 7 are case items, everything else is a group-buy item
        int type = 0;
        ImSendUnitDo item = items.get(position);
        // Example: imSendUnitType 7 falls through to the case 4 branch and yields row type 2,
        // while 1 or 5 keep the default 0.
        switch (item.imSendUnitType){
            case 3:
                type = 1;
                break;
            case 4:
            case 7:
                type = 2;
                break;
        }
        return type;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id points to a different record after the list is
        // replaced.
        return i;
    }

    /**
     * Works in two passes: first create or fetch the holder for this row type, then bind the
     * record's fields into that holder's views.
     */
    @Override
    public View getView(int position, View convertView,
            ViewGroup parent) {
        ImSendUnitDo unit = items.get(position);
        View view = convertView;
        int itemType = getItemViewType(position);
        TuanItemHolder tuanItemHolder = null;
        TaocanItemHolder taocanItemHolder = null;
        SelectCaseHolder selectCaseHolder = null;

        // New row: inflate the layout for this type with no parent and attach a holder, so that
        // later reuse skips the findViewById lookups.
        if (null == convertView) {
            switch (itemType){
                case 0:
                    tuanItemHolder = new TuanItemHolder();
                    view = this.inflater.inflate(com.meituan.android.paladin.a.d(R.layout.select_tuanitem_layout), null);
                    tuanItemHolder.setCoverImage((ImageView) view.findViewById(R.id.tuancoverimage));
                    tuanItemHolder.setTitleText((TextView) view.findViewById(R.id.tuan_nametv));
                    tuanItemHolder.setSalePriceText((TextView) view.findViewById(R.id.tuan_maketprice));
                    tuanItemHolder.setMarketPriceText((TextView) view.findViewById(R.id.tuan_originprice));
                    // The holder is stored under a view-id key rather than the plain tag, so the
                    // reuse branch must read it with the same key (tuan_maketprice for this type).
                    view.setTag(R.id.tuan_maketprice, tuanItemHolder);
                    break;
                case 1:
                    taocanItemHolder = new TaocanItemHolder();
                    view = this.inflater.inflate(com.meituan.android.paladin.a.d(R.layout.select_taocan_item_layout), null);
                    taocanItemHolder.setCoverImage((ImageView) view.findViewById(R.id.taocan_coverimage));
                    taocanItemHolder.setTitleText((TextView) view.findViewById(R.id.taocan_nametv));
                    taocanItemHolder.setSalePriceText((TextView) view.findViewById(R.id.taocan_maketprice));
                    taocanItemHolder.setMarketPriceText((TextView) view.findViewById(R.id.taocan_originprice));
                    taocanItemHolder.setDescText((TextView) view.findViewById(R.id.taocan_des_tv));
                    // Set-meal holders are keyed by taocan_coverimage; the reuse branch reads them
                    // with that same key.
                    view.setTag(R.id.taocan_coverimage, taocanItemHolder);
                    break;
                case 2:
                    selectCaseHolder = new SelectCaseHolder();
                    view = this.inflater.inflate(com.meituan.android.paladin.a.d(R.layout.select_case_layout), null);
                    selectCaseHolder.setCoverImageView((ImageView) view.findViewById(R.id.select_case_coverimage));
                    selectCaseHolder.setNameText((TextView) view.findViewById(R.id.select_case_nametv));
                    selectCaseHolder.setDesText((TextView) view.findViewById(R.id.case_des_tv));
                    // Case holders are keyed by select_case_coverimage; this is the last case, so
                    // the missing break changes nothing.
                    view.setTag(R.id.select_case_coverimage, selectCaseHolder);
            }
        }else {
            // Recycled row: since the view type count is declared, the framework hands back only a
            // view of the same type, so the tag under that type's key holds the matching holder
            // class.
            switch (itemType){
                case 0:
                    tuanItemHolder = (TuanItemHolder) view
                            .getTag(R.id.tuan_maketprice);
                    break;
                case 1:
                    taocanItemHolder = (TaocanItemHolder) view
                            .getTag(R.id.taocan_coverimage);
                    break;
                case 2:
                    selectCaseHolder = (SelectCaseHolder) view
                            .getTag(R.id.select_case_coverimage);
                    break;
            }
        }

        switch (itemType){
            case 0:
                tuanItemHolder.getTitleText().setText(unit.title);
                // The sale price is always shown, as "¥" followed by PriceFormatter's output.
                tuanItemHolder.getSalePriceText().setText("¥"+ PriceFormatter.format(unit.salePrice));
                // The market price is shown only when the sale price is above zero; otherwise it
                // is made INVISIBLE rather than GONE, so the row keeps its layout space.
                if(unit.salePrice > 0){
                    SpannableStringBuilder sb = new SpannableStringBuilder();

                    // For "¥ 99" the strike starts at index 1 and covers only " 99", while the
                    // hint text size and light gray color span the whole string.
                    SpannableString spannableString = new SpannableString("¥ " + PriceFormatter.format(unit.marketPrice));
                    spannableString.setSpan(new StrikethroughSpan(), 1, spannableString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.parrot_text_size_hint)), 0, spannableString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.parrot_light_gray)), 0, spannableString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    sb.append(spannableString);
                    tuanItemHolder.getMarketPriceText().setText(spannableString);
                    // Setting VISIBLE again is needed because a recycled row may have been hidden
                    // by an earlier zero-price item.
                    tuanItemHolder.getMarketPriceText().setVisibility(View.VISIBLE);
                } else {
                    tuanItemHolder.getMarketPriceText().setVisibility(View.INVISIBLE);
                }
                // Loads imageUrl into the holder's cover ImageView, passing the placeholder_error
                // drawable resource along in the chain.
                Picasso.L0(context).x0(unit.imageUrl)
                        .D(com.meituan.android.paladin.a.d(R.drawable.placeholder_error))
                        .Q(tuanItemHolder.getCoverImage())
                ;
                break;
            case 1:
                // Same binding as the group-buy row, plus the description text.
                taocanItemHolder.getTitleText().setText(unit.title);
                taocanItemHolder.getSalePriceText().setText("¥"+PriceFormatter.format(unit.salePrice));
                if(unit.salePrice > 0){
                    SpannableStringBuilder sb = new SpannableStringBuilder();

                    SpannableString spannableString = new SpannableString("¥ " + PriceFormatter.format(unit.marketPrice));
                    spannableString.setSpan(new StrikethroughSpan(), 1, spannableString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.parrot_text_size_hint)), 0, spannableString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.parrot_light_gray)), 0, spannableString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    sb.append(spannableString);
                    taocanItemHolder.getMarketPriceText().setText(spannableString);
                    taocanItemHolder.getMarketPriceText().setVisibility(View.VISIBLE);
                } else {
                    taocanItemHolder.getMarketPriceText().setVisibility(View.INVISIBLE);
                }
                // The description is set on every bind, so a recycled row never keeps the previous
                // record's text.
                taocanItemHolder.getDescText().setText(unit.desc);
                Picasso.L0(context).x0(unit.imageUrl)
                        .D(com.meituan.android.paladin.a.d(R.drawable.placeholder_error))
                        .Q(taocanItemHolder.getCoverImage())
                ;
                break;
            // Case rows carry no prices, only a title, a description and a cover image.
            case 2:
                selectCaseHolder.getNameText().setText(unit.title);
                selectCaseHolder.getDesText().setText(unit.desc);
                Picasso.L0(context).x0(unit.imageUrl)
                        .D(com.meituan.android.paladin.a.d(R.drawable.placeholder_error))
                        .Q(selectCaseHolder.getCoverImageView())
                ;
                break;
        }

        return view;
    }

    /**
     * Child views of a group-buy row, looked up once at inflation and reused on every later bind
     * of that view.
     */
    static class TuanItemHolder {
        public ImageView coverImage;
        public TextView titleText;
        public TextView salePriceText;
        public TextView marketPriceText;

        public ImageView getCoverImage() {
            return coverImage;
        }

        public void setCoverImage(ImageView coverImage) {
            this.coverImage = coverImage;
        }

        public TextView getTitleText() {
            return titleText;
        }

        public void setTitleText(TextView titleText) {
            this.titleText = titleText;
        }

        public TextView getSalePriceText() {
            return salePriceText;
        }

        public void setSalePriceText(TextView salePriceText) {
            this.salePriceText = salePriceText;
        }

        public TextView getMarketPriceText() {
            return marketPriceText;
        }

        public void setMarketPriceText(TextView marketPriceText) {
            this.marketPriceText = marketPriceText;
        }
    }
    /**
     * Child views of a set-meal row: the same four as a group-buy row plus the description
     * TextView.
     */
    static class TaocanItemHolder {
        public ImageView coverImage;
        public TextView titleText;
        public TextView salePriceText;
        public TextView marketPriceText;
        public TextView descText;

        public ImageView getCoverImage() {
            return coverImage;
        }

        public void setCoverImage(ImageView coverImage) {
            this.coverImage = coverImage;
        }

        public TextView getTitleText() {
            return titleText;
        }

        public void setTitleText(TextView titleText) {
            this.titleText = titleText;
        }

        public TextView getSalePriceText() {
            return salePriceText;
        }

        public void setSalePriceText(TextView salePriceText) {
            this.salePriceText = salePriceText;
        }

        public TextView getMarketPriceText() {
            return marketPriceText;
        }

        public void setMarketPriceText(TextView marketPriceText) {
            this.marketPriceText = marketPriceText;
        }

        public TextView getDescText() {
            return descText;
        }

        public void setDescText(TextView descText) {
            this.descText = descText;
        }
    }
    /**
     * Child views of a case row; the cover getter and setter are named differently from the other
     * two holders.
     */
    static class SelectCaseHolder {
        public ImageView coverImage;
        public TextView nameText;
        public TextView desText;

        public TextView getNameText() {
            return nameText;
        }

        public void setNameText(TextView nameText) {
            this.nameText = nameText;
        }

        public TextView getDesText() {
            return desText;
        }

        public void setDesText(TextView desText) {
            this.desText = desText;
        }

        public ImageView getCoverImageView() {
            return coverImage;
        }

        public void setCoverImageView(ImageView coverImage) {
            this.coverImage = coverImage;
        }
    }
}
