/*
 * Wraps each settle screen in a shared page frame. setContentView inflates a fixed base layout and
 * looks up its title, loading view, scrollable content area, back button and customer-service
 * view. It then inflates the subclass layout into the scroll view and calls findView and
 * initBaseView, in that order. The helpers setTitle, addViewToBaseContentView, changeStatus and
 * getView all use the frame fields, which are assigned only in setContentView, so that call must
 * run first. getUri exposes the data Uri of the launching intent.
 */
package com.sankuai.merchant.business.selfsettled;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.coremodule.tools.intent.IntentHelper;
import com.sankuai.merchant.coremodule.ui.customer.CustomServiceView;
import com.sankuai.merchant.coremodule.ui.widget.LoadView;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;

public abstract class SettleBaseUriActivity extends BaseActivity {
    /**
     * Page states that changeStatus accepts; its switch ignores any other value.
     */
    public static final int PAGE_STATUS_LOADING = 1;
    public static final int PAGE_STATUS_SUCCESS = 2;
    public static final int PAGE_STATUS_FAIL = 3;
    /**
     * In each guarded method, if this is non-null and PatchProxy.isSupport accepts the method's
     * id, the arguments go to PatchProxy and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView mSettleBaseTitle;
    private LoadView mLoadView;
    protected ScrollView mSettleBaseContentView;
    private ImageView mSelfSettleBack;
    private CustomServiceView mServiceView;

    /**
     * Writes into the title view found in setContentView, so calling it before that dereferences a
     * null field.
     */
    protected void setTitle(String title) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, 18374)) {
            PatchProxy.accessDispatchVoid(new Object[]{title}, this, changeQuickRedirect, false, 18374);
        } else {
            mSettleBaseTitle.setText(title);
        }
    }

    // Wraps the given layout into the shared settle page frame (title, back button, loading view, service entry).
    @Override
    public void setContentView(int layoutResID) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{layoutResID}, this, changeQuickRedirect, false, 18375)) {
            PatchProxy.accessDispatchVoid(new Object[]{layoutResID}, this, changeQuickRedirect, false, 18375);
        } else {
            // The base frame is inflated in place of the requested layout, so its views exist
            // before the requested layout is placed inside the content scroll view.
            super.setContentView(R.layout.settle_qulification_base_activity);
            mSettleBaseTitle = (TextView) findViewById(com.dianping.titans.R.id.title);
            mLoadView = (LoadView) findViewById(R.id.content_overview_load);
            mSettleBaseContentView = (ScrollView) findViewById(R.id.content_view_base_activity);
            mSelfSettleBack = (ImageView) findViewById(R.id.selfsettle_back);
            mSelfSettleBack.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 18253)) {
                        PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 18253);
                    } else {
                        // The back arrow leaves the page through IntentHelper.goBack rather than
                        // through the activity's default back handling.
                        IntentHelper.goBack(SettleBaseUriActivity.this, false);
                    }
                }
            });

            // A layoutResID of 0 or below leaves the content area empty; a subclass can fill it
            // later through addViewToBaseContentView. A positive id is inflated and attached
            // directly to the scroll view.
            if (layoutResID > 0) {
                getLayoutInflater().inflate(layoutResID, mSettleBaseContentView);
            }

            mServiceView = (CustomServiceView) findViewById(com.sankuai.merchant.home.R.id.custom_service);
            mServiceView.setServiceUrl("https://service.example/csCenter/index/SHOP_APP/store/settle-enter");
            // The hooks run only after every frame view and the service view are bound, so
            // subclasses can look up views inside the inflated content.
            findView();
            initBaseView();
        }
    }


    protected abstract void findView();

    protected abstract void initBaseView();

    protected Uri getUri() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18376)) {
            return (Uri) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18376);
        }
        // Returns the data Uri of the intent that started the activity; it is null when that
        // intent carried no data.
        return getIntent().getData();
    }

    protected void addViewToBaseContentView(int childresource) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{childresource}, this, changeQuickRedirect, false, 18377)) {
            PatchProxy.accessDispatchVoid(new Object[]{childresource}, this, changeQuickRedirect, false, 18377);
        } else {
            // Inflating with attachToRoot false applies the scroll view's layout params, and the
            // next line then adds the view explicitly.
            View view = getLayoutInflater().inflate(childresource, mSettleBaseContentView, false);
            mSettleBaseContentView.addView(view);
        }
    }

    protected void changeStatus(int pageStatus, String msg) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{pageStatus, msg}, this, changeQuickRedirect, false, 18378)) {
            PatchProxy.accessDispatchVoid(new Object[]{pageStatus, msg}, this, changeQuickRedirect, false, 18378);
        } else {
            // LOADING shows the load view over the content. SUCCESS and FAIL both only hide it,
            // and no branch reads msg.
            switch (pageStatus) {
                case PAGE_STATUS_LOADING:
                    mLoadView.showLoading(mSettleBaseContentView);
                    break;
                case PAGE_STATUS_SUCCESS:
                    mLoadView.hideLoading(mSettleBaseContentView);
                    break;
                case PAGE_STATUS_FAIL:
                    mLoadView.hideLoading(mSettleBaseContentView);
                    break;
            }
        }
    }
    /**
     * Not guarded like the other methods; returns null until setContentView has run.
     */
    public View getView(){
        return mSettleBaseContentView;
    }
}
