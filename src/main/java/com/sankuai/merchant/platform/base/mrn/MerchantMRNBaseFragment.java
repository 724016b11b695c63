/*
 * Hosts an MRN React page inside a fragment. onCreateView stacks three views in a FrameLayout: the
 * React root view, an EmptyLayout overlay for loading and error states, and an optional skeleton
 * view. It also creates an MRNContainerDelegate pointed at the Uri stored under "mrn_arg" in the
 * arguments. Lifecycle callbacks are forwarded to that delegate, and the delegate calls back
 * through the MRNContainer methods here for bundle name, component name, launch options and view
 * switching. The delegate exists only from onCreateView until onDestroy, so every forwarding
 * method assumes it is called inside that window.
 */
package com.sankuai.merchant.platform.base.mrn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.MRNRootView;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.meituan.android.mrn.component.skeleton.MrnSkeletonDrawerView;
import com.meituan.android.mrn.container.MRNContainer;
import com.meituan.android.mrn.container.MRNContainerDelegate;
import com.meituan.android.mrn.engine.MRNEngine;
import com.meituan.android.mrn.utils.SkeletonViewUtils;
import com.meituan.android.mrn.utils.UiThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseFragment;
import com.sankuai.merchant.platform.fast.baseui.ui.EmptyLayout;
import com.sankuai.merchant.platform.utils.DebugLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MerchantMRNBaseFragment extends BaseFragment implements DefaultHardwareBackBtnHandler, PermissionAwareActivity, MRNContainer {
    /**
     * Static patch redirect shared by all instances; when it reports support for a method, the
     * PatchProxy check at the top of that method returns the redirect's result instead of running
     * the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "MerchantMRNBaseFragment";
    /**
     * Created in onCreateView; destroyed and set to null in onDestroy through clearViews.
     */
    private MRNContainerDelegate mrnDelegate;
    /**
     * Overlay stacked above rootView; applyShowType dereferences it without a null check.
     */
    private EmptyLayout emptyLayout;
    private MRNRootView rootView;
    private MrnSkeletonDrawerView skeletonView;
    /**
     * Weak so that a pending request does not keep the listener alive; once the listener is
     * collected, results are dropped.
     */
    private WeakReference<PermissionListener> permissionListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "4ca93eb1cea7997c483d1d1e55e8b625", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "4ca93eb1cea7997c483d1d1e55e8b625");
        }
        FragmentActivity fragmentActivity = getActivity();
        FrameLayout rootLayout = new FrameLayout(fragmentActivity);
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView = new MRNRootView(fragmentActivity);
        emptyLayout = createProgressView(fragmentActivity);
        // Guard for a patched createProgressView, because later code uses the overlay without
        // checking for null.
        if (emptyLayout == null) {
            throw new RuntimeException("progressView should not be null");
        }
        emptyLayout.setVisibility(View.VISIBLE);
        // FrameLayout draws later children on top, so this order puts the overlay above the React
        // root view. The skeleton, added last, covers both.
        rootLayout.addView(rootView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.addView(emptyLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // If the view is built again while a delegate still exists, the old delegate is destroyed
        // before it is replaced.
        if (mrnDelegate != null) {
            mrnDelegate.onDestroy();
        }
        mrnDelegate = createDelegate();
        // The Uri is null when the arguments are missing or lack "mrn_arg".
        mrnDelegate.setUri(getMrnUri());
        // The skeleton comes from the delegate's scene config and is added only when one is
        // produced.
        skeletonView = SkeletonViewUtils.createSkeletonView(getContext(), mrnDelegate.getSceneConfig());
        if (skeletonView != null) {
            rootLayout.addView(skeletonView);
        }
        return rootLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "44667028788c7289fb30d3953d027aed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "44667028788c7289fb30d3953d027aed");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Depends on the delegate created in onCreateView and passes the saved state on to it.
        mrnDelegate.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "401d66790ee6af9fc05024ad98433239", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "401d66790ee6af9fc05024ad98433239");
            return;
        }
        super.onResume();
        // Each forwarding callback calls super first and then the delegate.
        mrnDelegate.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "aacad10b5116e19ef0fae7df3d6751be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "aacad10b5116e19ef0fae7df3d6751be");
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        this.mrnDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5ec276ebf8765fd7c0a904b37a9184f4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5ec276ebf8765fd7c0a904b37a9184f4");
            return;
        }
        super.onPause();
        mrnDelegate.onPause();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ec7f588649c678bf0d38052e6dfee673", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ec7f588649c678bf0d38052e6dfee673");
            return;
        }
        super.onStop();
        mrnDelegate.onStop();
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5c23401002db5cf93f426b60bae434b1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5c23401002db5cf93f426b60bae434b1");
            return;
        }
        // The delegate is not torn down here; it lives until onDestroy, or until onCreateView
        // replaces it.
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "71edf4bb7eb94ccd78134f30d7c39d4f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "71edf4bb7eb94ccd78134f30d7c39d4f");
            return;
        }
        super.onDestroy();
        // The delegate must be destroyed before clearViews sets the field to null, or this call
        // would have nothing to act on.
        mrnDelegate.onDestroy();
        clearViews();
    }

    private void clearViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ecd199628334ecd6f8f352589d7dbed6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ecd199628334ecd6f8f352589d7dbed6");
            return;
        }
        // Only the React children are removed; the rootView reference itself is kept.
        if (rootView != null && rootView.getChildCount() > 0) {
            rootView.removeAllViews();
        }
        // After this point, getReactInstanceManager, getJSBundleName, getMainComponentName and
        // every lifecycle forward would dereference a null delegate.
        emptyLayout = null;
        skeletonView = null;
        mrnDelegate = null;
    }

    @Override
    public void onLowMemory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7aa636c841100f22f6492343bc2b91d0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7aa636c841100f22f6492343bc2b91d0");
            return;
        }
        super.onLowMemory();
        mrnDelegate.onLowMemory();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The boolean is boxed as a Byte, 1 for hidden and 0 for shown, for the patch dispatch.
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ececd3c27cc9ef37a68142cb1359acd5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ececd3c27cc9ef37a68142cb1359acd5");
            return;
        }
        super.onHiddenChanged(hidden);
        // A hidden fragment calls onHide and a shown fragment calls onShow, which keeps the
        // delegate in step with tab or fragment switching.
        if (hidden) {
            mrnDelegate.onHide();
        } else {
            mrnDelegate.onShow();
        }
    }

    /*-------------------------------创建代理-----------------------*/
    private MRNContainerDelegate createDelegate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5014531e22bdeb6ff342beed6df8cfcc", 4611686018427387904L)) {
            return (MRNContainerDelegate) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5014531e22bdeb6ff342beed6df8cfcc");
        } else {
            // The delegate gets the host activity and this fragment as its container. Its
            // callbacks come back through the MRNContainer methods of this fragment.
            return new MRNContainerDelegate(getActivity(), this);
        }

    }

    /*-----------------------UI相关-------------------------*/
    private EmptyLayout createProgressView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "40011fc202a167f2af0bd06888f35f2c", 4611686018427387904L)) {
            return (EmptyLayout) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "40011fc202a167f2af0bd06888f35f2c");
        }
        return new EmptyLayout(context);
    }

    /**
     * Builds the parameters to emit: the arguments plus the current root view tag and engine id.
     * Example: arguments {"shopId":5} with root tag 11 give {"shopId":5, "rootTag":11,
     * "engineId":...}. Any Throwable is logged and gives null, which also covers getEngine after
     * onDestroy has set the delegate to null.
     */
    public WritableMap getEmitParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5a69ac841e66ec742925b7ffc6c794f4", 4611686018427387904L)) {
            return (WritableMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5a69ac841e66ec742925b7ffc6c794f4");
        }
        try {
            Bundle bundle = getArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }

            // When arguments exist, this writes into the fragment's own bundle, and the live root
            // tag and engine id replace older ones on every call. A fresh bundle is used only when
            // there are no arguments.
            if (rootView != null) {
                bundle.putInt("rootTag", rootView.getRootViewTag());
            }

            if (this.getEngine() != null) {
                bundle.putString("engineId", this.getEngine().getEngineId());
            }

            return Arguments.fromBundle(bundle);
        } catch (Throwable throwable) {
            DebugLog.logError(throwable, "getEmitParams");
        }
        return null;
    }

    public ReactInstanceManager getReactInstanceManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f9e842d1bb7fb6e259c2828741ef7c9e", 4611686018427387904L)) {
            return (ReactInstanceManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f9e842d1bb7fb6e259c2828741ef7c9e");
        }
        // Direct dereference, so this is valid only while the delegate exists.
        return mrnDelegate.getReactInstanceManager();
    }

    private MRNEngine getEngine() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fba98c87247738bf815e9fb65b03d2e4", 4611686018427387904L)) {
            return (MRNEngine) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fba98c87247738bf815e9fb65b03d2e4");
        }
        return mrnDelegate.getEngine();
    }

    public Uri getMrnUri() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d910999bb84c973cd0e4eabc2742c918", 4611686018427387904L)) {
            return (Uri) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d910999bb84c973cd0e4eabc2742c918");
        }
        // Reads the Parcelable under "mrn_arg" and casts it to Uri. The result is null when there
        // are no arguments or the key is absent; a Parcelable of another type here would fail the
        // cast.
        return getArguments() != null && getArguments().getParcelable("mrn_arg") != null ?
                (Uri) getArguments().getParcelable("mrn_arg") : null;
    }

    @Override
    public ReactRootView getReactRootView() {
        // Null before onCreateView has run.
        return rootView;
    }

    @Override
    public String getJSBundleName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8f1b472b9a213438ab9c89f95bcd8fd4", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8f1b472b9a213438ab9c89f95bcd8fd4");
        }
        // Gives an empty string instead of null when the delegate has no scene config.
        return mrnDelegate.getSceneConfig() == null ? "" : mrnDelegate.getSceneConfig().getBundleName();
    }

    @Override
    public String getMainComponentName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cd13db8d77b7062f07f5ece2e253c882", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cd13db8d77b7062f07f5ece2e253c882");
        }
        return mrnDelegate.getSceneConfig() == null ? "" : mrnDelegate.getSceneConfig().getComponentName();
    }

    @Override
    public Bundle getLaunchOptions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3ffbfcb485b2128b676bb66943dd7a5e", 4611686018427387904L)) {
            return (Bundle) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3ffbfcb485b2128b676bb66943dd7a5e");
        } else {
            // getMrnUri reads from the arguments, so this condition holds exactly when there are
            // no arguments.
            if (getArguments() == null && getMrnUri() == null) {
                return null;
            }
            Bundle bundle = new Bundle();
            if (getArguments() != null) {
                // Copies only Integer, Double, Float, Long, String, Short and Boolean values;
                // every other type, including the Uri under "mrn_arg", is dropped. Float and Long
                // become doubles and Short becomes int. For example, Long 5 becomes 5.0, and longs
                // beyond 2^53 lose precision.
                for (String key : getArguments().keySet()) {
                    Object value = getArguments().get(key);
                    if (value != null) {
                        if (value instanceof Integer) {
                            bundle.putInt(key, ((Integer) value).intValue());
                        } else if (value instanceof Double) {
                            bundle.putDouble(key, ((Double) value).doubleValue());
                        } else if (value instanceof Float) {
                            bundle.putDouble(key, ((Float) value).floatValue());
                        } else if (value instanceof Long) {
                            bundle.putDouble(key, (double) ((Long) value).longValue());
                        } else if (value instanceof String) {
                            bundle.putString(key, (String) value);
                        } else if (value instanceof Short) {
                            bundle.putInt(key, (int) ((Short) value).shortValue());
                        } else if (value instanceof Boolean) {
                            bundle.putBoolean(key, ((Boolean) value).booleanValue());
                        }
                    }
                }
            }
            // Query parameters are written after the arguments, as strings, so they override
            // arguments with the same name. For example, argument "id"=3 with query "id=7" gives
            // "id"="7". A repeated name keeps only its first value, as getQueryParameter does.
            Uri uri = getMrnUri();
            if (uri != null && uri.getQueryParameterNames() != null) {
                for (String key : uri.getQueryParameterNames()) {
                    bundle.putString(key, uri.getQueryParameter(key));
                }
            }
            return bundle;
        }
    }

    @Override
    public void showLoadingView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c41435b5755cc345ec009e5f5fb91f52", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c41435b5755cc345ec009e5f5fb91f52");
            return;
        }
        // Each show method passes a fixed type code to the EmptyLayout through switchView.
        switchView(2);
    }

    @Override
    public void showErrorView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9f89ec848e8de62be616bf1ce1449c26", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9f89ec848e8de62be616bf1ce1449c26");
            return;
        }
        switchView(7);
    }

    @Override
    public void showRootView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bcf62b48c4e0843267d42c864f36f5ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bcf62b48c4e0843267d42c864f36f5ed");
            return;
        }
        switchView(0);
    }

    private void switchView(int showType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(showType)}, this, changeQuickRedirect, false, "fce27b47443f894431ad40554c251d3a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(showType)}, this, changeQuickRedirect, false, "fce27b47443f894431ad40554c251d3a");
            return;
        }
        // Callers may be on any thread; the change is posted to the UI thread. This relies on
        // emptyLayout still being set when the runnable runs, that is, before clearViews.
        UiThreadUtils.runOnUiThread(() -> applyShowType(showType));
    }

    private void applyShowType(int showType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(showType)}, this, changeQuickRedirect, false, "fce36111d9d6930ad153b2d507c0bcd5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(showType)}, this, changeQuickRedirect, false, "fce36111d9d6930ad153b2d507c0bcd5");
            return;
        }
        emptyLayout.setShowType(showType);
        // Each switch hides the action button and the subtitle, so none of the three states shows
        // them.
        emptyLayout.showActionButton(false);
        emptyLayout.showSubTitle(false);
    }

    @Override
    public List<ReactPackage> getRegistPackages() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f7142581df877522298c82c763c87247", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f7142581df877522298c82c763c87247");
        }
        // Returns a new empty list, so this fragment adds no packages of its own, unlike
        // MerchantMRNBaseActivity.
        return new ArrayList<>();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "abc783e33881c1cf06f7d8e9c061ad07", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "abc783e33881c1cf06f7d8e9c061ad07");
            return;
        }
        // Used when React does not consume back; it finishes the host activity, and does nothing
        // if the fragment is detached or the activity is already finishing.
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    public void requestPermissions(String[] strings, int i, PermissionListener listener) {
        if (PatchProxy.isSupport(new Object[]{strings, new Integer(i), listener}, this, changeQuickRedirect, false, "d8be6431a35c061160015728e424559a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{strings, new Integer(i), listener}, this, changeQuickRedirect, false, "d8be6431a35c061160015728e424559a");
            return;
        }
        // Only the latest listener is kept, replacing any earlier pending one. The request is made
        // on the host activity rather than through the fragment.
        this.permissionListener = new WeakReference<>(listener);
        ActivityCompat.requestPermissions(getActivity(), strings, i);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "0a34e33d3c3064ef15446a4080a289e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "0a34e33d3c3064ef15446a4080a289e1");
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result reaching this method is forwarded, whatever its requestCode, as long as the
        // listener is still reachable. The reference is kept after the result is delivered.
        if (this.permissionListener != null && this.permissionListener.get() != null) {
            this.permissionListener.get().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public DefaultHardwareBackBtnHandler getDefaultHardwareBackBtnHandler() {
        // This fragment is its own fallback back handler, which ends in
        // invokeDefaultOnBackPressed.
        return this;
    }

    @Override
    public boolean renderApplicationImmediately() {
        // The React application is rendered at once instead of being deferred.
        return true;
    }

    @Override
    public long unmountReactApplicationDelayMillisWhenHidden() {
        return 0;
    }

    @Override
    public boolean unmountReactApplicationWhenHidden() {
        // The React application stays mounted while the fragment is hidden.
        return false;
    }
}
