/*
 * Shows a short message, optionally with an image from a URL, either as a custom toast built from
 * an inflated layout or as a snackbar built by SnackbarBuilder. Callers go through Builder or
 * make, which fill defaults and clamp the duration before the private constructor stores the
 * settings. show picks the channel from the context type, the show type and whether the screen has
 * a notch. Both paths apply the optional ToastStyle overrides, and a failing custom toast falls
 * back to the snackbar.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentenia.android.toast.ShowType;
import com.sankuai.meituan.merchant.R;
import com.squareup.picasso.Picasso;

/**
 * 封装Snackbar的Toast类
 */
public class KlToast {

    private Context context;
    private View anchorView;
    private CharSequence message;
    private String imageUrl;
    private ShowType showType;
    private int duration;
    private ToastStyle style;

    /**
     * When true, build throws on a missing context or an empty message; otherwise it only logs the
     * problem.
     */
    private static boolean debug = com.meituan.android.mmpaas.a.b.a("build").a("debug", false).booleanValue();

    /**
     * Zero numbers and empty colour strings are skipped by both display paths; gravity is always
     * applied, and the custom toast also always applies the offsets.
     */
    public static class ToastStyle {

        private int offsetX;
        private int offsetY;
        private int gravity = -1; // 默认-1则居中
        private String backgroundColor;
        private String textColor;
        private int textSize;
        private int cornerRadius;
    }

