/*
 * Shows a merchant's new comments for one selected POI, with the source chosen by the isMT intent
 * extra. onCreate builds the views in init, which shows the loading state and calls
 * requestPoiList. When the POI list arrives, updatePoiFilter fills the drop-down and preselects
 * the first POI, and requestNewCommentList then loads that POI's comments into the adapter.
 * Picking another POI or tapping retry reloads the comments for the stored poiId. The poiId, isMT
 * and lab fields are shared by every request and tracking call. Leaving the page sends a clear
 * request for the same source before the normal back handling runs.
 */
package com.sankuai.merchant.comment.anewcomment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.R;
import com.sankuai.merchant.comment.anewcomment.adapter.CommentAdapter;
import com.sankuai.merchant.comment.model.CommentDetailModel;
import com.sankuai.merchant.comment.util.CommentPoiUtils;
import com.sankuai.merchant.comment.model.CommentFilterModel;
import com.sankuai.merchant.comment.anewcomment.view.CommentDetailView;
import com.sankuai.merchant.comment.anewcomment.view.FooterView;
import com.sankuai.merchant.comment.api.CommentApi;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.ResponseCallback;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.common.utils.CollectionUtils2;
import com.sankuai.merchant.coremodule.ui.widget.dropdown.DropDownItemClickListener;
import com.sankuai.merchant.coremodule.ui.widget.dropdown.TwoLevelDropDown;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.EmptyLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each method first asks PatchProxy.isSupport whether to redirect. If it says yes, the call goes
 * to PatchProxy.accessDispatch and the body below is skipped.
 */
