/*
 * Runs a dialog in which the user drags a block along a bar; each drag's touch points are
 * recorded, and once the block has moved a set distance the kept tracks are packed, encrypted and
 * sent for verification. SliderTouchListener owns the gesture: ACTION_DOWN stores the start
 * position, ACTION_MOVE moves the block and the green bar and appends points, and a drag that is
 * released early or held over three seconds is queued and the block snapped back. finishSlide sets
 * mVerifyRunning, which blocks further touches until onErrorReset clears it. onYodaResponse shows
 * a success icon and dismisses after 500 ms, passing the response on when the dialog is dismissed.
 * onError either hands off to a new request code, dismisses on fatal codes, or shows a message and
 * resets the slider.
 */
package com.meituan.android.yoda.fragment;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.android.yoda.action.ActionDispatcher;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.callbacks.SliderVerifyCallback;
import com.meituan.android.yoda.config.ErrorPolicy;
import com.meituan.android.yoda.config.launch.LaunchConfig;
import com.meituan.android.yoda.config.ui.UiConfig;
import com.meituan.android.yoda.data.YodaDataEntry;
import com.meituan.android.yoda.data.YodaDataStore;
import com.meituan.android.yoda.interfaces.FragmentSwitchListener;
import com.meituan.android.yoda.interfaces.StatusWatcher;
import com.meituan.android.yoda.model.EventModel;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.DrawableTintUtils;
import com.meituan.android.yoda.util.ResourceUtils;
import com.meituan.android.yoda.xxtea.XxteaCipher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Implements FragmentSwitchListener so that onYodaResponse and onError are handled here first;
 * each path updates the slider UI and then decides whether and when to forward the result to
 * mFragmentSwitchListener.
 */
