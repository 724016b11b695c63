/*
 * Runs one face-liveness session on screen. The fragment reads an action bit mask and flags from
 * its arguments, turns them into a LivingConfig, and hands a camera preview to an ILivingModule.
 * The module reports progress back through the LivenessCallback methods. Each callback updates the
 * hint text, tip animation and countdown, times the step, and forwards a result to the host
 * activity through LivenessListener. When local detection succeeds, an AsyncTask Base64-encodes
 * the module's detection package, and checkImagePackage posts it with bizData to bizRequestUrl.
 * Failures, timeouts and the back button open DialogActivity for a result, and onActivityResult
 * reports the final outcome and closes the activity.
 */
package com.meituan.fin.living.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.fin.living.R;
import com.meituan.fin.living.api.ApiCallback;
import com.meituan.fin.living.manager.NetManager;
import com.meituan.fin.living.manager.RiskManager;
import com.meituan.fin.living.middlelayer.ILivingModule;
import com.meituan.fin.living.middlelayer.LivenessCallback;
import com.meituan.fin.living.middlelayer.LivingConfig;
import com.meituan.fin.living.middlelayer.YITULivingModule;
import com.meituan.fin.living.model.ActionRes;
import com.meituan.fin.living.model.Attr;
import com.meituan.fin.living.model.Living;
import com.meituan.fin.living.utils.ExceptionUtils;
import com.meituan.fin.living.utils.LivingLog;
import com.meituan.fin.living.utils.ReasonUtils;
import com.meituan.fin.living.utils.ResultCodes;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.aspectj.ClickAspect;

import java.lang.ref.WeakReference;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

/**
 * The callbacks below drive the module step by step: onInitSuccess calls startVerification,
 * onPrestartSuccess calls enterLivenessDetection, and onLivenessSuccess starts the upload. The
 * host must implement LivenessListener or onAttach throws. mListener is cleared in onDetach, so
 * every listener call here sits behind a null check.
 */
@Keep
public class LivingFragment extends Fragment implements View.OnClickListener, LivenessCallback {
    /**
     * Shared by every PatchProxy.isSupport and accessDispatch pair at the top of the methods in
     * this class. Whenever isSupport returns true, the method returns whatever accessDispatch
     * gives and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request code for the single-button dialogs: init failure, timeout, detection failure and the
     * network result. onActivityResult always finishes the activity when a dialog with this code
     * returns.
     */
    private static final int DIALOG_ONE_BTN_REQ = 0x01;
    /**
     * Request code for the two-button exit dialog opened by onBackPressed. onActivityResult
     * retries on RESULT_OK and finishes the activity on any other result.
     */
    private static final int DIALOG_TWO_BTN_REQ = 0x02;
    /**
     * Class object passed to LivingLog as the log tag. It is assigned in the static block, after
     * initJoinPoints.
     */
    private static final Class TAG;
    /**
     * Static join point for onClick, built once by initJoinPoints and combined with each click in
     * onClick.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
    /**
     * Created lazily by showProgressDialog and reused. hideProgressDialog and onDestroyView only
     * dismiss it and keep the instance.
     */
    private ProgressDialog progressDialog;
    /**
     * Detection module created in the constructor. Camera lifecycle, action sequencing and the
     * detection package all go through it.
     */
    protected ILivingModule iLivingModule;
    //index:action value:res id
    protected SparseArray<ActionRes> actionResSparseArray;
    /**
     * Countdown text. onFrameDetected shows it only when 3 seconds or fewer remain, and restart
     * and timeout hide it.
     */
    protected TextView count_time_tv;
    protected ImageView back_img;
    protected TextView detected_hint_tv;
    /**
     * Holds the per-action tip drawable. start/stopTipsAnimation act on it only when its drawable
     * is an AnimationDrawable.
     */
    protected ImageView action_tips_img;
    /**
     * Bit mask of requested actions, one action per set bit. onCreate clamps it to 1..7, so only
     * the values 1, 2 and 4 can appear as actions.
     */
    private int actions;
    /**
     * Starts as the argument value, but onCreateView replaces it with iLivingModule.totalActions()
     * after init. Every listener report therefore uses the module's count.
     */
    private int totalActions;
    /**
     * Number of times the user chose to retry from the exit dialog. It is sent as the first
     * argument of every Attr.Data built here.
     */
    private int retry;
    /**
     * Timestamp of the last step boundary. Each step callback measures its duration from it, and
     * most of them then move it forward to the current time.
     */
    private long actionStartTime;
    /**
     * Start of the whole session, set on init success or failure. Local-finish reports send the
     * milliseconds elapsed since this point.
     */
    private long livingStartTime;
    /**
     * When true and a listener is attached, a failed network check reports -7 and closes the
     * activity at once instead of opening a dialog.
     */
    private boolean alertResult;
    //当前动作状态
    protected int mCurrentActionType;
    /**
     * Endpoint that checkImagePackage posts the JSON body to.
     */
    private String bizRequestUrl;
    /**
     * Caller JSON that becomes the request body. checkImagePackage replaces an empty value with
     * "{}" before parsing it.
     */
    private String bizData;
    /**
     * Host app versionName, read in onCreateView and sent with the request. It is null if the
     * lookup throws.
     */
    private String version;
    /**
     * Rewritten by initLivingConfig before it is handed to the module's init.
     */
    protected LivingConfig livingConfig;

