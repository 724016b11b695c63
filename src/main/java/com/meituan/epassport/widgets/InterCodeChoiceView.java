/*
 * Shows a tappable arrow that opens a popup list of country entries and reports the chosen
 * international dialing code. Layout attributes name a text view for the current choice, an anchor
 * view for the popup, pixel offsets and whether the list shows selectors; the two view ids are
 * resolved by walking up the parent chain after the first layout pass. Arrow clicks pass through
 * an RxView stream throttled to one per second into onArrowClicked and then showPopup, which
 * builds the PopupListWindow lazily on first use. A chosen item replaces the shown text and is
 * parsed into an int for the listener. The click subscription lives in a CompositeSubscription
 * that is dropped on detach and rebuilt on reattach.
 */
package com.meituan.epassport.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter;
import com.meituan.epassport.widgets.popupListWindow.PopupListWindow;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import rx.subscriptions.CompositeSubscription;

/**
 * Every method that checks PatchProxy.isSupport hands the call to PatchProxy.accessDispatch when
 * that check is true and skips its own body; otherwise the local code below the check runs.
 */
public class InterCodeChoiceView extends FrameLayout {
    /**
     * Static redirect handed to each PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResolver.register("ad304aebe3fa07755a79217edef6b35a");
    }

    /**
     * Null until the first layout pass finds the view named by showViewId, and stays null when
     * that id is unset or not found, so every write to it is guarded.
     */
    private TextView codeView;
    private ImageView arrowView;
    /**
     * When null, createPopup anchors the list to this view's direct parent instead.
     */
    private View anchorView;
    /**
     * A value of -1 means no id was given, and onGlobalLayout then skips the lookup.
     */
    private int anchorViewId = -1;
    private int showViewId = -1;
    /**
     * Built on the first click and reused afterwards; stays null when the context is not a
     * FragmentActivity, so clicks then do nothing.
     */
    private PopupListWindow popupWindow;
    /**
     * Holds the throttled click subscription; replaced in onAttachedToWindow after a detach has
     * unsubscribed it.
     */
    private CompositeSubscription subscriptions;
    private int verticalOffset;
    private int horizontalOffset;
    private boolean enable = true;
    /**
     * Passed both to PopupListAdapter.createItems and to the short show overload.
     */
    private boolean showSelector;
    private OnInterCodeSelectListener selectListener;

    /**
     * Receives the int that CountryCodes.parseInterCode derives from the chosen item's text.
     */
    public interface OnInterCodeSelectListener {
        void onInterCodeSelected(int code);
    }

