/*
 * Shows a business-data screen: onCreateView inflates the layout, then bindViews looks up the
 * loading view, three section blocks, two diagnosis entry blocks and the customer-service view. A
 * store-list request then decides what is shown. When the list has a positive count and non-empty
 * lists in its first two groups, loadSectionData fires four independent requests, one for each
 * section index 0 to 2 and one for the diagnosis entries, and the content replaces the loading
 * state. An empty store list or a request error ends in showNoneText, which switches the loading
 * view to its empty state. The callbacks write into the block fields that bindViews assigns, so
 * bindViews must run before any reply arrives.
 */
package com.sankuai.merchant.business.datacenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.datacenter.block.BusinessSectionBlock;
import com.sankuai.merchant.business.datacenter.block.ProjectDiagnosEnterBlock;
import com.sankuai.merchant.business.datacenter.data.BusinessSection;
import com.sankuai.merchant.business.datacenter.data.CityPoiListInfo;
import com.sankuai.merchant.business.datacenter.data.DiagnosEnter;
import com.sankuai.merchant.business.main.MerchantApiProvider;
import com.sankuai.merchant.coremodule.net.NetRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils;
import com.sankuai.merchant.coremodule.tools.util.StringUtil;
import com.sankuai.merchant.coremodule.ui.customer.CustomServiceView;
import com.sankuai.merchant.coremodule.ui.widget.LoadView;
import com.sankuai.merchant.platform.base.component.ui.BaseFragment;

