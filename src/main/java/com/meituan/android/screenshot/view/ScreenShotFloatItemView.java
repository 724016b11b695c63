/*
 * Builds a vertical menu of tappable text rows for a floating screenshot window from a list of
 * item models. showItems keeps only the models whose activity name is empty or matches the one
 * ScreenShotManager reports as current. It adds one row per kept model, with a thin divider
 * between rows. When a row is tapped, it either opens the item's jump URL inside this app or calls
 * the item's listener, then finishes the hosting activity. Every row's click handler captures the
 * screenshot image URI passed to showItems.
 */
package com.meituan.android.screenshot.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.android.screenshot.manager.ScreenShotManager;
import com.meituan.android.screenshot.model.ScreenShotItemModel;
import com.meituan.android.screenshot.utils.ImageUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

public class ScreenShotFloatItemView extends LinearLayout {

    /**
     * Static hook read by the PatchProxy guard at the top of every method in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("ac93907920f54d27eab54b3aa457c583");
    }

    public ScreenShotFloatItemView(Context context) {
        this(context, null);
        // The constructors it chains to have already run initView before this guard is reached, so
        // a dispatch here only replaces the rest of this body.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "eca088208f856a53aef96e7e1213bf4c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "eca088208f856a53aef96e7e1213bf4c");
            return;
        }
    }

    public ScreenShotFloatItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "10b2e7cbc0dd11fb222295df25dd4a3c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "10b2e7cbc0dd11fb222295df25dd4a3c");
            return;
        }
    }

    public ScreenShotFloatItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When PatchProxy reports support, the call is handed to it and the normal body, here
        // initView, is skipped.
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "7028a78bff68396f8230f13a487b65a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "7028a78bff68396f8230f13a487b65a5");
            return;
        }
        initView();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d900580ff1e5431721d32a46ed944b2b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d900580ff1e5431721d32a46ed944b2b");
            return;
        }
        // Rows and dividers stack top to bottom; full width and wrap-content height are the
        // defaults used if the parent adds this view without its own params.
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    public void showItems(List<ScreenShotItemModel> screenShotItemModels, String imgUri) {
        if (PatchProxy.isSupport(new Object[]{screenShotItemModels, imgUri}, this, changeQuickRedirect, false, "cc5b6ace8443b4f710baca6596cef913", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{screenShotItemModels, imgUri}, this, changeQuickRedirect, false, "cc5b6ace8443b4f710baca6596cef913");
            return;
        }
        // A null or empty list returns before removeAllViews, so rows from an earlier call stay on
        // screen.
        if (screenShotItemModels == null || screenShotItemModels.size() == 0) {
            return;
        }
        // Otherwise the menu is rebuilt from scratch on every call.
        removeAllViews();
        int size = screenShotItemModels.size();
        for (int i = 0; i < size; i++) {
            ScreenShotItemModel item = screenShotItemModels.get(i);
            if (item != null) {
                // Items bound to an activity are only shown while that activity is current
                if (TextUtils.isEmpty(item.showActivityName)
                        || TextUtils.equals(item.showActivityName, ScreenShotManager.getInstance().getCurrentActivityName())) {
                    // A divider is added only when a row has already been added.
                    if (getChildCount() > 0) {
                        addView(createDividerView());
                    }
                    // i is the index in the full model list, not the visible row position: if the
                    // first model is filtered out, the first shown row receives i = 1.
                    addView(createItemView(item, imgUri, i));
                }
            }
        }
    }


    private TextView createItemView(final ScreenShotItemModel item, final String imgUri, final int i) {
        if (PatchProxy.isSupport(new Object[]{item, imgUri, new Integer(i)}, this, changeQuickRedirect, false, "aa31ddafac907d2c76f099c23601184a", 4611686018427387904L)) {
            return (TextView) PatchProxy.accessDispatch(new Object[]{item, imgUri, new Integer(i)}, this, changeQuickRedirect, false, "aa31ddafac907d2c76f099c23601184a");
        }
        final TextView itemView = new TextView(getContext());
        itemView.setText(item.itemText);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        // A colour state list, so the text colour follows the row's pressed or other states.
        itemView.setTextColor(getResources().getColorStateList(R.color.screenshot_floatwindow_text_selector));
        // An explicit drawable wins over the resource id; a resId of 0 or below means the row has
        // no icon.
        if (item.imageDrawable != null) {
            itemView.setCompoundDrawablesWithIntrinsicBounds(item.imageDrawable, null, null, null);
        } else if (item.resId > 0) {
            itemView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), item.resId), null, null, null);
        }
        // A 2dp gap between icon and text, plus 5dp of left padding only.
        itemView.setCompoundDrawablePadding(ImageUtils2.dp2px(getContext(), 2f));
        itemView.setPadding(ImageUtils2.dp2px(getContext(), 5f), 0, 0, 0);
        itemView.setGravity(Gravity.CENTER_VERTICAL);
        itemView.setSingleLine();
        // Each row has a fixed 36dp height and one line of text; longer text does not wrap.
        itemView.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ImageUtils2.dp2px(getContext(), 36f)));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty jumpUrl takes precedence, and the listener is used only without one.
                // If both are absent, the tap does nothing and the activity stays open.
                if (!TextUtils.isEmpty(item.jumpUrl)) {
                    Uri uri = Uri.parse(item.jumpUrl);
                    Intent intent = ImageUtils2.createIntent(uri);
                    // Limiting the intent to this app's package means only this app's own
                    // components can resolve the URL.
                    intent.setPackage(getContext().getPackageName());
                    // The image URI is attached as an extra only when jumpUrl equals this exact
                    // string; any other URL opens without it.
                    if (TextUtils.equals(item.jumpUrl, "appscheme://www.shop.example/screenshot")) {
                        intent.putExtra("screen_shot_img_uri", imgUri);
                    }
                    getContext().startActivity(intent);
                    // After navigating, the hosting activity is closed unless it is already
                    // finishing; null means the context led to no activity.
                    Activity activity = findActivity(getContext());
                    if (activity != null && (!activity.isFinishing())) {
                        activity.finish();
                    }
                } else if (item.listener != null) {
                    item.listener.onItemClick(item, imgUri, i);
                    // Same close step as the URL branch, run after the listener returns.
                    Activity activity = findActivity(getContext());
                    if (activity != null && (!activity.isFinishing())) {
                        activity.finish();
                    }
                }
            }
        });
        return itemView;
    }

    private View createDividerView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "757de0383dc0109379788cb90d68878c", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "757de0383dc0109379788cb90d68878c");
        }
        // A full-width divider 0.5dp tall; getDrawable on a colour resource yields a plain colour
        // fill.
        View line = new View(getContext());
        line.setBackground(getResources().getDrawable(R.color.screenshot_item_divider_color));
        line.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ImageUtils2.dp2px(getContext(), 0.5f)));
        return line;
    }


    // Resolves the hosting activity from the context itself or its base context
    private Activity findActivity(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "00f624434dd86f8105a27e9c2e7ea0f5", 4611686018427387904L)) {
            return (Activity) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "00f624434dd86f8105a27e9c2e7ea0f5");
        }
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            Context c = contextWrapper.getBaseContext();
            if (c instanceof Activity) {
                return (Activity) c;
            }
        }
        return null;
    }
}