    private static boolean isUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // 判断url是否以协议开头
        String[] protocols = {"http://", "https://", "file://"};
        for (String protocol : protocols) {
            if (url.toLowerCase().startsWith(protocol)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the center-cropped icon view used by both display paths and passes it, together with
     * imageUrl, through the Picasso call chain.
     */
    private View createImageView() {
        ImageView imageView = new ImageView(context);
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
        imageView.setScaleType(scaleType);
        Picasso.L0(context).x0(imageUrl).Q(imageView);
        return imageView;
    }

    /**
     * 将Drawable 转换成 GradientDrawable
     *
     * @param drawable 原始背景
     */
    private GradientDrawable toGradientDrawable(Drawable drawable) {
        // Never returns null: a GradientDrawable comes back as the same instance, so changes reach
        // the original; a ColorDrawable keeps only its colour; any other drawable or null yields a
        // blank one.
        GradientDrawable gradientDrawable = new GradientDrawable();
        // 如果原始背景是 GradientDrawable，直接返回
        if (drawable instanceof GradientDrawable) {
            gradientDrawable = (GradientDrawable) drawable;
        } else if (drawable instanceof ColorDrawable) {
            // 如果原始背景是 ColorDrawable，转换为 GradientDrawable
            int color = ((ColorDrawable) drawable).getColor();
            gradientDrawable.setColor(color);
        }
        return gradientDrawable;
    }

    /**
     * 更新背景的圆角半径
     *
     * @param view   需要修改背景的 View
     * @param radius 新的圆角半径（单位：px）
     */
    private void applyCornerRadius(View view, float radius) {
        if (view == null) {
            return;
        }
        // Setting the result back as the background matters when a new GradientDrawable replaced a
        // ColorDrawable; a negative radius is clamped to 0.
        GradientDrawable background = toGradientDrawable(view.getBackground());
        if (background != null) {
            // 修改圆角半径
            background.setCornerRadius(radius > 0 ? radius : 0);
            // 应用修改后的背景
            view.setBackground(background);
        }

    }

    private void showSnackbar() {
        // Only duration 1 maps to 0; anything else, which after Builder clamping means 0, maps to
        // -1 for SnackbarBuilder.
        int duration = (this.duration == 1) ? 0 : -1;
        SnackbarBuilder snackbarBuilder = null;
        // An anchor view takes precedence over the activity; with neither, nothing is shown.
        if (anchorView != null) {
            snackbarBuilder = SnackbarBuilder.makeForView(anchorView, message, duration);
        } else if (context instanceof Activity) {
            snackbarBuilder = SnackbarBuilder.makeForActivity((Activity) context, message, duration);
        }
        if (snackbarBuilder != null) {
            if (style != null) {
                snackbarBuilder.setGravity(style.gravity == -1 ? Gravity.CENTER : style.gravity);
                // Offsets become margins only if one of them is positive, so negative offsets are
                // dropped here but are still used by the custom toast.
                if (style.offsetX > 0 || style.offsetY > 0) {
                    snackbarBuilder.setMargins(style.offsetX, style.offsetY, 0, 0);
                }
                if (!TextUtils.isEmpty(style.backgroundColor)) {
                    // An unparseable colour falls back to the toast default background colour
                    // resource, or to white for the text.
                    snackbarBuilder.setBackgroundColor(ScreenUtils.parseColorOrDefault(style.backgroundColor, context.getResources().getColor(R.color.kl_component_toast_default_bg_color)));
                }
                if (style.cornerRadius > 0) {
                    snackbarBuilder.setCornerRadius(style.cornerRadius);
                }
                if (!TextUtils.isEmpty(style.textColor)) {
                    snackbarBuilder.setTextColor(ScreenUtils.parseColorOrDefault(style.textColor, Color.WHITE));
                }
                if (style.textSize > 0) {
                    snackbarBuilder.setTextSize(style.textSize);
                }
            }
            if (isUrl(imageUrl)) {
                snackbarBuilder.setIcon(createImageView());
            }
            snackbarBuilder.show();
        }
    }

    private void showCustomToast() {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View toastView = inflater.inflate(com.meituan.android.paladin.a.d(R.layout.kl_component_toast_layout), null, false);
            TextView textView = toastView.findViewById(R.id.kl_toast_text);
            textView.setText(message);
            CustomToast toast = new CustomToast(context);
            toast.setView(toastView);
            // contentTop stays 0 outside an activity; half of it is added to offsetY, e.g. offsetY
            // 20 and contentTop 75 give 20 + 37 = 57 under integer division.
            int contentTop = 0;
            if (context instanceof Activity){
                contentTop = ScreenUtils.getContentTop((Activity) context);
            }
            if (style != null) {
                toast.setGravity(style.gravity == -1 ? Gravity.CENTER : style.gravity, style.offsetX, style.offsetY + contentTop/2);
                // The colour first makes the background a ColorDrawable, which applyCornerRadius
                // turns into a rounded GradientDrawable of that colour with a 6 dp default radius;
                // without a colour, the layout's own background is rounded only for a positive
                // cornerRadius.
                if (!TextUtils.isEmpty(style.backgroundColor)) {
                    toastView.setBackgroundColor(ScreenUtils.parseColorOrDefault(style.backgroundColor, context.getResources().getColor(R.color.kl_component_toast_default_bg_color)));
                    int radius = style.cornerRadius > 0 ? style.cornerRadius : 6;
                    applyCornerRadius(toastView, SnackbarBuilder.dpToPx(context, radius));
                } else {
                    if (style.cornerRadius > 0) {
                        applyCornerRadius(toastView, SnackbarBuilder.dpToPx(context, style.cornerRadius));
                    }
                }
                if (!TextUtils.isEmpty(style.textColor)) {
                    textView.setTextColor(ScreenUtils.parseColorOrDefault(style.textColor, Color.WHITE));
                }
                if (style.textSize > 0) {
                    textView.setTextSize(style.textSize);
                }
            }
            // The icon is added only to a LinearLayout root, at index 0 so it comes before the
            // text, which gets 6 dp of left padding and left, vertically centred gravity.
            if (isUrl(imageUrl) && toastView instanceof LinearLayout) {
                textView.setPadding(SnackbarBuilder.dpToPx(context, 6.0F), textView.getPaddingTop(), textView.getPaddingRight(), textView.getPaddingBottom());
                textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                params.gravity = Gravity.CENTER_VERTICAL;
                View imgView = createImageView();
                imgView.setLayoutParams(params);
                ((ViewGroup) toastView).addView(imgView, 0);
            }
            toast.setDuration(duration);
            toast.show();
        } catch (Exception e) {
            // Any failure while building or showing the custom toast falls back to the snackbar,
            // which shows nothing for a non-activity context without an anchor.
            showSnackbar();
            com.rentenia.android.logger.KLLogger.getInstance().error(e, "{0} 原生Toast发生了崩溃，使用snackbar替换，详细报错：{1}", "KLToast", e.getMessage());
        }
    }

    public void show() {
        // An activity on a notched screen with SHOW_USE_TOAST uses the custom toast, and any other
        // activity case uses the snackbar; every other context uses the custom toast.
        if (context instanceof Activity) {
            //自定义toast走原生
            if (showType == ShowType.SHOW_USE_TOAST && ScreenUtils.hasNotch(context)) {
                showCustomToast();
            } else {
                showSnackbar();
            }
        } else {
            showCustomToast();
        }
    }

    private KlToast(@NonNull Context context, View anchorView, CharSequence message, String imageUrl, ShowType showType, int duration, ToastStyle style) {
        this.context = context;
        this.anchorView = anchorView;
        this.message = message;
        this.imageUrl = imageUrl;
        this.showType = showType;
        this.duration = duration;
        this.style = style;
    }

    public static class Builder {
        private Context context;
        private View anchorView;
        private CharSequence message;
        private String imageUrl;
        private ShowType showType;
        /**
         * -1 marks an unset duration; build turns it into 0.
         */
        private int duration = -1;
        private ToastStyle style;

        public Builder(@NonNull Context context, CharSequence message) {
            this.context = context;
            this.message = message;
        }

        public KlToast build() {
            // Only the last error is logged: with a null context and an empty message, just the
            // message error is recorded; outside debug the toast is still built.
            String errorMessage = "";
            if (context == null) {
                errorMessage = "KLToast没有设置context！";
                if (debug) {
                    throw new IllegalStateException(errorMessage);
                }
            }
            if (TextUtils.isEmpty(message)) {
                errorMessage = "KLToast消息不能为无效值！";
                if (debug) {
                    throw new IllegalStateException(errorMessage);
                }
            }
            if (!TextUtils.isEmpty(errorMessage)) {
                com.rentenia.android.logger.KLLogger.getInstance().error(null, errorMessage);
            }
            // Defaults are SHOW_USE_TOAST, duration 0 and an empty ToastStyle, which centres the
            // toast.
            if (showType == null) {
                showType = ShowType.SHOW_USE_TOAST;
            }
            if (duration == -1) {
                duration = 0;
            }
            if (style == null) {
                style = new ToastStyle();
            }
            return new KlToast(context, anchorView, message, imageUrl, showType, duration, style);
        }

        /**
         * Clamps the value into 0..1: -3 becomes 0 and 5 becomes 1, so 1 is the only value that
         * changes the snackbar duration.
         */
        public Builder setDuration(int duration) {
            this.duration = duration;
            if (duration < 0) {
                this.duration = 0;
            } else if (duration > 1) {
                this.duration = 1;
            }
            return this;
        }
    }

    public static KlToast make(@NonNull Context context, CharSequence message, int duration){
        return new Builder(context, message).setDuration(duration).build();
    }
}
