/*
 * Shows one feedback record passed in the launching intent: its average score and star rating, a
 * percentage bar and a count for each score from 1 to 5, and three tabs (all, low score, unread)
 * hosted in a ViewPager. The tab pages, tab counts and API type strings sit in three parallel
 * lists indexed 0 to 2, and selectedTab picks the entry used from each. onCreate fills the summary
 * and pages, then initList fetches the first batch of evaluations for the selected tab on a
 * background thread and hands it to a list adapter. Pull-to-refresh and load-more on that list
 * each start a separate task class.
 */
package com.sankuai.meituan.merchant.feedback;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.Feedback;
import com.sankuai.meituan.merchant.model.EvaluationDetail;
import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.meituan.merchant.mylib.OnLoadMoreListener;
import com.sankuai.meituan.merchant.mylib.OnRefreshListener;
import com.sankuai.meituan.merchant.mylib.PullAndLoadListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.BillsApi;

public class FeedbackDetailActivity extends BaseActivity {
    /**
     * Read from the "feedback" intent extra; when it is null, onCreate sets up no summary values,
     * tabs, pages or list.
     */
    Feedback feedback;
    TextView tabTotal;
    TextView tabBad;
    TextView tabUnread;
    private View totalView;
    private View badView;
    private View unreadView;
    ViewPager pager;
    PullAndLoadListView listView;
    LoadView loadView;
    /**
     * Size of the first batch returned for the selected tab; set only when that batch is
     * non-empty.
     */
    int itemCount;
    List<EvaluationDetail> feedbackInfos;
    CustomerFeedbackAdapter adapter;
    /**
     * Index into tabViews, tabCounts and tabTypes; starting at 2 opens the unread tab first.
     */
    int selectedTab = 2;
    /**
     * Tab pages in the order all, bad, unread; inflated once in onCreate and reused by the pager
     * adapter.
     */
    List<View> tabViews = new ArrayList<View>();
    /**
     * Total item count per tab, parsed from the feedback strings; a count of zero or less shows
     * the empty state without any request.
     */
    private List<Integer> tabCounts = new ArrayList<Integer>();
    /**
     * Type strings sent to the API per tab, in the same order as tabViews.
     */
    List<String> tabTypes = new ArrayList<String>();

