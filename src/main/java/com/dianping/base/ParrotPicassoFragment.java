/*
 * Hosts a Picasso JS page inside a hybrid fragment. When a debug server is configured, view
 * creation loads a bundled bridge-check script at once. Otherwise it shows a loading mask and
 * fetches the script named by the "url" parameter through FetchRouter. Fetch results come back
 * through the FetchListener callbacks, which post to the main thread and either build a
 * PicassoJsContext over the container or swap the mask for an error view with retry. Parameters
 * are read from fragment arguments first, then from the activity intent's URI query. A global
 * layout listener registered in onCreate tracks the soft keyboard and publishes resize events, and
 * lifecycle calls are forwarded to the context once it exists.
 */
package com.dianping.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.dianping.bridge.fragment.HybridFragment;
import com.dianping.codelog.NovaCodeLog;
import com.dianping.picasso.PicassoUtils;
import com.dianping.titans.js.JsHandlerFactory;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityTrace;
import unnamed.DisplayUtils;
import unnamed.DpCacheManager;
import unnamed.FetchListener;
import unnamed.FetchRouter;
import unnamed.PicassoJsContext;
import unnamed.PicassoLiveLoader;
import unnamed.PicassoMaskViews;

public class ParrotPicassoFragment extends HybridFragment implements FetchListener {
    /**
     * Checked by the PatchProxy guard at the top of each method of this class; when a redirect is
     * registered for a method, the call is dispatched to it and the shown body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-7988768764333749997L);
    }

    // picasso
    public FrameLayout mFrameRoot;
    /**
     * Full-size overlay that initMask adds to mFrameRoot; it stays null on the live-load path, so
     * hideMask, showLoading and showError do nothing there.
     */
    public FrameLayout mMaskFrame;
    /**
     * Null until initPicassoVC creates it, and every lifecycle forwarder checks for that before
     * calling it.
     */
    public PicassoJsContext vcHost;
    public String TAG;
    /**
     * Set by fetchJS from the "url" parameter; getIntentData turns its query into init data, and
     * fetch-error logs include it.
     */
    public String picassoUrl;


    // first run
    public Boolean isFirstOnResumeRun;

