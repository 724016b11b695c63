/*
 * Renders the last-level rows of a two-level drop-down. Each row shows a name, a check mark for
 * the selected entry and, when the item's data is a Poi with extra info, a score icon, score text
 * and VIP image. The three-argument constructor installs an anonymous TwoLevelDropDownPresenter as
 * the child adapter. Its getView inflates or recycles a row, fills it through bindView and
 * attaches a click listener that selects the row's tag, collapses the drop-down and then notifies
 * its item-click listener. Selection checks in both binding and clicking go through isSameTag
 * against the presenter's getSelectedTag.
 */
package com.sankuai.merchant.home.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.aspectj.ExceptionReporter;
import com.sankuai.merchant.home.model.PoiList;
import com.sankuai.merchant.home.util.HomeUtils;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.fast.widget.dropdown.TwoLevelDropDown;
import com.sankuai.merchant.platform.utils.CollectionUtils2;

import unnamed.DropDownItem2;
import unnamed.TwoLevelDropDownPresenter;

public class HomeTwoLevelDropDown extends TwoLevelDropDown {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResolver.trace("bba0d8fc4b63022b0e21334d2734e13c");
    }

    /**
     * 子代holder
     */
    public static class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView nameView;
        public ImageView selectView;
        public ImageView bizIconView;
        public TextView bizDescView;
        public ImageView bizContentView;

        /**
         * Looks up each row sub-view once so getView can reuse them through the view's tag instead
         * of searching the hierarchy on every bind; the inflated layout must contain all five ids,
         * otherwise the matching fields are null and bindView fails when it touches them.
         */
        public ViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.object_name);
            selectView = (ImageView) view.findViewById(R.id.img_select);
            bizIconView = (ImageView) view.findViewById(R.id.img_biz_icon);
            bizDescView = (TextView) view.findViewById(R.id.text_biz_desc);
            bizContentView = (ImageView) view.findViewById(R.id.img_biz_content);
        }
    }


    /**
     * The one- and two-argument constructors both chain down to the three-argument one, so the
     * adapter is installed however the view is created, from code or from XML.
     */
    public HomeTwoLevelDropDown(Context context) {
        this(context, null);
    }

    public HomeTwoLevelDropDown(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTwoLevelDropDown(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The presenter gets this drop-down so its click handler can reach it as dropDown to
        // collapse it and fetch the item-click listener.
        setChildAdapter(new TwoLevelDropDownPresenter(context, this) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public View getView(final int i, View view, ViewGroup viewGroup) {
                ViewHolder viewHolder;
                // When PatchProxy reports support for this method, the call is handed to
                // accessDispatch and its result returned instead of running the body below;
                // onClick, bindView and isSameTag open with the same check.
                if (PatchProxy.isSupport(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, "edd01202690ba6b9626d300e308c95a8", 4611686018427387904L)) {
                    return (View) PatchProxy.accessDispatch(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, "edd01202690ba6b9626d300e308c95a8");
                }
                // A null convertView means no row is available to recycle, so a new one is
                // inflated and its holder stored as the tag; a recycled view is assumed to carry a
                // ViewHolder tag from this same branch.
                if (view == null) {
                    // "context" here is the adapter's own context field
                    view = LayoutInflater.from(context)
                            .inflate(PaladinResolver.resolve(R.layout.home_biz_mt_dropdown_last_level_row), viewGroup, false);
                    viewHolder = new ViewHolder(view);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) view.getTag();
                }
                bindView(viewHolder, i);
                // The listener is replaced on every bind so it captures the current position i,
                // not the position the recycled view held before.
                view.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "3e44fc77bd4770c0938869c3777a404f", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "3e44fc77bd4770c0938869c3777a404f");
                            return;
                        }
                        // Checked again at click time because the item list may have shrunk since
                        // the row was bound.
                        if (items != null && i < items.size()) {
                            Object uniqueTag = items.get(i).getUniqueTag();
                            // Tapping the row that is already selected does nothing unless
                            // allowReselect is set.
                            if (allowReselect || !isSameTag(uniqueTag)) {
                                // The tag is selected before the listener runs, so a listener that
                                // reads getSelectedTag already sees the new choice.
                                selectTag(uniqueTag);
                                dropDown.collapse();
                                if (dropDown.getOnItemClickListener() != null) {
                                    dropDown.getOnItemClickListener()
                                            .onItemClick(items.get(i));
                                }
                            }
                        }
                    }
                });
                return view;
            }

            // Fills a row from the item at position i.
            private void bindView(ViewHolder viewHolder, int i) {
                if (PatchProxy.isSupport(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, false, "d85b4ffe4808da1a8d5c3984282f6140", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, false, "d85b4ffe4808da1a8d5c3984282f6140");
                } else if (i >= 0 && !CollectionUtils2.isEmpty(items)) {
                    DropDownItem2 dropDownItem = items.get(i);
                    String nameString = dropDownItem.nameString();
                    if (TextUtils.isEmpty(nameString)) {
                        nameString = "";
                    }
                    viewHolder.nameView.setText(nameString);
                    Object uniqueTag = dropDownItem.getUniqueTag();
                    Object data = dropDownItem.getData();
                    // Any data that is not a Poi falls to the final else branch, which hides all
                    // three extra views.
                    PoiList.CityPoiList.Poi poi = data instanceof PoiList.CityPoiList.Poi ? (PoiList.CityPoiList.Poi) data : null;
                    if (poi != null) {
                        if (poi.getExtraInfo() != null) {
                            String extraRosUrl = poi.getExtraRosUrl();
                            // This URL check is provisional: the score checks below set the icon's
                            // final visibility, so a non-zero score shows the icon even when the
                            // URL is empty.
                            viewHolder.bizIconView.setVisibility(TextUtils.isEmpty(extraRosUrl) ? View.GONE : View.VISIBLE);
                            String extraRosScore = poi.getExtraRosScore();
                            // With no score, the icon and text are hidden whatever the URL holds.
                            if (TextUtils.isEmpty(extraRosScore)) {
                                viewHolder.bizDescView.setVisibility(View.GONE);
                                viewHolder.bizIconView.setVisibility(View.GONE);
                            } else {
                                try {
                                    // A score that parses to zero, such as "0" or "0.00", hides
                                    // the icon and text; "4.8" shows both, with the text set to
                                    // the raw string.
                                    if (Float.parseFloat(extraRosScore) == 0.0f) {
                                        viewHolder.bizDescView.setVisibility(View.GONE);
                                        viewHolder.bizIconView.setVisibility(View.GONE);
                                    } else {
                                        viewHolder.bizDescView.setVisibility(View.VISIBLE);
                                        viewHolder.bizIconView.setVisibility(View.VISIBLE);
                                        viewHolder.bizDescView.setTypeface(HomeUtils.getTypeface(HomeTwoLevelDropDown.this.getContext()));
                                        ImageLoader2.getInstance().load(extraRosUrl).into(viewHolder.bizIconView);
                                        viewHolder.bizDescView.setText(extraRosScore);
                                    }
                                } catch (Exception e) {
                                    ExceptionReporter.getInstance().report(e);
                                    viewHolder.bizDescView.setVisibility(View.VISIBLE);
                                    viewHolder.bizIconView.setVisibility(View.VISIBLE);
                                    viewHolder.bizDescView.setTypeface(HomeUtils.getTypeface(HomeTwoLevelDropDown.this.getContext()));
                                    ImageLoader2.getInstance().load(extraRosUrl).into(viewHolder.bizIconView);
                                    viewHolder.bizDescView.setText(extraRosScore);
                                }
                            }
                            // The VIP image is hidden only when its URL is empty, independent of
                            // the score.
                            viewHolder.bizContentView.setVisibility(TextUtils.isEmpty(poi.getExtraRosVIP())
                                    ? View.GONE
                                    : View.VISIBLE);
                            ImageLoader2.getInstance().load(poi.getExtraRosVIP()).into(viewHolder.bizContentView);
                        } else {
                            // Every branch sets all three extra views explicitly because rows are
                            // recycled and would otherwise keep the previous item's state.
                            viewHolder.bizIconView.setVisibility(View.GONE);
                            viewHolder.bizDescView.setVisibility(View.GONE);
                            viewHolder.bizContentView.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.bizIconView.setVisibility(View.GONE);
                        viewHolder.bizDescView.setVisibility(View.GONE);
                        viewHolder.bizContentView.setVisibility(View.GONE);
                    }
                    // The selected row gets the check mark, bold name in the selected colour and
                    // full opacity, then returns early so the unselected styling below never
                    // overrides it.
                    if (isSameTag(uniqueTag)) {
                        viewHolder.selectView.setVisibility(View.VISIBLE);
                        viewHolder.nameView
                                .setTextColor(context.getResources().getColor(R.color.city_select_title));
                        viewHolder.nameView.setTypeface(Typeface.DEFAULT_BOLD);
                        viewHolder.bizDescView.setTextColor(HomeTwoLevelDropDown.this.getContext()
                                .getResources()
                                .getColor(R.color.color_111111));
                        ViewCompat.setAlpha(viewHolder.bizIconView, 1.0f);
                        ViewCompat.setAlpha(viewHolder.bizDescView, 1.0f);
                        ViewCompat.setAlpha(viewHolder.bizContentView, 1.0f);
                        return;
                    }
                    // Unselected rows dim the extra views to half opacity and reset the name
                    // typeface and colours a recycled selected row may still carry.
                    ViewCompat.setAlpha(viewHolder.bizIconView, 0.5f);
                    ViewCompat.setAlpha(viewHolder.bizDescView, 0.5f);
                    ViewCompat.setAlpha(viewHolder.bizContentView, 0.5f);
                    viewHolder.selectView.setVisibility(View.GONE);
                    viewHolder.nameView.setTextColor(context.getResources()
                            .getColor(R.color.city_unselect_title));
                    viewHolder.nameView.setTypeface(Typeface.DEFAULT);
                    viewHolder.bizDescView.setTextColor(HomeTwoLevelDropDown.this.getContext()
                            .getResources()
                            .getColor(R.color.color_555555));
                }
            }

            private boolean isSameTag(Object obj) {
                if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "7f129259d2e3421e76aba2e109ecfbd5", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "7f129259d2e3421e76aba2e109ecfbd5")).booleanValue();
                }
                // Strings compare case-insensitively, so "Abc" matches a selected tag "ABC".
                if ((obj instanceof String) && (getSelectedTag() instanceof String)) {
                    return ((String) obj).equalsIgnoreCase((String) getSelectedTag());
                }
                // Integers compare by value, so two distinct Integer objects holding 300 still
                // match.
                if (obj instanceof Integer) {
                    if (getSelectedTag() instanceof Integer) {
                        return ((Integer) obj).intValue() == ((Integer) getSelectedTag()).intValue();
                    }
                }
                // Any other pair, including a String against an Integer, compares by identity: two
                // equal Long objects only match if they are the same instance, and a null tag
                // matches only when the selected tag is also null.
                return obj == getSelectedTag();
            }
        });
    }
}
