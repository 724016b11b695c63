/*
 * Gives merchant pages page identity, account state, request building, navigation, a two-button
 * dialog and scroll tracking, all tied to the fragment lifecycle. onCreate assigns a call id and
 * page name, restoring both from saved state when present, and registers the fragment as an
 * account listener until onDestroy. Account changes arrive through onProfileChanged or
 * onAccountChanged and end in the overridable onAccountSwitched hook. onResume makes sure the
 * main-thread Handler exists before attaching a ScrollReporter to the decor view, and onPause
 * detaches the reporter and drops the Handler. The request callbacks, fragmentPause and
 * fragmentResume are empty hooks.
 */
package com.dianping.base.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dianping.accountservice.AccountService;
import com.dianping.base.app.NovaActivity;
import com.dianping.base.entity.MerFragmentLifeCycle;
import com.dianping.base.widget.NovaFragment;
import com.dianping.base.widget.TitleBar;
import com.dianping.dataservice.mapi.CacheType;
import com.meituan.android.paladin.a;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.util.TimeUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.UUID;

import unnamed.AccountChangeListener;
import unnamed.CacheableResource;
import unnamed.DataRequest;
import unnamed.DialogTracker;
import unnamed.IntentLauncher;
import unnamed.MsgResponse;
import unnamed.RequestProgressListener;
import unnamed.ShopConfig;

