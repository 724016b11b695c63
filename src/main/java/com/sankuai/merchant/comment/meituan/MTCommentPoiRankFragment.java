/*
 * Shows a ranked list of points of interest with their overall score, feedback count and a short
 * per-category score line, inside the paged list supplied by BaseListFragment. The view is
 * inflated in onCreateView; onViewCreated and every later requestData call start the same
 * loaderCallbacks. Its loader fetches one page using the base fragment's offset and page size, and
 * onLoadFinished hands the ranks to setupRecyclerList or shows an error. The adapter from
 * getAdapter binds each Rank. A row click opens that point's comment list, and the row's analyse
 * button opens the analysis screen. Most methods first ask PatchProxy.isSupport whether a
 * replacement is registered under patchRedirect; if so the call goes to PatchProxy.accessDispatch
 * and the normal body is skipped.
 */
package com.sankuai.merchant.comment.meituan;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.CommentAnalysisActivity;
import com.sankuai.merchant.comment.R;
import com.sankuai.merchant.comment.data.MTCommentPoiRank;
import com.sankuai.merchant.comment.loader.MTCommentPoiRankLoader;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.DecimalFormatUtil;
import com.sankuai.merchant.coremodule.ui.adapter.ListAdapter2;
import com.sankuai.merchant.coremodule.ui.decoration.DividerDecorationBuilderHolder;
import com.sankuai.merchant.platform.base.component.ui.BaseListFragment;
import com.sankuai.merchant.platform.base.component.ui.ViewHolder;

import java.util.List;

public class MTCommentPoiRankFragment extends BaseListFragment {

    /**
     * Redirect handle that every PatchProxy check in this class passes; while it leaves isSupport
     * false, each method runs its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Built once in the constructor and reused by both onViewCreated and requestData. Its hashCode
     * is the id that onLoadFinished destroys.
     */
    public LoaderManager.LoaderCallbacks<ApiResponse<MTCommentPoiRank>> loaderCallbacks;

