package com.meituan.android.yoda.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.yoda.IYodaVerifyListener;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.config.ErrorPolicy;
import com.meituan.android.yoda.data.YodaDataEntry;
import com.meituan.android.yoda.data.YodaDataStore;
import com.meituan.android.yoda.config.verify.BusinessVerifyTimeoutHandler;
import com.meituan.android.yoda.interfaces.FragmentSwitchListener;
import com.meituan.android.yoda.interfaces.YodaResultCallback;
import com.meituan.android.yoda.model.EventModel;
import com.meituan.android.yoda.network.NetworkClient;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.ResourceUtils;
import com.meituan.android.yoda.widget.view.BaseButton;

import java.util.HashMap;
import java.util.Map;

import unnamed.EventListener2;

/**
 * A page of a verification (SMS code, password, name, ...). It knows the request code and action
 * it verifies (arguments "request_code", "pre_request_code", "action"), talks to the verification
 * server through {@link NetworkClient}, and tells its host how the verification went through
 * {@link #mFragmentSwitchListener} (the host page) and the caller's {@link IYodaVerifyListener}.
 */
public class BaseFragment extends Fragment {
    /** Page status sent to the status watcher: waiting for the server, or ready for input. */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_BUSY = 1;

    public String mRequestCode;
    public String mPreRequestCode;
    public String mAction;
    public FragmentSwitchListener mFragmentSwitchListener;
    public EventListener2<Integer> mStatusWatcher;
    public IYodaVerifyListener mVerifyListener;
    public BusinessVerifyTimeoutHandler mTimeoutHandler;
    public int mVerifyType;
    /** What earlier pages of this verification received (see {@link YodaDataStore}). */
    public YodaDataEntry mCallPackage;
    /** Hands the outcome of {@link #verify} on to the host page. */
    public final FragmentSwitchListener yodaVerifyCallback = new HostVerifyCallback();
    /** The host side of a page's verification outcome (straight to the host: notifyHostNext, notifyHostSuccess, ...). */
    public final com.meituan.android.yoda.interfaces.VerifyCallback callbackListener = new PageVerifyCallback();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean busy;
    private int mBackground;

    /** Prepares a page made by a launcher: its arguments and the listeners of its verification. */
    public void initialize(Bundle bundle, IYodaVerifyListener listener, EventListener2<Integer> statusWatcher,
            BusinessVerifyTimeoutHandler timeoutHandler, int type) {
        setArguments(bundle);
        this.mVerifyListener = listener;
        this.mStatusWatcher = statusWatcher;
        this.mTimeoutHandler = timeoutHandler;
        this.mVerifyType = type;
    }