public final class SliderDialogFragment extends BaseDialogFragment implements FragmentSwitchListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResolver.register("4720b2b9b9bb273a56b4bf02b14eade7");
    }

    private TextView sliderText;
    /**
     * Bar behind the block whose width grows with the drag; when mflag is set it also carries the
     * pass or fail text.
     */
    private TextView greenBlock;
    private ImageView sliderBlock;
    /**
     * Spinner shown in place of the block icon while a verification request is running;
     * startVerify rotates it.
     */
    private ImageView sliderLoading;
    /**
     * Created in initSliderBlock and detached in finishSlide; resetSlideBlock attaches this same
     * instance again, so its track queue and counters persist across attempts.
     */
    private SliderTouchListener mOnBlockTouthListener;

    /**
     * Slider size in pixels from dimension resources; it is only reported in the payload and never
     * used for layout.
     */
    private float sliderLength;
    private float sliderHeight;
    /**
     * Screen position of the block at the first ACTION_DOWN, captured once per listener and
     * reported in the payload.
     */
    private float sliderTop;
    private float sliderLeft;
    /**
     * Horizontal distance in pixels the finger must travel from its down point before finishSlide
     * fires.
     */
    private float slipLength;
    /**
     * Time of the first ACTION_DOWN; together with initTimeStamp it goes into the payload.
     */
    private long firstSlipTimeStamp;
    /**
     * Set when the slider is initialised; each touch point stores its time as milliseconds elapsed
     * since this value.
     */
    private long initTimeStamp;

    /**
     * True from finishSlide until onErrorReset; while set, onTouch consumes every event without
     * acting on it. The success path never clears it because the dialog is dismissed instead.
     */
    private boolean mVerifyRunning;
    /**
     * Set on every ACTION_DOWN and cleared in finishSlide, so ACTION_MOVE events that arrive after
     * a finished slide without a new down are ignored.
     */
    private boolean mTriggerVerify;
    /**
     * True only when the slider tip splits into exactly two parts; it then enables the pass and
     * fail text on greenBlock.
     */
    private boolean mflag;
    /**
     * Bound to the looper of the thread that constructs the fragment; it runs the delayed error
     * steps and the posted startVerify.
     */
    private Handler mHandler;

    public SliderDialogFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy.isSupport reports a replacement for this call, accessDispatch runs
        // instead and the body is skipped; most methods below open with the same guard.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "84dd251eecf2402d369932a858632d33", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "84dd251eecf2402d369932a858632d33");
            return;
        }
        mVerifyRunning = false;
        mTriggerVerify = false;
        mflag = false;
        mHandler = new Handler();
    }

    /**
     * Only the request code goes into the arguments bundle, under the key "request_code"; the
     * listener and watcher are assigned directly to fields.
     */
    public static SliderDialogFragment instance(String requestCode, FragmentSwitchListener fragmentSwitchListener, StatusWatcher<Integer> watcher) {
        Object[] objArr = {requestCode, fragmentSwitchListener, watcher};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "5430370fca55d8c2a006f9001e134c72", 4611686018427387904L)) {
            return (SliderDialogFragment) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "5430370fca55d8c2a006f9001e134c72");
        }
        SliderDialogFragment sliderDialogFragment = new SliderDialogFragment();
        sliderDialogFragment.mFragmentSwitchListener = fragmentSwitchListener;
        sliderDialogFragment.mStatusWatcher = watcher;
        Bundle args = new Bundle();
        args.putString("request_code", requestCode);
        sliderDialogFragment.setArguments(args);
        return sliderDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fde2b8dacfcc100bf1bc1b564f680bb3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fde2b8dacfcc100bf1bc1b564f680bb3");
            return;
        }
        super.onCreate(savedInstanceState);
        // setStyle has to be called before the dialog is created, which is why it sits in onCreate
        // rather than in a view callback.
        setStyle(STYLE_NORMAL, R.style.YodaAlertDialogStyle);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Object[] objArr = {outState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6f559f56299fa2f7bb3790a2554bf057", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6f559f56299fa2f7bb3790a2554bf057");
            return;
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {inflater, container, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "75cf439030a0300fd94c8d39d6e019fa", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "75cf439030a0300fd94c8d39d6e019fa");
        }
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout id is passed through PaladinResolver.resolve before inflating; the same is
        // done for every drawable id in this class.
        return inflater.inflate(PaladinResolver.resolve(R.layout.yoda_fragment_slider), container, false);
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {root, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "224c258f000b277829a8dfcad565afc6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "224c258f000b277829a8dfcad565afc6");
            return;
        }
        super.onViewCreated(root, savedInstanceState);
        initView(root);
    }

    private void initView(View root) {
        Object[] objArr = {root};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "630a5ec5a4e7ce6e00445ef3a9114c48", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "630a5ec5a4e7ce6e00445ef3a9114c48");
            return;
        }
        // The block drawable is set right after lookup, so the key icon is in place before the tip
        // text and the touch listener are configured.
        sliderBlock = root.findViewById(R.id.yoda_slider_block);
        setSliderBlockDrawable();
        sliderText = root.findViewById(R.id.yoda_slider_window_text);
        if (UiConfig.getInstance().getSliderTip() != null) {
            // The tip is split on "-": "A-B" shows "A" in sliderText and "B" in the second text
            // view, hides the arrow and lock, and sets mflag; a tip with no dash or with three or
            // more parts shows only its first part and leaves mflag false.
            String[] tips = UiConfig.getInstance().getSliderTip().split("-");
            sliderText.setText(tips[0]);
            if (tips.length == 2) {
                TextView sliderText1 = root.findViewById(R.id.yoda_slider_window_text1);
                sliderText1.setVisibility(View.VISIBLE);
                sliderText1.setText(tips[1]);
                root.findViewById(R.id.yoda_slider_window_arrow).setVisibility(View.GONE);
                root.findViewById(R.id.yoda_slider_window_lock).setVisibility(View.GONE);
                mflag = true;
            }
        }
        greenBlock = root.findViewById(R.id.yoda_slider_window_green_block);
        Drawable confirmButton = UiConfig.getInstance().getConfirmButton();
        if (confirmButton != null) {
            greenBlock.setBackground(confirmButton);
        }
        sliderLoading = root.findViewById(R.id.yoda_slider_loading);
        View windowClose = root.findViewById(R.id.yoda_slider_window_close);
        windowClose.setOnClickListener(this::onCloseClick);
        // Must come after sliderBlock is assigned, because it attaches the touch listener to it.
        initSliderBlock();
    }

    void onCloseClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "459301b13faa7b28ac479844a42d05b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "459301b13faa7b28ac479844a42d05b8");
            return;
        }
        dismissOnCancel();
    }

    private void initSliderBlock() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "eb039b33e64fd467e43742de26d9a441", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "eb039b33e64fd467e43742de26d9a441");
            return;
        }
        // Starting the clock here means every touch point's elapsed time counts from when the view
        // was built, not from the first touch.
        initTimeStamp = System.currentTimeMillis();
        slipLength = ResourceUtils.getDimension(R.dimen.yoda_slip_length);
        sliderHeight = ResourceUtils.getDimension(R.dimen.yoda_slider_height);
        sliderLength = ResourceUtils.getDimension(R.dimen.yoda_slider_length);
        mOnBlockTouthListener = new SliderTouchListener();
        sliderBlock.setOnTouchListener(mOnBlockTouthListener);
    }

    @Override
    public void onYodaResponse(String action, String response) {
        Object[] objArr = {action, response};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0ce028fa641b2cb1a01ffe7a9f948570", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0ce028fa641b2cb1a01ffe7a9f948570");
            return;
        }

        // The icon changes at once; the dismiss itself waits 500 ms so the success state stays
        // visible.
        setSuccessDrawable();
        //delay 0.5s dismiss dialog
        new Handler(this::dismissAfterSuccess).sendEmptyMessageDelayed(0, 500);
        // The response is passed on only when the dialog actually dismisses; the listener is
        // installed in the same main-thread turn, so it is in place before the 500 ms message
        // runs. If there is no dialog, no listener is set and the response is not forwarded from
        // here.
        DialogInterface.OnDismissListener onDismissListener = dialog -> onSuccessDismiss(action, response, dialog);
        if (getDialog() != null) {
            getDialog().setOnDismissListener(onDismissListener);
        }
    }

    /**
     * Handler callback for the delayed success message; returning false lets the handler's own
     * empty handleMessage run as well.
     */
    boolean dismissAfterSuccess(Message msg) {
        Object[] objArr = {msg};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bafecda85d504f6129039c2a5fce159f", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bafecda85d504f6129039c2a5fce159f")).booleanValue();
        }
        dismissOnFinish();
        return false;
    }

    /**
     * Forwards the success once, then removes itself so a later dismiss does not forward it again.
     */
    void onSuccessDismiss(String action, String response, DialogInterface dialog) {
        Object[] objArr = {action, response, dialog};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b3e5ad892cab31a7a6c7b565d491bd1e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b3e5ad892cab31a7a6c7b565d491bd1e");
            return;
        }
        if (mFragmentSwitchListener != null) {
            mFragmentSwitchListener.onYodaResponse(action, response);
        }
        if (getDialog() != null) {
            getDialog().setOnDismissListener(null);
        }
    }

    @Override
    public void onError(final String action, final Error error) {
        Object[] objArr = {action, error};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1ba3211e63aff0c05340e9d45773faab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1ba3211e63aff0c05340e9d45773faab");
            return;
        }
        sliderLoading.setVisibility(View.GONE);
        // A non-null requestCode means the server asked for a different verification, so after 300
        // ms the dialog hands off to it instead of showing a failure.
        if (error.requestCode != null) {
            new Handler(msg -> startNextVerify(error, msg)).sendEmptyMessageDelayed(0, 300);
            return;
        }
        // A configured failure drawable takes priority over the bundled one; the else branch also
        // guards against sliderBlock having been cleared by recycle.
        Drawable errorBlock = UiConfig.getInstance().getSliderFailed();
        if (errorBlock != null) {
            setImageDrawable(sliderBlock, errorBlock);
        } else if (sliderBlock != null) {
            sliderBlock.setImageResource(PaladinResolver.resolve(R.drawable.yoda_slider_failed));
        }
        if (mflag) {
            greenBlock.setText(R.string.yoda_slider_failed);
        }

        Drawable confirmError = UiConfig.getInstance().getConfirmError();
        if (confirmError != null) {
            greenBlock.setBackground(confirmError);
        }
        // Fatal codes dismiss after 200 ms and show a toast, and the error is forwarded on
        // dismiss; any other code shows a message in sliderText and resets the slider after 300 ms
        // so the user can retry.
        if (ErrorPolicy.isFatalCode(error.code)) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onErrorFinish(error);
                }
            }, 200L);
            // Set in the same turn as the 200 ms post, so it is already installed when
            // onErrorFinish dismisses the dialog.
            DialogInterface.OnDismissListener onDismissListener = dialog -> onErrorDismiss(action, error, dialog);
            if (getDialog() != null) {
                getDialog().setOnDismissListener(onDismissListener);
            }
        } else {
            // Network errors get the fixed network string instead of error.message.
            if (ErrorPolicy.isNetworkError(error)) {
                ResourceUtils.setTextResource(sliderText, R.string.yoda_error_net);
            } else {
                ResourceUtils.setText(sliderText, error.message);
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onErrorReset();
                }
            }, 300L);
        }
    }

    /**
     * Swaps the stored entry over to the new request code: the entry under mRequestCode is removed
     * and a result with status 1 and the current mAction is stored under error.requestCode, and
     * then the next verification is dispatched.
     */
    boolean startNextVerify(Error error, Message msg) {
        Object[] objArr = {error, msg};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "718a4e7a2e630ce98b8444f2a3013455", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "718a4e7a2e630ce98b8444f2a3013455")).booleanValue();
        }
        if (!isActivityFinishing()) {
            YodaDataStore.remove(mRequestCode);
            // store a result carrying the current action under the new request code
            YodaResult yodaResult = new YodaResult();
            yodaResult.status = 1;
            yodaResult.data = new HashMap<>();
            yodaResult.data.put("action", mAction);
            YodaDataEntry yodaDataEntry = new YodaDataEntry();
            yodaDataEntry.result = yodaResult;
            YodaDataStore.put(error.requestCode, yodaDataEntry);

            // The first request code in a chain is carried forward: mPreRequestCode is used when
            // it is non-empty, otherwise mRequestCode, so the dispatch after a second hand-off
            // still refers to the original code.
            if (TextUtils.isEmpty(mPreRequestCode)) {
                ActionDispatcher.of(1)
                        .dispatch(LaunchConfig.getInstance().getVerifyListener(), mRequestCode, error.requestCode, getActivity(), -1, mFragmentSwitchListener, mStatusWatcher);
            } else {
                ActionDispatcher.of(1)
                        .dispatch(LaunchConfig.getInstance().getVerifyListener(), mPreRequestCode, error.requestCode, getActivity(), -1, mFragmentSwitchListener, mStatusWatcher);
            }

        }
        // Dismisses even when the activity is finishing and nothing was dispatched.
        dismissOnFinish();
        return false;
    }

    void onErrorFinish(Error error) {
        Object[] objArr = {error};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "606da03420a4674a18697d7fb7b59fd4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "606da03420a4674a18697d7fb7b59fd4");
            return;
        }
        dismissOnFinish();
        // Dismisses first, then shows error.message as a toast on the activity.
        ResourceUtils.showToast(getActivity(), error.message);
    }

    /**
     * Same one-shot pattern as onSuccessDismiss, forwarding the error instead of the response.
     */
    void onErrorDismiss(String action, Error error, DialogInterface dialog) {
        Object[] objArr = {action, error, dialog};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "618406de31cb4e112f2d6306bd52d96d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "618406de31cb4e112f2d6306bd52d96d");
            return;
        }
        if (mFragmentSwitchListener != null) {
            mFragmentSwitchListener.onError(action, error);
        }
        if (getDialog() != null) {
            getDialog().setOnDismissListener(null);
        }
    }

    /**
     * Puts the slider back into a state where it can be dragged again after a non-fatal error.
     */
    void onErrorReset() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7482922a01501998923c7b1fc04b5890", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7482922a01501998923c7b1fc04b5890");
            return;
        }
        // Cancelling and dropping the animator stops the spinner and makes startVerify build a new
        // one on the next attempt.
        if (mOnBlockTouthListener != null && mOnBlockTouthListener.animator != null) {
            mOnBlockTouthListener.animator.cancel();
            mOnBlockTouthListener.animator.removeAllUpdateListeners();
            mOnBlockTouthListener.animator = null;
        }
        resetSlideBlock();
        // Cleared only after the block is reset, so onTouch keeps swallowing events until the
        // slider is back in its start state.
        mVerifyRunning = false;
    }

    private void resetSlideBlock() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "076b8b29b6084a7a8e769f18d15ddf2c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "076b8b29b6084a7a8e769f18d15ddf2c");
            return;
        }
        // Both views can be null here after recycle, so the reset is skipped.
        if (sliderBlock == null || greenBlock == null) {
            return;
        }
        sliderBlock.setX(0);
        // finishSlide detached the listener; it has to be attached again or no further drags would
        // be seen.
        sliderBlock.setOnTouchListener(mOnBlockTouthListener);
        ViewGroup.LayoutParams lp = greenBlock.getLayoutParams();
        // The green bar goes back to a fixed 40 dp width, which is treated as its rest width.
        lp.width = (int) ResourceUtils.dp2px(40.0F);
        greenBlock.setLayoutParams(lp);
        sliderBlock.setBackgroundResource(PaladinResolver.resolve(R.drawable.yoda_slider_bg_white));
        setSliderBlockDrawable();
        // Clears any pass or fail text set while mflag is true.
        greenBlock.setText("");
    }

    /**
     * Picks the key icon: a configured slider key drawable wins; otherwise the bundled key icon is
     * tinted with the confirm button colour when it is a ColorDrawable, or with the custom alpha
     * colour when one is set; otherwise it is used untinted.
     */
    private void setSliderBlockDrawable() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ba131844eba99d29543d5db8f38e3e9d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ba131844eba99d29543d5db8f38e3e9d");
            return;
        }
        Drawable mainButton = UiConfig.getInstance().getSliderKey();
        if (mainButton != null) {
            setImageDrawable(sliderBlock, mainButton);
            return;
        }
        Drawable sliderInvocate = ResourceUtils.getDrawable(PaladinResolver.resolve(R.drawable.yoda_slider_key));
        Drawable defaultTint = null;
        // Tinting is attempted only when isColorValid is true; if neither tint branch applies,
        // defaultTint stays as the confirm button drawable, which is not a ColorDrawable.
        if (UiConfig.getInstance().isColorValid()) {
            // tint the key icon with the customized confirm button color
            defaultTint = UiConfig.getInstance().getConfirmButton();
            if (defaultTint instanceof ColorDrawable) {
                defaultTint = DrawableTintUtils.tint(DrawableTintUtils.wrap(sliderInvocate), ((ColorDrawable) defaultTint).getColor());
            } else if (UiConfig.getInstance().hasCustomAlpha()) {
                defaultTint = DrawableTintUtils.tint(DrawableTintUtils.wrap(sliderInvocate), UiConfig.getInstance().getCustomAlphaColor());
            }
        }
        // A null result, from no valid colour or no confirm button, falls back to the plain icon.
        defaultTint = defaultTint != null ? defaultTint : sliderInvocate;
        setImageDrawable(sliderBlock, defaultTint);
    }

    /**
     * Same choice order as setSliderBlockDrawable, but for the success icon: configured success
     * drawable, then the bundled icon tinted with the confirm button colour or the custom alpha
     * colour, then the untinted icon.
     */
    private void setSuccessDrawable() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5159191dcfb6f9da8cad0cbec3f534eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5159191dcfb6f9da8cad0cbec3f534eb");
            return;
        }
        sliderLoading.setVisibility(View.GONE);
        if (mflag) {
            greenBlock.setText(ResourceUtils.getString(R.string.yoda_verify_pass));
        }
        //success icon
        Drawable sucSli = UiConfig.getInstance().getSliderSuccess();
        if (sucSli != null) {
            setImageDrawable(sliderBlock, sucSli);
            return;
        }
        Drawable sliderSuccess = ResourceUtils.getDrawable(PaladinResolver.resolve(R.drawable.yoda_slider_success));
        Drawable confirmSuccess = null;
        if (UiConfig.getInstance().isColorValid()) {
            confirmSuccess = UiConfig.getInstance().getConfirmButton();
            if (confirmSuccess instanceof ColorDrawable) {
                confirmSuccess = DrawableTintUtils.tint(DrawableTintUtils.wrap(sliderSuccess), ((ColorDrawable) confirmSuccess).getColor());
            } else if (UiConfig.getInstance().hasCustomAlpha()) {
                confirmSuccess = DrawableTintUtils.tint(DrawableTintUtils.wrap(sliderSuccess), UiConfig.getInstance().getCustomAlphaColor());
            }
        }
        // If isColorValid is true but neither tint branch applies, the non-null confirm button
        // drawable itself is shown as the success icon.
        confirmSuccess = confirmSuccess != null ? confirmSuccess : sliderSuccess;
        setImageDrawable(sliderBlock, confirmSuccess);
    }

    /**
     * Null-tolerant setter, so icon changes after recycle, once sliderBlock may be null, do
     * nothing instead of throwing.
     */
    private void setImageDrawable(ImageView target, Drawable drawable) {
        Object[] objArr = {target, drawable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "62a1aa6f1c54af94ee91daff6d0bde85", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "62a1aa6f1c54af94ee91daff6d0bde85");
        } else if (target != null) {
            target.setImageDrawable(drawable);
        }
    }

    @Override
    public void recycle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8eee0ee1b3b33b3dabb3c18fad467f8c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8eee0ee1b3b33b3dabb3c18fad467f8c");
            return;
        }
        if (sliderBlock != null) {
            sliderBlock.clearAnimation();
        }
        if (greenBlock != null) {
            greenBlock.clearAnimation();
            sliderBlock = null;
        }
        if (sliderLoading != null) {
            sliderLoading.clearAnimation();
        }
        if (mOnBlockTouthListener != null) {
            if (mOnBlockTouthListener.animator != null) {
                mOnBlockTouthListener.animator.cancel();
                mOnBlockTouthListener.animator.removeAllUpdateListeners();
                mOnBlockTouthListener.animator = null;
            }
            // With the listener gone, onErrorReset skips its animator cleanup and resetSlideBlock
            // attaches a null listener.
            mOnBlockTouthListener = null;
        }
    }

    @Override
    public String getCid() {
        // Fixed identifier for this screen; it is returned as-is without a PatchProxy guard.
        return "c_o5uz5nfk";
    }

    @Override
    public int getType() {
        // Fixed type value for this verification; like getCid it has no PatchProxy guard.
        return 71;
    }

    /**
     * Tracks one drag at a time and keeps up to the three most recent finished tracks in
     * trackQueue, while trackCount and holdCount keep counting every attempt for the payload.
     */
    public class SliderTouchListener implements View.OnTouchListener {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Spinner animator created in startVerify; it is public so the outer fragment can cancel
         * it in onErrorReset and recycle.
         */
        public ValueAnimator animator;

        private boolean firstTouch;
        private long downTime;
        /**
         * Points of the drag in progress, one float[] per ACTION_MOVE, made by TouchPoint.toArray;
         * a new list is started on every ACTION_DOWN.
         */
        private List<float[]> currentTrack;
        private Queue<List<float[]>> trackQueue;
        private float startRawX;
        /**
         * Block X minus the down rawX, so adding the current rawX gives the new block X; for
         * example a block at 0 and a down at 100 give -100, and a finger at 160 puts the block at
         * 60.
         */
        private float startBlockX;
        /**
         * Green width minus the down rawX, combined with the current rawX in the same way, so the
         * bar grows by exactly the finger's travel.
         */
        private int startGreenWidth;
        private int trackCount;
        /**
         * Number of drags held for more than 3000 ms; each one also counts as a track.
         */
        private int holdCount;
        private boolean holdTriggered;
        private boolean moved;

        private SliderTouchListener() {
            Object[] objArr = {SliderDialogFragment.this};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8a51299b4adfa9e4ccaecebee99435c7", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8a51299b4adfa9e4ccaecebee99435c7");
                return;
            }
            trackQueue = new LinkedList<>();
            firstTouch = true;
            trackCount = 0;
            holdCount = 0;
            holdTriggered = false;
            moved = false;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            Object[] objArr = {view, motionEvent};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2dc90aebcdf75cb118d5fb749e2b55d1", 4611686018427387904L)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2dc90aebcdf75cb118d5fb749e2b55d1")).booleanValue();
            }
            // ignore events without a known source or tool type
            if (motionEvent.getSource() == InputDevice.SOURCE_UNKNOWN || motionEvent.getPointerCount() > 0 && motionEvent.getToolType(0) == MotionEvent.TOOL_TYPE_UNKNOWN) {
                // Returning true still consumes these events, so they neither move the block nor
                // add to any track.
                return true;
            }
            if (mVerifyRunning) {
                return true;
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // Screen position and first-slip time are taken only on the very first down for
                // this listener; later attempts keep those values.
                if (firstTouch) {
                    firstSlipTimeStamp = System.currentTimeMillis();
                    int[] location = new int[2];
                    sliderBlock.getLocationOnScreen(location);
                    sliderTop = location[1];
                    sliderLeft = location[0];
                    firstTouch = false;
                }
                // Each down starts a fresh attempt: hold and move flags cleared, a new point list,
                // and new offsets from the current finger and block positions.
                mTriggerVerify = true;
                moved = false;
                holdTriggered = false;
                downTime = System.currentTimeMillis();
                currentTrack = new ArrayList<>();
                startRawX = motionEvent.getRawX();
                startBlockX = sliderBlock.getX() - startRawX;
                startGreenWidth = greenBlock.getLayoutParams().width - (int) startRawX;
                return true;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                moved = true;
                // The hold check runs before any point is added: once a drag has lasted over 3000
                // ms, the attempt is queued, counted in holdCount, the block snaps back, and every
                // later move is ignored until the next down.
                if (System.currentTimeMillis() - downTime > 3000 && !mVerifyRunning && !holdTriggered) {
                    holdCount++;
                    holdTriggered = true;
                    recordTrack();
                    return true;
                }
                if (!holdTriggered) {
                    if (!mTriggerVerify) {
                        return true;
                    }
                    float currentX = motionEvent.getRawX();
                    TouchPoint touchPoint = new TouchPoint();
                    touchPoint.rawX = currentX;
                    touchPoint.rawY = motionEvent.getRawY();
                    touchPoint.elapsedMs = System.currentTimeMillis() - initTimeStamp;
                    currentTrack.add(touchPoint.toArray());
                    // The threshold is measured in raw screen pixels from the down point, so with
                    // a slipLength of 200 a down at 100 finishes once a move reaches 300; the
                    // point that crosses it is already in the track.
                    if (currentX - startRawX >= slipLength) {
                        finishSlide();
                        return true;
                    }
                    // move the slider block
                    moveBlock(currentX);
                }
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // The event is reported only if at least one move came between down and up.
                if (moved) {
                    EventModel.of(createEmptyCollection("b_4qonqfpf")).report();
                }
                // A release before the threshold queues the attempt and snaps the block back; a
                // held drag was already queued when the hold fired, so it is not queued twice.
                if (!mVerifyRunning && !holdTriggered) {
                    recordTrack();
                }
            }
            return true;
        }

        private void moveBlock(float currentX) {
            Object[] objArr = {new Float(currentX)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8cb2f1d366d4d81b729b9e698cfaf7cd", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8cb2f1d366d4d81b729b9e698cfaf7cd");
                return;
            }
            if (sliderBlock == null || greenBlock == null) {
                return;
            }
            // Both the block and the green bar follow the finger's travel since the down, not its
            // absolute position.
            sliderBlock.setX(startBlockX + currentX);
            ViewGroup.LayoutParams lp = greenBlock.getLayoutParams();
            lp.width = startGreenWidth + (int) currentX;
            greenBlock.setLayoutParams(lp);
        }

        /**
         * Queues currentTrack, counts it, and drops the oldest entry once more than three are
         * kept; for example after five attempts trackCount is 5 and the queue holds attempts three
         * to five.
         */
        private void recordTrack() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d028cb17f9f9f86ff83247459bf65da8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d028cb17f9f9f86ff83247459bf65da8");
                return;
            }
            trackQueue.add(currentTrack);
            trackCount++;
            if (trackQueue.size() > 3) {
                trackQueue.poll();
            }
            // Passing startRawX yields zero travel, which puts the block and the green bar back
            // where they were at the down.
            moveBlock(startRawX);
        }

        private void finishSlide() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2771094982df4e0a595a2402cdbef99b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2771094982df4e0a595a2402cdbef99b");
                return;
            }
            // Detaching the listener and setting mVerifyRunning together stop any further drag
            // while the request runs; resetSlideBlock re-attaches the listener on a non-fatal
            // error.
            sliderBlock.setOnTouchListener(null);
            mTriggerVerify = false;
            mVerifyRunning = true;
            // Snaps the block to exactly slipLength of travel, however far the last move overshot.
            moveBlock(slipLength + startRawX);
            // The finishing track is queued with the same keep-three rule as recordTrack.
            trackQueue.add(currentTrack);
            trackCount++;
            if (trackQueue.size() > 3) {
                trackQueue.poll();
            }
            // show the loading indicator
            setImageDrawable(sliderBlock, null);
            sliderLoading.setVisibility(View.VISIBLE);
            // Posting defers the animator and the request until the current touch event has
            // returned.
            mHandler.post(this::startVerify);
        }

        private void startVerify() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1b011b9ddc888d1fcdef52d7b4d601a8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1b011b9ddc888d1fcdef52d7b4d601a8");
                return;
            }
            // Rotates the loading view one full turn every 600 ms, repeating until onErrorReset or
            // recycle cancels it.
            animator = ValueAnimator.ofInt(0, 360).setDuration(600);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Object[] objArr2 = {animation};
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "630c0b1a8c525712706e2d73277ee381", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "630c0b1a8c525712706e2d73277ee381");
                        return;
                    }
                    if (sliderLoading != null) {
                        sliderLoading.setRotation((int) animation.getAnimatedValue());
                    }
                }
            });
            animator.start();
            EventModel.of(createEmptyCollection("b_d3agi34e")).report();
            // The payload carries slider size and position, both timestamps, both counters and the
            // kept tracks, and is encrypted together with mRequestCode before sending.
            String ciphertext = XxteaCipher.encrypt(new SliderVerifyCallback.Builder().setSliderSize(sliderLength, sliderHeight)
                    .setSliderPosition(sliderLeft, sliderTop)
                    .setTimestamps(initTimeStamp, firstSlipTimeStamp).setTrackCount(trackCount).setHoldCount(holdCount)
                    .setTracks(trackQueue).build(), mRequestCode);
            // When the activity is finishing no request is sent, and the spinner keeps running
            // until recycle cancels it.
            if (!isActivityFinishing()) {
                // This fragment is passed in along with the ciphertext and mAction for the
                // verification of mRequestCode.
                new SliderVerifyCallback(getActivity(), SliderDialogFragment.this, ciphertext, mAction).verify(mRequestCode);
            }
        }
    }

    /**
     * One sampled touch point: raw screen coordinates plus milliseconds since initTimeStamp.
     */
    public static class TouchPoint {

        public static ChangeQuickRedirect changeQuickRedirect;
        public float rawX;
        public float rawY;
        public long elapsedMs;

        private TouchPoint() {
        }

        /**
         * Packs the point as four floats with a leading 0; for example rawX 320.5, rawY 900 and
         * 1500 ms give {0, 320.5, 900, 1500}, the long time being widened to float.
         */
        public float[] toArray() {
            return new float[]{0.0F, rawX, rawY, elapsedMs};
        }
    }
}
