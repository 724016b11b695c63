/*
 * Shows one customer evaluation and lets the merchant reply to it or edit an earlier reply.
 * onCreate inflates the layout, tags views and starts the detail loader when the intent carries
 * both ids. The loader's callbacks render the data through showDetail, which attaches the reply
 * button's handler and clicks it so the input bar opens with the keyboard. Sending runs from
 * postReply through submitReply into the reply loader, whose callbacks read feedbackId, dealId and
 * the input text from this activity. A press outside the focused text field hides the soft
 * keyboard.
 */
package com.sankuai.meituan.merchant.feedback;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AnalyticsEvent;
import com.sankuai.meituan.merchant.model.EvaluationDetail;
import com.sankuai.meituan.merchant.mylib.KeyboardRelativeLayout;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.merchant.platform.net.ApiResponse;

import unnamed.EmptyResult;
import unnamed.StringUtils;
import unnamed.UiUtil;

public class EvaluationDetailActivity extends BaseActivity {
    @InjectView(R.id.feedback_score)
    TextView mFeedbackScore;
    @InjectView(R.id.feedback_username)
    TextView mFeedbackUsername;
    @InjectView(R.id.userlevel)
    ImageView mUserlevel;
    @InjectView(R.id.feedback_content)
    TextView mFeedbackContent;
    @InjectView(R.id.reply_context)
    TextView mReplyContext;
    @InjectView(R.id.reply)
    RelativeLayout mReply;
    @InjectView(R.id.deal_info)
    TextView mDealInfo;
    @InjectView(R.id.btn_reply)
    Button mBtnReply;
    @InjectView(R.id.consumption_time)
    TextView mConsumptionTime;
    @InjectView(R.id.evaluation_time)
    TextView mEvaluationTime;
    @InjectView(R.id.input)
    LinearLayout mInput;
    @InjectView(R.id.input_et)
    EditText mInputEt;
    @InjectView(R.id.evaluation_detail)
    KeyboardRelativeLayout mEvaluationDetail;
    @InjectView(R.id.title)
    TextView mTitle;
    @InjectView(R.id.load)
    LoadView mLoad;
    @InjectView(R.id.feedback_detail)
    LinearLayout mFeedbackDetail;

    /**
     * Ids taken from the launching intent in loadDetail and read by both loaders' callbacks; both
     * stay 0 until loadDetail finds the extras.
     */
    int feedbackId;
    int dealId;

    // 根据用户成长度级别设置图标
    private static final int[] levelIcons = {R.drawable.feedback_ic_user_lv0,
        R.drawable.feedback_ic_user_lv1, R.drawable.feedback_ic_user_lv2,
        R.drawable.feedback_ic_user_lv3, R.drawable.feedback_ic_user_lv4,
        R.drawable.feedback_ic_user_lv5, R.drawable.feedback_ic_user_lv6};

    /**
     * Whether the loaded evaluation already had a merchant reply. showDetail sets it and
     * submitReply reads it to choose the analytics event.
     */
    private boolean isReplied;

    /**
     * The callback objects live as long as the activity. Each one's hashCode is the id its
     * callbacks pass to destroyLoader once a load finishes.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<EvaluationDetail>> detailLoader = new EvaluationDetailActivity$2(this);

    View.OnClickListener replyClickListener = new EvaluationDetailActivity$3(this);

    LoaderManager.LoaderCallbacks<ApiResponse<EmptyResult>> replyLoader = new EvaluationDetailActivity$4(this);

    // Lets the detail loader callbacks reach the private showDetail.
    static void showDetailFor(EvaluationDetailActivity activity, EvaluationDetail detail) {
        activity.showDetail(detail);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evaluation_detail);
        initViews();
        loadDetail();
    }

    /**
     * Sets the screen title and tags the input bar and reply button with the strings that
     * isOutsideEditText compares against.
     */
    private void initViews() {
        mTitle.setText("回复评价");
        mInput.setTag("input");
        mBtnReply.setTag("reply");
    }

    private void loadDetail() {
        // Both extras must be present, otherwise nothing loads and the empty state shows. An extra
        // stored as another type reads as the default 0.
        if (getIntent() != null && getIntent().hasExtra("feedbackID")
                && getIntent().hasExtra("dealid")) {
            dealId = getIntent().getIntExtra("dealid", 0);
            feedbackId = getIntent().getIntExtra("feedbackID", 0);
            startLoader(detailLoader);
        } else {
            mLoad.showNone();
        }
    }

