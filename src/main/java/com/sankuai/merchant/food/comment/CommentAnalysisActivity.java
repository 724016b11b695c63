/*
 * Shows a comment analysis screen for one place, hosting one of two analysis fragments. start
 * packs the place id, a title and a tab index into the launch intent. onCreate inflates the
 * layout, then readExtras fills the fields, using defaults where values are missing, and calls
 * showFragment. showFragment puts the fragment chosen by the tab index into analysis_content.
 */
package com.sankuai.merchant.food.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.sankuai.merchant.food.R;
import com.sankuai.merchant.comment.dianping.DPCommentAnalysisFragment;
import com.sankuai.merchant.comment.meituan.MTCommentAnalysisFragment;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;

/**
 * 评价分析主页，分为 美团和点评
 */
public class CommentAnalysisActivity extends BaseActivity {

    private String poiId;
    private String title;
    private boolean dianpingFlag;
    private int tab;

    /**
     * The tab index travels under the key "tag", the same key readExtras reads back; 0 selects
     * MTCommentAnalysisFragment and 1 selects DPCommentAnalysisFragment.
     */
    public static void start(Activity activity, String poiId, String title, int dianpingTab) {
        Intent intent = new Intent(activity, CommentAnalysisActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("poiId", poiId);
        bundle.putString("title", title);
        bundle.putInt("tag", dianpingTab);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_analysis_activity);
        readExtras();

    }

    private void readExtras() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        poiId = extras.getString("poiId");
        // A null or empty id falls back to "0", so the Meituan fragment always receives a
        // non-empty id.
        if (TextUtils.isEmpty(poiId)) {
            poiId = "0";
        }
        title = extras.getString("title");
        if (TextUtils.isEmpty(title)) {
            title = "评价分析";
        }
        // A missing value defaults to 0, the first case in showFragment.
        tab = extras.getInt("tag", 0);

        showFragment();
    }

    private void showFragment() {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // A tab value other than 0 or 1 adds no fragment, though the empty transaction is still
        // committed.
        switch (tab) {

            case 0:
                MTCommentAnalysisFragment meituanCommentAnalysisFragment = MTCommentAnalysisFragment.newInstance(poiId, title);
                fragmentTransaction.replace(R.id.analysis_content, meituanCommentAnalysisFragment, null);
                break;
            case 1:
                DPCommentAnalysisFragment dianpingCommentAnalysisFragment = DPCommentAnalysisFragment.newInstance(dianpingFlag);

                fragmentTransaction.replace(R.id.analysis_content, dianpingCommentAnalysisFragment, null);
                break;
        }
        fragmentTransaction.commit();
    }


}
