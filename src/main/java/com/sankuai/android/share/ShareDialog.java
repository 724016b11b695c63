/*
 * Shows a share panel as a full-screen dialog fragment: a five-column grid of channels from a
 * caller-supplied adapter, an optional image and an optional HTML title. The panel slides up and
 * its backdrop fades in when the view is created. Every close path runs hide(), whose slide-down
 * animation ends in superDismiss() for the real dismissal. The cancel field records whether the
 * close counts as a cancellation, and onDismiss passes it to the OnDismissedListener. Setters may
 * run before or after the view exists: they store their values, and onViewCreated applies whatever
 * is stored. After layout, a posted runnable registers the host activity with SDKInfoManager and
 * dismisses the panel if that registration is disabled.
 */
package com.sankuai.android.share;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.util.ScreenUtils;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.android.sdkmanager.SDKInfoManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;
import com.sankuai.android.share.interfaces.ShareChannelListener;
import com.sankuai.android.share.util.DensityUtils;
import com.sankuai.android.share.util.variableAdapter;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Setters called before onViewCreated only store their values, so the adapter, bitmap and title
 * fields act as pending state until the views exist.
 */
public class ShareDialog extends DialogFragment {
    /**
     * Static redirect handed to PatchProxy.isSupport at the head of most methods below; when a
     * redirect is taken, accessDispatch runs instead and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept so setAdapter can be called before the RecyclerView exists; onViewCreated attaches it
     * later.
     */
    private RecyclerView.Adapter adapter;
    private RecyclerView recyclerView;
    private View rootView;
    private ImageView imageView;
    private View shareBgView;
    /**
     * Last image passed to setImage, reapplied in onViewCreated if the view did not exist at that
     * time.
     */
    private Bitmap bitmap;
    private String shareTitle;
    private TextView titleView;
    private ShareChannelListener shareChannelListener;
    /**
     * Set only by dismissWithFinish; superDismiss then finishes the host activity after the dialog
     * is gone.
     */
    private boolean needFinish;
    /**
     * True when the close is a cancellation (backdrop, cancel button, dialog cancel,
     * dismissAllowingStateLoss) and false for dismiss, dismissDialog and dismissWithFinish;
     * onDismiss reports it to the listener.
     */
    private boolean cancel;
    /**
     * Chooses the layout branch in setImageView: full-width cropped banner when true, centered
     * image when false.
     */
    private boolean extra;
    private OnDismissedListener onDismissListener;
    private ExtraImageListener extraImageListener;

    static {
        PaladinResolver.register("1219aa5ad2df48eda406931e15184c06");
    }

