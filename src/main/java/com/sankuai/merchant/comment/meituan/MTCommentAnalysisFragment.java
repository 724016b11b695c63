/*
 * Shows a merchant's review analysis screen: a health summary, score rows compared with similar
 * businesses, reply rate and speed, and up to four recent bad-review items. newInstance stores the
 * business id and title as arguments; onCreateView binds the views, then onViewCreated reads the
 * arguments and starts a load through the shared loaderCallbacks. When the load finishes,
 * handleResponse either shows the content and calls showAnalyse, which fills each section, or
 * shows the error state. From the error state, reload() starts the same callbacks again. Every
 * button opens the comment list, and the reply buttons pass a different flag from the others.
 */
package com.sankuai.merchant.comment.meituan;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.R;
import com.sankuai.merchant.comment.data.FeedbackAnalyse;
import com.sankuai.merchant.comment.loader.MTCommentAnalyseLoader;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.DecimalFormatUtil;
import com.sankuai.merchant.coremodule.ui.widget.LoadView;
import com.sankuai.merchant.platform.base.component.ui.BaseFragment;

import java.util.List;

/**
 * 评价分析页面
 */
public class MTCommentAnalysisFragment extends BaseFragment implements LoadView.OnReloadListener {

    /**
     * Patch redirect that every PatchProxy.isSupport check in the class consults. Each method
     * first asks PatchProxy whether to hand the call to a replacement, and runs its own body only
     * when it does not.
     */
    public static ChangeQuickRedirect redirect;
    private String title;
    /**
     * Business id read from the arguments and defaulted to "0" when empty. onCreateLoader reads
     * it, and openCommentList parses it as an int.
     */
    public String poiId;
    private ImageView overviewImage;
    private TextView descriptionText;
    private LinearLayout scoreContainer;
    private Button scoreButton;
    private TextView myReplyRate;
    private TextView replyRate;
    private Button replyRateButton;
    private TextView myReplySpeed;
    private TextView replySpeed;
    private Button replySpeedButton;
    private LinearLayout badFeedbackContainer;
    private Button viewBadFeedbackButton;
    /**
     * Content area that loadView switches between its loading, content and error states.
     */
    public ScrollView scrollView;
    public LoadView loadView;
    /**
     * Built once in the constructor and reused by onViewCreated and reload(), so every load for
     * this fragment goes through the same callbacks object.
     */
    public LoaderManager.LoaderCallbacks<ApiResponse<FeedbackAnalyse>> loaderCallbacks;

