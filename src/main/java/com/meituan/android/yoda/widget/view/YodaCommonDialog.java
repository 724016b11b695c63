/*
 * Builds and shows a centered dialog from one inflated layout: title, message, confirm and cancel
 * buttons with a divider, and up to four remote icons in two rows. Builder creates the dialog and
 * all view handles in its constructor, and its chained setters then make parts visible and fill
 * them. setIcons starts Picasso loads whose callbacks later show each icon and its row, or hide it
 * on failure. Once every icon is hidden, the message is hidden too. show and dismiss only act
 * through the dialog held by the builder.
 */
package com.meituan.android.yoda.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.yoda.util.ResourceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class YodaCommonDialog extends Dialog {
    /**
     * Every PatchProxy.isSupport check in this class reads this field. When a check reports
     * support, the call goes to PatchProxy.accessDispatch and the rest of that body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to 300 and 600 in the static block. The three-argument constructor passes them on as
     * width and height.
     */
    public static int defaultWidth;
    public static int defaultHeight;

    static {
        com.meituan.android.paladin.b.a("e5adf1e74ae78a9b75986b2c13b9945a");
        defaultWidth = 300;
        defaultHeight = 600;
    }

    /**
     * this(...) must come first, so the five-argument constructor's content and window setup has
     * already run by the time the patch check below executes.
     */
    public YodaCommonDialog(Context context, View contentView, int theme) {
        this(context, defaultWidth, defaultHeight, contentView, theme);
        if (PatchProxy.isSupport(new Object[]{context, contentView, new Integer(theme)}, this, changeQuickRedirect, 1302582)) {
            PatchProxy.accessDispatch(new Object[]{context, contentView, new Integer(theme)}, this, changeQuickRedirect, 1302582);
        }
    }

    /**
     * Centers the window and makes its height wrap the content. The attributes are read, changed
     * and written back through setAttributes, because editing the returned object alone does not
     * update the window.
     */
    public YodaCommonDialog(Context context, int width, int height, View contentView, int theme) {
        super(context, theme);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(width), new Integer(height), contentView, new Integer(theme)}, this, changeQuickRedirect, 910538)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(width), new Integer(height), contentView, new Integer(theme)}, this, changeQuickRedirect, 910538);
            return;
        }
        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Chained setters each return this builder. All views and the dialog are created once in the
     * constructor. With a null activity they all stay null, and every setter that null-checks its
     * views does nothing.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * A weak reference, so the builder does not keep the activity alive. show reads it to skip
         * showing once the activity is gone or finishing.
         */
        public WeakReference<Activity> activityRef;
        public YodaCommonDialog dialog;
        public TextView titleView;
        public TextView messageView;
        public TextView confirmView;
        public TextView cancelView;
        public TextView dividerView;
        public LinearLayout iconsLayout;
        public ImageView iconTopLeft;
        public ImageView iconTopRight;
        public ImageView iconBottomLeft;
        public ImageView iconBottomRight;
        public LinearLayout iconLine1;
        public LinearLayout iconLine2;

        /**
         * Holds the last non-empty list given to setIcons. setIconsDescription does nothing while
         * this is null or empty.
         */
        public List<String> iconUrls;
        /**
         * Set to 4 and 2 in the constructor, matching the four icon views and the two icon rows.
         */
        public int maxIconNum;
        public int iconNumPerLine;

        /**
         * Picasso callback for a single icon slot. iconIndex points into iconViews, and iconIndex
         * / 2 picks the row in iconLines.
         */
        private class IconLoadCallback implements Callback {
            public static ChangeQuickRedirect changeQuickRedirect;

            public int iconIndex;

            public IconLoadCallback(int iconIndex) {
                if (PatchProxy.isSupport(new Object[]{Builder.this, new Integer(iconIndex)}, this, changeQuickRedirect, 13818024)) {
                    PatchProxy.accessDispatch(new Object[]{Builder.this, new Integer(iconIndex)}, this, changeQuickRedirect, 13818024);
                    return;
                }
                this.iconIndex = iconIndex;
            }

            @Override
            public void onSuccess() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14103289)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14103289);
                    return;
                }
                // On success the icon and its row are shown. For example, index 3 gives 3 / 2 = 1,
                // which is iconLine2. Indexes 0 and 1 both map to iconLine1.
                ImageView iconView = Builder.this.iconViews.get(iconIndex);
                if (iconView != null) {
                    iconView.setVisibility(View.VISIBLE);
                }
                LinearLayout iconLine = Builder.this.iconLines.get(iconIndex / 2);
                iconLine.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8577742)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8577742);
                    return;
                }
                ImageView iconView = Builder.this.iconViews.get(iconIndex);
                if (iconView != null) {
                    iconView.setVisibility(View.GONE);
                }
                // After this icon is hidden, every icon is checked. If none is VISIBLE, the
                // message is hidden as well. Icons whose load has not yet finished count by
                // whatever visibility they have right now.
                boolean isAllHidden = true;
                for (ImageView icon : Builder.this.iconViews) {
                    if (icon != null && icon.getVisibility() == View.VISIBLE) {
                        isAllHidden = false;
                    }
                }
                if (isAllHidden) {
                    Builder.this.setMessageVisibility(View.GONE);
                }
            }
        }

        /**
         * Two rows in order: iconLine1, then iconLine2.
         */
        public List<LinearLayout> iconLines;

        /**
         * Four icons in URL order: top-left, top-right, bottom-left, bottom-right. setIcons sends
         * URL i to entry i.
         */
        public List<ImageView> iconViews;

        public Builder(Activity activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 2231547)) {
                PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 2231547);
                return;
            }
            // These defaults are set before the null check, so even a builder without an activity
            // has them.
            maxIconNum = 4;
            iconNumPerLine = 2;
            // Without an activity, activityRef, dialog and all view fields stay null. isShowing
            // then returns false and show does nothing.
            if (activity == null) {
                return;
            }

            activityRef = new WeakReference<>(activity);
            LayoutInflater inflater = LayoutInflater.from(activity);
            // The layout id goes through the paladin helper before inflation. It is inflated with
            // no parent, and setContentView attaches it to the dialog.
            View view = inflater.inflate(com.meituan.android.paladin.b.a(R.layout.yoda_common_dialog_layout), null);

            titleView = (TextView) view.findViewById(R.id.title);
            messageView = (TextView) view.findViewById(R.id.message);
            iconsLayout = (LinearLayout) view.findViewById(R.id.tips_icons_layout);
            iconLine1 = (LinearLayout) view.findViewById(R.id.icon_line_1);
            iconLine2 = (LinearLayout) view.findViewById(R.id.icon_line_2);
            iconTopLeft = (ImageView) view.findViewById(R.id.icon_top_left);
            iconTopRight = (ImageView) view.findViewById(R.id.icon_top_right);
            iconBottomLeft = (ImageView) view.findViewById(R.id.icon_bottom_left);
            iconBottomRight = (ImageView) view.findViewById(R.id.icon_bottom_right);

            // The order of these lists is the contract used by setIcons and IconLoadCallback.
            // Reordering them would pair URLs with the wrong view or row.
            iconLines = new ArrayList<>();
            iconLines.add(iconLine1);
            iconLines.add(iconLine2);
            iconViews = new ArrayList<>();
            iconViews.add(iconTopLeft);
            iconViews.add(iconTopRight);
            iconViews.add(iconBottomLeft);
            iconViews.add(iconBottomRight);
            confirmView = (TextView) view.findViewById(R.id.confirm);
            cancelView = (TextView) view.findViewById(R.id.cancel);
            dividerView = (TextView) view.findViewById(R.id.divider);

            dialog = new YodaCommonDialog(activity, view, R.style.dialog);
            // Taps outside the dialog do not close it. Only code, such as a button listener
            // calling dismiss, closes it this way.
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }

        /**
         * Makes the title visible, then sets its text and size. TextView.setTextSize(float) takes
         * the size in scaled pixels.
         */
        public Builder setTitle(String title, float size) {
            if (PatchProxy.isSupport(new Object[]{title, new Float(size)}, this, changeQuickRedirect, 3734535)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{title, new Float(size)}, this, changeQuickRedirect, 3734535);
            }
            if (titleView != null) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
                titleView.setTextSize(size);
            }
            return this;
        }

        /**
         * Makes the message view visible and sets its text.
         */
        public Builder setMessage(String message, float size) {
            if (PatchProxy.isSupport(new Object[]{message, new Float(size)}, this, changeQuickRedirect, 1751914)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{message, new Float(size)}, this, changeQuickRedirect, 1751914);
            }
            if (messageView != null) {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(message);
            }
            return this;
        }

        /**
         * Also makes the shared divider visible. The listener replaces any earlier one. Clicking
         * does not close the dialog unless the listener calls dismiss.
         */
        public Builder setConfirmButton(String text, int textSize, final View.OnClickListener listener) {
            if (PatchProxy.isSupport(new Object[]{text, new Integer(textSize), listener}, this, changeQuickRedirect, 6488669)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{text, new Integer(textSize), listener}, this, changeQuickRedirect, 6488669);
            }
            if (confirmView != null && dividerView != null) {
                confirmView.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
                confirmView.setText(text);
                confirmView.setTextSize(textSize);
                confirmView.setOnClickListener(listener);
            }
            return this;
        }

        /**
         * Also makes the shared divider visible. The listener replaces any earlier one. Clicking
         * does not close the dialog unless the listener calls dismiss.
         */
        public Builder setCancelButton(String text, int textSize, final View.OnClickListener listener) {
            if (PatchProxy.isSupport(new Object[]{text, new Integer(textSize), listener}, this, changeQuickRedirect, 16218174)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{text, new Integer(textSize), listener}, this, changeQuickRedirect, 16218174);
            }
            if (cancelView != null && dividerView != null) {
                cancelView.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
                cancelView.setText(text);
                cancelView.setTextSize(textSize);
                cancelView.setOnClickListener(listener);
            }
            return this;
        }

        /**
         * IconLoadCallback.onError uses this to hide the message once no icon is left visible.
         */
        public Builder setMessageVisibility(int visibility) {
            if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, 16210117)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, 16210117);
            }
            if (messageView != null) {
                messageView.setVisibility(visibility);
            }
            return this;
        }

        /**
         * A null or empty list hides the whole icon area and leaves iconUrls as it was. Otherwise
         * it stores the list, shows the container, starts loading at most four icons, sets the
         * accessibility description, and replaces the message with the fixed failure tip.
         */
        public Builder setIcons(List<String> iconUrls) {
            if (PatchProxy.isSupport(new Object[]{iconUrls}, this, changeQuickRedirect, 6681072)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{iconUrls}, this, changeQuickRedirect, 6681072);
            }
            if (iconUrls == null || iconUrls.isEmpty()) {
                hideIcons();
            } else {
                this.iconUrls = iconUrls;
                iconsLayout.setVisibility(View.VISIBLE);
                // At most the first four URLs are loaded, one per icon view. For example, six URLs
                // load indexes 0 to 3, and 4 and 5 are ignored. An empty URL is skipped, and that
                // view keeps its layout visibility.
                for (int i = 0; i < iconUrls.size() && i < 4; ++i) {
                    String iconUrl = iconUrls.get(i);
                    if (!TextUtils.isEmpty(iconUrl)) {
                        try {
                            // Picasso loads asynchronously. The view's visibility only changes
                            // later, when IconLoadCallback runs.
                            Picasso.with(dialog.getContext()).load(iconUrl)
                                    .into(iconViews.get(i), new IconLoadCallback(i));
                        } catch (Exception e) {
                            // If starting the load throws, only that slot is hidden. No callback
                            // runs for it, so the all-hidden message check is not triggered from
                            // here.
                            iconViews.get(i).setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }
                }
                // This must come after this.iconUrls is assigned. setIconsDescription returns
                // early when the stored list is null or empty.
                setIconsDescription(ResourceUtils.getString(R.string.yoda_face_verify_tips_icon_content_des));
                return setMessage(ResourceUtils.getString(R.string.yoda_face_verify_fail_tips), ResourceUtils.dpToPx(14.0F));
            }
            return this;
        }

        public Builder setIconsDescription(String iconsDescription) {
            if (PatchProxy.isSupport(new Object[]{iconsDescription}, this, changeQuickRedirect, 14828744)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{iconsDescription}, this, changeQuickRedirect, 14828744);
            }
            // Leaves the dialog unchanged if setIcons has never stored a non-empty list, so only a
            // dialog with icons gets this description.
            if (iconUrls == null || iconUrls.isEmpty()) {
                return this;
            }
            if (iconsLayout != null) {
                iconsLayout.setContentDescription(iconsDescription);
                // Marks the icon container as important for accessibility, so screen readers
                // announce it with the description instead of skipping it.
                iconsLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
            return this;
        }

        /**
         * Hides every icon, both rows and the container, and clears the container's description.
         * This requires the view lists built by the constructor with a non-null activity.
         */
        private void hideIcons() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2573750)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2573750);
                return;
            }
            for (ImageView icon : iconViews) {
                icon.setVisibility(View.GONE);
            }
            for (LinearLayout line : iconLines) {
                line.setVisibility(View.GONE);
            }
            iconsLayout.setVisibility(View.GONE);
            iconsLayout.setContentDescription("");
        }

        public YodaCommonDialog getDialog() {
            return dialog;
        }

        public boolean isShowing() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12939128)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12939128);
            }
            // Reports false when no dialog was built, as happens when the builder had a null
            // activity.
            if (dialog == null) {
                return false;
            }
            return dialog.isShowing();
        }

        public Builder dismiss() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5080177)) {
                return (Builder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5080177);
            }
            // Any exception from Dialog.dismiss is ignored, and the builder is returned either
            // way.
            if (dialog != null) {
                try {
                    dialog.dismiss();
                } catch (Exception ignore) {
                }
            }
            return this;
        }

        /**
         * Shows the dialog only while the referenced activity still exists and is not finishing.
         * Any Throwable is discarded, so callers get no failure signal and must use isShowing to
         * learn whether the dialog appeared.
         */
        public Builder show() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2866941)) {
                return (Builder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2866941);
            }
            try {
                if (activityRef != null) {
                    Activity activity = activityRef.get();
                    if (activity != null && !activity.isFinishing()) {
                        dialog.show();
                    }
                }
            } catch (Throwable e) {
            }
            return this;
        }
    }
}