    /**
     * Renders the score, user, level icon, comment, deal line and times from the loaded data. It
     * then sets up the reply state and opens the input.
     */
    private void showDetail(EvaluationDetail data) {
        String score = StringUtils.formatNumber(data.getScore());
        CharSequence text = UiUtil.buildSpSizedText(score, 14, "分",
                10);
        mFeedbackScore.setText(text);

        // Scores from 0 through 3.0 inclusive get the gray background and anything else gets
        // orange. For example, 3.0 is gray, 3.1 is orange, and a negative score is also orange.
        if (data.getScore() <= 3.0 && data.getScore() >= 0) {
            mFeedbackScore.setBackgroundResource(R.mipmap.bg_customer_avgscore_gray);
        } else {
            mFeedbackScore.setBackgroundResource(R.mipmap.bg_customer_avgscore_orange);
        }
        mFeedbackUsername.setText(data.getUsername());
        mUserlevel.setImageDrawable(getResources().getDrawable(
                getLevelIcon(data.getGrowthlevel())));
        mFeedbackContent.setText(UiUtil.highlightTags(data.getComment(),
                R.color.text_orange));

        // An empty or null reply hides the reply block and leaves the input blank with a hint. An
        // existing reply is shown with a prefix and preloaded into the input for editing. Both
        // branches attach the same click listener.
        if (TextUtils.isEmpty(data.getBizreply())) {
            mReply.setVisibility(View.GONE);
            mBtnReply.setText("回复");
            isReplied = false;
            mBtnReply.setOnClickListener(replyClickListener);
            mInputEt.setHint(getString(R.string.feedback_detail_reply_hint));
        } else {
            mReply.setVisibility(View.VISIBLE);
            mBtnReply.setText("修改");
            isReplied = true;
            mReplyContext.setText("商家回复: " + data.getBizreply());
            mBtnReply.setOnClickListener(replyClickListener);
            mInputEt.setText(data.getBizreply());

        }
        String type = data.getType();
        String info = "";
        // For the single type string matched here, the line starts with a space and the
        // currency-prefixed price cut to 6 characters, then a dash and the first 5 characters of
        // the place name if one exists. For example, a price text of ￥128.50 becomes ￥128.5. Any
        // other type is shown as the type string alone.
        if (!StringUtils.isEmpty(type) && "团购评价".equals(type)) {
            String dealPrice = "￥" + StringUtils.formatPrice(data.getDealPrice());
            if (!StringUtils.isEmpty(dealPrice)) {
                info += " "
                        + (dealPrice.length() > 6 ? dealPrice.substring(0, 6)
                                : dealPrice);
            }
            String poi = data.getPoiName();
            if (!StringUtils.isEmpty(poi)) {
                info += "-"
                        + (poi.length() > 5 ? poi.substring(0, 5) : poi);
            }
        } else {
            info += type;
        }
        mDealInfo.setText(info);
        mConsumptionTime.setText("消费时间： " + data.getConsumeTime());
        mEvaluationTime.setText("评价时间： " + data.getFeedbackTime());
        // The keyboard listener is attached only once data has arrived, so keyboard changes before
        // that do not toggle the input bar or button.
        mEvaluationDetail.setOnkbdStateListener(new EvaluationDetailActivity$1(this));
        // The programmatic click runs replyClickListener, so the input bar and keyboard open as
        // soon as the detail is shown.
        mBtnReply.performClick();
    }

    /**
     * Blank or whitespace-only text gets a toast and returns false without a request. Otherwise it
     * starts the reply loader and logs the modify event if a reply existed, or the reply event if
     * not.
     */
    private boolean submitReply() {
        String contexts = mInputEt.getText().toString();
        if (StringUtils.isBlank(contexts)) {
            UiUtil.showLongToast(instance, "回复内容不能为空");
            return false;
        }

        startLoader(replyLoader);
        AnalyticsEvent
                .logEvent(isReplied ? AnalyticsEvent.FEEDBACKS_FEEDBACK_MODIFY : AnalyticsEvent.FEEDBACKS_FEEDBACK_REPLY);
        return true;
    }

    /**
     * Bound to relay_btn through the injector's debounced listener. The keyboard is hidden only
     * when the clicked view is itself an EditText.
     */
    @OnClick(R.id.relay_btn)
    public void postReply(View view) {
        submitReply();
        if (view instanceof EditText) {
            UiUtil.hideKeyboard((EditText) view);
        }
    }

    /**
     * Starts the detail loader again using the ids loadDetail stored, without reading the intent
     * again.
     */
    public void reload(View view) {
        startLoader(detailLoader);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press is checked, and the event always goes on to super, so the touch
        // still reaches its target after the keyboard hides.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the press lies outside its box.
     * The box is measured from the view's window position, down by its height and right by the
     * full display width rather than the view's width. For example, a field at (40, 900) with
     * height 100 on a 1080-pixel display treats x strictly between 40 and 1120 and y strictly
     * between 900 and 1000 as inside. A focused view tagged input or reply always counts as
     * inside.
     */
    private boolean isOutsideEditText(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + UiUtil.getDisplayMetrics2((Context) instance).widthPixels;
            if (v.getTag() != null
                    && ("input".equals(v.getTag()) || "reply".equals(v
                            .getTag()))) {
                return false;
            }
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing for a null token, which a view not attached to a window returns.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Clamps the growth level to the seven icons: 9 maps to index 6, -2 to index 0, and 3 to index
     * 3.
     */
    private int getLevelIcon(int level) {
        if (level > 6) {
            return levelIcons[6];
        } else if (level < 0) {
            return levelIcons[0];
        } else {
            return levelIcons[level];
        }
    }

}
