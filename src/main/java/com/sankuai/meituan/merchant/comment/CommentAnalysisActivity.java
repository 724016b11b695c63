/*
 * Opens a screen that shows one comment-analysis fragment, picked by an integer tag from the
 * launching intent. start puts poiId, title and tag into the intent extras; onCreate inflates the
 * layout, and readArguments reads them back, fills defaults and sets fragmentManager before
 * calling showAnalysisFragment, which replaces the analysis_content container. Tag 0 builds
 * MTCommentAnalysisFragment from poiId and title; tag 1 builds DPCommentAnalysisFragment from
 * dpFlag.
 */
package com.sankuai.meituan.merchant.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.comment.dianping.DPCommentAnalysisFragment;
import com.sankuai.meituan.merchant.comment.meituan.MTCommentAnalysisFragment;

public class CommentAnalysisActivity extends BaseActivity {
    private String title;
    private String poiId;
    private boolean dpFlag;
    private int tag;

    private FragmentManager fragmentManager;

    /**
     * Packs the three values under the same keys readArguments reads; tag 0 or 1 decides which
     * fragment appears.
     */
    public static void start(Activity activity, String poiId, String title, int tag) {
        Intent intent = new Intent(activity, CommentAnalysisActivity.class);
        Bundle arguments = new Bundle();
        arguments.putString("poiId", poiId);
        arguments.putString("title", title);
        arguments.putInt("tag", tag);
        intent.putExtras(arguments);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_analysis_activity);
        readArguments();
    }

    private void readArguments() {
        Bundle arguments = getIntent().getExtras();
        poiId = arguments.getString("poiId");
        // An absent or empty poiId becomes "0", so the fragment always receives a non-empty id.
        if (TextUtils.isEmpty(poiId)) {
            poiId = "0";
        }
        title = arguments.getString("title");
        if (TextUtils.isEmpty(title)) {
            title = "评价分析";
        }
        // A missing tag reads as 0, which selects MTCommentAnalysisFragment.
        tag = arguments.getInt("tag", 0);
        fragmentManager = getSupportFragmentManager();
        showAnalysisFragment();
    }

    private void showAnalysisFragment() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A tag other than 0 or 1 matches no case, so an empty transaction is committed and the
        // container stays as the layout left it.
        switch (tag) {
            case 0:
                fragmentTransaction.replace(R.id.analysis_content, MTCommentAnalysisFragment.newInstance(poiId, title), null);
                break;
            case 1:
                fragmentTransaction.replace(R.id.analysis_content, DPCommentAnalysisFragment.newInstance(dpFlag), null);
                break;
        }
        fragmentTransaction.commit();
    }
}
