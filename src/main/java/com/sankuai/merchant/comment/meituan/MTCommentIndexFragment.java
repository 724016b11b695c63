/*
 * Shows a merchant's review list with a header overview, a deal or place dropdown and a tag cloud
 * of filters. When the view is created, the overview loader starts. Its response fills the header
 * and dropdown, then starts the comment-list loader, whose response fills the list and the tags.
 * Tag clicks and dropdown picks reset the shared filter, set pageCount, reset the list and reload
 * only the comments. Pull-to-refresh reloads the overview and sets checked to block tag clicks
 * until the overview answer arrives. Each method first asks PatchProxy.isSupport; when that
 * returns true, PatchProxy.accessDispatch runs in place of the body.
 */
package com.sankuai.merchant.comment.meituan;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.BaseCommentIndexFragment;
import com.sankuai.merchant.comment.CommentOverviewActivity;
import com.sankuai.merchant.comment.CommentHelper;
import com.sankuai.merchant.comment.R;
import com.sankuai.merchant.comment.data.City;
import com.sankuai.merchant.comment.data.FullyFeedback;
import com.sankuai.merchant.comment.data.Label;
import com.sankuai.merchant.comment.data.MTComment;
import com.sankuai.merchant.comment.data.MTCommentFilter;
import com.sankuai.merchant.comment.data.MTCommentOverview;
import com.sankuai.merchant.comment.data.Poi;
import com.sankuai.merchant.comment.loader.MTCommentListLoader;
import com.sankuai.merchant.comment.loader.MTCommentOverviewLoader;
import com.sankuai.merchant.comment.view.CommentInfoBlock;
import com.sankuai.merchant.comment.view.MTCloudTagView;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.ColorParser;
import com.sankuai.merchant.coremodule.ui.adapter.ListAdapter2;
import com.sankuai.merchant.coremodule.ui.widget.MTDropdownView;
import com.sankuai.merchant.platform.base.component.ui.ViewHolder;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Works on state inherited from BaseCommentIndexFragment, such as checked, pageCount, mOffset,
 * totalCount, listRank, poiId and the dropdown and tag views. The loader callbacks, tag listener
 * and dropdown listeners below all read and write that shared state.
 */
public class MTCommentIndexFragment extends BaseCommentIndexFragment {
    /**
     * Static hook passed to every PatchProxy.isSupport call in this class; while that call returns
     * false, each method runs its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The one query state read by the comment loader's onCreateLoader. Tag clicks, dropdown picks
     * and the first multi-place overview reset or refill it before a reload, so it must be set
     * before startLoader runs.
     */
    public MTCommentFilter filter;
    /**
     * Each response handler calls destroyLoader with this object's hashCode, so the callback
     * object's hashCode also serves as the loader id.
     */
    public LoaderManager.LoaderCallbacks<ApiResponse<MTCommentOverview>> overviewLoaderCallbacks;
    public LoaderManager.LoaderCallbacks<ApiResponse<MTComment>> commentLoaderCallbacks;
    /**
     * Dropdown picks set this to true and tag clicks set it to false. showLabels hides the tag
     * cloud only when the label list is null and this flag is true.
     */
    public boolean filterChanged;

