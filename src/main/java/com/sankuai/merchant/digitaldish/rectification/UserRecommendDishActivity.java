/*
 * Shows a store's user-recommended dishes as a paged list and lets the merchant report an error on
 * a dish or read why a review failed. onCreate takes the poi id from the "poiId" query parameter
 * and calls requestData. requestData sends a paged request through DigitalDishApi and gives the
 * result to setupRecyclerList, or calls handleError on failure. The adapter from getAdapter binds
 * each UserDishModel row and puts the model in the tags of the rectify button and the review text.
 * onClick reads those tags later to open SelectErrorReasonActivity or the reason dialog, while
 * tapping a row opens UserRecommendDishDetailActivity.
 */
package com.sankuai.merchant.digitaldish.rectification;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.ClassTracer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.aspectj.ExceptionReporter;
import com.sankuai.merchant.digitaldish.digitaldish.api.DigitalDishApi;
import com.sankuai.merchant.digitaldish.rectification.model.UserDishModel;
import com.sankuai.merchant.digitaldish.rectification.model.UserDishModifiedModel;
import com.sankuai.merchant.platform.base.util.ColorUtils;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.baseui.BaseListActivity;
import com.sankuai.merchant.coremodule.ui.adapter.BaseListAdapter;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.baseui.ui.ViewHolder;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.fast.widget.MerchantButton;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.listener.ErrorListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.common.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 网友推荐菜
 */
public class UserRecommendDishActivity extends BaseListActivity<UserDishModel> implements View.OnClickListener {

    /**
     * Passed to the PatchProxy.isSupport checks at the top of most methods here. When a check
     * returns true, the method hands its arguments to PatchProxy.accessDispatch and returns
     * without running the rest of its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Poi id as raw text from the query parameter. An empty value makes requestData fall back to
     * ColorUtils.getPoiId().
     */
    private String intentPoiId;

    static {
        // Runs once when the class loads. The same ClassTracer also wraps the item layout id in
        // getAdapter.
        ClassTracer.register("1d42dce376455bb927da67d2b4d1eea8");
    }

