/*
 * Lists the error types carried by a UserDishModifiedModel, one row each, and sends the user on
 * once a type is tapped. Nothing is loaded from the network. onCreate looks for the model in saved
 * state first and then in the launching intent, and either fills the list or sets an empty page
 * status. onCreate and onItemClick each send an analytics event tagged with the page the user came
 * from. A tap records the chosen type and pictures in the shared model, then opens
 * SelectErrorImageActivity or the certificate submit page, and onSaveInstanceState writes that
 * model back.
 */
package com.sankuai.merchant.digitaldish.rectification;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.rectification.model.DishPictureModel;
import com.sankuai.merchant.digitaldish.rectification.model.UserDishErrorType;
import com.sankuai.merchant.digitaldish.rectification.model.UserDishModifiedModel;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.baseui.BaseListActivity;
import com.sankuai.merchant.coremodule.ui.adapter.BaseListAdapter;
import com.sankuai.merchant.platform.fast.baseui.decoration.DividerDecorationBuilder;
import com.sankuai.merchant.platform.fast.baseui.ui.ViewHolder;
import com.sankuai.common.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectErrorReasonActivity extends BaseListActivity<UserDishErrorType> {

    static {
        PaladinResolver.register("0e6b157c6a3cd71a5aef8cc524193fec");
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This model travels through the whole flow. onItemClick changes it (chosen type and pictures)
     * before passing it to the next activity. It stays null only if neither bundle held it.
     */
    private UserDishModifiedModel mUserDishModifiedModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // When PatchProxy reports a redirect for this method, the call goes to accessDispatch and
        // the body below is skipped. The same guard opens each method here.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "303383ad441010fafa655db4dac42e97", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "303383ad441010fafa655db4dac42e97");
            return;
        }
        super.onCreate(savedInstanceState);
        setTitleText("选择错误原因");
        // Saved state wins over the intent, so a recreated screen gets the copy written by
        // onSaveInstanceState, including any type chosen in onItemClick. Its key differs from the
        // intent key read below.
        if (savedInstanceState != null) {
            mUserDishModifiedModel = savedInstanceState.getParcelable("intent_key_user_dish");
        }
        // 如果尚未获取到数据，尝试从intent中获取
        if (mUserDishModifiedModel == null) {
            mUserDishModifiedModel = getIntent().getParcelableExtra("intent_key_user_dish_modified");
        }
        // A missing model and an empty error-type list both end in page status 2 with no rows. The
        // white background is set only when rows exist.
        if (mUserDishModifiedModel == null || CollectionUtils2.isEmpty(mUserDishModifiedModel.getErrorType())) {
            setPageStatus(2);
        } else {
            setupRecyclerList(mUserDishModifiedModel.getErrorType());
            getContentView().setBackgroundColor(Color.WHITE);
        }

        // 打点相关
        HashMap<String, Object> map = new HashMap<>();
        // A null model maps to -1, so the default branch runs and "refer" is left out instead of
        // failing. fromPage 0 names the recommended-dish list and 1 names the dish detail page.
        switch (mUserDishModifiedModel == null ? -1 : mUserDishModifiedModel.getFromPage()) {
            case 0:
                map.put("refer", "网友推荐菜列表");
                break;
            case 1:
                map.put("refer", "菜品详情");
                break;
            default:
                break;
        }
        AnalyticsTracker.trackPageView(
                "merchant",
                this,
                "b_r8c269lo",
                map,
                "c_ymti3dmd",
                null
        );
    }

    @Override
    public BaseListAdapter<UserDishErrorType> getAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "712223acff9acccd0d97ecef6b4ce20a", 4611686018427387904L)) {
            return (BaseListAdapter<UserDishErrorType>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "712223acff9acccd0d97ecef6b4ce20a");
        }
        // Each row inflates the resolved layout and shows only the error type's desc text.
        return new BaseListAdapter<UserDishErrorType>(PaladinResolver.resolve(R.layout.merchant_rectification_select_error_reason), null) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void bindItem(ViewHolder helper, UserDishErrorType item, int idx) {
                if (PatchProxy.isSupport(new Object[]{helper, item, new Integer(idx)}, this, changeQuickRedirect, false, "01c0ce9cc189bad6474a82a06d977774", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{helper, item, new Integer(idx)}, this, changeQuickRedirect, false, "01c0ce9cc189bad6474a82a06d977774");
                    return;
                }
                helper.setText(R.id.tv_reason_name, item.getDesc());
            }
        };
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2cb9845037355d3b5dfabec663eb1083", 4611686018427387904L)) {
            return (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2cb9845037355d3b5dfabec663eb1083");
        }
        // The 15dp value goes through DensityUtils.dp2px, so the divider scales with screen
        // density. Its colour comes from the biz_list_driver_bg resource.
        return new DividerDecorationBuilder(this)
                .size(DensityUtils.dp2px(this, 15), 0)
                .drawLast()
                .color(getResources().getColor(R.color.biz_list_driver_bg))
                .build();
    }

    @Override
    public void onItemClick(View view, UserDishErrorType item) {
        if (PatchProxy.isSupport(new Object[]{view, item}, this, changeQuickRedirect, false, "dea563b7b0a53a94d9285f4432ee765d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, item}, this, changeQuickRedirect, false, "dea563b7b0a53a94d9285f4432ee765d");
            return;
        }
        //打点相关
        HashMap<String, Object> map = new HashMap<>();
        // The model is used without a null check here. Rows exist only when onCreate found a model
        // with a non-empty error list, so a model is present whenever a row can be clicked.
        switch (mUserDishModifiedModel.getFromPage()) {
            case 0:
                map.put("refer", "网友推荐菜列表");
                break;
            case 1:
                map.put("refer", "菜品详情");
                break;
            default:
                break;
        }
        // The click event adds the tapped type's description on top of the same "refer" value the
        // page view used.
        map.put("detail_reason", item.getDesc());
        AnalyticsTracker.trackClick(
                "merchant",
                this,
                "b_lvwas3ta",
                map,
                "c_ymti3dmd",
                view
        );

        // 记录选中的错误类型
        mUserDishModifiedModel.setSelectedErrorType(item);
        // Only type 0 involves pictures. For example, picCount 3 opens the picture picker.
        // picCount 1 (or 0) skips the picker and uses the cover as the only selected picture.
        if (item.getType() == 0) {
            // 图片数量大于1则让用户选择图片，否则直接进入提交页面，使用封面作为菜品图片
            if (mUserDishModifiedModel.getPicCount() > 1) {
                Intent intent = new Intent(this, SelectErrorImageActivity.class);
                intent.putExtra("intent_key_user_dish_modified", mUserDishModifiedModel);
                startActivity(intent);
            } else {
                // The cover's id, full URL and thumbnail URL are copied from the model into a
                // one-element list. This way the submit page still gets a picture selection
                // although the user picked none.
                DishPictureModel coverPic = new DishPictureModel();
                coverPic.setId(mUserDishModifiedModel.getCoverPicId());
                coverPic.setImgUrl(mUserDishModifiedModel.getCoverPic());
                coverPic.setThumbnailUrl(mUserDishModifiedModel.getThumbCoverPic());
                ArrayList<DishPictureModel> dishPicturesModel = new ArrayList<>();
                dishPicturesModel.add(coverPic);
                mUserDishModifiedModel.setSelectedDishPics(dishPicturesModel);
                goSubmitPage();
            }
        } else {
            // 其他错误类型直接进入提交凭证页面
            // 标记没有选中图片
            mUserDishModifiedModel.setSelectedDishPics(null);
            // Selected pictures are cleared first. Otherwise a list left on the same model by an
            // earlier type-0 tap would be carried to the submit page.
            goSubmitPage();
        }
    }

    private void goSubmitPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f0f655694e9dad36c0407c83e941bb4c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f0f655694e9dad36c0407c83e941bb4c");
            return;
        }
        // The intent is built from the model as it stands now, so onItemClick must set the type
        // and pictures before calling this.
        Intent intent = RectificationCertificateActivity.generateSubmitIntent(this, mUserDishModifiedModel);
        startActivity(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "3824c5f945cd4d866d86738f4198085f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "3824c5f945cd4d866d86738f4198085f");
            return;
        }
        super.onSaveInstanceState(outState);
        // Stored under the key onCreate reads first, so the current selections survive recreation.
        outState.putParcelable("intent_key_user_dish", mUserDishModifiedModel);
    }

    @Override
    public boolean canLoadMore() {
        // All rows arrive with the intent, so paging and pull-to-refresh are off and requestData
        // does nothing.
        return false;
    }

    @Override
    public boolean canRefresh() {
        return false;
    }

    @Override
    public void requestData(boolean forceRefresh) {
        //不需要网络请求，不做处理
    }
}