    /**
     * The filter and both callback objects are assigned here, after the patch check. When the
     * check dispatches, this whole setup is skipped.
     */
    public MTCommentIndexFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3d6cf3f37cee5d7e35c4023cd6ceb59e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3d6cf3f37cee5d7e35c4023cd6ceb59e", new Class[0], Void.TYPE);
            return;
        }
        this.filter = new MTCommentFilter();
        this.overviewLoaderCallbacks = new LoaderManager.LoaderCallbacks() {
            public static ChangeQuickRedirect patchRedirect;
            // set when the load was started by pull-to-refresh
            private boolean refresh;

            // Called for every overview result, on success and on failure alike. The loader is
            // destroyed, checked is cleared and the dropdown is made clickable again before the
            // outcome is checked, so a failed refresh does not leave tags and dropdown blocked.
            public void handleOverviewResponse(Loader<ApiResponse<MTCommentOverview>> loader, ApiResponse<MTCommentOverview> apiResponse) {
                if (PatchProxy.isSupport(new Object[]{loader, apiResponse}, this, patchRedirect, false, "b9eda8a7a16d8c6c8e6bb8cee9318ae9", 4611686018427387904L, new Class[]{Loader.class, ApiResponse.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{loader, apiResponse}, this, patchRedirect, false, "b9eda8a7a16d8c6c8e6bb8cee9318ae9", new Class[]{Loader.class, ApiResponse.class}, Void.TYPE);
                    return;
                }
                MTCommentIndexFragment.this.getLoaderManager().destroyLoader(MTCommentIndexFragment.this.overviewLoaderCallbacks.hashCode());
                MTCommentIndexFragment.this.checked = false;
                MTCommentIndexFragment.this.dropDownView.setClickable(true);
                // A detached fragment (getActivity returning null) takes the same path as a failed
                // request and ends in handleError.
                if (apiResponse.isSuccess() && MTCommentIndexFragment.this.getActivity() != null) {
                    MTCommentOverview data = apiResponse.getData();
                    if (data.isMulti()) {
                        MTCommentIndexFragment.this.showMultiOverview(data, this.refresh);
                    } else {
                        MTCommentIndexFragment.this.showSingleOverview(data, this.refresh);
                    }
                    // The comment list starts only after the overview is applied, because
                    // showMultiOverview may set the filter's poi id, which the list loader reads
                    // when it is created.
                    MTCommentIndexFragment.this.startLoader(MTCommentIndexFragment.this.commentLoaderCallbacks);
                    return;
                }
                // Uses the response's own error message, falling back to the biz_data_error string
                // resource.
                MTCommentIndexFragment.this.handleError(apiResponse.getErrorMsg(MTCommentIndexFragment.this.getString(R.string.biz_data_error)));
            }

            @Override
            public Loader<ApiResponse<MTCommentOverview>> onCreateLoader(int id, Bundle args) {
                if (PatchProxy.isSupport(new Object[]{new Integer(id), args}, this, patchRedirect, false, "a1ea3fda8ce0274805cc0cecdc1a0098", 4611686018427387904L, new Class[]{Integer.TYPE, Bundle.class}, Loader.class)) {
                    return (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(id), args}, this, patchRedirect, false, "a1ea3fda8ce0274805cc0cecdc1a0098", new Class[]{Integer.TYPE, Bundle.class}, Loader.class);
                }
                // The flag is only overwritten when a bundle is passed. A start without arguments
                // keeps the value from the previous load, so a load started without a bundle after
                // a pull-to-refresh still renders in refresh mode.
                if (args != null) {
                    this.refresh = args.getBoolean("pull_to_refresh", false);
                }
                return new MTCommentOverviewLoader(MTCommentIndexFragment.this.getActivity());
            }

            @Override
            public void onLoadFinished(Loader loader, Object obj) {
                // The raw result is cast to ApiResponse and handed to the typed handler.
                handleOverviewResponse(loader, (ApiResponse) obj);
            }

            @Override
            public void onLoaderReset(Loader loader) {
                if (PatchProxy.isSupport(new Object[]{loader}, this, patchRedirect, false, "5e213e199d0195757bb457410c92e672", 4611686018427387904L, new Class[]{Loader.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{loader}, this, patchRedirect, false, "5e213e199d0195757bb457410c92e672", new Class[]{Loader.class}, Void.TYPE);
                } else {
                    // On reset, the loader is only told to stop. No fragment state is touched.
                    loader.stopLoading();
                }
            }
        };
        this.commentLoaderCallbacks = new LoaderManager.LoaderCallbacks() {
            public static ChangeQuickRedirect patchRedirect;

            // Handles each page of comments. It destroys the loader, feeds the feedback list to
            // setupRecyclerList, rebuilds the tags from the response's labels, and raises
            // totalCount to the adapter's item count when the count is smaller. For example,
            // totalCount 20 with 25 items held becomes 25, while 30 with 25 held stays 30.
            public void handleCommentResponse(Loader<ApiResponse<MTComment>> loader, ApiResponse<MTComment> apiResponse) {
                if (PatchProxy.isSupport(new Object[]{loader, apiResponse}, this, patchRedirect, false, "7db3503dcb994662a471c2f5b58d21c5", 4611686018427387904L, new Class[]{Loader.class, ApiResponse.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{loader, apiResponse}, this, patchRedirect, false, "7db3503dcb994662a471c2f5b58d21c5", new Class[]{Loader.class, ApiResponse.class}, Void.TYPE);
                    return;
                }
                MTCommentIndexFragment.this.getLoaderManager().destroyLoader(MTCommentIndexFragment.this.commentLoaderCallbacks.hashCode());
                if (apiResponse.isSuccess()) {
                    MTComment data = apiResponse.getData();
                    MTCommentIndexFragment.this.setupRecyclerList(data.getFeedback());
                    MTCommentIndexFragment.this.showLabels(CommentHelper.getLabels(data));
                    int size = MTCommentIndexFragment.this.mAdapter.getData().size();
                    // Both branches return. The only effect of the comparison is whether
                    // totalCount grows.
                    if (MTCommentIndexFragment.this.totalCount < size) {
                        MTCommentIndexFragment.this.totalCount = size;
                        return;
                    }
                    return;
                }
                // On failure, the response's error text is used, with a fixed literal as the
                // fallback.
                MTCommentIndexFragment.this.handleError(apiResponse.getErrorMsg("请求数据异常"));
            }

            @Override
            public Loader<ApiResponse<MTComment>> onCreateLoader(int id, Bundle args) {
                // The list loader takes a snapshot of the filter's deal id, poi id, type, label
                // and reply status, plus getPageLimit and mOffset, at creation time. Changes to
                // the filter after this point wait for the next startLoader.
                return PatchProxy.isSupport(new Object[]{new Integer(id), args}, this, patchRedirect, false, "bd5d310e7b7b46cbf64ab61c8198f99d", 4611686018427387904L, new Class[]{Integer.TYPE, Bundle.class}, Loader.class) ? (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(id), args}, this, patchRedirect, false, "bd5d310e7b7b46cbf64ab61c8198f99d", new Class[]{Integer.TYPE, Bundle.class}, Loader.class) : new MTCommentListLoader(MTCommentIndexFragment.this.getActivity(), MTCommentIndexFragment.this.filter.getDealId(), MTCommentIndexFragment.this.filter.getPoiId(), MTCommentIndexFragment.this.filter.getType(), MTCommentIndexFragment.this.filter.getLabel(), MTCommentIndexFragment.this.getPageLimit(), MTCommentIndexFragment.this.mOffset, MTCommentIndexFragment.this.filter.getReplyStatus());
            }

            @Override
            public void onLoadFinished(Loader loader, Object obj) {
                handleCommentResponse(loader, (ApiResponse) obj);
            }

            @Override
            public void onLoaderReset(Loader loader) {
                if (PatchProxy.isSupport(new Object[]{loader}, this, patchRedirect, false, "3bba0b67e59fc797ff6705d7f4cab763", 4611686018427387904L, new Class[]{Loader.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{loader}, this, patchRedirect, false, "3bba0b67e59fc797ff6705d7f4cab763", new Class[]{Loader.class}, Void.TYPE);
                } else {
                    loader.stopLoading();
                }
            }
        };
    }

    /**
     * Stores the multiple flag, comment count and poi id as fragment arguments under the keys
     * isMultiple, comment_count and intent_poi_id. Nothing is read back here.
     */
    public static MTCommentIndexFragment newInstance(boolean z, int i, String str) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), new Integer(i), str}, null, patchRedirect, true, "d128a812e2cc413cf812b9b6699bf3e6", 4611686018427387904L, new Class[]{Boolean.TYPE, Integer.TYPE, String.class}, MTCommentIndexFragment.class)) {
            return (MTCommentIndexFragment) PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), new Integer(i), str}, null, patchRedirect, true, "d128a812e2cc413cf812b9b6699bf3e6", new Class[]{Boolean.TYPE, Integer.TYPE, String.class}, MTCommentIndexFragment.class);
        }
        MTCommentIndexFragment mTCommentIndexFragment = new MTCommentIndexFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMultiple", z);
        bundle.putInt("comment_count", i);
        bundle.putString("intent_poi_id", str);
        mTCommentIndexFragment.setArguments(bundle);
        return mTCommentIndexFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, patchRedirect, false, "4ad173cf3c7235b58b9f2bdd0ad55198", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, patchRedirect, false, "4ad173cf3c7235b58b9f2bdd0ad55198", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, bundle);
        addHeader(this.headerView);
        startLoader(this.overviewLoaderCallbacks);
    }

    @Override
    public void onNewCommentClicked(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "240a285696e2b01cd6a7566a7b972886", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "240a285696e2b01cd6a7566a7b972886", new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.mPreferences.edit().putBoolean("has_click_comment_bar", true).apply();
        MTCommentListActivity.startActivity(getActivity(), 3, 0L, "美团新评价", 0);
        if (getActivity() != null && (getActivity() instanceof CommentOverviewActivity)) {
            ((CommentOverviewActivity) getActivity()).clearLeftDot();
        }
        AnalyticsTracker.trackClick("feedbacks_MT_new", "feedbacks_MT_new", null, "feedbacks_MT_new", null, view);
    }

    /**
     * When z is true (a refresh), the overview is rebound and only the dropdown's items are
     * replaced; a null deal list becomes an empty list, and the dropdown text and click listener
     * are left as set earlier. On a first load, setupDealDropdown sets text, items and listener,
     * and does nothing when the list is null.
     */
    public void showSingleOverview(MTCommentOverview mTCommentOverview, boolean z) {
        if (PatchProxy.isSupport(new Object[]{mTCommentOverview, new Byte(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "8b864365aeaf82fc4f291f42ed0026a3", 4611686018427387904L, new Class[]{MTCommentOverview.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mTCommentOverview, new Byte(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "8b864365aeaf82fc4f291f42ed0026a3", new Class[]{MTCommentOverview.class, Boolean.TYPE}, Void.TYPE);
        } else if (z) {
            bindOverview(mTCommentOverview);
            CommentHelper.getDealTitle(mTCommentOverview.getDealList());
            this.dropDownView.setSimpleDropdown(mTCommentOverview.getDealList() == null ? Collections.emptyList() : mTCommentOverview.getDealList());
        } else {
            bindOverview(mTCommentOverview);
            setupDealDropdown(mTCommentOverview.getDealList());
        }
    }

    /**
     * On refresh, the overview is rebound and the cascade items are replaced, leaving the filter's
     * poi id untouched. On a first load, a poi id is chosen before the dropdown is built.
     */
    public void showMultiOverview(MTCommentOverview mTCommentOverview, boolean z) {
        if (PatchProxy.isSupport(new Object[]{mTCommentOverview, new Byte(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "8f2487abdce7f0833244873fd14004cf", 4611686018427387904L, new Class[]{MTCommentOverview.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mTCommentOverview, new Byte(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "8f2487abdce7f0833244873fd14004cf", new Class[]{MTCommentOverview.class, Boolean.TYPE}, Void.TYPE);
        } else if (z) {
            bindPoiOverview(mTCommentOverview);
            this.dropDownView.setCascadeDropdown(mTCommentOverview.getPoiList() == null ? Collections.emptyList() : mTCommentOverview.getPoiList());
        } else {
            // The id is chosen in order: the inherited poiId, then ColorParser.getCurrentPoiId
            // when that is empty, then CommentHelper's default when the candidate is not in the
            // list. For example, an empty poiId with current "123" absent from the list ends with
            // the default id.
            String str = this.poiId;
            if (TextUtils.isEmpty(this.poiId)) {
                str = ColorParser.getCurrentPoiId();
            }
            if (!CommentHelper.containsPoi(mTCommentOverview.getPoiList(), str)) {
                str = CommentHelper.getDefaultPoiId(mTCommentOverview.getPoiList());
            }
            // When no poi can be resolved, the filter keeps whatever poi id it already had.
            // Long.parseLong throws NumberFormatException on a non-numeric id.
            if (!TextUtils.isEmpty(str)) {
                this.filter.setPoiId(Long.parseLong(str));
            }
            // The dropdown is built with the same resolved id, so its text names the place the
            // filter now points at.
            bindPoiOverview(mTCommentOverview);
            setupPoiDropdown(mTCommentOverview.getPoiList(), str);
        }
    }

    /**
     * Hides the tag cloud only for a null label list after a dropdown change. Otherwise it selects
     * the tag at pageCount and rebuilds the tag group with a click listener.
     */
    public void showLabels(List<Label> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "ddbc7ea4559b4b770f84547b805ec36d", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "ddbc7ea4559b4b770f84547b805ec36d", new Class[]{List.class}, Void.TYPE);
        } else if (list == null && this.filterChanged) {
            this.tagCloudView.setVisibility(View.GONE);
        } else {
            this.tagCloudView.setSelectPosition(this.pageCount);
            this.tagCloudView.addTagGroup(list, new MTCloudTagView.OnTagClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public boolean onTagClick(int i, String str, View view) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(i), str, view}, this, patchRedirect, false, "b995837382f24a54f7a41041db0f3fc5", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, View.class}, Boolean.TYPE)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(i), str, view}, this, patchRedirect, false, "b995837382f24a54f7a41041db0f3fc5", new Class[]{Integer.TYPE, String.class, View.class}, Boolean.TYPE)).booleanValue();
                    }
                    // checked stays true from pullToRefreshHook until the overview response.
                    // Returning false here ignores tag clicks while a refresh is pending.
                    if (MTCommentIndexFragment.this.checked) {
                        return false;
                    }
                    // The clicked index becomes pageCount, so the next showLabels call reselects
                    // the same tag.
                    MTCommentIndexFragment.this.filterChanged = false;
                    MTCommentIndexFragment.this.pageCount = i;
                    MTCommentIndexFragment.this.filter.reset();
                    // After reset, exactly one setter runs. Tags 0 and 1 set the type from
                    // sFiterArrs, tag 2 sets the reply status from the same array, and any later
                    // tag filters by its own text as the label.
                    if (i == 0) {
                        MTCommentIndexFragment.this.filter.setType(MTCommentFilter.sFiterArrs[i]);
                        AnalyticsTracker.trackClick("feedbacks_tag_all", "feedbacks_tag_all", null, "feedbacks_tag_all", null, view);
                    } else if (i == 1) {
                        MTCommentIndexFragment.this.filter.setType(MTCommentFilter.sFiterArrs[i]);
                        AnalyticsTracker.trackClick("feedbacks_tag_notgood", "feedbacks_tag_notgood", null, "feedbacks_tag_notgood", null, view);
                    } else if (i == 2) {
                        MTCommentIndexFragment.this.filter.setReplyStatus(MTCommentFilter.sFiterArrs[i]);
                        AnalyticsTracker.trackClick("feedbacks_tag_unreplied", "feedbacks_tag_unreplied", null, "feedbacks_tag_unreplied", null, view);
                    } else {
                        MTCommentIndexFragment.this.filter.setLabel(str);
                    }
                    // resetList runs before startLoader so that whatever list state it clears is
                    // cleared before onCreateLoader reads mOffset.
                    MTCommentIndexFragment.this.resetList(true);
                    MTCommentIndexFragment.this.startLoader(MTCommentIndexFragment.this.commentLoaderCallbacks);
                    return true;
                }
            });
        }
    }

    /**
     * A null deal list leaves the dropdown without text, items or a listener.
     */
    private void setupDealDropdown(List<MTCommentOverview.Deals> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "c330ed9abf0d944dfd2ff4ff0405c5d6", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "c330ed9abf0d944dfd2ff4ff0405c5d6", new Class[]{List.class}, Void.TYPE);
        } else if (list != null) {
            this.dropDownView.setText(CommentHelper.getDealTitle(list));
            this.dropDownView.setSimpleDropdown(list);
            this.dropDownView.setOnItemClickListener(new MTDropdownView.OnItemClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public boolean onItemClick(View view, Object obj) {
                    if (PatchProxy.isSupport(new Object[]{view, obj}, this, patchRedirect, false, "8a3d9be4dc75ef42688fe57491725f51", 4611686018427387904L, new Class[]{View.class, Object.class}, Boolean.TYPE)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, obj}, this, patchRedirect, false, "8a3d9be4dc75ef42688fe57491725f51", new Class[]{View.class, Object.class}, Boolean.TYPE)).booleanValue();
                    }
                    MTCommentOverview.Deals deals = (MTCommentOverview.Deals) obj;
                    int dealId = deals.getDealId();
                    // Picking the deal already in the filter changes nothing and still reports the
                    // click as handled.
                    if (MTCommentIndexFragment.this.filter.getDealId() != dealId) {
                        MTCommentIndexFragment.this.filter.reset();
                        MTCommentIndexFragment.this.filter.setDealId(dealId);
                        MTCommentIndexFragment.this.dropDownView.setText(deals.getDealName());
                        // A deal change sets filterChanged and sends the tag selection back to 0,
                        // so the next showLabels selects the first tag.
                        MTCommentIndexFragment.this.filterChanged = true;
                        MTCommentIndexFragment.this.pageCount = 0;
                        MTCommentIndexFragment.this.resetList(true);
                        MTCommentIndexFragment.this.startLoader(MTCommentIndexFragment.this.commentLoaderCallbacks);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Used only on a first multi-place load. A null list leaves the dropdown unset; otherwise the
     * text is the name CommentHelper finds for the resolved id.
     */
    private void setupPoiDropdown(List<City> list, String str) {
        if (PatchProxy.isSupport(new Object[]{list, str}, this, patchRedirect, false, "25f0a3ab0476e9a44a6f88d974fb17cc", 4611686018427387904L, new Class[]{List.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, str}, this, patchRedirect, false, "25f0a3ab0476e9a44a6f88d974fb17cc", new Class[]{List.class, String.class}, Void.TYPE);
        } else if (list != null) {
            this.dropDownView.setText(CommentHelper.getPoiName(list, str));
            this.dropDownView.setCascadeDropdown(list);
            this.dropDownView.setOnItemClickListener(new MTDropdownView.OnItemClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public boolean onItemClick(View view, Object obj) {
                    if (PatchProxy.isSupport(new Object[]{view, obj}, this, patchRedirect, false, "da86e11db50c67f5aa403fbfab4ec7ae", 4611686018427387904L, new Class[]{View.class, Object.class}, Boolean.TYPE)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, obj}, this, patchRedirect, false, "da86e11db50c67f5aa403fbfab4ec7ae", new Class[]{View.class, Object.class}, Boolean.TYPE)).booleanValue();
                    }
                    Poi poi = (Poi) obj;
                    String valueOf = String.valueOf(MTCommentIndexFragment.this.filter.getPoiId());
                    // The filter's long id is compared with the picked id as strings. For example,
                    // 42 and "42" match and nothing reloads, but "042" would not match. An empty
                    // id is ignored.
                    if (TextUtils.isEmpty(poi.getId()) || TextUtils.equals(valueOf, poi.getId())) {
                        return true;
                    }
                    // The filter is reset before the new poi id is set, so criteria from earlier
                    // tag clicks are dropped with the place change.
                    MTCommentIndexFragment.this.filter.reset();
                    // Long.parseLong throws NumberFormatException if the id is not numeric.
                    MTCommentIndexFragment.this.filter.setPoiId(Long.parseLong(poi.getId()));
                    MTCommentIndexFragment.this.filterChanged = true;
                    MTCommentIndexFragment.this.dropDownView.setText(poi.getName());
                    MTCommentIndexFragment.this.pageCount = 0;
                    MTCommentIndexFragment.this.resetList(true);
                    MTCommentIndexFragment.this.startLoader(MTCommentIndexFragment.this.commentLoaderCallbacks);
                    return true;
                }
            });
        }
    }

    @Override
    public void requestData(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "889b7fc268eba39af18740f60baa8d29", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "889b7fc268eba39af18740f60baa8d29", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (z) {
            resetList(false);
            startLoader(this.overviewLoaderCallbacks);
        } else {
            startLoader(this.commentLoaderCallbacks);
        }
    }

    @Override
    public void pullToRefreshHook() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b700b46b7570b15b9281554c945c17c2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b700b46b7570b15b9281554c945c17c2", new Class[0], Void.TYPE);
            return;
        }
        this.checked = true;
        this.dropDownView.setClickable(false);
        Bundle bundle = new Bundle();
        bundle.putBoolean("pull_to_refresh", true);
        startLoader(bundle, this.overviewLoaderCallbacks);
    }

    @Override
    public ListAdapter2<MTComment.Feedback> getAdapter() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4dff965ec915b552ee242aa15480c3bc", 4611686018427387904L, new Class[0], ListAdapter2.class) ? (ListAdapter2) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4dff965ec915b552ee242aa15480c3bc", new Class[0], ListAdapter2.class) : new ListAdapter2<MTComment.Feedback>(R.layout.comment_mt_list_item_5d3, null) {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void bindView(ViewHolder viewHolder, final MTComment.Feedback feedback, int i) {
                if (PatchProxy.isSupport(new Object[]{viewHolder, feedback, new Integer(i)}, this, patchRedirect, false, "277e86185ef05a224313767f1c3a6ee0", 4611686018427387904L, new Class[]{ViewHolder.class, MTComment.Feedback.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{viewHolder, feedback, new Integer(i)}, this, patchRedirect, false, "277e86185ef05a224313767f1c3a6ee0", new Class[]{ViewHolder.class, MTComment.Feedback.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                FullyFeedback convertFeedback = MTCommentIndexFragment.this.convertFeedback(feedback);
                CommentInfoBlock commentInfoBlock = (CommentInfoBlock) viewHolder.getView(R.id.comment_info_block);
                commentInfoBlock.bindFeedback(convertFeedback, 3);
                // The shared loadingDialog is handed to the block for image previews.
                commentInfoBlock.setImagePreview(MTCommentIndexFragment.this.loadingDialog);
                commentInfoBlock.setChildClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "f6e710e7cb4fd626ad8afae60beb4a67", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "f6e710e7cb4fd626ad8afae60beb4a67", new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        // The reply button opens the detail screen with mode 2, while a row click
                        // uses mode 1. The tracked event depends on whether the feedback already
                        // has a reply text.
                        MTCommentIndexFragment.this.openFeedbackDetail(feedback, 2);
                        if (TextUtils.isEmpty(feedback.getReply())) {
                            AnalyticsTracker.trackClick(null, "mt_feedback_list", null, "click_reply", null, view);
                        } else {
                            AnalyticsTracker.trackClick(null, "mt_feedback_list", null, "click_modify", null, view);
                        }
                    }
                }, R.id.reply_btn);
                // listRank keeps the highest position ever bound. For example, binding rows 0 to 7
                // leaves 7, and scrolling back to row 2 does not lower it.
                if (MTCommentIndexFragment.this.listRank < i) {
                    MTCommentIndexFragment.this.listRank = i;
                }
            }
        };
    }

    /**
     * Copies eight fields from the list item into a new FullyFeedback for CommentInfoBlock. Any
     * other FullyFeedback field keeps its default.
     */
    public FullyFeedback convertFeedback(MTComment.Feedback feedback) {
        if (PatchProxy.isSupport(new Object[]{feedback}, this, patchRedirect, false, "d51e993ec80c481c76cfc73e38eecc5e", 4611686018427387904L, new Class[]{MTComment.Feedback.class}, FullyFeedback.class)) {
            return (FullyFeedback) PatchProxy.accessDispatch(new Object[]{feedback}, this, patchRedirect, false, "d51e993ec80c481c76cfc73e38eecc5e", new Class[]{MTComment.Feedback.class}, FullyFeedback.class);
        }
        FullyFeedback fullyFeedback = new FullyFeedback();
        fullyFeedback.setShowSource(feedback.getShowSource());
        fullyFeedback.setReply(feedback.getReply());
        fullyFeedback.setCommentPictures(feedback.getCommentPictures());
        fullyFeedback.setFeedback(feedback.getFeedback());
        fullyFeedback.setFeedbackTime(feedback.getFeedbackTime());
        fullyFeedback.setGrowthLevel(feedback.getGrowthLevel());
        fullyFeedback.setAvgScore(feedback.getAvgScore());
        fullyFeedback.setUsername(feedback.getUsername());
        return fullyFeedback;
    }

    @Override
    public boolean itemClickable() {
        return true;
    }

    @Override
    public void onItemClick(View view, Object obj) {
        // The row object is cast to MTComment.Feedback, so the adapter's items must be of that
        // type.
        handleFeedbackClick(view, (MTComment.Feedback) obj);
    }

    /**
     * Sends two click events before opening the detail. The first carries the feedback's average
     * score as grade and a from value of 0.
     */
    public void handleFeedbackClick(View view, MTComment.Feedback feedback) {
        if (PatchProxy.isSupport(new Object[]{view, feedback}, this, patchRedirect, false, "b0be7aa347eca38d7ac5f45d6ca5ae7c", 4611686018427387904L, new Class[]{View.class, MTComment.Feedback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, feedback}, this, patchRedirect, false, "b0be7aa347eca38d7ac5f45d6ca5ae7c", new Class[]{View.class, MTComment.Feedback.class}, Void.TYPE);
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("grade", feedback.getAvgScore());
        HashMap<String, Object> hashMap2 = new HashMap<>();
        hashMap2.put("from", 0);
        AnalyticsTracker.trackClick(null, "poi_feedback_list", hashMap, "click_feedback", hashMap2, view);
        AnalyticsTracker.trackClick(null, "mt_feedback_list", null, "click_hot_spot", null, view);
        openFeedbackDetail(feedback, 1);
    }

    /**
     * Opens MTCommentDetailActivity from the current activity with the feedback and the entry
     * mode: 1 for row taps, 2 for the reply button.
     */
    public void openFeedbackDetail(MTComment.Feedback feedback, int i) {
        if (PatchProxy.isSupport(new Object[]{feedback, new Integer(i)}, this, patchRedirect, false, "0cedbd1eabc963becb7328cebf0698f1", 4611686018427387904L, new Class[]{MTComment.Feedback.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedback, new Integer(i)}, this, patchRedirect, false, "0cedbd1eabc963becb7328cebf0698f1", new Class[]{MTComment.Feedback.class, Integer.TYPE}, Void.TYPE);
        } else {
            MTCommentDetailActivity.startActivity(getActivity(), feedback, i);
        }
    }
}
