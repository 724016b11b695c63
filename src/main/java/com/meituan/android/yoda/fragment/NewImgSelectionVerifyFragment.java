/*
 * Runs an image-pick verification dialog: it loads a challenge picture from the server, lets the
 * user pick points on it, and submits the recorded gesture for checking. refreshImage locks the
 * pick view and fetches data through NetworkClient; on success setUp parses the result and
 * reDrawBitmap reassembles the sliced picture into the pick view, while load errors go to
 * processError. When the pick view reports a finished gesture through trigger, the gesture, view
 * sizes and screen positions are packed into an encrypted behavior string, which verify sends
 * through a VerifyTask. onVerifySuccess and onVerifyError unlock the pick view and either show a
 * result banner or route the error. point2 and initTime are shared with the pick view, so taps on
 * the refresh button join the recorded touch trail.
 */
package com.meituan.android.yoda.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.action.ActionDispatcher;
import com.meituan.android.yoda.bean.NewImgSelectionResult;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.callbacks.VerifyTask;
import com.meituan.android.yoda.config.ErrorPolicy;
import com.meituan.android.yoda.config.launch.LaunchConfig;
import com.meituan.android.yoda.data.YodaDataEntry;
import com.meituan.android.yoda.data.YodaDataStore;
import com.meituan.android.yoda.interfaces.YodaResultCallback;
import com.meituan.android.yoda.model.EventModel;
import com.meituan.android.yoda.network.NetworkClient;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.BitmapUtils;
import com.meituan.android.yoda.util.ResourceUtils;
import com.meituan.android.yoda.widget.tool.Point;
import com.meituan.android.yoda.widget.view.BaseImageView;
import com.meituan.android.yoda.widget.view.BaseTextView;
import com.meituan.android.yoda.widget.view.NewImgSelectionVerifyStateView;
import com.meituan.android.yoda.widget.view.PickTouchView;
import com.meituan.android.yoda.xxtea.XxteaCipher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class NewImgSelectionVerifyFragment extends BaseDialogFragment implements View.OnClickListener, PickTouchView.TriggerVerifyListener {
    /**
     * When PatchProxy.isSupport reports a replacement for a guarded method through this field,
     * that method passes its arguments to PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mRootView;
    private BaseImageView mbtnRefresh;
    private BaseImageView mbtnClose;
    private BaseTextView mTitle;
    private NewImgSelectionVerifyStateView mNewImgSelectionVerifyStateView;
    private PickTouchView mPickTouchView;
    /**
     * Set from the parsed result type in setUp.
     */
    private int mCurrentType;
    private BaseImageView mCaptionImageView;
    /**
     * Created in the constructor, so it posts to that thread's Looper; it runs the 1-second
     * delayed dismiss and reload steps in processError.
     */
    private Handler mHandler;
    /**
     * Start time recorded in initView; refresh taps are timestamped relative to it.
     */
    private long initTime;
    /**
     * The same list instance is handed to the pick view in initView, and addRefreshButtonPosition
     * appends to it.
     */
    private List<Point> point2;
    /**
     * Reused two-element [x, y] buffers for getLocationOnScreen, filled in trigger and
     * addRefreshButtonPosition.
     */
    private int[] containerPosition;
    private int[] imgPosition;
    private int[] refreshButtonPosition;

    static {
        com.meituan.android.paladin.b.a("4a5b46d84b3a2e57cf52b65482ee98e3");
    }

    public NewImgSelectionVerifyFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "711e9a2c10153736d28dfa1bd1f1d53e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "711e9a2c10153736d28dfa1bd1f1d53e");
            return;
        }
        mCurrentType = 0;
        mHandler = new Handler();
        initTime = 0L;
        point2 = new ArrayList<>();
        containerPosition = new int[2];
        imgPosition = new int[2];
        refreshButtonPosition = new int[2];
    }

    @Override
    public String getCid() {
        return "c_techportal_8xlmqw93";
    }

    @Override
    public int getType() {
        // Sent with loadInfo in refreshImage to select the challenge kind.
        return 130;
    }

    @Override
    public void onProtectedVerify(String action) {
    }

    @Override
    public void onNextVerify(String nextType, int mNewRequestCode, @Nullable Bundle data) {
    }

    @Override
    public void onVerifySuccess(String requestCode, String nextType) {
        if (PatchProxy.isSupport(new Object[]{requestCode, nextType}, this, changeQuickRedirect, false, "bad33fd57dd5e89aed8847d76da93132", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, nextType}, this, changeQuickRedirect, false, "bad33fd57dd5e89aed8847d76da93132");
            return;
        }
        // trigger locked the pick view before verifying, so it is unlocked here; setState() shows
        // state 0 with no message and moves the pick view to a 52dp top margin.
        mPickTouchView.unlock();
        setState();
        EventModel.create(createEmptyCollection("b_techportal_f7uzygn5_mv")).reportView();
    }

    @Override
    public void verify(String behavior) {
        if (PatchProxy.isSupport(new Object[]{behavior}, this, changeQuickRedirect, false, "1555c09c3be1b47efc825e4b18316418", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{behavior}, this, changeQuickRedirect, false, "1555c09c3be1b47efc825e4b18316418");
            return;
        }
        // Sends nothing if the host activity is finishing or there is no behavior string.
        if (isActivityFinishing() || TextUtils.isEmpty(behavior)) {
            return;
        }
        // The task receives the inherited yodaVerifyCallback and the current action, and it runs
        // with mRequestCode.
        new VerifyTask(getActivity(), yodaVerifyCallback, behavior, getAction()).execute(mRequestCode);
    }

    @Override
    public void onVerifyError(String requestCode, Error error) {
        if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "cca57a1458a26e135218f003d2f0d8ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "cca57a1458a26e135218f003d2f0d8ed");
            return;
        }
        // The lock was set in trigger; the error is then handled like a load error.
        mPickTouchView.unlock();
        processError(requestCode, error);
    }

    @Override
    public void onVerifyCancel(String requestCode) {
    }

    @Override
    public void recycle() {
    }

    private void processError(String requestCode, Error error) {
        if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "860238087869b6036e6147d4060f1b6a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "860238087869b6036e6147d4060f1b6a");
            return;
        }
        // The error event is reported before any branch, so every error path logs it once.
        EventModel.create(createEmptyCollection("b_techportal_qp2craho_mv")).reportView();
        if (error.requestCode != null) {
            // hand over to the follow-up verification identified by the error's request code
            new Handler(message -> {
                if (!isActivityFinishing()) {
                    YodaDataStore.get(mRequestCode);
                    // The next verification is keyed by error.requestCode, so its YodaDataEntry must
                    // be stored under that code before ActionHandler starts it.
                    YodaResult result = new YodaResult();
                    result.status = 1;
                    result.data = new HashMap<>();
                    result.data.put("action", mAction);
                    YodaDataEntry callerData = new YodaDataEntry();
                    callerData.yodaResult = result;
                    YodaDataStore.put(error.requestCode, callerData);
                    ActionDispatcher.of(1).dispatch(LaunchConfig.getInstance().getLaunchParam(), mRequestCode, error.requestCode, getActivity(), -1, mFragmentSwitchListener, mStatusWatcher);
                }
                // The dialog is dismissed after the delay even when the activity is finishing.
                // Returning false lets Handler fall through to handleMessage, which does nothing
                // on a plain Handler.
                dismissOnFinish();
                return false;
            }).sendEmptyMessageDelayed(0, 1000L);
            return;
        }
        // Non-terminal errors show banner state 2. Blocking ones then dismiss after 1s and notify
        // the listeners; the others keep the dialog open and load a new picture after 1s.
        if (!ErrorPolicy.isTerminalError(error.code)) {
            if (ErrorPolicy.isBlockingError(error.code, error.requestCode)) {
                setState(2, error.message);
                mHandler.postDelayed(() -> {
                    dismissOnFinish();
                    // Listeners are held weakly, and any whose reference has been cleared is
                    // skipped.
                    for (WeakReference<YodaResponseListener> reference : yodaListenerList) {
                        if (yodaListenerList.size() > 0 && reference.get() != null) {
                            reference.get().onError(mRequestCode, error);
                        }
                    }
                }, 1000L);
                return;
            } else {
                // The reload is posted before the banner is set, but it runs 1s later. Its success
                // or error callback calls stopLoading, which hides the banner again.
                mHandler.postDelayed(this::refreshImage, 1000L);
                setState(2, error.message);
                return;
            }
        }
        // Terminal errors always close the dialog after 1s; code 121038 uses banner state 1 and
        // every other code uses state 2.
        if (error.code == 121038) {
            setState(1, error.message);
        } else {
            setState(2, error.message);
        }
        mHandler.postDelayed(() -> {
            dismissOnFinish();
            for (WeakReference<YodaResponseListener> reference : yodaListenerList) {
                if (yodaListenerList.size() > 0 && reference.get() != null) {
                    reference.get().onError(mRequestCode, error);
                }
            }
        }, 1000L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d815e379b922b84f5677b801e1fdd16d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d815e379b922b84f5677b801e1fdd16d");
            return;
        }
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, so the look of the dialog comes only from the
        // given theme.
        setStyle(0, R.style.YodaAlertDialogStyle);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a123455e7d541d655da95f5bba4df33d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a123455e7d541d655da95f5bba4df33d");
            return;
        }
        super.onStart();
        // Runs after super.onStart, when the dialog and its window already exist.
        setDialogSize();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "5a3a39262f7ad87fb8649cd91b3679df", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "5a3a39262f7ad87fb8649cd91b3679df");
        }
        mRootView = inflater.inflate(com.meituan.android.paladin.b.a(R.layout.fragment_new_img_selection_verify), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "cf134460054277d70c632fb08ea896f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "cf134460054277d70c632fb08ea896f0");
        } else {
            super.onViewCreated(view, savedInstanceState);
            initView(view);
        }
    }

    private void initView(final View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "fedc2f000280e410c7ad6c97d4ed2f99", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "fedc2f000280e410c7ad6c97d4ed2f99");
            return;
        }
        mTitle = (BaseTextView) v.findViewById(R.id.tv_title);
        mbtnRefresh = (BaseImageView) v.findViewById(R.id.btn_refresh);
        mbtnClose = (BaseImageView) v.findViewById(R.id.btn_close);
        mbtnRefresh.setOnClickListener(this);
        mbtnClose.setOnClickListener(this);
        mCaptionImageView = (BaseImageView) v.findViewById(R.id.img_caption_image);
        mPickTouchView = (PickTouchView) v.findViewById(R.id.img_pick_touchable_view);
        // This fragment receives trigger calls when the user finishes picking.
        mPickTouchView.setTriggerVerifyListener(this);
        mPickTouchView.setPoint2(point2);
        initTime = System.currentTimeMillis();
        // The pick view gets the same start time that addRefreshButtonPosition measures against.
        mPickTouchView.setInitTime(initTime);
        mNewImgSelectionVerifyStateView = (NewImgSelectionVerifyStateView) v.findViewById(R.id.new_img_selection_catpion);
        // The first challenge loads as soon as the views are bound.
        refreshImage();
    }

    final void refreshImage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d4fee85f669e6cb0cbd200904a01a3b7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d4fee85f669e6cb0cbd200904a01a3b7");
            return;
        }
        // Reset clears picks from the previous picture, and lock blocks new picks until the
        // response arrives. banButton makes the refresh button and pick view unclickable during
        // the load.
        mPickTouchView.reset();
        mPickTouchView.lock();
        banButton();
        startLoading();
        // isTalkBackEnable is sent as a string under the key "talkback". Both callbacks undo the
        // lock, the disabled buttons and the spinner before doing anything else.
        NetworkClient.getInstance().loadInfo(TAG, getType(), mAction, mRequestCode, java.util.Collections.singletonMap("talkback", String.valueOf(isTalkBackEnable)), null, new YodaResultCallback<YodaResult>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String requestCode, @NonNull YodaResult data) {
                if (PatchProxy.isSupport(new Object[]{requestCode, data}, this, changeQuickRedirect, false, "035fc4912a44b7f41766a79c8ff91109", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, data}, this, changeQuickRedirect, false, "035fc4912a44b7f41766a79c8ff91109");
                    return;
                }
                // Controls are restored before parsing, so an exception from parse or setUp, which
                // is caught and printed here, still leaves the dialog usable.
                try {
                    allowButton();
                    stopLoading();
                    mPickTouchView.unlock();
                    NewImgSelectionResult mNewImgSelectionResult = NewImgSelectionResult.parse(data, NewImgSelectionVerifyFragment.this.mRequestCode);
                    setUp(mNewImgSelectionResult);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String requestCode, @NonNull Error error) {
                if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "06bc79e1f798ed2f76a0a945935aaae4", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "06bc79e1f798ed2f76a0a945935aaae4");
                    return;
                }
                allowButton();
                stopLoading();
                mPickTouchView.unlock();
                // Load failures go through the same error routing as verification failures.
                processError(requestCode, error);
            }
        });
    }

    private void setUp(NewImgSelectionResult newImgSelectionResult) {
        if (PatchProxy.isSupport(new Object[]{newImgSelectionResult}, this, changeQuickRedirect, false, "f3f0b284b7178b589ccfe0e11dc1aed0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{newImgSelectionResult}, this, changeQuickRedirect, false, "f3f0b284b7178b589ccfe0e11dc1aed0");
            return;
        }
        List<String> items = newImgSelectionResult.items;
        // mCurrentType is overwritten on every load.
        mCurrentType = newImgSelectionResult.type;
        switch (newImgSelectionResult.type) {
            // Types 1 and 3 need at least two items. Item 0 is the main picture and item 1 an
            // optional caption image; a list that is too short throws, and the onSuccess catch
            // absorbs it.
            case 1:
            case 3:
                String itemPrimary = items.get(0);
                if (!TextUtils.isEmpty(itemPrimary)) {
                    Bitmap bitmap = BitmapUtils.decodeBitmap(itemPrimary);
                    reDrawBitmap(bitmap, newImgSelectionResult.hint);
                }
                String itemSecondary = items.get(1);
                if (!TextUtils.isEmpty(itemSecondary)) {
                    mCaptionImageView.setVisibility(View.VISIBLE);
                    Bitmap bitmap = BitmapUtils.decodeBitmap(itemSecondary);
                    mCaptionImageView.setImageBitmap(bitmap);
                    // A 52dp top margin leaves room for the caption image above the pick view;
                    // without a caption the margin is 8dp.
                    setPickTouchViewTopMargin(52);
                    break;
                }
                mCaptionImageView.setVisibility(View.GONE);
                setPickTouchViewTopMargin(8);
                break;
            // Types 2 and 4 carry only the main picture. Any other type leaves the images,
            // visibility and margin as they were.
            case 2:
            case 4:
                String specialItem = items.get(0);
                if (!TextUtils.isEmpty(specialItem)) {
                    Bitmap bitmap = BitmapUtils.decodeBitmap(specialItem);
                    reDrawBitmap(bitmap, newImgSelectionResult.hint);
                }
                mCaptionImageView.setVisibility(View.GONE);
                setPickTouchViewTopMargin(8);
                break;
        }
        // The title and pick limit are applied for every type. An empty message keeps the current
        // title, and a cn of 0 or less keeps the pick view's current limit.
        if (!TextUtils.isEmpty(newImgSelectionResult.message)) {
            mTitle.setText(newImgSelectionResult.message);
        }
        if (newImgSelectionResult.cn > 0) {
            mPickTouchView.setMaxIndexCount(newImgSelectionResult.cn);
        }
    }

    // Reassembles the sliced image: hint[0] is the slice direction, hint[1] the slice count,
    // the rest the target position of each slice.
    private void reDrawBitmap(Bitmap bitmap, int[] hint) {
        if (PatchProxy.isSupport(new Object[]{bitmap, hint}, this, changeQuickRedirect, false, "a141a2fadf12fba8914df9c5c52d6172", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bitmap, hint}, this, changeQuickRedirect, false, "a141a2fadf12fba8914df9c5c52d6172");
            return;
        }
        // Without a hint the decoded bitmap is shown unchanged.
        if (hint == null && getContext() != null) {
            mPickTouchView.setBitmap(bitmap);
        } else {
            int flag = hint[0];
            int flagCount = hint[1];
            // hintResult[i] is the 1-based target slot of the i-th slice taken from the source,
            // and flagCount entries are read from it.
            int[] hintResult = Arrays.copyOfRange(hint, 2, hint.length);
            int srcWidth = bitmap.getWidth();
            int srcHeight = bitmap.getHeight();
            Bitmap newbmp = Bitmap.createBitmap(srcWidth, srcHeight, bitmap.getConfig());
            Canvas cv = new Canvas(newbmp);
            Paint paint = new Paint();
            // estimateWidth is the nominal slice size, used both to size slices and to place them.
            // Only the slice that lands in the last slot takes the remainder when the size does
            // not divide evenly.
            int estimateWidth;
            int prefixWidth;
            switch (flag) {
                // Flag 1 cuts horizontal bands along the height and flag 2 cuts vertical strips
                // along the width. For any other flag, newbmp stays blank.
                case 1:
                    boolean sliceHeightNotEven = (srcHeight % flagCount != 0);
                    estimateWidth = srcHeight / flagCount;
                    prefixWidth = 0;
                    for (int i = 0; i < flagCount; i++) {
                        int realWidth;
                        // With a height of 100 and 3 bands, estimateWidth is 33. The band whose
                        // target is slot 3 is 100 - 2*33 = 34 tall, and every other band is 33.
                        if (hintResult[i] == flagCount && sliceHeightNotEven) {
                            realWidth = srcHeight - (flagCount - 1) * estimateWidth;
                        } else {
                            realWidth = estimateWidth;
                        }
                        Bitmap part = Bitmap.createBitmap(bitmap, 0, prefixWidth, srcWidth, realWidth);
                        // prefixWidth walks the source in order, while the destination offset
                        // comes from hintResult, so slices are read one after another and written
                        // in the slot order the hint gives.
                        prefixWidth += realWidth;
                        cv.drawBitmap(part, 0, (hintResult[i] - 1) * estimateWidth, paint);
                        // Drawing copies the pixels into newbmp, so each slice can be recycled
                        // right away.
                        part.recycle();
                    }
                    break;
                case 2:
                    boolean sliceWidthNotEven = (srcWidth % flagCount != 0);
                    estimateWidth = srcWidth / flagCount;
                    prefixWidth = 0;
                    for (int i = 0; i < flagCount; i++) {
                        int realWidth;

                        // With width 310 and hint [2,3,3,1,2]: estimateWidth is 103. The source
                        // strip 0..104 (104 wide, since its target is slot 3) is drawn at x=206,
                        // strip 104..207 at x=0, and strip 207..310 at x=103.
                        if (hintResult[i] == flagCount && sliceWidthNotEven) {
                            realWidth = srcWidth - (flagCount - 1) * estimateWidth;
                        } else {
                            realWidth = estimateWidth;
                        }
                        Bitmap part = Bitmap.createBitmap(bitmap, prefixWidth, 0, realWidth, srcHeight);
                        prefixWidth += realWidth;
                        cv.drawBitmap(part, (hintResult[i] - 1) * estimateWidth, 0, paint);
                        part.recycle();
                    }
                    break;
            }
            // The rebuilt picture is shown only while the fragment still has a context.
            if (getContext() != null) {
                mPickTouchView.setBitmap(newbmp);
            }
        }
    }

    @Override
    public void trigger(long startTime, long duration, long finalX, List<Point> transitPoint, List<Point> stayPoint, int count) {
        if (PatchProxy.isSupport(new Object[]{new Long(startTime), new Long(duration), new Long(finalX), transitPoint, stayPoint, new Integer(count)}, this, changeQuickRedirect, false, "33d4c833ca46294267f7be732a8471e4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(startTime), new Long(duration), new Long(finalX), transitPoint, stayPoint, new Integer(count)}, this, changeQuickRedirect, false, "33d4c833ca46294267f7be732a8471e4");
            return;
        }
        // Input is blocked until a verification callback unlocks it.
        banButton();
        mPickTouchView.lock();
        // Screen positions are read just before building the behavior string, so they match the
        // current layout.
        mPickTouchView.getLocationOnScreen(imgPosition);
        mRootView.getLocationOnScreen(containerPosition);
        // Collects root and pick view sizes, both screen positions, the gesture timing, the pick
        // count, mode "h", and the transit and stay points. The result is encrypted by XxteaCipher
        // with mRequestCode as the second argument.
        String behavior = XxteaCipher.encrypt(new VerifyTask.BehaviorBuilder().setViewSize(mRootView.getWidth(), mRootView.getHeight(), mPickTouchView.getWidth(), mPickTouchView.getHeight()).setPositions(containerPosition, imgPosition).setTimes(startTime, duration, finalX).setCount(count).setMode("h").setTransitPoints(transitPoint).setStayPoints(stayPoint).build(), mRequestCode);
        if (mPickTouchView != null) {
            // The first-click time is reset to 0 before the request goes out.
            mPickTouchView.setFirstClickTime(0L);
        }
        Log.d(TAG, "behavior=" + behavior);
        verify(behavior);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "91bf2629cdbfa5471b5e420647ade38b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "91bf2629cdbfa5471b5e420647ade38b");
            return;
        }
        if (view.getId() == R.id.btn_refresh) {
            EventModel.create(createEmptyCollection("b_techportal_qz12cyrg_mc")).reportClick();
            refreshImage();
            // The refresh tap is recorded after the reload starts, relative to where the pick view
            // is at that moment.
            addRefreshButtonPosition();
        }
        if (view.getId() == R.id.btn_close) {
            EventModel.create(createEmptyCollection("b_techportal_cn94aayl_mc")).reportClick();
            dismissOnCancel();
        }
    }

    private void addRefreshButtonPosition() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c2dbc2174584e87d517003420bf99834", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c2dbc2174584e87d517003420bf99834");
            return;
        }
        mbtnRefresh.getLocationOnScreen(refreshButtonPosition);
        mPickTouchView.getLocationOnScreen(imgPosition);
        // With the button at (900, 300) and the pick view at (60, 420) on screen, the stored point
        // is (840, -120).
        int x = refreshButtonPosition[0] - imgPosition[0];
        int y = refreshButtonPosition[1] - imgPosition[1];
        // Both time arguments are the milliseconds elapsed since initTime, and 1.0f is passed as
        // the third value.
        point2.add(new Point(x, y, 1.0f, System.currentTimeMillis() - initTime, System.currentTimeMillis() - initTime));
    }

    private void setState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c14109925cf17620371964840148b795", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c14109925cf17620371964840148b795");
        } else {
            // State 0 with an empty message takes the single-argument branch below.
            setState(0, "");
        }
    }

    private void setState(int state, String msg) {
        if (PatchProxy.isSupport(new Object[]{new Integer(state), msg}, this, changeQuickRedirect, false, "5d151d20d3aafd45d8a0a87a7ee6e0f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(state), msg}, this, changeQuickRedirect, false, "5d151d20d3aafd45d8a0a87a7ee6e0f3");
            return;
        }
        // The banner sits above the pick view, so the margin is set to 52dp whenever a state is
        // shown.
        setPickTouchViewTopMargin(52);
        if (mNewImgSelectionVerifyStateView != null) {
            mNewImgSelectionVerifyStateView.setVisibility(View.VISIBLE);
            mNewImgSelectionVerifyStateView.setState(state, msg);
            // An empty message uses the state's own text via the one-argument overload; otherwise
            // the given message is shown.
            if (TextUtils.isEmpty(msg)) {
                mNewImgSelectionVerifyStateView.setState(state);
            } else {
                mNewImgSelectionVerifyStateView.setState(state, msg);
            }
        }
    }

    private void setPickTouchViewTopMargin(int margin) {
        if (PatchProxy.isSupport(new Object[]{new Integer(margin)}, this, changeQuickRedirect, false, "9050d84bd96e7912f15f4659ddd204c7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(margin)}, this, changeQuickRedirect, false, "9050d84bd96e7912f15f4659ddd204c7");
            return;
        }
        // The cast requires the pick view's parent to be a ConstraintLayout. The margin is given
        // in dp and converted to px.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mPickTouchView.getLayoutParams();
        int marginTop = (int) ResourceUtils.dp2px((float) margin);
        lp.topMargin = marginTop;
        mPickTouchView.setLayoutParams(lp);
    }

    private void banButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "045b510cda1e319402e7bbcc89b37943", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "045b510cda1e319402e7bbcc89b37943");
            return;
        }
        // allowButton undoes this, and it is called from both refreshImage callbacks.
        mbtnRefresh.setClickable(false);
        mPickTouchView.setClickable(false);
    }

    private void allowButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b6e4944899ae93a8e284daf951b02468", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b6e4944899ae93a8e284daf951b02468");
            return;
        }
        mbtnRefresh.setClickable(true);
        mPickTouchView.setClickable(true);
    }

    private void startLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b5a2a7e0ee1398b53c225a2e7c68a63b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b5a2a7e0ee1398b53c225a2e7c68a63b");
            return;
        }
        // The animation is skipped when the fragment is detached.
        if (getContext() != null) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.yoda_button_fresh_anim);
            // The spin repeats until stopLoading clears it.
            anim.setRepeatCount(Animation.INFINITE);
            anim.setRepeatMode(Animation.RESTART);
            mbtnRefresh.setAnimation(anim);
            mbtnRefresh.startAnimation(anim);
        }
    }

    private void stopLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3d335c7c37abb556531f8302a884f0dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3d335c7c37abb556531f8302a884f0dd");
            return;
        }
        // The result banner is hidden each time loading stops, so an earlier result does not stay
        // over a new picture.
        mNewImgSelectionVerifyStateView.setVisibility(View.GONE);
        mbtnRefresh.clearAnimation();
    }

    private void setDialogSize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "76b1ec2137671ca3c35534a19c3d9f4f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "76b1ec2137671ca3c35534a19c3d9f4f");
            return;
        }
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.TOP);
        // The top of the dialog is placed at half the display height, minus 139dp, plus 24dp. For
        // example, a 1920px display at density 3 gives 960 - 417 + 72 = 615px from the top.
        lp.y = (int) (dialogWindow.getWindowManager().getDefaultDisplay().getHeight() * 0.5 - ResourceUtils.dp2px(139.0f) + ResourceUtils.dp2px(24.0f));
        dialogWindow.setAttributes(lp);
    }
}