public class CommentNewListActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RecyclerView rvList;
    public FooterView footer;
    public EmptyLayout emptyLayout;

    public TextView tvTitleBarTitle;
    public TextView tvTitlebarLeft;

    public TwoLevelDropDown dropDownPoi;

    public CommentAdapter mAdapter;

    /**
     * Id of the POI whose comments are shown. It stays null until updatePoiFilter picks the first
     * POI or the user selects one, and requestNewCommentList sends it as is.
     */
    public String poiId;
    /**
     * Extra parameters passed unchanged to every AnalyticsTracker call here; onCreate adds its
     * single entry before init runs.
     */
    public HashMap<String,Object> lab;

    /**
     * Chooses the source: true maps to type 0 and false to 1 in all three API calls, and it also
     * picks the title text.
     */
    public boolean isMT;

    public CommentNewListActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "12ae05e89c4f0e6e00933df3f00b8e45", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "12ae05e89c4f0e6e00933df3f00b8e45", new Class[0], Void.TYPE);
        } else {
            // Initialized here, not at the declaration, so the map only exists when the
            // constructor body runs.
            lab = new HashMap<>();
        }
    }

    /**
     * Builds the intent that launches this screen; onCreate reads back the boolean it stores under
     * the key "isMT".
     */
    public static Intent createIntent(Context packageContext, boolean isMT) {
        if (PatchProxy.isSupport(new Object[]{packageContext, new Byte(isMT ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "9e34850feccd76b015bdd57f74505fc1", 4611686018427387904L, new Class[]{Context.class, Boolean.TYPE}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{packageContext, new Byte(isMT ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "9e34850feccd76b015bdd57f74505fc1", new Class[]{Context.class, Boolean.TYPE}, Intent.class);
        }
        Intent intent = new Intent(packageContext, CommentNewListActivity.class);
        intent.putExtra("isMT", isMT);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e9bc1754a78d329d75920ab6ea28b541", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e9bc1754a78d329d75920ab6ea28b541", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The default is the field's own value, false on a fresh instance, so an intent without
        // the extra opens the non-isMT source.
        isMT = getIntent().getBooleanExtra("isMT", isMT);
        // The layout must be set before init, because init looks up every view with findViewById.
        setContentView(R.layout.comment_activity_new_comment_list);
        // Filled before init so the listeners and updatePoiFilter send this entry with their
        // tracking events.
        lab.put("laiyuan", "小黄条");
        init();
    }

    /**
     * Looks up the views and wires listeners, the adapter and the footer. It ends by starting the
     * POI request, so the first data load always begins here.
     */
    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d05b25310099dc64e7a562022cb53aca", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d05b25310099dc64e7a562022cb53aca", new Class[0], Void.TYPE);
            return;
        }
        dropDownPoi = (TwoLevelDropDown) findViewById(R.id.comment_dropdown_poi);
        dropDownPoi.setOnTextClickListener(new View.OnClickListener() {
            public ChangeQuickRedirect quickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "054155b6858056955460b79249f42dfd", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "054155b6858056955460b79249f42dfd", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The text click toggles the popup. When the drop-down is already selected it is
                // only deselected; otherwise the popup opens and a view event is tracked.
                if (dropDownPoi.isSelected()) {
                    dropDownPoi.setSelected(false);
                } else {
                    dropDownPoi.showPopup();
                    AnalyticsTracker.trackViewEvent("merchant", CommentNewListActivity.this, "b_m1nmlgbp", lab, "c_te6bbqrj", view);
                }
            }
        });
        rvList = (RecyclerView) findViewById(R.id.comment_rv_new_comment_list);
        tvTitleBarTitle = (TextView) findViewById(R.id.comment_tv_titlebar_title);
        tvTitlebarLeft = (TextView) findViewById(R.id.comment_tv_titlebar_left);
        emptyLayout = (EmptyLayout) findViewById(R.id.comment_empty_layout);

        emptyLayout.setMinorClickListener(new View.OnClickListener() {
            public ChangeQuickRedirect quickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "b93f17280879af19f83c344b778e259e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "b93f17280879af19f83c344b778e259e", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Retry puts back show type 2, the same type init sets before its first request.
                // It then reloads only the comments if a POI is already known, or the whole POI
                // chain if the first POI request never succeeded.
                emptyLayout.setShowType(2);
                if (poiId != null) {
                    requestNewCommentList();
                } else {
                    requestPoiList();
                }

            }
        });
        tvTitleBarTitle.setText(isMT ? "美团新评价" : "点评新评价");
        tvTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            public ChangeQuickRedirect quickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "cc038588779d7ccfd954d9c770486f89", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "cc038588779d7ccfd954d9c770486f89", new Class[]{View.class}, Void.TYPE);
                } else {
                    onBackPressed();
                }
            }
        });

        dropDownPoi.setOnItemClickListener(new DropDownItemClickListener() {
            public ChangeQuickRedirect quickRedirect;

            @Override
            public void onItemSelected(Object data) {
                selectPoi((CommentFilterModel.CityPoiListEntity.PoiListEntity) data);
            }

            // The redirect check sits here, not in onItemSelected, so onItemSelected always performs the
            // cast.
            public void selectPoi(CommentFilterModel.CityPoiListEntity.PoiListEntity poiListEntity) {
                if (PatchProxy.isSupport(new Object[]{poiListEntity}, this, quickRedirect, false, "610399bb98b42828e417a2a86b30f659", 4611686018427387904L, new Class[]{CommentFilterModel.CityPoiListEntity.PoiListEntity.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{poiListEntity}, this, quickRedirect, false, "610399bb98b42828e417a2a86b30f659", new Class[]{CommentFilterModel.CityPoiListEntity.PoiListEntity.class}, Void.TYPE);
                    return;
                }
                // Stores the id before requesting, because requestNewCommentList reads poiId from
                // the field.
                poiId = poiListEntity.getPoiId();
                dropDownPoi.setText(poiListEntity.getPoiName());
                requestNewCommentList();
                AnalyticsTracker.trackEvent("merchant", CommentNewListActivity.this, "b_0ka8x22m", lab, "c_te6bbqrj", null);

            }
        });

        mAdapter = new CommentAdapter(isMT, true);
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public ChangeQuickRedirect quickRedirect;

            @Override
            public void onChanged() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "f905de75357abe427eb828dcb037ca0d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "f905de75357abe427eb828dcb037ca0d", new Class[0], Void.TYPE);
                    return;
                }
                // A null data list counts as empty, so the layout switches to type 5 for no rows
                // and to type 4 otherwise.
                int count = mAdapter.getData() != null ? mAdapter.getData().size() : 0;
                if (count == 0) {
                    emptyLayout.setShowType(5);
                } else {
                    emptyLayout.setShowType(4);
                }
            }
        });

        mAdapter.setScrollCallback(new CommentDetailView.ScrollCallback() {
            public ChangeQuickRedirect quickRedirect;

            @Override
            public void onScroll(float velocityX, int top, float velocityY) {
                if (PatchProxy.isSupport(new Object[]{Float.valueOf(velocityX), new Integer(top), Float.valueOf(velocityY)}, this, quickRedirect, false, "c4c312ec9771eebdc1abd389306b883b", 4611686018427387904L, new Class[]{Float.TYPE, Integer.TYPE, Float.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{Float.valueOf(velocityX), new Integer(top), Float.valueOf(velocityY)}, this, quickRedirect, false, "c4c312ec9771eebdc1abd389306b883b", new Class[]{Float.TYPE, Integer.TYPE, Float.TYPE}, Void.TYPE);
                    return;
                }
                // Uses the vertical velocity as a pixel distance, truncated toward zero, and
                // ignores the horizontal part; for example, velocityY 120.7 scrolls the list down
                // by 120.
                rvList.smoothScrollBy(0, (int) velocityY);
            }
        });
        // The footer is created in state 2 and added before the adapter is attached to the
        // RecyclerView.
        footer = new FooterView(this);
        footer.setFooterState(2);
        mAdapter.addFooterView(footer);
        mAdapter.setShowFooter(true);
        // A RecyclerView needs a layout manager to lay out any rows.
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mAdapter);
        // Show type 2 covers the screen until one of the request callbacks changes it.
        emptyLayout.setShowType(2);
        // poiId is still null here, so the server receives no POI id on this first request.
        requestPoiList();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be4398b2732e3088bf719e02ea53795a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be4398b2732e3088bf719e02ea53795a", new Class[0], Void.TYPE);
        } else {
            //返回时，清空数
            ApiCaller.request(CommentApi.getService().clearNewComment(isMT ? 0 : 1), (ResponseCallback) null);
            super.onBackPressed();
        }
    }

    /**
     * Shared by onError and onFailure of both requests: every failed load ends on show type 7 and
     * leaves the previous adapter data in place.
     */
    private void loadFail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f8f74f4f2e5039f505eeed08a4daf2c7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f8f74f4f2e5039f505eeed08a4daf2c7", new Class[0], Void.TYPE);
        } else {
            emptyLayout.setShowType(7);
        }
    }

    /**
     * Fills the POI drop-down from a city-grouped list and selects the first POI of the first city
     * as the current one. With an empty list it only sets show type 3, and poiId keeps its old
     * value.
     */
    private void updatePoiFilter(List<CommentFilterModel.CityPoiListEntity> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "7e7787e86221950775a771295e371d7a", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "7e7787e86221950775a771295e371d7a", new Class[]{List.class}, Void.TYPE);
            return;
        }
        if (CollectionUtils2.isEmpty(list)) {
            emptyLayout.setShowType(3);
        } else {
            // A single POI leaves nothing to choose, so the drop-down is hidden; the view event is
            // tracked only when it is shown.
            if (CommentPoiUtils.countPois(list) <= 1) {
                dropDownPoi.setVisibility(View.GONE);
            } else {
                dropDownPoi.setVisibility(View.VISIBLE);
                AnalyticsTracker.trackViewEvent("merchant", this, "b_wclucolw", lab, "c_te6bbqrj", dropDownPoi);
            }
            List<Object> tags = new ArrayList<Object>();
            // Needs the first city to hold at least one POI, because get(0) on an empty poi list
            // throws IndexOutOfBoundsException.
            CommentFilterModel.CityPoiListEntity rootCityEntity = list.get(0);
            CommentFilterModel.CityPoiListEntity.PoiListEntity poiListEntity = rootCityEntity.getPoiList().get(0);
            String poiId = poiListEntity.getPoiId();
            String city = rootCityEntity.getCityName();
            String poiName = poiListEntity.getPoiName();
            // The tag list holds the city name first and the POI id second, which is the pair
            // given to setContentToTagList.
            tags.add(city);
            tags.add(poiId);
            // The local poiId hides the field, so the field is written through this;
            // requestNewCommentList relies on it.
            this.poiId = poiId;
            dropDownPoi.setContentToTagList(tags);
            dropDownPoi.setText(poiName);
            dropDownPoi.setData(list);
        }
    }

    /**
     * Both callers reach this only while poiId is null: init runs before any POI is chosen, and
     * retry calls it only when poiId is null.
     */
    private void requestPoiList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "66918433b127fe9c03387684a532210e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "66918433b127fe9c03387684a532210e", new Class[0], Void.TYPE);
        } else {
            ApiCaller.request(CommentApi.getService().getNewCommentPoiList(isMT ? 0 : 1, poiId), new ResponseCallback<List<CommentFilterModel.CityPoiListEntity>>() {
                        public ChangeQuickRedirect quickRedirect;

                        @Override
                        public void onSuccess(List<CommentFilterModel.CityPoiListEntity> result) {
                            if (PatchProxy.isSupport(new Object[]{result}, this, quickRedirect, false, "4707c959beea6b9ee5e279c2698ddb95", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{result}, this, quickRedirect, false, "4707c959beea6b9ee5e279c2698ddb95", new Class[]{List.class}, Void.TYPE);
                                return;
                            }
                            // The filter must be updated first, since it sets the poiId that the
                            // next request sends; an empty result still triggers the comment
                            // request with the old poiId.
                            updatePoiFilter(result);
                            requestNewCommentList();
                        }

                        @Override
                        public void onError(ApiResponse.Error error) {
                            if (PatchProxy.isSupport(new Object[]{error}, this, quickRedirect, false, "5d113b542361c10565353564f1317142", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{error}, this, quickRedirect, false, "5d113b542361c10565353564f1317142", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                            } else {
                                loadFail();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            if (PatchProxy.isSupport(new Object[]{t}, this, quickRedirect, false, "3d3e47323f37cee5ecd09b85def8394a", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{t}, this, quickRedirect, false, "3d3e47323f37cee5ecd09b85def8394a", new Class[]{Throwable.class}, Void.TYPE);
                            } else {
                                loadFail();
                            }
                        }
                    }
            );
        }
    }

    private void requestNewCommentList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7382f9e077a510313c3c745bc3016e41", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7382f9e077a510313c3c745bc3016e41", new Class[0], Void.TYPE);
        } else {
            // Fetches the comments for the current poiId and source, replacing, not appending to,
            // the adapter's data on success.
            ApiCaller.request(CommentApi.getService().getNewCommentList(isMT ? 0 : 1, poiId), new ResponseCallback<List<CommentDetailModel.RecordsEntity>>() {
                        public ChangeQuickRedirect quickRedirect;

                        @Override
                        public void onSuccess(List<CommentDetailModel.RecordsEntity> commentList) {
                            if (PatchProxy.isSupport(new Object[]{commentList}, this, quickRedirect, false, "4fe5f3b93f6fefacb66195a38b256074", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{commentList}, this, quickRedirect, false, "4fe5f3b93f6fefacb66195a38b256074", new Class[]{List.class}, Void.TYPE);
                                return;
                            }
                            // The data is set before the empty layout is hidden, so the list is
                            // filled by the time it becomes visible.
                            mAdapter.setData(commentList);
                            emptyLayout.hide();
                        }

                        @Override
                        public void onError(ApiResponse.Error error) {
                            if (PatchProxy.isSupport(new Object[]{error}, this, quickRedirect, false, "11efd43725637f76d42012ee35642d45", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{error}, this, quickRedirect, false, "11efd43725637f76d42012ee35642d45", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                            } else {
                                loadFail();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            if (PatchProxy.isSupport(new Object[]{t}, this, quickRedirect, false, "4d48c2ad5911af7a2f3b936ab02248c0", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{t}, this, quickRedirect, false, "4d48c2ad5911af7a2f3b936ab02248c0", new Class[]{Throwable.class}, Void.TYPE);
                            } else {
                                loadFail();
                            }
                        }
                    }
            );
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5b139d2f5d43125e07ef5accdff29076", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5b139d2f5d43125e07ef5accdff29076", new Class[0], Void.TYPE);
        } else {
            // Tracks the page view on each resume, before the base class resume runs.
            AnalyticsTracker.trackPageView("merchant", this, "c_lir7m5d5");
            super.onResume();
        }
    }
}