    public UserRecommendDishActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ee1c2eff8ad5b7ad6ad36d220f904e04", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ee1c2eff8ad5b7ad6ad36d220f904e04");
            return;
        }
        // Starts empty, so a requestData call made before onCreate reads the parameter still goes
        // down the fallback path.
        intentPoiId = "";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d87f36e2cae5e4e764f111778cd7f49e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d87f36e2cae5e4e764f111778cd7f49e");
            return;
        }
        super.onCreate(savedInstanceState);
        setTitleText("网友推荐菜");

        // This must run before requestData, because requestData parses this field. A missing
        // parameter gives "" and so leads to the fallback id.
        intentPoiId = getQueryParameter("poiId", "");

        // 开始请求数据
        requestData(true);
        // The white background is set on the content view after the first request is issued.
        getContentView().setBackgroundColor(Color.WHITE);
        // 打点
        AnalyticsTracker.reportView("merchant", this, "b_kzenqsci", null, "c_ymti3dmd", null);
    }

    @Override
    public BaseListAdapter<UserDishModel> getAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2aee96d2b8eddc9910b909a07d104b2e", 4611686018427387904L)) {
            return (BaseListAdapter<UserDishModel>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2aee96d2b8eddc9910b909a07d104b2e");
        }
        // Each adapter returned here has its own reportedIds list. Exposure tracking is therefore
        // deduplicated only within that one adapter instance.
        return new BaseListAdapter<UserDishModel>(ClassTracer.trace(R.layout.merchant_rectification_user_recommend_dish_item), null) {

            public static ChangeQuickRedirect changeQuickRedirect;
            // Holds the dish ids whose review-description view has already been reported. When
            // rows are bound again while scrolling, the same dish is not reported twice.
            private List<Integer> reportedIds = new ArrayList<>();

            @Override
            public void bindItem(ViewHolder viewHolder, UserDishModel data, int position) {
                if (PatchProxy.isSupport(new Object[]{viewHolder, data, new Integer(position)}, this, changeQuickRedirect, false, "62ebec34064e25f3c18eb14c6a848c93", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{viewHolder, data, new Integer(position)}, this, changeQuickRedirect, false, "62ebec34064e25f3c18eb14c6a848c93");
                    return;
                }

                // 图片
                ImageView ivDishPhoto = (ImageView) viewHolder.findView(R.id.iv_dish_photo);
                // The same light-grey colour is used while the image loads and when it fails, so
                // an empty or broken cover still fills its slot.
                ImageLoader2.getInstance().load(data.getThumbCoverPic())
                        .placeholder(R.color.color_F5F5F5)
                        .error(R.color.color_F5F5F5)
                        .into(ivDishPhoto);

                // 图片数量
                TextView tvPhotoCount = (TextView) viewHolder.findView(R.id.tv_photo_count);
                Drawable[] drawables = tvPhotoCount.getCompoundDrawables();
                // On Android, getCompoundDrawables returns left, top, right and bottom, so the
                // left icon is sized to a 9dp square. Because setCompoundDrawables uses existing
                // bounds instead of intrinsic ones, these bounds decide the drawn size, and the
                // top, right and bottom icons are cleared.
                if (drawables.length > 1) {
                    int size = DensityUtils.dipToPx(UserRecommendDishActivity.this, 9.0F);
                    drawables[0].setBounds(0, 0, size, size);
                }
                tvPhotoCount.setCompoundDrawables(drawables[0], null, null, null);
                // For example, a picCount of 3 shows "3张". A count of 0 or below hides the label
                // altogether.
                if (data.getPicCount() > 0) {
                    tvPhotoCount.setVisibility(View.VISIBLE);
                    tvPhotoCount.setText(String.format(Locale.CHINA, "%d张", data.getPicCount()));
                } else {
                    tvPhotoCount.setVisibility(View.GONE);
                }

                // 菜名
                viewHolder.setText(R.id.tv_user_dish_name, data.getName());
                // 价格
                TextView tvUserDishPrice = (TextView) viewHolder.findView(R.id.tv_user_dish_price);
                // Double.compare returns a value below 1 only when the price is at most 0. So a
                // price of 0 hides the label, while 12.5 gives 1 and shows "¥" followed by
                // getPriceFormat().
                if (Double.compare(data.getPrice(), 0) < 1) {
                    tvUserDishPrice.setVisibility(View.GONE);
                } else {
                    tvUserDishPrice.setVisibility(View.VISIBLE);
                    tvUserDishPrice.setText(String.format("¥%s", data.getPriceFormat()));
                }
                // 我要报错
                MerchantButton tvRectify = (MerchantButton) viewHolder.findView(R.id.tv_rectify);
                // A dish still under review gets no rectify button. Otherwise the model is kept in
                // the button's tag, so onClick can rebuild it without a position lookup.
                if (data.isChecking()) {
                    tvRectify.setVisibility(View.GONE);
                } else {
                    tvRectify.setVisibility(View.VISIBLE);
                    tvRectify.setTag(data);
                    tvRectify.setOnClickListener(UserRecommendDishActivity.this);
                }
                // 审核说明
                TextView tvReviewDesc = (TextView) viewHolder.findView(R.id.tv_review_desc);
                // The joined text is null or empty when there is nothing to show. Both cases hide
                // the view through TextUtils.isEmpty.
                String reviewDesc = joinReviewDesc(data.getReviewDescList());
                if (TextUtils.isEmpty(reviewDesc)) {
                    tvReviewDesc.setVisibility(View.GONE);
                } else {
                    // 打点
                    if (!reportedIds.contains(data.getId())) {
                        reportedIds.add(data.getId());

                        HashMap<String, String> map = new HashMap<>();
                        // The status sent with the event depends on isChecking. It is "审核中" while
                        // under review and "审核不通过" otherwise.
                        map.put("status", data.isChecking() ? "审核中" : "审核不通过");
                        AnalyticsTracker.reportView("merchant", UserRecommendDishActivity.this, "b_udchoftm", map, "c_ymti3dmd", tvReviewDesc);
                    }

                    tvReviewDesc.setVisibility(View.VISIBLE);
                    tvReviewDesc.setText(reviewDesc);
                    // 审核说明模块是有点击
                    tvReviewDesc.setTag(data);
                    tvReviewDesc.setOnClickListener(UserRecommendDishActivity.this);
                }
            }

            private String joinReviewDesc(List<String> reviewDescList) {

                if (PatchProxy.isSupport(new Object[]{reviewDescList}, this, changeQuickRedirect, false, "dd3d20653eab82eee023f1b526e61205", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[]{reviewDescList}, this, changeQuickRedirect, false, "dd3d20653eab82eee023f1b526e61205");
                }

                // A null or empty list returns null. If every entry is empty, the result is "",
                // which bindItem also treats as nothing to show.
                if (CollectionUtils2.isEmpty(reviewDescList)) {
                    return null;
                }
                StringBuilder sb = new StringBuilder();
                // Empty entries are skipped, and a newline goes only between kept entries. For
                // example, ["a", "", "b"] becomes "a\nb", with no leading or trailing newline.
                for (int i = 0; i < reviewDescList.size(); i++) {
                    String desc = reviewDescList.get(i);
                    if (!TextUtils.isEmpty(desc)) {
                        if (sb.length() != 0) {
                            sb.append("\n");
                        }
                        sb.append(desc);
                    }
                }
                return sb.toString();
            }
        };
    }

    @Override
    public void requestData(boolean reQuest) {
        if (PatchProxy.isSupport(new Object[]{new Byte(reQuest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b21cce4c2766d3c267fd45a84bb6f621", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(reQuest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b21cce4c2766d3c267fd45a84bb6f621");
            return;
        }

        // -1 marks that no usable id has been found yet.
        int id = -1;
        if (!TextUtils.isEmpty(intentPoiId)) {
            try {
                // Non-numeric text such as "12ab" throws NumberFormatException. The error is
                // reported and id goes back to -1, which triggers the fallback below.
                id = Integer.parseInt(intentPoiId);
            } catch (Exception e) {
                id = -1;
                ExceptionReporter.getInstance().report(e);
            }
        }
        // This runs when the intent id is missing or unparsable, and also when it parses to
        // exactly -1. If the fallback also fails, the request is still sent with id -1.
        if (id == -1) {
            try {
                id = Integer.parseInt(ColorUtils.getPoiId());
            } catch (Exception e) {
                ExceptionReporter.getInstance().report(e);
            }
        }


        // Asks for page mCurrentPage with getPageLimit() items, which is 25, for the chosen id.
        new MerchantRequest<List<UserDishModel>>(this)
                .setCall(DigitalDishApi.getService().getUserDishes(id, mCurrentPage, getPageLimit()))
                .setSuccessListener(new SuccessListener<List<UserDishModel>>() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(@NonNull List<UserDishModel> data) {
                        // Forwards to handleSuccess, which runs the PatchProxy check before the
                        // list is used.
                        handleSuccess(data);
                    }

                    public void handleSuccess(@NonNull List<UserDishModel> result) {
                        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "566557b9ea0e335309a2cc98de28b589", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "566557b9ea0e335309a2cc98de28b589");
                            return;
                        }
                        // Hands the fetched page to the base list class, which owns the data once
                        // it is displayed.
                        setupRecyclerList(result);
                    }
                })
                .setErrorListener(new ErrorListener<ApiResponse.Error>() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onError(@Nullable ApiResponse.Error apiError) {
                        if (PatchProxy.isSupport(new Object[]{apiError}, this, changeQuickRedirect, false, "1f8087a1988ee73e26756c5afc164c2f", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{apiError}, this, changeQuickRedirect, false, "1f8087a1988ee73e26756c5afc164c2f");
                            return;
                        }
                        // Both error overloads call handleError with an empty message, so API
                        // errors and thrown failures end up in the same state.
                        handleError("");
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "80e79ec439fb89209e66e8f9fb415301", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "80e79ec439fb89209e66e8f9fb415301");
                            return;
                        }
                        handleError("");
                    }
                })
                .execute();
    }

    @Override
    public void onItemClick(View view, UserDishModel item) {
        if (PatchProxy.isSupport(new Object[]{view, item}, this, changeQuickRedirect, false, "8800c708d0bb483818f998f8482479f7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, item}, this, changeQuickRedirect, false, "8800c708d0bb483818f998f8482479f7");
            return;
        }

        // Rows with no pictures do nothing on tap, and no click event is reported for them.
        if (item.getPicCount() <= 0) {
            return;
        }

        // 打点
        AnalyticsTracker.reportClick("merchant", this, "b_mnexj7x2", null, "c_ymti3dmd", view);

        Intent intent = new Intent(this, UserRecommendDishDetailActivity.class);
        // The detail screen receives the whole model under "intent_key_user_dish", so it needs no
        // new fetch.
        intent.putExtra("intent_key_user_dish", item);
        startActivity(intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "6d388a20d892f2bb140a17046d0dba70", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "6d388a20d892f2bb140a17046d0dba70");
            return;
        }
        // A repeat launch reloads the list but does not read the new intent. intentPoiId keeps its
        // onCreate value, so the same store is requested again.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "9c249468f70010320cef3e70d9bce93c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "9c249468f70010320cef3e70d9bce93c");
            return;
        }

        // Both clickable views are bound in bindItem with this activity as their listener. The
        // view id decides the action, and the tag gives the dish.
        if (v.getId() == R.id.tv_rectify) {
            final Object tag = v.getTag();
            if (tag != null && tag instanceof UserDishModel) {
                // 打点
                AnalyticsTracker.reportClick("merchant", this, "b_zeppr59t", null, "c_ymti3dmd", v);

                // 跳转
                UserDishModifiedModel modifiedModel = new UserDishModifiedModel((UserDishModel) tag);
                // fromPage is set to 0 before the wrapped model is passed to
                // SelectErrorReasonActivity.
                modifiedModel.setFromPage(0);
                Intent intent = new Intent(this, SelectErrorReasonActivity.class);
                intent.putExtra("intent_key_user_dish_modified", modifiedModel);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.tv_review_desc) {
            final Object tag = v.getTag();
            if (tag != null && tag instanceof UserDishModel) {
                // 打点
                AnalyticsTracker.reportClick("merchant", this, "b_sqf9lb1u", null, "c_ymti3dmd", v);

                // Only reached for rows whose review text was not empty, because bindItem attaches
                // this listener only in that case.
                showReasonDialog((UserDishModel) tag);
            }
        }
    }

    /**
     * 显示原因
     */
    private void showReasonDialog(UserDishModel data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "f07610389d08d9ea2b51abeef3b48a34", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "f07610389d08d9ea2b51abeef3b48a34");
            return;
        }

        // Reasons come from getReasonList(), separate from the review descriptions shown in the
        // row. A dish with an empty reason list opens no dialog.
        List<String> reasonList = data.getReasonList();
        if (CollectionUtils2.isEmpty(reasonList)) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < reasonList.size(); i++) {
            String reason = reasonList.get(i);
            if (!TextUtils.isEmpty(reason)) {
                if (sb.length() != 0) {
                    sb.append("\n");
                }
                sb.append(reason);
            }
        }

        String message = sb.toString();
        // The reasons are joined the same way as in joinReviewDesc. If every reason is empty, no
        // dialog appears; otherwise a cancelable dialog shows them with one "我知道了" button.
        if (!TextUtils.isEmpty(message)) {
            new BaseDialog.Builder<>().setTitle("审核不通过")
                    .setMessage(message)
                    .addButton("我知道了", 1, null)
                    .setCancelable(true)
                    .build().show(this);
        }
    }

    @Override
    public boolean canRefresh() {
        // Returns false; what the base list class does with this is defined outside this class.
        return false;
    }

    @Override
    public int getPageLimit() {
        // Page size sent with every getUserDishes request.
        return 25;
    }

    @Override
    public int getStartPageNo() {
        // Page number reported as the first page, for use in the base list class's paging.
        return 1;
    }
}
