/*
 * Shows the new comments for one store at a time. onCreate reads the "source" query parameter from
 * the intent's data Uri to set isMT, which picks the platform code (0 or 1) sent with every
 * request and the page title. init wires the views and calls requestPoiList. When that succeeds,
 * updatePoiFilter stores the first store's id in poiId and fills the dropdown, then
 * requestNewCommentList fetches that store's comments and onCommentsLoaded gives them to the
 * adapter. Choosing another store replaces poiId and reloads only the comments, and pressing back
 * sends a clear request for the same platform.
 */
package com.sankuai.merchant.comment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.comment.anewcomment.adapter.CommentAdapter;
import com.sankuai.merchant.comment.api.CommentApi;
import com.sankuai.merchant.comment.model.CommentDetailModel;
import com.sankuai.merchant.comment.model.CommentFilterModel;
import com.sankuai.merchant.comment.util.CommentPoiUtils;
import com.sankuai.merchant.comment.view.FooterView;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.ui.EmptyLayout;
import com.sankuai.merchant.platform.fast.widget.dropdown.OnDropDownItemClickListener;
import com.sankuai.merchant.platform.fast.widget.dropdown.TwoLevelDropDown;
import com.sankuai.merchant.platform.net.listener.RequestCompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.common.utils.CollectionUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentNewListActivity extends BaseActivity {
    /**
     * Passed to every PatchProxy check in this class. When PatchProxy reports a redirect for a
     * method, accessDispatch runs instead and that method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public CommentAdapter mAdapter;
    public RecyclerView rvList;
    public TextView tvTitleBarTitle;
    public ImageView tvTitlebarLeft;
    public TwoLevelDropDown dropDownPoi;
    public EmptyLayout emptyLayout;
    public FooterView footer;
    /**
     * True when source is missing, empty or "0", which gives platform 0. Any other value gives
     * platform 1.
     */
    public boolean isMT;
    /**
     * Null until a store list arrives. It is sent with both requests, and it decides which request
     * the retry button repeats.
     */
    public String poiId;
    /**
     * Extra analytics values passed with each tracker call. onCreate puts in one "laiyuan" entry.
     */
    public HashMap<String, Object> lab;

    static {
        PaladinResolver.record("ab0d6f663ea0ca189fd9547f0051acd6");
    }

    public CommentNewListActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b1760431744c72749bf7f75a7bdbfb10", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b1760431744c72749bf7f75a7bdbfb10");
            return;
        }
        // The map is built here so that onCreate can add to it before init runs.
        lab = new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "be3e7639f2bd3d24ca5dc5ba7f2625ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "be3e7639f2bd3d24ca5dc5ba7f2625ca");
            return;
        }
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        //页面调用错误
        if (data == null) {
            finish();
            return;
        }
        String type = data.getQueryParameter("source");
        // For example, an absent source or "0" gives true, and "1" gives false.
        isMT = TextUtils.isEmpty(type) || "0".equals(type);
        setContentView(PaladinResolver.resolve(R.layout.comment_activity_new_comment_list_old));
        // This must be added before init, because the dropdown listeners and updatePoiFilter pass
        // lab to the tracker.
        lab.put("laiyuan", "小黄条");
        init();
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dd09054150f6af4c8609acd0f34d5ed1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dd09054150f6af4c8609acd0f34d5ed1");
            return;
        }
        dropDownPoi = (TwoLevelDropDown) findViewById(R.id.comment_dropdown_poi);
        final CommentNewListActivity activity = this;
        dropDownPoi.setOnTextClickListener((view) -> {
            if (PatchProxy.isSupport(new Object[]{view}, activity, changeQuickRedirect, false, "5f69fdfb8d58bfd0d54546340bb7db2d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{view}, activity, changeQuickRedirect, false, "5f69fdfb8d58bfd0d54546340bb7db2d");
                return;
            }
            // A text click on a dropdown that is already selected only deselects it. Otherwise the
            // click opens the dropdown and logs a module view with lab.
            if (activity.dropDownPoi.isSelected()) {
                activity.dropDownPoi.setSelected(false);
            } else {
                activity.dropDownPoi.showDropDown();
                AnalyticsTracker.trackModuleView("merchant", activity, "b_m1nmlgbp", activity.lab, "c_te6bbqrj", view);
            }
        });
        rvList = (RecyclerView) findViewById(R.id.comment_rv_new_comment_list);
        tvTitleBarTitle = (TextView) findViewById(R.id.comment_tv_titlebar_title);
        tvTitlebarLeft = (ImageView) findViewById(R.id.comment_tv_titlebar_left);
        emptyLayout = (EmptyLayout) findViewById(R.id.comment_empty_layout);
        emptyLayout.setOnRetryClickListener((view) -> {
            if (PatchProxy.isSupport(new Object[]{view}, activity, changeQuickRedirect, false, "a1089422f129a333070a3a8910a47b00", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{view}, activity, changeQuickRedirect, false, "a1089422f129a333070a3a8910a47b00");
                return;
            }
            // Resets the empty layout to the same state used before the first load, then repeats
            // the step that failed. With no poiId the store list never arrived, so it is fetched
            // first, and that in turn fetches the comments.
            activity.emptyLayout.setShowType(2);
            if (activity.poiId != null) {
                activity.requestNewCommentList();
            } else {
                activity.requestPoiList();
            }
        });
        tvTitleBarTitle.setText(isMT ? "美团新评价" : "点评新评价");
        tvTitlebarLeft.setOnClickListener((view) -> {
            if (PatchProxy.isSupport(new Object[]{view}, activity, changeQuickRedirect, false, "64e5684e9f92051c012b382e22ae7dc3", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{view}, activity, changeQuickRedirect, false, "64e5684e9f92051c012b382e22ae7dc3");
                return;
            }
            activity.onBackPressed();
        });
        // Choosing a store overwrites poiId and requests only the comment list; the store list is
        // not fetched again.
        dropDownPoi.setOnItemClickListener((OnDropDownItemClickListener<CommentFilterModel.CityPoiListEntity.PoiListEntity>) entity -> {
            if (PatchProxy.isSupport(new Object[]{entity}, activity, changeQuickRedirect, false, "b462c029a8901de5a2cc24a140555a80", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{entity}, activity, changeQuickRedirect, false, "b462c029a8901de5a2cc24a140555a80");
                return;
            }
            activity.poiId = entity.getPoiId();
            activity.dropDownPoi.setText(entity.getPoiName());
            activity.requestNewCommentList();
            AnalyticsTracker.trackModuleClick("merchant", activity, "b_0ka8x22m", activity.lab, "c_te6bbqrj", null);
        });
        mAdapter = new CommentAdapter(isMT, true);
        // On each full data change the adapter reports, the empty layout takes one state when
        // there are zero records (null data counts as zero) and another state otherwise.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "888e5119b5a346507720231e6227b793", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "888e5119b5a346507720231e6227b793");
                    return;
                }
                int size = mAdapter.getData() != null ? mAdapter.getData().size() : 0;
                if (size == 0) {
                    emptyLayout.setShowType(5);
                } else {
                    emptyLayout.setShowType(4);
                }
            }
        });
        // Scrolls the list down by the height the adapter reports. The fraction and the position
        // are not used here.
        mAdapter.setScrollCallback((fraction, adapterPosition, height) -> {
            if (PatchProxy.isSupport(new Object[]{new Float(fraction), new Integer(adapterPosition), new Float(height)}, activity, changeQuickRedirect, false, "715fadcf575746dd36bc93b9bef71b0f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{new Float(fraction), new Integer(adapterPosition), new Float(height)}, activity, changeQuickRedirect, false, "715fadcf575746dd36bc93b9bef71b0f");
                return;
            }
            activity.rvList.smoothScrollBy(0, (int) height);
        });
        // Footer state 2 is set before the footer is attached and enabled on the adapter.
        footer = new FooterView(this);
        footer.setFooterState(2);
        //设置底部
        mAdapter.addFooterView(footer);
        mAdapter.setFooterEnabled(true);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mAdapter);
        // The empty layout starts in the same state that the retry button restores before it
        // requests again.
        emptyLayout.setShowType(2);
        requestPoiList();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5add3e536cb7a73da34fef13e13fac94", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5add3e536cb7a73da34fef13e13fac94");
            return;
        }
        //清除小黄条
        new MerchantRequest<>().request(CommentApi.getInstance().clearNewComment(isMT ? 0 : 1)).start();
        super.onBackPressed();
    }

    void onLoadError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4bc5df0dfe6f94c0829e6c6262671d7d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4bc5df0dfe6f94c0829e6c6262671d7d");
            return;
        }
        // Both requestPoiList and requestNewCommentList send their errors here.
        emptyLayout.setShowType(7);
    }

    void onCommentsLoaded(List<CommentDetailModel.RecordsEntity> data) {
        // hide() always runs after setData, even when the list is empty or null.
        mAdapter.setData(data);
        emptyLayout.hide();
    }

    private void updatePoiFilter(List<CommentFilterModel.CityPoiListEntity> data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "198dd8a2e965cc11a70fcc188f807090", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "198dd8a2e965cc11a70fcc188f807090");
            return;
        }
        // On a null or empty list, poiId keeps its value. requestPoiList's success handler still
        // calls requestNewCommentList after this method returns.
        if (CollectionUtils2.isEmpty(data)) {
            emptyLayout.setShowType(3);
            return;
        }
        //隐藏poi筛选栏
        if (CommentPoiUtils.countPois(data) <= 1) {
            dropDownPoi.setVisibility(View.GONE);
        } else {
            dropDownPoi.setVisibility(View.VISIBLE);
            AnalyticsTracker.trackModuleView("merchant", this, "b_wclucolw", lab, "c_te6bbqrj", dropDownPoi);
        }
        List<String> tagList = new ArrayList<>();
        // The default choice is the first store of the first city, so the first city's list must
        // not be empty. For example, [{A, [p1, p2]}, {B, [p3]}] gives poiId p1, the tag list [A,
        // p1] and p1's name as the text.
        CommentFilterModel.CityPoiListEntity cityEntity = data.get(0);
        CommentFilterModel.CityPoiListEntity.PoiListEntity poiEntity = cityEntity.getPoiList().get(0);
        String poiId = poiEntity.getPoiId();
        String cityName = cityEntity.getCityName();
        String poiName = poiEntity.getPoiName();
        tagList.add(cityName);
        tagList.add(poiId);
        this.poiId = poiId;
        // A two-item list, the city name and then the store id, is handed to the dropdown before
        // its data.
        dropDownPoi.setContentToTagList(tagList);
        dropDownPoi.setText(poiName);
        dropDownPoi.setData(data);
    }

    private void requestPoiList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "342b331a8c37a9ad4808d69a4d941f6a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "342b331a8c37a9ad4808d69a4d941f6a");
            return;
        }
        final CommentNewListActivity activity = this;
        // Maps isMT to the code the API expects: 0 when true and 1 when false.
        int platform = isMT ? 0 : 1;
        ((MerchantRequest) ((MerchantRequest) new MerchantRequest<>(this)
                .request(CommentApi.getInstance().getNewCommentPoiList(platform, poiId))
                .onSuccess((SuccessListener<List<CommentFilterModel.CityPoiListEntity>>) data -> {
                    if (PatchProxy.isSupport(new Object[]{data}, activity, changeQuickRedirect, false, "62929fd277bca85bea0e786cbbf8e588", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{data}, activity, changeQuickRedirect, false, "62929fd277bca85bea0e786cbbf8e588");
                        return;
                    }
                    // updatePoiFilter runs first so that poiId is set before requestNewCommentList
                    // reads it.
                    activity.updatePoiFilter(data);
                    activity.requestNewCommentList();
                }))
                .onError((RequestCompleteListener) () -> {
                    activity.onLoadError();
                }))
                .start();
    }

    private void requestNewCommentList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b4229f62607d4242d275ecea239cde24", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b4229f62607d4242d275ecea239cde24");
            return;
        }
        final CommentNewListActivity activity = this;
        // The same platform mapping as requestPoiList, so the store list and the comments always
        // come from one platform.
        int platform = isMT ? 0 : 1;
        ((MerchantRequest) ((MerchantRequest) new MerchantRequest<>(this)
                .request(CommentApi.getInstance().getNewCommentList(platform, poiId))
                .onSuccess((SuccessListener<List<CommentDetailModel.RecordsEntity>>) data -> {
                    if (PatchProxy.isSupport(new Object[]{data}, activity, changeQuickRedirect, false, "94e5d602842dc4d4edfda86f7f86923a", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{data}, activity, changeQuickRedirect, false, "94e5d602842dc4d4edfda86f7f86923a");
                        return;
                    }
                    // The list goes to the adapter and the empty layout is hidden, whatever the
                    // list's size.
                    activity.onCommentsLoaded(data);
                })).onError((RequestCompleteListener) () -> {
            activity.onLoadError();
        })).start();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "620e76356e65ca0c87289f69422fa37a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "620e76356e65ca0c87289f69422fa37a");
            return;
        }
        // A page view is logged on each resume, before super.onResume, including after returning
        // from other screens.
        AnalyticsTracker.trackPageView("merchant", this, "c_lir7m5d5");
        super.onResume();
    }
}
