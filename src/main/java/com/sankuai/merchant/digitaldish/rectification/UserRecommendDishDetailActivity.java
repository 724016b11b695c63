/*
 * Shows one user-recommended dish with a header holding its name and price, a three-column grid of
 * its photos loaded page by page, and a footer that starts the correction flow. onCreate takes the
 * dish from the launching intent. refreshData then loads the photo page through requestData and
 * the dish detail, and the detail response replaces mUserDishModel and redraws the header and
 * footer. Tapping a photo opens a preview at that index, and tapping a photo's status text shows
 * its reject reason in a dialog. needRefreshList, set by onNewIntent, makes the next back press
 * reopen the dish list screen.
 */
package com.sankuai.merchant.digitaldish.rectification;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.digitaldish.api.DigitalDishApi;
import com.sankuai.merchant.digitaldish.rectification.model.DishPictureModel;
import com.sankuai.merchant.digitaldish.rectification.model.UserDishModel;
import com.sankuai.merchant.digitaldish.rectification.model.UserDishModifiedModel;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.baseui.BaseListActivity;
import com.sankuai.merchant.coremodule.ui.adapter.BaseListAdapter;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.baseui.ui.ViewHolder;
import com.sankuai.merchant.platform.net.listener.RequestCompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.common.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.DensityUtils;
import com.sankuai.merchant.platform.utils.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists DishPictureModel items through BaseListActivity and is itself the click listener for the
 * footer and for each photo's status text.
 */