    // Score bars are display-only: consume touches so the user cannot drag them
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // performClick keeps click and accessibility handling working even though returning
            // true swallows the touch before the SeekBar can move its thumb.
            v.performClick();
            return true;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_detail);
        feedback = (Feedback)getIntent().getSerializableExtra("feedback");
        TextView ratingScore = (TextView)findViewById(R.id.rating_score);
        TextView ratingCount = (TextView)findViewById(R.id.rating_count);
        RatingBar ratingBar = (RatingBar)findViewById(R.id.rating_bar);
        SeekBar seek5 = (SeekBar)findViewById(R.id.comment_score_05);
        SeekBar seek4 = (SeekBar)findViewById(R.id.comment_score_04);
        SeekBar seek3 = (SeekBar)findViewById(R.id.comment_score_03);
        SeekBar seek2 = (SeekBar)findViewById(R.id.comment_score_02);
        SeekBar seek1 = (SeekBar)findViewById(R.id.comment_score_01);
        seek5.setOnTouchListener(touchListener);
        seek4.setOnTouchListener(touchListener);
        seek3.setOnTouchListener(touchListener);
        seek2.setOnTouchListener(touchListener);
        seek1.setOnTouchListener(touchListener);

        if (feedback != null) {
            ratingScore.setText(feedback.getAverageScore());
            ratingCount.setText(feedback.getNum());
            // Float.parseFloat throws NumberFormatException if the average score text is not
            // numeric, so the same string must work both as a label and as a rating.
            ratingBar.setRating(Float.parseFloat(feedback.getAverageScore()));

            // A score missing from the map counts as 0.
            SparseIntArray scoreMap = feedback.toScoreMap();
            int counter1 = scoreMap.get(1, 0);
            int counter2 = scoreMap.get(2, 0);
            int counter3 = scoreMap.get(3, 0);
            int counter4 = scoreMap.get(4, 0);
            int counter5 = scoreMap.get(5, 0);
            int sum = AppUtils.sum(new int[]{counter1,counter2,counter3,counter4,counter5});
            // Each bar shows its score's share in whole percent, truncated by integer division:
            // counts 0,0,1,1,1 for scores 1 to 5 give sum 3 and 33 on each of the top three bars,
            // so the bars can total less than 100. With sum 0 the division is skipped and the bars
            // keep their layout progress.
            if (sum > 0) {
                seek5.setProgress(counter5*100/sum);
                seek4.setProgress(counter4*100/sum);
                seek3.setProgress(counter3*100/sum);
                seek2.setProgress(counter2*100/sum);
                seek1.setProgress(counter1*100/sum);
            }

            ((TextView)findViewById(R.id.comment_score_text_05)).setText(
                    String.valueOf(counter5));
            ((TextView)findViewById(R.id.comment_score_text_04)).setText(
                    String.valueOf(counter4));
            ((TextView)findViewById(R.id.comment_score_text_03)).setText(
                    String.valueOf(counter3));
            ((TextView)findViewById(R.id.comment_score_text_02)).setText(
                    String.valueOf(counter2));
            ((TextView)findViewById(R.id.comment_score_text_01)).setText(
                    String.valueOf(counter1));

            tabTotal = ((TextView)findViewById(R.id.tab_total));
            tabTotal.setText("全部评价");
            tabBad = ((TextView)findViewById(R.id.tab_bad));
            tabBad.setText("低分 (" + feedback.getBadnum() + ")");
            tabUnread = ((TextView)findViewById(R.id.tab_unread));
            tabUnread.setText("未读 (" + feedback.getUnread() + ")");

            tabTotal.setOnClickListener(new TabClickListener(this, 0));
            tabBad.setOnClickListener(new TabClickListener(this, 1));
            tabUnread.setOnClickListener(new TabClickListener(this, 2));

            // Integer.parseInt throws on non-numeric text; the order here must match tabTypes and
            // tabViews, since initList indexes all three with selectedTab.
            tabCounts.add(Integer.parseInt(feedback.getNum()));
            tabCounts.add(Integer.parseInt(feedback.getBadnum()));
            tabCounts.add(Integer.parseInt(feedback.getUnread()));

            tabTypes.add("all");
            tabTypes.add("bad");
            tabTypes.add("unread");


            pager = ((ViewPager)findViewById(R.id.main_pager));
            LayoutInflater inflater = (LayoutInflater)getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with attachToRoot false so the pager adapter can add and remove each page
            // itself.
            totalView = inflater.inflate(R.layout.feedback_tab_total, pager, false);
            badView = inflater.inflate(R.layout.feedback_tab_bad, pager, false);
            unreadView = inflater.inflate(R.layout.feedback_tab_unread, pager, false);
            tabViews.add(totalView);
            tabViews.add(badView);
            tabViews.add(unreadView);
            pager.setOnPageChangeListener(new PageChangeListener(this));

            // Serves the fixed tabViews list; instantiateItem returns the view itself as the page
            // key, which is why isViewFromObject compares by identity.
            PagerAdapter pagerAdapter = new PagerAdapter() {
                @Override
                public boolean isViewFromObject(View arg0, Object arg1) {
                    return arg0 == arg1;
                }

                @Override
                public int getCount() {
                    return tabViews.size();
                }

                // Removing a page only detaches it; the view stays in tabViews, so a page coming
                // back is the same view object.
                @Override
                public void destroyItem(View container, int position, Object object) {
                    ((ViewPager) container).removeView(tabViews.get(position));
                }

                @Override
                public Object instantiateItem(View container, int position) {
                    ((ViewPager) container).addView(tabViews.get(position));
                    return tabViews.get(position);
                }
            };

            pager.setAdapter(pagerAdapter);
            // Marks the header of the starting page as selected; the other headers are left
            // unselected.
            pager.setCurrentItem(selectedTab);
            switch (selectedTab) {
                case 0:
                    tabTotal.setSelected(true);
                    break;
                case 1:
                    tabBad.setSelected(true);
                    break;
                case 2:
                    tabUnread.setSelected(true);
                    break;
            }
        }

        // initList indexes tabViews and tabCounts, which are filled only inside the block above,
        // so it must run only when feedback is present.
        if (feedback != null) {
            initList(null);
        }
    }

      /**
       * Points listView and loadView at the list and loader inside the selected tab's page, then
       * either shows the empty state or loads the first batch for that tab. Both fields are
       * overwritten on each call, so they refer to the tab last initialised.
       */
      public void initList(View view) {
          listView = (PullAndLoadListView)tabViews.get(selectedTab).findViewById(R.id.list);
          loadView = (LoadView)tabViews.get(selectedTab).findViewById(R.id.load);

          // A known count of zero or less skips the network call entirely.
          if (tabCounts.get(selectedTab) <= 0) {
              loadView.setLoadingViews(listView);
              loadView.showEmpty();
          }
          else {
              loadView.setLoadingViews(listView);

              // doInBackground runs off the main thread for the network call; onPostExecute runs
              // on the main thread, so handleResult can update views.
              new AsyncTask<Void,Void,JSONResult<EvaluationDetail>>() {
                  @Override
                  protected JSONResult<EvaluationDetail> doInBackground(Void... params) {
                      return fetchFeedbackInfo(params);
                  }

                  @Override
                  protected void onPostExecute(JSONResult<EvaluationDetail> feedbackInfoJSONResult) {
                    handleResult(feedbackInfoJSONResult);
                  }

                  protected JSONResult<EvaluationDetail> fetchFeedbackInfo(Void... params) {
                      // Requests with this feedback's id and the selected tab's type string, for
                      // example "unread" when selectedTab is 2, passing 0 as the last argument.
                      return BillsApi.
                              getFeedbackInfos(feedback.getId(), tabTypes.get(selectedTab), 0);
                  }


                  protected void handleResult(JSONResult<EvaluationDetail> result) {
                      // A null result or one not marked successful shows the error view; a
                      // successful but empty list shows the empty view.
                      if (result != null && result.isSuccess()) {
                          feedbackInfos = result.getList();
                          if (feedbackInfos.isEmpty()) {
                              loadView.showEmpty();
                          }
                          else {
                              loadView.showContent(listView);
                              itemCount = feedbackInfos.size();

                              // The adapter and both listeners are attached only when the first
                              // batch has items, so an empty or failed tab gets no refresh or
                              // load-more handling.
                              adapter = new CustomerFeedbackAdapter(instance, feedbackInfos);
                              listView.setAdapter(adapter);

                              listView.setOnRefreshListener(new OnRefreshListener() {
                                  @Override
                                  public void onRefresh() {
                                      // A new task is created on each pull, since an AsyncTask
                                      // instance can execute only once.
                                      new FeedbackRefreshTask(
                                              FeedbackDetailActivity.this).execute();
                                  }
                              });

                              listView.setOnLoadMoreListener(new OnLoadMoreListener() {
                                  @Override
                                  public void onLoadMore() {
                                      new FeedbackLoadMoreTask(
                                              FeedbackDetailActivity.this).execute();
                                  }
                              });
                          }
                      }
                      else {
                          loadView.showError();
                      }
                  }
              }.execute();
          }
      }

}
