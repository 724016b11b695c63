/*
 * Hosts a script-driven page inside a hybrid fragment: once its view exists it either loads a
 * bundled asset script for live debugging or shows a loading mask and downloads the script named
 * by the "url" parameter. Download results arrive through the fetch listener callbacks, which hop
 * onto the main thread and either show a retryable error in the mask or build the script context.
 * The script context then follows the fragment's resume, pause, result and destroy calls. A window
 * layout listener watches the visible frame and publishes a "resize" message whenever the keyboard
 * appears or disappears.
 */
package com.dianping.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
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

import com.dianping.base.widget.TitleBar;
import com.dianping.bridge.fragment.HybridFragment;
import com.dianping.codelog.NovaCodeLog;
import com.dianping.picasso.PicassoUtils;
import com.dianping.titans.js.JsHandlerFactory;
import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;

import unnamed.ActivityTrace;
import unnamed.DpCacheManager;
import unnamed.DisplayUtils7;
import unnamed.FetchListener;
import unnamed.FetchRouter;
import unnamed.PicassoDebugger;
import unnamed.PicassoJsContext;
import unnamed.PicassoMaskViews2;

public class PicassoFragment
        extends HybridFragment
        implements FetchListener {

    static {
        Paladin.register(-6722642168800824138L);
    }
    public String picassoUrl;
    public String TAG;
    /**
     * Tracks whether the script context has had its first resume call, so one made before the
     * context existed is replayed once it is built.
     */
    public Boolean isFirstOnResumeRun;

    /**
     * Null until initPicassoVC runs, so every lifecycle forward checks it first.
     */
    public PicassoJsContext vcHost;
    /**
     * The mask covers the container during loading and errors; mFrameRoot is the container taken
     * from the parent's concrete script container.
     */
    public FrameLayout mMaskFrame;
    public FrameLayout mFrameRoot;

    /**
     * Last keyboard height in pixels and visibility that were published, used by the layout
     * listener to detect changes and by sendData as the "from" height on hide.
     */
    public int keyboardHeight;
    public boolean isKeyboardVisible;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    public PicassoFragment() {
        this.TAG = "PicassoFragment";
        this.isFirstOnResumeRun = false;
        this.keyboardHeight = 0;
        this.isKeyboardVisible = false;
    }

    /**
     * Returns null when the key is absent from the arguments, and "" when there are no arguments.
     */
    private String getParamFromArgument(String param) {
        if (getArguments() != null) {
            return getArguments().getString(param);
        }

        return "";
    }

    /**
     * Reads a query parameter from the hosting activity's intent data URI; opaque URIs, a missing
     * activity or any exception give "".
     */
    private String getParamFromIntent(String param) {
        try {
            if (getActivity() != null) {
                Intent intent = getActivity().getIntent();
                if (intent != null) {
                    Uri uri = intent.getData();
                    if (uri != null && uri.isHierarchical()) {
                        return uri.getQueryParameter(param);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private int getStateBar() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Yields a debug server only in debuggable apps; elsewhere it returns "" and live loading is
     * off.
     */
    public String debugServer() {
        if (getActivity() == null
                || (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            return "";
        }
        String url = getParam("token");
        String serverIp = getParam("serverip");
        // The server IP is written to the cache on every call, even when it is empty.
        DpCacheManager.getInstance().putString("picasso_ip", "DPPOS_Picasso", serverIp, 31539600000L, false);

        if (!TextUtils.isEmpty(url)) {
            return url;
        } else if (!TextUtils.isEmpty(serverIp)) {
            return "http://" + serverIp;
        }

        return "";
    }

    /**
     * The loading view is shown before the download starts, and again on each retry from the error
     * view; the result comes back through fetch or error.
     */
    public void fetchJS() {
        showLoading();

        picassoUrl = getParam("url");
        if (!TextUtils.isEmpty(picassoUrl) && getActivity() != null) {
            FetchRouter.getInstance().init(getActivity());
            FetchRouter.getInstance().fetch(Uri.parse(picassoUrl), this);
        }
    }

    /**
     * Copies every query parameter of the downloaded page URL into a flat JSON object of strings,
     * which becomes the script's initial data.
     */
    public JSONObject getIntentData() {
        try {
            Uri uri = Uri.parse(picassoUrl);
            JSONObject queries = new JSONObject();
            if (uri.isHierarchical()) {
                Set<String> querySets = uri.getQueryParameterNames();
                for (String querySet : querySets) {
                    queries.put(querySet, uri.getQueryParameter(querySet));
                }
            }
            return queries;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Fragment arguments take priority; the intent URI is consulted only when the argument is null
     * or empty.
     */
    public String getParam(String param) {
        String result = getParamFromArgument(param);

        if (TextUtils.isEmpty(result)) {
            result = getParamFromIntent(param);
        }

        return result;
    }

    public void hideMask() {
        if (mMaskFrame != null) {
            mMaskFrame.setVisibility(View.GONE);
        }
    }

    public void initMask() {
        if (getActivity() == null) {
            return;
        }
        mMaskFrame = new FrameLayout(getActivity());
        mMaskFrame.setBackgroundColor(0xfff0f0f0);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mFrameRoot.addView(mMaskFrame, layoutParams);
    }

    /**
     * The mask is hidden first and brought back to the front at the end, so a later showLoading or
     * showError still draws above the attached script views.
     */
    public void initPicassoVC(Point size, String js, JSONObject data) {
        hideMask();

        if (getActivity() == null) {
            return;
        }
        vcHost = new PicassoJsContext(getActivity(), js, size, data, getCnbJsHost());
        // The "picassourl" parameter is used as the context URL unless live loading replaces it
        // below.
        vcHost.url = getParam("picassourl");
        vcHost.attachContainer(mFrameRoot);
        vcHost.onLoad();
        if (needLiveLoad()) {
            String debugServer = debugServer();
            if (!TextUtils.isEmpty(debugServer)) {
                vcHost.url = "__for_playground_only__";
                PicassoDebugger.getInstance().setServer(debugServer);
                PicassoDebugger.getInstance().reload();
            }
        }

        // Covers the case where onResume ran while vcHost was still null: that call only cleared
        // the flag, so the resume is done here, once.
        if (!isFirstOnResumeRun) {
            vcHost.resume();
            isFirstOnResumeRun = true;
        }
        if (mMaskFrame != null) {
            mMaskFrame.bringToFront();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityTrace.begin();
        super.onActivityResult(requestCode, resultCode, data);
        if (vcHost != null) {
            vcHost.onActivityResult(requestCode, resultCode, data);
        }
        ActivityTrace.end();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is attached in onCreate and removed in onDestroy; onDestroy clears the
        // field so a repeat call does nothing.
        registerKeyboardListener(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (keyboardListener != null && getActivity() != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(keyboardListener);
            keyboardListener = null;
        }
        if (vcHost != null) {
            vcHost.onDestroy();
        }
        try {
            // Passes this fragment back to the fetch router on teardown; any exception from it is
            // swallowed.
            FetchRouter.getInstance().fetchDefault(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (vcHost != null) {
            vcHost.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before the context exists, resuming only clears the flag that initPicassoVC checks.
        if (vcHost == null) {
            isFirstOnResumeRun = false;
        } else {
            vcHost.resume();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The status bar adjustments run by default and are skipped only when the "statusBar"
        // argument is false.
        if (getArguments() != null && getArguments().getBoolean("statusBar", true)) {
            TitleBar.compatStatusBar(getActivity(), (ViewGroup) view.findViewById(R.id.hybrid_page_container));
            TitleBar.setStatusBarIconColor(getActivity(), 0);
        }

        mFrameRoot = (FrameLayout) getConcreteJsContainer();
        if (mFrameRoot != null) {
            // Live-debug pages skip the mask and download and load the bundled check script
            // straight away, sized with the container's measured pixel size.
            if (needLiveLoad()) {
                if (getActivity() != null) {
                    String js = PicassoUtils.getFromAssets(getActivity(), "picassoBridgeCheck-bundle.js");
                    initPicassoVC(new Point(mFrameRoot.getMeasuredWidth(), mFrameRoot.getMeasuredHeight()), js, null);
                }
            } else {
                initMask();
                fetchJS();
            }
        }
        // Only the exact string "1" in the "notitlebar" argument hides the title bar.
        if (getArguments() != null && "1".equals(getArguments().getString("notitlebar"))) {
            mLayTitle.showTitleBar(false);
        }
    }

    /**
     * Makes the mask visible and clears its child view so only one loading or error view is shown
     * at a time.
     */
    public void resetMask() {
        if (mMaskFrame != null) {
            mMaskFrame.setVisibility(View.VISIBLE);
            mMaskFrame.removeAllViews();
        }
    }

    /**
     * Publishes a resize with widths as the screen width in dp; on show the height goes from 0 to
     * the new keyboard height, on hide from the stored keyboardHeight to 0.
     */
    public void sendData(boolean isKeyboardShow, int keyboardHeight) {
        JSONObject data = new JSONObject();
        try {
            data.put("action", "resize");
            JSONObject from = new JSONObject();
            JSONObject to = new JSONObject();

            if (isKeyboardShow) {
                from.put("width", PicassoUtils.px2dip(getActivity(), PicassoUtils.getScreenWidthPixels(getActivity())));
                from.put("height", 0);

                to.put("width", PicassoUtils.px2dip(getActivity(), PicassoUtils.getScreenWidthPixels(getActivity())));
                to.put("height", DisplayUtils7.pxToDp(getActivity(), keyboardHeight));
            } else {
                from.put("width", PicassoUtils.px2dip(getActivity(), PicassoUtils.getScreenWidthPixels(getActivity())));
                // This reads the field, not the parameter, so the layout listener must call
                // sendData before it stores the new height.
                from.put("height", PicassoUtils.px2dip(getActivity(), this.keyboardHeight));

                to.put("width", PicassoUtils.px2dip(getActivity(), PicassoUtils.getScreenWidthPixels(getActivity())));
                to.put("height", 0);
            }

            // The "from" and "to" objects are stored as JSON strings, not nested objects.
            data.put("from", from.toString());
            data.put("to", to.toString());
            JsHandlerFactory.publish(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless initMask has created the mask, such as on the live-load path.
     */
    public void showError(View.OnClickListener listener) {
        if (getActivity() == null || mMaskFrame == null) {
            return;
        }
        resetMask();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        mMaskFrame.addView(PicassoMaskViews2.createErrorView(getActivity(), listener), layoutParams);
    }

    public void showLoading() {
        if (getActivity() == null || mMaskFrame == null) {
            return;
        }
        resetMask();
        mMaskFrame.addView(PicassoMaskViews2.createLoadingView(getActivity()));
    }

    @Override
    public void error(String url) {
        // Download callbacks may arrive off the main thread, so view work is posted to the main
        // looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NovaCodeLog.b(PicassoFragment.class, "Picasso JS File DownLoad Error", "PageUrl:" + picassoUrl);
                fetchJSError();
            }
        });
    }

    @Override
    public void fetch(final String js) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // An empty or null script is handled like a failed download, with a retryable
                // error.
                if (TextUtils.isEmpty(js)) {
                    NovaCodeLog.b(PicassoFragment.class, "Picasso JS File DownLoad Error", "PageUrl:" + picassoUrl);
                    fetchJSError();
                } else {
                    try {
                        if (getActivity() != null) {
                            // Unlike the live-load path, this size is converted to dp, and it
                            // relies on the container having been measured by the time the
                            // callback runs.
                            initPicassoVC(new Point(DisplayUtils7.pxToDp(getActivity(), mFrameRoot.getMeasuredWidth()),
                                    DisplayUtils7.pxToDp(getActivity(), mFrameRoot.getMeasuredHeight())), js, getIntentData());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void fetchJSError() {
        showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchJS();
            }
        });
    }

    @Override
    public int getConcreteJsContainerId() {
        return R.id.picasso_container;
    }

    @Override
    public int getJsContainerLayoutId() {
        return Paladin.resolveLayout(R.layout.layout_picasso);
    }

    /**
     * True exactly when debugServer returns a non-empty value, which calls it and so writes the
     * cache again.
     */
    public Boolean needLiveLoad() {
        String token = debugServer();
        if (!TextUtils.isEmpty(token)) {
            return true;
        }

        return false;
    }

    public void registerKeyboardListener(final Activity activity) {
        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // On API 24 and later, layout changes in multi-window mode are ignored entirely.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode())
                    return;

                Rect r = new Rect();
                View picassoView = activity.getWindow().getDecorView().findViewById(R.id.picasso_view);
                if (picassoView == null) {
                    return;
                }
                int location[] = new int[2];
                picassoView.getLocationInWindow(location);

                // The listener reads the visible frame and the view's window position; for
                // example, with the view at y=100 and 1800 high, a visible bottom of 1900 gives a
                // ratio of 1800/1800 and a keypadHeight of 0, meaning no keyboard.
                picassoView.getWindowVisibleDisplayFrame(r);
                int screenHeight = r.bottom;
                int heightDiff = screenHeight - location[1];
                int keypadHeight = location[1] + picassoView.getHeight() - r.bottom;

                // If the bottom drops to 1100, heightDiff is 1000 and 1000/1800 is about 0.56,
                // below 0.8, so the keyboard counts as visible, with keypadHeight
                // 100+1800-1100=800.
                boolean newKeyboardVisbility = ((float) heightDiff / picassoView.getHeight()) < 0.8;

                // Both visibility and height must change, which filters out repeated layouts that
                // report the same state.
                if (newKeyboardVisbility != isKeyboardVisible && keypadHeight != keyboardHeight) {
                    // A show is published only with a positive height, and a hide only with a
                    // non-positive one; the stored height is clamped at 0.
                    if ((newKeyboardVisbility && keypadHeight > 0) || (!newKeyboardVisbility && keypadHeight <= 0)) {
                        sendData(newKeyboardVisbility, Math.max(0, keypadHeight));
                        keyboardHeight = Math.max(0, keypadHeight);
                        isKeyboardVisible = newKeyboardVisbility;
                    }
                }
            }
        };
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }
}
