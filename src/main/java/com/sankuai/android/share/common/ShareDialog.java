/*
 * A share panel shown as a dialog fragment: a five-column grid of channels from a caller-supplied
 * adapter, an optional image and an HTML title. Callers may set the adapter, image, title and
 * listeners before or after the view exists; the setters store values in fields, and onViewCreated
 * applies whatever was stored once the views are found. The dismissal methods set the cancel and
 * needFinish flags and then call hide, which plays a 200 ms slide-down and fade-out. Only when
 * that slide ends does superDismiss remove the fragment, which may finish the host activity.
 * onDismiss reports the cancel flag to OnShareDismissListener, and show and hide toggle
 * ShareUtil.dialogShowing.
 */
package com.sankuai.android.share.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianping.util.ScreenUtil;
import com.sankuai.android.share.common.util.DensityUtil;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;
import com.sankuai.android.share.interfaces.ShareChannelListener;
import com.sankuai.android.share.util.ShareUtil;
import com.sankuai.meituan.merchant.R;

public class ShareDialog extends DialogFragment {

    /**
     * Found in onViewCreated and null before it, so setImage called earlier only stores the bitmap
     * for later.
     */
    public ImageView imageView;

    public TextView titleView;

    public ShareChannelListener shareChannelListener;

    public ExtraImageListener extraImageListener;

    public RecyclerView recyclerView;

    public RecyclerView.Adapter adapter;

    /**
     * Chooses in setImageView between a full-width banner cropped to 96dp and a centred thumbnail
     * with margins.
     */
    public boolean extra;

    public OnShareDismissListener onDismissListener;

    public Bitmap bitmap; // 图片

    public String shareTitle; // 标题

    /**
     * Passed to OnShareDismissListener. It is true after a background tap, the cancel button or a
     * dialog cancel, and false after dismiss, dismissDialog or dismissWithFinish.
     */
    public boolean cancel; // 标志是否取消

    public View rootView;