    /**
     * Factory that returns a plain new instance; it takes no arguments, so nothing is stored in a
     * Bundle.
     */
    public static MTCommentPoiRankFragment newInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "24926d2a1fc62432c2e0361f5bd7d7ad", 4611686018427387904L, new Class[0], MTCommentPoiRankFragment.class)) {
            return (MTCommentPoiRankFragment) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "24926d2a1fc62432c2e0361f5bd7d7ad", new Class[0], MTCommentPoiRankFragment.class);
        }
        return new MTCommentPoiRankFragment();
    }

    public MTCommentPoiRankFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e98369fc8e429a76688e676498fea5f3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e98369fc8e429a76688e676498fea5f3", new Class[0], Void.TYPE);
        } else {
            // The callbacks live in an anonymous inner class, so they can read the fragment's
            // mOffset, getPageLimit and getActivity at the time each call is made rather than at
            // construction.
            this.loaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<MTCommentPoiRank>>() {

                public static ChangeQuickRedirect patchRedirect;

                @Override
                public Loader<ApiResponse<MTCommentPoiRank>> onCreateLoader(int id, Bundle args) {
                    // A new MTCommentPoiRankLoader takes mOffset and getPageLimit() as they stand
                    // right now, so the page it fetches depends on the offset the base list has
                    // reached when the loader is created.
                    return PatchProxy.isSupport(new Object[]{new Integer(id), args}, (Object) this, patchRedirect, false, "8e6e18f9c872d1e6d577d618c53692e3", 4611686018427387904L, new Class[]{Integer.TYPE, Bundle.class}, Loader.class) ? (Loader) PatchProxy
                            .accessDispatch(new Object[]{new Integer(id), args}, (Object) this, patchRedirect, false, "8e6e18f9c872d1e6d577d618c53692e3", new Class[]{Integer.TYPE, Bundle.class},
                                    Loader.class) : new MTCommentPoiRankLoader(getActivity(), mOffset, getPageLimit(), "");
                }

                @Override
                public void onLoadFinished(Loader<ApiResponse<MTCommentPoiRank>> loader, ApiResponse<MTCommentPoiRank> data) {
                    if (PatchProxy.isSupport(new Object[]{loader, data}, (Object) this, patchRedirect, false, "bf19ef62ad25c28f6551ec9fc4359860", 4611686018427387904L, new Class[]{Loader.class, ApiResponse.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{loader, data}, (Object) this, patchRedirect, false, "bf19ef62ad25c28f6551ec9fc4359860", new Class[]{Loader.class, ApiResponse.class},
                                Void.TYPE);
                        return;
                    }
                    // Drops the finished loader from the activity's LoaderManager under the
                    // callbacks' hash code, so no finished loader is left cached under that id.
                    // getActivity() must be non-null here.
                    getActivity().getSupportLoaderManager().destroyLoader(loaderCallbacks.hashCode());
                    if (data.isSuccess()) {
                        // On success the rank list goes straight to setupRecyclerList; getData()
                        // is expected to be non-null whenever isSuccess is true.
                        List<MTCommentPoiRank.Rank> dataSource = data.getData().getRanks();
                        setupRecyclerList(dataSource);
                    } else {
                        // On failure the response's own message is shown, with biz_data_error as
                        // the fallback text passed to getErrorMsg.
                        handleError(data.getErrorMsg(getString(R.string.biz_data_error)));
                    }
                }

                @Override
                public void onLoaderReset(Loader<ApiResponse<MTCommentPoiRank>> loader) {
                    if (PatchProxy.isSupport(new Object[]{loader}, (Object) this, patchRedirect, false, "84bb32bd9fd95d364ca7ba933c41feca", 4611686018427387904L, new Class[]{Loader.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{loader}, (Object) this, patchRedirect, false, "84bb32bd9fd95d364ca7ba933c41feca", new Class[]{Loader.class}, Void.TYPE);
                    } else {
                        // Stops the loader when the LoaderManager resets it; no adapter data is
                        // cleared here.
                        loader.stopLoading();
                    }
                }
            };
        }
    }

    @Override
    public void onItemClick(View view, Object data) {
        // Items come from the adapter built in getAdapter, whose element type is Rank, so the cast
        // holds for rows it binds.
        MTCommentPoiRank.Rank rank = (MTCommentPoiRank.Rank) data;
        openRankDetail(view, rank);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "60acfd57ff22d0465f9b06219db0a84f", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "60acfd57ff22d0465f9b06219db0a84f", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},
                    View.class);
        } else {
            // Inflates the fragment layout through the base class helper, which is given the
            // layout id.
            return createView(inflater, container, R.layout.comment_mt_poi_rank_fragment);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "677426cb59ed15976119377e5ab08f1d", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "677426cb59ed15976119377e5ab08f1d", new Class[]{View.class, Bundle.class}, Void.TYPE);
        } else {
            super.onViewCreated(view, savedInstanceState);
            // Starts the first load only after the base view setup in super has run.
            startLoader(loaderCallbacks);
        }
    }

    @Override
    public ListAdapter2<MTCommentPoiRank.Rank> getAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8146852ae70c6240b693e5811a4f6cb9", 4611686018427387904L, new Class[0], ListAdapter2.class)) {
            return (ListAdapter2) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8146852ae70c6240b693e5811a4f6cb9", new Class[0], ListAdapter2.class);
        } else {
            // The adapter starts with null data; rows appear once onLoadFinished passes the ranks
            // to setupRecyclerList.
            return new ListAdapter2<MTCommentPoiRank.Rank>(R.layout.comment_mt_poi_rank_item, null) {

                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onBindItem(ViewHolder holder, MTCommentPoiRank.Rank rank, int position) {
                    if (PatchProxy.isSupport(new Object[]{holder, rank, new Integer(position)}, this, patchRedirect, false, "bc033941a0dff2821aba1d255f825865", 4611686018427387904L, new Class[]{ViewHolder.class, MTCommentPoiRank.Rank.class,
                            Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{holder, rank, new Integer(position)}, this, patchRedirect, false, "bc033941a0dff2821aba1d255f825865", new Class[]{ViewHolder.class, MTCommentPoiRank.Rank.class,
                                Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    // The first three ranks are highlighted
                    if (position < 3) {
                        holder.setTextColor(R.id.comment_poi_rank, getResources().getColor(R.color.poi_rank_orange));
                    } else {
                        holder.setTextColor(R.id.comment_poi_rank, getResources().getColor(R.color.biz_text_primary));
                    }
                    // A rank of 4 is shown as "4.".
                    holder.setText(R.id.comment_poi_rank, rank.getRank() + ".");
                    holder.setText(R.id.comment_poi_name, rank.getPoiName());
                    // This label is the same string that totalScore searches for, so the headline
                    // score and its label match.
                    holder.setText(R.id.comment_type, "总评");
                    float rating = totalScore(rank.getScores());
                    holder.setText(R.id.comment_rating_score, DecimalFormatUtil.format(rating));
                    holder.setText(R.id.comment_count, String.valueOf(rank.getFeedbackNum()));
                    holder.setText(R.id.comment_category_score, buildScoreSummary(rank.getScores()));
                    // A new listener is set on every bind, so a recycled row always opens the
                    // analysis for the rank it currently shows.
                    holder.getView(R.id.poi_rank_analyse).setOnClickListener(new AnalyseClickListener(rank));
                }
            };
        }
    }

    /**
     * Returns the value of the first score whose name equals the overall label, cast to float. It
     * returns 0 when the list is null or empty, or when no entry matches. For example, entries
     * named A 4.2, overall 4.6 and B 3.9 give 4.6.
     */
    public float totalScore(List<MTCommentPoiRank.Score> scores) {
        if (PatchProxy.isSupport(new Object[]{scores}, this, patchRedirect, false, "e1150e1604dac6aa1c5ee6ba67faea1d", 4611686018427387904L, new Class[]{List.class}, Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{scores}, this, patchRedirect, false, "e1150e1604dac6aa1c5ee6ba67faea1d", new Class[]{List.class}, Float.TYPE)).floatValue();
        } else if (scores == null || scores.size() < 1) {
            return 0f;
        } else {
            for (int i = 0; i < scores.size(); i++) {
                MTCommentPoiRank.Score score = scores.get(i);
                if ("总评".equals(score.getName())) {
                    return (float) score.getScore();
                }
            }
            return 0f;
        }
    }

    /**
     * Joins the non-overall entries among the first four scores into one line. It returns an empty
     * string for a null or empty list.
     */
    public CharSequence buildScoreSummary(List<MTCommentPoiRank.Score> scores) {
        if (PatchProxy.isSupport(new Object[]{scores}, this, patchRedirect, false, "b0fdbd34c9791382f892739fcc37eab2", 4611686018427387904L, new Class[]{List.class}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{scores}, this, patchRedirect, false, "b0fdbd34c9791382f892739fcc37eab2", new Class[]{List.class}, CharSequence.class);
        } else if (scores == null || scores.size() < 1) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            // Only indexes 0 to 3 are examined. With five entries where index 0 is overall, the
            // result holds indexes 1, 2 and 3, and index 4 is never shown.
            for (int i = 0; i < 4 && i < scores.size(); i++) {
                MTCommentPoiRank.Score score = scores.get(i);
                // Each kept entry adds name, one space, the formatted score and four spaces, so
                // the string ends with four trailing spaces.
                if (!"总评".equals(score.getName())) {
                    builder.append(score.getName());
                    builder.append(" ");
                    builder.append(DecimalFormatUtil.format(score.getScore()));
                    builder.append("    ");
                }
            }
            return builder.toString();
        }
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7c241ab493df004d491af725508a7eab", 4611686018427387904L, new Class[0], RecyclerView.ItemDecoration.class)) {
            return (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7c241ab493df004d491af725508a7eab", new Class[0], RecyclerView.ItemDecoration.class);
        } else {
            // Divider between rows in the biz_divider_sub colour, with a margin of 50 passed to
            // the builder.
            return new DividerDecorationBuilderHolder.DividerBuilder(getActivity())
                    .setColor(getResources().getColor(R.color.biz_divider_sub))
                    .setMargin(50)
                    .build();
        }
    }

    @Override
    public void requestData(boolean isRefresh) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "06a780005d5c3f1f9c10e7dc2fe4c296", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "06a780005d5c3f1f9c10e7dc2fe4c296", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // Refresh and load-more take the same path; the new loader picks up whatever mOffset
            // the base list holds at creation.
            startLoader(loaderCallbacks);
        }
    }

    public void openRankDetail(View view, MTCommentPoiRank.Rank rank) {
        if (PatchProxy.isSupport(new Object[]{view, rank}, this, patchRedirect, false, "08f15451f91ce900072b46627d655f79", 4611686018427387904L, new Class[]{View.class, MTCommentPoiRank.Rank.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, rank}, this, patchRedirect, false, "08f15451f91ce900072b46627d655f79", new Class[]{View.class, MTCommentPoiRank.Rank.class}, Void.TYPE);
            return;
        }
        // Opens the comment list for this point, passing the raw poi id and name with zeros for
        // the other two arguments.
        MTCommentListActivity.startActivity(getActivity(), 0, rank.getPoiid(), rank.getPoiName(), 0);
        // The event is tracked after the activity is started and is tagged with the clicked view.
        AnalyticsTracker.trackEvent("feedbacks_poifeedbacks_list", "feedbacks_poifeedbacks_list", null, "feedbacks_poifeedbacks_list", null, view);
    }

    /**
     * Inner class, so it can call getActivity on the fragment; it holds the rank it was built
     * with.
     */
    private class AnalyseClickListener implements View.OnClickListener {

        private MTCommentPoiRank.Rank rank;

        public static ChangeQuickRedirect patchRedirect;

        public AnalyseClickListener(MTCommentPoiRank.Rank rank) {
            if (PatchProxy.isSupport(new Object[]{MTCommentPoiRankFragment.this, rank}, this, patchRedirect, false, "7d151c8cd6bd0063e95870c13a507645", 4611686018427387904L, new Class[]{MTCommentPoiRankFragment.class, MTCommentPoiRank.Rank.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MTCommentPoiRankFragment.this, rank}, this, patchRedirect, false, "7d151c8cd6bd0063e95870c13a507645", new Class[]{MTCommentPoiRankFragment.class, MTCommentPoiRank.Rank.class}, Void.TYPE);
            } else {
                this.rank = rank;
            }
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "f79d22f3db55af40b0cd7a8783950194", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "f79d22f3db55af40b0cd7a8783950194", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // Unlike openRankDetail, this passes the poi id as a string.
            CommentAnalysisActivity.startActivity(getActivity(), String.valueOf(rank.getPoiid()), rank.getPoiName(), 0);
            // Logs the analyse click with the button view as context.
            AnalyticsTracker.trackEvent("feedbacks_analyse", "feedbacks_analyse", null, "feedbacks_analyse", null, v);
        }
    }
}