public class MerchantFragment extends NovaFragment implements AccountChangeListener,
        RequestProgressListener<CacheableResource, MsgResponse>, MerFragmentLifeCycle {

    public static final String DOMAIN_TUAN = "https://api.example/tuangou/app/";
    public static final String DOMAIN_MP = "https://api.example/mapi/";

    /**
     * Robust patch redirect that every PatchProxy.isSupport check in the outer class is given,
     * together with a per-method number; when the check succeeds, the call goes to
     * PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set in the constructor to the runtime class name, so each subclass gets its own key;
     * ScrollReporter passes it to Metrics.
     */
    public String TAG;

    /**
     * Per-page id: a fresh random UUID on first creation, or the saved value when the fragment is
     * recreated.
     */
    public String callId;

    /**
     * Both fields are null between onPause and the next onResume; onResume recreates them.
     */
    public ViewTreeObserver.OnScrollChangedListener scrollChangedListener;
    public Handler mainHandler;


    /**
     * 页面名
     */
    public String pageName;

    /**
     * 标题
     */
    public String activityTitle;

    static {
        a.c(2027841567856681323L);
    }

    public MerchantFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14419502)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14419502);
            return;
        }
        TAG = getClass().getName();
        pageName = "";
        // Created here so a Handler exists before the first onResume; onResume only builds a new
        // one after onPause has cleared it.
        mainHandler = new Handler(Looper.getMainLooper());
    }


    /**
     * Casts the host to NovaActivity, so the fragment must be attached to one or the cast throws.
     */
    public void setTitleButton(String buttonText, OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{buttonText, onClickListener}, this, changeQuickRedirect, 8868877)) {
            PatchProxy.accessDispatch(new Object[]{buttonText, onClickListener}, this, changeQuickRedirect, 8868877);
            return;
        }
        ((NovaActivity) this.getActivity()).setTitleButton(buttonText, onClickListener);
    }


    @Override
    public void dealWithIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, 11652704)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, 11652704);
            return;
        }
        // The intent goes through IntentLauncher.normalizeIntent with the host activity first, so
        // the parent class handles the result of that step.
        IntentLauncher.normalizeIntent(this.getActivity(), intent);
        super.dealWithIntent(intent);
    }

    /**
     * Subclasses return false to make finish() do nothing at all, neither popping the back stack
     * nor closing the activity.
     */
    public boolean canBack() {
        return true;
    }

    @Deprecated
    @Override
    public void onProfileChanged(AccountService account) {
        if (PatchProxy.isSupport(new Object[]{account}, this, changeQuickRedirect, 11847132)) {
            PatchProxy.accessDispatch(new Object[]{account}, this, changeQuickRedirect, 11847132);
            return;
        }
        // Profile changes take the same path as account changes and end in onAccountSwitched.
        this.onAccountChanged(account);
    }

    @Deprecated
    @Override
    public final void onAccountChanged(AccountService account) {
        if (PatchProxy.isSupport(new Object[]{account}, this, changeQuickRedirect, 3713697)) {
            PatchProxy.accessDispatch(new Object[]{account}, this, changeQuickRedirect, 3713697);
            return;
        }
        isLogined();
        onAccountSwitched(account);
    }

    public void onAccountSwitched(AccountService account) {
    }

    public String edper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8569269)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8569269);
        }
        // Returns the account service's current token as is; it is empty when isLogined() is
        // false.
        return accountService().token();
    }

    public boolean isLogined() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2162406)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2162406);
        }
        // Login state is judged only by the token: null or "" means logged out.
        return !TextUtils.isEmpty(accountService().token());
    }

    @Override
    public int cityId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8120911)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8120911);
        }
        return city().id();
    }

    public ShopConfig shopConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12218930)) {
            return (ShopConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12218930);
        }
        // Asks the ShopConfigManager singleton on every call; nothing is cached in the fragment.
        return com.dianping.app.ShopConfigManager.getInstance().getShopConfig();
    }

    public View onSetView(LayoutInflater inflater, ViewGroup root) {
        if (PatchProxy.isSupport(new Object[]{inflater, root}, this, changeQuickRedirect, 15279172)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, root}, this, changeQuickRedirect, 15279172);
        }
        // Default content is the platform's single-row list item layout; subclasses override this
        // to supply their own view.
        return inflater.inflate(android.R.layout.simple_list_item_1, root, false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, 5800654)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, 5800654);
            return;
        }
        super.onCreate(bundle);
        // A non-null bundle means the fragment is being recreated, so the values written in
        // onSaveInstanceState win over fresh ones.
        if (bundle != null) {
            this.callId = bundle.getString("callid");
            this.pageName = bundle.getString("pageName");
        } else {
            this.callId = UUID.randomUUID().toString();
            // pageName starts as "" from the constructor, so the "pageName" string param is read
            // unless a name was assigned before onCreate.
            if (TextUtils.isEmpty(this.pageName))
                this.pageName = getStringParam("pageName");
        }
        // Paired with removeListener in onDestroy, so the account service holds this fragment only
        // between those two callbacks.
        this.accountService().addListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putString("callid", this.callId);
        outState.putString("pageName", this.pageName);
    }

    @Override
    public void onDestroy() {
        this.accountService().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onRequestFailed(CacheableResource r, MsgResponse msg) {
    }

    @Override
    public void onRequestFinish(CacheableResource r, MsgResponse msg) {
    }

    @Override
    public void onRequestProgress(CacheableResource r, int loaded, int total) {
    }

    @Override
    public void onRequestStart(CacheableResource r) {
    }

    public void finish() {
        // Patched calls skip the canBack/back-stack logic below entirely.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10687699)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10687699);
            return;
        }
        // The activity is finished only when canBack() allows it and popBackStackImmediate() on the fragment manager
        // returns false; otherwise nothing happens.
        if (canBack() && !getFragmentManager().popBackStackImmediate()) {
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 7052091)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 7052091);
        }
        // The parent's onCreateView is still called, but the view it returns is discarded in
        // favour of onSetView's.
        super.onCreateView(inflater, container, savedInstanceState);
        return onSetView(inflater, container);
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12014393)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12014393);
            return;
        }
        super.onDestroyView();
    }

    @Override
    public void fragmentPause() {

    }

    @Override
    public void fragmentResume() {

    }

    /**
     * Builds a mapi GET for the page; the page runs it (mapiService().exec) with the listener that
     * is to hear its answer.
     */
    public CacheableResource mapiGet(RequestProgressListener<CacheableResource, MsgResponse> listener, String url, CacheType cacheType) {
        return DataRequest.createGetWithType(url, cacheType);
    }

    /** Builds a mapi form POST of the name/value pairs in contents; the page runs it. */
    public CacheableResource mapiPost(RequestProgressListener<CacheableResource, MsgResponse> listener, String url, String... contents) {
        return DataRequest.createPostWithParams(url, contents);
    }

    /**
     * Path-first overloads are final and only reorder arguments into the listener-first methods,
     * so subclasses change request building by overriding those.
     */
    public final CacheableResource mapiGet(String path, RequestProgressListener<CacheableResource, MsgResponse> listener, CacheType cacheType) {
        if (PatchProxy.isSupport(new Object[]{path, listener, cacheType}, this, changeQuickRedirect, 9937873)) {
            return (CacheableResource) PatchProxy.accessDispatch(new Object[]{path, listener, cacheType}, this, changeQuickRedirect, 9937873);
        }
        return mapiGet(listener, path, cacheType);
    }

    /**
     * Same reordering as the GET overload; postBody is passed on unchanged as the name/value
     * varargs.
     */
    public final CacheableResource mapiPost(String path, RequestProgressListener<CacheableResource, MsgResponse> listener, String... postBody) {
        if (PatchProxy.isSupport(new Object[]{path, listener, postBody}, this, changeQuickRedirect, 118550)) {
            return (CacheableResource) PatchProxy.accessDispatch(new Object[]{path, listener, postBody}, this, changeQuickRedirect, 118550);
        }
        return mapiPost(listener, path, postBody);
    }

    public TitleBar getTitleBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10430237)) {
            return (TitleBar) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10430237);
        }
        // Needs a NovaActivity host, like setTitleButton.
        return ((NovaActivity) this.getActivity()).getTitleBar();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4796847)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4796847);
            return;
        }
        super.onPause();
        // The listener is removed from the same decor view's ViewTreeObserver it was added to in
        // onResume, then cleared so onResume registers a new one.
        if (scrollChangedListener != null) {
            this.getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
            scrollChangedListener = null;
        }
        if (mainHandler != null) {
            // Passing null drops every pending runnable, including a queued ScrollReporter report,
            // before the Handler is released.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10920088)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10920088);
            return;
        }
        super.onResume();
        if (mainHandler == null)
            mainHandler = new Handler(Looper.getMainLooper());

        // The Handler is ensured first because the reporter posts to it; the null check keeps
        // repeated resumes from adding a second listener.
        if (scrollChangedListener == null) {
            scrollChangedListener = new ScrollReporter();
            this.getActivity().getWindow().getDecorView().getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        }
    }

    public String getPageName() {
        return pageName;
    }

    /**
     * 弹出美化版的dialog
     */
    public void showBeautifulAlertDialog(String msg, final ClickCallback clickCallback) {
        if (PatchProxy.isSupport(new Object[]{msg, clickCallback}, this, changeQuickRedirect, 232092)) {
            PatchProxy.accessDispatch(new Object[]{msg, clickCallback}, this, changeQuickRedirect, 232092);
            return;
        }
        // Uses "确定" (OK) and "取消" (Cancel) as labels and no dismiss callback, so Cancel only
        // closes the dialog.
        showBeautifulAlertDialog(msg, "确定", "取消", clickCallback, null);
    }

    /**
     * 弹出美化版的dialog
     */
    public void showBeautifulAlertDialog(String msg, final String submit, final String cancel, final ClickCallback clickCallback, final ClickCallback dimissCallback) {
        if (PatchProxy.isSupport(new Object[]{msg, submit, cancel, clickCallback, dimissCallback}, this, changeQuickRedirect, 12633681)) {
            PatchProxy.accessDispatch(new Object[]{msg, submit, cancel, clickCallback, dimissCallback}, this, changeQuickRedirect, 12633681);
            return;
        }
        // Nothing is shown when the fragment is detached or its activity is finishing, and neither
        // callback ever runs.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Not cancelable, so back or outside taps cannot close it; only the two buttons dismiss
        // it.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setCancelable(false).create();
        // show() runs the dialog's own setup first; setting the window content after it makes the
        // custom layout the one displayed.
        dialog.show();
        DialogTracker.getInstance().showDialog(dialog);
        Window window = dialog.getWindow();
        window.setContentView(a.d(R.layout.alert_two_button_content_view));
        // The layout's status view is hidden so only the message and the two buttons show.
        window.findViewById(R.id.status).setVisibility(View.GONE);
        ((TextView) window.findViewById(R.id.title_text_view)).setText(msg);
        Button cancelButton = (Button) (window.findViewById(R.id.cancel));
        cancelButton.setText(cancel);
        // Each button dismisses first and then calls its callback, so a callback that opens
        // another dialog does not stack on this one.
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (null != dimissCallback) {
                    dimissCallback.onClick();
                }
            }
        });

        Button submitButton = (Button) (window.findViewById(R.id.submit));
        submitButton.setText(submit);
        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (null != clickCallback) {
                    clickCallback.onClick();
                }
            }
        });
    }

    /**
     * Argument-free callback run after a dialog button has dismissed the dialog.
     */
    public interface ClickCallback {
        void onClick();
    }

    /**
     * Reports scroll start and, 80ms after the last scroll event, scroll end to Metrics.
     */
    private class ScrollReporter implements ViewTreeObserver.OnScrollChangedListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Elapsed-time stamp of the first event in the current scroll burst.
         */
        public long lastScrollTime;
        public int scrollCount;
        /**
         * Built once and reused, so removeCallbacks in onScrollChanged can find and cancel the
         * pending report.
         */
        public Runnable reportRunnable;
        /**
         * True from the first event of a burst until reportRunnable runs.
         */
        public boolean scrolling;

        public ScrollReporter() {
            if (PatchProxy.isSupport(new Object[]{MerchantFragment.this}, this, changeQuickRedirect, 4074862)) {
                PatchProxy.accessDispatch(new Object[]{MerchantFragment.this}, this, changeQuickRedirect, 4074862);
                return;
            }
            scrollCount = 0;
            reportRunnable = new Runnable() {
                @Override
                public void run() {
                    // Clearing the flag makes the next scroll event count as the start of a new
                    // burst.
                    scrolling = false;
                    if (TimeUtil.elapsedTimeMillis() - lastScrollTime > 160 && scrollCount >= 5) {
                        Metrics.o().O(TAG);
                    } else if (TimeUtil.elapsedTimeMillis() - lastScrollTime > 80 && scrollCount > 2) {
                        Metrics.o().O(TAG);
                    } else {
                        Metrics.o().O(TAG);
                    }
                }
            };
            scrolling = false;
        }

        @Override
        public void onScrollChanged() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2043237)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2043237);
                return;
            }
            // Cancelling the pending report on each event means it runs only 80 ms after the last
            // one; events at 0, 50 and 100 ms give a single report at 180 ms.
            mainHandler.removeCallbacks(reportRunnable);
            // Only the first event of a burst records its time and makes the start call; later
            // events just push the report back.
            if (!scrolling) {
                scrolling = true;
                lastScrollTime = TimeUtil.elapsedTimeMillis();
                Metrics.o().N(TAG);
            }
            // Posted on the outer main-thread Handler, so the report runs on the UI thread.
            mainHandler.postDelayed(reportRunnable, 80L);
        }

    }
}