public class UserRecommendDishDetailActivity extends BaseListActivity<DishPictureModel>
        implements View.OnClickListener {
    /**
     * Number of grid columns. It is also the modulo for column offsets in getDividerItemDecoration
     * and the divisor in getItemWidth, so these must change together; getSpanSize uses a literal 3
     * for full-width rows.
     */
    private static final int MAX_SPAN_SIZE = 3;

    static {
        PaladinResolver.register("aa499345093b57ae3edc86bbd24d378c");
    }

    /**
     * Every PatchProxy.isSupport guard in this class reads this field. When a guard reports
     * support, the call goes to PatchProxy.accessDispatch and the rest of the method body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Dish being shown, set from the intent in onCreate and replaced by the detail response in
     * refreshData. Its id keys both network requests, so it must be non-null before refreshData or
     * requestData runs.
     */
    private UserDishModel mUserDishModel;
    private TextView mDishNameView;
    private TextView mDishPriceView;
    private View mFooterView;
    /**
     * Set by onNewIntent and consumed once by onBackPressed to reopen the dish list.
     */
    private boolean needRefreshList;

    public UserRecommendDishDetailActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "35fc633c1ce00aeeeb42c9a29ddb8a6a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "35fc633c1ce00aeeeb42c9a29ddb8a6a");
            return;
        }
        needRefreshList = false;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "aee2b0a55ebd8bbd8354be8842faf0ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "aee2b0a55ebd8bbd8354be8842faf0ea");
            return;
        }
        super.onCreate(savedInstanceState);
        setTitleText("菜品详情");
        needRefreshList = false;
        // The launcher must put the dish under this key. A missing dish, or one whose error type
        // list is empty, closes the screen with a toast before any view or request is set up.
        mUserDishModel = getIntent().getParcelableExtra("intent_key_user_dish");
        if (mUserDishModel == null || CollectionUtils2.isEmpty(mUserDishModel.getErrorType())) {
            ToastUtils2.show(this, "菜品信息错误");
            finish();
            return;
        }

        View headerView = getLayoutInflater().inflate(PaladinResolver.resolve(R.layout.merchant_rectification_user_recommend_dish_detail_header),
                getContentRootView(), false);
        mDishNameView = headerView.findViewById(R.id.tv_dish_name);
        mDishPriceView = headerView.findViewById(R.id.tv_dish_price);
        addListHeader(headerView);

        // Footer clicks go to onClick, which acts only on the tv_rectify and tv_review_desc ids.
        mFooterView = addFooterView(PaladinResolver.resolve(R.layout.merchant_rectification_user_recommend_dish_detail_footer));
        mFooterView.setOnClickListener(this);

        // Must run after the header views and mFooterView are assigned above, since it writes to
        // all three. It first shows the intent's copy, and refreshData later redraws with the
        // server copy.
        updateHeaderAndFooter();
        refreshData();

        getContentView().setBackgroundColor(Color.WHITE);

        AnalyticsTracker.trackEvent("merchant", this, "b_q3t6oxle", null, "c_ymti3dmd", null);

        // Retry marks the list as loading, sets page status 1 and reruns both the photo and detail
        // requests.
        getEmptyLayout().setOnRetryClickListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View v) {
                                   if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "4ccfea6917d8d816b3de0152fb726b5a", 4611686018427387904L)) {
                                       PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "4ccfea6917d8d816b3de0152fb726b5a");
                                       return;
                                   }
                                   mIsLoading = true;
                                   setPageStatus(1);
                                   refreshData();
                               }

                           }
        );
    }

    private void updateHeaderAndFooter() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "eea3366a5e363f94bc73e2cc3210d9fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "eea3366a5e363f94bc73e2cc3210d9fe");
            return;
        }

        mDishNameView.setText(mUserDishModel.getName());
        // Double.compare gives a value below 1 when the price is zero or negative. For example,
        // 0.0 hides the price view, while 12.5 shows it with getPriceFormat's text after the
        // currency sign.
        if (Double.compare(mUserDishModel.getPrice(), 0.0) < 1) {
            mDishPriceView.setVisibility(View.GONE);
        } else {
            mDishPriceView.setVisibility(View.VISIBLE);
            mDishPriceView.setText(String.format("¥%s", mUserDishModel.getPriceFormat()));
        }

        // The footer with the correction entry is hidden while the dish reports isChecking.
        if (mUserDishModel.isChecking()) {
            mFooterView.setVisibility(View.GONE);
        } else {
            mFooterView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d9b87ebd97abdf87abb4664c02b6142f", 4611686018427387904L)) {
            return (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d9b87ebd97abdf87abb4664c02b6142f");
        }

        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (PatchProxy.isSupport(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, "f6699e47aec0cf4443bb187c9169a7ed", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, "f6699e47aec0cf4443bb187c9169a7ed");
                    return;
                }
                super.getItemOffsets(outRect, view, parent, state);
                // the list header takes adapter position 0
                int position = parent.getChildAdapterPosition(view) - 1;
                // The header, and any negative adapter position, gets no offset.
                if (position < 0) {
                    return;
                }
                // space is 15dp and spaceHalf is a third of it, 5dp. Column 0 gets 15+5, column 1
                // gets 10+10 and column 2 gets 5+15, so each cell loses 20dp and a row loses 60dp.
                // That matches the 60dp subtracted in getItemWidth and keeps the cells equal;
                // every item also gets a 15dp bottom gap.
                int space = DensityUtils.dp2px(UserRecommendDishDetailActivity.this, 15f);
                int spaceHalf = space / 3;
                // The column comes from the header-adjusted position, so adapter position 5 is
                // item 4, which falls in column 1.
                switch (position % MAX_SPAN_SIZE) {
                    case 0:
                        outRect.set(space, 0, spaceHalf, space);
                        break;
                    case 1:
                        outRect.set(spaceHalf * 2, 0, spaceHalf * 2, space);
                        break;
                    case 2:
                        outRect.set(spaceHalf, 0, space, space);
                        break;
                }
            }
        };
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "136a0b52810ca7f91eaae25b58d65124", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "136a0b52810ca7f91eaae25b58d65124");
            return;
        }
        // Reloads using the id of the current mUserDishModel; the new intent's extras are not
        // read.
        refreshData();
        // The next back press will then open the dish list screen again.
        needRefreshList = true;
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c83d44b25e2bdb92d0aa47a2e91364a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c83d44b25e2bdb92d0aa47a2e91364a2");
            return;
        }
        // super.onBackPressed runs first, and the list activity is started after it. Clearing the
        // flag makes this happen once per onNewIntent.
        super.onBackPressed();
        if (needRefreshList) {
            startActivity(new Intent(UserRecommendDishDetailActivity.this, UserRecommendDishActivity.class));
            needRefreshList = false;
        }
    }

    private void refreshData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cfe6c6df33547a705881e1030c25f770", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cfe6c6df33547a705881e1030c25f770");
            return;
        }

        // Starts the photo page request, then builds and starts the dish detail request.
        requestData(true);

        new MerchantRequest<UserDishModel>(this)
                .setRequest(DigitalDishApi.getService().getUserDishDetail(mUserDishModel.getId()))
                .setSuccessListener(new SuccessListener<UserDishModel>() {
                    @Override
                    public void onSuccess(@NonNull UserDishModel userDishModel) {
                        if (PatchProxy.isSupport(new Object[]{userDishModel}, this, changeQuickRedirect, false, "ef0fc9912972b425b046b79800229561", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{userDishModel}, this, changeQuickRedirect, false, "ef0fc9912972b425b046b79800229561");
                            return;
                        }
                        // The server copy replaces the intent's dish, so later photo requests and
                        // the correction flow use it.
                        mUserDishModel = userDishModel;
                        updateHeaderAndFooter();
                    }
                })
                .setCompleteListener(new RequestCompleteListener() {
                    @Override
                    public void onComplete() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d9b1f8a275bb98996373419124e7c540", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d9b1f8a275bb98996373419124e7c540");
                            return;
                        }
                        // Completion of the detail request calls handleError with an empty
                        // message, as the photo request also does.
                        handleError("");
                    }
                })
                .start();
    }

    @Override
    public boolean canRefresh() {
        // Reports to BaseListActivity that refresh is not offered; reloads here go through
        // refreshData and the retry button.
        return false;
    }

    @Override
    public BaseListAdapter<DishPictureModel> getAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7ef47ce6688065e4d5f231b51bb3e686", 4611686018427387904L)) {
            return (BaseListAdapter<DishPictureModel>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7ef47ce6688065e4d5f231b51bb3e686");
        }
        // The adapter starts with null data; photos arrive through setupRecyclerList in
        // requestData.
        BaseListAdapter<DishPictureModel> adapter = new BaseListAdapter<DishPictureModel>(PaladinResolver.resolve(R.layout.merchant_rectification_user_recommend_dish_photo_item),
                null) {
            @Override
            public void onBindItem(ViewHolder viewHolder, DishPictureModel dishPictureModel, int position) {
                if (PatchProxy.isSupport(new Object[]{viewHolder, dishPictureModel, new Integer(position)}, this, changeQuickRedirect, false, "c811b132ea7fc6865e5ff5d021c07105", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{viewHolder, dishPictureModel, new Integer(position)}, this, changeQuickRedirect, false, "c811b132ea7fc6865e5ff5d021c07105");
                    return;
                }
                viewHolder.setImageUrl(R.id.iv_dish_photo, dishPictureModel.getThumbnailUrl(),
                        R.color.color_F5F5F5);
                // The photo and its mask get the same cell width, so the mask keeps the photo's
                // size.
                int width = getItemWidth();
                resizeView(viewHolder.getView(R.id.iv_dish_photo), width);
                resizeView(viewHolder.getView(R.id.iv_dish_photo_mask), width);

                // onItemClick reads this Integer back as the index into mAdapter.getData() that it
                // passes to the preview.
                viewHolder.itemView.setTag(position);
                //处理点击事件
                TextView reviewDesc = (TextView) viewHolder.getView(R.id.tv_review_desc);
                // Status text shows only when picStatus is non-empty. Its tag carries the model so
                // that onClick's tv_review_desc branch can show that picture's reject reason.
                if (TextUtils.isEmpty(dishPictureModel.getPicStatus())) {
                    reviewDesc.setVisibility(View.GONE);
                } else {
                    reviewDesc.setVisibility(View.VISIBLE);
                    reviewDesc.setText(dishPictureModel.getPicStatus());
                    reviewDesc.setTag(dishPictureModel);
                    reviewDesc.setOnClickListener(UserRecommendDishDetailActivity.this);
                }
            }

            private int getItemWidth() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "41d68a143a6ebc0f9456b6de0b70e3d3", 4611686018427387904L)) {
                    return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "41d68a143a6ebc0f9456b6de0b70e3d3");
                }

                // For a 1080px screen where 60dp is 180px, (1080 - 180) / 3 gives 300px per cell.
                return (DensityUtils.getScreenWidth(UserRecommendDishDetailActivity.this) - DensityUtils.dp2px(UserRecommendDishDetailActivity.this, 60f)) / MAX_SPAN_SIZE;
            }

            private void resizeView(View view, int width) {
                if (PatchProxy.isSupport(new Object[]{view, new Integer(width)}, this, changeQuickRedirect, false, "6856a7f1b78750a0e460cfc21836f2fc", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{view, new Integer(width)}, this, changeQuickRedirect, false, "6856a7f1b78750a0e460cfc21836f2fc");
                    return;
                }
                // A zero width leaves the layout untouched.
                if (width == 0) {
                    return;
                }
                // Gives a 4:3 shape, with the integer division done first. Width 300 gives 75 * 3
                // = 225, and width 301 also gives 225.
                int height = width / 4 * 3;
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // A view with no layout params yet is left as it is.
                if (params != null) {
                    params.height = height;
                    params.width = width;
                    view.setLayoutParams(params);
                }
            }
        };
        return adapter;
    }

    @Override
    public void requestData(boolean isRefresh) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "57bf50ecf3ecb41274e5b8c30dfc7520", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "57bf50ecf3ecb41274e5b8c30dfc7520");
            return;
        }

        // Asks for page mCurrentPage of the current dish's photos, with getPageLimit items per
        // page.
        new MerchantRequest<List<DishPictureModel>>(this)
                .setRequest(DigitalDishApi.getService()
                        .getDishPics(mUserDishModel.getId(), mCurrentPage, getPageLimit()))
                .setSuccessListener(new SuccessListener<List<DishPictureModel>>() {
                    @Override
                    public void onSuccess(@NonNull List<DishPictureModel> list) {
                        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "c399dd13edc734822bd7f58e69d08349", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "c399dd13edc734822bd7f58e69d08349");
                            return;
                        }
                        // The returned page goes to the base class through setupRecyclerList.
                        setupRecyclerList(list);
                    }
                })
                .setCompleteListener(new RequestCompleteListener() {
                    @Override
                    public void onComplete() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a9b2afe280116e44ec2cb9499f186609", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a9b2afe280116e44ec2cb9499f186609");
                            return;
                        }
                        handleError("");
                    }
                })
                .start();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e1fc0b92547828cd34a30429c1ee3ec5", 4611686018427387904L)) {
            return (RecyclerView.LayoutManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e1fc0b92547828cd34a30429c1ee3ec5");
        }

        GridLayoutManager layoutManager = new GridLayoutManager(this, MAX_SPAN_SIZE);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "7274703318f60361ecccc26caf9755fd", 4611686018427387904L)) {
                    return (int) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "7274703318f60361ecccc26caf9755fd");
                }
                // header and footer take the full row
                if (position == 0 || (mAdapter.hasFooterView() && position == mAdapter.getItemCount() - 1)) {
                    // The literal 3 must track MAX_SPAN_SIZE. For example, with a footer and 10
                    // adapter items, positions 0 and 9 take 3 spans and positions 1 to 8 take 1
                    // each.
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        return layoutManager;
    }

    @Override
    public void onItemClick(View view, DishPictureModel model) {
        if (PatchProxy.isSupport(new Object[]{view, model}, this, changeQuickRedirect, false, "0f895d7c16f6278d7572fb2d714675fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, model}, this, changeQuickRedirect, false, "0f895d7c16f6278d7572fb2d714675fe");
            return;
        }
        Object position = view.getTag();
        // Views without an Integer tag are ignored, and this happens before the tracking event is
        // sent.
        if (position == null || !(position instanceof Integer)) {
            return;
        }
        AnalyticsTracker.trackEvent("merchant", this, "b_2czr27g7", null, "c_ymti3dmd", view);
        int p = (int) position;
        List<DishPictureModel> pictureModels = mAdapter.getData();
        ArrayList<DishPictureModel> tempList = null;
        // Reuses the adapter's list when it is already an ArrayList and copies it otherwise, so
        // buildIntent receives an ArrayList.
        if (pictureModels instanceof ArrayList) {
            tempList = (ArrayList<DishPictureModel>) pictureModels;
        } else {
            tempList = new ArrayList<>(pictureModels);
        }
        // The preview receives the dish, all loaded photos, the tapped index and the page size.
        startActivity(UserDishPicsPreviewActivity.buildIntent(this, mUserDishModel,
                tempList, p, getPageLimit()));
    }

    @Override
    public int getPageLimit() {
        // Sixty photos are requested per page, and the same value is handed to the preview.
        return 60;
    }

    @Override
    public int getStartPageNo() {
        // Photo pages are numbered from 1.
        return 1;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "7746de4175fd54c5e91ebd304abeed26", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "7746de4175fd54c5e91ebd304abeed26");
            return;
        }
        // The correction flow copies the current dish into a UserDishModifiedModel and opens
        // SelectErrorReasonActivity with it.
        if (v.getId() == R.id.tv_rectify) {
            AnalyticsTracker.trackEvent("merchant", this, "b_v4qqnc3r", null, "c_ymti3dmd", v);
            UserDishModifiedModel userDishModifiedModel = new UserDishModifiedModel(mUserDishModel);
            // When the dish has at most one photo, the loaded photos are preselected; with more
            // photos, no selection is set here.
            if (mUserDishModel.getPicCount() <= 1) {
                userDishModifiedModel.setSelectedDishPics(mAdapter.getData());
            }
            // Passes 1 as the page the correction flow was started from.
            userDishModifiedModel.setFromPage(1);
            Intent intent = new Intent(UserRecommendDishDetailActivity.this, SelectErrorReasonActivity.class);
            intent.putExtra("intent_key_user_dish_modified", userDishModifiedModel);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_review_desc) {
            Object tag = v.getTag();
            // Only status views tagged in onBindItem carry a DishPictureModel, so other views with
            // this id do nothing.
            if (tag != null && tag instanceof DishPictureModel) {
                AnalyticsTracker.trackEvent("merchant", this, "b_eyg8cp2x", null, "c_ymti3dmd", v);
                showReasonDialog((DishPictureModel) tag);
            }
        }
    }

    private void showReasonDialog(DishPictureModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "8b01df32b5cc26905742e4485dda86e5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "8b01df32b5cc26905742e4485dda86e5");
            return;
        }
        String reason = model.getRejectReason();
        // No dialog appears when the picture has no reject reason.
        if (TextUtils.isEmpty(reason)) {
            return;
        }
        if (!TextUtils.isEmpty(reason)) {
            // Shows a cancelable dialog with the reason as its message and a single button that
            // has no click listener.
            new BaseDialog.Builder<>()
                    .setTitle("审核不通过")
                    .setMessage(reason)
                    .addButton("我知道了", 1, null)
                    .setCancelable(true)
                    .build()
                    .show(this);
        }
    }
}