    /**
     * Applies the share dialog theme; setStyle must run before the dialog is created, so it stays
     * in onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d2620d21c951cc8424bdb65ed97249eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d2620d21c951cc8424bdb65ed97249eb");
            return;
        }
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.share_ShareDialogTheme);
    }

    /**
     * Builds a dialog whose cancel() is routed to the listener below, so system cancels also play
     * the hide animation.
     */
    @NonNull
    @Override
    public DismissAwareDialog onCreateDialog(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "3b15f99eae2ad2a30c83f83a63ac232c", 4611686018427387904L)) {
            return (DismissAwareDialog) PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "3b15f99eae2ad2a30c83f83a63ac232c");
        }
        // Marks the close as a cancel and animates out; superDismiss does the real dismissal when
        // the animation ends.
        DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "96b19b2e4c2f3edef7205b9c146d4917", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "96b19b2e4c2f3edef7205b9c146d4917");
                    return;
                }
                cancel = true;
                ShareDialog.this.hide();
            }
        };
        // The channel listener is captured now, so setShareChannelListener must be called before
        // the dialog is created for back presses to report CANCEL.
        return new DismissAwareDialog(getContext(), getTheme(), listener, shareChannelListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "e4e3c47d41f9c771329026160030d0bb", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "e4e3c47d41f9c771329026160030d0bb");
        }
        rootView = inflater.inflate(PaladinResolver.resolve(R.layout.share_dialog_fragment), container, false);
        // Starts the entry animation as soon as rootView is set; show() returns early while
        // rootView is still null.
        show();
        return rootView;
    }

    /**
     * A null argument is ignored, so an earlier listener cannot be cleared this way.
     */
    public void setShareChannelListener(ShareChannelListener shareChannelListener) {
        if (null != shareChannelListener) {
            this.shareChannelListener = shareChannelListener;
        }
    }

    /**
     * 设置分享图片
     *
     * @param bitmap
     * @param extra  是否是额外图片，如果是，图片按屏幕宽度缩放并只保留底部部分
     *               否则图片居中显示
     */
    public void setImage(Bitmap bitmap, boolean extra) {
        if (PatchProxy.isSupport(new Object[]{bitmap, new Byte(extra ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "043054e444d356c28f948d72edfc74bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bitmap, new Byte(extra ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "043054e444d356c28f948d72edfc74bd");
            return;
        }
        this.bitmap = bitmap;
        this.extra = extra;
        // Both views exist only after onViewCreated; before that the bitmap is only stored and
        // applied there.
        if (null != imageView && null != shareBgView) {
            setImageView(bitmap);
        }
    }

    //分享文片标题，先支持html
    public void setTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "79c1713edc2d8129bffa6f239963a4af", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "79c1713edc2d8129bffa6f239963a4af");
            return;
        }
        // Safe to call before the view exists: setTitleView returns early and onViewCreated calls
        // it again.
        this.shareTitle = title;
        setTitleView();
    }

    private void setTitleView() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "84324aa3d0d1f4d001284dc45c0d3351", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "84324aa3d0d1f4d001284dc45c0d3351");
            return;
        }
        if (null == titleView || titleView == null) {
            return;
        }
        // An empty or null title hides the view with GONE, so it takes no space in the layout.
        if (!TextUtils.isEmpty(shareTitle)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(getTitleSpan(shareTitle));
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    //额外图片按宽度铺满显示，否则居中显示
    private void setImageView(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "f4a8914e41b74aa08bd11ce2a4067106", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "f4a8914e41b74aa08bd11ce2a4067106");
            return;
        }
        // Returns without touching views once the fragment is no longer added to an activity,
        // since getResources would then fail.
        if (null == getActivity() || !isAdded()) {
            return;
        }
        // A null bitmap hides the image and restores the default rounded background, undoing any
        // earlier extra layout.
        if (null == bitmap) {
            imageView.setVisibility(View.GONE);
            shareBgView.setBackground(getResources().getDrawable(PaladinResolver.resolve(R.drawable.share_dialog_bg)));
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        if (extra) {
            Bitmap tmpBitmap = getResizedBitmap(bitmap);
            // If resizing fails the image view keeps its previous state and onImageResized is not
            // called.
            if (null == tmpBitmap) {
                return;
            }
            if (null != extraImageListener) {
                extraImageListener.onImageResized();
            }
            // Full width with the exact scaled height and no weight or margins, so the banner sits
            // edge to edge at its cropped height.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = tmpBitmap.getHeight();
            params.weight = 0;
            params.topMargin = 0;
            params.bottomMargin = 0;
            params.leftMargin = 0;
            params.rightMargin = 0;
            imageView.setImageBitmap(tmpBitmap);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Replaces the empty click listener set in onViewCreated, so taps on an extra image
            // reach the ExtraImageListener.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != extraImageListener) {
                        extraImageListener.onClick();
                    }
                }
            });
            // A plain white background replaces the default drawable while the full-width banner
            // is shown.
            shareBgView.setBackground(new ColorDrawable(getResources().getColor(R.color.white)));
        } else {
            // Height 0 with weight 1 lets the image fill the space left in the LinearLayout, and
            // FIT_CENTER keeps its aspect ratio inside it.
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = 0;
            params.weight = 1;
            params.topMargin = DensityUtils.dp2px(getContext(), 8);
            params.bottomMargin = DensityUtils.dp2px(getContext(), 10);
            params.leftMargin = DensityUtils.dp2px(getContext(), 8);
            params.rightMargin = DensityUtils.dp2px(getContext(), 8);
            imageView.setImageBitmap(bitmap);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            shareBgView.setBackground(getResources().getDrawable(PaladinResolver.resolve(R.drawable.share_dialog_bg)));
        }
        // Reached only on the two layout branches; the null-bitmap and failed-resize paths return
        // before it.
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Scales the bitmap to screen width, then keeps at most the bottom 96dp of it. Example: a
     * 540x800 bitmap on a 1080px-wide screen scales by 2 to 1080x1600; if 96dp is 288px, the
     * offset is 1312 and the result is the bottom 1080x288. Returns null on a missing context or
     * an empty bitmap.
     */
    private Bitmap getResizedBitmap(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "c872a223286c7efb7f146813a21d8d2a", 4611686018427387904L)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "c872a223286c7efb7f146813a21d8d2a");
        }
        // A zero width would make the scale ratio divide by zero, so empty bitmaps are rejected
        // here.
        if (null == getContext() || null == bitmap || bitmap.getHeight() < 1 || bitmap.getWidth() < 1) {
            return null;
        }
        int height = DensityUtils.dp2px(getContext(), 96);
        //scale bitmap
        float scaleRadio = (float) ScreenUtils.getScreenWidth(getContext()) / (float) bitmap.getWidth();
        // Both axes use the same ratio, so the height scales with the width and the aspect ratio
        // is preserved.
        Matrix matrix = new Matrix();
        matrix.postScale(scaleRadio, scaleRadio);
        Bitmap resultBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        if (null != resultBitmap) {
            // A scaled image no taller than the limit is returned whole, so its own height sets
            // the banner height.
            if (resultBitmap.getHeight() > height) {
                //keep only the bottom part of the bitmap
                int offset = resultBitmap.getHeight() - height;
                // Rows from offset down to the bottom edge are kept; the top part of the image is
                // dropped.
                Bitmap result = Bitmap.createBitmap(resultBitmap, 0, offset, resultBitmap.getWidth(), height, null, false);
                // createBitmap can hand back its source, so the intermediate is recycled only when
                // it is neither the caller's bitmap nor the result.
                if (null != resultBitmap && resultBitmap != result && resultBitmap != bitmap) {
                    resultBitmap.recycle();
                }
                return result;
            } else {
                return resultBitmap;
            }
        }
        return null;
    }

    /**
     * Looks up the views, applies any adapter, bitmap and title stored before the view existed,
     * and wires the cancel paths.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "4ed49ec803edc9e15c229bedc535712a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "4ed49ec803edc9e15c229bedc535712a");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.share_recycle);
        // Five channels per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        if (null != adapter) {
            recyclerView.setAdapter(adapter);
        }
        imageView = view.findViewById(R.id.share_image);
        //拦截图片上的点击
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        shareBgView = view.findViewById(R.id.share_bg_view);
        if (null != bitmap) {
            setImageView(bitmap);
        }
        // Tapping the backdrop counts as a user cancel: the channel listener gets INVALID/CANCEL,
        // then the panel animates out with cancel set.
        view.findViewById(R.id.share_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != shareChannelListener) {
                    shareChannelListener.onShareResult(IShareBase.ShareType.INVALID, OnShareListener.ShareStatus.CANCEL);
                }
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != shareChannelListener) {
                    shareChannelListener.onShareResult(IShareBase.ShareType.INVALID, OnShareListener.ShareStatus.CANCEL);
                }
                dismissAllowingStateLoss();
            }
        });
        titleView = view.findViewById(R.id.share_title);
        // Passing null still marks the view clickable, so taps on the title are consumed instead
        // of reaching the views beneath it.
        titleView.setOnClickListener(null);
        setTitleView();
        // Posting defers registration until the view is attached; the runnable holds only a weak
        // reference to this fragment.
        view.post(new SdkInfoRunnable(this));
    }

    /**
     * Receives the cancel flag when the dialog is really dismissed.
     */
    public void setOnDismissListener(OnDismissedListener listener) {
        onDismissListener = listener;
    }

    /**
     * Used only for extra images: onImageResized after a successful resize, onClick when the
     * banner is tapped.
     */
    public void setExtraImageListener(ExtraImageListener listener) {
        extraImageListener = listener;
    }

    /**
     * cancel is true for cancellation paths and false for programmatic dismissals; see the cancel
     * field.
     */
    public interface OnDismissedListener {
        void onDismissed(DialogInterface dialog, boolean cancel);
    }

    public interface ExtraImageListener {
        void onImageResized();

        void onClick();
    }

    /**
     * Runs on the real dismissal after the hide animation; the listener sees the cancel flag from
     * the close path that started it.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "37aa8615eb4d24030d75df3d98c8c7e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "37aa8615eb4d24030d75df3d98c8c7e7");
            return;
        }
        if (null != onDismissListener) {
            onDismissListener.onDismissed(dialog, cancel);
        }
        super.onDismiss(dialog);
    }

    /**
     * Overridden so this call animates out as a cancel; superDismiss calls the superclass version
     * directly, so the two do not loop.
     */
    @Override
    public void dismissAllowingStateLoss() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "f145ecd51d2450fe557e0b8c869873da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "f145ecd51d2450fe557e0b8c869873da");
            return;
        }
        cancel = true;
        hide();
    }

    /**
     * Programmatic close that is not reported as a cancel.
     */
    public void dismissDialog() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "6d867f2d9db8cf4d3a0bc768bb0f9918", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "6d867f2d9db8cf4d3a0bc768bb0f9918");
            return;
        }
        cancel = false;
        hide();
    }

    //真正关闭弹窗，需要时结束当前 Activity
    public void superDismiss() {
        // End of every hide animation; super.dismissAllowingStateLoss avoids a state-loss
        // exception if the activity has saved its state.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "1c08dec7819cd6c6e813a98f049e6f1d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "1c08dec7819cd6c6e813a98f049e6f1d");
            return;
        }
        // Calls the superclass method on purpose, since this class's dismissAllowingStateLoss
        // would start hide() again.
        super.dismissAllowingStateLoss();
        if (needFinish && getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Overridden so the fragment API dismiss also animates out, reported as a non-cancel.
     */
    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "36d50840bcdaa0fdd30858a319e0e78f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "36d50840bcdaa0fdd30858a319e0e78f");
            return;
        }
        cancel = false;
        hide();
    }

    /**
     * needFinish is set before hide() so superDismiss finishes the activity when the animation
     * ends.
     */
    public void dismissWithFinish() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "b4f5fd0087eaf08f008946ac6417f247", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "b4f5fd0087eaf08f008946ac6417f247");
            return;
        }
        cancel = false;
        needFinish = true;
        hide();
    }

    /**
     * Stored for onViewCreated if called early; attached at once if the RecyclerView already
     * exists.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (PatchProxy.isSupport(new Object[]{adapter}, this, changeQuickRedirect, false, "5dbe814f4c67805cbde61421cbd320d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{adapter}, this, changeQuickRedirect, false, "5dbe814f4c67805cbde61421cbd320d8");
            return;
        }
        this.adapter = adapter;
        if (null != recyclerView) {
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Slides share_layout up from one of its own heights below to rest and fades share_bg in, both
     * over 200ms, then sets the static shown flag.
     */
    public void show() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "45bb1749056ed6ea26cadef4acec2793", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "45bb1749056ed6ea26cadef4acec2793");
            return;
        }
        // Quietly does nothing before onCreateView has inflated rootView.
        if (rootView == null || rootView.findViewById(R.id.share_image) == null
                || rootView.findViewById(R.id.share_bg) == null) {
            return;
        }
        // Y goes from 1 (its own height, offscreen below) to 0, its laid-out position.
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0);

        animation.setDuration(200);
        // Fill-after keeps the final frame once the animation ends.
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        animation.setInterpolator(getContext(), android.R.anim.decelerate_interpolator);
        rootView.findViewById(R.id.share_layout).startAnimation(animation);

        AlphaAnimation alphaanimation = new AlphaAnimation(0, 1);
        alphaanimation.setDuration(200);
        alphaanimation.setFillAfter(true);
        alphaanimation.setFillEnabled(true);
        rootView.findViewById(R.id.share_bg).startAnimation(alphaanimation);
        // Static flag shared across instances; hide() sets it back to false.
        variableAdapter.shown = true;
    }

    /**
     * Slides share_layout down by its own height and fades share_bg out over 200ms; the slide's
     * end triggers superDismiss, so the dialog closes only after the animation.
     */
    public void hide() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "3f419f76df3dfac61d9507dcb0cd5e51", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "3f419f76df3dfac61d9507dcb0cd5e51");
            return;
        }
        // Without rootView no animation runs, so superDismiss is never reached and the dialog
        // stays open.
        if (rootView == null || rootView.findViewById(R.id.share_layout) == null
                || rootView.findViewById(R.id.share_bg) == null) {
            return;
        }
        // Y goes from 0 to 1 times its own height, the reverse of show().
        TranslateAnimation mHiddenAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1f);

        mHiddenAction.setDuration(200);
        mHiddenAction.setFillAfter(true);
        mHiddenAction.setFillEnabled(true);
        // Fill-after holds the panel offscreen until superDismiss removes the dialog.
        rootView.findViewById(R.id.share_layout).startAnimation(mHiddenAction);
        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "50bef01127a60bf1f686fb219444059f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "50bef01127a60bf1f686fb219444059f");
                    return;
                }
                // The real dismissal happens here, after the slide-out.
                superDismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        AlphaAnimation alphaanimation = new AlphaAnimation(1, 0);
        alphaanimation.setDuration(200);
        alphaanimation.setFillAfter(true);
        alphaanimation.setFillEnabled(true);
        rootView.findViewById(R.id.share_bg).startAnimation(alphaanimation);
        // Cleared at the start of the hide, not when the dialog is finally gone.
        variableAdapter.shown = false;
    }

    /**
     * Dialog that routes cancel() to the fragment's dismiss listener so cancels animate out
     * instead of closing at once.
     */
    public static class DismissAwareDialog extends Dialog {
        public static ChangeQuickRedirect changeQuickRedirect;
        private DialogInterface.OnDismissListener dismissListener;
        private ShareChannelListener channelListener;

        public DismissAwareDialog(@NonNull Context context, @StyleRes int themeResId,
                                  DialogInterface.OnDismissListener listener, ShareChannelListener shareChannelListener) {
            super(context, themeResId);
            if (PatchProxy.isSupport(new Object[]{context, new Integer(themeResId), listener, shareChannelListener}, this, changeQuickRedirect, false, "884f4f670f522a087903bbcbb9c7a3df", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{context, new Integer(themeResId), listener, shareChannelListener}, this, changeQuickRedirect, false, "884f4f670f522a087903bbcbb9c7a3df");
                return;
            }
            dismissListener = listener;
            channelListener = shareChannelListener;
        }

        /**
         * With a listener the dialog is not cancelled here; the fragment's hide animation leads to
         * dismissal. Without one it falls back to the normal cancel.
         */
        @Override
        public void cancel() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "c9bf5e30b99be6c129944cf165fe492a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "c9bf5e30b99be6c129944cf165fe492a");
                return;
            }
            if (null != dismissListener) {
                dismissListener.onDismiss(this);
            } else {
                super.cancel();
            }
        }

        /**
         * Reports INVALID/CANCEL to the channel listener, then lets the superclass handle the key,
         * which cancels a cancelable dialog through cancel() above.
         */
        @Override
        public void onBackPressed() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "ec1d82329346267b155391776a63af93", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "ec1d82329346267b155391776a63af93");
                return;
            }
            if (null != channelListener) {
                channelListener.onShareResult(IShareBase.ShareType.INVALID, OnShareListener.ShareStatus.CANCEL);
            }
            super.onBackPressed();
        }
    }

    /**
     * Shows a progress dialog through the support fragment manager; any context that is not a
     * FragmentActivity is ignored.
     */
    public static void showDialog(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "83b8006d0953b550ce201999c89b98c3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "83b8006d0953b550ce201999c89b98c3");
            return;
        }
        if (context instanceof FragmentActivity) {
            ProgressDialogFragment.showProgressDialog(((FragmentActivity) context).getSupportFragmentManager());
        }
    }

    /**
     * Counterpart of showDialog with the same FragmentActivity check.
     */
    public static void dissmissDialog(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "5c34568c20382154fa2d7e0d60e5df35", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "5c34568c20382154fa2d7e0d60e5df35");
            return;
        }
        if (context instanceof FragmentActivity) {
            ProgressDialogFragment.hideProgressDialog(((FragmentActivity) context).getSupportFragmentManager());
        }
    }

    /**
     * Parses the title as HTML and keeps only its foreground color spans, so color markup survives
     * while other styling is stripped. Returns null for empty input.
     */
    private Spanned getTitleSpan(String html) {
        if (PatchProxy.isSupport(new Object[]{html}, this, changeQuickRedirect, false, "2b20cfe29c3f2787f189905224164dde", 4611686018427387904L)) {
            return (Spanned) PatchProxy.accessDispatch(new Object[]{html}, this, changeQuickRedirect, false, "2b20cfe29c3f2787f189905224164dde");
        }
        if (TextUtils.isEmpty(html)) {
            return null;
        }
        Spanned result;
        // From API 24 the flag-taking overload is used, with legacy mode matching the older
        // single-argument parse.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        // Spans can be removed only from a mutable SpannableStringBuilder; any other result is
        // returned with all its spans.
        if (result instanceof SpannableStringBuilder) {
            Object[] spans = result.getSpans(0, html.length(), Object.class);
            if (spans != null) {
                for (Object span : spans) {
                    if (!(span instanceof ForegroundColorSpan)) {
                        ((SpannableStringBuilder) result).removeSpan(span);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Registers the host activity with SDKInfoManager under the share-sdk key, holding the
     * fragment weakly so the posted task cannot keep it alive.
     */
    public static class SdkInfoRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<DialogFragment> fragmentRef;

        private SdkInfoRunnable(DialogFragment dialogFragment) {
            if (PatchProxy.isSupport(new Object[]{dialogFragment}, this, changeQuickRedirect, false, "16d46909f8fcf48cfc4eb52c5c60ed86", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{dialogFragment}, this, changeQuickRedirect, false, "16d46909f8fcf48cfc4eb52c5c60ed86");
                return;
            }
            fragmentRef = new WeakReference<>(dialogFragment);
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "17e3825f98746c7a442643250e546fa8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "17e3825f98746c7a442643250e546fa8");
                return;
            }
            DialogFragment fragment = fragmentRef.get();
            // Skips registration if the fragment was collected, detached or has lost its activity
            // before the post ran.
            if (null != fragment && !fragment.isDetached() && null != fragment.getActivity()) {
                SDKInfoManager.Callback callback = new SDKInfoManager.Callback() {
                    @Override
                    public void onDisabled(String s) {
                        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "bb471f6508b10872679175271db90ee3", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "bb471f6508b10872679175271db90ee3");
                            return;
                        }
                        // The callback may arrive later, so the weak reference is read again; on a
                        // ShareDialog, dismiss() runs the overridden animated, non-cancel close.
                        DialogFragment f = fragmentRef.get();
                        if (null == f || null == f.getActivity()) {
                            return;
                        }
                        f.dismiss();
                    }

                    @Override
                    public String getExtraInfo() {
                        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "4dfd5e8b44851c2413215a46f9ee635e", 4611686018427387904L)) {
                            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "4dfd5e8b44851c2413215a46f9ee635e");
                        }
                        // Extra info sent with the registration is a JSON object holding a single
                        // boolean field named standard.
                        JSONObject result = new JSONObject();
                        try {
                            result.put("standard", true);
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                        }
                        return result.toString();
                    }
                };
                // Registers the activity under the share-sdk key with the callback above.
                SDKInfoManager.getInstance("share-sdk").register(fragment.getActivity(), "5.10.3", callback);
            }
        }
    }
}
