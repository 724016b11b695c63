/*
 * Builds one list-style row inside a LinearLayout: an icon that can come from a resource, a
 * drawable or a URL, then a title, a subtitle, a count and a trailing indicator image. The
 * two-argument constructor inflates the layout and reads the item_* styled attributes into locals.
 * It then recycles them, looks up each child by id and passes every value through the public
 * setters, so XML and code configure the row through the same paths. Each public method except the
 * plain getters first asks the patch proxy whether a replacement is loaded; if one is, it hands
 * over its arguments and skips its own body. After construction the setters only touch the cached
 * child views and keep no other state.
 */
package com.dianping.my.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.imagemanager.DPNetworkImageView;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * The five child views are reached only through these protected fields, so subclasses can work on
 * them directly. All row behaviour is built from calls on these children plus the LinearLayout
 * itself.
 */
public class NetworkBasicSingleItem extends LinearLayout {
    // Set by the Robust hotfix framework; when a patch is loaded, calls are dispatched to it.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Leading image. It is a DPNetworkImageView so that setIconUrl can hand it a URL, while both
     * setIcon overloads use ordinary resources or drawables.
     */
    protected DPNetworkImageView iconImageView;
    protected TextView titleTextView;
    protected TextView subTitleTextView;
    protected TextView countTextView;
    /**
     * Trailing indicator image. The setIndicator*, isIndicator* and RightImageView methods all act
     * on this one view.
     */
    protected ImageView moreImageView;

    static {
        b.a("ac535c713ab2d4c542b80def26348994");
    }

