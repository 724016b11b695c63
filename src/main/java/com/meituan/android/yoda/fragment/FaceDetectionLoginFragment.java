/*
 * Runs a camera-based face liveness check as one step of a verification flow, as a fragment that
 * drives the shared CameraManager and reports progress to a statistics channel. onCreate asks for
 * the camera permission and builds the statistics maps and a four-thread upload pool.
 * onViewCreated reads UI config overrides and attaches the liveness detector. onResume opens the
 * camera, adds the FAQ button and calls info(), which starts a 30-second timeout and fetches
 * identity data before showing VerifyGuideFragment. Registered with the camera manager through
 * setIDetection, it gets onSuccess, onBitmapReady and onFileReady: images are uploaded in
 * parallel, the calling thread waits on a latch, then verify() runs, while processError routes
 * failures and verifyFlowBlock keeps onResume from restarting info() while a blocking dialog is
 * up.
 */
package com.meituan.android.yoda.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.facedetection.algo.FaceLivenessDet;
import com.meituan.android.paladin.Tracer;
import com.meituan.android.yoda.bean.S3Parameter;
import com.meituan.android.yoda.callbacks.ActivityLifecycleController;
import com.meituan.android.yoda.config.ErrorPolicy;
import com.meituan.android.yoda.config.ui.UiConfig;
import com.meituan.android.yoda.data.YodaDataEntry;
import com.meituan.android.yoda.data.YodaDataStore;
import com.meituan.android.yoda.fragment.face.FaceLivenessDetHolder;
import com.meituan.android.yoda.interfaces.ActivityLifecycleCallback;
import com.meituan.android.yoda.model.FaceInfo;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.FaceDetUtils;
import com.meituan.android.yoda.util.OpenDetailPageUtil;
import com.meituan.android.yoda.util.ReportUtil;
import com.meituan.android.yoda.util.ResourceUtils;
import com.meituan.android.yoda.widget.tool.CameraManager;
import com.meituan.android.yoda.widget.view.CommonDialog;
import com.meituan.android.yoda.xxtea.XxteaCipher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.ThreadPoolFactory;
import com.sankuai.meituan.android.ui.widget.SnackbarBuilder;
import com.sankuai.meituan.merchant.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two roles meet here: an ActivityLifecycleCallback, registered with the host in onAttach, and a
 * CameraManager.IDetection, registered with the camera manager in onResume; state set through one
 * role, such as verifyFlowBlock, is read through the other.
 */
public class FaceDetectionLoginFragment extends BaseFragment implements ActivityLifecycleCallback, CameraManager.IDetection {
    /**
     * Delay before OverTimeRunnable fires: 30 * 1000 = 30000 ms, that is 30 seconds after info()
     * posts it, unless resetDialog or closeCamera removes it first.
     */
    private static final long OVER_TIME_INTERVAL = 30 * 1000L;
    /**
     * Base statistics payload passed to every page and model event; after onCreate it holds
     * customMap under "custom", and event handlers copy it before adding per-event fields so the
     * shared map keeps only the base entries.
     */
    public Map<String, Object> valLabMap = new HashMap<>();
    /**
     * Request code, action, version and method type, filled once in onCreate; the same object is
     * nested in valLabMap by reference, and the success and timeout reports copy it before adding
     * "duration" and the parameter list.
     */
    public Map<String, Object> customMap = new HashMap<>();
    /**
     * Incremented by ImageUploadTask on pool threads, read after the latch wait in onBitmapReady
     * and then reset to zero so the next batch starts its count from nothing; atomic because up to
     * four tasks may finish at once.
     */
    public AtomicInteger uploadSuccessCount = new AtomicInteger(0);
    /**
     * Upload target and form credentials; when it is null, onBitmapReady only logs and skips both
     * the uploads and the verify request.
     */
    S3Parameter mS3Parameter;
    /**
     * Fixed pool of four threads created in onCreate; it runs both image upload tasks and video
     * uploads, and onDestroy shuts it down so it accepts no new tasks.
     */
    private ExecutorService mExecutorService;
    /**
     * Recreated with a count of three on each onBitmapReady call, then shared by that batch's
     * upload tasks, which each count it down once in their finally block.
     */
    private CountDownLatch mCountDownLatch;
    int mReturnImageCount;
    private int mWidth;
    private int mHeight;
    CameraManager mCameraManager;
    /**
     * Used only as the middle part of the uploaded video file name.
     */
    int mSpecificAction;
    /**
     * Main-looper handler made in onViewCreated; the timeout runnable and the delayed
     * completeVerify call both go through it, so it must exist before info() or onDestroy runs.
     */
    Handler mMainHandler;
    /**
     * Full-size overlay added as the last child of the content view by busy() and removed again by
     * idle().
     */
    public View Mask = null;
    /**
     * Loading snackbar built by busy(); idle() and onDestroy dismiss it when it is not null.
     */
    public SnackbarBuilder mSnackbarBuilder = null;
    private ViewGroup mRoot;
    private NegativeListener mNegativeListener;
    private ConfirmListener mConfirmListener;
    /**
     * Set once the camera opens in onResume and cleared by closeCamera, which returns early while
     * it is false, so a second close does nothing.
     */
    private boolean isCameraOpened = false;
    private ActivityLifecycleController mActivityLifecycleController;
    /**
     * Window brightness saved by setBrightness just before each change; onPause passes it back to
     * restore the value that was in place before onResume raised it.
     */
    private float mScreenBrightnssCache = 0;
    private TextView mBtnFaq;
    /**
     * Pending timeout task; null means no timeout is scheduled, and both resetDialog and
     * closeCamera clear it so the next info() call creates a fresh one.
     */
    OverTimeRunnable mDialogRunnable = null;
    /**
     * Start time subtracted from the current time to give the "duration" sent in the success and
     * timeout reports.
     */
    public long startLivenessVerifyTime;
    /**
     * Builder for the blocking error dialog shown by processError; OverTimeRunnable checks whether
     * it is showing before it opens the timeout dialog.
     */
    CommonDialog.Builder mBuilder;
    /**
     * Timeout dialog, created on the first timeout and kept for reuse; onDestroy dismisses it.
     */
    private CommonDialog mTipsDialog;
    /**
     * UI config snapshot read once in onViewCreated; while it is null, every title, URL, colour
     * and size below keeps its default.
     */
    private JSONObject uiConfig = null;
    public String cancelActionTitle = "返回";
    public String cancelActionJumpURL = "";
    public String errorActionTitle = "退出";
    public String errorActionJumpURL = "";
    /**
     * True while a blocking error dialog or the timeout dialog is up; onResume skips info() while
     * it is set, and each dialog's buttons clear it again.
     */
    public boolean verifyFlowBlock = false;
    /**
     * Set when jump2FaqPage puts the FAQ web page on the back stack, and consumed by
     * onActivityBackPressed, which pops that page instead of letting the back press go on.
     */
    public boolean showFaqPage = false;