    public BaseFragment setFragmentSwitchListener(FragmentSwitchListener listener) {
        this.mFragmentSwitchListener = listener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            if (mRequestCode == null) {
                mRequestCode = args.getString("request_code");
            }
            if (mPreRequestCode == null) {
                mPreRequestCode = args.getString("pre_request_code");
            }
            if (mAction == null) {
                mAction = args.getString("action");
            }
        }
        if (mCallPackage == null) {
            mCallPackage = YodaDataStore.get(mRequestCode);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onVisibleChanged(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        recycle();
        super.onDestroy();
    }

    // ---- what a page is; each page overrides the ones it has ----

    /** The page id of statistics. */
    public String getCid() {
        return getPageTag();
    }

    public String getPageTag() {
        return getClass().getSimpleName();
    }

    public String getPageCid() {
        return getCid();
    }

    /** The verification type of the page. */
    public int getType() {
        return getPageType();
    }

    public int getPageType() {
        return mVerifyType;
    }

    /** The background the host shows behind the page. */
    public int getBackground() {
        return getPageMode();
    }

    public int getPageMode() {
        return mBackground;
    }

    public int getStyle() {
        return 0;
    }

    /** Sets the background the host shows behind the page. */
    public void setBackground(int background) {
        this.mBackground = background;
    }

    public void setTitle(String title) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setTitle(title);
        }
    }

    /** Frees what the page holds; called when it is destroyed. */
    public void recycle() {
        onRelease();
        reset();
    }

    /** The page lets go of what it holds (players, timers). */
    public void onRelease() {
    }

    public void reset() {
        resetInput(true);
    }

    /** Clears what the user entered; isStopRequest: the verification stops (else the input may stay). */
    public void resetInput(boolean isStopRequest) {
    }

    /** The page became visible (true) or hidden. */
    public void onVisibleChanged(boolean visible) {
        onVisibilityChanged(visible);
    }

    public void onVisibilityChanged(boolean visible) {
    }

    /** Reports that the user left the page with the back key. */
    public void pageBackTrack() {
        EventModel.create(createEmptyCollection("b_yoda_page_back_mc")).reportClick();
    }

    /** Whether the page used the back key itself; otherwise the host closes the verification. */
    public boolean onActivityBackPressed() {
        return false;
    }

    public void onActivityResulted(int requestCode, int resultCode, Intent data) {
    }

    public void onActivityRequestPermissionsResulted(int requestCode, String[] permissions, int[] grantResults) {
    }

    // ---- state ----

    public String getRequestCode() {
        return mRequestCode;
    }

    public String getAction() {
        return mAction;
    }

    public boolean isBusy() {
        return busy;
    }

    /** The page waits for the server: input is held back until {@link #idle()}. */
    public void busy() {
        busy = true;
        if (mStatusWatcher != null) {
            mStatusWatcher.onEvent(STATUS_BUSY);
        }
    }

    public void idle() {
        busy = false;
        if (mStatusWatcher != null) {
            mStatusWatcher.onEvent(STATUS_IDLE);
        }
    }

    public void showProgress() {
        busy();
    }

    public void hideProgress() {
        idle();
    }

    public boolean isActivityFinishing() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded();
    }

    /** Runs task on the main thread unless the page has gone by then. */
    public void post(final Runnable task) {
        postDelayed(task, 0);
    }

    public void postDelayed(final Runnable task, long delayMillis) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isActivityFinishing()) {
                    task.run();
                }
            }
        }, delayMillis);
    }

    public void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            post(task);
        }
    }

    // ---- statistics ----

    /** The parameters of an event with bid on this page. */
    public EventModel.ParamsBuilder createEmptyCollection(String bid) {
        return new EventModel.RequestConfig().setBid(bid).setRequestCode(mRequestCode).setAction(mAction)
                .setConfirmType(getType()).setPageCid(getCid());
    }

    /** Gives view the parameters of its events (bid, request, page). */
    public void viewBindData(EventModel.ParamsBuilder view, String bid) {
        if (view != null) {
            view.setBid(bid).setRequestCode(mRequestCode).setAction(mAction).setConfirmType(getType())
                    .setPageCid(getCid());
        }
    }

    public void bindBid(EventModel.ParamsBuilder view, String bid) {
        viewBindData(view, bid);
    }

    /**
     * Sets up the "choose another way" view viewId in root: its clicks are reported with bid, run
     * beforeSwitch (such as clearing the input) and show the other ways to verify. Returns the
     * view, or null when root has none.
     */
    public View processChooseOtherTypeView(View root, int viewId, String bid, @Nullable final Runnable beforeSwitch) {
        View view = root != null ? root.findViewById(viewId) : null;
        if (view == null) {
            return null;
        }
        if (view instanceof EventModel.ParamsBuilder) {
            viewBindData((EventModel.ParamsBuilder) view, bid);
        }
        final String clickBid = bid;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventModel.create(createEmptyCollection(clickBid)).reportClick();
                if (beforeSwitch != null) {
                    beforeSwitch.run();
                }
                notifyHostListSwitch(mRequestCode, getType(), null);
            }
        });
        return view;
    }

    /** Gives button the look that the business configured for confirm buttons (if any). */
    public void configBusinessUIVerifyBtn(BaseButton button) {
        if (button == null) {
            return;
        }
        android.graphics.drawable.Drawable background = com.meituan.android.yoda.config.ui.UiConfig.getInstance().getConfirmButton();
        if (background != null) {
            button.setBackground(background);
        }
        button.setTextColor(com.meituan.android.yoda.config.ui.UiConfig.getInstance().getButtonTextColor());
    }

    /** The host's handler of this page's requests to verify another way or open a page; null without a host. */
    @Nullable
    public com.meituan.android.yoda.interfaces.YodaVerifyHandler getYodaVerifyHandler() {
        if (mFragmentSwitchListener == null) {
            return null;
        }
        return new com.meituan.android.yoda.interfaces.YodaVerifyHandler() {
            @Override
            public void switchVerifyType(String requestCode, int type, @Nullable Bundle extra) {
                notifyHostNext(requestCode, type, extra);
            }

            @Override
            public void openPage(String requestCode, int type, @Nullable Bundle extra) {
                notifyHostNext(requestCode, type, extra);
            }
        };
    }

    public void invalidVerifyButtonStatus(BaseButton button, boolean enabled) {
        if (button != null) {
            button.setEnabled(enabled);
        }
    }

    // ---- talking to the server ----

    /** Loads the data of this page (params go along with the request). */
    public void info(HashMap<String, String> params, YodaResultCallback<YodaResult> callback) {
        busy();
        NetworkClient.getInstance().loadInfo(getPageTag(), getType(), mAction, mRequestCode, params, null,
                new IdleCallback(callback));
    }

    public void requestPageInfo(HashMap<String, String> params, YodaResultCallback<YodaResult> callback) {
        info(params, callback);
    }

    /**
     * Sends what the user entered. The server answers with the response code of a passed
     * verification, with the next page to verify on, or with an error; listener hears which.
     */
    public void verify(HashMap<String, String> params, final FragmentSwitchListener listener) {
        busy();
        Map<String, String> fields = new HashMap<>();
        if (params != null) {
            fields.putAll(params);
        }
        fields.put("id", String.valueOf(getType()));
        NetworkClient.getInstance().post(getPageTag(), mAction, "verify", mRequestCode, fields,
                new IdleCallback(new YodaResultCallback<YodaResult>() {
                    @Override
                    public void onSuccess(String requestCode, YodaResult result) {
                        if (listener == null) {
                            return;
                        }
                        Object next = result.data != null ? result.data.get("next") : null;
                        Object response = result.data != null ? result.data.get("response_code") : null;
                        if (next instanceof Number) {
                            listener.onFragmentSwitch(requestCode, ((Number) next).intValue(), null);
                        } else if (response != null && !TextUtils.isEmpty(response.toString())) {
                            listener.onYodaResponse(requestCode, response.toString());
                        } else {
                            listener.onError(requestCode, new Error(-2, "内部错误"));
                        }
                    }

                    @Override
                    public void onError(String requestCode, Error error) {
                        if (listener != null) {
                            listener.onError(requestCode, error);
                        }
                    }
                }));
    }

    /**
     * Handles an error of the server or the network: one that ends the verification goes to the
     * host; any other is shown on the page unless silence is set. Returns whether it was handled,
     * so that the caller shows it itself when not.
     */
    public boolean processError(String requestCode, Error error, boolean silence) {
        if (error == null || mFragmentSwitchListener == null) {
            return false;
        }
        if (ErrorPolicy.isBlockingError(error.code, requestCode)) {
            mFragmentSwitchListener.onError(requestCode, error);
            return true;
        }
        if (!silence) {
            toastOnError(error);
            return true;
        }
        return false;
    }

    public boolean processErrorWithRefresh(String requestCode, Error error) {
        return error != null && ErrorPolicy.isRefreshError(error.code);
    }

    public void toastOnError(Error error) {
        ResourceUtils.showToast(getActivity(), error != null && !TextUtils.isEmpty(error.message)
                ? error.message : ResourceUtils.getDefaultErrorMessage());
    }

    public void toastOnError(String message) {
        ResourceUtils.showToast(getActivity(), message);
    }

    /** Shows an error on the page once it is idle again: the error's own message, else the one given. */
    public static void showError(BaseFragment fragment, String message, Error error) {
        fragment.idle();
        if (error != null && !TextUtils.isEmpty(error.message)) {
            fragment.toastOnError(error);
        } else {
            fragment.toastOnError(message);
        }
    }

    /** {@link #verify(HashMap, FragmentSwitchListener)} told to a {@link com.meituan.android.yoda.interfaces.VerifyCallback}. */
    public void verify(HashMap<String, String> params, final com.meituan.android.yoda.interfaces.VerifyCallback callback) {
        verify(params, new FragmentSwitchListener() {
            @Override
            public void onYodaResponse(String requestCode, String response) {
                callback.onSuccess(requestCode, response);
            }

            @Override
            public void onError(String requestCode, Error error) {
                callback.onError(requestCode, error);
            }

            @Override
            public void onCancel(String requestCode) {
                callback.onCancel(requestCode);
            }

            @Override
            public void onFragmentSwitch(String requestCode, int type, @Nullable Bundle bundle) {
                callback.onNextVerify(requestCode, type, bundle);
            }

            @Override
            public void onListSwitch(String requestCode, int type, @Nullable Bundle bundle) {
                callback.onForward(requestCode, type, bundle);
            }
        });
    }

    /**
     * The data of a passed request as type (String: its JSON text); null when the request did
     * not pass or carried no data.
     */
    public <T> T parseData(YodaResult result, Class<T> type) {
        if (result == null || result.status != 1 || result.data == null) {
            return null;
        }
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String json = gson.toJson(result.data);
        return type == String.class ? type.cast(json) : gson.fromJson(json, type);
    }

    // ---- outcome: the page's own reaction (hooks that pages override), then the host and the caller ----

    /** The verification passed; the host hears it after this hook. */
    public void onVerifySuccess(String requestCode, String responseCode) {
    }

    /**
     * The server or the network answered with an error: one that ends the verification goes to
     * the host, any other is shown on the page. Pages that handle errors themselves override this.
     */
    public void onVerifyError(String requestCode, Error error) {
        if (!processError(requestCode, error, false)) {
            notifyHostError(requestCode, error);
        }
    }

    /** The verification was cancelled; the host hears it after this hook. */
    public void onVerifyCancel(String requestCode) {
    }

    /** The verification goes on with the page of type; the host shows it after this hook. */
    public void onNextVerify(String requestCode, int type, @Nullable Bundle extra) {
    }

    /** The other ways to verify are to be shown; the host shows them after this hook. */
    public void onVerifyListSwitch(String requestCode, int type, @Nullable Bundle extra) {
    }

    /** The account is protected and needs the protected verification; pages that offer it override this. */
    public void onProtectedVerify(String requestCode) {
        notifyHostListSwitch(requestCode, getType(), null);
    }

    public void notifyHostSuccess(String requestCode, String responseCode) {
        if (mFragmentSwitchListener != null) {
            mFragmentSwitchListener.onYodaResponse(requestCode, responseCode);
        } else if (mVerifyListener != null) {
            mVerifyListener.onSuccess(requestCode, responseCode);
        }
    }

    public void notifyHostError(String requestCode, Error error) {
        if (mFragmentSwitchListener != null) {
            mFragmentSwitchListener.onError(requestCode, error);
        } else if (mVerifyListener != null) {
            mVerifyListener.onError(requestCode, error);
        }
    }

    public void notifyHostCancel(String requestCode) {
        if (mFragmentSwitchListener != null) {
            mFragmentSwitchListener.onCancel(requestCode);
        } else if (mVerifyListener != null) {
            mVerifyListener.onCancel(requestCode);
        }
    }

    public void notifyHostNext(String requestCode, int type, @Nullable Bundle extra) {
        if (mFragmentSwitchListener != null) {
            mFragmentSwitchListener.onFragmentSwitch(requestCode, type, extra);
        }
    }

    public void notifyHostListSwitch(String requestCode, int type, @Nullable Bundle extra) {
        if (mFragmentSwitchListener != null) {
            mFragmentSwitchListener.onListSwitch(requestCode, type, extra);
        }
    }

    /** A page's outcome handed on to the host: a pass, the next page or a forward, a cancel, an error. */
    private final class PageVerifyCallback implements com.meituan.android.yoda.interfaces.VerifyCallback {
        @Override
        public void onNextVerify(String requestCode, int type, @Nullable Bundle extra) {
            notifyHostNext(requestCode, type, extra);
        }

        @Override
        public void onForward(String requestCode, int type, @Nullable Bundle extra) {
            notifyHostNext(requestCode, type, extra);
        }

        @Override
        public void onSuccess(String requestCode, String responseCode) {
            notifyHostSuccess(requestCode, responseCode);
        }

        @Override
        public void onCancel(String requestCode) {
            notifyHostCancel(requestCode);
        }

        @Override
        public void onError(String requestCode, Error error) {
            notifyHostError(requestCode, error);
        }
    }

    /** Lets the page wait for input again once the server has answered. */
    private final class IdleCallback implements YodaResultCallback<YodaResult> {
        private final YodaResultCallback<YodaResult> target;

        IdleCallback(YodaResultCallback<YodaResult> target) {
            this.target = target;
        }

        @Override
        public void onSuccess(String requestCode, YodaResult result) {
            idle();
            if (target != null && !isActivityFinishing()) {
                target.onSuccess(requestCode, result);
            }
        }

        @Override
        public void onError(String requestCode, Error error) {
            idle();
            if (target != null && !isActivityFinishing()) {
                target.onError(requestCode, error);
            }
        }
    }

    /**
     * Hands the answer of a verify on: the page reacts first (its hook), then the host hears a
     * pass, the next page, a list switch or a cancel; an error goes to the page's error hook,
     * which hands on to the host what ends the verification.
     */
    private final class HostVerifyCallback implements FragmentSwitchListener {
        @Override
        public void onFragmentSwitch(String requestCode, int type, @Nullable Bundle bundle) {
            onNextVerify(requestCode, type, bundle);
            notifyHostNext(requestCode, type, bundle);
        }

        @Override
        public void onListSwitch(String requestCode, int type, @Nullable Bundle bundle) {
            onVerifyListSwitch(requestCode, type, bundle);
            notifyHostListSwitch(requestCode, type, bundle);
        }

        @Override
        public void onCancel(String requestCode) {
            onVerifyCancel(requestCode);
            notifyHostCancel(requestCode);
        }

        @Override
        public void onError(String requestCode, Error error) {
            onVerifyError(requestCode, error);
        }

        @Override
        public void onYodaResponse(String requestCode, String response) {
            onVerifySuccess(requestCode, response);
            notifyHostSuccess(requestCode, response);
        }
    }
}
