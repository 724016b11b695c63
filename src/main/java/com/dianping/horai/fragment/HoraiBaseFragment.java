/*
 * Base screen fragment that wraps each subclass's content in a shared layout with an action-bar
 * slot. It also offers helpers for progress dialogs, toasts, finishing the host activity, running
 * code on the main thread and aborting requests. onCreateView and onViewCreated are final: the
 * layout is built here, the subclass view comes from onBaseCreateView into the content container,
 * and then onBaseViewCreated and initActionBar run in that order. Each action-bar builder clears
 * and refills the same container, so the last call wins. Requests registered with
 * addAutoAbortRequest are collected in a list and aborted in onDestroy.
 */
package com.dianping.horai.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianping.dataservice.mapi.MApiRequest;
import com.dianping.dataservice.mapi.MApiService;
import com.dianping.horai.common.R;
import com.dianping.horai.initapplication.HoraiInitApp;
import com.dianping.horai.utils.DeviceUtils;
import com.dianping.horai.utils.RequestExecutor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.ui.widget.a;
import com.sankuai.merchant.aspectj.ClickAspect;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class HoraiBaseFragment extends Fragment {

    /**
     * This static hook is shared by all instances. Each guarded method tries PatchProxy first and
     * skips its own body when the call is taken.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onCreateView and used by every bar builder without a null check, so those builders
     * must run after onCreateView, as initActionBar does.
     */
    protected ViewGroup actionBarContainer;
    /**
     * Created by the first showProgressDialog and then reused, including after onStop has
     * dismissed it.
     */
    private ProgressDialog mDialog;
    /**
     * Filled only by addAutoAbortRequest and read in onDestroy; this code never clears it.
     */
    private List<MApiRequest<Object>> requestList;
    private Handler mUiHandler;
    private ViewGroup fragmentContainer;
    /**
     * mainContainer is the root handed to the framework. fragment is the subclass's own view
     * inside fragmentContainer, and that inner view is what onBaseViewCreated receives.
     */
    private View mainContainer;
    private View fragment;

    public HoraiBaseFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "ee2bb2953a5a48cc4e4bb3a734910f7a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "ee2bb2953a5a48cc4e4bb3a734910f7a");
            return;
        }
        // The list is created here, so requests can be registered even before the view exists.
        this.requestList = new ArrayList<>();
    }

    /**
     * Runs from onViewCreated after onBaseViewCreated, when actionBarContainer is already set, so
     * the bar builders can be called from it.
     */
    public abstract void initActionBar();

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        Object[] objArr = {layoutInflater, viewGroup, bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "27c5b92c8740a3e2850554855eb7eacf", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, redirect, false, "27c5b92c8740a3e2850554855eb7eacf");
        }
        // attachToRoot is false because the framework attaches the returned root itself.
        this.mainContainer = layoutInflater.inflate(R.layout.base_settings_layout, viewGroup, false);
        this.fragmentContainer = (ViewGroup) this.mainContainer.findViewById(R.id.fragmentContainer);
        this.actionBarContainer = (ViewGroup) this.mainContainer.findViewById(R.id.actionBar);
        // The subclass gets fragmentContainer as a parent for layout params but must not attach
        // its view to it. addView below throws if the view already has a parent, and it also
        // throws on a null return.
        this.fragment = onBaseCreateView(layoutInflater, this.fragmentContainer, bundle);
        this.fragmentContainer.addView(this.fragment);
        return this.mainContainer;
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle bundle) {
        Object[] objArr = {view, bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "99506a4a23af6d3e3c8b61b41a1e461b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "99506a4a23af6d3e3c8b61b41a1e461b");
            return;
        }
        // The subclass initialises its content first and the action bar is built second, both
        // after the base class has run.
        super.onViewCreated(view, bundle);
        onBaseViewCreated(this.fragment, bundle);
        initActionBar();
    }

    /**
     * Optional hook, empty by default. It receives the subclass view from onBaseCreateView, not
     * the wrapping layout.
     */
    public void onBaseViewCreated(View view, @Nullable Bundle bundle) {

    }

    public abstract View onBaseCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle);

    /**
     * A device check picks the bar style: a centred title when DeviceUtils.useCenterActionBar() is
     * true, otherwise the custom bar with its menu button. Neither style gets a right-side view
     * from here.
     */
    public void addActionBar(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "a7dea7475469392edc11a828a381091d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "a7dea7475469392edc11a828a381091d");
        } else if (DeviceUtils.useCenterActionBar()) {
            addCenterActionBar(str);
        } else {
            addCustomActionbar(str);
        }
    }

    public void addCenterActionBar(String str, View view) {
        Object[] objArr = {str, view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "0f6ea9952741a1acb1077bb3c8bcbe70", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "0f6ea9952741a1acb1077bb3c8bcbe70");
            return;
        }
        // Old views are removed first so each call replaces the bar instead of
        // stacking a second one.
        this.actionBarContainer.setVisibility(View.VISIBLE);
        this.actionBarContainer.removeAllViews();
        // inflate with a root attaches the layout and returns the container itself, so the lookups
        // below search the whole bar. A null title keeps the layout's own text, and a passed view
        // must not already have a parent, or addView throws.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.actionbar_center_layout, this.actionBarContainer);
        if (str != null) {
            ((TextView) inflate.findViewById(R.id.titleTextView)).setText(str);
        }
        if (view != null) {
            ((ViewGroup) inflate.findViewById(R.id.right_container)).addView(view);
        }
    }

    public void addCenterActionBar(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "0108b20b9d37cacaaa9f734b4b673255", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "0108b20b9d37cacaaa9f734b4b673255");
            return;
        }
        addCenterActionBar(str, (View) null);
    }

    /**
     * The save listener is set as given, so null leaves save with no click handler, while a null
     * cancelListener hides the cancel button instead.
     */
    public void addOperatorActionBar(String str, View.OnClickListener saveListener, View.OnClickListener cancelListener) {
        Object[] objArr = {str, saveListener, cancelListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "48faf1e656e42c2806d7cfc084f08826", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "48faf1e656e42c2806d7cfc084f08826");
            return;
        }
        this.actionBarContainer.setVisibility(View.VISIBLE);
        this.actionBarContainer.removeAllViews();
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.actionbar_operate_layout, this.actionBarContainer);
        if (str != null) {
            ((TextView) inflate.findViewById(R.id.titleTextView)).setText(str);
        }
        if (cancelListener == null) {
            // The hidden button still takes up its space in the layout.
            inflate.findViewById(R.id.cancelBtn).setVisibility(View.INVISIBLE);
        } else {
            inflate.findViewById(R.id.cancelBtn).setOnClickListener(cancelListener);
        }
        inflate.findViewById(R.id.saveBtn).setOnClickListener(saveListener);
    }

    public void addCustomActionbar(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "9c742bc9d6a0e341c1eb82b8138c1439", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "9c742bc9d6a0e341c1eb82b8138c1439");
            return;
        }
        addCustomActionbar(str, (View) null);
    }

    public void addCustomActionbar(String str, View view) {
        Object[] objArr = {str, view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "19517a1db679348a8c39f1c3936a2e72", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "19517a1db679348a8c39f1c3936a2e72");
            return;
        }
        this.actionBarContainer.setVisibility(View.VISIBLE);
        this.actionBarContainer.removeAllViews();
        View inflate;
        // A non-zero layout id from HoraiInitApp overrides the built-in layout, and zero means
        // none was supplied. Either layout needs the ids that confirmCustomBar looks up.
        if (HoraiInitApp.getInstance().getCommonActionBar() != 0) {
            inflate = LayoutInflater.from(getContext()).inflate(HoraiInitApp.getInstance().getCommonActionBar(), this.actionBarContainer);
        } else {
            inflate = LayoutInflater.from(getContext()).inflate(R.layout.base_settings_actionbar, this.actionBarContainer);
        }
        confirmCustomBar(inflate, str, view);
    }

    /**
     * Fills a bar already attached to the container with a title, an optional right view, a menu
     * button that finishes the activity, and a back button that does nothing. All steps share one
     * try, so a missing id throws a NullPointerException that is swallowed and skips every later
     * step. For example, a layout without right_container keeps its title but gets no menu handler
     * when a right view is passed. A null view is a no-op.
     */
    public void confirmCustomBar(View view, String str, View rightView) {
        Object[] objArr = {view, str, rightView};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "e89cf6b3cc940f73aa2d9a68194eb7d3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "e89cf6b3cc940f73aa2d9a68194eb7d3");
        } else if (view != null) {
            try {
                if (str != null) {
                    ((TextView) view.findViewById(R.id.titleTextView)).setText(str);
                }
                if (rightView != null) {
                    ((ViewGroup) view.findViewById(R.id.right_container)).addView(rightView);
                }
                view.findViewById(R.id.menuButtonContainer).setOnClickListener(new View.OnClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;
                    private static JoinPoint.StaticPart ajc$tjp_0 = null;

                    static {
                        ajc$preClinit();
                    }

                    @Override
                    public void onClick(View view) {
                        try {
                            Object[] objArr = {view};
                            ChangeQuickRedirect redirect = changeQuickRedirect;
                            if (PatchProxy.isSupport(objArr, this, redirect, false, "aeffe93f55a823bc0dfc057c83f72b6c", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(objArr, this, redirect, false, "aeffe93f55a823bc0dfc057c83f72b6c");
                                return;
                            }
                            // AspectJ click hook woven in before the handler body
                            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                            ClickAspect.aspectOf().onViewClick(joinPoint, view);
                            // The click ends the whole host activity, and only while the fragment
                            // is attached.
                            HoraiBaseFragment.this.callFinish();
                        } catch (Throwable th) {
                            // Any Throwable, checked ones included, leaves through rethrow$
                            // unchanged rather than wrapped.
                            throw rethrow$(th);
                        }
                    }

                    // T is inferred as RuntimeException at the call site, so a checked Throwable
                    // can be rethrown without a throws clause. The cast is unchecked and never
                    // fails at run time.
                    private <T extends Throwable> RuntimeException rethrow$(Throwable th) throws T {
                        throw (T) th;
                    }

                    // Runs once from the static initializer to build the join-point data that
                    // onClick passes to ClickAspect.
                    private static void ajc$preClinit() {
                        Factory factory = new org.aspectj.runtime.reflect.Factory("HoraiBaseFragment.java", HoraiBaseFragment.class);
                        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dianping.horai.fragment.HoraiBaseFragment$1", "android.view.View", "v", "", "void"), 134);
                    }
                });
                // setOnClickListener marks a view clickable even when given null, so clickability
                // is switched off afterwards to leave the back button unresponsive.
                view.findViewById(R.id.backBtn).setOnClickListener(null);
                view.findViewById(R.id.backBtn).setClickable(false);
            } catch (Exception ignored) {
            }
        }
    }

    public void showProgressDialog(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "e84d8fa101c0588e446caa8a4bd46315", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "e84d8fa101c0588e446caa8a4bd46315");
            return;
        }
        // Null or empty text falls back to a built-in default message.
        if (TextUtils.isEmpty(str)) {
            str = "载入中...";
        }
        // Dismissing first means each call restarts the dialog with the new message. The dismiss
        // only happens while the fragment is attached.
        dismissProgressDialog();
        if (this.mDialog == null) {
            this.mDialog = new ProgressDialog(getActivity());
            // Only cancelling by an outside touch is turned off; a Dialog stays cancelable by the
            // back key by default.
            this.mDialog.setCanceledOnTouchOutside(false);
        }
        this.mDialog.setMessage(str);
        // A failure to show is swallowed and leaves the dialog hidden.
        try {
            this.mDialog.show();
        } catch (Exception ignored) {
        }
    }

    public void dismissProgressDialog() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "508db0810cdd77b86a9d324a51a0fac8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "508db0810cdd77b86a9d324a51a0fac8");
        } else if (this.mDialog != null && getActivity() != null && isAdded()) {
            try {
                this.mDialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onStop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "b55780b8faba7dcd8eedfd34797b41c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "b55780b8faba7dcd8eedfd34797b41c1");
            return;
        }
        super.onStop();
        // Unlike dismissProgressDialog, this also checks isShowing and does not catch errors.
        // mDialog is kept, so a later showProgressDialog reuses it.
        if (this.mDialog != null && getActivity() != null && isAdded() && this.mDialog.isShowing()) {
            this.mDialog.dismiss();
        }
    }

    public void shortToast(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "8b000a75cf8cf89dede298a64e90fd17", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "8b000a75cf8cf89dede298a64e90fd17");
        } else if (!TextUtils.isEmpty(str)) {
            try {
                new a(getActivity(), str, -1).a();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void callFinish() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "0cb5afa305b237fce3ad77d18a1c2210", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "0cb5afa305b237fce3ad77d18a1c2210");
        } else if (isAdded() && getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "f6db889663f4a9c26b9d0f52ea80fc13", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "f6db889663f4a9c26b9d0f52ea80fc13");
            return;
        }
        // Each registered request is aborted through the shared service. A failed abort is printed
        // and the loop goes on with the rest.
        super.onDestroy();
        MApiService service = RequestExecutor.getService();
        for (Object obj : this.requestList) {
            try {
                service.abort((MApiRequest) obj, null, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void addAutoAbortRequest(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "b9c89e913e980022cb3f832a2e82adfd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "b9c89e913e980022cb3f832a2e82adfd");
        } else if (obj instanceof MApiRequest) {
            try {
                this.requestList.add((MApiRequest) obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private Handler getUIHandler() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "5424d60092a7c3c4240d68ac46c6ba94", 4611686018427387904L)) {
            return (Handler) PatchProxy.accessDispatch(objArr, this, redirect, false, "5424d60092a7c3c4240d68ac46c6ba94");
        }
        // Created on first use and cached. It always targets the main looper, whatever thread asks
        // for it.
        if (this.mUiHandler == null) {
            this.mUiHandler = new Handler(Looper.getMainLooper());
        }
        return this.mUiHandler;
    }

    public void runOnUIThread(Runnable runnable) {
        Object[] objArr = {runnable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "3771a28ecb68fc0413a283dcd7430aac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "3771a28ecb68fc0413a283dcd7430aac");
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            getUIHandler().post(runnable);
        }
    }

    /**
     * The root view from onCreateView; fails when asked before it exists or after it is gone.
     */
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }
}
