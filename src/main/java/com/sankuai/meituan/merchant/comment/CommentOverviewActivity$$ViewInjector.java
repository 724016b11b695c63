/*
 * Binds ten views of CommentOverviewActivity's inflated layout to its package-visible fields and
 * clears them again, in the form of ButterKnife's Injector. inject finds each id through the
 * Finder in the given source and casts it to the field's type. reset sets the same fields back to
 * null. The target fields must stay non-private for these assignments to compile.
 */
package com.sankuai.meituan.merchant.comment;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.sankuai.meituan.merchant.R;

public class CommentOverviewActivity$$ViewInjector<T extends com.sankuai.meituan.merchant.comment.CommentOverviewActivity> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    // findRequiredView fails, naming the field in the quoted text, when the id is not in the
    // source's view tree, so every bound id must exist there; castView then checks that the view
    // fits the field's declared type.
    target.mCommentTabComment = finder.castView(finder.findRequiredView(source, R.id.comment_tab_comment, "field 'mCommentTabComment'"), R.id.comment_tab_comment, "field 'mCommentTabComment'");
    target.mCommentTabDealComment = finder.castView(finder.findRequiredView(source, R.id.comment_tab_deal_comment, "field 'mCommentTabDealComment'"), R.id.comment_tab_deal_comment, "field 'mCommentTabDealComment'");
    target.mCommentTabPoiRank = finder.castView(finder.findRequiredView(source, R.id.comment_tab_poi_rank, "field 'mCommentTabPoiRank'"), R.id.comment_tab_poi_rank, "field 'mCommentTabPoiRank'");
    target.mCommentTabIncentive = finder.castView(finder.findRequiredView(source, R.id.comment_tab_incentive, "field 'mCommentTabIncentive'"), R.id.comment_tab_incentive, "field 'mCommentTabIncentive'");
    target.mCommentTabAnalyze = finder.castView(finder.findRequiredView(source, R.id.comment_tab_analyze, "field 'mCommentTabAnalyze'"), R.id.comment_tab_analyze, "field 'mCommentTabAnalyze'");
    target.mPlatformTab = finder.castView(finder.findRequiredView(source, R.id.platform_tab, "field 'mPlatformTab'"), R.id.platform_tab, "field 'mPlatformTab'");
    target.mContainer = finder.castView(finder.findRequiredView(source, R.id.container, "field 'mContainer'"), R.id.container, "field 'mContainer'");
    target.mActivityBridgeBack = finder.castView(finder.findRequiredView(source, R.id.activity_bridge_back, "field 'mActivityBridgeBack'"), R.id.activity_bridge_back, "field 'mActivityBridgeBack'");
    target.mTabBottom = finder.castView(finder.findRequiredView(source, R.id.tab_bottom, "field 'mTabBottom'"), R.id.tab_bottom, "field 'mTabBottom'");
    // mLoad comes from comment_overview_load, the one id here that does not follow its field's
    // name.
    target.mLoad = finder.castView(finder.findRequiredView(source, R.id.comment_overview_load, "field 'mLoad'"), R.id.comment_overview_load, "field 'mLoad'");
  }

  /**
   * Nulls exactly the fields inject set, so afterwards the target holds no views and any code that
   * reads them sees null, which is why getCurrentPlatformTab checks mPlatformTab.
   */
  @Override public void reset(T target) {
    target.mCommentTabComment = null;
    target.mCommentTabDealComment = null;
    target.mCommentTabPoiRank = null;
    target.mCommentTabIncentive = null;
    target.mCommentTabAnalyze = null;
    target.mPlatformTab = null;
    target.mContainer = null;
    target.mActivityBridgeBack = null;
    target.mTabBottom = null;
    target.mLoad = null;
  }
}
