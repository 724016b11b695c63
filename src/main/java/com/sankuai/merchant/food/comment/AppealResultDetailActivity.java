/*
 * Displays the outcome of one appeal. It reads a feedback id and a source from the intent and
 * fetches the appeal result through the API service. The response fills a status header, the
 * appealed comment card, the appeal type and reason, the submit time and a picture grid. When the
 * status id is 4, a bottom button opens the draft screen, labelled by whether a saved draft
 * exists. Returning from that screen with result 12 reloads the detail, and every result from it
 * is passed back to this activity's caller through setResult. The page state goes to 1 when a call
 * is built, then 2 on success or 3 on failure.
 */
package com.sankuai.merchant.food.comment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.analyze.AnalyticsTracker2;
import com.sankuai.merchant.food.comment.dao.AppealDraftDao;
import com.sankuai.merchant.food.comment.data.AppealFeedback;
import com.sankuai.merchant.comment.data.AppealInfo;
import com.sankuai.merchant.food.comment.data.AppealPic;
import com.sankuai.merchant.comment.data.AppealResultInfo;
import com.sankuai.merchant.comment.data.AppealStatus;
import com.sankuai.merchant.food.comment.view.AppealCommentCard;
import com.sankuai.merchant.comment.anewcomment.adapter.CommentAdapter;
import com.sankuai.merchant.food.network.ApiClient;
import com.sankuai.merchant.coremodule.net.NetCallback;
import com.sankuai.merchant.coremodule.net.NetRequest;
import com.sankuai.merchant.food.util.ListUtil;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppealResultDetailActivity extends FoodBaseUriActivity {
    /**
     * -1 means no id came with the intent; initData then closes the screen.
     */
    private long feedbackId = -1;//反馈id
    private int statusId=-1;//状态id：0待回复，1、2申诉通过，3、9申诉被驳回，4需要补充申诉信息
    /**
     * Read from the intent with a default of 0 and passed unchanged to the API call, the comment
     * card, analytics and the draft screen.
     */
    private int source;
    private View statusContent;
    private ImageView statusImage;
    private TextView statusTitle;
    private TextView statusDescription;
    private AppealCommentCard commentCard;
    private RadioButton replyRadio;
    private TextView reasonText;
    private TextView imageTip;
    private RecyclerView imageList;
    /**
     * Replaced on each showDetail that has pictures, with the previous helper released first;
     * released again in onDestroy.
     */
    private CommentAdapter imagePreview;
    private AppealDraftDao draftDao;

    /**
     * The extra keys "feedbackID" and "source" must match the reads in initData.
     */
    public static Intent createIntent(Context context,long feedbackId,int source){
        Intent intent = new Intent(context,AppealResultDetailActivity.class);
        intent.putExtra("feedbackID",feedbackId);
        intent.putExtra("source",source);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIds.LayoutRes.activity_apppel_result_layout);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        setTitle(getString(ResIds.StringRes.appeal_comment_title));
        source = getIntent().getIntExtra("source", 0);
        feedbackId = getIntent().getLongExtra("feedbackID",-1);
        // Closes before the DAO and the request are created, so no request goes out without an id.
        if(feedbackId==-1){
            finish();
            return;
        }
        // Must exist before a response arrives, because a status id of 4 leads to
        // setupSupplementButton, which queries it.
        draftDao = new AppealDraftDao(this);
        requestDetail();
    }

    private void requestDetail(){
        // The request's own hash code is used as its request id; createDetailCall runs as an
        // argument, so the loading state is set before the request starts.
        detailRequest.request(this,detailRequest.hashCode(),createDetailCall());
    }

    /**
     * Initialised with the activity, before initData, so requestDetail can use it. On success the
     * detail is rendered before state 2 is shown; a failure shows state 3 with a failure message.
     */
    private NetRequest<AppealResultInfo> detailRequest = new NetRequest<AppealResultInfo>(new NetCallback<AppealResultInfo>() {
            @Override
            public void onSuccess(AppealResultInfo response) {
                showDetail(response);
                showLoadState(2,null);
            }

            @Override
            public void onFailure(ApiResponse.Error error) {
                showLoadState(3,getString(ResIds.StringRes.comment_appeal_page_status_fail));
            }
        });


    @Override
    protected void bindViews() {
        statusContent = findViewById(ResIds.IdRes.status_content);
        statusImage = (ImageView)findViewById(ResIds.IdRes.status_img);
        statusTitle = (TextView)findViewById(ResIds.IdRes.status_title);
        statusDescription = (TextView)findViewById(ResIds.IdRes.status_description);
        commentCard = (AppealCommentCard)findViewById(ResIds.IdRes.appeal_commment_card);
        replyRadio = (RadioButton)findViewById(ResIds.IdRes.radio_btn);
        reasonText = (TextView)findViewById(ResIds.IdRes.reason_text);
        imageTip = (TextView)findViewById(ResIds.IdRes.image_tip);
        imageList = (RecyclerView)findViewById( ResIds.IdRes.image_views);
    }

    public void showDetail(AppealResultInfo data){
        AppealStatus status = data.getAppealStatus();
        statusId = status.getStatusId();
        int imageRes = -1;
        // For example, statusId 9 gives the declined icon, while 20, 21 and any unlisted id leave
        // imageRes at -1.
        switch (statusId){//状态图标由客户端处理
            case 0:
                imageRes = ResIds.DrawableRes.ic_appeal_unreplyed;
                break;
            case 1:
            case 2:
                imageRes = ResIds.DrawableRes.ic_appeal_approved;
                break;
            case 3:
            case 9:
                imageRes = ResIds.DrawableRes.ic_appeal_declined;
                break;
            case 4:
                imageRes = ResIds.DrawableRes.ic_appeal_needapt;
                break;
            case 20:
                imageRes = -1;
                break;
            case 21:
                imageRes = -1;
                break;
            default:
                imageRes = -1;
                break;
        }
        statusContent.setVisibility(View.VISIBLE);
        // -1 stands for no icon, so the image view is hidden rather than given a resource.
        if(imageRes == -1){
            statusImage.setVisibility(View.GONE);
        }else{
            statusImage.setVisibility(View.VISIBLE);
            statusImage.setImageResource(imageRes);
        }
        statusTitle.setText(status.getStatusName());
        statusDescription.setText(status.getStatusDesc());
        AppealFeedback feedback = data.getFeedback();
        // The status id and source go to the card along with the feedback, so the card can vary
        // with them.
        commentCard.bindFeedback(feedback,statusId,source);
        AppealInfo info = data.getAppealInfo();
        replyRadio.setText(info.getTypeName());
        reasonText.setText(info.getAppealText());
        if(!TextUtils.isEmpty(info.getAddTime())) {//提交时间将作为Tip显示
            imageTip.setText("提交时间：" + info.getAddTime());
            imageTip.setVisibility(View.VISIBLE);
        }else{
            imageTip.setVisibility(View.GONE);
        }
        // Each picture becomes an ImageData already marked SUCCEED and keyed by the picture's hash
        // code, so the grid treats it as a finished upload.
        if(!ListUtil.isEmpty(info.getAppealPicUrls())){//显示图像
            List<ImageData> imageDatas = new ArrayList<>();
            for(AppealPic pic:info.getAppealPicUrls()){
                ImageData imageData = new ImageData(pic.hashCode(),pic,ImageData.UploadState.SUCCEED);
                imageDatas.add(imageData);
            }
            ImageGridAdapter adapter = new ImageGridAdapter(this, imageDatas, "detail_image_grid");
            if(imagePreview!=null){
                imagePreview.release();
            }
            imagePreview = new CommentAdapter(this);
            // The add and remove callbacks do nothing, so on this screen the grid only opens a
            // preview on tap.
            adapter.setListener(new ImageGridAdapter.ImageGridListener(){

                @Override
                public void onAddClick() {
                }

                @Override
                public void onRemoveClick(int position) {

                }

                @Override
                public void onPreviewClick(Uri uri, int position) {
                    imagePreview.previewImage(getContentView(), uri, position);
                }
            });
            // Pictures are laid out four to a row.
            imageList.setLayoutManager(new GridLayoutManager(getBaseContext(), 4));
            imageList.setAdapter(adapter);
            findViewById(ResIds.IdRes.image_views_content).setVisibility(View.VISIBLE);
        }else{
            findViewById(ResIds.IdRes.image_views_content).setVisibility(View.GONE);
        }

        // Only status 4 gets the action button; every other status calls setBottomView with -1
        // instead of a layout.
        if(statusId == 4){//需要补充解释
            setupSupplementButton();
        }else{
            setBottomView(-1);
        }


    }

    /**
     * Called from showDetail and again from onActivityResult, so the label follows a draft that
     * was saved or discarded on the draft screen: no stored draft gives the supplement label,
     * otherwise the view-draft label.
     */
    private void setupSupplementButton(){
        TextView button = (TextView)setBottomView( ResIds.LayoutRes.appeal_button);
        //有草稿使用“查看草稿”，否则使用“补充说明”
        if(draftDao.getDraft(feedbackId)==null){
            button.setText(getString(ResIds.StringRes.comment_appeal_supplement_explanation_status));
        }else{
            button.setText(getString(ResIds.StringRes.comment_appeal_check_draft_status));
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String ,Object> map = new HashMap<>();
                map.put("from",source);
                AnalyticsTracker2.trackEvent(null, "my_complaint_result", null,
                        "click_2nd_complaint_button", map);
                // Opened with request code 100, the code onActivityResult checks for.
                Intent intent = AppealDraftActivity.createIntent(getBaseContext(),
                        feedbackId, 1, source);
                startActivityForResult(intent, 100);
            }
        });
    }


    private Call<ApiResponse<AppealResultInfo>> createDetailCall() {
        // Every call built here, including reloads, first puts the page into loading state 1.
        showLoadState(1,null);
        return ApiClient.getApiService().getAppealResultInfo(feedbackId, source);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 12 reloads everything, and showDetail rebuilds the button if the status is still
        // 4; any other result with status 4 only refreshes the button label.
        if(requestCode == 100){
            if(resultCode == 12){
                requestDetail();
            }else if(statusId == 4){//刷新补充说明按钮
                setupSupplementButton();
            }
            // The result code is forwarded so the screen that opened this one, such as the appeal
            // history, can refresh its own list.
            setResult(resultCode);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stays null when no response with pictures was shown.
        if(imagePreview!=null){
            imagePreview.release();
        }
    }
}
