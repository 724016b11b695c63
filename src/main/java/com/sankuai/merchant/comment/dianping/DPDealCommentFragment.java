/*
 * Shows a ranked list of group-buy deals with their feedback scores, built on a paged list base
 * class. When the view is created, the fragment restores its flag and starts a loader. The loader
 * callbacks, built in the constructor, create a DPCommentDealRankLoader from the base class's
 * offset and page limit. The response then goes either to handleError or, as a rank list, to
 * setupRecyclerList, and requestData repeats the same load. The adapter binds each Rank row with
 * parseTotalScore and formatScores, and a tapped row opens DPCommentListActivity for that deal.
 */
package com.sankuai.merchant.comment.dianping;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.R;
import com.sankuai.merchant.comment.data.DPCommentDealRank;
import com.sankuai.merchant.comment.loader.DPCommentDealRankLoader;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.coremodule.ui.adapter.ListAdapter2;
import com.sankuai.merchant.platform.base.component.ui.decoration.DividerItemDecoration;
import com.sankuai.merchant.platform.base.component.ui.BaseListFragment;
import com.sankuai.merchant.platform.base.component.ui.EmptyLayout;
import com.sankuai.merchant.platform.base.component.ui.ViewHolder;

import java.util.Collections;
import java.util.List;

/**
 * 点评团购反馈列表
 */

