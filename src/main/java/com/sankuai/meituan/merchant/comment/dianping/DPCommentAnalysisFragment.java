/*
 * Fragment that inflates the comment_dp_analysis layout and, once the view exists, switches its
 * EmptyLayout to show type 3 with the dp_expect string as its message.
 */
package com.sankuai.meituan.merchant.comment.dianping;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.sankuai.meituan.merchant.BaseFragment;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.recyclerview.EmptyLayout;

public class DPCommentAnalysisFragment extends BaseFragment {

  @InjectView(R.id.empty_layout)
  EmptyLayout mEmptyLayout;

  /**
   * Putting isMultiple in the arguments bundle rather than a field lets the flag survive when the
   * framework recreates the fragment.
   */
  public static DPCommentAnalysisFragment newInstance(boolean isMultiple) {
    DPCommentAnalysisFragment fragment = new DPCommentAnalysisFragment();
    Bundle bundle = new Bundle();
    bundle.putBoolean("isMultiple", isMultiple);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return createView(inflater, container, R.layout.comment_dp_analysis);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mEmptyLayout.setShowType(3);
    // The message comes from a string resource, so it follows the device locale.
    mEmptyLayout.setEmptyMsg(getString(R.string.dp_expect));
  }
}