    /**
     * Read by superDismiss after the hide animation. Set by dismissWithFinish and by the
     * dialog-cancel listener built in onCreateDialog.
     */
    public boolean needFinish; // 关闭后是否需要finish

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the theme is in place before onCreateDialog reads getTheme().
        setStyle(DialogFragment.STYLE_NORMAL, R.style.share_ShareDialogTheme);
    }

    @NonNull
    @Override
    public ShareCancelDialog onCreateDialog(Bundle savedInstanceState) {
        // ShareCancelDialog calls this from its cancel() instead of cancelling itself, so a back
        // press or outside touch marks a cancel with finish and animates out through hide.
        DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                cancel = true;
                needFinish = true;
                hide();
            }
        };
        return new ShareCancelDialog(getContext(), getTheme(), dismissListener, shareChannelListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView must be assigned before show(), whose null check would otherwise skip the
        // slide-in animation.
        rootView = inflater.inflate(R.layout.share_dialog_fragment, container, false);
        show();
        return rootView;
    }

    public void setShareChannelListener(ShareChannelListener shareChannelListener) {
        // A null argument is ignored, so an existing listener cannot be cleared through this
        // setter.
        if (shareChannelListener != null) {
            this.shareChannelListener = shareChannelListener;
        }
    }

    public void setImage(Bitmap bitmap, boolean extra) {
        // The bitmap and mode are stored first, so onViewCreated can apply them if the view does
        // not exist yet.
        this.bitmap = bitmap;
        this.extra = extra;
        if (imageView == null) {
            return;
        }
        setImageView(bitmap);
    }

    public void setTitle(String title) {
        this.shareTitle = title;
        setTitleView();
    }

    /**
     * Called from both setTitle and onViewCreated. It does nothing without a view, and a null or
     * empty title hides the view.
     */
    private void setTitleView() {
        if (titleView == null) {
            return;
        }
        if (!TextUtils.isEmpty(shareTitle)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(getTitleSpan(shareTitle));
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    private void setImageView(Bitmap bitmap) {

        // dp2px and getResizedBitmap need a context, so nothing is applied while the fragment is
        // detached.
        if (getActivity() == null || !isAdded()) {
            return;
        }

        if (bitmap == null) {
            imageView.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // Only FrameLayout params are handled. Otherwise the image keeps its previous content
            // and visibility.
            if (!(params instanceof FrameLayout.LayoutParams)) {
                return;
            }
            if (extra) {
                FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) params;
                Bitmap bm = getResizedBitmap(bitmap);
                // A null result (no context, or a zero-sized bitmap) leaves the image untouched,
                // and onExtraImageSet is not fired.
                if (bm == null) {
                    return;
                }
                if (extraImageListener != null) {
                    extraImageListener.onExtraImageSet();
                }
                frameLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // The height comes from the cropped bitmap, so the banner is never taller than
                // 96dp.
                frameLayoutParams.height = bm.getHeight();
                frameLayoutParams.topMargin = 0;
                frameLayoutParams.bottomMargin = 0;
                frameLayoutParams.leftMargin = 0;
                frameLayoutParams.rightMargin = 0;
                imageView.setImageBitmap(bm);
                imageView.setLayoutParams(frameLayoutParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Replaces the empty click listener set in onViewCreated, which runs before this
                // method, so banner taps reach onExtraImageClick.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (extraImageListener != null) {
                            extraImageListener.onExtraImageClick();
                        }
                    }
                });
            } else {
                FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) params;
                frameLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                frameLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                frameLayoutParams.gravity = Gravity.CENTER;
                // In thumbnail mode the margins are 8dp on the top, left and right and 10dp at the
                // bottom.
                frameLayoutParams.topMargin = DensityUtil.dp2px(getContext(), 8);
                frameLayoutParams.bottomMargin = DensityUtil.dp2px(getContext(), 10);
                frameLayoutParams.leftMargin = DensityUtil.dp2px(getContext(), 8);
                frameLayoutParams.rightMargin = DensityUtil.dp2px(getContext(), 8);
                imageView.setImageBitmap(bitmap);
                imageView.setLayoutParams(frameLayoutParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 按屏幕宽度缩放，并截取底部不超过 96dp 的区域
     */
    private Bitmap getResizedBitmap(Bitmap bm) {
        if (getContext() == null || bm == null || bm.getHeight() <= 0 || bm.getWidth() <= 0) {
            return null;
        } else {
            // Example: on a 1080px-wide screen a 540x400 bitmap scales by 2.0 to 1080x800. At
            // density 3, maxHeight is 288, so the crop starts at y = 800 - 288 = 512 and keeps the
            // bottom 1080x288 strip.
            int maxHeight = DensityUtil.dp2px(getContext(), 96);   //截取区域最大高度
            int dispWidth = ScreenUtil.getScreenWidth(getContext());         //屏幕宽度
            float scale = (float) dispWidth / bm.getWidth();    //缩放比例
            // 获得图片的宽高
            int width = bm.getWidth();
            int height = bm.getHeight();
            // CREATE A MATRIX FOR THE MANIPULATION
            Matrix matrix = new Matrix();
            // RESIZE THE BIT MAP
            matrix.postScale(scale, scale);
            // RECREATE THE NEW BITMAP
            Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
            // 创建一个指定大小的位图
            Bitmap result;
            // If the scaled image is no taller than 96dp, it is returned whole without cropping.
            if (resizedBitmap != null && resizedBitmap.getHeight() > maxHeight) {
                result = Bitmap.createBitmap(resizedBitmap, 0, resizedBitmap.getHeight() - maxHeight,
                        resizedBitmap.getWidth(), maxHeight, null, false);
                // Bitmap.createBitmap can return its source unchanged, so the intermediate is
                // recycled only when it is a separate copy of both the input and the result.
                if (resizedBitmap != result && resizedBitmap != bm) {
                    resizedBitmap.recycle();
                }
            } else {
                result = resizedBitmap;
            }
            return result;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.share_recycle);
        // Channels are laid out in a fixed grid of five columns.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
        recyclerView.setLayoutManager(layoutManager);
        // An adapter set before the view existed is attached here; setAdapter attaches later ones
        // directly.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
        imageView = (ImageView) view.findViewById(R.id.share_image);
        // The empty listener makes the image clickable, so taps on it are consumed instead of
        // being treated as a background tap.
        imageView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

            }
        });
        if (bitmap != null) {
            setImageView(bitmap);
        }
        // A tap on the background reports a CANCEL result with an INVALID type, then runs the
        // overridden dismissAllowingStateLoss (cancel = true, animated close).
        view.findViewById(R.id.share_bg).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (shareChannelListener != null) {
                            shareChannelListener.onShareResult(
                                    IShareBase.ShareType.INVALID,
                                    OnShareListener.ShareStatus.CANCEL);
                        }
                        dismissAllowingStateLoss();
                    }
                });

        view.findViewById(R.id.share_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (shareChannelListener != null) {
                            shareChannelListener.onShareResult(
                                    IShareBase.ShareType.INVALID,
                                    OnShareListener.ShareStatus.CANCEL);
                        }
                        dismissAllowingStateLoss();
                    }
                });

        // The title view is looked up here, and setTitleView then applies any title set before the
        // view existed.
        titleView = (TextView) view.findViewById(R.id.share_title);
        // 去掉点击
        titleView.setOnClickListener(null);
        setTitleView();
    }

    public void setOnDismissListener(OnShareDismissListener listener) {
        this.onDismissListener = listener;
    }

    public void setExtraImageListener(ExtraImageListener extraImageListener) {
        this.extraImageListener = extraImageListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (onDismissListener != null) {
            onDismissListener.onShareDismissed(dialog, cancel);
        }
        super.onDismiss(dialog);
    }

    // 标记为取消，并以动画关闭
    @Override
    public void dismissAllowingStateLoss() {
        cancel = true;
        hide();
    }

    /**
     * Closes with animation as a non-cancel, without finishing the activity.
     */
    public void dismissDialog() {
        cancel = false;
        hide();
    }

    /**
     * Performs the real removal; only hide's animation end calls it. The host activity is finished
     * when needFinish was set.
     */
    public void superDismiss() {
        super.dismissAllowingStateLoss();
        if (needFinish && getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void dismiss() {
        cancel = false;
        hide();
    }

    /**
     * Same as dismiss, but superDismiss will also finish the host activity.
     */
    public void dismissWithFinish() {
        cancel = false;
        needFinish = true;
        hide();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    public void show() {
        // Returns without animating if the layout has not been inflated, for example when called
        // before onCreateView.
        if (rootView == null || rootView.findViewById(R.id.share_image) == null
                || rootView.findViewById(R.id.share_bg) == null) {
            return;
        }
        // Slides the panel from one full own-height below to its place while the background fades
        // in. fillAfter keeps the final state after the 200 ms run.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(200);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        animation.setInterpolator(getContext(), android.R.anim.decelerate_interpolator);
        rootView.findViewById(R.id.share_layout).startAnimation(animation);

        AlphaAnimation animation2 = new AlphaAnimation(0, 1);
        animation2.setDuration(200);
        animation2.setFillAfter(true);
        animation2.setFillEnabled(true);
        rootView.findViewById(R.id.share_bg).startAnimation(animation2);
        ShareUtil.dialogShowing = true;
    }

    public void hide() {
        // Without an inflated view this returns early, and the fragment is then not dismissed at
        // all.
        if (rootView == null || rootView.findViewById(R.id.share_layout) == null
                || rootView.findViewById(R.id.share_bg) == null) {
            return;
        }
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        animation.setDuration(200);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        rootView.findViewById(R.id.share_layout).startAnimation(animation);
        // superDismiss runs only from onAnimationEnd, so the fragment stays attached until the 200
        // ms slide-down finishes.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                superDismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(200);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setFillEnabled(true);
        rootView.findViewById(R.id.share_bg).startAnimation(alphaAnimation);
        // The flag is cleared as soon as the close starts, not when the fragment is removed.
        ShareUtil.dialogShowing = false;
    }

    /**
     * 显示 loading dialog
     */
    public static void showDialog(Context context) {
        if (context instanceof FragmentActivity) {
            FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
            ProgressDialogFragment.showProgressDialog(manager);
        }
    }

    public static void dissmissDialog(Context context) {
        if (context instanceof FragmentActivity) {
            FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
            ProgressDialogFragment.hideProgressDialog(manager);
        }
    }

    /**
     * Parses the title as HTML and keeps only ForegroundColorSpan spans, so tags such as bold or
     * links lose their styling while text colours remain.
     */
    private Spanned getTitleSpan(String title) {
        if (TextUtils.isEmpty(title)) {
            return null;
        }
        Spanned span;
        // FROM_HTML_MODE_LEGACY is used from API 24 (N) on; earlier versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            span = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY);
        }else {
            span = Html.fromHtml(title);
        }
        if (span instanceof SpannableStringBuilder) {
            Object[] spans = span.getSpans(0, title.length(), Object.class);
            if (spans != null) {
                for (Object obj : spans) {
                    if (!(obj instanceof ForegroundColorSpan)) {
                        ((SpannableStringBuilder) span).removeSpan(obj);
                    }
                }
            }

        }
        return span;
    }

    /**
     * Plain Dialog that sends cancellation through the fragment's animated hide instead of closing
     * at once.
     */
    private static class ShareCancelDialog extends Dialog {
        public DialogInterface.OnDismissListener dismissListener;

        public ShareChannelListener channelListener;

        public ShareCancelDialog(@NonNull Context context, @StyleRes int themeResId, DialogInterface.OnDismissListener dismissListener,
                                 ShareChannelListener listener) {
            super(context, themeResId);
            this.dismissListener = dismissListener;
            channelListener = listener;
        }

        @Override
        public void cancel() {
            // With a listener present, super.cancel() is not called, so the fragment's hide and
            // superDismiss handle the close.
            if (dismissListener != null) {
                dismissListener.onDismiss(this);
            } else {
                super.cancel();
            }
        }

        @Override
        public void onBackPressed() {
            // Reports CANCEL before super.onBackPressed, which cancels a cancelable dialog and so
            // reaches cancel() above.
            if (channelListener != null) {
                channelListener.onShareResult(IShareBase.ShareType.INVALID, OnShareListener.ShareStatus.CANCEL);
            }
            super.onBackPressed();
        }
    }

    /**
     * The cancel argument is true for user cancels and false for the dismiss methods.
     */
    public interface OnShareDismissListener {
        void onShareDismissed(DialogInterface dialog, boolean cancel);
    }

    /**
     * onExtraImageSet fires each time a banner image is applied; onExtraImageClick fires when the
     * banner is tapped.
     */
    public interface ExtraImageListener {
        void onExtraImageClick();

        void onExtraImageSet();
    }
}