public class DPDealCommentFragment extends BaseListFragment {
    /**
     * Static hook passed to every PatchProxy.isSupport check in this class; whenever a check
     * answers true, the method returns what PatchProxy.accessDispatch yields and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Flag taken from the "isMultiple" argument or from saved state, and written back in
     * onSaveInstanceState so it survives recreation.
     */
    private boolean multiple;
    /**
     * Factory that stores the flag under "isMultiple" in the arguments bundle, which onViewCreated
     * reads when there is no saved state.
     */
    public static DPDealCommentFragment newInstance(boolean multiple) {
        if (PatchProxy.isSupport(new Object[]{new Byte(multiple ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "878671cbb7c6dba57747e6e82ce50ebd", 4611686018427387904L, new Class[]{Boolean.TYPE}, DPDealCommentFragment.class)) {
            return (DPDealCommentFragment) PatchProxy.accessDispatch(new Object[]{new Byte(multiple ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "878671cbb7c6dba57747e6e82ce50ebd", new Class[]{Boolean.TYPE}, DPDealCommentFragment.class);
        }
        DPDealCommentFragment fragment = new DPDealCommentFragment();
        Bundle args = new Bundle();
        args.putBoolean("isMultiple", multiple);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "96b268ab47640dfba4a437fa8796f2b5", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "96b268ab47640dfba4a437fa8796f2b5", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // The base class's createView inflates the comment_deal_rank layout, so the list views it
        // needs must exist in that layout.
        return createView(inflater, container, R.layout.comment_deal_rank);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "7897557bdab934edb659d6e2a305593d", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "7897557bdab934edb659d6e2a305593d", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Saved state wins over the arguments, so a value restored after recreation is not
        // replaced by the one set in newInstance; the arguments must be present on a first
        // creation.
        if (savedInstanceState == null) {
            multiple = getArguments().getBoolean("isMultiple", false);
        } else {
            multiple = savedInstanceState.getBoolean("isMultiple", false);
        }
        // The first load starts only after the view exists, because the finished callback fills
        // the recycler list.
        startLoader(loaderCallbacks);
    }
    @Override
    public ListAdapter2<DPCommentDealRank.Rank> getAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "69ffb7830543c41da77b65a462bf3df9", 4611686018427387904L, new Class[0], ListAdapter2.class)) {
            return (ListAdapter2) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "69ffb7830543c41da77b65a462bf3df9", new Class[0], ListAdapter2.class);
        }
        // The adapter starts with null data; rows arrive later through setupRecyclerList once the
        // loader finishes.
        return new ListAdapter2<DPCommentDealRank.Rank>(R.layout.comment_deal_rank_item, null) {
            // A separate patch hook for this anonymous adapter class, checked in bindItem.
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void bindItem(ViewHolder holder, DPCommentDealRank.Rank item, int position) {
                if (PatchProxy.isSupport(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, "30dc97681ef39f19ca8a677bc9f550af", 4611686018427387904L, new Class[]{ViewHolder.class, DPCommentDealRank.Rank.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, "30dc97681ef39f19ca8a677bc9f550af", new Class[]{ViewHolder.class, DPCommentDealRank.Rank.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Positions 0, 1 and 2, the top three rows, get the orange rank color; every later
                // row gets the primary text color.
                if (position <= 2) {
                    holder.setTextColor(R.id.comment_poi_rank, getActivity().getResources().getColor(R.color.biz_text_orange));
                } else {
                    holder.setTextColor(R.id.comment_poi_rank, getActivity().getResources().getColor(R.color.biz_text_primary));
                }
                // A rank of 3 shows as "3.".
                holder.setText(R.id.comment_poi_rank, item.getRank() + ".");
                StringBuilder name = new StringBuilder();
                // Null price or title becomes an empty string, so a price of "99" and a title of
                // "Lunch set" give "￥99  Lunch set", and a null price gives "￥  Lunch set".
                name.append("￥").append(item.getPrice() == null ? "" : item.getPrice()).append("  ").append(item.getDealTitle() == null ? "" : item.getDealTitle());
                holder.setText(R.id.comment_poi_name, name);
                holder.setText(R.id.comment_type, "总评");
                RatingBar rating = (RatingBar) holder.getView(R.id.comment_rating_bar);
                // The star bar takes only the "总评" score; the other categories appear as text
                // through formatScores.
                rating.setRating(parseTotalScore(item.getScores()));
                holder.getView(R.id.comment_label_score).setVisibility(View.GONE);
                holder.setText(R.id.comment_count, String.valueOf(item.getFeedbackNum()));
                holder.setText(R.id.comment_category_score, formatScores(item.getScores()));
                // Hides the divider only on the last row: with 5 items, position 4 is invisible
                // and positions 0 to 3 stay visible. INVISIBLE keeps the row height unchanged.
                holder.getView(R.id.comment_divider).setVisibility(position == getItemCount() - 1
                        ? View.INVISIBLE : View.VISIBLE);
            }
        };
    }
    /**
     * Finds the first entry named "总评" and parses its score as a float. A null or empty list, no
     * matching entry, or a score that is not a number all give 0.0f. For example,
     * [("service","4.5"), ("总评","4.2")] returns 4.2f.
     */
    public float parseTotalScore(List<DPCommentDealRank.Scores> scores) {
        float totalScore = 0.0f;
        if (PatchProxy.isSupport(new Object[]{scores}, this, changeQuickRedirect, false, "b97150a35f7117f97e80a53df7718278", 4611686018427387904L, new Class[]{List.class}, Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{scores}, this, changeQuickRedirect, false, "b97150a35f7117f97e80a53df7718278", new Class[]{List.class}, Float.TYPE)).floatValue();
        } else if (scores == null || scores.size() < 1) {
            return totalScore;
        } else {
            for (int i = 0; i < scores.size(); i++) {
                DPCommentDealRank.Scores s = scores.get(i);
                if ("总评".equals(s.getName())) {
                    try {
                        // Returns at the first match, so any later "总评" entries are ignored.
                        return Float.valueOf(s.getScore());
                    } catch (NumberFormatException e) {
                        return totalScore;
                    }
                }
            }
            return totalScore;
        }
    }
    /**
     * Builds one line of category scores, each as "name score" followed by four spaces, leaving
     * the "总评" entry out; a null or empty list gives "".
     */
    public CharSequence formatScores(List<DPCommentDealRank.Scores> scores) {
        if (PatchProxy.isSupport(new Object[]{scores}, this, changeQuickRedirect, false, "1e2fe06c1015e05538e35deb44293d0f", 4611686018427387904L, new Class[]{List.class}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{scores}, this, changeQuickRedirect, false, "1e2fe06c1015e05538e35deb44293d0f", new Class[]{List.class}, CharSequence.class);
        } else if (scores == null || scores.size() < 1) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            int index = 0;
            // The cap counts the entries looked at, not the entries written, so a "总评" among the
            // first four leaves room for only three categories.
            int maxCategoryScoreSize = 4;
            // Example: for [("总评","4.2"), ("taste","4.0"), ("service","4.5"), ("value","3.8"),
            // ("room","4.1")], indexes 0 to 3 are read and "room" is never reached, giving "taste
            // 4.0    service 4.5    value 3.8    ", including the trailing spaces.
            while (index < maxCategoryScoreSize && index < scores.size()) {
                DPCommentDealRank.Scores s = scores.get(index);
                index += 1;
                if (!"总评".equals(s.getName())) {
                    builder.append(s.getName()).append(" ").append(s.getScore()).append("    ");
                }
            }
            return builder.toString();
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "95140cf8ba58cdec5931b71f654f8f7f", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "95140cf8ba58cdec5931b71f654f8f7f", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(outState);
        // Stored under the same "isMultiple" key that onViewCreated reads back.
        outState.putBoolean("isMultiple", multiple);
    }
    /**
     * The refresh flag is not used: refresh and load-more both restart the same loader, which
     * reads the base class's current offset.
     */
    @Override
    public void requestData(boolean isRefresh) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "27ac94a62310646bcf3da53aaa2e765f", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "27ac94a62310646bcf3da53aaa2e765f", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            startLoader(loaderCallbacks);
        }
    }
    @Override
    public void onItemClick(View view, Object itemData) {
        // Assumes every item in the list is a DPCommentDealRank.Rank, the type this fragment's
        // adapter binds.
        openDealComments(view, (DPCommentDealRank.Rank) itemData);
    }
    public void openDealComments(View view, DPCommentDealRank.Rank deal) {
        if (PatchProxy.isSupport(new Object[]{view, deal}, this, changeQuickRedirect, false, "eb803ca11f84d496ba1e8d63c1759870", 4611686018427387904L, new Class[]{View.class, DPCommentDealRank.Rank.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, deal}, this, changeQuickRedirect, false, "eb803ca11f84d496ba1e8d63c1759870", new Class[]{View.class, DPCommentDealRank.Rank.class}, Void.TYPE);
            return;
        }
        // Opens the feedback list for the chosen deal, passing its id and title between the fixed
        // values 1 and 0.
        DPCommentListActivity.startActivity(getActivity(), 1,
                deal.getDealId(), deal.getDealTitle(), 0);
        // Logs the click with the same event name in all three name slots, after the screen change
        // has been started.
        AnalyticsTracker.logClick("feedbacks_dealfeedbacks_list",
                "feedbacks_dealfeedbacks_list", null,
                "feedbacks_dealfeedbacks_list", null, view);
    }
    @Override
    public void showEmptyView(EmptyLayout mEmptyLayout) {
        if (PatchProxy.isSupport(new Object[]{mEmptyLayout}, this, changeQuickRedirect, false, "c50d2d493974000318181911972bd6fc", 4611686018427387904L, new Class[]{EmptyLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mEmptyLayout}, this, changeQuickRedirect, false, "c50d2d493974000318181911972bd6fc", new Class[]{EmptyLayout.class}, Void.TYPE);
            return;
        }
        // The custom text is set after the super call, so it is the content left on the empty
        // layout.
        super.showEmptyView(mEmptyLayout);
        mEmptyLayout.setContent("该账号下暂无团购项目");
    }
    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // Supplies the list divider through DividerItemDecoration with a null first argument and
        // both flags false.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "afc92ddf724a9c61af138e09fdeba671", 4611686018427387904L, new Class[0], RecyclerView.ItemDecoration.class) ? (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "afc92ddf724a9c61af138e09fdeba671", new Class[0], RecyclerView.ItemDecoration.class) : new DividerItemDecoration(null, false, false);
    }
    /**
     * Callbacks shared by onViewCreated and requestData. They are created in the constructor so
     * the field is set before either method runs.
     */
    public LoaderManager.LoaderCallbacks<ApiResponse<DPCommentDealRank>> loaderCallbacks;
    public DPDealCommentFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f087242b63b9aef079008bd8fd7bc457", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f087242b63b9aef079008bd8fd7bc457", new Class[0], Void.TYPE);
            return;
        }
        loaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<DPCommentDealRank>>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public Loader<ApiResponse<DPCommentDealRank>> onCreateLoader(int id, Bundle args) {
                if (PatchProxy.isSupport(new Object[]{new Integer(id), args}, this, changeQuickRedirect, false, "e6703fd69d7e284362a305035baf2c53", 4611686018427387904L, new Class[]{Integer.TYPE, Bundle.class}, Loader.class)) {
                    return (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(id), args}, this, changeQuickRedirect, false, "e6703fd69d7e284362a305035baf2c53", new Class[]{Integer.TYPE, Bundle.class}, Loader.class);
                }
                // A new loader is created with the offset and page limit current at that moment,
                // so each load asks for the page the base class is positioned on.
                return new DPCommentDealRankLoader(getActivity(), mOffset, getPageLimit());
            }
            @Override
            public void onLoadFinished(Loader<ApiResponse<DPCommentDealRank>> loader, ApiResponse<DPCommentDealRank> response) {
                if (PatchProxy.isSupport(new Object[]{loader, response}, this, changeQuickRedirect, false, "cb7959794d9d9a73654a8fdd3123d71f", 4611686018427387904L, new Class[]{Loader.class, ApiResponse.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{loader, response}, this, changeQuickRedirect, false, "cb7959794d9d9a73654a8fdd3123d71f", new Class[]{Loader.class, ApiResponse.class}, Void.TYPE);
                    return;
                }
                // Destroys the loader that has this callback's hash code as its id, so a later
                // request goes through onCreateLoader again and picks up the current offset.
                getLoaderManager().destroyLoader(loaderCallbacks.hashCode());
                // A failed response, or a fragment no longer attached to an activity, is sent to
                // handleError. The biz_data_error text is given to getErrorMsg as the fallback
                // message.
                if (!response.isSuccess() || getActivity() == null) {
                    handleError(response.getErrorMsg(loader.getContext().getString(R.string.biz_data_error)));
                } else {
                    List<DPCommentDealRank.Rank> list = response.getData().getRank();
                    // A missing rank list is replaced by an empty list, so setupRecyclerList
                    // always receives a non-null list.
                    if (list == null) {
                        list = Collections.emptyList();
                    }
                    setupRecyclerList(list);
                }
            }
            @Override
            public void onLoaderReset(Loader<ApiResponse<DPCommentDealRank>> loader) {
                if (PatchProxy.isSupport(new Object[]{loader}, this, changeQuickRedirect, false, "47fb113b75d71c358f4ebffbdc6fe1b9", 4611686018427387904L, new Class[]{Loader.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{loader}, this, changeQuickRedirect, false, "47fb113b75d71c358f4ebffbdc6fe1b9", new Class[]{Loader.class}, Void.TYPE);
                } else {
                    // On reset, the loader is only stopped; no adapter data is cleared here.
                    loader.stopLoading();
                }
            }
        };
    }
}
