/*
 * Abstract base for selection screens: it shows a loading state, asks the subclass to fetch data,
 * and then shows either an error or a selectable list in a FoodSelectBlock. Subclasses implement
 * doNetWork and setTitleContent, may supply selection callbacks, and report back through
 * setSelectData or fail. The reload button runs the fetch again.
 */
package com.sankuai.merchant.business.selfsettled;

import android.os.Bundle;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.ui.FoodSelectBlock;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils;
import com.sankuai.merchant.coremodule.ui.customer.CustomServiceView;
import com.sankuai.merchant.coremodule.ui.widget.LoadView;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;

import java.util.List;

public abstract class FoodSelectActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    LoadView mLoad;

    FoodSelectBlock mSelectBlock;

    private CustomServiceView mServiceView;

    private TextView mTitleView;

    /**
     * Runs during onCreate, so the subclass callback hooks are called before any code a subclass
     * places after super.onCreate.
     */
    private void findView() {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18324)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18324);
        } else {
            this.mLoad = ((LoadView) findViewById(R.id.load));
            this.mTitleView = ((TextView) findViewById(com.dianping.titans.R.id.title));
            this.mSelectBlock = ((FoodSelectBlock) findViewById(R.id.select_block));
            this.mServiceView = ((CustomServiceView) findViewById(com.sankuai.merchant.home.R.id.custom_service));
            this.mServiceView
                    .setServiceUrl("https://support.example/help/enter");
            // The default hooks return null, meaning no selection callback unless a subclass
            // overrides them.
            this.mSelectBlock.setSelectCallback(getSelectCallback());
            this.mSelectBlock.setAllSelectCallback(getAllSelectCallback());
            this.mLoad.setOnReloadListener(new LoadView.OnReloadListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void reload() {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18261)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18261);
                    } else {
                        // The loading state is shown again before refetching, so a second failure
                        // or result replaces it through fail or setSelectData.
                        FoodSelectActivity.this.mLoad.showLoading(FoodSelectActivity.this.mSelectBlock);
                        FoodSelectActivity.this.doNetWork();
                    }
                }
            });
        }
    }

    /**
     * Must end by calling setSelectData or fail; otherwise the loading state stays on screen.
     */
    public abstract void doNetWork();

    public void fail() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18323)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18323);
        } else {
            this.mLoad.showError();
        }
    }

    protected FoodSelectBlock.AllSelectCallback getAllSelectCallback() {
        return null;
    }

    protected FoodSelectBlock.SelectCallback getSelectCallback() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[] { savedInstanceState }, this, changeQuickRedirect,
                        false, 18321)) {
            PatchProxy.accessDispatchVoid(new Object[] { savedInstanceState }, this,
                    changeQuickRedirect, false, 18321);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selfsettled_select_activity);
        findView();
        // The title is set before the first fetch, and the block stays behind the loading view
        // until data arrives.
        setTitleContent(this.mTitleView);
        this.mLoad.showLoading(this.mSelectBlock);
        doNetWork();
    }

    public <T extends FoodSelectBlock.SelectNode> void setSelectData(List<T> typeList) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[] { typeList }, this, changeQuickRedirect, false,
                        18322)) {
            PatchProxy.accessDispatchVoid(new Object[] { typeList }, this, changeQuickRedirect, false,
                    18322);
            return;
        }
        // An empty list shows the error state with its reload button rather than an empty block.
        if (CollectionUtils.isEmpty(typeList)) {
            this.mLoad.showError();
            return;
        }
        this.mLoad.showContent(this.mSelectBlock);
        this.mSelectBlock.setSelectData(typeList);
    }

    public abstract void setTitleContent(TextView titleView);
}
