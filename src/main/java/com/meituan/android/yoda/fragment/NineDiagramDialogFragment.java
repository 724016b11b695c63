/*
 * Runs a picture challenge inside a fixed-size dialog. It loads a scrambled image and a tip image
 * from the network, rebuilds the scrambled image strip by strip, and records the user's finger
 * trace on a TouchView. When the finger lifts, it sends that trace with layout geometry and timing
 * as an encrypted verify request. Control runs onViewCreated → initView → refreshImage →
 * reDrawBitmap, and touch events return through onTouchMotion to verify, with outcomes arriving in
 * onYodaResponse or onError. The mVerifyRunning flag makes touch handling and verify ignore input
 * while a request is out. Most UI resets are posted to mHandler with delays so a message stays
 * visible before the drawing clears or touch comes back.
 */
package com.meituan.android.yoda.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.android.yoda.action.ActionDispatcher;
import com.meituan.android.yoda.bean.NineDiagramResult;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.callbacks.VerifyRequest;
import com.meituan.android.yoda.config.ErrorPolicy;
import com.meituan.android.yoda.config.launch.LaunchConfig;
import com.meituan.android.yoda.config.ui.UiConfig;
import com.meituan.android.yoda.data.YodaDataEntry;
import com.meituan.android.yoda.data.YodaDataStore;
import com.meituan.android.yoda.interfaces.FragmentSwitchListener;
import com.meituan.android.yoda.interfaces.YodaResultCallback;
import com.meituan.android.yoda.interfaces.StatusWatcher;
import com.meituan.android.yoda.network.NetworkClient;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.ResourceUtils;
import com.meituan.android.yoda.widget.view.ImageTextView;
import com.meituan.android.yoda.widget.view.TouchView;
import com.meituan.android.yoda.xxtea.XxteaCipher;
import com.sankuai.meituan.merchant.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Passes itself to VerifyRequest as the receiver of outcomes, and relays them to the
 * mFragmentSwitchListener given to instance, through onResponseDismiss and onErrorCallback.
 */
