/*
 * Supplies the two analysis fragments to BaseCommentFragment: the DP one takes the isMultiple
 * flag, and the MT one takes the POI id and title from ColorParser.
 */
package com.sankuai.merchant.comment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sankuai.merchant.comment.dianping.DPCommentAnalysisFragment;
import com.sankuai.merchant.comment.meituan.MTCommentAnalysisFragment;
import com.sankuai.merchant.coremodule.tools.util.ColorParser;

public class CommentAnalyzeFragment extends BaseCommentFragment {

    /**
     * The flag is kept in the fragment arguments so it survives fragment recreation.
     */
    public static CommentAnalyzeFragment newInstance(boolean isMultiple) {
        CommentAnalyzeFragment analyzeFragment = new CommentAnalyzeFragment();
        Bundle args = new Bundle();
        args.putBoolean("isMultiple", isMultiple);
        analyzeFragment.setArguments(args);
        return analyzeFragment;
    }

    @Override
    public Fragment createDpFragment() {
        return DPCommentAnalysisFragment.newInstance(isMultiple);
    }

    @Override
    public Fragment createMtFragment() {
        return MTCommentAnalysisFragment.newInstance(ColorParser.getPoiId(), ColorParser.getTitle());
    }
}
