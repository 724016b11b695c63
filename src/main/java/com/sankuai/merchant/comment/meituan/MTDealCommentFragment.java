/*
 * Shows a ranked list of deals, one row per rank with price and title, an overall score, a
 * feedback count and category scores, and opens a deal's comment list from onItemClick.
 * newInstance stores the isMultiple flag in the arguments. onViewCreated reads the flag back from
 * saved state or the arguments and starts loading through loaderCallbacks. Those callbacks build
 * an MTCommentDealRankLoader for the current offset and page limit, then either report an error or
 * pass the ranks to setupRecyclerList, where the adapter from getAdapter binds each Rank. Most
 * methods first ask PatchProxy whether a patch replaces them and run their own body only when none
 * does.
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
import com.sankuai.merchant.comment.R;
import com.sankuai.merchant.comment.data.MTCommentDealRank;
import com.sankuai.merchant.comment.loader.MTCommentDealRankLoader;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.DecimalFormatUtil;
import com.sankuai.merchant.coremodule.ui.adapter.ListAdapter2;
import com.sankuai.merchant.platform.base.component.ui.decoration.DividerItemDecoration;
import com.sankuai.merchant.platform.base.component.ui.BaseListFragment;
import com.sankuai.merchant.platform.base.component.ui.EmptyLayout;
import com.sankuai.merchant.platform.base.component.ui.ViewHolder;

import java.util.Collections;
import java.util.List;

public class MTDealCommentFragment extends BaseListFragment {

    /**
     * Static hook consulted by every PatchProxy.isSupport check in this class; while it gives no
     * patch, each guard is false and the method's own body runs.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Holds the isMultiple flag so onSaveInstanceState can write it back under the same key and
     * recreation restores it.
     */
    private boolean multipleMode;
    /**
     * Assigned only in the constructor's unpatched branch; onViewCreated and requestData both
     * start loading with this same instance.
     */
    public LoaderManager.LoaderCallbacks<ApiResponse<MTCommentDealRank>> loaderCallbacks;

    public static MTDealCommentFragment newInstance(boolean multiple) {
        // The boolean is packed as a Byte, 1 for true and 0 for false, because the dispatch
        // argument array holds objects.
        if (PatchProxy.isSupport(new Object[]{new Byte(multiple ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "89212e09c3a2e48ca3a9b5c74a5c8c43", 4611686018427387904L, new Class[]{Boolean.TYPE}, MTDealCommentFragment.class)) {
            return (MTDealCommentFragment) PatchProxy.accessDispatch(new Object[]{new Byte(multiple ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "89212e09c3a2e48ca3a9b5c74a5c8c43", new Class[]{Boolean.TYPE}, MTDealCommentFragment.class);
        }
        MTDealCommentFragment fragment = new MTDealCommentFragment();
        Bundle bundle = new Bundle();
        // This key must match the one read in onViewCreated and written in onSaveInstanceState, or
        // the flag falls back to false.
        bundle.putBoolean("isMultiple", multiple);
        fragment.setArguments(bundle);
        return fragment;
    }

    public MTDealCommentFragment() {
        // Robust hot-patch dispatch: a loaded patch replaces the method body
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fbb42e18c11d7c43cc5ba72ff8ea8c3b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fbb42e18c11d7c43cc5ba72ff8ea8c3b", new Class[0], Void.TYPE);
        } else {
            this.loaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<MTCommentDealRank>>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onLoadFinished(Loader<ApiResponse<MTCommentDealRank>> loader, ApiResponse<MTCommentDealRank> apiResponse) {
                    // All result handling goes through handleResponse so that step can be patched
                    // separately from the framework callback.
                    handleResponse(loader, apiResponse);
                }

                @Override
                public Loader<ApiResponse<MTCommentDealRank>> onCreateLoader(int id, Bundle args) {
                    // The loader reads mOffset and getPageLimit() at the moment it is created, so
                    // each new loader fetches the page that matches the fragment's current paging
                    // state.
                    return PatchProxy.isSupport(new Object[]{new Integer(id), args}, this, patchRedirect, false, "487099eb89f5e8f9e111e1e60659aeed", 4611686018427387904L, new Class[]{Integer.TYPE, Bundle.class}, Loader.class) ? (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(id), args}, this, patchRedirect, false, "487099eb89f5e8f9e111e1e60659aeed", new Class[]{Integer.TYPE, Bundle.class}, Loader.class) : new MTCommentDealRankLoader(MTDealCommentFragment.this.getActivity(), MTDealCommentFragment.this.mOffset, MTDealCommentFragment.this.getPageLimit(), "");
                }

                public void handleResponse(Loader<ApiResponse<MTCommentDealRank>> loader, ApiResponse<MTCommentDealRank> apiResponse) {
                    if (PatchProxy.isSupport(new Object[]{loader, apiResponse}, this, patchRedirect, false, "fb73f14505c7f7f4256b05ee32c56d40", 4611686018427387904L, new Class[]{Loader.class, ApiResponse.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{loader, apiResponse}, this, patchRedirect, false, "fb73f14505c7f7f4256b05ee32c56d40", new Class[]{Loader.class, ApiResponse.class}, Void.TYPE);
                        return;
                    }
                    // Destroys the loader under the id given by the callbacks' hash code before
                    // the response is examined. A later start under that id then goes through
                    // onCreateLoader again instead of reusing this finished loader.
                    MTDealCommentFragment.this.getLoaderManager().destroyLoader(MTDealCommentFragment.this.loaderCallbacks.hashCode());
                    // A response is also treated as an error when the fragment has lost its
                    // activity, because binding rows needs getActivity() for resources.
                    if (!apiResponse.isSuccess() || MTDealCommentFragment.this.getActivity() == null) {
                        // The fallback string comes from the loader's context, not getActivity(),
                        // because this branch is also reached when the activity is null.
                        MTDealCommentFragment.this.handleError(apiResponse.getErrorMsg(loader.getContext().getString(R.string.biz_data_error)));
                    } else {
                        // A null rank list becomes an empty list, so setupRecyclerList always
                        // receives a non-null list.
                        MTDealCommentFragment.this.setupRecyclerList(apiResponse.getData().getRanks() == null ? Collections.emptyList() : apiResponse.getData().getRanks());
                    }
                }

                @Override
                public void onLoaderReset(Loader<ApiResponse<MTCommentDealRank>> loader) {
                    if (PatchProxy.isSupport(new Object[]{loader}, this, patchRedirect, false, "4c14925eac732d3c64f444f288116d0e", 4611686018427387904L, new Class[]{Loader.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{loader}, this, patchRedirect, false, "4c14925eac732d3c64f444f288116d0e", new Class[]{Loader.class}, Void.TYPE);
                    } else {
                        // Resetting only stops the loader. The rows already shown stay as they
                        // are.
                        loader.stopLoading();
                    }
                }
            };
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through the base class's createView, which receives the comment_deal_rank
        // layout.
        return PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "f0918f53508eeeb6a94d1efc7700adc7", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "f0918f53508eeeb6a94d1efc7700adc7", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) : createView(inflater, container, R.layout.comment_deal_rank);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "559ed7e8260284da36c87576977fe038", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "559ed7e8260284da36c87576977fe038", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // A saved state wins over the arguments, so the value kept by onSaveInstanceState is the
        // one used after recreation.
        if (savedInstanceState == null) {
            this.multipleMode = getArguments().getBoolean("isMultiple", false);
        } else {
            this.multipleMode = savedInstanceState.getBoolean("isMultiple", false);
        }
        // Loading starts each time the view is created, including after recreation.
        startLoader(this.loaderCallbacks);
    }

    @Override
    public ListAdapter2<MTCommentDealRank.Rank> getAdapter() {
        // The adapter starts with no data; rows arrive later from handleResponse through
        // setupRecyclerList.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5e1cb8a83303abb96c102cd930ca9978", 4611686018427387904L, new Class[0], ListAdapter2.class) ? (ListAdapter2) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5e1cb8a83303abb96c102cd930ca9978", new Class[0], ListAdapter2.class) : new ListAdapter2<MTCommentDealRank.Rank>(R.layout.comment_deal_rank_item, null) {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void bindItem(ViewHolder holder, MTCommentDealRank.Rank item, int position) {
                if (PatchProxy.isSupport(new Object[]{holder, item, new Integer(position)}, this, patchRedirect, false, "74794f9a48dec25147c4a07fb9d18faf", 4611686018427387904L, new Class[]{ViewHolder.class, MTCommentDealRank.Rank.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{holder, item, new Integer(position)}, this, patchRedirect, false, "74794f9a48dec25147c4a07fb9d18faf", new Class[]{ViewHolder.class, MTCommentDealRank.Rank.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Positions 0, 1 and 2 are the top three rows and get the orange rank color. Every
                // later position gets the primary text color.
                if (position <= 2) {
                    holder.setTextColor(R.id.comment_poi_rank, MTDealCommentFragment.this.getActivity().getResources().getColor(R.color.biz_text_orange));
                } else {
                    holder.setTextColor(R.id.comment_poi_rank, MTDealCommentFragment.this.getActivity().getResources().getColor(R.color.biz_text_primary));
                }
                // A rank of 5, for example, is shown as "5.".
                holder.setText(R.id.comment_poi_rank, item.getRank() + ".");
                StringBuilder sb = new StringBuilder();
                sb.append("￥");
                // A null price or title becomes empty text. With a null price and a title "Lunch",
                // the row reads the currency sign, two spaces, then "Lunch".
                sb.append(item.getPrice() == null ? "" : item.getPrice()).append("  ").append(item.getDealTitle() == null ? "" : item.getDealTitle());
                holder.setText(R.id.comment_poi_name, sb);
                holder.setText(R.id.comment_type, "总评");
                // The label shows the overall entry's score as a float, so 0.0 appears when no
                // such entry exists.
                holder.setText(R.id.comment_label_score, String.valueOf(MTDealCommentFragment.this.getOverallScore(item.getScores())));
                // The rating bar takes no space in this row.
                holder.getView(R.id.comment_rating_bar).setVisibility(View.GONE);
                holder.setText(R.id.comment_count, String.valueOf(item.getFeedbackNum()));
                // The category line is built by getCategoryScores from the same score list as the
                // overall label.
                holder.setText(R.id.comment_category_score, MTDealCommentFragment.this.getCategoryScores(item.getScores()));
                // The divider is set to INVISIBLE on the last row so it still keeps its space,
                // and to VISIBLE on every other row.
                holder.getView(R.id.comment_divider).setVisibility(position == getItemCount() + (-1) ? View.INVISIBLE : View.VISIBLE);
            }
        };
    }

    /**
     * Returns the score of the first entry whose name equals the overall label, cast to float. A
     * null or empty list, or one without that entry, gives 0.0.
     */
    public float getOverallScore(List<MTCommentDealRank.Score> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "94923bc42d3cc6cc47ae6a5707b89e41", 4611686018427387904L, new Class[]{List.class}, Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "94923bc42d3cc6cc47ae6a5707b89e41", new Class[]{List.class}, Float.TYPE)).floatValue();
        }
        if (list == null || list.size() < 1) {
            return 0.0f;
        }
        for (int i = 0; i < list.size(); i++) {
            MTCommentDealRank.Score score = list.get(i);
            // The literal goes first in equals, so an entry with a null name is skipped without a
            // NullPointerException.
            if ("总评".equals(score.getName())) {
                return (float) score.getScore();
            }
        }
        // For example, the list [service 4.5, overall 4.8] returns 4.8 on the second pass, while
        // [service 4.5] ends the loop here with 0.0.
        return 0.0f;
    }

    /**
     * Builds one line of name-and-score pairs from the score list, leaving out the overall entry
     * that getOverallScore shows separately.
     */
    public CharSequence getCategoryScores(List<MTCommentDealRank.Score> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "18ecc00dd3ac26911c94e8743a2bfd17", 4611686018427387904L, new Class[]{List.class}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "18ecc00dd3ac26911c94e8743a2bfd17", new Class[]{List.class}, CharSequence.class);
        }
        // A null or empty list gives an empty string, so the row's category text is cleared.
        if (list == null || list.size() < 1) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // only the first four entries are considered, the overall score among them is skipped
        for (int i = 0; i < 4 && i < list.size(); i++) {
            MTCommentDealRank.Score score = list.get(i);
            if (!"总评".equals(score.getName())) {
                sb.append(score.getName());
                sb.append(" ");
                // Each kept entry adds its name, one space, the DecimalFormatUtil form of its
                // score and four spaces. The last pair therefore keeps its trailing spaces.
                sb.append(DecimalFormatUtil.formatDecimal(score.getScore()));
                sb.append("    ");
            }
        }
        // For example, the entries [overall, A, B, C, D] yield only A, B and C, because D sits at
        // index 4, past the four-entry window.
        return sb.toString();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, patchRedirect, false, "5cc2a43117e7600eedec3c84a0b370ca", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, patchRedirect, false, "5cc2a43117e7600eedec3c84a0b370ca", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(outState);
        // Writes the current flag under the key that onViewCreated checks first when
        // savedInstanceState is non-null.
        outState.putBoolean("isMultiple", this.multipleMode);
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // A fresh DividerItemDecoration is returned on each call, built with a null first argument
        // and both flags false.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f681d4ac9af600cae06e6aa335ffa645", 4611686018427387904L, new Class[0], RecyclerView.ItemDecoration.class) ? (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f681d4ac9af600cae06e6aa335ffa645", new Class[0], RecyclerView.ItemDecoration.class) : new DividerItemDecoration(null, false, false);
    }

    @Override
    public void requestData(boolean refresh) {
        if (PatchProxy.isSupport(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "e1f0e85796f3a6df989e87849cb675f6", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "e1f0e85796f3a6df989e87849cb675f6", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // Outside the patch dispatch, the refresh value is not read. A refresh and a load of
            // more rows both start the loader through the same callbacks, and the page is chosen
            // by mOffset in onCreateLoader.
            startLoader(this.loaderCallbacks);
        }
    }

    public void openRankComments(View view, MTCommentDealRank.Rank rank) {
        if (PatchProxy.isSupport(new Object[]{view, rank}, this, patchRedirect, false, "7699b8697b610dfa0a34fd967b0b472a", 4611686018427387904L, new Class[]{View.class, MTCommentDealRank.Rank.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, rank}, this, patchRedirect, false, "7699b8697b610dfa0a34fd967b0b472a", new Class[]{View.class, MTCommentDealRank.Rank.class}, Void.TYPE);
            return;
        }
        // The list screen is opened first, with the rank's deal id and title plus the fixed
        // arguments 1 and 0. The analytics event is logged afterwards.
        MTCommentListActivity.startActivity(getActivity(), 1, rank.getDealId(), rank.getDealTitle(), 0);
        // The same event name fills three of the parameters, and the tapped view is passed along
        // with it.
        AnalyticsTracker.logEvent("feedbacks_dealfeedbacks_list", "feedbacks_dealfeedbacks_list", null, "feedbacks_dealfeedbacks_list", null, view);
    }

    @Override
    public void showEmptyView(EmptyLayout emptyLayout) {
        if (PatchProxy.isSupport(new Object[]{emptyLayout}, this, patchRedirect, false, "e67602a5a3de80f1a233200b38115d04", 4611686018427387904L, new Class[]{EmptyLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{emptyLayout}, this, patchRedirect, false, "e67602a5a3de80f1a233200b38115d04", new Class[]{EmptyLayout.class}, Void.TYPE);
        } else {
            // The base empty view is set up first, then its content is replaced with this screen's
            // own fixed message.
            super.showEmptyView(emptyLayout);
            emptyLayout.setContent("该账号下暂无团购项目");
        }
    }

    @Override
    public void onItemClick(View view, Object t) {
        // The item is cast straight to Rank, so every item handed to this callback must be a Rank,
        // as the adapter supplies; anything else throws a ClassCastException.
        openRankComments(view, (MTCommentDealRank.Rank) t);
    }
}
