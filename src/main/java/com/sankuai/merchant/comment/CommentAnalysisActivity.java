/*
 * Hosts one comment analysis fragment chosen by the tag extra. startActivity packs the POI id,
 * title and tag into extras. initView reads them back with defaults, and showContent places the
 * matching fragment into the analysis_content container.
 */
package com.sankuai.merchant.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.sankuai.merchant.comment.dianping.DPCommentAnalysisFragment;
import com.sankuai.merchant.comment.meituan.MTCommentAnalysisFragment;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;

/**
 * 评价分析Activity
 */
public class CommentAnalysisActivity extends BaseActivity {
    private String mPoiId;
    private String mTitle;
    private int mTag;
    private boolean isMultiple;

    public static final int TAG_MT = 0;
    public static final int TAG_DP = 1;

    /**
     * Pass TAG_MT or TAG_DP; any other tag opens the screen with no fragment.
     */
    public static void startActivity(Context context, String poiId, String title, int tag) {
        Intent intent = new Intent(context, CommentAnalysisActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("poiId", poiId);
        bundle.putString("title", title);
        bundle.putInt("tag", tag);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_analysis_activity);
        initView();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        mPoiId = bundle.getString("poiId");
        // An empty or missing POI id becomes "0", and an empty title becomes the default analysis
        // title.
        if (TextUtils.isEmpty(mPoiId)) {
            mPoiId = "0";
        }
        mTitle = bundle.getString("title");
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = "评价分析";
        }
        // A missing tag falls back to the MT analysis.
        mTag = bundle.getInt("tag", TAG_MT);
        showContent();
    }

    private void showContent() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Only the MT fragment receives the POI id and title; the DP fragment gets the isMultiple
        // flag instead.
        switch (mTag) {
            case TAG_MT:
                MTCommentAnalysisFragment mtCommentAnalysisFragment = MTCommentAnalysisFragment.newInstance(mPoiId, mTitle);
                fragmentTransaction.replace(R.id.analysis_content, mtCommentAnalysisFragment, null);
                break;
            case TAG_DP:
                DPCommentAnalysisFragment dpCommentAnalysisFragment = DPCommentAnalysisFragment.newInstance(isMultiple);
                fragmentTransaction.replace(R.id.analysis_content, dpCommentAnalysisFragment, null);
                break;
        }
        // commitAllowingStateLoss does not throw if state was already saved, but the change can
        // then be lost when the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