    /**
     * Packs the id and title into the arguments under the keys "poiId" and "title"; initArguments
     * reads them back under the same keys.
     */
    public static MTCommentAnalysisFragment newInstance(String poiId, String title) {
        if (PatchProxy.isSupport(new Object[]{poiId, title}, null, redirect, true, "580fc85615582beda12338b520476455", 4611686018427387904L, new Class[]{String.class, String.class}, MTCommentAnalysisFragment.class)) {
            return (MTCommentAnalysisFragment) PatchProxy.accessDispatch(new Object[]{poiId, title}, null, redirect, true, "580fc85615582beda12338b520476455", new Class[]{String.class, String.class}, MTCommentAnalysisFragment.class);
        } else {
            MTCommentAnalysisFragment fragment = new MTCommentAnalysisFragment();
            Bundle bundle = new Bundle();
            bundle.putString("poiId", poiId);
            bundle.putString("title", title);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * Creates the loader callbacks up front so they exist before onViewCreated starts the first
     * load.
     */
    public MTCommentAnalysisFragment() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "c2e0ac2bd6b5350edd357dd85d13f0ec", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "c2e0ac2bd6b5350edd357dd85d13f0ec", new Class[0], Void.TYPE);
        } else {
            loaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<FeedbackAnalyse>>() {
                public static ChangeQuickRedirect redirect;

                // Runs when a load begins without an existing loader: it shows the loading state
                // over the scroll view, then builds a loader for the current poiId.
                @Override
                public Loader<ApiResponse<FeedbackAnalyse>> onCreateLoader(int id, Bundle args) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(id), args}, this, redirect, false, "59dd8607baf02178e4067f7cbed4ef0c", 4611686018427387904L, new Class[]{Integer.TYPE, Bundle.class}, Loader.class)) {
                        return (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(id), args}, this, redirect, false, "59dd8607baf02178e4067f7cbed4ef0c", new Class[]{Integer.TYPE, Bundle.class}, Loader.class);
                    } else {
                        // loadView is bound in initViews, which runs in onCreateView before any
                        // load is started, so it is set here.
                        loadView.showLoading(scrollView);
                        return new MTCommentAnalyseLoader(getActivity(), poiId);
                    }
                }

                // Forwards straight to handleResponse, which does the real work.
                @Override
                public void onLoadFinished(Loader<ApiResponse<FeedbackAnalyse>> loader, ApiResponse<FeedbackAnalyse> data) {
                    handleResponse(loader, data);
                }

                // Handles both outcomes. On success while still attached it shows the content and
                // fills the page; on a failed response, or when the activity is already gone, it
                // shows the error state.
                public void handleResponse(Loader<ApiResponse<FeedbackAnalyse>> loader, ApiResponse<FeedbackAnalyse> response) {
                    if (PatchProxy.isSupport(new Object[]{loader, response}, this, redirect, false, "9de6921f1ab3ccff25ed62a26d6325da", 4611686018427387904L, new Class[]{Loader.class, ApiResponse.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{loader, response}, this, redirect, false, "9de6921f1ab3ccff25ed62a26d6325da", new Class[]{Loader.class, ApiResponse.class}, Void.TYPE);
                        return;
                    }
                    // Destroys the loader registered under the callbacks' hash code. This drops
                    // its cached result, so a later load with that id builds a new loader through
                    // onCreateLoader and fetches again.
                    getLoaderManager().destroyLoader(loaderCallbacks.hashCode());
                    // The getActivity check keeps showAnalyse from inflating views and reading
                    // resources after the fragment has detached.
                    if (response.isSuccess() && getActivity() != null) {
                        loadView.showContent(scrollView);
                        showAnalyse(response.getData());
                    } else {
                        // The error state offers retry through the reload listener registered in
                        // initArguments.
                        loadView.showError();
                    }
                }

                // Stops the loader when the loader manager resets it.
                @Override
                public void onLoaderReset(Loader<ApiResponse<FeedbackAnalyse>> loader) {
                    if (PatchProxy.isSupport(new Object[]{loader}, this, redirect, false, "0fab88b6f0d8bca582d1e7a45d5249bb", 4611686018427387904L, new Class[]{Loader.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{loader}, this, redirect, false, "0fab88b6f0d8bca582d1e7a45d5249bb", new Class[]{Loader.class}, Void.TYPE);
                    } else {
                        loader.stopLoading();
                    }
                }

            };
        }

    }

    /**
     * Inflates the page layout and binds its views. Arguments and loading are left to
     * onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, redirect, false, "b3a46c4ae02c6fce9ee40b313e93c3f8", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, redirect, false, "b3a46c4ae02c6fce9ee40b313e93c3f8", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        } else {
            // attachToRoot is false because the fragment manager attaches the returned view
            // itself.
            View view = inflater.inflate(R.layout.comment_mt_analysis, container, false);

            initViews(view);

            return view;

        }

    }

    /**
     * Caches every view that the show* methods write to later. It must run before any of them, and
     * before onCreateLoader uses loadView.
     */
    private void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, redirect, false, "2a0d56a3582a84c1064e3323cac9c646", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirect, false, "2a0d56a3582a84c1064e3323cac9c646", new Class[]{View.class}, Void.TYPE);
        } else {
            scrollView = (ScrollView) view.findViewById(R.id.content);
            overviewImage = (ImageView) view.findViewById(R.id.anaysis_overview);
            descriptionText = (TextView) view.findViewById(R.id.analyse_description);
            scoreContainer = (LinearLayout) view.findViewById(R.id.score_view);
            scoreButton = (Button) view.findViewById(R.id.score_btn);
            myReplyRate = (TextView) view.findViewById(R.id.my_reply_rate);
            replyRate = (TextView) view.findViewById(R.id.reply_rate);
            replyRateButton = (Button) view.findViewById(R.id.reply_rate_btn);
            myReplySpeed = (TextView) view.findViewById(R.id.my_reply_speed);
            replySpeed = (TextView) view.findViewById(R.id.reply_speed);
            replySpeedButton = (Button) view.findViewById(R.id.reply_speed_btn);
            badFeedbackContainer = (LinearLayout) view.findViewById(R.id.new_badfeedback_con);
            viewBadFeedbackButton = (Button) view.findViewById(R.id.view_badfeedback_btn);
            // Load-state widget. Its reload listener is set later, in initArguments.
            loadView = (LoadView) view.findViewById(R.id.load);
        }
    }

    /**
     * Order matters: initArguments sets poiId and the reload listener before startLoader, because
     * onCreateLoader reads poiId.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, redirect, false, "44b37ded75227a87dbfe00f292134929", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, redirect, false, "44b37ded75227a87dbfe00f292134929", new Class[]{View.class, Bundle.class}, Void.TYPE);
        } else {
            super.onViewCreated(view, savedInstanceState);
            initArguments();
            startLoader(loaderCallbacks);
        }

    }

    /**
     * Expects the arguments bundle written by newInstance. A missing or empty id becomes "0", so
     * openCommentList can still parse it as an int.
     */
    private void initArguments() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "8f5f27396fc2d588918b0fbacf90b2cc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "8f5f27396fc2d588918b0fbacf90b2cc", new Class[0], Void.TYPE);
        } else {
            Bundle bundle = getArguments();
            title = bundle.getString("title");
            poiId = bundle.getString("poiId");
            if (TextUtils.isEmpty(poiId)) {
                poiId = "0";
            }
            // Makes a retry from the error state call reload(), which reruns the same loader
            // callbacks.
            loadView.setOnReloadListener(this);
        }
    }

    /**
     * Fills the page from one response, in order: health header, scores, reply rate, reply speed
     * and bad-review list. The bad-review list is passed to both the header and the list section.
     */
    public void showAnalyse(FeedbackAnalyse data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, redirect, false, "32cbd127aab870c48283f7c05bcbc12d", 4611686018427387904L, new Class[]{FeedbackAnalyse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, redirect, false, "32cbd127aab870c48283f7c05bcbc12d", new Class[]{FeedbackAnalyse.class}, Void.TYPE);
        } else {
            updateHealthStatus(data.getLowNum(), data.getNewBadFeedbacks());
            showScores(data.getScore(), data.getText());
            showReplyRate(data.getReplyRate());
            showReplySpeed(data.getReplySpeed());
            showBadFeedbacks(data.getNewBadFeedbacks());
        }
    }

    /**
     * 更新头部口碑健康度描述
     */
    private void updateHealthStatus(int lowNum, List<FeedbackAnalyse.NewBadFeedback> newBadFeedbacks) {
        // Chooses one of three states. For example, lowNum 2 gives "bad"; lowNum 0 with one new
        // bad review also gives "bad"; lowNum 1 with an empty or null list gives "normal"; lowNum
        // 0 with a null list gives "good". Only the bad and normal texts include the count, so
        // only those get highlighted.
        if (PatchProxy.isSupport(new Object[]{new Integer(lowNum), newBadFeedbacks}, this, redirect, false, "16566ad056cd52c7edb44729c6ae2e70", 4611686018427387904L, new Class[]{Integer.TYPE, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(lowNum), newBadFeedbacks}, this, redirect, false, "16566ad056cd52c7edb44729c6ae2e70", new Class[]{Integer.TYPE, List.class}, Void.TYPE);
        } else if (lowNum >= 2 || (newBadFeedbacks != null && !newBadFeedbacks.isEmpty())) {
            // The bad and normal descriptions are formatted with lowNum and then passed to
            // highlightDescription to emphasise that count.
            overviewImage.setBackgroundResource(R.mipmap.feedback_health_bad);
            String string = getString(R.string.feedback_health_bad_des, lowNum);
            highlightDescription(string);
        } else if (lowNum > 0) {
            overviewImage.setBackgroundResource(R.mipmap.feedback_health_normal);
            String string = getString(R.string.feedback_health_normal_des, lowNum);
            highlightDescription(string);
        } else {
            // The good description takes no count, so it is set as plain text without
            // highlighting.
            overviewImage.setBackgroundResource(R.mipmap.feedback_health_good);
            String string = getString(R.string.feedback_health_good_des);
            descriptionText.setText(string);
        }

    }

    /**
     * Enlarges the text between the first "有" and the first "项" to 1.4 times its size and colours
     * it orange. This marks the count formatted into the description.
     */
    private void highlightDescription(String description) {
        if (PatchProxy.isSupport(new Object[]{description}, this, redirect, false, "bc43827814cd32f7dc1f3376778a1dc3", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{description}, this, redirect, false, "bc43827814cd32f7dc1f3376778a1dc3", new Class[]{String.class}, Void.TYPE);
        } else {
            // For a description such as "有3项", start is 0 + 1 = 1 and end is 2, so the span covers
            // only "3".
            int start = description.indexOf("有") + 1;
            int end = description.indexOf("项");
            SpannableString spannableString = new SpannableString(description);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps both spans from growing if text is inserted at either
            // edge.
            spannableString.setSpan(new RelativeSizeSpan(1.4f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.biz_text_orange)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            descriptionText.setText(spannableString);

        }
    }


    /**
     * 口碑评分
     */
    private void showScores(FeedbackAnalyse.Score score, List<String> text) {
        // When a patch does not take the call, the body runs only while the fragment is attached,
        // because inflating rows needs the activity.
        if (PatchProxy.isSupport(new Object[]{score, text}, this, redirect, false, "a49d980ff36d8e9e9f512b57e1eb9a1f", 4611686018427387904L, new Class[]{FeedbackAnalyse.Score.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{score, text}, this, redirect, false, "a49d980ff36d8e9e9f512b57e1eb9a1f", new Class[]{FeedbackAnalyse.Score.class, List.class}, Void.TYPE);
        } else if (getActivity() != null) {

            // Clears rows from an earlier load first, so a reload does not stack a second set of
            // score rows.
            scoreContainer.removeAllViews();
            RelativeLayout relativeLayout;

            // The number of labels decides how many rows are built: index 0 is the average score
            // and indices 1 to 4 are the sub-scores. A label at index 5 or beyond gets a row
            // inflated but never added.
            int size = text.size();
            for (int i = 0; i < size; i++) {
                // Inflated with a null parent, so the row uses its own layout and is only attached
                // by addView below.
                relativeLayout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.comment_feedback_analyse_score_item, null);

                // Each index pairs its label with the matching score field. A null score field
                // leaves the row's default text but still adds the row.
                switch (i) {
                    case 0:
                        bindAvgScore(relativeLayout, score.getAvgScore(), text.get(0));
                        scoreContainer.addView(relativeLayout);
                        break;
                    case 1:
                        bindSubscore1(relativeLayout, score.getSubscore1(), text.get(1));
                        scoreContainer.addView(relativeLayout);
                        break;
                    case 2:
                        bindSubscore2(relativeLayout, score.getSubscore2(), text.get(2));
                        scoreContainer.addView(relativeLayout);
                        break;
                    case 3:
                        bindSubscore3(relativeLayout, score.getSubscore3(), text.get(3));
                        scoreContainer.addView(relativeLayout);
                        break;
                    case 4:
                        bindSubscore4(relativeLayout, score.getSubscore4(), text.get(4));
                        scoreContainer.addView(relativeLayout);
                        break;
                }
            }


            // The score section opens the comment list without the reply flag.
            scoreButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect redirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, redirect, false, "15a74bf19bf9a4def956897f9ee04fc1", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, redirect, false, "15a74bf19bf9a4def956897f9ee04fc1", new Class[]{View.class}, Void.TYPE);
                    } else {
                        // Records the click under the score event name before navigating.
                        AnalyticsTracker.trackClick("feedbacks_analyse_score", "feedbacks_analyse_score", null, "feedbacks_analyse_score", null, v);
                        openCommentList(false);
                    }
                }
            });
        }
    }

    /**
     * Formats the average score value and the absolute difference percentage, then fills the row.
     * A null score leaves the row untouched.
     */
    private void bindAvgScore(RelativeLayout relativeLayout, FeedbackAnalyse.Score.AvgScore avgScore, String tag) {
        if (PatchProxy.isSupport(new Object[]{relativeLayout, avgScore, tag}, this, redirect, false, "b08f610060874e4c704d2121404ab4f8", 4611686018427387904L, new Class[]{RelativeLayout.class, FeedbackAnalyse.Score.AvgScore.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{relativeLayout, avgScore, tag}, this, redirect, false, "b08f610060874e4c704d2121404ab4f8", new Class[]{RelativeLayout.class, FeedbackAnalyse.Score.AvgScore.class, String.class}, Void.TYPE);
        } else if (avgScore != null) {
            // The value goes through formatScore and the difference through formatPercent;
            // fillScoreItem pads the difference to a fixed width.
            fillScoreItem(relativeLayout, tag, DecimalFormatUtil.formatScore(avgScore.getValue()), avgScore.getType(), DecimalFormatUtil.formatPercent(avgScore.getAbs()));
        }
    }

    /**
     * Same as bindAvgScore but for the first sub-score.
     */
    private void bindSubscore1(RelativeLayout relativeLayout, FeedbackAnalyse.Score.Subscore1 subscore1, String tag) {
        if (PatchProxy.isSupport(new Object[]{relativeLayout, subscore1, tag}, this, redirect, false, "7936bff65681e098aa6759489ab280cb", 4611686018427387904L, new Class[]{RelativeLayout.class, FeedbackAnalyse.Score.Subscore1.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{relativeLayout, subscore1, tag}, this, redirect, false, "7936bff65681e098aa6759489ab280cb", new Class[]{RelativeLayout.class, FeedbackAnalyse.Score.Subscore1.class, String.class}, Void.TYPE);
        } else if (subscore1 != null) {
            fillScoreItem(relativeLayout, tag, DecimalFormatUtil.formatScore(subscore1.getValue()), subscore1.getType(), DecimalFormatUtil.formatPercent(subscore1.getAbs()));
        }
    }

    /**
     * Same as bindAvgScore but for the second sub-score.
     */
    private void bindSubscore2(RelativeLayout relativeLayout, FeedbackAnalyse.Score.Subscore2 subscore2, String tag) {
        if (PatchProxy.isSupport(new Object[]{relativeLayout, subscore2, tag}, this, redirect, false, "7323ff46664a845ecbcb15b7efd376bf", 4611686018427387904L, new Class[]{RelativeLayout.class, FeedbackAnalyse.Score.Subscore2.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{relativeLayout, subscore2, tag}, this, redirect, false, "7323ff46664a845ecbcb15b7efd376bf", new Class[]{RelativeLayout.class, FeedbackAnalyse.Score.Subscore2.class, String.class}, Void.TYPE);
        } else if (subscore2 != null) {
            fillScoreItem(relativeLayout, tag, DecimalFormatUtil.formatScore(subscore2.getValue()), subscore2.getType(), DecimalFormatUtil.formatPercent(subscore2.getAbs()));
        }
    }

    /**
     * Same as bindAvgScore but for the third sub-score.
     */
    private void bindSubscore3(RelativeLayout relativeLayout, FeedbackAnalyse.Score.Subscore3 subscore3, String tag) {
        if (PatchProxy.isSupport(new Object[]{relativeLayout, subscore3, tag}, this, redirect, false, "70b06136b84e9605cd9916a6692b4f21", 4611686018427387904L, new Class[]{RelativeLayout.class, FeedbackAnalyse.Score.Subscore3.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{relativeLayout, subscore3, tag}, this, redirect, false, "70b06136b84e9605cd9916a6692b4f21", new Class[]{RelativeLayout.class, FeedbackAnalyse.Score.Subscore3.class, String.class}, Void.TYPE);
        } else if (subscore3 != null) {
            fillScoreItem(relativeLayout, tag, DecimalFormatUtil.formatScore(subscore3.getValue()), subscore3.getType(), DecimalFormatUtil.formatPercent(subscore3.getAbs()));
        }
    }

    /**
     * Same as bindAvgScore but for the fourth sub-score.
     */
    private void bindSubscore4(RelativeLayout relativeLayout, FeedbackAnalyse.Score.Subscore4 subscore4, String tag) {
        if (PatchProxy.isSupport(new Object[]{relativeLayout, subscore4, tag}, this, redirect, false, "4eec47e89ea46253b50ea235d0522830", 4611686018427387904L, new Class[]{RelativeLayout.class, FeedbackAnalyse.Score.Subscore4.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{relativeLayout, subscore4, tag}, this, redirect, false, "4eec47e89ea46253b50ea235d0522830", new Class[]{RelativeLayout.class, FeedbackAnalyse.Score.Subscore4.class, String.class}, Void.TYPE);
        } else if (subscore4 != null) {
            fillScoreItem(relativeLayout, tag, DecimalFormatUtil.formatScore(subscore4.getValue()), subscore4.getType(), DecimalFormatUtil.formatPercent(subscore4.getAbs()));
        }
    }

    /**
     * Writes one score row: label, value, a padded percentage difference, and a comparison tag and
     * icon chosen by type. Rows that score higher than similar businesses have all four texts
     * coloured orange.
     */
    private void fillScoreItem(View view, String tag, String value, int type, String abs) {
        if (PatchProxy.isSupport(new Object[]{view, tag, value, new Integer(type), abs}, this, redirect, false, "4e155e4601013fdc9bfe259b9ec78352", 4611686018427387904L, new Class[]{View.class, String.class, String.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, tag, value, new Integer(type), abs}, this, redirect, false, "4e155e4601013fdc9bfe259b9ec78352", new Class[]{View.class, String.class, String.class, Integer.TYPE, String.class}, Void.TYPE);
        } else {
            TextView scoreTag = (TextView) view.findViewById(R.id.score_tag);
            TextView scoreValue = (TextView) view.findViewById(R.id.score_value);
            TextView scoreCompareTag = (TextView) view.findViewById(R.id.score_compare_tag);
            TextView scoreCompareValue = (TextView) view.findViewById(R.id.score_compare_value);
            ImageView scoreCompareIcon = (ImageView) view.findViewById(R.id.score_compare_icon);
            scoreTag.setText(tag);
            scoreValue.setText(value);
            // Drops any minus sign, because the direction is shown by the tag and icon and not by
            // the number.
            abs = abs.replace("-", "");
            // Left-pads to three characters so the percentages line up. For example, "" becomes "
            // 0", "-5" becomes "  5", and "12" becomes " 12"; "100" is left as it is. Each then
            // gets a "%" appended.
            if (TextUtils.isEmpty(abs)) {
                abs = "  0";
            } else if (abs.length() == 1) {
                abs = "  " + abs;
            } else if (abs.length() == 2) {
                abs = " " + abs;
            }
            scoreCompareValue.setText(String.format("%s%%", abs));
            // type 0 means equal ("平"), type 1 means lower ("低"), and any other value means higher
            // ("高").
            if (type == 0) {
                scoreCompareTag.setText("平");
                scoreCompareIcon.setImageResource(R.mipmap.feedback_compare_equals);

            } else if (type == 1) {
                scoreCompareTag.setText("低");
                scoreCompareIcon.setImageResource(R.mipmap.feedback_compare_low);
            } else {
                scoreCompareTag.setText("高");
                scoreCompareIcon.setImageResource(R.mipmap.feedback_compare_high);

                //口碑分数高于同类，标橙
                scoreTag.setTextColor(getResources().getColor(R.color.biz_text_orange));
                // All four text views of the row are coloured, so the whole row reads as a higher
                // score.
                scoreValue.setTextColor(getResources().getColor(R.color.biz_text_orange));
                scoreCompareTag.setTextColor(getResources().getColor(R.color.biz_text_orange));
                scoreCompareValue.setTextColor(getResources().getColor(R.color.biz_text_orange));
            }

        }


    }

    /**
     * Opens the comment list for this business and title. The flag is 1 when the tap came from a
     * reply statistic and 0 otherwise.
     */
    public void openCommentList(boolean fromReplyStats) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fromReplyStats ? (byte) 1 : (byte) 0)}, this, redirect, false, "cdc3d15213f40f55deef574913337e74", 4611686018427387904L, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fromReplyStats ? (byte) 1 : (byte) 0)}, this, redirect, false, "cdc3d15213f40f55deef574913337e74", new Class[]{boolean.class}, Void.TYPE);
        } else {
            int replyFlag = fromReplyStats ? 1 : 0;
            // parseInt relies on poiId being numeric; initArguments replaces an empty id with "0".
            MTCommentListActivity.startActivity(getActivity(), 2, Integer.parseInt(poiId), title, replyFlag);
        }

    }

    /**
     * 点评回复率
     */
    private void showReplyRate(FeedbackAnalyse.ReplyRate rate) {
        // Shows the business's reply rate next to the rate for similar businesses, each formatted
        // as a percentage. Its button opens the list with the reply flag set.
        if (PatchProxy.isSupport(new Object[]{rate}, this, redirect, false, "75d25b978c0db3e800c5b11f140b9d62", 4611686018427387904L, new Class[]{FeedbackAnalyse.ReplyRate.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rate}, this, redirect, false, "75d25b978c0db3e800c5b11f140b9d62", new Class[]{FeedbackAnalyse.ReplyRate.class}, Void.TYPE);
        } else {
            // formatPercent gives the number only, so "%" is appended here.
            myReplyRate.setText(String.format("%s%%", DecimalFormatUtil.formatPercent(rate.getPoiValue())));
            replyRate.setText(String.format("%s%%", DecimalFormatUtil.formatPercent(rate.getCateValue())));
            replyRateButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect redirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, redirect, false, "f3d1eccdba131eed42dfabfbe4f9cc44", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, redirect, false, "f3d1eccdba131eed42dfabfbe4f9cc44", new Class[]{View.class}, Void.TYPE);
                    } else {
                        // Records the click under the reply-rate event name, then opens the list
                        // with the flag set to true.
                        AnalyticsTracker.trackClick("feedbacks_analyse_badrate", "feedbacks_analyse_badrate", null, "feedbacks_analyse_badrate", null, v);
                        openCommentList(true);
                    }
                }
            });
        }
    }


    /**
     * 点评回复速度
     */
    private void showReplySpeed(FeedbackAnalyse.ReplySpeed replySpeed) {
        // Shows the business's reply speed next to the speed for similar businesses as whole
        // numbers. Its button also opens the list with the reply flag set.
        if (PatchProxy.isSupport(new Object[]{replySpeed}, this, redirect, false, "9ec7576f801cfa5443fb06df9867d633", 4611686018427387904L, new Class[]{FeedbackAnalyse.ReplySpeed.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{replySpeed}, this, redirect, false, "9ec7576f801cfa5443fb06df9867d633", new Class[]{FeedbackAnalyse.ReplySpeed.class}, Void.TYPE);
        } else {
            // The cast to int truncates toward zero, so 3.8 is shown as "3".
            myReplySpeed.setText(String.valueOf((int) replySpeed.getPoiValue()));
            this.replySpeed.setText(String.valueOf((int) replySpeed.getCateValue()));
            replySpeedButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect redirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, redirect, false, "3f771beb5588c9af3f35ec400d26f139", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, redirect, false, "3f771beb5588c9af3f35ec400d26f139", new Class[]{View.class}, Void.TYPE);
                    } else {
                        // Records the click under the reply-speed event name, then opens the list
                        // with the flag set to true.
                        AnalyticsTracker.trackClick("feedbacks_analyse_badspeed", "feedbacks_analyse_badspeed", null, "feedbacks_analyse_badspeed", null, v);
                        openCommentList(true);
                    }
                }
            });
        }

    }

    /**
     * Hides the whole section when the list is null or empty. Otherwise it fills at most four rows
     * that already exist in the layout and sets up the "view" button.
     */
    private void showBadFeedbacks(List<FeedbackAnalyse.NewBadFeedback> badFeedbacks) {
        if (PatchProxy.isSupport(new Object[]{badFeedbacks}, this, redirect, false, "04d6040b1c799d80363142b8677c7822", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{badFeedbacks}, this, redirect, false, "04d6040b1c799d80363142b8677c7822", new Class[]{List.class}, Void.TYPE);
        } else if (badFeedbacks == null || badFeedbacks.size() < 1) {
            badFeedbackContainer.setVisibility(View.GONE);
        } else {
            int size = badFeedbacks.size();
            // Capped at four because the layout provides exactly four item rows after the header
            // children. For example, six entries fill four rows.
            if (size > 4) {
                size = 4;
            }
            FeedbackAnalyse.NewBadFeedback badFeedback;
            View itemView;
            TextView badFeedbackTitle;
            TextView badFeedbackNum;
            Drawable drawable;
            int drawableId;
            for (int i = 0; i < size; i++) {
                badFeedback = badFeedbacks.get(i);
                //条目从第四个子视图开始
                itemView = badFeedbackContainer.getChildAt(i + 3);
                itemView.setVisibility(View.VISIBLE);
                badFeedbackTitle = (TextView) itemView.findViewById(R.id.title);
                badFeedbackNum = (TextView) itemView.findViewById(R.id.number);
                badFeedbackTitle.setText(badFeedback.getDealtitle());
                badFeedbackNum.setText(badFeedback.getBadNum());

                // Type 1 gets the coupon icon, type 2 gets the voucher icon, and any other type
                // gets no icon.
                if (badFeedback.getType() == 1) {
                    drawableId = R.mipmap.ic_coupon;
                } else if (badFeedback.getType() == 2) {
                    drawableId = R.mipmap.ic_voucher;
                } else {
                    drawableId = 0;
                }

                // Clears any icon left on the recycled row by an earlier load, then skips the
                // bounds work.
                if (drawableId == 0) {
                    badFeedbackTitle.setCompoundDrawables(null,null,null,null);
                    continue;
                } else {
                    drawable = getResources().getDrawable(drawableId);
                }

                // setCompoundDrawables draws nothing without bounds, so the drawable is sized to
                // its minimum dimensions first.
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                }
                badFeedbackTitle.setCompoundDrawables(null, null, drawable, null);
            }

            // The bad-review button opens the comment list without the reply flag.
            viewBadFeedbackButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect redirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, redirect, false, "97219b75ca0a101f7257bedf56c4f9b6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, redirect, false, "97219b75ca0a101f7257bedf56c4f9b6", new Class[]{View.class}, Void.TYPE);
                    } else {
                        AnalyticsTracker.trackClick("feedbacks_analyse_newbad", "feedbacks_analyse_newbad", null, "feedbacks_analyse_newbad", null, v);
                        openCommentList(false);
                    }
                }
            });
        }

    }

    /**
     * Called by loadView when the user retries from the error state. Because handleResponse
     * destroyed the previous loader, this load builds a new one and fetches again.
     */
    @Override
    public void reload() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "1bef6e2ca09e563307d7afd471830e19", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "1bef6e2ca09e563307d7afd471830e19", new Class[0], Void.TYPE);
        } else {
            startLoader(loaderCallbacks);
        }
    }

}