public final class NineDiagramDialogFragment extends BaseDialogFragment
        implements FragmentSwitchListener {
    private View mRootView;

    private ImageTextView mVerifySuccessImageTextView;
    private TouchView mTouchView;
    private ImageView mColor;
    private TextView mTextView;
    private TextView mTextView1;
    private View mTitleView;
    private View mDivider;

    private View mCloseButton;

    private int overtime = 3000;
    private int overcount = 90;
    private int mincount = 10;
    /**
     * Grows by one on every finger lift and is not reset here, so the second attempt in the same
     * dialog reports a count of 2.
     */
    private int mCountForVerify = 0;

    //验证开始时间
    private long mInitTime;
    /**
     * A value of -1 means no tap has been seen yet. It is set only on the first ACTION_DOWN and
     * sent as the first-contact time.
     */
    private long mFirstTapTimestamp = -1L;
    /**
     * Taken from TouchView on each ACTION_DOWN and used on ACTION_UP to measure how long the
     * gesture took.
     */
    private long mFirstSlipTime;

    private NineDiagramResult nineDiagramResult;

    /**
     * Scratch buffer that verify fills with the touch view's screen x and y.
     */
    public int[] mdim = new int[2];

    /**
     * Created with the field, so it is bound to the Looper of the thread that constructs the
     * fragment. All delayed clears and touch re-enables go through it.
     */
    private Handler mHandler = new Handler();

    /**
     * Filled from the load result: entry 0 is the Base64 scrambled image and entry 1 the Base64
     * tip image.
     */
    private List mImgArrayList = null;

    /**
     * True from the moment verify sends a request. While true, touch events and further verify
     * calls are ignored. Only clearVerifyRunning resets it.
     */
    private boolean mVerifyRunning;

    static {
        PaladinResolver.record("b69a30232d92e1b3575cec676c3b11b3");
    }

    /**
     * Puts the listener and watcher directly on fields. Only the request code goes into the
     * arguments bundle, under "request_code".
     */
    public static NineDiagramDialogFragment instance(@NonNull String requestCode,
                                                     FragmentSwitchListener fragmentSwitchListener, StatusWatcher<Integer> watcher) {
        final NineDiagramDialogFragment fragment = new NineDiagramDialogFragment();
        fragment.mFragmentSwitchListener = fragmentSwitchListener;
        fragment.mStatusWatcher = watcher;
        Bundle args = new Bundle();
        args.putString("request_code", requestCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.YodaAlertDialogStyle);
    }

    @Override
    public void onStart() {
        //弹窗界面宽高设定
        final Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            // The size is given in dp and turned into pixels. For example, density 2.0 gives a 600
            // × 400... no: it gives 600 × 800 px. This is done before super.onStart so the dialog
            // shows at this size.
            attributes.width = (int) (dm.density * 300.0);
            attributes.height = (int) (dm.density * 400.0);
            // A transparent decor background leaves the inflated layout's own background as the
            // visible edge of the dialog.
            dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
            dialog.getWindow().setAttributes(attributes);
        }
        super.onStart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(PaladinResolver.resolve(R.layout.yoda_fragment_ninediagram), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    //初始化view
    private void initView(View rootView) {
        this.mRootView = rootView;
        mTouchView = (TouchView) rootView.findViewById(R.id.yoda_ninediagram_image);
        mDivider = rootView.findViewById(R.id.divider);

        mTitleView = rootView.findViewById(R.id.yoda_ninediagram_title);
        // The load runs asynchronously. Its success callback writes to mTextView, mTextView1 and
        // mColor, which are assigned further down in this method.
        refreshImage();//请求后台数据
        mVerifySuccessImageTextView = (ImageTextView) mRootView.findViewById(R.id.verify_success_image_tv);
        // Resolves to null when the fragment has no context, and every later use of drawable
        // checks for that.
        BitmapDrawable drawable =
                getContext() == null ? null : (BitmapDrawable) getContext().getResources()
                        .getDrawable(PaladinResolver.resolve(R.drawable.ninediagram_verify_success));
        // Drawable.setTint exists only from API 21, so older devices show the icon untinted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && drawable != null) {
            drawable.setTint(ResourceUtils.getColor(R.color.yoda_img_tint_color));
        }
        Drawable divierDrawable = UiConfig.getInstance().getDividerDrawable();
        if (divierDrawable != null) {
            mDivider.setBackground(divierDrawable);
        }
        if (getContext() != null && drawable != null) {
            mVerifySuccessImageTextView.setContent(ResourceUtils.getString(R.string.yoda_ninediagram_verify_success),
                    drawable.getBitmap(),
                    0, 14);
        }

        mTouchView.setListener(this::onTouchMotion);
        mTextView = (TextView) rootView.findViewById(R.id.yoda_ninediagram_caption_prefix);
        mTextView1 = (TextView) rootView.findViewById(R.id.yoda_ninediagram_caption_postfix);
        mColor = (ImageView) rootView.findViewById(R.id.yoda_ninediagram_tip_text);
        mCloseButton = rootView.findViewById(R.id.yoda_ninediagram_close);
        Drawable closebtn = UiConfig.getInstance().getCloseButtonDrawable();
        if (closebtn != null) {
            mCloseButton.setBackground(closebtn);
        }
        mCloseButton.setOnClickListener(this::onCloseClick);
        // The same start time goes to TouchView and, later, into the verify request.
        mInitTime = System.currentTimeMillis();
        mTouchView.setInitTime(mInitTime);
        int textColor = UiConfig.getInstance().getTextColor();
        // A configured color of -1 means no color was set, so the caption falls back to black.
        if (textColor == -1) {
            textColor = ResourceUtils.getColor(android.R.color.black);
        }
        mTextView.setTextColor(textColor);
        mTextView1.setTextColor(textColor);
        mVerifySuccessImageTextView.setTextColor(textColor);
    }

    @Override
    public String getCid() {
        return "c_o5uz5nfk";
    }

    @Override
    public int getType() {
        return 103;
    }

    /**
     * Receives MotionEvent action codes from TouchView. ACTION_DOWN records timing, ACTION_MOVE
     * decides whether a lift may verify, and ACTION_UP counts the attempt and may call verify.
     */
    void onTouchMotion(int state) {
        if (mVerifyRunning) {
            return;
        }

        switch (state) {
            case MotionEvent.ACTION_DOWN:
                mFirstSlipTime = mTouchView.getmFirstDownTime();
                if (mFirstTapTimestamp == -1) {
                    mFirstTapTimestamp = System.currentTimeMillis();
                }
                break;
            case MotionEvent.ACTION_UP:
                mCountForVerify++;
                // Example: a down at 10,000 ms and a lift at 13,500 ms gives 3,500 > 3,000. The
                // overtime message shows, the first path is highlighted, and the drawing clears
                // 1.5 s later.
                if (System.currentTimeMillis() - mFirstSlipTime > 3000) {
                    ResourceUtils.showMessage(mTextView, R.string.yoda_ninediagram_verify_overtime);
                    triggerVerify = false;
                    mTouchView.highlightFirstPath();
                    mHandler.postDelayed(this::clearTouchDrawing, 1500L);
                }
                if (triggerVerify) {
                    verify();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                List<TouchView.MotionPoint> motionPoints = mTouchView.getMotionList();
                // Once the trace holds exactly 200 points, the user is told to move faster and the
                // lift will not verify.
                if (motionPoints.size() == 200) {
                    ResourceUtils.showMessage(mTextView, R.string.yoda_ninediagram_please_movefast);
                    triggerVerify = false;
                    break;
                }
                triggerVerify = checkpoint(motionPoints.get(motionPoints.size() - 1));
                triggerVerify = true;
                break;
            default:
                break;
        }
    }

    void clearTouchDrawing() {
        mTouchView.clearDrawing();

    }

    void onCloseClick(View v) {
        dismissOnCancel();

    }

    /**
     * Returns true when the point lies outside the view's bounds. With a width of 600, x = -5 or x
     * = 601 returns true, while x = 0 and x = 600 are inside and return false.
     */
    private boolean checkpoint(TouchView.MotionPoint motionTouchEvent) {
        if (motionTouchEvent.getX() < 0 || (motionTouchEvent.getX() > mTouchView.getWidth())) {
            return true;
        } else if (motionTouchEvent.getY() < 0 ||
                (motionTouchEvent.getY() > mTouchView.getHeight())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Decides whether the next finger lift calls verify. Moves set it, and the overtime and
     * 200-point cases clear it.
     */
    private boolean triggerVerify;

    /**
     * Turns touch off before checking mVerifyRunning, so a call made while a request is out still
     * leaves the view untouchable.
     */
    private void verify() {

        mTouchView.setTouchable(false);
        if (mVerifyRunning) {
            return;
        }

        List<TouchView.MotionPoint> motionInfos = mTouchView.getMotionList();
        // With fewer than 10 points, no request is sent. The path is highlighted, and after 1.5 s
        // the drawing is cleared and touch comes back, without setting mVerifyRunning.
        if (motionInfos.size() < 10) {
            ResourceUtils.showMessage(mTextView, R.string.yoda_ninediagram_pease_moveslow);
            mTouchView.highlightFirstPath();
            mHandler.postDelayed(this::clearDrawingAfterVerify, 1500L);
            mHandler.postDelayed(this::enableTouchAfterVerify, 1500L);
            return;
        }

        mVerifyRunning = true;
        // Each row is one point, with x, y, time and pressure in columns 1 to 4. Column 0 is never
        // written and stays 0.0. Example: 12 points give a 12 × 5 array.
        float[][] pointarray = new float[motionInfos.size()][5];
        for (int i = 0; i < motionInfos.size(); i++) {
            TouchView.MotionPoint motioninfo = motionInfos.get(i);
            pointarray[i][1] = motioninfo.getX();
            pointarray[i][2] = motioninfo.getY();
            pointarray[i][3] = motioninfo.getTime();
            pointarray[i][4] = motioninfo.getPressure();

        }
        VerifyRequest.VerifyRequestBuilder verifyRequestBuiler = new VerifyRequest.VerifyRequestBuilder()
                .setCount(mCountForVerify).setPoints(pointarray);
        int[] location2 = new int[2];
        //get location on screen.
        mTouchView.getLocationOnScreen(mdim);
        mRootView.getLocationOnScreen(location2);
        verifyRequestBuiler
                .setImageLocation(mdim[0], mdim[1])//imageview位置坐标
                .setRootLocation(location2[0], location2[1])//root view 位置坐标
                .setImageSize((float) mTouchView.getWidth(), (float) mTouchView.getHeight())//imageview 宽高
                .setRootSize(mRootView.getWidth(), mRootView.getHeight())//root view 宽高
                .setTimes(mInitTime, mFirstTapTimestamp);//开始验证 第一次接触时间

        // The built request is encrypted with mRequestCode passed to XxteaCipher.encrypt. The
        // request then executes with the same code, and the result comes back to this fragment.
        final String requestBody = XxteaCipher.encrypt(verifyRequestBuiler.build(), mRequestCode);
        new VerifyRequest(getActivity(), this, requestBody, getAction()).execute(mRequestCode);
    }

    void clearDrawingAfterVerify() {
        mTouchView.clearDrawing();
    }

    void enableTouchAfterVerify() {
        mTouchView.setTouchable(true);
    }

    /**
     * @param sourcebitmap 传进来的图片
     */
    private void reDrawBitmap(Bitmap sourcebitmap, @NonNull int[] nd) {
        int rowFlag = nd[0];
        int rows = nd[1];
        int[] newArray = Arrays.copyOfRange(nd, 2, nd.length);
        int w = sourcebitmap.getWidth();
        int h = sourcebitmap.getHeight();
        // The target bitmap has the source size and config. With any other mode it stays blank and
        // is still shown.
        Bitmap dstbmp = Bitmap.createBitmap(w, sourcebitmap.getHeight(), sourcebitmap.getConfig());
        Canvas canvas = new Canvas(dstbmp);
        Paint paint = new Paint();
        // rowFlag=1 按行切割重排，rowFlag=2 按列切割重排
        switch (rowFlag) {
            case 1:
                for (int k = 0; k < rows; k++) {
                    // Strip offsets use integer division: k * h / rows, with a height of h / rows.
                    Bitmap piece = Bitmap.createBitmap(sourcebitmap, 0, k * h / rows, w, h / rows);
                    canvas.drawBitmap(piece, 0, (newArray[k] - 1) * h / rows, paint);
                    // Each temporary strip is freed as soon as it has been drawn onto the canvas.
                    piece.recycle();
                }
                break;
            case 2:
                for (int k = 0; k < rows; k++) {
                    Bitmap piece = Bitmap.createBitmap(sourcebitmap, k * w / rows, 0, w / rows, h);
                    canvas.drawBitmap(piece, (newArray[k] - 1) * w / rows, 0, paint);
                    piece.recycle();
                }
                break;
            default:
                break;
        }
        // The result is shown only while the fragment is attached. Without a context, dstbmp is
        // dropped.
        if (getContext() != null) {
            mTouchView.setImageDrawable(new BitmapDrawable(getContext().getResources(), dstbmp));
        }
    }


    /**
     * Shows the success label. One second later it clears the trace and dismisses the dialog, and
     * the dismiss listener passes the response on. Touch comes back after 1.5 s.
     */
    @Override
    public void onYodaResponse(String requestCode, String action) {
        resetTitle();
        String response = action;
        // This Handler runs on the calling thread's Looper. The callback returns false, so the
        // Handler's own handleMessage also runs.
        Handler handler = new Handler(this::onFinishMessage);
        handler.sendEmptyMessageDelayed(0, 1000);
        // The listener is attached now, before the delayed dismiss, so that dismissal is the one
        // that forwards requestCode and action.
        DialogInterface.OnDismissListener onDismissListener =
                dialog -> onResponseDismiss(requestCode, response, dialog);
        if (getDialog() != null) {
            getDialog().setOnDismissListener(onDismissListener);
        }
        mHandler.postDelayed(this::enableTouchAfterResponse, 1500L);
    }

    boolean onFinishMessage(Message m) {
        mTouchView.clearDrawing();
        dismissOnFinish();
        return false;
    }

    /**
     * Forwards the result to the outer listener, then removes itself so a later dismissal does not
     * report again.
     */
    void onResponseDismiss(String requestCode, String action, DialogInterface dialog) {
        if (mFragmentSwitchListener != null) {
            mFragmentSwitchListener.onYodaResponse(requestCode, action);
        }
        if (getDialog() != null) {
            getDialog().setOnDismissListener(null);
        }
    }

    void enableTouchAfterResponse() {
        mTouchView.setTouchable(true);
    }

    /**
     * Both views are set only in initView, so the null check lets this run safely before the view
     * exists.
     */
    public void resetTitle() {
        if (mTitleView != null && mVerifySuccessImageTextView != null) {
            mTitleView.setVisibility(View.INVISIBLE);//隐藏标题
            mVerifySuccessImageTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Touch comes back 1.5 s after the error, in step with the drawing clear that processError
     * posts.
     */
    @Override
    public void onError(final String requestCode, Error error) {
        processError(requestCode, error);
        mHandler.postDelayed(this::enableTouchOnError, 1500L);

    }

    void enableTouchOnError() {
        mTouchView.setTouchable(true);
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input.
     * BitmapFactory.decodeByteArray returns null when the bytes are not an image it can decode.
     */
    private Bitmap base64ToBitmap(String mOutput) {
        byte[] decode = Base64.decode(mOutput, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);

    }

    void clearDrawingOnError() {
        mTouchView.clearDrawing();
    }

    /**
     * Checks are made in this order. An error that carries a new request code is handed off after
     * 300 ms. A fatal code closes the dialog and reports the error after 200 ms. Anything else
     * shows a message. Every path clears the trace after 1.5 s.
     */
    private void processError(final String requestCode, final Error error) {
        mHandler.postDelayed(this::clearDrawingOnError, 1500L);

        //requestcode error
        if (error.requestCode != null) {
            Handler handler = new Handler(msg -> onRequestCodeError(error, msg));
            handler.sendEmptyMessageDelayed(0, 300);

            return;
        }

        //error policy
        if (ErrorPolicy.isFatal(error.code)) {
            mHandler.postDelayed(() -> onErrorCallback(error, requestCode), 200);
            return;
        }

        //yoda error
        if (error.requestCode != null) {
            //requestcode error
            Handler handler = new Handler(msg -> onErrorActionMessage(error, msg));
            handler.sendEmptyMessageDelayed(0, 300);
        } else {
            //normal error
            if (ErrorPolicy.isNetworkError(error)) {
                ResourceUtils.showMessage(mTouchView, R.string.yoda_error_net);
            } else {
                mTouchView.highlightFirstPath();
                mHandler.postDelayed(this::clearVerifyRunning, 1000L);
                ResourceUtils.showMessage(mTouchView, error.message);
            }
            // Resets mVerifyRunning one second later, so the next finger lift can send a new
            // request.
            mHandler.postDelayed(this::clearVerifyRunning, 1000L);
        }
    }

    /**
     * Unless the activity is finishing, this removes the old request's entry and stores a status-1
     * result carrying the current action under the new request code. It then dispatches with both
     * codes. The dialog is dismissed either way, and returning false lets the Handler continue as
     * usual.
     */
    boolean onRequestCodeError(Error error, final Message msg) {
        if (!isActivityFinishing()) {
            YodaDataStore.remove(mRequestCode);
            YodaResult yodaResult = new YodaResult();
            yodaResult.status = 1;
            yodaResult.data = new HashMap<>();
            yodaResult.data.put("action", mAction);

            YodaDataEntry yodaDataEntry = new YodaDataEntry();
            yodaDataEntry.yodaResult = yodaResult;

            YodaDataStore.put(error.requestCode, yodaDataEntry);
            ActionDispatcher.obtain(1)
                    .dispatch(LaunchConfig.getInstance().getLaunchParam(), mRequestCode, error.requestCode,
                            getActivity(), -1, mFragmentSwitchListener, mStatusWatcher);
        }
        dismissOnFinish();
        return false;
    }

    /**
     * Dismisses first, then shows the server message as a toast, then passes the error to the
     * outer listener if one is set.
     */
    void onErrorCallback(Error error, String requestCode) {
        dismissOnFinish();

        ResourceUtils.showToast(getActivity(), error.message);

        if (mFragmentSwitchListener != null) {
            mFragmentSwitchListener.onError(requestCode, error);
        }
    }

    /**
     * Works like onRequestCodeError, except the entry for mRequestCode stays in YodaDataStore.
     */
    boolean onErrorActionMessage(Error error, Message msg) {
        if (!isActivityFinishing()) {
            YodaResult yodaResult = new YodaResult();
            yodaResult.status = 1;
            yodaResult.data = new HashMap<>();
            yodaResult.data.put("action", mAction);

            YodaDataEntry yodaDataEntry = new YodaDataEntry();
            yodaDataEntry.yodaResult = yodaResult;

            YodaDataStore.put(error.requestCode, yodaDataEntry);
            ActionDispatcher.obtain(1)
                    .dispatch(LaunchConfig.getInstance().getLaunchParam(), mRequestCode, error.requestCode,
                            getActivity(), -1, mFragmentSwitchListener, mStatusWatcher);
        }

        dismissOnFinish();
        return false;
    }

    void clearVerifyRunning() {
        mVerifyRunning = false;
    }

    @Override
    public void recycle() {
        if (mTouchView != null) {
            mTouchView.release();
        }
    }

    /**
     * Asks the server for the challenge data, using this fragment's type and the current action
     * and request code. Success fills the captions and images, and failure goes through
     * processError.
     */
    public void refreshImage() {
        //获取后台数据
        NetworkClient.getInstance().loadInfo(TAG, getType(), mAction, mRequestCode, null, null, new YodaResultCallback<YodaResult>() {
            @Override
            public void onSuccess(@NonNull String requestCode, @NonNull YodaResult result) {
                //获取image图片
                NineDiagramResult diagramResult = NineDiagramResult.parse(result, mRequestCode);
                if (diagramResult != null) {
                    mImgArrayList = diagramResult.imageList;
                    // captions[0] fills the text before the tip image and captions[1] the text
                    // after it.
                    mTextView.setText(diagramResult.captions[0]);
                    mTextView1.setText(diagramResult.captions[1]);
                }
                // mImgArrayList can still hold a list from an earlier load when parse returns
                // null. In that case the guard below skips the reassembly, but the tip image is
                // still decoded.
                if (mImgArrayList != null) {
                    // At least two entries are needed, and both must be non-empty before either
                    // image is decoded.
                    String mOutput1 = (String) mImgArrayList.get(0);
                    String mOutput2 = (String) mImgArrayList.get(1);

                    if (!TextUtils.isEmpty(mOutput1) && !TextUtils.isEmpty(mOutput2)) {
                        if (diagramResult != null) {
                            Bitmap bitmap = base64ToBitmap(mOutput1);
                            reDrawBitmap(bitmap, diagramResult.pieceOrder);
                        }

                        Bitmap bitmap2 = base64ToBitmap(mOutput2);
                        mColor.setImageBitmap(bitmap2);
                    }

                }
            }

            @Override
            public void onError(@NonNull String requestCode, @NonNull com.meituan.android.yoda.retrofit.Error error) {
                // Load failures take the same path as verify failures, including the delayed
                // clearing of the trace.
                processError(requestCode, error);
            }
        });

    }
}
