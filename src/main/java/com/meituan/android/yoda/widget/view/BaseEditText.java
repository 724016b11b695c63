/*
 * BaseEditText is an AppCompat edit text for the verification screens. It themes itself from
 * UiConfig, optionally applies a default background, and settles on a cursor color that it applies
 * once attached to a window. It also acts as an EventModel.ParamsBuilder by passing every
 * parameter get and set to its own RequestConfig. On gaining focus it reports to the EventModel
 * tied to this view. Every method first offers its call to PatchProxy; when PatchProxy.isSupport
 * is true, accessDispatch handles the call and the local body is skipped.
 */
package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.android.yoda.config.ui.UiConfig;
import com.meituan.android.yoda.model.EventModel;
import com.meituan.android.yoda.util.InputMethodUtils;
import com.meituan.android.yoda.util.ResourceUtils;
import com.meituan.android.yoda.util.StyledAttributes;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class BaseEditText extends AppCompatEditText implements EventModel.ParamsBuilder {

    /**
     * Redirect consulted by every PatchProxy check in this class; it is static, so a single value
     * covers all instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the event parameters; all ParamsBuilder methods below act on this object and not on
     * the view itself.
     */
    private EventModel.RequestConfig requestConfig;

    /**
     * Resolved cursor color, with -1 meaning no color. onAttachedToWindow only applies the color
     * when the value is not -1.
     */
    private int cursorColor;

    static {
        // Registers a fixed key with PaladinResolver once, when the class is loaded.
        PaladinResolver.register("c6d17b9cf9921bcfbd09e6d752cebeb3");
    }

    /**
     * Goes to the two-argument constructor with a null AttributeSet, which ends in the
     * three-argument one. The patch check runs only after the whole chain has finished, and it
     * does not return early because no body follows it.
     */
    public BaseEditText(Context context) {
        this(context, null);
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d73cdde849a5da20b65f4b986835ed32", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "d73cdde849a5da20b65f4b986835ed32");
        }
    }

    /**
     * Uses the platform editTextStyle as the default style attribute, so an inflated view with no
     * explicit style still gets normal edit-text defaults before the theme overlay is applied.
     */
    public BaseEditText(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, android.R.attr.editTextStyle);
        Object[] args = {context, attributeSet};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "9f5255f01a9a6ae9c7db452d6a369a68", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "9f5255f01a9a6ae9c7db452d6a369a68");
        }
    }

    public BaseEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // The superclass gets the context wrapped in the UiConfig theme. applyAttributes
        // below reads the same wrapped context through getContext().
        super(new ContextThemeWrapper(context, UiConfig.getInstance().getTheme()), attributeSet, defStyleAttr);
        // Only the original context is placed in the args array, not the themed wrapper handed to
        // super.
        Object[] args = {context, attributeSet, new Integer(defStyleAttr)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "788a580af3ff4ecb1a369aab1271956f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "788a580af3ff4ecb1a369aab1271956f");
            return;
        }
        // The fields are set after super returns, and applyAttributes needs both of them. That is
        // why these assignments must stay ahead of the applyAttributes call.
        this.requestConfig = new EventModel.RequestConfig();
        // Sets the no-color marker first; loadCursorColor overwrites it during applyAttributes.
        this.cursorColor = -1;
        // Uses getContext() rather than the context parameter, so style attributes are resolved
        // against the UiConfig theme.
        applyAttributes(getContext(), attributeSet, defStyleAttr);
    }

    /**
     * Sets up appearance during construction in two steps: the optional default background, then
     * the cursor color.
     */
    private void applyAttributes(Context context, AttributeSet attributeSet, int defStyleAttr) {
        Object[] args = {context, attributeSet, new Integer(defStyleAttr)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "33ac2677a02abe4207bd7f292c7ecec3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "33ac2677a02abe4207bd7f292c7ecec3");
            return;
        }
        // Whether a default background is wanted depends on both the context and the inflation
        // attributes, as decided by ResourceUtils.
        if (ResourceUtils.shouldApplyDefaultBackground(context, attributeSet)) {
            applyDefaultBackground();
        }
        // Runs on every construction, even when the background step is skipped.
        loadCursorColor(context, attributeSet, defStyleAttr);
    }

    /**
     * Sets the default background only when UiConfig reports no custom style, so a custom style
     * keeps whatever background it already has.
     */
    private void applyDefaultBackground() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "42097e6bd6ccbb322c0594be42cdf871", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "42097e6bd6ccbb322c0594be42cdf871");
        } else if (!UiConfig.getInstance().hasCustomStyle()) {
            // The drawable id goes through PaladinResolver.resolve before it is used as the
            // background resource.
            setBackgroundResource(PaladinResolver.resolve(R.drawable.yoda_edittext_background));
        }
    }

    /**
     * Picks the cursor color in order of priority. A UiConfig color comes first. Otherwise the
     * yodaCursorColor attribute is used, falling back to the default style YodaBase_TextInputView.
     * If none of these supplies it, the yoda_default_cursor_color resource is used.
     */
    private void loadCursorColor(Context context, AttributeSet attributeSet, int defStyleAttr) {
        Object[] args = {context, attributeSet, new Integer(defStyleAttr)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d1cfc6627adef41d92d3da7d3adc6a3c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "d1cfc6627adef41d92d3da7d3adc6a3c");
            return;
        }
        // Any value other than -1 from UiConfig wins outright, and the styled attributes are never
        // read.
        this.cursorColor = UiConfig.getInstance().getCursorColor();
        // Only when UiConfig has no cursor color does it fall back to the theme. For example, if
        // UiConfig returns -1 and neither the XML nor the style sets yodaCursorColor, the color
        // ends up as the yoda_default_cursor_color resource.
        if (this.cursorColor == -1) {
            StyledAttributes styledAttributes = StyledAttributes.obtain(context, attributeSet,
                    new int[]{R.attr.yodaButtonLinkStyle, R.attr.yodaContainerBackgroundDrawable,
                    R.attr.yodaCursorColor, R.attr.yodaDialogBackgroundDrawable,
                    R.attr.yodaDialogSlideErrorBackgroundDrawable, R.attr.yodaFrameColor,
                    R.attr.yodaNineDiagramCloseDrawable, R.attr.yodaNineDiagramDividerDrawable,
                    R.attr.yodaNineDiagramDividerHeight, R.attr.yodaNineDiagramDividerWidth,
                    R.attr.yodaNineDiagramTextColor, R.attr.yodaSlideDialogIconFailureTintColor,
                    R.attr.yodaSlideDialogIconKeyTintColor, R.attr.yodaSlideDialogIconSuccessTintColor,
                    R.attr.yodaSlideDialogTitle, R.attr.yodaSlideFailedDrawable, R.attr.yodaSlideKeyDrawable,
                    R.attr.yodaSlideProgressDrawable, R.attr.yodaSlideSuccessDrawable, R.attr.yodaSnackBar,
                    R.attr.yodaTextColorPrimary, R.attr.yodaTextColorSecondary, R.attr.yodaTextColorThird,
                    R.attr.yodaTextInputViewStyle, R.attr.yodaToolbarBackgroundDrawable,
                    R.attr.yodaToolbarButtonTextColor, R.attr.yodaToolbarNavigationIconColor,
                    R.attr.yodaToolbarTitleStyle, R.attr.yodaVerifyButtonDisableGradientEnd,
                    R.attr.yodaVerifyButtonDisableGradientStart, R.attr.yodaVerifyButtonEnableGradientEnd,
                    R.attr.yodaVerifyButtonEnableGradientStart, R.attr.yodaVerifyButtonStyle,
                    R.attr.yodaVoiceVerifyGradientEnd, R.attr.yodaVoiceVerifyGradientStart,
                    R.attr.yodaVoiceVerifyTintColor}, defStyleAttr, R.style.YodaBase_TextInputView);
            // Index 2 is yodaCursorColor in the attribute array above.
            this.cursorColor = styledAttributes.getColor(2, ResourceUtils.getColor(R.color.yoda_default_cursor_color));
            // Recycle only after the color has been read; reading from a recycled StyledAttributes
            // would fail.
            styledAttributes.recycle();
        }
    }

    /**
     * Applies the cursor color and the focus listener at attach time, not in the constructor. Both
     * steps therefore run again on every re-attach.
     */
    @Override
    public void onAttachedToWindow() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "52c2ff96cb556ec88aecf67eb37ef1a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "52c2ff96cb556ec88aecf67eb37ef1a1");
            return;
        }
        // The superclass attach runs before customizing, so the view is fully attached when the
        // cursor color is set.
        super.onAttachedToWindow();
        // A color of -1 means no color was resolved, and the cursor is left unchanged.
        if (this.cursorColor != -1) {
            InputMethodUtils.setCursorColor(this, this.cursorColor);
        }
        // Each attach sets a new listener from EditTextFocusListener. Any focus listener set
        // earlier by a caller is replaced, because a View holds only one OnFocusChangeListener.
        setOnFocusChangeListener(EditTextFocusListener.create(this));
    }

    /**
     * Package-visible static bridge to the private handler. It lets other classes in this package
     * forward focus changes without a public instance method.
     */
    static void handleFocusChange(BaseEditText editText, View view, boolean hasFocus) {
        editText.handleFocusChange(view, hasFocus);
    }

    /**
     * A second static bridge to the same private handler, with the same behavior as
     * handleFocusChange.
     */
    static void onFocusChangeFor(BaseEditText editText, View view, boolean hasFocus) {
        editText.handleFocusChange(view, hasFocus);
    }

    /**
     * Reports focus to the EventModel tied to this view. The view parameter is passed along but
     * not read here.
     */
    private void handleFocusChange(View view, boolean hasFocus) {
        // The boolean is packed as a Byte, 1 for true and 0 for false, in the args array given to
        // PatchProxy.
        Object[] args = {view, new Byte(hasFocus ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "62fa1bc1d9e1c8e456aa5b3e03e52585", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "62fa1bc1d9e1c8e456aa5b3e03e52585");
            return;
        }
        // Only gaining focus is reported; losing focus does nothing.
        if (hasFocus) {
            EventModel.get(this).onFocused();
        }
    }

    /**
     * Returns what RequestConfig.setBid returns, not this view. Chained builder calls therefore go
     * on against the RequestConfig.
     */
    @Override
    public EventModel.ParamsBuilder setBid(String bid) {
        Object[] args = {bid};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "61755a26c9ed01c6726ec4d98104f645", 4611686018427387904L)) {
            return (EventModel.ParamsBuilder) PatchProxy.accessDispatch(args, this, redirect, false, "61755a26c9ed01c6726ec4d98104f645");
        }
        return this.requestConfig.setBid(bid);
    }

    /**
     * Reads the bid straight from requestConfig. Nothing is cached in the view.
     */
    @Override
    public String getBid() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "3af2863df066a0f850193e817c5b985e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "3af2863df066a0f850193e817c5b985e");
        }
        return this.requestConfig.getBid();
    }

    /**
     * The confirm type is boxed as an Integer for the patch check, and the setter's return follows
     * the same chaining rule as setBid.
     */
    @Override
    public EventModel.ParamsBuilder setConfirmType(int confirmType) {
        Object[] args = {new Integer(confirmType)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "21e348737a7ad184deaeedc8f5718891", 4611686018427387904L)) {
            return (EventModel.ParamsBuilder) PatchProxy.accessDispatch(args, this, redirect, false, "21e348737a7ad184deaeedc8f5718891");
        }
        return this.requestConfig.setConfirmType(confirmType);
    }

    @Override
    public int getConfirmType() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "949e98a3f5ed55eacd5f749e3e6a7fc4", 4611686018427387904L)) {
            // A dispatched result comes back as an Object and is unboxed from Integer here, which
            // assumes the patch returns an Integer.
            return ((Integer) PatchProxy.accessDispatch(args, this, redirect, false, "949e98a3f5ed55eacd5f749e3e6a7fc4")).intValue();
        }
        return this.requestConfig.getConfirmType();
    }

    /**
     * Like the other setters, this passes the value through to requestConfig unchanged.
     */
    @Override
    public EventModel.ParamsBuilder setRequestCode(String requestCode) {
        Object[] args = {requestCode};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "243e2ea96cc41b65c7459f7037c2a0e0", 4611686018427387904L)) {
            return (EventModel.ParamsBuilder) PatchProxy.accessDispatch(args, this, redirect, false, "243e2ea96cc41b65c7459f7037c2a0e0");
        }
        return this.requestConfig.setRequestCode(requestCode);
    }

    @Override
    public String getRequestCode() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "8b9fa7445d0c6b28112c41d3d338c713", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "8b9fa7445d0c6b28112c41d3d338c713");
        }
        return this.requestConfig.getRequestCode();
    }

    /**
     * Has no matching setter in this class; the duration comes entirely from requestConfig. A
     * dispatched result is unboxed from Long.
     */
    @Override
    public long getPageDuration() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "55fa7e72b9bd16a53e1f2781165c1490", 4611686018427387904L)) {
            return ((Long) PatchProxy.accessDispatch(args, this, redirect, false, "55fa7e72b9bd16a53e1f2781165c1490")).longValue();
        }
        return this.requestConfig.getPageDuration();
    }

    /**
     * The action is stored on requestConfig, and the builder it returns is what later calls chain
     * on.
     */
    @Override
    public EventModel.ParamsBuilder setAction(String action) {
        Object[] args = {action};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "40725eb03b7168a11a2ea4a010811cc5", 4611686018427387904L)) {
            return (EventModel.ParamsBuilder) PatchProxy.accessDispatch(args, this, redirect, false, "40725eb03b7168a11a2ea4a010811cc5");
        }
        return this.requestConfig.setAction(action);
    }

    @Override
    public String getAction() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5ff0ff5db8931c54d18e648e84b3ea7f", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "5ff0ff5db8931c54d18e648e84b3ea7f");
        }
        return this.requestConfig.getAction();
    }

    /**
     * Passes the page cid to requestConfig and returns that builder.
     */
    @Override
    public EventModel.ParamsBuilder setPageCid(String pageCid) {
        Object[] args = {pageCid};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b0b745f6d2f7e1a7ea46346c8e01dcba", 4611686018427387904L)) {
            return (EventModel.ParamsBuilder) PatchProxy.accessDispatch(args, this, redirect, false, "b0b745f6d2f7e1a7ea46346c8e01dcba");
        }
        return this.requestConfig.setPageCid(pageCid);
    }

    @Override
    public String getPageCid() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "fc4cd24883cff655c59807e2412cf2a8", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "fc4cd24883cff655c59807e2412cf2a8");
        }
        return this.requestConfig.getPageCid();
    }

    /**
     * Passes the page info key to requestConfig and returns that builder.
     */
    @Override
    public EventModel.ParamsBuilder setPageInfoKey(String pageInfoKey) {
        Object[] args = {pageInfoKey};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "61103dfb2939d205332f53689b3ce7ce", 4611686018427387904L)) {
            return (EventModel.ParamsBuilder) PatchProxy.accessDispatch(args, this, redirect, false, "61103dfb2939d205332f53689b3ce7ce");
        }
        return this.requestConfig.setPageInfoKey(pageInfoKey);
    }

    /**
     * Reads back whatever page info key was last stored on requestConfig.
     */
    @Override
    public String getPageInfoKey() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "e07db7e1f76a8a2f474fe35e511579f4", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "e07db7e1f76a8a2f474fe35e511579f4");
        }
        return this.requestConfig.getPageInfoKey();
    }
}