    /**
     * Host activity cast to the listener in onAttach and cleared in onDetach.
     */
    private LivenessListener mListener;

    /**
     * 定义相关动作初始化信息回调接口
     */
    public interface LivenessListener {
        /**
         * 检测初始化返回的数据，包括成功或者失败
         */
        void livenessDetectionInit(int code, String message, Attr.Data data);

        /**
         * 每一个动作完成过后返回对应的动作状态
         */
        void livenessDetectionAction(int code, String message, Attr.Data data);

        /**
         * 动作检测成功后发起的网络请求结束后触发
         */
        void livenessDetectionNetFinish(int code, String message);

        /**
         * 当动作检测完成过后，对应的结果反馈给调用方
         */
        void livenessDetectionFinish(int code, String message, String data);

        /**
         * 结束本地检测
         */
        void livenessDetectionLocalFinish(int code, String message, Attr.Data data);

        /**
         * 重新开始检测
         */
        void restartDetection(int code, String message, Attr.Data data);
    }

    /**
     * Use this factory method to create a new instance
     *
     * @param actions 动作类型，可以自由组合
     * @return 新的 LivingFragment 实例
     */
    public static LivingFragment newInstance(final int actions,
                                             final int totalActions,
                                             final boolean alertResult,
                                             final String bizRequestUrl,
                                             final String bizData) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(actions), Integer.valueOf(totalActions), Byte.valueOf(alertResult ? (byte) 1 : (byte) 0), bizRequestUrl, bizData}, null, changeQuickRedirect, true, "bb2f37e57fe21b85ce3a18cb9f6b6002", 4611686018427387904L)) {
            return (LivingFragment) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(actions), Integer.valueOf(totalActions), Byte.valueOf(alertResult ? (byte) 1 : (byte) 0), bizRequestUrl, bizData}, null, changeQuickRedirect, true, "bb2f37e57fe21b85ce3a18cb9f6b6002");
        }
        // Arguments go into a Bundle, so they survive fragment re-creation; onCreate reads them
        // back. The range of actions is not checked here; onCreate clamps it later.
        LivingFragment fragment = new LivingFragment();
        Bundle args = new Bundle();
        args.putInt("totalActions", totalActions);
        args.putInt("actions", actions);
        args.putBoolean("alertResult", alertResult);
        args.putString("bizRequestUrl", bizRequestUrl);
        args.putString("bizData", bizData);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets up the resource map, the module and the config before any lifecycle call, because
     * onCreate and onCreateView use all three.
     */
    public LivingFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f54cc3e27f1c3001abacffa1efbd193a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f54cc3e27f1c3001abacffa1efbd193a");
            return;
        }
        // Starts empty. onCreateView clears and refills it each time the view is built.
        actionResSparseArray = new SparseArray<>();
        // 动作活体模块
        iLivingModule = new YITULivingModule();
        livingConfig = new LivingConfig();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c596308b16c3d28d9fdd5ba98a3d7a08", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c596308b16c3d28d9fdd5ba98a3d7a08");
            return;
        }
        super.onCreate(savedInstanceState);
        // Gives the module the host activity before the arguments are read and before any view
        // exists.
        iLivingModule.compatible(getActivity());
        Bundle bundle = getArguments();
        // Without arguments every field keeps its default. actions is then 0 and is raised to 7
        // below, while totalActions stays 0 until the module's value replaces it.
        if (bundle != null) {
            actions = bundle.getInt("actions");
            totalActions = bundle.getInt("totalActions");
            bizRequestUrl = bundle.getString("bizRequestUrl");
            bizData = bundle.getString("bizData");
            alertResult = bundle.getBoolean("alertResult");
        }
        // 动作组合超出范围时使用全部动作
        if (actions < 1 || actions > 7) {
            // For example, actions of 0 or 8 become 7, which initLivingConfig splits into the
            // actions 1, 2 and 4.
            actions = 7;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "b3f362b0c7b5915aff58366171f724e2", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "b3f362b0c7b5915aff58366171f724e2");
        }
        // The layout must provide the four views below plus the camera preview view that is passed
        // to init.
        View view = inflater.inflate(R.layout.fin_living_fragment_living, container, false);
        count_time_tv = view.findViewById(R.id.count_time_tv);
        back_img = view.findViewById(R.id.back_img);
        detected_hint_tv = view.findViewById(R.id.detected_hint_tv);
        action_tips_img = view.findViewById(R.id.action_tips_img);
        back_img.setOnClickListener(this);
        //初始化资源选择文件
        actionResSparseArray.clear();
        // Keys 1, 2 and 4 match the bits that initLivingConfig splits from the mask. Each key
        // pairs a hint string with an animation drawable. onActionChanged falls back to the
        // prestart image and focus hint for any other action type.
        actionResSparseArray.put(2, new ActionRes(getString(R.string.fin_living_oliveapp_step_hint_mouthopen), R.drawable.fin_living_mouth_anim));
        actionResSparseArray.put(1, new ActionRes(getString(R.string.fin_living_oliveapp_step_hint_eyeclose), R.drawable.fin_living_eye_anim));
        actionResSparseArray.put(4, new ActionRes(getString(R.string.fin_living_oliveapp_step_hint_headup), R.drawable.fin_living_head_up_anim));
        //初始化提示
        detected_hint_tv.setText(R.string.fin_living_oliveapp_step_hint_focus);

        // apk-SDK的配置
        initLivingConfig(actions, totalActions);

        // An init exception is only logged. The view is still returned, and totalActions is read
        // from the module whatever state init left it in.
        try {
            iLivingModule.init(getActivity(),
                    view.findViewById(
                            R.id.oliveapp_cameraPreviewView), livingConfig,
                    this);
        } catch (Exception e) {
            LivingLog.exception(TAG, e);
        }
        // Replaces the argument value, so the action count reported to the listener is the
        // module's count after it read livingConfig.
        this.totalActions = iLivingModule.totalActions();
        this.version = getVersion();
        return view;
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3979ee3807a8d458f2459b967aa8e1ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3979ee3807a8d458f2459b967aa8e1ae");
            return;
        }
        super.onResume();
        // If the module throws, a toast reports the camera failure and the host activity finishes.
        // The early return skips the tip animation.
        try {
            iLivingModule.onResume();
        } catch (Exception e) {
            LivingLog.exception(getClass(), e);
            Toast.makeText(getActivity(), "获取摄像头信息失败", Toast.LENGTH_SHORT).show();
            getActivity().finish();
            return;
        }
        startTipsAnimation();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2e82467f7b27eca4b6959b2e498e8169", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2e82467f7b27eca4b6959b2e498e8169");
            return;
        }
        // Pauses the module, then stops the animation, before calling super. onResume restarts
        // both.
        iLivingModule.onPause();
        stopTipsAnimation();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "46023ce0a17adbc3ddf2e395688b9f38", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "46023ce0a17adbc3ddf2e395688b9f38");
            return;
        }
        // Dismisses any progress dialog left by the upload task, then releases the module, before
        // the view goes away.
        hideProgressDialog();
        iLivingModule.onDestroy();
        super.onDestroyView();
    }

    public void showProgressDialog(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "fab63e62efe88d32952afcc56c1ce9e4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "fab63e62efe88d32952afcc56c1ce9e4");
            return;
        }
        // Defaults to a dialog that the back key can cancel.
        showProgressDialog(msg, true);
    }

    public void showProgressDialog(String msg, boolean isTouchCancelable) {
        if (PatchProxy.isSupport(new Object[]{msg, Byte.valueOf(isTouchCancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "70f8fd117feb4910b5410246f6673eca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{msg, Byte.valueOf(isTouchCancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "70f8fd117feb4910b5410246f6673eca");
            return;
        }
        // One dialog per fragment. Calling again while it is shown only updates its message and
        // cancelable flag.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(isTouchCancelable);
        // Touching outside never dismisses the dialog, even when it is back-cancelable.
        progressDialog.setCanceledOnTouchOutside(false);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5e5366cb8f1b852b0e7abbeaf593f5eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5e5366cb8f1b852b0e7abbeaf593f5eb");
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 开始做动作提示帧动画
     */
    private void startTipsAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ca007338b3eff88ae77491f6be0f52ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ca007338b3eff88ae77491f6be0f52ca");
            return;
        }
        // The drawable is animated only when it is an AnimationDrawable. Any other image set on
        // action_tips_img is left as it is.
        Drawable drawable = action_tips_img.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            final AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            if (!animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        }
    }

    /**
     * 停止做动作切换提示帧动画
     */
    private void stopTipsAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a516b016af8ab144ce7bbbc41478069e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a516b016af8ab144ce7bbbc41478069e");
            return;
        }
        // Mirrors startTipsAnimation: non-animated images are ignored, and a stopped animation is
        // not stopped again.
        Drawable drawable = action_tips_img.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            final AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
        }
    }

    /**
     * Rewrites livingConfig from a bit mask: fixed order, the given total count, and one list
     * entry per set bit, from low to high. The list is cleared first, so entries from an earlier
     * call do not remain.
     */
    public void initLivingConfig(final int starActions, final int totalActions) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(starActions), Integer.valueOf(totalActions)}, this, changeQuickRedirect, false, "196dd348b467c9e3d60041a2022fdf5b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(starActions), Integer.valueOf(totalActions)}, this, changeQuickRedirect, false, "196dd348b467c9e3d60041a2022fdf5b");
            return;
        }
        livingConfig.randomOrder = false;
        livingConfig.totalCount = totalActions;
        livingConfig.actionList.clear();
        // 按位拆分动作组合，每一位对应一个动作
        for (int index = 0; index < 32; ++index) {
            // starActions 5 (binary 101) gives actionList [1, 4], and 7 gives [1, 2, 4]. For index
            // 31 the shifted value is a negative int, which the > 0 test drops.
            final int action = (0x1 << index) & starActions;
            if (action > 0) {
                livingConfig.actionList.add(action);
            }
        }
    }


    /**
     * 获取真实的action索引
     */
    private int actionIndex(final int actionType) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(actionType)}, this, changeQuickRedirect, false, "61c64af0abdd60d8f9dbd7da103fdec7", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(actionType)}, this, changeQuickRedirect, false, "61c64af0abdd60d8f9dbd7da103fdec7")).intValue();
        }
        // Searches the module's action list for actionType and returns its 1-based position, or -1
        // if the list is null or empty or lacks the type. Null entries are skipped. For example,
        // list [1, 2, 4] and actionType 4 give 3.
        List<Integer> actions = iLivingModule.fixActions();
        if (actions == null || actions.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < actions.size(); i++) {
            Integer value = actions.get(i);
            if (value != null && value.intValue() == actionType) {
                //索引从1开始
                return i + 1;
            }
        }
        return -1;
    }

    /**
     * onClick calls this for back_img. It opens the two-button exit dialog with reason -3, and the
     * user's answer arrives in onActivityResult under DIALOG_TWO_BTN_REQ.
     */
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9a2b0b0e30c9f9552013ef39b0079c6e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9a2b0b0e30c9f9552013ef39b0079c6e");
            return;
        }
        DialogActivity.startActivity(getActivity(),
                getString(R.string.fin_living_exit_msg),
                "退出",
                "再试试",
                -3,
                DIALOG_TWO_BTN_REQ);
    }

    /**
     * 调用算法活体模块，告诉算法重新开始检测
     */
    public void restartDetection() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a9bb4f375d7691280dca6f73f570f879", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a9bb4f375d7691280dca6f73f570f879");
            return;
        }
        // Until onActionChanged sets a new value, success and failure reports carry -1 as the
        // current action type.
        mCurrentActionType = -1;
        // Puts the screen back in the pre-start state shown by onCreateView before telling the
        // module to restart.
        count_time_tv.setVisibility(View.INVISIBLE);
        action_tips_img.setImageResource(R.mipmap.fin_living_prestart);
        detected_hint_tv.setText(R.string.fin_living_oliveapp_step_hint_focus);
        iLivingModule.restartDetection(getActivity(), true);
    }

    private String getVersion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b76c7b2637dbb91346e28cd7ef64762a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b76c7b2637dbb91346e28cd7ef64762a");
        }
        // Returns null when there is no activity or the package lookup throws; catching Exception
        // covers both cases.
        String version = null;
        try {
            version = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (Exception e) {
            LivingLog.exception(TAG, e);
        }
        return version;
    }

    /**
     * 动作检测初始化成功
     */
    @Override
    public void onInitSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "06d9f9774ec6f6b557ce334bee20ba5d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "06d9f9774ec6f6b557ce334bee20ba5d");
            return;
        }
        // Both clocks start together. The first onPrestartSuccess duration therefore spans from
        // init success to prestart completion.
        actionStartTime = System.currentTimeMillis();
        livingStartTime = actionStartTime;
        if (mListener != null) {
            List<Integer> actionList = iLivingModule.fixActions();
            // Carries retry, the module's action list and totalActions, with the last three
            // arguments null.
            Attr.Data attr = new Attr.Data(retry, actionList, totalActions, null, null, null);
            mListener.livenessDetectionInit(0, "算法初始化成功", attr);
        }
        //准备动作
        iLivingModule.startVerification();
    }

    /**
     * 动作检测初始化失败
     */
    @Override
    public void onInitFail(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "80b9e694b0fb2a9c6c8041c5bf37ae4c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "80b9e694b0fb2a9c6c8041c5bf37ae4c");
            return;
        }
        // Only the session clock is set. No step timing follows a failed init, so actionStartTime
        // is left alone.
        livingStartTime = System.currentTimeMillis();
        if (mListener != null) {
            List<Integer> actionList = iLivingModule.fixActions();
            Attr.Data attr = new Attr.Data(retry, actionList, totalActions, null, null, null);
            mListener.livenessDetectionInit(-1, "算法初始化失败", attr);
        }
        // Only Exceptions are logged. Other Throwables and null are not.
        if (throwable != null && throwable instanceof Exception) {
            String message = ExceptionUtils.getStackTrace((Exception) throwable, 1);
            LivingLog.e(TAG, message);
        }
        // Opened with reason -4. When the dialog returns, onActivityResult reads the reason and
        // response extras, reports them, and finishes the activity.
        DialogActivity.startActivity(getActivity(),
                getString(R.string.fin_living_init_fail),
                getString(R.string.fin_living_dialog_cancel),
                null,
                -4,
                DIALOG_ONE_BTN_REQ);
    }

    @Override
    public void onPrestartSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "44212e9dabbe62db98d0c48a8eaba227", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "44212e9dabbe62db98d0c48a8eaba227");
            return;
        }
        // Measures the time from init success, or from the last boundary, to prestart success. The
        // result is reported with action type and index 0, and then the module is moved into the
        // action phase.
        long endTime = System.currentTimeMillis();
        int duration = (int) (endTime - actionStartTime);
        actionStartTime = endTime;
        if (mListener != null) {
            Attr.Data attr = new Attr.Data(retry, null, null, 0, 0, duration);
            mListener.livenessDetectionAction(0, "动作成功", attr);
        }
        iLivingModule.enterLivenessDetection();
    }

    @Override
    public void onPrestartFail(final int reasonCode) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(reasonCode)}, this, changeQuickRedirect, false, "03c2e2a827948d31e815f68509658201", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(reasonCode)}, this, changeQuickRedirect, false, "03c2e2a827948d31e815f68509658201");
            return;
        }
        // Timed like the success case, but this method neither advances the module nor opens a
        // dialog; it only reports -1 to the listener.
        long endTime = System.currentTimeMillis();
        int duration = (int) (endTime - actionStartTime);
        actionStartTime = endTime;
        if (mListener != null) {
            Attr.Data attr = new Attr.Data(retry, null, null, 0, 0, duration);
            mListener.livenessDetectionAction(-1, "动作失败", attr);
        }
    }

    @Override
    public void onActionChanged(int lastActionType, int lastActionTick, int actionType,
                                int actionTick) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(lastActionType), Integer.valueOf(lastActionTick), Integer.valueOf(actionType), Integer.valueOf(actionTick)}, this, changeQuickRedirect, false, "a8bdfe42c829271c4be02cf91c22f82f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(lastActionType), Integer.valueOf(lastActionTick), Integer.valueOf(actionType), Integer.valueOf(actionTick)}, this, changeQuickRedirect, false, "a8bdfe42c829271c4be02cf91c22f82f");
            return;
        }
        // A lastActionType of -1 means no action came before, so only later changes report the
        // finished action with its 1-based index and duration. For example, the change from 1 to 2
        // reports action 1 once, when action 2 begins.
        if (lastActionType != -1) {
            long endTime = System.currentTimeMillis();
            int duration = (int) (endTime - actionStartTime);
            actionStartTime = endTime;
            if (mListener != null) {
                Attr.Data attr = new Attr.Data(retry, null, null, lastActionType, actionIndex(lastActionType), duration);
                mListener.livenessDetectionAction(0, "动作成功", attr);
            }
        }
        // Shows the new action's hint. Types missing from actionResSparseArray get the prestart
        // image and the focus hint.
        final ActionRes actionRes = actionResSparseArray.get(actionType);
        if (actionRes != null) {
            action_tips_img.setImageResource(actionRes.getActionDrawable());
            detected_hint_tv.setText(actionRes.getActionDes());
        } else {
            action_tips_img.setImageResource(R.mipmap.fin_living_prestart);
            detected_hint_tv.setText(R.string.fin_living_oliveapp_step_hint_focus);
        }
        // Called after every image swap, because setImageResource installs a fresh drawable that
        // is not yet running.
        startTipsAnimation();
        // Kept for the success and failure reports, whose callbacks carry no action type.
        mCurrentActionType = actionType;
    }


    @Override
    public void onLivenessSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c6592ac5c20e2ae609fc4f2e13d61afd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c6592ac5c20e2ae609fc4f2e13d61afd");
            return;
        }
        // The module is paused and the tip animation stopped before any report is sent or the
        // upload starts.
        iLivingModule.onPause();
        stopTipsAnimation();
        // The last action gets no following onActionChanged, so its success and duration are
        // reported here using mCurrentActionType.
        long endTime = System.currentTimeMillis();
        int duration = (int) (endTime - actionStartTime);
        actionStartTime = endTime;
        if (mListener != null) {
            Attr.Data attr = new Attr.Data(retry, null, null, mCurrentActionType, actionIndex(mCurrentActionType), duration);
            mListener.livenessDetectionAction(0, "动作成功", attr);
            List<Integer> actionList = iLivingModule.fixActions();
            // Session duration since livingStartTime, so it includes the prestart phase and every
            // action.
            int localDuration = (int) (System.currentTimeMillis() - livingStartTime);
            Attr.Data data = new Attr.Data(retry, actionList, totalActions, null, null, localDuration);
            mListener.livenessDetectionLocalFinish(0, "活体本地检测成功", data);
        }
        //生成证明包
        new ImageUploadTask(this).execute();
    }

    /**
     * 活体检测失败
     */
    @Override
    public void onLivenessFail(final int reasonCode) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(reasonCode)}, this, changeQuickRedirect, false, "1ceba2f23641c32fce680aa1b68d2843", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(reasonCode)}, this, changeQuickRedirect, false, "1ceba2f23641c32fce680aa1b68d2843");
            return;
        }
        // The duration is measured but actionStartTime is not moved forward here.
        long endTime = System.currentTimeMillis();
        int duration = (int) (endTime - actionStartTime);
        // Reason -2 is reported to the listener as -2 and hides the countdown. Every other reason
        // is reported as -1 with the failure message. Both dialogs receive the raw reasonCode.
        if (reasonCode == -2) {
            //判断算法回调超时为-2
            if (mListener != null) {
                Attr.Data attr = new Attr.Data(retry, null, null, mCurrentActionType, actionIndex(mCurrentActionType), duration);
                mListener.livenessDetectionAction(-2, "动作检测超时", attr);
            }
            count_time_tv.setVisibility(View.INVISIBLE);
            DialogActivity.startActivity(getActivity(),
                    getString(R.string.fin_living_session_timeout),
                    getString(R.string.fin_living_dialog_cancel),
                    null,
                    reasonCode,
                    DIALOG_ONE_BTN_REQ);
        } else {
            if (mListener != null) {
                Attr.Data attr = new Attr.Data(retry, null, null, mCurrentActionType, actionIndex(mCurrentActionType), duration);
                mListener.livenessDetectionAction(-1, "动作检测失败", attr);
            }
            DialogActivity.startActivity(getActivity(),
                    getString(R.string.fin_living_session_fail),
                    getString(R.string.fin_living_dialog_cancel),
                    null,
                    reasonCode,
                    DIALOG_ONE_BTN_REQ);
        }
        // The local-finish report passes the raw reasonCode, not the -1 or -2 used for the action
        // report above.
        if (mListener != null) {
            List<Integer> actionList = iLivingModule.fixActions();
            int localDuration = (int) (System.currentTimeMillis() - livingStartTime);
            Attr.Data attr = new Attr.Data(retry, actionList, totalActions, null, null, localDuration);
            mListener.livenessDetectionLocalFinish(reasonCode, "活体本地检测失败", attr);
        }
    }

    /**
     * 检测帧回调，剩余时间不超过3秒时显示倒计时
     */
    @Override
    public void onFrameDetected(int lastActionType, final int countdownMillis) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(lastActionType), Integer.valueOf(countdownMillis)}, this, changeQuickRedirect, false, "d574482070f21ab776961bdaad43073f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(lastActionType), Integer.valueOf(countdownMillis)}, this, changeQuickRedirect, false, "d574482070f21ab776961bdaad43073f");
            return;
        }
        // Adding 1 to the truncated seconds rounds up. 2500 ms gives 3 and shows "3", 3000 ms
        // gives 4 and hides the view, and 0 ms gives 1. lastActionType is not used.
        int countdown = countdownMillis / 1000 + 1;
        if (countdown <= 3) {
            count_time_tv.setVisibility(View.VISIBLE);
            final String text = getString(R.string.fin_living_count);
            // fin_living_count is formatted with countdown as its only argument.
            count_time_tv.setText(String.format(text, countdown));
        } else {
            count_time_tv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "7cba387cf4c75deb97b32b173f635ad5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "7cba387cf4c75deb97b32b173f635ad5");
            return;
        }
        // The click is handed to ClickAspect with a join point built from the static part before
        // the view id is checked, so every click reaches the aspect.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.getInstance();
        aspect.onClick(joinPoint, v);
        /* ##############  代码埋点 ############## */

        if (v.getId() == R.id.back_img) {
            onBackPressed();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, "eb1769874381ca8138094acf781b9bf7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, "eb1769874381ca8138094acf781b9bf7");
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // reason defaults to -3 and response to null when the dialog returns no Intent or lacks
        // the extras.
        int reason = -3;
        String response = null;
        // A single-button dialog always ends the session: the listener gets the reason with its
        // message from ReasonUtils, and the activity finishes. Other request codes are ignored.
        if (requestCode == DIALOG_ONE_BTN_REQ) {
            if (data != null) {
                reason = data.getIntExtra("reason", -3);
                response = data.getStringExtra("response");
            }
            if (mListener != null) {
                mListener.livenessDetectionFinish(reason, ReasonUtils.getReasonMessage(reason), response);
            }
            getActivity().finish();
        } else if (requestCode == DIALOG_TWO_BTN_REQ) {
            if (data != null) {
                reason = data.getIntExtra("reason", -3);
                response = data.getStringExtra("response");
            }
            // RESULT_OK counts a retry (the first one makes retry 1), tells the listener the new
            // count, and resets the UI and the module. Any other result ends the session the same
            // way a single-button dialog does.
            if (resultCode == Activity.RESULT_OK) {
                retry++;
                if (mListener != null) {
                    Attr.Data attr = new Attr.Data(retry, null, null, null, null, null);
                    mListener.restartDetection(0, "弹窗重试", attr);
                }
                restartDetection();
            } else {
                if (mListener != null) {
                    mListener.livenessDetectionFinish(reason, ReasonUtils.getReasonMessage(reason), response);
                }
                getActivity().finish();
            }
        }
    }

    /**
     * 验证并上传证明包
     */
    public void checkImagePackage(String imagePackage) {
        if (PatchProxy.isSupport(new Object[]{imagePackage}, this, changeQuickRedirect, false, "a94591f9cb3dca80f74ef38b9faf23d2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{imagePackage}, this, changeQuickRedirect, false, "a94591f9cb3dca80f74ef38b9faf23d2");
            return;
        }
        // Returns early when the activity is gone or finishing, so nothing is posted after the
        // user has left.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            // Empty bizData becomes "{}". Invalid JSON is logged and replaced by an empty object,
            // so the request still goes out with only the fields added below.
            if (TextUtils.isEmpty(bizData)) {
                bizData = "{}";
            }
            jsonObject = new JSONObject(bizData);
        } catch (Exception e) {
            LivingLog.exception(TAG, e);
        }
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        try {
            // These keys replace any keys of the same name that came from bizData.
            jsonObject.put("imagePackage", imagePackage);
            jsonObject.put("platform", 4);
            jsonObject.put("fingerprint", RiskManager.getInstance().getFingerprint());
            jsonObject.put("uuid", RiskManager.getInstance().getUUID());
            jsonObject.put("version", version);
        } catch (Exception e) {
            LivingLog.exception(TAG, e);
        }
        // Both callbacks check the activity again, because the response can arrive after the user
        // has left. Both also hide the progress dialog that ImageUploadTask showed.
        ApiCallback<Living> callback = new ApiCallback<Living>() {

            @Override
            public void onSuccess(@NonNull Living living, String requestStr) {
                if (PatchProxy.isSupport(new Object[]{living, requestStr}, this, changeQuickRedirect, false, "8fde289d0b72cfcbefa25e3ab0e80fb2", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{living, requestStr}, this, changeQuickRedirect, false, "8fde289d0b72cfcbefa25e3ab0e80fb2");
                    return;
                }
                super.onSuccess(living, requestStr);
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                hideProgressDialog();
                int errorCode = living.getResultCode();
                String errorMsg = living.getResultMsg();
                //错误码映射
                errorCode = ResultCodes.getMappedCode(errorCode);
                if (errorCode == 200) {
                    if (mListener != null) {
                        mListener.livenessDetectionNetFinish(errorCode, "网络请求成功");
                        mListener.livenessDetectionFinish(0, ReasonUtils.getReasonMessage(0), requestStr);
                    }
                    getActivity().finish();
                } else {
                    if (mListener != null) {
                        mListener.livenessDetectionNetFinish(errorCode, errorMsg);
                        // alertResult lets the host take the -7 result at once. With no listener
                        // attached, the dialog path below runs even when alertResult is true.
                        if (alertResult) {
                            mListener.livenessDetectionFinish(-7,
                                    ReasonUtils.getReasonMessage(-7),
                                    requestStr);
                            getActivity().finish();
                            return;
                        }
                    }
                    // The dialog carries -7 and requestStr. onActivityResult later reads the
                    // "reason" and "response" extras from the returned Intent under
                    // DIALOG_ONE_BTN_REQ.
                    DialogActivity.startActivity(getActivity(),
                            errorMsg,
                            getString(R.string.fin_living_dialog_cancel),
                            null,
                            -7,
                            requestStr,
                            DIALOG_ONE_BTN_REQ);
                }
            }

            @Override
            public void onError(int i, String errorMsg, String requestStr) {
                if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i), errorMsg, requestStr}, this, changeQuickRedirect, false, "b6c5b43b1d12f4aa3156bdb2e210fcc9", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), errorMsg, requestStr}, this, changeQuickRedirect, false, "b6c5b43b1d12f4aa3156bdb2e210fcc9");
                    return;
                }
                super.onError(i, errorMsg, requestStr);
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                //错误码映射
                i = ResultCodes.getMappedCode(i);
                hideProgressDialog();
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = getString(R.string.fin_living_net_error);
                }
                if (mListener != null) {
                    mListener.livenessDetectionNetFinish(i, errorMsg);
                    if (alertResult) {
                        mListener.livenessDetectionFinish(-7,
                                ReasonUtils.getReasonMessage(-7),
                                requestStr);
                        getActivity().finish();
                        return;
                    }
                }
                DialogActivity.startActivity(getActivity(),
                        errorMsg,
                        getString(R.string.fin_living_dialog_cancel),
                        null,
                        -7,
                        requestStr,
                        DIALOG_ONE_BTN_REQ);
            }
        };
        //网络获取验证结果
        NetManager.getInstance().postJson(bizRequestUrl, jsonObject, callback);
    }


    /**
     * 异步生成检测图像包并提交验证
     */
    private static class ImageUploadTask extends AsyncTask<Void, Void, String> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Weak reference, so a pending task does not keep a destroyed fragment in memory. Each
         * stage reads it again and stops if it has been cleared.
         */
        private WeakReference<LivingFragment> fragmentRef;

        public ImageUploadTask(LivingFragment fragment) {
            if (PatchProxy.isSupport(new Object[]{fragment}, this, changeQuickRedirect, false, "baf0524a2d831201304c595033833834", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{fragment}, this, changeQuickRedirect, false, "baf0524a2d831201304c595033833834");
                return;
            }
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onPreExecute() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "132a0ef8e2d5e66a00b18e60ca8eecc1", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "132a0ef8e2d5e66a00b18e60ca8eecc1");
                return;
            }
            // Shows the verification progress dialog before the background step starts;
            // checkImagePackage's callbacks and onCancelled hide it.
            final LivingFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.showProgressDialog(fragment.getString(R.string.fin_living_identity_verification));
            }
        }

        @Override
        public String doInBackground(Void... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, "7a6e3686dec5c2f6e4cd5a5d9d1edc20", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, "7a6e3686dec5c2f6e4cd5a5d9d1edc20");
            }
            final LivingFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return null;
            }
            // The detection package is fetched off the main thread. A cleared fragment or a null
            // package yields null, which onPostExecute still passes to checkImagePackage.
            byte[] chunks = fragment.iLivingModule.getDetectionPackage();
            if (chunks == null) {
                return null;
            }
            // NO_WRAP keeps the Base64 text on a single line, with no line breaks inside the JSON
            // string value.
            return Base64.encodeToString(chunks, Base64.NO_WRAP);
        }

        @Override
        public void onPostExecute(String imagePackage) {
            if (PatchProxy.isSupport(new Object[]{imagePackage}, this, changeQuickRedirect, false, "d5ae368ed805e0d8b02ca611876927ac", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{imagePackage}, this, changeQuickRedirect, false, "d5ae368ed805e0d8b02ca611876927ac");
                return;
            }
            final LivingFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Skips the request when the host is finishing; checkImagePackage repeats this check
            // itself.
            if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }
            fragment.checkImagePackage(imagePackage);
        }

        @Override
        public void onCancelled() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7d446fc1a35eb4289b7661b1728128ca", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7d446fc1a35eb4289b7661b1728128ca");
                return;
            }
            // Cancellation only dismisses the progress dialog. Nothing is posted or reported.
            super.onCancelled();
            final LivingFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.hideProgressDialog();
        }
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "4253274939506da5a7e1f6f98f532419", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "4253274939506da5a7e1f6f98f532419");
            return;
        }
        super.onAttach(context);
        // Any context that does not implement LivenessListener fails the attach with a
        // RuntimeException, so every attached fragment has a listener.
        if (context instanceof LivenessListener) {
            mListener = (LivenessListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2c5188199ed4e5b6b517885836c4b638", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2c5188199ed4e5b6b517885836c4b638");
            return;
        }
        super.onDetach();
        // Cleared so that callbacks arriving after detach skip every listener report.
        mListener = null;
    }

    /**
     * Prestart frames need no screen update here.
     */
    @Override
    public void onPrestartFrameDetected() {
    }

    static {
        // Must run before any click, because onClick reads onClickJoinPoint.
        initJoinPoints();
        TAG = LivingFragment.class;
    }

    // 点击埋点所用的连接点描述
    private static void initJoinPoints() {
        // The factory records the source file name and class. makeSJP describes onClick as a
        // method with modifier "1" (public), taking one View named v and returning void.
        Factory factory = new Factory("LivingFragment.java", LivingFragment.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.meituan.fin.living.ui.LivingFragment", "android.view.View",
                        "v", "", "void"), 493);
    }
}