    public InterCodeChoiceView(@NonNull Context context) {
        super(context);

        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false,
                "fcfa7b8388e73f85b7bb44b63075444f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false,
                    "fcfa7b8388e73f85b7bb44b63075444f");
        } else {
            // Must exist before initView runs, because initView ends in bindClickListener, which
            // adds to this set.
            this.subscriptions = new CompositeSubscription();
            initView(context, null);
        }
    }

    public InterCodeChoiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false,
                "89d0d2a6ec6e72089ce59b769eca57e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false,
                    "89d0d2a6ec6e72089ce59b769eca57e1");
        } else {
            this.subscriptions = new CompositeSubscription();
            initView(context, attrs);
        }
    }

    public InterCodeChoiceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect,
                false, "111a585df4b31280e9e7dddd3dbca621", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect,
                    false, "111a585df4b31280e9e7dddd3dbca621");
        } else {
            this.subscriptions = new CompositeSubscription();
            initView(context, attrs);
        }
    }

    private void initView(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false,
                "fae4b76a5fca20f376fc0a5cf502dc60", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false,
                    "fae4b76a5fca20f376fc0a5cf502dc60");
            return;
        }
        // With no attrs the fields keep their declared defaults: both ids stay -1, and enable
        // stays true, so clicks open the list.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    new int[]{R.attr.iccv_interCodeAnchorView, R.attr.iccv_interCodeEnable,
                            R.attr.iccv_interCodeHorizontalOffset, R.attr.iccv_interCodeShowSelector,
                            R.attr.iccv_interCodeShowView, R.attr.iccv_interCodeVerticalOffset});
            // The indexes refer to positions in the array passed above: 0 is the anchor, 1 enable,
            // 2 and 5 the offsets, 3 showSelector and 4 the show view, so changing that array
            // means changing these indexes too.
            showViewId = typedArray.getResourceId(4, -1);
            anchorViewId = typedArray.getResourceId(0, -1);
            // Dimension attributes come back converted to whole pixels, so 8dp on a screen with
            // density 2 gives 16.
            horizontalOffset = typedArray.getDimensionPixelSize(2, 0);
            verticalOffset = typedArray.getDimensionPixelSize(5, 0);
            enable = typedArray.getBoolean(1, true);
            showSelector = typedArray.getBoolean(3, false);
            // The values are already copied into fields, so the array can go back to the pool
            // here.
            typedArray.recycle();
        }
        // The ids are looked up only after layout has run, when this view has a parent and the
        // sibling views exist.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                        "12a6c452dfc8af225fdf668958a69639", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                            "12a6c452dfc8af225fdf668958a69639");
                    return;
                }
                // The search starts at the parent, because a lookup from this view alone would not
                // reach siblings.
                if (showViewId != -1) {
                    // 获取显示国家码文字view
                    codeView = findViewInParents(getParent(), showViewId, TextView.class);
                }

                if (codeView != null) {
                    // Runs only when a view was found, so without showViewId no default text is
                    // written.
                    codeView.setText(CountryCodes.defaultCountryName());
                }

                if (anchorViewId != -1) {
                    anchorView = findViewInParents(getParent(), anchorViewId, ViewGroup.class);
                }
                // Removing the listener after the first pass keeps later layouts from resetting
                // the user's choice back to the default country name.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // With attachToRoot true, inflate returns this view, so findViewById searches the freshly
        // added child layout.
        arrowView = (ImageView) LayoutInflater.from(context)
                .inflate(PaladinResolver.resolve(R.layout.epassport_view_intercode), this, true)
                .findViewById(R.id.epassport_view_inter_code_iv);
        // Must come after arrowView is set, since the click stream is built from it.
        bindClickListener();
    }

    @Override
    public boolean performClick() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                "9a2e4b17e54d3409ebdf2d565a07ba5f", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "9a2e4b17e54d3409ebdf2d565a07ba5f");
        } else
            return arrowView.performClick();
    }

    private void bindClickListener() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                "dfe387445fc7ade59b999163cee6bb81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "dfe387445fc7ade59b999163cee6bb81");
            return;
        }
        // throttleFirst passes the first click and drops any others within the next second, so a
        // quick double tap opens the list once.
        subscriptions.add(
                RxView.clicks(this.arrowView).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onArrowClicked));
    }

    private void onArrowClicked(Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false,
                "ba2e3a568f88f76e167b818e315f935c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false,
                    "ba2e3a568f88f76e167b818e315f935c");
            return;
        }
        // When disabled by the attribute, clicks are still consumed by the stream but nothing
        // opens.
        if (enable) {
            showPopup();
        }
    }

    private void showPopup() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                "0fc85ed6ee61713c0fc8c7d4f2b6c522", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "0fc85ed6ee61713c0fc8c7d4f2b6c522");
            return;
        }
        // On the first click createPopup also calls the full show overload with the anchor, items
        // and offsets.
        if (popupWindow == null) {
            createPopup();
        }

        // createPopup may leave the window null, so this check keeps clicks from failing in a
        // non-FragmentActivity context.
        if (popupWindow != null) {
            // Later clicks reuse the built window through the shorter show overload.
            popupWindow.show(showSelector);
        }
    }

    @SuppressWarnings("unchecked")
    private void createPopup() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                "cbb897cc6f0d8c9ce175ea42d59fff62", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "cbb897cc6f0d8c9ce175ea42d59fff62");
            return;
        }
        // The popup needs a FragmentActivity; any other context type leaves popupWindow null.
        if (popupWindow == null && getContext() instanceof FragmentActivity) {
            popupWindow = new PopupListWindow<>((FragmentActivity) getContext());
            popupWindow.setListener(new PopupListWindow.PopupListListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onShow() {
                    if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                            "6997048a2cd2fb4fddd40d7420fbb31e", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                                "6997048a2cd2fb4fddd40d7420fbb31e");
                        return;
                    }
                    // Rotations are relative, so a show and the matching dismiss cancel out: 0
                    // becomes 180 on show and back to 0 on dismiss.
                    arrowView.animate()
                            .rotationBy(180f)
                            .start();
                }

                @Override
                public void onItemSelected(PopupListAdapter.PopupListItem item) {
                    if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false,
                            "5c03c1f392d4ea86e52dc0cd3707ab1a", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false,
                                "5c03c1f392d4ea86e52dc0cd3707ab1a");
                        return;
                    }
                    // Null items and items with empty text are ignored, so neither the shown text
                    // nor the listener changes.
                    if (item != null && !TextUtils.isEmpty(item.getText())) {
                        if (codeView != null) {
                            codeView.setText(item.getText());
                        }

                        // 通知选择监听者
                        if (selectListener != null) {
                            // The listener gets a parsed number, while the text view keeps the
                            // item's full text.
                            selectListener.onInterCodeSelected(CountryCodes.parseInterCode(item.getText()));
                        }
                    }
                }

                @Override
                public void onDismiss() {
                    if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                            "47c3e53f572c2060169d73ea18fa8ac0", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                                "47c3e53f572c2060169d73ea18fa8ac0");
                        return;
                    }
                    // Undoes the 180 degrees added in onShow.
                    arrowView.animate()
                            .rotationBy(-180f)
                            .start();
                }
            });

            // Both branches build a fresh item list from CountryCodes.countries with the current
            // showSelector flag and use the same offsets.
            if (anchorView != null) {
                popupWindow.show(anchorView, PopupListAdapter.createItems(Arrays.asList(CountryCodes.countries), showSelector),
                        PaladinResolver.resolve(R.layout.epassport_popup_list_item), horizontalOffset, verticalOffset);
            } else {
                // The cast assumes the parent is a View; it is taken when no anchor was found.
                popupWindow.show(
                        (View) getParent(), PopupListAdapter.createItems(Arrays.asList(CountryCodes.countries), showSelector),
                        PaladinResolver.resolve(R.layout.epassport_popup_list_item), horizontalOffset, verticalOffset);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only true after a detach, so the first attach after construction keeps the subscription
        // made in initView and clicks are not bound twice.
        if (this.subscriptions.isUnsubscribed()) {
            this.subscriptions = new CompositeSubscription();
            bindClickListener();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                "9bb35a2b1724617550e9ae97901cc9d0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "9bb35a2b1724617550e9ae97901cc9d0");
            return;
        }
        super.onDetachedFromWindow();
        // A CompositeSubscription cannot be reused after unsubscribe, so onAttachedToWindow
        // creates a new one and binds clicks again if this view is attached again.
        this.subscriptions.unsubscribe();
    }

    public void setOnInterCodeSelectListener(OnInterCodeSelectListener listener) {
        // Replaces any earlier listener; passing null stops notifications, since onItemSelected
        // checks for null.
        selectListener = listener;
    }

    /**
     * 层级的向上查找控件
     */
    @SuppressWarnings("unchecked")
    private <T> T findViewInParents(ViewParent viewParent, @IdRes int id, Class<T> clazz) {
        if (PatchProxy.isSupport(new Object[]{viewParent, new Integer(id), clazz}, this, changeQuickRedirect, false,
                "d03aedfe552375c12fd3f9e41eb26924", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(new Object[]{viewParent, new Integer(id), clazz}, this,
                    changeQuickRedirect, false, "d03aedfe552375c12fd3f9e41eb26924");
        } else if (viewParent instanceof ViewGroup) {
            // findViewById searches the whole subtree of this ancestor, so the nearest ancestor
            // whose subtree holds the id wins.
            View view = ((ViewGroup) viewParent).findViewById(id);
            if (view != null) {
                // A match of the wrong class ends the search with null instead of climbing
                // further; only a miss moves up a level.
                if (clazz.isAssignableFrom(view.getClass())) {
                    return (T) view;
                }
            } else {
                // The climb ends with null once a parent is not a ViewGroup, which happens at the
                // top of the hierarchy.
                return findViewInParents(viewParent.getParent(), id, clazz);
            }
        }
        return null;
    }
}