    /**
     * Runs the full two-argument setup first, with no attributes, so every attribute default
     * applies. Only afterwards does it offer its own argument to the patch proxy, and that check
     * cannot stop the setup that has already run.
     */
    public NetworkBasicSingleItem(Context context) {
        this(context, null);
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = NetworkBasicSingleItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "7ee3888645f833d841711d1236e5ebec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "7ee3888645f833d841711d1236e5ebec");
        }
    }

    /**
     * Used when the row is inflated from XML. A loaded patch takes over completely and returns
     * before inflation, which leaves every child field null. Otherwise the layout must be inflated
     * first, or the findViewById lookups below find nothing.
     */
    public NetworkBasicSingleItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] args = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = NetworkBasicSingleItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "7ca9d1cf2768e8b0e165a175db4ae71d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "7ca9d1cf2768e8b0e165a175db4ae71d");
            return;
        }
        inflateLayout(context);
        // Indices below follow the order of the attribute array.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, new int[]{R.attr.item_count, R.attr.item_countColor, R.attr.item_countSize, R.attr.item_icon, R.attr.item_indicator, R.attr.item_subTitle, R.attr.item_subTitleColor, R.attr.item_subTitleHint, R.attr.item_subTitleSize, R.attr.item_title, R.attr.item_titleColor, R.attr.item_titleHint, R.attr.item_titleSize});
        // Missing attributes fall back to defaults. Resource ids become 0, which setIcon ignores
        // and setIndicator turns into GONE. Strings become null, which clears the title and
        // subtitle text or hides the count.
        int iconResId = typedArray.getResourceId(3, 0);
        String title = typedArray.getString(9);
        String titleHint = typedArray.getString(11);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the default is 18sp converted to pixels and
        // truncated by the int cast. With a scaledDensity of 2.0 that gives 36 px, which
        // setTitleSize then applies as pixels.
        int titleSize = typedArray.getDimensionPixelSize(12, (int) TypedValue.applyDimension(2, 18.0f, getResources().getDisplayMetrics()));
        int titleColor = typedArray.getColor(10, -13487566);
        String subTitle = typedArray.getString(5);
        String subTitleHint = typedArray.getString(7);
        // The subtitle default is 16sp, converted the same way: with a scaledDensity of 2.0 it
        // becomes 32 px.
        int subTitleSize = typedArray.getDimensionPixelSize(8, (int) TypedValue.applyDimension(2, 16.0f, getResources().getDisplayMetrics()));
        int subTitleColor = typedArray.getColor(6, -7895161);
        String count = typedArray.getString(0);
        int countSize = typedArray.getDimensionPixelSize(2, (int) TypedValue.applyDimension(2, 18.0f, getResources().getDisplayMetrics()));
        int countColor = typedArray.getColor(1, -7895161);
        int indicatorResId = typedArray.getResourceId(4, 0);
        // Every value has already been copied into a local, which is required: a TypedArray must
        // not be read after recycle, so all the reads come before this line.
        typedArray.recycle();
        // Each view is looked up just before its own setters run, because those setters use the
        // field directly.
        this.iconImageView = (DPNetworkImageView) findViewById(R.id.s_icon);
        setIcon(iconResId);
        this.titleTextView = (TextView) findViewById(R.id.s_title);
        setTitle(title);
        setTitleSize(titleSize);
        setTitleColor(titleColor);
        setTitleHint(titleHint);
        this.subTitleTextView = (TextView) findViewById(R.id.s_subtitle);
        setSubTitle(subTitle);
        setSubTitleSize(subTitleSize);
        setSubTitleColor(subTitleColor);
        setSubTitleHint(subTitleHint);
        // Unlike the title and subtitle, a missing count changes the layout, because setCount
        // decides the view's visibility.
        this.countTextView = (TextView) findViewById(R.id.s_count);
        setCount(count);
        setCountColor(countColor);
        setCountSize(countSize);
        this.moreImageView = (ImageView) findViewById(R.id.s_more);
        // With no item_indicator the id is 0, so the row starts with the indicator hidden.
        setIndicator(indicatorResId);
    }

    /**
     * Called from the two-argument constructor before any lookup. A subclass that overrides this
     * must still inflate views carrying the s_icon, s_title, s_subtitle, s_count and s_more ids
     * into this row, because the constructor reads them straight afterwards.
     */
    public void inflateLayout(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = NetworkBasicSingleItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "65b2b242c769800a725d6e80da6cd05b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "65b2b242c769800a725d6e80da6cd05b");
        } else {
            // The third argument makes this row the parent, so the inflated children are attached
            // directly and this view's own findViewById can reach them.
            inflate(context, b.a(R.layout.network_basic_single_item), this);
        }
    }

    public ImageView getIcon() {
        return this.iconImageView;
    }

    /**
     * Sizes are raw pixels, and LayoutParams constants such as MATCH_PARENT (-1) or WRAP_CONTENT
     * (-2) pass through unchanged. The params object comes from the inflated layout. Assigning it
     * back with setLayoutParams is what requests a new layout pass; changing the fields alone
     * would not.
     */
    public void setIconSize(int width, int height) {
        Object[] args = {new Integer(width), new Integer(height)};
        ChangeQuickRedirect changeQuickRedirect = NetworkBasicSingleItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "e23ee1027077060f2c0b78dd5fafb5ba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "e23ee1027077060f2c0b78dd5fafb5ba");
            return;
        }
        ViewGroup.LayoutParams layoutParams = this.iconImageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        this.iconImageView.setLayoutParams(layoutParams);
    }

    /**
     * Boolean arguments are boxed as a Byte of 1 or 0 for the patch proxy. The local path only
     * toggles the icon's enabled state, which setClickable also writes.
     */
    public void setIconEnable(boolean enabled) {
        Object[] args = {new Byte(enabled ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = NetworkBasicSingleItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "1efa8abddda50f31bf45d05312e85c35", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "1efa8abddda50f31bf45d05312e85c35");
        } else {
            this.iconImageView.setEnabled(enabled);
        }
    }

    /**
     * Reads the flag that both setIconEnable and setClickable write. A patched result arrives as a
     * Boolean and is unboxed here.
     */
    public boolean isIconEnabled() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NetworkBasicSingleItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "e6dab3477411088292d3fcc6e31f0dd3", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "e6dab3477411088292d3fcc6e31f0dd3")).booleanValue();
        }
        return this.iconImageView.isEnabled();
    }

    /**
     * Selection is independent of the enabled state, so setClickable never changes it.
     */
    public void setIconSelected(boolean selected) {
        Object[] args = {new Byte(selected ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = NetworkBasicSingleItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "559c7829f68dfb8f43667fa0b1e75594", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "559c7829f68dfb8f43667fa0b1e75594");
        } else {
            this.iconImageView.setSelected(selected);
        }
    }

    public boolean isIconSelected() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NetworkBasicSingleItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f470550116ff694da425252e380e9783", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "f470550116ff694da425252e380e9783")).booleanValue();
        }
        return this.iconImageView.isSelected();
    }

    public TextView getTitleView() {
        return this.titleTextView;
    }

    public TextView getSubTitleView() {
        return this.subTitleTextView;
    }

    public TextView getCountView() {
        return this.countTextView;
    }

    public ImageView getIndicator() {
        return this.moreImageView;
    }

    /**
     * Follows the same pixel and LayoutParams rules as setIconSize, applied to the trailing image.
     */
    public void setIndicatorSize(int width, int height) {
        Object[] args = {new Integer(width), new Integer(height)};
        ChangeQuickRedirect changeQuickRedirect = NetworkBasicSingleItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "6231e1955302583cbedce686927ce341", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "6231e1955302583cbedce686927ce341");
            return;
        }
        ViewGroup.LayoutParams layoutParams = this.moreImageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        this.moreImageView.setLayoutParams(layoutParams);
    }

    /**
     * setClickable also drives this flag, so a later setClickable call overwrites whatever was set
     * here.
     */
    public void setIndicatorEnable(boolean enabled) {
        Object[] args = {new Byte(enabled ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = NetworkBasicSingleItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "9e0134fd9c035a9e7cc61cdf460842fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "9e0134fd9c035a9e7cc61cdf460842fd");
        } else {
            this.moreImageView.setEnabled(enabled);
        }
    }

    public boolean isIndicatorEnabled() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NetworkBasicSingleItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "fa49a0b7e04698789f6748f72604d81d", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "fa49a0b7e04698789f6748f72604d81d")).booleanValue();
        }
        return this.moreImageView.isEnabled();
    }

    /**
     * Writes the same selected flag that setRightImageViewSelected writes.
     */
    public void setIndicatorSelected(boolean selected) {
        Object[] args = {new Byte(selected ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = NetworkBasicSingleItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "95349d697d2504781d0f66e2a6680f8f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "95349d697d2504781d0f66e2a6680f8f");
        } else {
            this.moreImageView.setSelected(selected);
        }
    }

    public boolean isIndicatorSelected() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NetworkBasicSingleItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "cb88da4acc7e6771b602cf6a1a0bb6cf", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "cb88da4acc7e6771b602cf6a1a0bb6cf")).booleanValue();
        }
        return this.moreImageView.isSelected();
    }

    /**
     * Ids of zero or below, including the constructor's default of 0, are ignored and the current
     * image stays. Unlike setIndicator, this method never changes visibility.
     */
    public void setIcon(int resId) {
        Object[] args = {new Integer(resId)};
        ChangeQuickRedirect changeQuickRedirect = NetworkBasicSingleItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "29efb0d2210d6e3981439ac25cbba4b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "29efb0d2210d6e3981439ac25cbba4b3");
        } else if (resId > 0) {
            this.iconImageView.setImageResource(resId);
        }
    }

    /**
     * The drawable goes straight to setImageDrawable; passing null clears the image on an
     * ImageView.
     */
    public void setIcon(Drawable drawable) {
        Object[] args = {drawable};
        ChangeQuickRedirect changeQuickRedirect = NetworkBasicSingleItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "9208cb544b103b78538628db759a5936", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "9208cb544b103b78538628db759a5936");
        } else {
            this.iconImageView.setImageDrawable(drawable);
        }
    }

    /**
     * Only forwards the URL to DPNetworkImageView.setImage; visibility and enabled state are left
     * as they are.
     */
    public void setIconUrl(String url) {
        Object[] args = {url};
        ChangeQuickRedirect changeQuickRedirect = NetworkBasicSingleItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "260b64d9b048bf913a65fef9543e060a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "260b64d9b048bf913a65fef9543e060a");
        } else {
            this.iconImageView.setImage(url);
        }
    }

    /**
     * Passing null clears the text, which lets the hint set by setTitleHint show through;
     * clearTitle relies on this.
     */
    public void setTitle(CharSequence charSequence) {
        Object[] args = {charSequence};
        ChangeQuickRedirect changeQuickRedirect = NetworkBasicSingleItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "fd3fe367f8ce26547f40522e2f98200d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "fd3fe367f8ce26547f40522e2f98200d");
        } else {
            this.titleTextView.setText(charSequence);
        }
    }

    public void setTitleHint(CharSequence charSequence) {
        Object[] args = {charSequence};
        ChangeQuickRedirect changeQuickRedirect = NetworkBasicSingleItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "c873adc0fe3ca59ad44d5461cf03d9ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "c873adc0fe3ca59ad44d5461cf03d9ea");
        } else {
            this.titleTextView.setHint(charSequence);
        }
    }

    public void setTitleSize(int size) {
        Object[] args = {new Integer(size)};
        ChangeQuickRedirect changeQuickRedirect = NetworkBasicSingleItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "59607a79dd44cca15c9b00e7d310f7ef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "59607a79dd44cca15c9b00e7d310f7ef");
        } else {
            // The size must already be in pixels, as
            // getDimensionPixelSize returns. Passing 18 here gives 18 px, not 18sp.
            this.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /**
     * Expects a resolved colour int, not a colour resource id. A resource id passed here would be
     * read as an ARGB value.
     */
    public void setTitleColor(int color) {
        Object[] args = {new Integer(color)};
        ChangeQuickRedirect changeQuickRedirect = NetworkBasicSingleItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "468f3467b850ae8ddfe1e62a61831ac6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "468f3467b850ae8ddfe1e62a61831ac6");
        } else {
            this.titleTextView.setTextColor(color);
        }
    }

    /**
     * Unlike setCount, an empty or null subtitle stays visible and keeps its space in the row.
     */
    public void setSubTitle(CharSequence charSequence) {
        Object[] args = {charSequence};
        ChangeQuickRedirect changeQuickRedirect = NetworkBasicSingleItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "ade0794c584ea3022e3b4905d98f5d22", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "ade0794c584ea3022e3b4905d98f5d22");
        } else {
            this.subTitleTextView.setText(charSequence);
        }
    }

    public void setSubTitleHint(CharSequence charSequence) {
        Object[] args = {charSequence};
        ChangeQuickRedirect changeQuickRedirect = NetworkBasicSingleItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "369a7fc093abb07a518d059cd5e254a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "369a7fc093abb07a518d059cd5e254a9");
        } else {
            this.subTitleTextView.setHint(charSequence);
        }
    }

    /**
     * The size is in pixels, as for setTitleSize.
     */
    public void setSubTitleSize(int size) {
        Object[] args = {new Integer(size)};
        ChangeQuickRedirect changeQuickRedirect = NetworkBasicSingleItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "a103df97d1f9dd2573a1f53230a2d11d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "a103df97d1f9dd2573a1f53230a2d11d");
        } else {
            this.subTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    public void setSubTitleColor(int color) {
        Object[] args = {new Integer(color)};
        ChangeQuickRedirect changeQuickRedirect = NetworkBasicSingleItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "c1e2a515932c36964625b6f50f782785", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "c1e2a515932c36964625b6f50f782785");
        } else {
            this.subTitleTextView.setTextColor(color);
        }
    }

    /**
     * The text is always stored, even when the view then ends up hidden.
     */
    public void setCount(CharSequence charSequence) {
        Object[] args = {charSequence};
        ChangeQuickRedirect changeQuickRedirect = NetworkBasicSingleItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "1e77ed02f5882cdb58697587ac02c66c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "1e77ed02f5882cdb58697587ac02c66c");
            return;
        }
        this.countTextView.setText(charSequence);
        if (TextUtils.isEmpty(charSequence)) {
            // An empty or null count takes no space in the row.
            // VISIBLE below shows it again for any non-empty text.
            this.countTextView.setVisibility(View.GONE);
        } else {
            this.countTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The size is in pixels, as for setTitleSize. The constructor calls this after setCount, which
     * does no harm because size has no effect on visibility.
     */
    public void setCountSize(int size) {
        Object[] args = {new Integer(size)};
        ChangeQuickRedirect changeQuickRedirect = NetworkBasicSingleItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "b00304f901d4fb5d9621d0ee07581880", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "b00304f901d4fb5d9621d0ee07581880");
        } else {
            this.countTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    public void setCountColor(int color) {
        Object[] args = {new Integer(color)};
        ChangeQuickRedirect changeQuickRedirect = NetworkBasicSingleItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "41db58634de3f8c24f654908cb5c344b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "41db58634de3f8c24f654908cb5c344b");
        } else {
            this.countTextView.setTextColor(color);
        }
    }

    /**
     * Example: setIndicator(0) hides the view and keeps the old image. A positive id swaps in the
     * new image and shows the view.
     */
    public void setIndicator(int resId) {
        Object[] args = {new Integer(resId)};
        ChangeQuickRedirect changeQuickRedirect = NetworkBasicSingleItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "2025426fd5d21aff42b7a03990f88091", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "2025426fd5d21aff42b7a03990f88091");
            return;
        }
        if (resId > 0) {
            this.moreImageView.setImageResource(resId);
        }
        // Only an id of exactly 0 gives GONE. Any other id gives VISIBLE.
        this.moreImageView.setVisibility(resId == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Changes only the image, not the visibility. An indicator hidden by setIndicator(0) stays
     * GONE after this call.
     */
    public void setIndicator(Drawable drawable) {
        Object[] args = {drawable};
        ChangeQuickRedirect changeQuickRedirect = NetworkBasicSingleItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "b33e32dccbdea0c2300922b38df6f88d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "b33e32dccbdea0c2300922b38df6f88d");
        } else {
            this.moreImageView.setImageDrawable(drawable);
        }
    }

    /**
     * Sets the row's own clickable flag first, then copies it to the enabled state of both images,
     * so setClickable(false) also makes isIconEnabled and isIndicatorEnabled return false. The
     * child updates go through the public setters, so each can be patched on its own.
     */
    @Override // android.view.View
    public void setClickable(boolean clickable) {
        Object[] args = {new Byte(clickable ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = NetworkBasicSingleItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "ffb83e5d437ba6ddc021eb59ad358140", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "ffb83e5d437ba6ddc021eb59ad358140");
            return;
        }
        super.setClickable(clickable);
        setIconEnable(clickable);
        setIndicatorEnable(clickable);
    }

    /**
     * Clears the subtitle as well as the title. Hints, count and images are left as they were.
     */
    public void clearTitle() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NetworkBasicSingleItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "e5c78edbc4c4c623aa0a48832275fe02", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "e5c78edbc4c4c623aa0a48832275fe02");
            return;
        }
        setTitle(null);
        setSubTitle(null);
    }

    /**
     * Reads the same view and flag as isIndicatorSelected, so without a patch the two return the
     * same value.
     */
    public boolean isRightImageViewSelected() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NetworkBasicSingleItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "822137468df0fd07be5485ecac5abc93", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "822137468df0fd07be5485ecac5abc93")).booleanValue();
        }
        return this.moreImageView.isSelected();
    }

    /**
     * Has the same local effect as setIndicatorSelected but its own patch entry, so patching one
     * of them does not change the other.
     */
    public void setRightImageViewSelected(boolean selected) {
        Object[] args = {new Byte(selected ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = NetworkBasicSingleItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "416a38bb2265a062eed4ee7bc729e2ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "416a38bb2265a062eed4ee7bc729e2ca");
        } else {
            this.moreImageView.setSelected(selected);
        }
    }
}