    // layout listener
    public int keyboardHeight;
    /**
     * Last keyboard state published through sendData, together with keyboardHeight (pixels,
     * clamped to zero or more). The layout listener compares against both before publishing again.
     */
    public boolean isKeyboardVisible;
    /**
     * Kept so onDestroy can remove the same listener instance from the decor view's tree observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mKeyboardListener;


    public ParrotPicassoFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13595965)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13595965);
        } else {
            TAG = "ParrotPicassoFragment";
            // False means the current PicassoJsContext has not had its first resume yet;
            // initPicassoVC and onResume share this flag.
            isFirstOnResumeRun = false;
            keyboardHeight = 0;
            isKeyboardVisible = false;
        }
    }

    /**
     * Returns "" only when there is no arguments bundle. A missing key yields null from
     * Bundle.getString, and getParam treats null and "" alike.
     */
    private String getParamFromArgument(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 16172337)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 16172337);
        } else {
            if (getArguments() != null) {
                return getArguments().getString(key);
            }
            return "";
        }
    }

    /**
     * Reads the key from the query of the activity intent's data URI. Opaque URIs are skipped
     * because getQueryParameter throws on them, and any other exception is printed before falling
     * back to "".
     */
    private String getParamFromIntent(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 13350585)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 13350585);
        } else {
            try {
                if (getActivity() != null) {
                    final Intent intent = getActivity().getIntent();
                    if (intent != null) {
                        Uri data = intent.getData();
                        if (data != null && data.isHierarchical()) {
                            return data.getQueryParameter(key);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    public String debugServer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4511292)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4511292);
        } else {
            if (getActivity() == null || (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
                return "";
            }
            String token = getParam("token");
            String ip = getParam("serverip");

            // Runs on every debuggable call, before either value is checked, so serverip is handed
            // to the cache even when empty.
            DpCacheManager.getInstance().putString("picasso_ip", "DPPOS_Picasso", ip, 31539600000L, false);

            if (!TextUtils.isEmpty(token)) {
                return token;
            }

            if (!TextUtils.isEmpty(ip)) {
                return "http://" + ip;
            }

            return "";
        }
    }

    /**
     * Looks up the platform status_bar_height dimension by name and returns 0 when the resource id
     * is not found.
     */
    private int getStateBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9183623)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9183623)).intValue();
        } else {
            int height = 0;
            //获取status_bar_height资源的ID
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                //根据资源ID获取响应的尺寸值
                height = getResources().getDimensionPixelSize(resourceId);
            }
            return height;
        }
    }

    public void fetchJS() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14306962)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14306962);
        } else {
            // The loading view is put up before the URL check. With an empty "url" or a detached
            // fragment, nothing is fetched and the loading view stays as it is.
            showLoading();
            picassoUrl = getParam("url");
            if (TextUtils.isEmpty(picassoUrl) || getActivity() == null) {
                return;
            }
            FetchRouter.getInstance().init(getActivity());
            // The result arrives later through fetch or error on this fragment, never as a return
            // value.
            FetchRouter.getInstance().fetch(Uri.parse(picassoUrl), this);
        }
    }

    /**
     * Copies each query parameter of picassoUrl into a string field, so "?a=1&b=x" becomes
     * {"a":"1","b":"x"}. For a repeated name getQueryParameter keeps the first value, and an
     * opaque URI gives an empty object. Null is returned only after a JSONException.
     */
    public JSONObject getIntentData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14235627)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14235627);
        } else {
            try {
                Uri data = Uri.parse(picassoUrl);
                JSONObject object = new JSONObject();
                if (data.isHierarchical()) {
                    for (String name : data.getQueryParameterNames()) {
                        object.put(name, data.getQueryParameter(name));
                    }
                }
                return object;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    /**
     * Argument value first, intent value as fallback whenever the argument is null or empty:
     * argument url="" with intent "?url=p" returns "p".
     */
    public String getParam(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 1611330)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 1611330);
        } else {
            String ret = getParamFromArgument(key);
            if (TextUtils.isEmpty(ret)) {
                ret = getParamFromIntent(key);
            }
            return ret;
        }
    }

    public void hideMask() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1333216)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1333216);
        } else {
            if (mMaskFrame != null) {
                mMaskFrame.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Needs mFrameRoot to be non-null, which onViewCreated checks before calling this. It is added
     * as the last child so it draws over the container.
     */
    public void initMask() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12806122)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12806122);
        } else {
            if (getActivity() != null) {
                mMaskFrame = new FrameLayout(getActivity());
                mMaskFrame.setBackgroundColor(Color.parseColor("#F0F0F0"));
                FrameLayout.LayoutParams paramsMask = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                mFrameRoot.addView(mMaskFrame, paramsMask);
            }
        }
    }

    /**
     * The mask is hidden first and the context is built over mFrameRoot. The context's url comes
     * from "picassourl", then it is attached and onLoad is called. In live-load mode the url is
     * replaced with the playground marker, and the live loader is pointed at the debug server and
     * reloaded.
     */
    public void initPicassoVC(Point rootSize, String jsUrl, JSONObject initData) {
        if (PatchProxy.isSupport(new Object[]{rootSize, jsUrl, initData}, this, changeQuickRedirect, 9757289)) {
            PatchProxy.accessDispatch(new Object[]{rootSize, jsUrl, initData}, this, changeQuickRedirect, 9757289);
        } else {
            hideMask();
            if (getActivity() != null) {
                vcHost = new PicassoJsContext(getActivity(), jsUrl, rootSize, initData, getCnbJsHost());
                vcHost.url = getParam("picassourl");
                vcHost.attachContainer(mFrameRoot);
                vcHost.onLoad();

                if (needLiveLoad()) {
                    String serverIp = debugServer();
                    if (!TextUtils.isEmpty(serverIp)) {
                        vcHost.url = "__for_playground_only__";
                        PicassoLiveLoader.getInstance().setDebugServer(serverIp);
                        PicassoLiveLoader.getInstance().reload();
                    }
                }
                // onResume skips the context while vcHost is null and clears the flag, so the new
                // context gets its first resume here. The flag prevents a second resume if this
                // runs again before onResume does.
                if (!isFirstOnResumeRun) {
                    vcHost.resume();
                    isFirstOnResumeRun = true;
                }

                // Keeps the mask as the top child of mFrameRoot after attachContainer, so a later
                // showLoading or showError draws over the page.
                if (mMaskFrame != null) {
                    mMaskFrame.bringToFront();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // begin must be matched by end on both exit paths, including the redirected one.
        ActivityTrace.begin();
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, 10012305)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, 10012305);
            ActivityTrace.end();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (vcHost != null) {
            // Results reach the JS context only after it exists; earlier results go only to the
            // superclass.
            vcHost.onActivityResult(requestCode, resultCode, data);
        }
        ActivityTrace.end();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 12355970)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 12355970);
        } else {
            super.onCreate(savedInstanceState);
            // Registered here so onDestroy can remove it. The listener keeps this activity
            // reference for its whole life.
            registerKeyboardListener(getActivity());
        }

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15311293)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15311293);
        } else {
            super.onDestroy();
            if (vcHost != null) {
                vcHost.onDestroy();
            }
            // Removes the listener from the same decor view it was added to; clearing the field
            // keeps a second onDestroy from removing it again.
            if (mKeyboardListener != null && getActivity() != null) {
                getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mKeyboardListener);
                mKeyboardListener = null;
            }

            // Any exception from fetchDefault is swallowed so that teardown still completes.
            try {
                FetchRouter.getInstance().fetchDefault(this);
            } catch (Exception ignored) {
            }
        }

    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7053937)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7053937);
        } else {
            super.onPause();
            if (vcHost != null) {
                vcHost.pause();
            }
        }

    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15351825)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15351825);
        } else {
            super.onResume();
            // Before the context exists the flag is reset so that initPicassoVC performs the first
            // resume itself; after that, each onResume is forwarded.
            if (vcHost == null) {
                isFirstOnResumeRun = false;
            } else {
                vcHost.resume();
            }
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 11873821)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 11873821);
        } else {
            super.onViewCreated(view, savedInstanceState);
            // The cast requires the container with picasso_container's id to be a FrameLayout.
            mFrameRoot = (FrameLayout) getConcreteJsContainer();
            if (mFrameRoot == null) {
                // no container: skip loading, the title bar setting below still applies
            } else if (needLiveLoad()) {
                if (getActivity() != null) {
                    String jsUrl = PicassoUtils.getFromAssets(getActivity(), new String[]{"picassoBridgeCheck-bundle.js"});

                    Point rootSize = new Point();
                    rootSize.x = mFrameRoot.getMeasuredWidth();
                    rootSize.y = mFrameRoot.getMeasuredHeight();
                    JSONObject initData = null;

                    initPicassoVC(rootSize, jsUrl, initData);
                }
            } else {
                // initMask must run before fetchJS, or showLoading finds no mask frame and adds
                // nothing.
                initMask();
                fetchJS();
            }
            // Runs on every path, including when no container was found; an argument
            // notitlebar="1" hides the inherited title bar.
            if (getArguments() != null && "1".equals(getArguments().getString("notitlebar"))) {
                mLayTitle.showTitleBar(false);
            }
        }
    }

    /**
     * Clears the old loading or error child so that only one view sits in the mask after
     * showLoading or showError.
     */
    public void resetMask() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10971446)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10971446);
        } else {
            if (mMaskFrame != null) {
                mMaskFrame.setVisibility(View.VISIBLE);
                mMaskFrame.removeAllViews();
            }
        }
    }

    /**
     * Publishes {"action":"resize","from":"...","to":"..."}, where from and to are JSON strings
     * rather than nested objects. Width is the screen width converted with px2dip on both sides.
     * When showing, height goes from 0 to the new keyboard height. When hiding, it goes from the
     * stored keyboardHeight down to 0, so the caller must update keyboardHeight only after this
     * call.
     */
    public void sendData(boolean show, int height) {
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0), new Integer(height)}, this, changeQuickRedirect, 14561395)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0), new Integer(height)}, this, changeQuickRedirect, 14561395);
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("action", "resize");
                JSONObject fromData = new JSONObject();
                JSONObject toData = new JSONObject();
                if (show) {
                    fromData.put("width", PicassoUtils.px2dip(getActivity(), PicassoUtils.getScreenWidthPixels(getActivity())));
                    fromData.put("height", 0);

                    toData.put("width", PicassoUtils.px2dip(getActivity(), PicassoUtils.getScreenWidthPixels(getActivity())));
                    toData.put("height", DisplayUtils.px2dip(getActivity(), height));
                } else {
                    fromData.put("width", PicassoUtils.px2dip(getActivity(), PicassoUtils.getScreenWidthPixels(getActivity())));
                    fromData.put("height", PicassoUtils.px2dip(getActivity(), keyboardHeight));

                    toData.put("width", PicassoUtils.px2dip(getActivity(), PicassoUtils.getScreenWidthPixels(getActivity())));
                    toData.put("height", 0);
                }

                object.put("from", fromData.toString());
                object.put("to", toData.toString());

                JsHandlerFactory.publish(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing without a mask. Otherwise it replaces the mask content with a centered,
     * wrap-content error view whose click handler is listener.
     */
    public void showError(View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 11366845)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 11366845);
        } else {
            if (getActivity() != null && mMaskFrame != null) {
                resetMask();
                FrameLayout.LayoutParams paramsLoading = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                paramsLoading.gravity = Gravity.CENTER;
                mMaskFrame.addView(PicassoMaskViews.createErrorMask(getActivity(), listener), paramsLoading);
            }
        }

    }

    /**
     * Does nothing without a mask; otherwise it replaces the mask content with the loading view
     * using default layout params.
     */
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3849384)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3849384);
        } else {
            if (getActivity() != null && mMaskFrame != null) {
                resetMask();
                mMaskFrame.addView(PicassoMaskViews.createLoadingMask(getActivity()));
            }
        }
    }

    @Override
    public void error(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, 11898214)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, 11898214);
        } else {
            // Posts to the main looper so the log call and view changes run on the UI thread,
            // whatever thread delivers the callback.
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    NovaCodeLog.b(ParrotPicassoFragment.class, "Picasso JS File DownLoad Error", "PageUrl:" + picassoUrl);
                    fetchJSError();
                }
            });
        }
    }

    @Override
    public void fetch(final String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, 7842513)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, 7842513);
        } else {
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // An empty script URL is treated the same as a download error.
                    if (TextUtils.isEmpty(url)) {
                        NovaCodeLog.b(ParrotPicassoFragment.class, "Picasso JS File DownLoad Error", "PageUrl:" + picassoUrl);
                        fetchJSError();
                    } else {
                        try {
                            if (getActivity() != null) {
                                Point rootSize = new Point();
                                // Measured container size is converted from pixels to dip before
                                // it is passed to the context, unlike the live-load path.
                                rootSize.x = DisplayUtils.px2dip(getActivity(), mFrameRoot.getMeasuredWidth());
                                rootSize.y = DisplayUtils.px2dip(getActivity(), mFrameRoot.getMeasuredHeight());

                                JSONObject initData = getIntentData();
                                initPicassoVC(rootSize, url, initData);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    public void fetchJSError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10208673)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10208673);
        } else {
            // The retry click calls fetchJS again, which swaps the error view back to loading and
            // starts a new fetch.
            showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fetchJS();
                }
            });
        }
    }

    @Override
    public int getConcreteJsContainerId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9610169)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9610169)).intValue();
        } else {
            return R.id.picasso_container;
        }
    }

    @Override
    public int getJsContainerLayoutId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7924018)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7924018)).intValue();
        } else {
            return a.d(R.layout.parrot_layout_picasso);
        }
    }

    public Boolean needLiveLoad() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6294589)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6294589)).booleanValue();
        } else {
            // True only on a debuggable build where a token or serverip parameter is present. Each
            // call re-runs debugServer, including its cache write.
            return !TextUtils.isEmpty(debugServer());
        }
    }

    public void registerKeyboardListener(final Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 12712464)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 12712464);
        } else {
            activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mKeyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // Keyboard tracking is skipped in multi-window mode on API 24 and above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode()) {
                        return;
                    }
                    Rect rect = new Rect();
                    // Measures the view with the picasso_view id; nothing happens until that view
                    // is in the window.
                    View decorView = activity.getWindow().getDecorView().findViewById(R.id.picasso_view);
                    if (decorView == null) return;
                    int[] location = new int[2];
                    decorView.getLocationInWindow(location);
                    decorView.getWindowVisibleDisplayFrame(rect);
                    // visibleHight is the part of the view above the visible frame's bottom, and
                    // higth is the part below it. Example: view top 200, height 1600, visible
                    // bottom 1000 gives visibleHight 800 and higth 800.
                    int visibleHight = rect.bottom - location[1];
                    int higth = location[1] + decorView.getHeight() - rect.bottom;
                    // 可见高度低于视图高度的80%时判定键盘已打开；该比例仅为参考值。
                    boolean isVisible = (float) visibleHight / decorView.getHeight() < 0.8;

                    // Publishes only when both the state and the height change, and the height
                    // agrees with the state: positive when shown, zero or less when hidden.
                    // Continuing the example, 800/1600 = 0.5 < 0.8, so it is shown and
                    // sendData(true, 800) runs. When the visible bottom returns to 1800, the ratio
                    // is 1 and higth is 0, so sendData(false, 0) runs.
                    if (isVisible != isKeyboardVisible && higth != keyboardHeight && (isVisible && higth > 0 || !isVisible && higth <= 0)) {
                        sendData(isVisible, Math.max(0, higth));
                        // Updated only after sendData, which reads the old keyboardHeight as the
                        // "from" height when hiding.
                        keyboardHeight = Math.max(0, higth);
                        isKeyboardVisible = isVisible;
                    }
                }
            });
        }
    }
}
