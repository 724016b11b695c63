/*
 * Shows the review index for one merchant account: an overview is loaded first, then pages of
 * individual comments are loaded for whatever the shared filter selects. The overview result is
 * checked against the multi-poi flag the page was opened with. It then fills the header and a
 * dropdown: deals when there is a single poi, a city and poi cascade when there are several. Only
 * after that does it set the filter and start the comment-list loader. Tag clicks, dropdown picks,
 * pull-to-refresh and paging all change the filter, pageCount, dealOrPoiSelected and checked, then
 * restart one of the two loaders, whose onCreateLoader reads that state at creation time.
 */
package com.sankuai.merchant.comment.dianping;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.BaseCommentIndexFragment;
import com.sankuai.merchant.comment.CommentHelper;
import com.sankuai.merchant.comment.CommentOverviewActivity;
import com.sankuai.merchant.comment.R;
import com.sankuai.merchant.comment.data.City;
import com.sankuai.merchant.comment.data.DPComment;
import com.sankuai.merchant.comment.data.DPCommentFilter;
import com.sankuai.merchant.comment.data.FullyFeedback;
import com.sankuai.merchant.comment.data.Label;
import com.sankuai.merchant.comment.data.MTCommentOverview;
import com.sankuai.merchant.comment.data.Poi;
import com.sankuai.merchant.comment.loader.DPCommentListLoader;
import com.sankuai.merchant.comment.loader.DPCommentOverviewLoader;
import com.sankuai.merchant.comment.view.CommentInfoBlock;
import com.sankuai.merchant.comment.view.FloorReplyBlock;
import com.sankuai.merchant.comment.view.MTCloudTagView;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.common.utils.CollectionUtils2;
import com.sankuai.merchant.coremodule.tools.util.ColorParser;
import com.sankuai.merchant.coremodule.ui.adapter.ListAdapter2;
import com.sankuai.merchant.coremodule.ui.widget.MTDropdownView;
import com.sankuai.merchant.platform.base.component.ui.ViewHolder;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DPCommentIndexFragment extends BaseCommentIndexFragment {
    /**
     * Passed to every PatchProxy.isSupport check in this class's own methods. Each anonymous class
     * passes its own static changeQuickRedirect field instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect10;
    /**
     * The query state for the comment list: intent type, poi id, deal id and filter value. The
     * list loader's onCreateLoader reads it each time a loader is built, so every caller sets it
     * before calling startLoader.
     */
    public DPCommentFilter filter;
    /**
     * The poi id from the most recent accepted overview. When the deal dropdown's zero deal id is
     * picked, the filter falls back to this poi, giving a query that covers the whole poi.
     */
    public long currentPoiId;
    /**
     * Handles the overview request. Its hashCode is also the id under which its loader is
     * destroyed once a result arrives.
     */
    public LoaderManager.LoaderCallbacks<ApiResponse<MTCommentOverview>> overviewLoaderCallbacks;
    /**
     * Handles each page of the comment list. Like the overview callbacks, its loader is destroyed
     * under its own hashCode after every result.
     */
    public LoaderManager.LoaderCallbacks<ApiResponse<DPComment>> listLoaderCallbacks;
    /**
     * Set to true when a deal or poi is picked from the dropdown and reset to false by a tag
     * click. showTags reads it to decide whether to hide the tag cloud when no labels come back.
     */
    public boolean dealOrPoiSelected;
    /**
     * Taken from the latest overview and compared with the inherited multiple flag before anything
     * is bound.
     */
    private boolean multiPoi;

    public DPCommentIndexFragment() {
        // When PatchProxy.isSupport reports a replacement, accessDispatch runs it and the return
        // skips every assignment below. The filter and both callbacks then stay null unless the
        // replacement sets them.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, "f6aeb4f0c08d6dce2994940b10af3cd6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, "f6aeb4f0c08d6dce2994940b10af3cd6", new Class[0], Void.TYPE);
            return;
        }
        this.filter = new DPCommentFilter();
        // The overview loader takes only the activity, so this callback's real work is in the
        // result handler. That handler applies the overview and then starts the list load.
        this.overviewLoaderCallbacks = new LoaderManager.LoaderCallbacks() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Remembers whether the current overview request came from pull-to-refresh.
            // showOverview uses it to keep the user's deal or poi selection instead of resetting
            // it.
            private boolean pullToRefresh;

            @Override
            public Loader<ApiResponse<MTCommentOverview>> onCreateLoader(int i, Bundle bundle) {
                if (PatchProxy.isSupport(new Object[]{new Integer(i), bundle}, this, changeQuickRedirect, false, "265540cb3801152f6e16623e00ab3223", 4611686018427387904L, new Class[]{Integer.TYPE, Bundle.class}, Loader.class)) {
                    return (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(i), bundle}, this, changeQuickRedirect, false, "265540cb3801152f6e16623e00ab3223", new Class[]{Integer.TYPE, Bundle.class}, Loader.class);
                }
                // With a null bundle the flag keeps whatever an earlier creation stored, which is
                // false until a pull-to-refresh bundle has been seen.
                if (bundle != null) {
                    this.pullToRefresh = bundle.getBoolean("pull_to_refresh", false);
                }
                return new DPCommentOverviewLoader(DPCommentIndexFragment.this.getActivity());
            }

            public void onOverviewResult(Loader<ApiResponse<MTCommentOverview>> loader, ApiResponse<MTCommentOverview> apiResponse) {
                if (PatchProxy.isSupport(new Object[]{loader, apiResponse}, this, changeQuickRedirect, false, "7af3b747d51a35bad2d32f4488f2aa0e", 4611686018427387904L, new Class[]{Loader.class, ApiResponse.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{loader, apiResponse}, this, changeQuickRedirect, false, "7af3b747d51a35bad2d32f4488f2aa0e", new Class[]{Loader.class, ApiResponse.class}, Void.TYPE);
                    return;
                }
                // The loader is dropped as soon as its result is handled. A later startLoader with
                // the same callbacks then goes through onCreateLoader again.
                DPCommentIndexFragment.this.getLoaderManager().destroyLoader(DPCommentIndexFragment.this.overviewLoaderCallbacks.hashCode());
                // These two lines undo what pullToRefreshHook set, and they run for both success
                // and failure. Tags and the dropdown therefore respond again once any overview
                // result arrives.
                DPCommentIndexFragment.this.checked = false;
                DPCommentIndexFragment.this.dropDownView.setClickable(true);
                // If the fragment has lost its activity, even a successful response falls through
                // to the error branch below.
                if (apiResponse.isSuccess() && DPCommentIndexFragment.this.getActivity() != null) {
                    DPCommentIndexFragment.this.showOverview(apiResponse.getData(), this.pullToRefresh);
                    return;
                }
                // On failure the list loader is never started, so the page shows only the error
                // state, with the empty layout's minor button turned off.
                DPCommentIndexFragment.this.handleError(apiResponse.getErrorMsg(DPCommentIndexFragment.this.getString(R.string.biz_data_error)));
                DPCommentIndexFragment.this.emptyLayout.setMinorButtonEnabled(false);
            }

            @Override
            public void onLoadFinished(Loader loader, Object obj) {
                // The LoaderManager delivers raw objects, so the result is cast back to
                // ApiResponse before the typed handler runs.
                onOverviewResult(loader, (ApiResponse) obj);
            }

            @Override
            public void onLoaderReset(Loader loader) {
                if (PatchProxy.isSupport(new Object[]{loader}, this, changeQuickRedirect, false, "ea44903ef861994a6d030163f7d7ae91", 4611686018427387904L, new Class[]{Loader.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{loader}, this, changeQuickRedirect, false, "ea44903ef861994a6d030163f7d7ae91", new Class[]{Loader.class}, Void.TYPE);
                } else {
                    loader.stopLoading();
                }
            }
        };
        this.listLoaderCallbacks = new LoaderManager.LoaderCallbacks() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Loader<ApiResponse<DPComment>> onCreateLoader(int i, Bundle bundle) {
                // Each new list loader captures the filter's intent type, poi id, deal id and
                // filter value, plus the page limit and mOffset, at creation. Changing the filter
                // after this point has no effect until a new loader is created.
                return PatchProxy.isSupport(new Object[]{new Integer(i), bundle}, this, changeQuickRedirect, false, "7e1b313153648f0dacff6bd6fee2a0dd", 4611686018427387904L, new Class[]{Integer.TYPE, Bundle.class}, Loader.class) ? (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(i), bundle}, this, changeQuickRedirect, false, "7e1b313153648f0dacff6bd6fee2a0dd", new Class[]{Integer.TYPE, Bundle.class}, Loader.class) : new DPCommentListLoader(DPCommentIndexFragment.this.getActivity(), DPCommentIndexFragment.this.filter.getIntentType(), DPCommentIndexFragment.this.filter.getPoiId(), DPCommentIndexFragment.this.filter.getDealId(), DPCommentIndexFragment.this.filter.getFilter(), DPCommentIndexFragment.this.getPageLimit(), DPCommentIndexFragment.this.mOffset);
            }

            public void onCommentListResult(Loader<ApiResponse<DPComment>> loader, ApiResponse<DPComment> apiResponse) {
                if (PatchProxy.isSupport(new Object[]{loader, apiResponse}, this, changeQuickRedirect, false, "aca6efd579cccbfff1fae56f2d041a41", 4611686018427387904L, new Class[]{Loader.class, ApiResponse.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{loader, apiResponse}, this, changeQuickRedirect, false, "aca6efd579cccbfff1fae56f2d041a41", new Class[]{Loader.class, ApiResponse.class}, Void.TYPE);
                    return;
                }
                // Destroying this loader after every page lets the next page or filter change
                // build a new loader with fresh offset and filter values.
                DPCommentIndexFragment.this.getLoaderManager().destroyLoader(DPCommentIndexFragment.this.listLoaderCallbacks.hashCode());
                if (apiResponse.isSuccess()) {
                    DPComment data = apiResponse.getData();
                    // Each page hands its feedback list to the base list setup. Tags are rebuilt
                    // from the same response, so showTags runs once per page.
                    DPCommentIndexFragment.this.setupRecyclerList(data.getFeedback());
                    DPCommentIndexFragment.this.showTags(CommentHelper.buildLabels(data));
                    // totalCount can only rise here. For example, with totalCount at 10 and 20
                    // items now in the adapter, it becomes 20; with totalCount at 30 it stays 30.
                    int size = DPCommentIndexFragment.this.mAdapter.getData().size();
                    if (DPCommentIndexFragment.this.totalCount < size) {
                        DPCommentIndexFragment.this.totalCount = size;
                        return;
                    }
                    return;
                }
                // A failed page goes to handleError. Items already in the adapter are not touched
                // by this callback.
                DPCommentIndexFragment.this.handleError(apiResponse.getErrorMsg(DPCommentIndexFragment.this.getString(R.string.biz_data_error)));
            }

            @Override
            public void onLoadFinished(Loader loader, Object obj) {
                onCommentListResult(loader, (ApiResponse) obj);
            }

            @Override
            public void onLoaderReset(Loader loader) {
                if (PatchProxy.isSupport(new Object[]{loader}, this, changeQuickRedirect, false, "e5bfb91047f545e7a022c4ce5acee0ac", 4611686018427387904L, new Class[]{Loader.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{loader}, this, changeQuickRedirect, false, "e5bfb91047f545e7a022c4ce5acee0ac", new Class[]{Loader.class}, Void.TYPE);
                } else {
                    loader.stopLoading();
                }
            }
        };
    }

    @Override
    public void onItemClick(View view, Object obj) {
        // Adapter items are DPComment.Feedback objects (see getAdapter), so the cast holds for
        // taps coming from this list.
        onFeedbackClick(view, (DPComment.Feedback) obj);
    }

    /**
     * Packs the three values into the arguments bundle under isMultiple, comment_count and
     * intent_poi_id for the fragment to read after it is created.
     */
    public static DPCommentIndexFragment newInstance(boolean z, int i, String str) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), new Integer(i), str}, null, changeQuickRedirect10, true, "0193c6a255d3ba056930fc0b73b313b2", 4611686018427387904L, new Class[]{Boolean.TYPE, Integer.TYPE, String.class}, DPCommentIndexFragment.class)) {
            return (DPCommentIndexFragment) PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), new Integer(i), str}, null, changeQuickRedirect10, true, "0193c6a255d3ba056930fc0b73b313b2", new Class[]{Boolean.TYPE, Integer.TYPE, String.class}, DPCommentIndexFragment.class);
        }
        DPCommentIndexFragment dPCommentIndexFragment = new DPCommentIndexFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMultiple", z);
        bundle.putInt("comment_count", i);
        bundle.putString("intent_poi_id", str);
        dPCommentIndexFragment.setArguments(bundle);
        return dPCommentIndexFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect10, false, "cd601735fe598ec1656f905d50c9f1e3", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect10, false, "cd601735fe598ec1656f905d50c9f1e3", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        // Only the overview load starts here. The list load follows from showOverview once the
        // overview has set the filter.
        super.onViewCreated(view, bundle);
        addHeader(this.headerView);
        startLoader(this.overviewLoaderCallbacks);
        setDpMode(true);
    }

    @Override
    public void onNewCommentClicked(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect10, false, "18f1a84e73e7b8b2b671e58c63a46e42", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect10, false, "18f1a84e73e7b8b2b671e58c63a46e42", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Records that the new-comment bar was tapped, then opens the comment list activity with
        // its own fixed arguments.
        this.mPreferences.edit().putBoolean("has_click_comment_bar", true).apply();
        DPCommentListActivity.startActivity(getActivity(), 3, 0L, "点评新评价", 0);
        // The right-side dot is cleared only when the host activity is a CommentOverviewActivity;
        // any other host is left alone.
        if (getActivity() != null && (getActivity() instanceof CommentOverviewActivity)) {
            ((CommentOverviewActivity) getActivity()).clearRightDot();
        }
        AnalyticsTracker.trackClick("feedbacks_DP_new", "feedbacks_DP_new", null, "feedbacks_DP_new", null, view);
    }

    /**
     * The second argument is the pull-to-refresh flag from the overview callbacks. It tells the
     * binding methods whether to keep the current selection or set up the filter from scratch.
     */
    public void showOverview(MTCommentOverview mTCommentOverview, boolean z) {
        if (PatchProxy.isSupport(new Object[]{mTCommentOverview, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, "26afba04e59ee6761df26ab350b1fc6b", 4611686018427387904L, new Class[]{MTCommentOverview.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mTCommentOverview, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, "26afba04e59ee6761df26ab350b1fc6b", new Class[]{MTCommentOverview.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // multiPoi is stored before the comparison, so it reflects the latest overview even when
        // the page then stops with an error.
        this.multiPoi = mTCommentOverview.isMulti();
        // The account's multi-poi state no longer matches the one this page was opened with
        if (this.multiPoi != this.multiple) {
            // In the mismatch case the method returns before currentPoiId, any binding or the list
            // load, so no comments are requested.
            handleError("该账号下的点评评价正在融合中");
            this.emptyLayout.setMinorButtonEnabled(false);
            return;
        }
        // Stored before binding so the deal dropdown's zero deal id option can later point the
        // filter back at this poi.
        this.currentPoiId = mTCommentOverview.getPoiId();
        if (this.multiPoi) {
            bindMultiPoiOverview(mTCommentOverview, z);
        } else {
            bindSinglePoiOverview(mTCommentOverview, z);
        }
        // The list loader starts only after binding has had a chance to set the filter, because
        // onCreateLoader reads the filter straight away.
        startLoader(this.listLoaderCallbacks);
    }

    /**
     * On a refresh (z true) the filter is left as it was, so a chosen deal survives. Only the
     * header and the dropdown items are replaced, and the click listener set earlier by bindDeals
     * stays.
     */
    private void bindSinglePoiOverview(MTCommentOverview mTCommentOverview, boolean z) {
        if (PatchProxy.isSupport(new Object[]{mTCommentOverview, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, "aa5346e57dd417985bacd1e0c790ed9c", 4611686018427387904L, new Class[]{MTCommentOverview.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mTCommentOverview, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, "aa5346e57dd417985bacd1e0c790ed9c", new Class[]{MTCommentOverview.class, Boolean.TYPE}, Void.TYPE);
        } else if (z) {
            bindOverview(mTCommentOverview);
            CommentHelper.getDealTitle(mTCommentOverview.getDealList());
            // A null deal list becomes an empty list, so the dropdown is cleared rather than
            // passed null.
            this.dropDownView.setSimpleDropdown(mTCommentOverview.getDealList() == null ? Collections.emptyList() : mTCommentOverview.getDealList());
        } else {
            // On a first load the filter is aimed at the overview's poi with intent type 0 before
            // the deals dropdown is built.
            this.filter.setPoiId(mTCommentOverview.getPoiId());
            this.filter.setIntentType(0);
            bindOverview(mTCommentOverview);
            bindDeals(mTCommentOverview.getDealList());
        }
    }

    /**
     * On a refresh the filter and any chosen poi are kept and only the cascade items are replaced.
     * On a first load a starting poi is chosen and written into the filter before the cities are
     * bound.
     */
    private void bindMultiPoiOverview(MTCommentOverview mTCommentOverview, boolean z) {
        if (PatchProxy.isSupport(new Object[]{mTCommentOverview, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, "f572b4695fb464cecad2b4c2dcfaa89e", 4611686018427387904L, new Class[]{MTCommentOverview.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mTCommentOverview, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, "f572b4695fb464cecad2b4c2dcfaa89e", new Class[]{MTCommentOverview.class, Boolean.TYPE}, Void.TYPE);
        } else if (z) {
            bindPoiOverview(mTCommentOverview);
            this.dropDownView.setCascadeDropdown(mTCommentOverview.getPoiList() == null ? Collections.emptyList() : mTCommentOverview.getPoiList());
        } else {
            String str;
            // The preferred poi comes from the inherited poiId, or from
            // ColorParser.getCurrentPoiId when that is empty. For example, with poiId "12" and
            // "12" present in the poi list, the filter gets poi 12.
            if (TextUtils.isEmpty(this.poiId)) {
                str = ColorParser.getCurrentPoiId();
            } else {
                str = this.poiId;
            }
            // If the preferred id is not in the overview's poi list, the id from
            // CommentHelper.getFirstPoiId is used instead.
            if (!CommentHelper.containsPoi(mTCommentOverview.getPoiList(), str)) {
                str = CommentHelper.getFirstPoiId(mTCommentOverview.getPoiList());
            }
            // If no usable id remains, the filter's poi id and intent type are left as they were.
            // The list still loads with whatever the filter already holds.
            if (!TextUtils.isEmpty(str)) {
                this.filter.setPoiId(Long.parseLong(str));
                this.filter.setIntentType(0);
            }
            bindPoiOverview(mTCommentOverview);
            bindCities(mTCommentOverview.getPoiList(), str);
        }
    }

    /**
     * Labels arrive with every list page. A null list while a deal or poi is selected hides the
     * cloud; any other case, including a null list with no selection, rebuilds the tag group.
     */
    public void showTags(List<Label> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect10, false, "c782b9ec93bfbab896c07aef25fcd0ab", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect10, false, "c782b9ec93bfbab896c07aef25fcd0ab", new Class[]{List.class}, Void.TYPE);
        } else if (list == null && this.dealOrPoiSelected) {
            this.tagCloudView.setVisibility(View.GONE);
        } else {
            // pageCount doubles as the index of the selected tag, so the highlight follows the
            // last tag click, or the first tag after a dropdown pick.
            this.tagCloudView.setSelectPosition(this.pageCount);
            this.tagCloudView.addTagGroup(list, new MTCloudTagView.OnTagClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onTagClick(int i, String str, View view) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(i), str, view}, this, changeQuickRedirect, false, "8e426a63e9c73cdca237c1a5c7d901a1", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, View.class}, Boolean.TYPE)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(i), str, view}, this, changeQuickRedirect, false, "8e426a63e9c73cdca237c1a5c7d901a1", new Class[]{Integer.TYPE, String.class, View.class}, Boolean.TYPE)).booleanValue();
                    }
                    // checked is true while a pull-to-refresh overview load is running. Returning
                    // false there ignores the tap and leaves the filter alone.
                    if (DPCommentIndexFragment.this.checked) {
                        return false;
                    }
                    Boolean bool = true;
                    // Index 0 logs the "all" tag event, 1 the "unreplied" event, and any other
                    // index the "notgood" event.
                    if (i == 0) {
                        AnalyticsTracker.trackClick("feedbacks_tag_all", "feedbacks_tag_all", null, "feedbacks_tag_all", null, view);
                    } else if (i == 1) {
                        AnalyticsTracker.trackClick("feedbacks_tag_unreplied", "feedbacks_tag_unreplied", null, "feedbacks_tag_unreplied", null, view);
                    } else {
                        AnalyticsTracker.trackClick("feedbacks_tag_notgood", "feedbacks_tag_notgood", null, "feedbacks_tag_notgood", null, view);
                    }
                    // A tag click keeps the current deal or poi in the filter and changes only its
                    // filter value. Clearing dealOrPoiSelected makes a later null label list
                    // rebuild the cloud instead of hiding it.
                    DPCommentIndexFragment.this.dealOrPoiSelected = false;
                    DPCommentIndexFragment.this.pageCount = i;
                    // The tag index is used directly as an index into DPCommentFilter.sFiterArrs.
                    // Any index outside that array throws ArrayIndexOutOfBoundsException.
                    DPCommentIndexFragment.this.filter.setFilter(DPCommentFilter.sFiterArrs[i]);
                    // The list is reset before the loader starts, so the new loader is created
                    // after the reset.
                    DPCommentIndexFragment.this.resetList(true);
                    DPCommentIndexFragment.this.startLoader(DPCommentIndexFragment.this.listLoaderCallbacks);
                    return bool.booleanValue();
                }
            });
        }
    }

    /**
     * A null deal list binds nothing: the dropdown keeps its old text, items and listener.
     */
    private void bindDeals(List<MTCommentOverview.Deals> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect10, false, "7a4a668324a3dee1d63a630ecd9e6b89", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect10, false, "7a4a668324a3dee1d63a630ecd9e6b89", new Class[]{List.class}, Void.TYPE);
        } else if (list != null) {
            this.dropDownView.setText(CommentHelper.getDealTitle(list));
            this.dropDownView.setSimpleDropdown(list);
            this.dropDownView.setOnItemClickListener(new MTDropdownView.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onItemClick(View view, Object obj) {
                    if (PatchProxy.isSupport(new Object[]{view, obj}, this, changeQuickRedirect, false, "43fa2d2a759868c2ac13b14d9e322f1f", 4611686018427387904L, new Class[]{View.class, Object.class}, Boolean.TYPE)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, obj}, this, changeQuickRedirect, false, "43fa2d2a759868c2ac13b14d9e322f1f", new Class[]{View.class, Object.class}, Boolean.TYPE)).booleanValue();
                    }
                    MTCommentOverview.Deals deals = (MTCommentOverview.Deals) obj;
                    int dealId = deals.getDealId();
                    // Picking the deal that is already filtered returns true without reloading.
                    if (DPCommentIndexFragment.this.filter.getDealId() == dealId) {
                        return true;
                    }
                    // The filter is reset before the deal is written, so no earlier tag filter or
                    // poi id carries over. For example, picking deal 55 gives deal id 55 with
                    // intent type 1, while deal id 0 restores currentPoiId with intent type 0.
                    DPCommentIndexFragment.this.filter.reset();
                    DPCommentIndexFragment.this.filter.setDealId(dealId);
                    if (dealId == 0) {
                        DPCommentIndexFragment.this.filter.setPoiId(DPCommentIndexFragment.this.currentPoiId);
                        DPCommentIndexFragment.this.filter.setIntentType(0);
                    } else {
                        DPCommentIndexFragment.this.filter.setIntentType(1);
                    }
                    DPCommentIndexFragment.this.dropDownView.setText(deals.getDealName());
                    DPCommentIndexFragment.this.dealOrPoiSelected = true;
                    // pageCount goes back to 0 so the tag cloud's highlight matches the reset
                    // filter when the next page's labels are shown.
                    DPCommentIndexFragment.this.pageCount = 0;
                    DPCommentIndexFragment.this.resetList(true);
                    DPCommentIndexFragment.this.startLoader(DPCommentIndexFragment.this.listLoaderCallbacks);
                    return true;
                }
            });
        }
    }

    /**
     * A null or empty poi list binds nothing. The dropdown text and listener stay as they were.
     */
    private void bindCities(List<City> list, String str) {
        if (PatchProxy.isSupport(new Object[]{list, str}, this, changeQuickRedirect10, false, "0d0913b3c48d6080df65537fe3e48ed8", 4611686018427387904L, new Class[]{List.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, str}, this, changeQuickRedirect10, false, "0d0913b3c48d6080df65537fe3e48ed8", new Class[]{List.class, String.class}, Void.TYPE);
        } else if (!CollectionUtils2.isEmpty(list)) {
            this.dropDownView.setText(CommentHelper.getPoiTitle(list, str));
            this.dropDownView.setCascadeDropdown(list);
            this.dropDownView.setOnItemClickListener(new MTDropdownView.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onItemClick(View view, Object obj) {
                    if (PatchProxy.isSupport(new Object[]{view, obj}, this, changeQuickRedirect, false, "a4f49b823928102e8b68a5c3925e74a8", 4611686018427387904L, new Class[]{View.class, Object.class}, Boolean.TYPE)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, obj}, this, changeQuickRedirect, false, "a4f49b823928102e8b68a5c3925e74a8", new Class[]{View.class, Object.class}, Boolean.TYPE)).booleanValue();
                    }
                    Poi poi = (Poi) obj;
                    // The filter's numeric poi id is compared as text with the clicked id. An
                    // empty id, or a match such as filter 456 against "456", returns true without
                    // a reload.
                    String valueOf = String.valueOf(DPCommentIndexFragment.this.filter.getPoiId());
                    if (TextUtils.isEmpty(poi.getId()) || TextUtils.equals(valueOf, poi.getId())) {
                        return true;
                    }
                    // The filter is reset and then pointed at the clicked poi, dropping any deal
                    // id or tag filter chosen earlier.
                    DPCommentIndexFragment.this.filter.reset();
                    DPCommentIndexFragment.this.filter.setIntentType(0);
                    // The poi id must be decimal text within long range, otherwise Long.parseLong
                    // throws NumberFormatException.
                    DPCommentIndexFragment.this.filter.setPoiId(Long.parseLong(poi.getId()));
                    DPCommentIndexFragment.this.dealOrPoiSelected = true;
                    DPCommentIndexFragment.this.dropDownView.setText(poi.getName());
                    // As with a deal pick, pageCount returns to 0 before the reload so the tag
                    // selection restarts from the first tag.
                    DPCommentIndexFragment.this.pageCount = 0;
                    DPCommentIndexFragment.this.resetList(true);
                    DPCommentIndexFragment.this.startLoader(DPCommentIndexFragment.this.listLoaderCallbacks);
                    return true;
                }
            });
        }
    }

    @Override
    public ListAdapter2<DPComment.Feedback> getAdapter() {
        // Each call builds a new adapter on the DP list item layout with no data. Items arrive
        // later through setupRecyclerList.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, "9e221d6fe4cc6c980cbd67d6c76a2cf6", 4611686018427387904L, new Class[0], ListAdapter2.class) ? (ListAdapter2) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, "9e221d6fe4cc6c980cbd67d6c76a2cf6", new Class[0], ListAdapter2.class) : new ListAdapter2<DPComment.Feedback>(R.layout.comment_dp_list_item_5d3, null) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void bindItem(ViewHolder viewHolder, DPComment.Feedback feedback, int i) {
                if (PatchProxy.isSupport(new Object[]{viewHolder, feedback, new Integer(i)}, this, changeQuickRedirect, false, "bf677e49e196cb7210f1a49ba5e5f249", 4611686018427387904L, new Class[]{ViewHolder.class, DPComment.Feedback.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{viewHolder, feedback, new Integer(i)}, this, changeQuickRedirect, false, "bf677e49e196cb7210f1a49ba5e5f249", new Class[]{ViewHolder.class, DPComment.Feedback.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Each bound item is converted to a FullyFeedback, so the shared info and
                // floor-reply views can render DP comments.
                final FullyFeedback currFeedback = DPCommentIndexFragment.this.toFullyFeedback(feedback);
                CommentInfoBlock commentInfoBlock = (CommentInfoBlock) viewHolder.getView(R.id.comment_info_block);
                commentInfoBlock.bindFeedback(currFeedback, 1);
                commentInfoBlock.setImagePreview(DPCommentIndexFragment.this.loadingDialog);
                ((FloorReplyBlock) viewHolder.getView(R.id.floor_reply_block)).setFeedback(currFeedback, 1);
                // Only the reply button gets this listener. It opens the detail screen with mode
                // 2, while tapping the item itself goes through onFeedbackClick with mode 1.
                commentInfoBlock.setChildClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "3b64c36cdc0b40aef40d24de0dbdf823", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "3b64c36cdc0b40aef40d24de0dbdf823", new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        DPCommentIndexFragment.this.openFeedbackDetail(currFeedback.getFeedbackId(), 2);
                        AnalyticsTracker.trackClick(null, "dp_feedback_list", null, "click_reply", null, view);
                    }
                }, R.id.reply_btn);
            }
        };
    }

    public void onFeedbackClick(View view, DPComment.Feedback feedback) {
        if (PatchProxy.isSupport(new Object[]{view, feedback}, this, changeQuickRedirect10, false, "76e64ab30feb973e6b7a0b348d55d28c", 4611686018427387904L, new Class[]{View.class, DPComment.Feedback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, feedback}, this, changeQuickRedirect10, false, "76e64ab30feb973e6b7a0b348d55d28c", new Class[]{View.class, DPComment.Feedback.class}, Void.TYPE);
            return;
        }
        // The detail screen opens before the analytics calls. The first event carries the
        // comment's average score as its grade.
        openFeedbackDetail(feedback.getFeedbackId(), 1);
        HashMap hashMap = new HashMap();
        hashMap.put("grade", feedback.getAvgScore());
        HashMap hashMap2 = new HashMap();
        hashMap2.put("from", 1);
        AnalyticsTracker.trackClick(null, "poi_feedback_list", hashMap, "click_feedback", hashMap2, view);
        AnalyticsTracker.trackClick(null, "dp_feedback_list", null, "click_hot_spot", null, view);
    }

    public void openFeedbackDetail(long j, int i) {
        if (PatchProxy.isSupport(new Object[]{new Long(j), new Integer(i)}, this, changeQuickRedirect10, false, "5faab64f1f079a53db1be9d41bdbade2", 4611686018427387904L, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(j), new Integer(i)}, this, changeQuickRedirect10, false, "5faab64f1f079a53db1be9d41bdbade2", new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // The detail activity is started from the current activity, with the feedback id and
            // the mode chosen by the caller.
            DPCommentDetailActivity.startActivity(getActivity(), j, i);
        }
    }

    @Override
    public boolean itemClickable() {
        return true;
    }

    /**
     * A true argument clears the list and reloads the overview, which then restarts the list load
     * itself. A false argument requests the next list page with the current filter unchanged.
     */
    @Override
    public void requestData(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, "abb3df1c39720269239c485e66c4576d", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect10, false, "abb3df1c39720269239c485e66c4576d", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (z) {
            resetList(false);
            startLoader(this.overviewLoaderCallbacks);
        } else {
            startLoader(this.listLoaderCallbacks);
        }
    }

    @Override
    public void pullToRefreshHook() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect10, false, "104644595a2f1c6f893cbf6fffb9c509", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect10, false, "104644595a2f1c6f893cbf6fffb9c509", new Class[0], Void.TYPE);
            return;
        }
        // checked and the disabled dropdown block tag and dropdown input until onOverviewResult
        // clears them, so the filter can't change while the refresh is in flight.
        this.checked = true;
        this.dropDownView.setClickable(false);
        Bundle bundle = new Bundle();
        bundle.putBoolean("pull_to_refresh", true);
        // The bundle reaches the overview callbacks' onCreateLoader, which stores the
        // pull-to-refresh flag. showOverview then runs in refresh mode and keeps the current
        // selection.
        startLoader(bundle, this.overviewLoaderCallbacks);
    }

    private FullyFeedback toFullyFeedback(DPComment.Feedback feedback) {
        if (PatchProxy.isSupport(new Object[]{feedback}, this, changeQuickRedirect10, false, "f440bf9682ccb3ab4d2633b3415c74c8", 4611686018427387904L, new Class[]{DPComment.Feedback.class}, FullyFeedback.class)) {
            return (FullyFeedback) PatchProxy.accessDispatch(new Object[]{feedback}, this, changeQuickRedirect10, false, "f440bf9682ccb3ab4d2633b3415c74c8", new Class[]{DPComment.Feedback.class}, FullyFeedback.class);
        }
        // Copies fourteen fields one by one; every other FullyFeedback field keeps whatever value
        // its constructor gives it.
        FullyFeedback fullyFeedback = new FullyFeedback();
        fullyFeedback.setDealTitle(feedback.getDealTitle());
        fullyFeedback.setDealId(feedback.getDealId());
        fullyFeedback.setPoiName(feedback.getPoiName());
        fullyFeedback.setPoiId(feedback.getPoiId());
        fullyFeedback.setFeedbackId(feedback.getFeedbackId());
        fullyFeedback.setReplyRecords(feedback.getReplyRecords());
        fullyFeedback.setLikeCount(feedback.getLikeCount());
        fullyFeedback.setShowSource(feedback.getShowSource());
        fullyFeedback.setCommentPictures(feedback.getCommentPictures());
        fullyFeedback.setFeedback(feedback.getFeedback());
        fullyFeedback.setFeedbackTime(feedback.getFeedbackTime());
        fullyFeedback.setAvgScore(feedback.getAvgScore());
        fullyFeedback.setUsername(feedback.getUsername());
        fullyFeedback.setReplyCount(feedback.getReplyCount());
        return fullyFeedback;
    }
}