public class BusinessFragment extends BaseFragment {
    /**
     * Patch hook used by every method here: PatchProxy.isSupport asks whether a replacement is
     * registered for this method, and if so accessDispatch runs it instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to 0 by the static initializer unless a patch takes over that initializer.
     */
    private static int loadState;
    /**
     * Public so the section callbacks can bind into them; only bindViews assigns them, so they
     * stay null until onCreateView has inflated a non-null view.
     */
    public BusinessSectionBlock sectionABlock;
    public BusinessSectionBlock sectionBBlock;
    public BusinessSectionBlock sectionCBlock;
    private View contentView;
    private LoadView loadView;
    private View contentLayout;
    /**
     * Each entry block gets a jump URL only when the diagnosis reply enables it and gives a
     * non-empty URL; otherwise it is left untouched.
     */
    private ProjectDiagnosEnterBlock couponEnterBlock;
    private ProjectDiagnosEnterBlock maitonEnterBlock;
    private CustomServiceView customServiceView;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "76a060233c246f2f12b6af809906de06", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "76a060233c246f2f12b6af809906de06", new Class[0], Void.TYPE);
        } else {
            loadState = 0;
        }
    }

    public BusinessFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d83f622fc1753932d7514fdfc3170b38", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d83f622fc1753932d7514fdfc3170b38", new Class[0], Void.TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "5ea1a80c3296dd2fea4891e04bd691ed", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "5ea1a80c3296dd2fea4891e04bd691ed", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // createView comes from BaseFragment; if it yields null, bindViews returns false, no
        // request is made and null is returned.
        this.contentView = createView(inflater, container, R.layout.datacenter_business_fragment);
        if (bindViews()) {
            // The loading state covers contentLayout until the store-list callback either shows
            // the content or shows the empty text.
            this.loadView.startLoading(this.contentLayout);
            // The builder takes this fragment, the store-list call, a success handler and an error
            // handler, and start() sends the request.
            new NetRequest.Builder<>(this).call(MerchantApiProvider.getInstance().getBusinessPoiList()).success(new NetRequest.SuccessCallback<CityPoiListInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void handleCityPoiList(CityPoiListInfo cityPoiListInfo) {
                    if (PatchProxy.isSupport(new Object[]{cityPoiListInfo}, this, changeQuickRedirect, false, "db7597efa6616d5e8412b170a35a3426", 4611686018427387904L, new Class[]{CityPoiListInfo.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{cityPoiListInfo}, this, changeQuickRedirect, false, "db7597efa6616d5e8412b170a35a3426", new Class[]{CityPoiListInfo.class}, Void.TYPE);
                    } else if (cityPoiListInfo != null) {
                        // Example: a poi count of 3 with stores in group 0 but an empty group 1
                        // shows the no-data tip and skips section loading. The check reads get(0)
                        // and get(1) directly, so it relies on the reply having at least two
                        // groups.
                        if (cityPoiListInfo.getPoiCount() <= 0 || CollectionUtils.isEmpty(cityPoiListInfo.getPois().get(0).getList()) || CollectionUtils.isEmpty(cityPoiListInfo.getPois().get(1).getList())) {
                            BusinessFragment.this.showNoneText(BusinessFragment.this.getResources().getString(com.sankuai.merchant.R.string.business_analyse_no_tips));
                            return;
                        }
                        // Section requests go out before the content is shown, so the blocks
                        // become visible while their requests are in flight and fill in as each
                        // reply arrives.
                        BusinessFragment.this.loadSectionData();
                        BusinessFragment.this.loadView.showContent(BusinessFragment.this.contentLayout);
                    }
                }

                @Override
                public void getSuccessData(CityPoiListInfo cityPoiListInfo) {
                    handleCityPoiList(cityPoiListInfo);
                }
            }).error(new NetRequest.ErrorCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void getErrorData(ApiResponse.Error error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "85fd59cc186e5858a0174e6d7e8e60bd", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "85fd59cc186e5858a0174e6d7e8e60bd", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                    } else {
                        // Passing null makes showNoneText fall back to its fixed failure text.
                        BusinessFragment.this.showNoneText(null);
                    }
                }
            }).start();
        }
        return this.contentView;
    }

    private boolean bindViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ec96cf275c238af35cf2ee46df20d7df", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ec96cf275c238af35cf2ee46df20d7df", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // With no inflated view every field below stays null, and the caller skips the network
        // request.
        if (this.contentView == null) {
            return false;
        }
        this.loadView = (LoadView) this.contentView.findViewById(R.id.comment_overview_load);
        // The content layout and the customer-service view take their ids from different module R
        // classes than the other views.
        this.contentLayout = this.contentView.findViewById(com.sankuai.merchant.h5.R.id.layout_content);
        this.sectionABlock = (BusinessSectionBlock) this.contentView.findViewById(R.id.section_a_block);
        this.sectionBBlock = (BusinessSectionBlock) this.contentView.findViewById(R.id.section_b_block);
        this.sectionCBlock = (BusinessSectionBlock) this.contentView.findViewById(R.id.section_c_block);
        this.couponEnterBlock = (ProjectDiagnosEnterBlock) this.contentView.findViewById(R.id.coupon_enter);
        this.maitonEnterBlock = (ProjectDiagnosEnterBlock) this.contentView.findViewById(R.id.maiton_enter);
        this.customServiceView = (CustomServiceView) this.contentView.findViewById(com.sankuai.merchant.R.id.custom_service);
        // Points the customer-service view at a fixed help-center page for this screen.
        this.customServiceView.setServiceUrl("https://support.example/csCenter/index/operationData");
        return true;
    }

    // Requests the three section blocks and the diagnosis entries.
    private void loadSectionData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "42b6fbf621605f1ebf51366d983d8002", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "42b6fbf621605f1ebf51366d983d8002", new Class[0], Void.TYPE);
            return;
        }
        // The three section calls differ only by index, and each BusinessSectionCallback carries
        // the same index so its reply lands in the matching block. None of these four builders
        // sets an error callback.
        new NetRequest.Builder<>(this).call(MerchantApiProvider.getInstance().getBusinessSections(0)).success(new BusinessSectionCallback(0)).start();
        new NetRequest.Builder<>(this).call(MerchantApiProvider.getInstance().getBusinessSections(1)).success(new BusinessSectionCallback(1)).start();
        new NetRequest.Builder<>(this).call(MerchantApiProvider.getInstance().getBusinessSections(2)).success(new BusinessSectionCallback(2)).start();
        // The diagnosis reply is typed as Object and is cast to DiagnosEnter once it proves
        // non-null.
        new NetRequest.Builder<>(this).call(MerchantApiProvider.getInstance().getDiagnosisEntry()).success(new NetRequest.SuccessCallback<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getSuccessData(Object obj) {
                if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "baf618cf2342f6579fb5ae5f76dacf7b", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "baf618cf2342f6579fb5ae5f76dacf7b", new Class[]{Object.class}, Void.TYPE);
                    return;
                }
                if (obj != null) {
                    DiagnosEnter diagnosEnter = (DiagnosEnter) obj;
                    // Each entry needs both its show flag and a non-empty URL; for example a true
                    // coupon flag with an empty URL leaves couponEnterBlock without a jump URL.
                    if (diagnosEnter.isShowCouponEntry() && !StringUtil.isEmpty(diagnosEnter.getCouponEntryUrl())) {
                        BusinessFragment.this.couponEnterBlock.setJumpUrl(diagnosEnter.getCouponEntryUrl());
                    }
                    if (diagnosEnter.isShowMaitonEntry() && !StringUtil.isEmpty(diagnosEnter.getMaitonEntryUrl())) {
                        BusinessFragment.this.maitonEnterBlock.setJumpUrl(diagnosEnter.getMaitonEntryUrl());
                    }
                }
            }
        }).start();
    }

    private void showNoneText(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "5a312007d82a8e63445428bc15d97880", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "5a312007d82a8e63445428bc15d97880", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The empty state is switched on first, then the text is set; a null str becomes the fixed
        // failure message, which is what the store-list error handler relies on.
        this.loadView.showEmpty();
        LoadView loadView = this.loadView;
        if (str == null) {
            str = "门店数据获取失败";
        }
        loadView.setNoneText(str);
    }

    // Fills the section block that matches the given index.
    private class BusinessSectionCallback implements NetRequest.SuccessCallback<BusinessSection> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Set once by the constructor to 0, 1 or 2 by loadSectionData; fillSection ignores any
         * other value.
         */
        private int sectionIndex;

        public BusinessSectionCallback(int i) {
            if (PatchProxy.isSupport(new Object[]{BusinessFragment.this, new Integer(i)}, this, changeQuickRedirect, false, "2ddf0ec22f16d3a14fd33334aa6d6b62", 4611686018427387904L, new Class[]{BusinessFragment.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{BusinessFragment.this, new Integer(i)}, this, changeQuickRedirect, false, "2ddf0ec22f16d3a14fd33334aa6d6b62", new Class[]{BusinessFragment.class, Integer.TYPE}, Void.TYPE);
            } else {
                this.sectionIndex = i;
            }
        }

        public void fillSection(BusinessSection businessSection) {
            if (PatchProxy.isSupport(new Object[]{businessSection}, this, changeQuickRedirect, false, "8fd8956889477e93d7675258164d7285", 4611686018427387904L, new Class[]{BusinessSection.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{businessSection}, this, changeQuickRedirect, false, "8fd8956889477e93d7675258164d7285", new Class[]{BusinessSection.class}, Void.TYPE);
            } else if (businessSection != null) {
                // Example: a callback built with index 1 binds its section into sectionBBlock. A
                // null section, or an index outside 0 to 2, binds nothing.
                switch (this.sectionIndex) {
                    case 0:
                        BusinessFragment.this.sectionABlock.bindSection(businessSection);
                        return;
                    case 1:
                        BusinessFragment.this.sectionBBlock.bindSection(businessSection);
                        return;
                    case 2:
                        BusinessFragment.this.sectionCBlock.bindSection(businessSection);
                        return;
                    default:
                        return;
                }
            }
        }

        @Override
        public void getSuccessData(BusinessSection businessSection) {
            // Success replies go straight to fillSection, which does the null check and block
            // choice.
            fillSection(businessSection);
        }
    }
}
