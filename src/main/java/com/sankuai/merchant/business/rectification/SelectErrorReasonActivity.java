/*
 * Shows the error reasons carried by a user dish model and sends the chosen one on to the next
 * screen. onCreate gets the model from saved state or the launching intent and shows the reasons
 * as a list. If there is no model or no reasons, it sets page status 2 instead. It also sends a
 * page-view event tagged with the page the user came from. Tapping a reason records a click and
 * stores the reason on the model. Picture reasons lead to picture selection or straight to
 * submission, and all other reasons go to submission. The list is fixed, so nothing is refreshed
 * or paged.
 */
package com.sankuai.merchant.business.rectification;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.baseui.BaseListActivity;
import com.sankuai.merchant.business.rectification.model.DishPictureModel;
import com.sankuai.merchant.business.rectification.model.UserDishErrorType;
import com.sankuai.merchant.business.rectification.model.UserDishModifiedModel;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.coremodule.tools.util.DensityUtils;
import com.sankuai.merchant.coremodule.ui.adapter.BaseListAdapter;
import com.sankuai.merchant.coremodule.ui.decoration.divider.DividerDecorationBuilder;
import com.sankuai.merchant.platform.base.component.ui.ItemViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectErrorReasonActivity extends BaseListActivity<UserDishErrorType> {

    /**
     * The one model passed along the flow: the reason and pictures set here travel with it to the
     * next screen.
     */
    private UserDishModifiedModel mUserDishModifiedModel;

    public SelectErrorReasonActivity() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is read here first; the launching intent is used only when nothing was saved.
        setTitleText("选择错误原因");
        if (savedInstanceState != null) {
            mUserDishModifiedModel = savedInstanceState.getParcelable("intent_key_user_dish");
        }
        if (mUserDishModifiedModel == null) {
            mUserDishModifiedModel = getIntent().getParcelableExtra("intent_key_user_dish_modified");
        }

        if (mUserDishModifiedModel == null || CollectionUtils2.isEmpty(mUserDishModifiedModel.getErrorType())) {
            setPageStatus(2);
        } else {
            setupRecyclerList(mUserDishModifiedModel.getErrorType());
            getContentView().setBackgroundColor(Color.WHITE);
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        if (mUserDishModifiedModel != null) {
            // Only fromPage values 0 and 1 add a refer entry; any other value sends the event with
            // an empty map.
            switch (mUserDishModifiedModel.getFromPage()) {
                case 0:
                    params.put("refer", "网友推荐菜列表");
                    break;
                case 1:
                    params.put("refer", "菜品详情");
                    break;
            }
        }

        AnalyticsTracker.sendPageView("merchant", this, "b_r8c269lo", params, "c_ymti3dmd", null);
    }

    @Override
    public boolean canRefresh() {
        return false;
    }

    @Override
    public boolean canLoadMore() {
        return false;
    }

    @Override
    public void onItemClick(View view, UserDishErrorType currentItem) {

        HashMap<String, Object> params = new HashMap<String, Object>();
        // There is no null check here, unlike in onCreate, because the list is only filled when
        // onCreate found a model.
        switch (mUserDishModifiedModel.getFromPage()) {
            case 0:
                params.put("refer", "网友推荐菜列表");
                break;
            case 1:
                params.put("refer", "菜品详情");
                break;
        }
        params.put("detail_reason", currentItem.getDesc());
        AnalyticsTracker.sendClick("merchant", this, "b_lvwas3ta", params, "c_ymti3dmd", view);

        // Stored before branching so that both the picture screen and the submit screen receive
        // the chosen reason.
        mUserDishModifiedModel.setSelectedErrorType(currentItem);
        if (currentItem.getType() == 0) {
            //分类：0.图片
            if (mUserDishModifiedModel.getPicCount() > 1) {
                // With more than one picture, the user picks the wrong ones on the next screen,
                // which gets the model under the same extra key that this screen reads.
                Intent intent = new Intent(this, SelectErrorImageActivity.class);
                intent.putExtra("intent_key_user_dish_modified", mUserDishModifiedModel);
                startActivity(intent);
            } else {
                // With one picture or none, the cover picture becomes the only selected picture.
                // For example, picCount 1 gives a one-item list holding the cover id, url and
                // thumbnail.
                DishPictureModel dishPictureModel = new DishPictureModel();
                dishPictureModel.setId(mUserDishModifiedModel.getCoverPicId());
                dishPictureModel.setImgUrl(mUserDishModifiedModel.getCoverPic());
                dishPictureModel.setThumbnailUrl(mUserDishModifiedModel.getThumbCoverPic());
                ArrayList<DishPictureModel> first = new ArrayList<DishPictureModel>();
                first.add(dishPictureModel);
                mUserDishModifiedModel.setSelectedDishPics(first);
                goSubmitPage();
            }
        } else {
            // Cleared because the model is reused, so pictures picked for an earlier picture
            // reason would otherwise reach the submit screen.
            mUserDishModifiedModel.setSelectedDishPics(null);
            goSubmitPage();
        }
    }

    private void goSubmitPage() {
        // The intent is built from the model as it stands now, with the selected reason and
        // pictures already set.
        Intent intent = RectificationCertificateActivity.generateSubmitIntent(this, mUserDishModifiedModel);
        startActivity(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under a different key from the intent extra; onCreate reads this key first.
        outState.putParcelable("intent_key_user_dish", mUserDishModifiedModel);
    }

    @Override
    public BaseListAdapter<UserDishErrorType> getAdapter() {
        // Each row shows only the reason's description.
        return new BaseListAdapter<UserDishErrorType>(R.layout.merchant_rectification_select_error_reason, null) {
            @Override
            public void bindView(ItemViewHolder holder, UserDishErrorType item, int position) {
                holder.setText(R.id.tv_reason_name, item.getDesc());
            }
        };
    }

    @Override
    public void requestData(boolean refresh) {

    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // The divider padding is 15dp converted to pixels, with the colour taken from the business
        // list resources.
        return new DividerDecorationBuilder(this)
                .setPadding(DensityUtils.dip2px(this, 15.0F), 0)
                .setLastVisible()
                .setColor(getResources().getColor(com.dianping.horai.R.color.biz_list_driver_bg))
                .create();
    }

}
