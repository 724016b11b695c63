/*
 * Provides an abstract fragment that frames a subclass-supplied JS container under a default title
 * bar and ties both to a WebTitleBarController. onCreate builds and registers the controller, a
 * TitansUIManager and the title bar layout params, and onCreateView inflates the shell layout.
 * onViewCreated then fills the stub with the subclass layout, inserts the title bar and wires the
 * controller to them. Activity results and destruction are forwarded to the controller as a
 * WebJsHost. onViewCreated uses the controller, manager and params without null checks, so
 * onCreate must run first, which the fragment lifecycle ensures.
 */
package com.dianping.bridge.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.dianping.titans.ui.TitansUIManager;
import com.dianping.titans.widget.BaseTitleBar;
import com.dianping.titans.widget.DefaultTitleBar;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.ActivityTrace;
import unnamed.WebJsHost;
import unnamed.WebTitleBarController;

public abstract class HybridFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    public BaseTitleBar mDefaultTitleBar;
    public TitansUIManager mDefaultTitansUIManager;
    public LinearLayout mPageContainer;
    public View mRootView;
    public ViewGroup.LayoutParams mTitleParams;

    /**
     * Set in onViewCreated to the view found by getConcreteJsContainerId inside the inflated stub
     * layout; it is null before that.
     */
    public ViewGroup mConcreteJsContainer;
    /**
     * Refers to the same instance as mDefaultTitleBar once the view is created.
     */
    public BaseTitleBar mLayTitle;
    /**
     * Created in onCreate and null until then, which is why goBack, onActivityResult and onDestroy
     * check it.
     */
    public WebTitleBarController hybridJsHost;

    /**
     * Id of a view inside the layout from getJsContainerLayoutId; it is looked up only after the
     * stub is inflated.
     */
    public abstract int getConcreteJsContainerId();

    /**
     * Layout resource that replaces the hybrid_js_container_stub ViewStub in onViewCreated.
     */
    public abstract int getJsContainerLayoutId();

    /**
     * Back navigation is delegated to the controller's title bar left-click handling; before
     * onCreate this method does nothing.
     */
    public void goBack() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HybridFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8521728)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8521728);
        } else if (this.hybridJsHost != null) {
            this.hybridJsHost.performTitleBarLeftClick();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityTrace.fragmentResultBegin();
        Object[] objArr = {new Integer(requestCode), new Integer(resultCode), data};
        ChangeQuickRedirect changeQuickRedirect = HybridFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2409839)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2409839);
            ActivityTrace.fragmentResultEnd();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (this.hybridJsHost != null) {
            ((WebJsHost) this.hybridJsHost).dispatchActivityResult(requestCode, resultCode, data);
        }
        ActivityTrace.fragmentResultEnd();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = HybridFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3617589)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3617589);
            return;
        }
        super.onCreate(savedInstanceState);
        this.hybridJsHost = new WebTitleBarController(getActivity());
        this.hybridJsHost.registerHost();
        this.mDefaultTitansUIManager = new TitansUIManager();
        // The height comes from the titlebar_height dimension.
        this.mTitleParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getActivity().getResources().getDimensionPixelSize(R.dimen.titlebar_height));
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HybridFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15411386)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15411386);
            return;
        }
        super.onDestroy();
        if (this.mPageContainer != null) {
            this.mPageContainer.removeAllViews();
        }
        if (this.hybridJsHost != null) {
            ((WebJsHost) this.hybridJsHost).dispatchDestroy();
            this.hybridJsHost.unregisterHost();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {view, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = HybridFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9286200)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9286200);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Runs before setUIManager below, so the manager already has its background when it is
        // handed to the controller.
        initUIManager();
        this.mPageContainer = (LinearLayout) view.findViewById(R.id.hybrid_page_container);
        // Subclasses supply the concrete JS container layout through the stub
        ViewStub mContainerStub = (ViewStub) view.findViewById(R.id.hybrid_js_container_stub);
        mContainerStub.setLayoutResource(getJsContainerLayoutId());
        // The stub must be inflated before the findViewById below, because the concrete container
        // id exists only in the inflated layout.
        mContainerStub.inflate();
        this.mConcreteJsContainer = (ViewGroup) view.findViewById(getConcreteJsContainerId());
        this.mDefaultTitleBar = createDefaultTitleBar();
        this.mLayTitle = this.mDefaultTitleBar;
        // Index 0 makes the title bar the first child of the page container, sized by mTitleParams
        // from onCreate.
        this.mPageContainer.addView(this.mLayTitle, 0, this.mTitleParams);
        this.hybridJsHost.setTitleBar(this.mLayTitle);
        this.hybridJsHost.setUIManager(this.mDefaultTitansUIManager);
        this.hybridJsHost.setLayWeb(this.mPageContainer);
        // Called only after the title bar, UI manager and container have all been set on the
        // controller.
        this.hybridJsHost.refreshTitleBar((Boolean) false);
    }

    /**
     * Subclasses can override this to supply another title bar; the default is a DefaultTitleBar
     * on the fragment's context.
     */
    public BaseTitleBar createDefaultTitleBar() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HybridFragment.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15463480) ? (BaseTitleBar) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15463480) : new DefaultTitleBar(getContext());
    }

    public WebTitleBarController getCnbJsHost() {
        return this.hybridJsHost;
    }

    public ViewGroup getConcreteJsContainer() {
        return this.mConcreteJsContainer;
    }

    public void initUIManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HybridFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16064115)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16064115);
        } else {
            // ColorDrawable(-1) is opaque white, because -1 is 0xFFFFFFFF as an ARGB color.
            this.mDefaultTitansUIManager.setBackgoundDrawable(new ColorDrawable(-1));
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {inflater, container, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = HybridFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10559471)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10559471);
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        this.mRootView = inflater.inflate(Paladin.d(R.layout.layout_fragment_hybrid), container, false);
        return this.mRootView;
    }
}