    /**
     * Static hook read by PatchProxy.isSupport at the start of each method; when support is
     * reported, accessDispatch handles the call and the method body after the check is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        // Runs once, when the class is first loaded.
        Tracer.record("6645b3fe33b5815643131bd97aeddbb1");
    }

    public FaceDetectionLoginFragment() {
        // Besides the dispatch check, the constructor does no work of its own.
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "d8048bb45d82809587389f823fcaeb64", 4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[0], this, changeQuickRedirect, false, "d8048bb45d82809587389f823fcaeb64");
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this,
                changeQuickRedirect, false, "7afe9ca7fd758de67e66ed7739b72bb9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7afe9ca7fd758de67e66ed7739b72bb9");
            return;
        }
        super.onCreate(savedInstanceState);
        // The permission request is asynchronous and uses request code 100, which
        // onActivityRequestPermissionsResulted matches; onResume checks the permission again and
        // opens the camera only once it has been granted.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 100);
        }
        // customMap is filled before being nested in valLabMap, so every later statistics event
        // carries these four fields.
        customMap.put("requestCode", mRequestCode);
        customMap.put("action", mAction);
        customMap.put("yodaVersion", ResourceUtils.getVersion());
        customMap.put("method", getType());
        valLabMap.put("custom", customMap);
        // Four worker threads let the image uploads of one batch run at the same time.
        mExecutorService = ThreadPoolFactory.newFixedThreadPool("det_upload_thread", 4);
        mBuilder = new CommonDialog.Builder(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, false, "fbad27da0b136b68af7cbbb731217c76", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(
                    new Object[]{inflater, container, savedInstanceState},
                    this,
                    changeQuickRedirect,
                    false,
                    "fbad27da0b136b68af7cbbb731217c76");
        }
        // The layout id goes through Tracer.resolve before inflation; attachToRoot is false, so
        // the fragment manager adds the view itself.
        return inflater.inflate(Tracer.resolve(R.layout.fragment_face_detection_sub_fragment2), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this,
                changeQuickRedirect, false, "68ce6074c5ea046a5e411bdb50128dcc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[]{view, savedInstanceState},
                    this,
                    changeQuickRedirect,
                    false,
                    "68ce6074c5ea046a5e411bdb50128dcc");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Created here rather than in onCreate, which is still before info() or any timeout can be
        // posted from onResume.
        mMainHandler = new Handler(Looper.getMainLooper());
        mRoot = view.findViewById(R.id.container);
        uiConfig = UiConfig.getInstance().getConfigJson();
        // A colour value written without "#" gets one prepended, so "FE8C00" becomes "#FE8C00"
        // before Color.parseColor reads it; a JSON read failure falls back to white.
        if ((uiConfig != null) && uiConfig.has("backgroundColor")) {
            try {
                String backgroundColor = uiConfig.getString("backgroundColor");
                if (!backgroundColor.startsWith("#")) {
                    backgroundColor = "#" + backgroundColor;
                }
                mRoot.setBackgroundColor(Color.parseColor(backgroundColor));
            } catch (JSONException e) {
                e.printStackTrace();
                mRoot.setBackgroundColor(Color.WHITE);
            }
        }
        // Each text field below follows one pattern: a present key is read, and a read failure or
        // a missing key puts back the default, so a value left from earlier never survives.
        if ((uiConfig != null) && uiConfig.has("cancelActionTitle")) {
            try {
                cancelActionTitle = uiConfig.getString("cancelActionTitle");
            } catch (Exception e) {
                cancelActionTitle = "返回";
            }
        } else {
            cancelActionTitle = "返回";
        }

        // Unlike the other fields there is no else branch, so when the key is missing the field
        // keeps its current value, which starts out empty.
        if ((uiConfig != null) && uiConfig.has("errorActionJumpURL")) {
            try {
                errorActionJumpURL = uiConfig.getString("errorActionJumpURL");
            } catch (Exception e) {
                errorActionJumpURL = "";
            }
        }

        if ((uiConfig != null) && uiConfig.has("cancelActionJumpURL")) {
            try {
                cancelActionJumpURL = uiConfig.getString("cancelActionJumpURL");
            } catch (Exception e) {
                cancelActionJumpURL = "";
            }
        } else {
            cancelActionJumpURL = "";
        }

        if ((uiConfig != null) && uiConfig.has("errorActionTitle")) {
            try {
                errorActionTitle = uiConfig.getString("errorActionTitle");
            } catch (Exception e) {
                errorActionTitle = "退出";
            }
        } else {
            errorActionTitle = "退出";
        }
        // Runs after the config is read; it sets up the detector and the preview size that
        // onResume passes to openCamera.
        initCamera();
    }

    @Override
    public boolean onActivityBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "98a29c9aed3a5454c4620f08ebb9ce49", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(
                    new Object[0], this, changeQuickRedirect, false, "98a29c9aed3a5454c4620f08ebb9ce49");
        }
        if (showFaqPage) {
            getActivity().getSupportFragmentManager().popBackStack();
            showFaqPage = false;
            return true;
        }
        return false;
    }

    @Override
    public void onActivityRequestPermissionsResulted(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{requestCode, permissions, grantResults}, this,
                changeQuickRedirect, false, "706664199ed25f8d8fa2b278694fba73", 4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[]{requestCode, permissions, grantResults},
                    this,
                    changeQuickRedirect,
                    false,
                    "706664199ed25f8d8fa2b278694fba73");
            return;
        }
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // Built before either dialog so both negative callbacks can capture it and pass it to
            // processError.
            Error error = new Error(1211111);
            error.message = "需要相机权限";
            // Either branch shows a detail dialog built from the same four string resources; if
            // building or showing it throws, a toast with the permission message is shown instead.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                try {
                    String title = ResourceUtils.getString(R.string.yoda_face_verify_permission_request_title);
                    String message = ResourceUtils.getString(R.string.yoda_face_verify_permission_request_message);
                    String positiveText = ResourceUtils.getString(R.string.yoda_face_verify_permission_request_positive_text);
                    String negativeText = ResourceUtils.getString(R.string.yoda_face_verify_permission_request_negative_text);
                    OpenDetailPageUtil.showDetailDialog(new WeakReference<Activity>(getActivity()),
                            title,
                            message,
                            positiveText,
                            negativeText,
                            new WeakReference<OpenDetailPageUtil.DetailDialogCallback>(new OpenDetailPageUtil.DetailDialogCallback() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void negativecallback() {
                                    if (PatchProxy.isSupport(new Object[0], this,
                                            changeQuickRedirect, false, "fcac70547800b040de640912f069e3ff", 4611686018427387904L)) {
                                        PatchProxy.accessDispatch(
                                                new Object[0], this, changeQuickRedirect, false, "fcac70547800b040de640912f069e3ff");
                                        return;
                                    }
                                    // Declining is reported non-silently, so processError shows
                                    // either the blocking dialog or the info error fragment, as
                                    // ErrorPolicy decides.
                                    processError(mRequestCode, error, false);
                                }

                                @Override
                                public void positivecallback() {
                                }
                            }));
                } catch (Exception e) {
                    ResourceUtils.showToast(
                            getActivity(),
                            getActivity().getString(R.string.yoda_face_verify_permission_request_message));
                }

            } else {
                try {
                    String title = ResourceUtils.getString(R.string.yoda_face_verify_permission_request_title);
                    String message = ResourceUtils.getString(R.string.yoda_face_verify_permission_request_message);
                    String positiveText = ResourceUtils.getString(R.string.yoda_face_verify_permission_request_positive_text);
                    String negativeText = ResourceUtils.getString(R.string.yoda_face_verify_permission_request_negative_text);
                    OpenDetailPageUtil.showDetailDialog(new WeakReference<Activity>(getActivity()),
                            title,
                            message,
                            positiveText,
                            negativeText,
                            new WeakReference<OpenDetailPageUtil.DetailDialogCallback>(new OpenDetailPageUtil.DetailDialogCallback() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void negativecallback() {
                                    if (PatchProxy.isSupport(new Object[0], this,
                                            changeQuickRedirect, false, "e4b40bd10ce51628a6fc1b3b59256156", 4611686018427387904L)) {
                                        PatchProxy.accessDispatch(
                                                new Object[0], this, changeQuickRedirect, false, "e4b40bd10ce51628a6fc1b3b59256156");
                                        return;
                                    }
                                    // As in the other branch, a decline reports the camera
                                    // permission error non-silently through processError.
                                    processError(mRequestCode, error, false);
                                }

                                @Override
                                public void positivecallback() {
                                }
                            }));
                } catch (Exception e) {
                    ResourceUtils.showToast(
                            getActivity(),
                            getActivity().getString(R.string.yoda_face_verify_permission_request_message));
                }
            }
        }
    }

    /**
     * Preview size comes from the display width with a 16:9 height; for example a 1080-pixel-wide
     * display gives 1080 * 16 / 9 = 1920 pixels of height.
     */
    private void initCamera() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "f8d04f2d661f51b7254bf20fe1de3345", 4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[0], this, changeQuickRedirect, false, "f8d04f2d661f51b7254bf20fe1de3345");
            return;
        }
        mCameraManager = CameraManager.getInstance();
        // Uses the older Display.getWidth call; the result is in pixels and becomes the preview
        // width passed to openCamera.
        mWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        mHeight = (int) (mWidth * 16.0f / 9.0f);
        FaceLivenessDet faceLivenessDet = FaceLivenessDetHolder.getInstance().getDetector();
        // The detector is initialised only when FaceLivenessDetHolder provides one. The camera manager is
        // given the value either way, including null.
        if (null != faceLivenessDet) {
            faceLivenessDet.init(getContext());
        }
        mCameraManager.setFaceLivenessDet(faceLivenessDet);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "1ef54037a12bf21b5a739afa3ad72c3c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[0], this, changeQuickRedirect, false, "1ef54037a12bf21b5a739afa3ad72c3c");
            return;
        }
        super.onDestroy();
        FaceLivenessDet faceLivenessDet = FaceLivenessDetHolder.getInstance().getDetector();
        if (null != faceLivenessDet) {
            faceLivenessDet.release();
        }
        // ExecutorService.shutdown lets tasks already submitted run to the end but rejects new
        // ones, so uploads of a batch in progress are not cut off here.
        mExecutorService.shutdown();
        if (mTipsDialog != null) {
            mTipsDialog.dismiss();
        }
        mMainHandler.removeCallbacks(mDialogRunnable);
        if (mSnackbarBuilder != null) {
            mSnackbarBuilder.dismiss();
        }
        mBuilder.dismiss();
    }

    @Override
    public String getCid() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "88599c7d94647820eab4318f8ef7820d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(
                    new Object[0], this, changeQuickRedirect, false, "88599c7d94647820eab4318f8ef7820d");
        }
        return this.getClass().getSimpleName();
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "fafec3421256b0bd8711b843ca4c0edb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "fafec3421256b0bd8711b843ca4c0edb");
            return;
        }
        if (!isVisible()) {
            resetDialog();
        }
    }

    /**
     * Splits a comma list into ints, for example "1,3,5" gives {1, 3, 5}; null or empty input
     * gives null, and a part that is not a plain integer, including one with spaces such as " 3",
     * makes Integer.parseInt throw NumberFormatException.
     */
    private int[] parseActionString(String actionString) {
        if (PatchProxy.isSupport(new Object[]{actionString}, this,
                changeQuickRedirect, false, "7ea500d5721503e07a287981e121f153", 4611686018427387904L)) {
            return (int[]) PatchProxy.accessDispatch(
                    new Object[]{actionString}, this, changeQuickRedirect, false, "7ea500d5721503e07a287981e121f153");
        }
        if (TextUtils.isEmpty(actionString)) {
            return null;
        }
        String[] actionArray = actionString.split(",");
        int[] actions = new int[actionArray.length];
        for (int i = 0; i < actionArray.length; i++) {
            actions[i] = Integer.parseInt(actionArray[i]);
        }
        return actions;
    }

    @Override
    public void busy() {

        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "f7b38b9b0d6db0a0958c075580ab4e34", 4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[0], this, changeQuickRedirect, false, "f7b38b9b0d6db0a0958c075580ab4e34");
            return;
        }
        try {
            ViewGroup view = (ViewGroup) mRoot.getRootView().findViewById(android.R.id.content);
            view.setBackground(null);
            Mask = new View(getActivity());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Using the child count as the index appends the mask after all current children.
            int index = view.getChildCount();
            view.addView(Mask, index, layoutParams);
            ImageView imageView = new ImageView(getActivity());
            imageView.setImageDrawable(
                    ResourceUtils.getDrawable(Tracer.resolve(R.drawable.yoda_dialog_ios_anim_rotation)));
            imageView.setLayoutParams(
                    new ViewGroup.LayoutParams((int) ResourceUtils.dp2px(40.0f), (int) ResourceUtils.dp2px(40.0f)));
            mSnackbarBuilder = new SnackbarBuilder(mRoot, "数据加载中", -2);
            mSnackbarBuilder
                    .setTextSize(20.0f)
                    .setIcon(imageView)
                    .setBackgroundColor(Color.parseColor("#CD111111"))
                    .show();
        } catch (Exception e) {
        }
    }

    @Override
    public void idle() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "415c2985d5e5edd7920fa717345579ef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[0], this, changeQuickRedirect, false, "415c2985d5e5edd7920fa717345579ef");
            return;
        }
        if ((mRoot != null) && (mRoot.getRootView() != null)) {
            ViewGroup view = (ViewGroup) mRoot.getRootView().findViewById(android.R.id.content);
            if (view != null) {
                view.removeView(Mask);
            }
        }
        if (mSnackbarBuilder != null) {
            try {
                mSnackbarBuilder.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shows a success snackbar with a 40 dp icon only while the fragment is attached to an
     * activity; the builder is not stored, so idle() does not dismiss it.
     */
    final void verifySuccessDialog(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this,
                changeQuickRedirect, false, "5054c41dced8bb1542b24f2221752bfb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[]{msg}, this, changeQuickRedirect, false, "5054c41dced8bb1542b24f2221752bfb");
            return;
        }
        if (getActivity() != null) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setImageDrawable(
                    ResourceUtils.getDrawable(Tracer.resolve(R.drawable.yoda_face_login_verify_success)));
            imageView.setLayoutParams(
                    new ViewGroup.LayoutParams((int) ResourceUtils.dp2px(40.0f), (int) ResourceUtils.dp2px(40.0f)));
            SnackbarBuilder builder = new SnackbarBuilder(mRoot, msg, -2);
            builder
                    .setTextSize(20.0f)
                    .setIcon(imageView)
                    .setBackgroundColor(Color.parseColor("#CD111111"))
                    .show();
        }
    }

    /**
     * Starts one identity round: cancels any pending timeout, posts a new 30-second one, shows the
     * loading state, then calls info with the guide parameters.
     */
    final void info() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "a57d23e05a6ead5a9b93670d1914bbcf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[0], this, changeQuickRedirect, false, "a57d23e05a6ead5a9b93670d1914bbcf");
            return;
        }
        resetDialog();
        // resetDialog has just set the field to null, so a new runnable is made on every call.
        if (mDialogRunnable == null) {
            mDialogRunnable = new OverTimeRunnable();
        }
        // The timeout keeps running after the request succeeds and is removed only by resetDialog
        // or closeCamera, for example from onSuccess, the FAQ jump or onPause.
        mMainHandler.postDelayed(mDialogRunnable, OVER_TIME_INTERVAL);
        busy();
        HashMap<String, String> params = new HashMap<>();
        // needReadLegalProvision defaults to false; a missing entry, a null store result or a
        // value that is not a boolean leaves it false, since any exception is swallowed.
        YodaDataEntry dataEntry = YodaDataStore.get(mRequestCode);
        boolean readLegalProvision = false;
        try {
            if (dataEntry.yodaResult.data.containsKey("needReadLegalProvision")) {
                readLegalProvision = (boolean) dataEntry.yodaResult.data.get("needReadLegalProvision");
            }
        } catch (Exception e) {
        }
        // Guidance is on by default; only a config value of true for "ignoreFaceGuide" turns it
        // off, and a read error leaves it on.
        boolean needGuide = true;
        JSONObject jsonObject = UiConfig.getInstance().getConfigJson();
        if ((jsonObject != null) && jsonObject.has("ignoreFaceGuide")) {
            try {
                needGuide = !jsonObject.getBoolean("ignoreFaceGuide");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // When guidance is off the request carries no readLegalProvision field at all; when on,
        // the flag is sent as "1" or "0".
        if (needGuide) {
            params.put("readLegalProvision", readLegalProvision ? "1" : "0");
        }
        info(
                params,
                new Callback<IdentityResult>() {
                    @Override
                    public void onData(IdentityResult data) {
                        // Success first removes the loading state, then records the server's flag
                        // in the shared data store so later steps see it.
                        idle();
                        try {
                            final boolean needReadLegalProvision =
                                    data.needReadLegalProvision;
                            YodaDataEntry dataEntry =
                                    YodaDataStore.get(mRequestCode);
                            dataEntry.yodaResult.data.put(
                                    "needReadLegalProvision",
                                    needReadLegalProvision);
                            // Opens VerifyGuideFragment with this fragment, the request code, 101,
                            // the action and the gesture ids; any exception here, including a
                            // missing store entry, is swallowed.
                            ResourceUtils.showFragment(
                                    getActivity(),
                                    VerifyGuideFragment.newInstance(
                                            FaceDetectionLoginFragment.this,
                                            mRequestCode,
                                            101,
                                            mAction,
                                            data.gestureIds,
                                            TextUtils.isEmpty(data.path)
                                                    ? data.path
                                                    : data.path
                                                            + "&needReadLegalProvision="
                                                            + needReadLegalProvision));
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Throwable tr) {
                        // A Throwable that is not already an Error becomes a network Error with
                        // code 1107 and a retry message, so processError always gets an Error.
                        idle();
                        if (!(tr instanceof Error)) {
                            tr =
                                    new Error(
                                            "网络异常，请检查后重试", Error.MODEL_NETWORK, 1107);
                        }
                        processError(mRequestCode, (Error) tr, false);
                    }
                });
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "e3ccdccb5d789520d67d3a6d0cca28cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[0], this, changeQuickRedirect, false, "e3ccdccb5d789520d67d3a6d0cca28cb");
            return;
        }
        String pageInfoKey = AppUtil.generatePageInfoKey(this);
        Statistics.getChannel("techportal")
                .writePageView(pageInfoKey, "c_qbkemhd7", valLabMap);
        super.onResume();
        setBrightness(1f);
        mCameraManager.setIDetection(this);
        // Without camera permission nothing else runs: no camera, no FAQ button and no info()
        // request until a later resume finds the permission granted.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            try {
                // A camera still marked open is closed first so openCamera always starts from a
                // closed state.
                if (isCameraOpened) {
                    closeCamera();
                }
                mCameraManager.openCamera(getContext(), mRoot, mWidth, mHeight);
                // A new FAQ button is built on each resume; its visibility, text, colour and size
                // come from the config with fixed defaults.
                mBtnFaq = new TextView(getContext());
                try {
                    if (null != uiConfig && uiConfig.has("faceFaqShowFaqEntry")) {
                        boolean faceFaqShowFaqEntry = uiConfig.getBoolean("faceFaqShowFaqEntry");
                        mBtnFaq.setVisibility(faceFaqShowFaqEntry ? View.VISIBLE : View.GONE);
                    }

                    if (null != uiConfig && uiConfig.has("faceFaqActionTitle")) {
                        String faceFaqActionTitle;
                        try {
                            faceFaqActionTitle = uiConfig.getString("faceFaqActionTitle");
                        } catch (JSONException e) {
                            faceFaqActionTitle = "人脸验证遇到问题";
                        }
                        mBtnFaq.setText(faceFaqActionTitle);
                    } else {
                        mBtnFaq.setText("人脸验证遇到问题");
                    }

                    // A colour without "#" gets one prepended, so "FE8C00" becomes "#FE8C00"; a
                    // JSON read failure uses the default colour.
                    if (null != uiConfig && uiConfig.has("faceFaqActionTitleColor")) {
                        String faceFaqActionTitleColor;
                        try {
                            faceFaqActionTitleColor = uiConfig.getString("faceFaqActionTitleColor");
                        } catch (JSONException e) {
                            faceFaqActionTitleColor = "#FE8C00";
                        }
                        if (!faceFaqActionTitleColor.startsWith("#")) {
                            faceFaqActionTitleColor = "#" + faceFaqActionTitleColor;
                        }
                        mBtnFaq.setTextColor(Color.parseColor(faceFaqActionTitleColor));
                    } else {
                        mBtnFaq.setTextColor(Color.parseColor("#FE8C00"));
                    }

                    if (null != uiConfig && uiConfig.has("faceFaqActionTitleFontSize")) {
                        int fontSize;
                        try {
                            fontSize = uiConfig.getInt("faceFaqActionTitleFontSize");
                        } catch (Exception e) {
                            fontSize = 14;
                        }
                        mBtnFaq.setTextSize(fontSize);
                    } else {
                        mBtnFaq.setTextSize(14);
                    }
                } catch (Exception e) {
                    mBtnFaq.setText("人脸验证遇到问题");
                    mBtnFaq.setTextSize(14);
                    mBtnFaq.setTextColor(Color.parseColor("#FE8C00"));
                }

                // Places the button at the bottom centre with a 60 dp bottom margin.
                ViewGroup.LayoutParams btnFaqParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                ((FrameLayout.LayoutParams) btnFaqParam).bottomMargin = ResourceUtils.dp2pxInt(60);
                ((FrameLayout.LayoutParams) btnFaqParam).gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                mBtnFaq.setLayoutParams(btnFaqParam);
                mBtnFaq.setOnClickListener(view -> onFaqClick(view));
                // Posted so the button is added on a later turn of the main looper, after the
                // camera view has been attached to mRoot.
                mRoot.post(() -> addFaqButton());
                // Set only after openCamera and the button setup succeed; an exception leaves it
                // false, so closeCamera will then do nothing.
                isCameraOpened = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Skips starting a new identity round while a blocking dialog is up; info() still runs
            // when the camera setup above threw, because that exception is only printed.
            if (verifyFlowBlock) {
                return;
            }
            info();
        }
    }

    /**
     * Click handler for the FAQ button created in onResume.
     */
    final void onFaqClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this,
                changeQuickRedirect, false, "8c51f350917633b09ff53fe99dcdb041", 4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[]{view}, this, changeQuickRedirect, false, "8c51f350917633b09ff53fe99dcdb041");
            return;
        }
        jump2FaqPage();
    }

    /**
     * Runs from the runnable posted in onResume, which adds the FAQ button to mRoot.
     */
    final void addFaqButton() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "ba09da5272fb497bfe72d480d186571b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[0], this, changeQuickRedirect, false, "ba09da5272fb497bfe72d480d186571b");
            return;
        }
        mRoot.addView(mBtnFaq);
    }

    /**
     * Saves the current window brightness before setting the new one; for example, if the window
     * has -1 (no override), onResume saves -1 and sets 1, and onPause then saves 1 and puts -1
     * back.
     */
    private void setBrightness(float brightness) {
        if (PatchProxy.isSupport(new Object[]{new Float(brightness)}, this,
                changeQuickRedirect, false, "c00a89b94b1a5f00ba41a14f9eb1a74c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[]{new Float(brightness)}, this, changeQuickRedirect, false, "c00a89b94b1a5f00ba41a14f9eb1a74c");
            return;
        }
        Activity mContext = getActivity();
        // Does nothing when the fragment is detached; the cache then keeps its previous value.
        if (null == mContext) return;
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        mScreenBrightnssCache = lp.screenBrightness;
        lp.screenBrightness = brightness;
        mContext.getWindow().setAttributes(lp);
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "4c32fff6ea09bd6e426d8da3be1d6c8b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[0], this, changeQuickRedirect, false, "4c32fff6ea09bd6e426d8da3be1d6c8b");
            return;
        }
        String pageInfoKey = AppUtil.generatePageInfoKey(this);
        Statistics.getChannel("techportal")
                .writePageDisappear(pageInfoKey, "c_qbkemhd7", valLabMap);
        closeCamera();
        super.onPause();
        setBrightness(mScreenBrightnssCache);
    }

    /**
     * Returns at once unless the camera was marked open, then clears the flag first so a second
     * call does nothing; it cancels the pending timeout and drops the dialog listeners before
     * closing the camera, and prints any error.
     */
    private void closeCamera() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "6cbfe6d340311a838e01785cce3d3434", 4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[0], this, changeQuickRedirect, false, "6cbfe6d340311a838e01785cce3d3434");
            return;
        }
        if (!isCameraOpened)
            return;
        isCameraOpened = false;
        try {
            mMainHandler.removeCallbacks(mDialogRunnable);
            mConfirmListener = null;
            mNegativeListener = null;
            mDialogRunnable = null;
            mCameraManager.closeCamera(mRoot);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this,
                changeQuickRedirect, false, "5dc3c0d44ebbfccc9a35b7479243ec2b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[]{context}, this, changeQuickRedirect, false, "5dc3c0d44ebbfccc9a35b7479243ec2b");
            return;
        }
        super.onAttach(context);
        if (context instanceof ActivityLifecycleController) {
            mActivityLifecycleController = (ActivityLifecycleController) context;
            mActivityLifecycleController.add(this);
        }
    }

    @Override
    public void onDetach() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "3b2a0345fd16f4037dfc6b0aacdc13f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[0], this, changeQuickRedirect, false, "3b2a0345fd16f4037dfc6b0aacdc13f2");
            return;
        }
        super.onDetach();
        // recycle() has an empty body here.
        recycle();
    }

    @Override
    public void onFileReady(File file) {
        if (PatchProxy.isSupport(new Object[]{file}, this,
                changeQuickRedirect, false, "10f36f752c096ce6b3d93ca0a639ed9d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[]{file}, this, changeQuickRedirect, false, "10f36f752c096ce6b3d93ca0a639ed9d");
            return;
        }
        uploadFile(file);
    }

    /**
     * Uploads only when the camera manager has video recording on and the file exists; the object
     * key is dir + "videorecord/" + name, and empty credential fields are left out of the form.
     */
    private void uploadFile(File file) {
        if (PatchProxy.isSupport(new Object[]{file}, this,
                changeQuickRedirect, false, "4310210e7bf2d8f6045f6276dc45b1c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[]{file}, this, changeQuickRedirect, false, "4310210e7bf2d8f6045f6276dc45b1c4");
            return;
        }
        if (mCameraManager.videoRecord == false) {
            return;
        }
        if ((file != null) && file.exists()) {
            // For example request code "abc", action 2 and time 1700000000000 give
            // "abc_2_1700000000000.mp4".
            String filename =
                    mRequestCode + "_" + mSpecificAction + "_" + System.currentTimeMillis() + ".mp4";
            HashMap<String, String> map = new HashMap<>();
            if (!TextUtils.isEmpty(mS3Parameter.dir)) {
                map.put("key", mS3Parameter.dir + "videorecord/" + filename);
            }
            if (!TextUtils.isEmpty(mS3Parameter.accessid)) {
                map.put("AWSAccessKeyId", mS3Parameter.accessid);
            }
            if (!TextUtils.isEmpty(mS3Parameter.policy)) {
                map.put("policy", mS3Parameter.policy);
            }
            if (!TextUtils.isEmpty(mS3Parameter.signature)) {
                map.put("signature", mS3Parameter.signature);
            }
            // The post runs on the upload pool so the calling thread is not blocked by the
            // network.
            mExecutorService.submit(() -> postFileToS3(map, filename, file));
        }
    }

    /**
     * Posts the video to the storage URL, then deletes the local file whether or not the post
     * succeeded; the result is only logged, and if the post throws the file is not deleted.
     */
    final void postFileToS3(HashMap map, String filename, File file) {
        if (PatchProxy.isSupport(new Object[]{map, filename, file}, this,
                changeQuickRedirect, false, "f3e4ccd1f86738e5a5a336a21147a31a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[]{map, filename, file},
                    this,
                    changeQuickRedirect,
                    false,
                    "f3e4ccd1f86738e5a5a336a21147a31a");
            return;
        }
        try {
            boolean isSuccess =
                    FaceDetUtils.post(
                            mS3Parameter.url, null, map, filename, file);
            file.delete();
            Log.d("yoda", "isSuccess :" + isSuccess);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "6975b06f5cd5f6e5b51dbe0eb8f52c71", 4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[0], this, changeQuickRedirect, false, "6975b06f5cd5f6e5b51dbe0eb8f52c71");
            return;
        }
        resetDialog();
        long length = System.currentTimeMillis() - startLivenessVerifyTime;
        // Copies customMap so the extra "paralist" and "duration" keys do not leak into later
        // events that share the base map.
        Map<String, Object> map = new HashMap<>(customMap);
        try {
            // If the parameter list cannot be turned into a JSONObject, the key is left out and
            // the event is still written.
            map.put("paralist", new JSONObject(mCameraManager.paraList));
        } catch (Exception e) {
        }
        Map<String, Object> mapSuccess = new HashMap<>(valLabMap);
        map.put("duration", length);
        mapSuccess.put("custom", map);
        String pageSuccessKey = AppUtil.generatePageInfoKey(this);
        Statistics.getChannel("techportal")
                .writeModelView(
                        pageSuccessKey, "b_ok3mff22", mapSuccess, "c_qbkemhd7");
        // The loading state stays up until a verify callback in onBitmapReady calls idle().
        busy();
        if (null != mCameraManager && null != mCameraManager.paraList) {
            mCameraManager.paraList.clear();
        }
    }

    /**
     * 上传单张人脸图片到 S3, 首次失败时重试一次, 并把结果记录到 results 中
     */
    public class ImageUploadTask implements Runnable {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Object key suffix and form file name, made by onBitmapReady as "v0-<time>-<index>.jpeg".
         */
        public String fileName;
        public Bitmap bitmap;
        public ByteArrayOutputStream outputStream = null;
        /**
         * Shared by the batch; each task counts it down exactly once, in its finally block.
         */
        public CountDownLatch latch;
        public S3Parameter s3Parameter;
        /**
         * Shared result list for the batch; every task appends one entry, guarded by a lock on the
         * array.
         */
        public JsonArray results;
        /**
         * Position of this image in the batch, copied into the result entry as "index".
         */
        public int index = 0;

        public ImageUploadTask(String fileName,
                               int index,
                               Bitmap bitmap,
                               S3Parameter s3Parameter,
                               CountDownLatch latch,
                               JsonArray results) {
            if (PatchProxy.isSupport(new Object[]{FaceDetectionLoginFragment.this, fileName, new Integer(index), bitmap, s3Parameter, latch, results}, this,
                    changeQuickRedirect, false, "335125721eb3e48145df28450f692995", 4611686018427387904L)) {
                PatchProxy.accessDispatch(
                        new Object[]{FaceDetectionLoginFragment.this,
                                fileName,
                                new Integer(index),
                                bitmap,
                                s3Parameter,
                                latch,
                                results},
                        this,
                        changeQuickRedirect,
                        false,
                        "335125721eb3e48145df28450f692995");
                return;
            }
            this.fileName = fileName;
            this.bitmap = bitmap;
            this.latch = latch;
            this.outputStream = new ByteArrayOutputStream();
            this.s3Parameter = s3Parameter;
            this.results = results;
            this.index = index;
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0],
                    this,
                    changeQuickRedirect,
                    false,
                    "2b5b36b90e7b1763f5327753b5079871",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(
                        new Object[0], this, changeQuickRedirect, false, "2b5b36b90e7b1763f5327753b5079871");
                return;
            }
            JsonObject result;
            boolean status = false;
            long startTime = 0, endTime = 0;
            int duration = 0;
            try {
                // Returning here still runs the finally block, so a missing parameter records
                // status 0 and still releases the latch.
                if (s3Parameter == null) {
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                if (!TextUtils.isEmpty(s3Parameter.dir)) {
                    map.put("key", s3Parameter.dir + fileName);
                }
                if (!TextUtils.isEmpty(s3Parameter.accessid)) {
                    map.put("AWSAccessKeyId", s3Parameter.accessid);
                }
                if (!TextUtils.isEmpty(s3Parameter.policy)) {
                    map.put("policy", s3Parameter.policy);
                }
                if (!TextUtils.isEmpty(s3Parameter.signature)) {
                    map.put("signature", s3Parameter.signature);
                }

                startTime = System.currentTimeMillis();
                // The timing covers both attempts when a retry happens, so a slow failure followed
                // by a success gives the sum of the two.
                if (!FaceDetUtils.post(s3Parameter.url, null, map, fileName, bitmap)) {
                    status = FaceDetUtils.post(s3Parameter.url, null, map, fileName, bitmap);
                } else {
                    status = true;
                }
                if (status) {
                    uploadSuccessCount.incrementAndGet();
                }
                endTime = System.currentTimeMillis();

                duration = (int) ((endTime - startTime));
            } catch (Exception e) {
                Statistics.getChannel("techportal").writeModelView(
                        AppUtil.generatePageInfoKey(FaceDetectionLoginFragment.this),
                        "b_techportal_sftain21_mv",
                        valLabMap,
                        "c_qbkemhd7");
            } finally {
                result = new JsonObject();
                result.addProperty("index", index);
                if (status) {
                    result.addProperty("status", 1);
                } else {
                    result.addProperty("status", 0);
                }
                result.addProperty("duration", duration);
                // JsonArray is not synchronized, and up to four tasks may append at once, so every
                // access goes through this lock.
                synchronized (results) {
                    results.add(result);
                }
                // Counted down last so the waiting thread sees this task's result entry once the
                // latch opens.
                latch.countDown();
            }
        }
    }

    @Override
    public void onBitmapReady(Bitmap[] bitmaps, FaceInfo[] faces) {
        if (PatchProxy.isSupport(new Object[]{bitmaps, faces}, this,
                changeQuickRedirect, false, "8cb08182774f2a4fb8bbe528e2b6ac2d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[]{bitmaps, faces}, this, changeQuickRedirect, false, "8cb08182774f2a4fb8bbe528e2b6ac2d");
            return;
        }
        Log.d("debug_yoda", "onBitmapReady: processing end, start upload s3," + "time = " + System.currentTimeMillis() + ",thread=" + Thread.currentThread().getName());
        // Count of three matches the three face entries written below, so the wait ends after
        // three tasks finish or when the timeout passes.
        mCountDownLatch = new CountDownLatch(3);
        String pageInfoKey = AppUtil.generatePageInfoKey(this);
        String[] nds = new String[bitmaps.length];
        if (null != mS3Parameter) {
            try {
                Statistics.getChannel("techportal")
                        .writeModelClick(
                                pageInfoKey, "b_36l7haza", valLabMap, "c_qbkemhd7");
                JsonArray results = new JsonArray();
                long uploadStart = System.currentTimeMillis();
                for (int k = 0; k < nds.length; k++) {
                    // For example k = 1 at time 1700000000123 gives "v0-1700000000123-1.jpeg"; the
                    // same names go both to the upload tasks and to the verify parameters.
                    nds[k] = "v0" + "-" + System.currentTimeMillis() + "-" + k + ".jpeg";
                    ImageUploadTask task = new ImageUploadTask(nds[k], k, bitmaps[k], mS3Parameter, mCountDownLatch, results);
                    mExecutorService.submit(task);
                }

                Gson gson = new Gson();
                HashMap<String, String> params = new HashMap<>();

                // The image names are serialized with Gson and XXTEA-encrypted with the request
                // code as key before being sent.
                params.put(
                        "face",
                        XxteaCipher.encrypt(gson.toJson(nds), getRequestCode()));

                JsonArray faceJsonArray = new JsonArray();
                // Exactly three face entries are written, each with its name, its face rectangle
                // as x, y, width and height, and its key points; faces must hold three non-null
                // entries with a faceRect.
                for (int i = 0; i < 3; i++) {
                    JsonObject object = new JsonObject();
                    JsonObject rectObject = new JsonObject();
                    JsonArray pointArray = new JsonArray();
                    object.addProperty("name", nds[i]);
                    Rect rect = faces[i].faceRect;
                    rectObject.addProperty("x", rect.left);
                    rectObject.addProperty("y", rect.top);
                    rectObject.addProperty("w", rect.width());
                    rectObject.addProperty("h", rect.height());
                    object.add("rect", rectObject);

                    Point[] points = faces[i].getKeyPoints(0.6f);
                    for (int j = 0; j < points.length; j++) {
                        JsonObject pointObject = new JsonObject();
                        pointObject.addProperty("x", points[j].x);
                        pointObject.addProperty("y", points[j].y);
                        pointArray.add(pointObject);
                    }
                    object.add("key_points", pointArray);
                    faceJsonArray.add(object);
                }
                String extraInfoStr = gson.toJson(faceJsonArray);
                Log.d("extraInfo", extraInfoStr);

                params.put(
                        "extraInfo",
                        XxteaCipher.encrypt(extraInfoStr, getRequestCode()));
                // The await result is not checked, so after the 101000 ms timeout the code goes on
                // with whatever results have arrived.
                mCountDownLatch.await(
                        101000L,
                        TimeUnit.MILLISECONDS);
                long uploadEnd = System.currentTimeMillis();
                JsonObject logObj = new JsonObject();
                logObj.addProperty(
                        "duration", (uploadEnd - uploadStart));
                // Reported under the key "statues" with the number of successful uploads.
                logObj.addProperty(
                        "statues", uploadSuccessCount.get());
                // Copied under the lock so a task that is still running cannot change the array
                // while it is logged and reported.
                JsonArray resultsCopy = new JsonArray();
                synchronized (results) {
                    resultsCopy.addAll(results);
                }
                // An empty list is reported as the text "none success" instead of an empty array.
                if (resultsCopy.size() == 0) {
                    logObj.addProperty("details", "none success");
                } else {
                    logObj.add("details", resultsCopy);
                }
                Log.d("debug_yoda", "uploadCost = " + resultsCopy.toString());
                logObj.addProperty("action", mAction);
                logObj.addProperty("type", this.getType());

                ReportUtil.report("yoda_image_upload", logObj);

                // Reset right after reporting so the next batch starts counting from zero.
                uploadSuccessCount.set(0);
                final long requestStartTime = System.currentTimeMillis();
                final String pageDetailInfoKey = pageInfoKey;
                // Verification is requested whatever the upload results are; both callbacks
                // measure time from requestStartTime and call idle() first.
                verify(params, new Callback<PassportResult>() {
                    @Override
                    public void onData(PassportResult data) {
                        long requestEndTime = System.currentTimeMillis();
                        int duration = (int) (requestEndTime - requestStartTime);
                        idle();
                        Map<String, Object> valLabNew = new HashMap<>();
                        valLabNew.putAll(valLabMap);
                        valLabNew.put("duration", duration);
                        // Stores the passport result in the shared data store for the request code
                        // before the success dialog is shown.
                        YodaDataStore.get(mRequestCode).yodaResult.data.put("PassportResult", data);
                        Statistics.getChannel("techportal")
                                .writeModelView(pageDetailInfoKey, "b_lj2sbcp4", valLabNew, "c_qbkemhd7");
                        verifySuccessDialog("验证成功");
                        // completeVerify runs two seconds (2 * 1000 ms) later on the main handler,
                        // so the success snackbar stays visible first.
                        mMainHandler.postDelayed(
                                () -> completeVerify(getRequestCode()), 2 * 1000);
                    }

                    @Override
                    public void onError(Throwable tr) {
                        long requestEndTime = System.currentTimeMillis();
                        int duration = (int) (requestEndTime - requestStartTime);
                        idle();
                        // The event is always tagged with the network error code, whatever the
                        // actual cause was.
                        HashMap eventInfo = new HashMap();
                        eventInfo.put("code", Error.NETWORK_ERROR_CODE);
                        Statistics.getChannel("techportal").writeEvent(pageDetailInfoKey,
                                "b_pay_bdp9ytnr_mv", Statistics.Priority.IMMEDIATE, valLabMap, eventInfo);
                        Map<String, Object> valLabNew = new HashMap<>();
                        valLabNew.putAll(valLabMap);
                        valLabNew.put("duration", duration);
                        Statistics.getChannel("techportal")
                                .writeModelClick(pageDetailInfoKey, "b_lj2pq9g9", valLabNew, "c_qbkemhd7");
                        // A Throwable that is not already an Error becomes a network Error with
                        // code 1107 before processError gets it.
                        if (!(tr instanceof Error)) {
                            tr =
                                    new Error(
                                            "网络异常，请检查后重试", Error.MODEL_NETWORK, 1107);
                        }
                        processError(mRequestCode, (Error) tr, false);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Called from onDetach; its body is empty.
     */
    @Override
    public void recycle() {
    }

    @Override
    public boolean processError(String requestCode, Error error, boolean silence) {
        if (PatchProxy.isSupport(new Object[]{requestCode, error, new Byte(silence ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "da1fab8ccfbc397945e4a6febde8341b", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(
                    new Object[]{requestCode,
                            error,
                            new Byte(silence ? (byte) 1 : (byte) 0)},
                    this,
                    changeQuickRedirect,
                    false,
                    "da1fab8ccfbc397945e4a6febde8341b");
        }
        if ((error != null) && (mFragmentSwitchListener != null)) {
            if (ErrorPolicy.isBlockingError(error.code, mRequestCode)) {
                // Sets the error's user-interaction key to 1 before the dialog is shown.
                error.YODErrorUserInteractionKey = 1;
                verifyFlowBlock = true;
                // An existing dialog is dismissed first, so only one error dialog with the latest
                // message is shown; its button runs onErrorActionClick with this request code and
                // error.
                if (null != mBuilder) {
                    if (mBuilder.isShowing()) {
                        mBuilder.dismiss();
                    }
                    mBuilder.setMessage(error.message, 17.0f)
                            .setVisibility(View.GONE)
                            .setPositiveButton(errorActionTitle, 17, view -> onErrorActionClick(requestCode, error, view))
                            .create().show();
                }
                return true;
            } else if (!silence) {
                showInfoErrorFragment();
                return true;
            }
        }
        return false;
    }

    /**
     * Dismisses the error dialog, clears the block, opens the configured error URL when there is
     * one, then passes the error to the switch listener.
     */
    final void onErrorActionClick(String requestCode, Error error, View view) {
        if (PatchProxy.isSupport(new Object[]{requestCode, error, view}, this,
                changeQuickRedirect, false, "2a6c2e2138fce52410dc2972b5ca8bca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[]{requestCode, error, view}, this, changeQuickRedirect, false, "2a6c2e2138fce52410dc2972b5ca8bca");
            return;
        }
        mBuilder.dismiss();
        verifyFlowBlock = false;
        jumpUrl(errorActionJumpURL);
        if (mFragmentSwitchListener != null) {
            mFragmentSwitchListener.onError(requestCode,
                    error);
        }
    }

    @Override
    public boolean processErrorWithRefresh(String requestCode, Error error) {
        if (PatchProxy.isSupport(new Object[]{requestCode, error}, this,
                changeQuickRedirect, false, "caf96b20c09e96d771e0813b75a860ea", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(
                    new Object[]{requestCode,
                            error}, this, changeQuickRedirect, false, "caf96b20c09e96d771e0813b75a860ea");
        }
        return ((error != null) && ErrorPolicy.isRefreshError(error.code));
    }

    @Override
    public void toastOnError(Error error) {
    }

    /**
     * 超时弹窗中"重试"按钮的点击监听
     */
    public class ConfirmListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Dialog dialog;

        public ConfirmListener(Dialog dialog) {
            if (PatchProxy.isSupport(new Object[]{FaceDetectionLoginFragment.this, dialog}, this,
                    changeQuickRedirect, false, "d541e252b4db9a650b4cb9408f9b03f7", 4611686018427387904L)) {
                PatchProxy.accessDispatch(
                        new Object[]{FaceDetectionLoginFragment.this, dialog}, this, changeQuickRedirect, false, "d541e252b4db9a650b4cb9408f9b03f7");
                return;
            }
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this,
                    changeQuickRedirect, false, "4f2944ab6d5d3d0ead326732653fe302", 4611686018427387904L)) {
                PatchProxy.accessDispatch(
                        new Object[]{v}, this, changeQuickRedirect, false, "4f2944ab6d5d3d0ead326732653fe302");
                return;
            }
            dialog.dismiss();
            verifyFlowBlock = false;
            FaceDetectionLoginFragment.this.info();
        }
    }

    /**
     * 超时弹窗中取消按钮的点击监听
     */
    public class NegativeListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Dialog dialog;

        public NegativeListener(Dialog dialog) {
            if (PatchProxy.isSupport(new Object[]{FaceDetectionLoginFragment.this, dialog}, this,
                    changeQuickRedirect, false, "5cb3d8e89889a05a7660330417efde91", 4611686018427387904L)) {
                PatchProxy.accessDispatch(
                        new Object[]{FaceDetectionLoginFragment.this, dialog}, this, changeQuickRedirect, false, "5cb3d8e89889a05a7660330417efde91");
                return;
            }
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this,
                    changeQuickRedirect, false, "dc9d68fb548ce7cdae67ab09229bfced", 4611686018427387904L)) {
                PatchProxy.accessDispatch(
                        new Object[]{v}, this, changeQuickRedirect, false, "dc9d68fb548ce7cdae67ab09229bfced");
                return;
            }
            dialog.dismiss();
            verifyFlowBlock = false;
            jumpUrl(cancelActionJumpURL);
            FaceDetectionLoginFragment.this.mFragmentSwitchListener.onCancel(mRequestCode);
        }
    }

    /**
     * Posted by info() to fire after 30 seconds; it shows the timeout dialog with retry and cancel
     * actions, stops the camera preview and reports the timeout.
     */
    public class OverTimeRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private OverTimeRunnable() {
            if (PatchProxy.isSupport(new Object[]{FaceDetectionLoginFragment.this}, this,
                    changeQuickRedirect, false, "466c3d7ec657073e3d79c4933ad31453", 4611686018427387904L)) {
                PatchProxy.accessDispatch(
                        new Object[]{FaceDetectionLoginFragment.this}, this, changeQuickRedirect, false, "466c3d7ec657073e3d79c4933ad31453");
            }
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this,
                    changeQuickRedirect, false, "c42d7f8e9a70cee61929886c21851726", 4611686018427387904L)) {
                PatchProxy.accessDispatch(
                        new Object[0], this, changeQuickRedirect, false, "c42d7f8e9a70cee61929886c21851726");
                return;
            }
            // When the error dialog is already showing, the timeout only clears its own state and
            // shows nothing.
            if (mBuilder != null && mBuilder.getDialog() != null && mBuilder.isShowing()) {
                // 错误弹窗已经存在时不再弹出超时弹窗
                resetDialog();
                return;
            }
            // The preview is stopped so no further capture happens while the timeout dialog is
            // open.
            if (null != mCameraManager) {
                mCameraManager.stopPreview();
            }
            if (getActivity() != null) {
                View content = View.inflate(getActivity(), Tracer.resolve(R.layout.yoda_common_dialog_layout), null);
                // The dialog is created on the first timeout and reused after; a dialog that is
                // still showing is dismissed before it is set up again.
                if (mTipsDialog != null) {
                    mTipsDialog.dismiss();
                } else {
                    mTipsDialog = new CommonDialog(getActivity(), 200, 200, content, R.style.dialog);
                }
                mTipsDialog.setCanceledOnTouchOutside(false);
                TextView tipsTitle = content.findViewById(R.id.title);
                tipsTitle.setText(R.string.yoda_face_verify_over_time_title);
                TextView tipsMessage = content.findViewById(R.id.message);
                tipsMessage.setText(R.string.yoda_face_verify_over_time_message);
                mConfirmListener = new ConfirmListener(mTipsDialog);
                mNegativeListener = new NegativeListener(mTipsDialog);
                TextView confirmButton = content.findViewById(R.id.confirm);
                confirmButton.setText(R.string.yoda_face_verify_retry);
                confirmButton.setTextSize(17);
                confirmButton.setOnClickListener(mConfirmListener);
                TextView cancelButton = content.findViewById(R.id.cancel);
                cancelButton.setText(cancelActionTitle);
                cancelButton.setTextSize(17);
                cancelButton.setOnClickListener(mNegativeListener);
                mTipsDialog.show();
                // While this is set, onResume does not restart info(); retry or cancel clears it.
                verifyFlowBlock = true;
                {
                    // Builds the timeout event from copies of both maps, adding the parameter list
                    // when it converts to a JSONObject and the time since startLivenessVerifyTime.
                    long length = System.currentTimeMillis() - startLivenessVerifyTime;
                    Map<String, Object> custom = new HashMap<>(customMap);
                    Map<String, Object> map = new HashMap<>(valLabMap);
                    map.put("custom", custom);
                    try {
                        custom.put("paraList", new JSONObject(mCameraManager.paraList));
                    } catch (Exception e) {
                    }
                    custom.put("duration", length);
                    Statistics.getChannel("techportal")
                            .writeModelView(AppUtil.generatePageInfoKey(FaceDetectionLoginFragment.this), "b_k9lvxzrc", map, "c_qbkemhd7");
                }
                // Cleared after the report so the next attempt starts with an empty parameter
                // list.
                mCameraManager.paraList.clear();
            }
        }
    }

    /**
     * Activity lifecycle hooks from ActivityLifecycleCallback; this one and those below do no work
     * here.
     */
    public void onActivityDestroyed(Activity activity) {
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{activity, savedInstanceState}, this,
                changeQuickRedirect, false, "f9583cad0cad37cae4915ef8c2f2b491", 4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, "f9583cad0cad37cae4915ef8c2f2b491");
            return;
        }
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivitySaveInstanceStated(Activity activity, Bundle outState) {
    }

    public void onActivityPaused(Activity activity) {
    }

    /**
     * Cancels the pending timeout and drops the runnable, so the next info() call posts a new one.
     */
    private void resetDialog() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "995f442924b22d4485ce8b46e2b85999", 4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[0], this, changeQuickRedirect, false, "995f442924b22d4485ce8b46e2b85999");
            return;
        }
        mMainHandler.removeCallbacks(mDialogRunnable);
        mDialogRunnable = null;
    }

    @Override
    public int getBackground() {
        // Returns 0 as the background value.
        return 0;
    }

    @Override
    public int getType() {
        // Fixed type code 108, also sent in statistics as "method".
        return 108;
    }

    /**
     * Cancels the timeout, then shows the FAQ web page in place of the activity root view and adds
     * it to the back stack so onActivityBackPressed can pop it; any exception is swallowed.
     */
    private void jump2FaqPage() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "8183dc536f50502f5a3915816356ea1c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[0], this, changeQuickRedirect, false, "8183dc536f50502f5a3915816356ea1c");
            return;
        }
        try {
            resetDialog();
            Bundle bundle = new Bundle();
            String wenViewFaqUrl = "http://verify.example/faceHelp";
            // A "faceFaqActionRef" config value replaces the default FAQ address; a read failure
            // keeps the default.
            if ((null != uiConfig) && uiConfig.has("faceFaqActionRef")) {
                try {
                    wenViewFaqUrl = uiConfig.getString("faceFaqActionRef");
                } catch (JSONException e) {
                    wenViewFaqUrl = "http://verify.example/faceHelp";
                }
            }
            bundle.putString("wenview_url", wenViewFaqUrl);
            SimpleWebViewFragment fragment = new SimpleWebViewFragment();
            fragment.setArguments(bundle);
            // Set before the commit so a back press is caught as soon as the FAQ page is on the
            // back stack.
            showFaqPage = true;
            getActivity()
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.yoda_activity_rootView, fragment)
                    .addToBackStack(null)
                    .commit();
        } catch (Exception e) {
        }
    }

    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityResulted(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Opens a jump target: an empty value does nothing; a value not starting with "http" goes
     * straight to an ACTION_VIEW intent; a value starting with "http", which covers "https", is
     * passed as the "url" extra to an internal web-view intent.
     */
    final void jumpUrl(String jumpUrl) {
        if (PatchProxy.isSupport(new Object[]{jumpUrl}, this,
                changeQuickRedirect, false, "dca9cf8d5d9a35ad5e4747492394a985", 4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[]{jumpUrl}, this, changeQuickRedirect, false, "dca9cf8d5d9a35ad5e4747492394a985");
            return;
        }
        if (!TextUtils.isEmpty(jumpUrl)) {
            if (!jumpUrl.startsWith("https") && !jumpUrl.startsWith("http")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(jumpUrl));
                startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("yoda://www.meituan.com/knbview"));
                intent.putExtra("url", jumpUrl);
                startActivity(intent);
            }
        }
    }
}
