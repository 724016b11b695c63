/*
 * Shows one user-recommended dish: a header with its name and price, a three-column grid of its
 * photos with review-status labels, and a footer that starts the rectification flow. onCreate
 * reads the dish from the launching intent, builds the header and footer, then calls refreshData,
 * which fetches the dish detail and, through requestData, a page of photos at the same time. The
 * dish held in mUserDishModel is shared by header updates, photo requests, the rectify click and
 * the photo preview, so it must be set before any of them run. onNewIntent reloads both requests
 * and sets needRefreshList, which onBackPressed uses to relaunch the dish list page. Most methods
 * first offer the call to PatchProxy and run their own body only when no patch takes it.
 */
package com.sankuai.merchant.business.rectification;

import android.content.Intent;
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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.baseui.BaseListActivity;
import com.sankuai.merchant.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.business.api.ApiServiceBuilder;
import com.sankuai.merchant.business.api.HomeApiService;
import com.sankuai.merchant.business.rectification.model.DishPictureModel;
import com.sankuai.merchant.business.rectification.model.UserDishModel;
import com.sankuai.merchant.business.rectification.model.UserDishModifiedModel;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.coremodule.tools.util.DensityUtils;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.coremodule.ui.adapter.BaseListAdapter;
import com.sankuai.merchant.platform.base.component.ui.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class UserRecommendDishDetailActivity extends BaseListActivity<DishPictureModel> implements View.OnClickListener {
    /**
     * Hook that PatchProxy checks at the top of most methods here; the nested classes keep their
     * own copy for the same purpose.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Column count of the photo grid. It is also the divisor for per-column width and spacing, and
     * the multiplier in the 3:4 height rule in setItemSize.
     */
    private static final int MAX_SPAN_SIZE = 3;

    private TextView mDishNameView;
    private TextView mDishPriceView;
    /**
     * Starts as the dish from the launching intent and is replaced by the server copy when the
     * detail request succeeds; its id drives both network requests.
     */
    private UserDishModel mUserDishModel;
    private View mFooterView;
    /**
     * Set by onNewIntent and consumed once by onBackPressed to relaunch the list page.
     */
    private boolean needRefreshList;

    /**
     * Unless a patch handles construction, the flag starts false; onCreate clears it again for
     * each new instance.
     */
    public UserRecommendDishDetailActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fea4b372a90a5e099d349b04291a4af6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fea4b372a90a5e099d349b04291a4af6", new Class[0], Void.TYPE);
        } else {
            this.needRefreshList = false;
        }
    }

    /**
     * Reloads the page by firing two independent requests: photos through requestData and dish
     * details here. Their callbacks may arrive in either order, and each touches only its own part
     * of the screen.
     */
    private void refreshData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ead53e7c9ca84681a0e3555b7790f8f5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ead53e7c9ca84681a0e3555b7790f8f5", new Class[0], Void.TYPE);
            return;
        }
        requestData(true);
        // The detail request reuses the dish id, so mUserDishModel must already be non-null;
        // onCreate guarantees this before any path reaches here.
        new MerchantRequest<>(this).request(new ApiServiceBuilder().build().getUserDishDetail(this.mUserDishModel.getId())).success(new MerchantRequest.SuccessCallback<UserDishModel>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@NonNull UserDishModel result) {
                if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "db38ca2f9379a2a520ee232b22d9899e", 4611686018427387904L, new Class[]{UserDishModel.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "db38ca2f9379a2a520ee232b22d9899e", new Class[]{UserDishModel.class}, Void.TYPE);
                    return;
                }
                // Replace the model before redrawing, because updateHeaderAndFooter reads name,
                // price and checking state only from the field.
                UserRecommendDishDetailActivity.this.mUserDishModel = result;
                UserRecommendDishDetailActivity.this.updateHeaderAndFooter();
            }
        }).complete(new MerchantRequest.CompleteCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onComplete() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "235860a1470c5432a663c6731f482d6d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "235860a1470c5432a663c6731f482d6d", new Class[0], Void.TYPE);
                } else {
                    // Runs when the detail request finishes and passes an empty message to the
                    // base list's handleError.
                    UserRecommendDishDetailActivity.this.handleError("");
                }
            }
        }).execute();
    }

    /**
     * Opens a dialog with the picture's rejection reason and a single dismiss button; a null or
     * empty reason shows nothing.
     */
    private void showReasonDialog(DishPictureModel dishPictureModel) {
        if (PatchProxy.isSupport(new Object[]{dishPictureModel}, this, changeQuickRedirect, false, "d6be4a4c0e9c261ed168ed4c75dd2ec4", 4611686018427387904L, new Class[]{DishPictureModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dishPictureModel}, this, changeQuickRedirect, false, "d6be4a4c0e9c261ed168ed4c75dd2ec4", new Class[]{DishPictureModel.class}, Void.TYPE);
            return;
        }
        String rejectReason = dishPictureModel.getRejectReason();
        if (TextUtils.isEmpty(rejectReason) || TextUtils.isEmpty(rejectReason)) {
            return;
        }
        // The dialog can be cancelled by touching outside or pressing back, and the button has no
        // action beyond closing it.
        new BaseDialog.Builder<>().setTitle("审核不通过").setMessage(rejectReason).addButton("我知道了", 1, null).setCancelable2(true).build().show(this);
    }

    /**
     * Redraws header and footer from mUserDishModel; it needs the views created in onCreate, so it
     * is only called after they exist.
     */
    private void updateHeaderAndFooter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bcbd52004828a0a6bd64c39abc3cc215", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bcbd52004828a0a6bd64c39abc3cc215", new Class[0], Void.TYPE);
            return;
        }
        this.mDishNameView.setText(this.mUserDishModel.getName());
        // Hides the price unless it is strictly greater than zero; for example a price of 0.0
        // gives a compare result of 0, which is below 1, so the price view is hidden.
        if (Double.compare(this.mUserDishModel.getPrice(), 0.0) < 1) {
            this.mDishPriceView.setVisibility(View.GONE);
        } else {
            this.mDishPriceView.setVisibility(View.VISIBLE);
            this.mDishPriceView.setText(String.format("¥%s", this.mUserDishModel.getPriceFormat()));
        }
        // While the dish is under review the rectify footer is hidden so no second correction can
        // be started.
        if (this.mUserDishModel.isChecking()) {
            this.mFooterView.setVisibility(View.GONE);
        } else {
            this.mFooterView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tells the base list that this screen has no refresh of its own; reloading goes through
     * refreshData instead.
     */
    @Override
    public boolean canRefresh() {
        return false;
    }

    /**
     * Builds the grid adapter that binds each photo, sizes it to the column width and shows its
     * review status.
     */
    @Override
    public BaseListAdapter<DishPictureModel> getAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "49bddeb5751ca01a305062827e98dc28", 4611686018427387904L, new Class[0], BaseListAdapter.class)) {
            return (BaseListAdapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "49bddeb5751ca01a305062827e98dc28", new Class[0], BaseListAdapter.class);
        }
        return new BaseListAdapter<DishPictureModel>(R.layout.merchant_rectification_user_recommend_dish_photo_item, null) {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Width of one photo cell: screen width less 60dp of total horizontal spacing, split
            // over three columns. With a 1080px screen at density 3, 60dp is 180px, giving (1080 -
            // 180) / 3 = 300px.
            private int itemWidth() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5160bcd1c81269185285a4036dafc7fe", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                    return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5160bcd1c81269185285a4036dafc7fe", new Class[0], Integer.TYPE)).intValue();
                }
                // The 60dp matches the spacing in getDividerItemDecoration, whose offsets add up
                // to four times 15dp across each row.
                return (DensityUtils.getScreenWidth(UserRecommendDishDetailActivity.this) - DensityUtils.dip2px(UserRecommendDishDetailActivity.this, 60.0f)) / UserRecommendDishDetailActivity.MAX_SPAN_SIZE;
            }

            // Applies a fixed size to a view, skipping a zero width or a view with no layout
            // params.
            private void setItemSize(View view, int width) {
                if (PatchProxy.isSupport(new Object[]{view, new Integer(width)}, this, changeQuickRedirect, false, "e09fc043022c59ea27c65de33537e83b", 4611686018427387904L, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, new Integer(width)}, this, changeQuickRedirect, false, "e09fc043022c59ea27c65de33537e83b", new Class[]{View.class, Integer.TYPE}, Void.TYPE);
                } else if (width != 0) {
                    // Height is three quarters of width, with integer division first: width 300
                    // gives 75 * 3 = 225, and width 301 also gives 225.
                    int height = (width / 4) * UserRecommendDishDetailActivity.MAX_SPAN_SIZE;
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    if (params != null) {
                        params.height = height;
                        params.width = width;
                        view.setLayoutParams(params);
                    }
                }
            }

            // Binds one photo cell; since cells are recycled, every visibility and tag is set on
            // each bind, not only when first shown.
            @Override
            public void convert(ItemViewHolder holder, DishPictureModel item, int position) {
                if (PatchProxy.isSupport(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, "93c8b70972e59509ffff5ad6ac729674", 4611686018427387904L, new Class[]{ItemViewHolder.class, DishPictureModel.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, "93c8b70972e59509ffff5ad6ac729674", new Class[]{ItemViewHolder.class, DishPictureModel.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                holder.setImage(R.id.iv_dish_photo, item.getThumbnailUrl(), com.sankuai.merchant.R.color.color_F5F5F5);
                int width = itemWidth();
                // Photo and mask get the same size so the mask exactly covers the photo.
                setItemSize(holder.findView(R.id.iv_dish_photo), width);
                setItemSize(holder.findView(R.id.iv_dish_photo_mask), width);
                // onItemClick reads this tag to learn which photo was tapped and where the preview
                // should open.
                holder.itemView.setTag(Integer.valueOf(position));
                TextView statusView = (TextView) holder.findView(R.id.tv_review_desc);
                // Without a status the label is hidden and no click listener is attached, so only
                // labelled photos can open the reason dialog.
                if (TextUtils.isEmpty(item.getPicStatus())) {
                    statusView.setVisibility(View.GONE);
                    return;
                }
                statusView.setVisibility(View.VISIBLE);
                statusView.setText(item.getPicStatus());
                // onClick reads this tag back to find the picture whose rejection reason it shows.
                statusView.setTag(item);
                statusView.setOnClickListener(UserRecommendDishDetailActivity.this);
            }
        };
    }

    /**
     * Spaces the photo grid so that the outer edges get a full gap and each column pair shares the
     * gaps between them.
     */
    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b45e5bd442ecc9f20161af596390f2c5", 4611686018427387904L, new Class[0], RecyclerView.ItemDecoration.class) ? (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b45e5bd442ecc9f20161af596390f2c5", new Class[0], RecyclerView.ItemDecoration.class) : new RecyclerView.ItemDecoration() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (PatchProxy.isSupport(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, "e9e657c8f63512864bdda0adba254697", 4611686018427387904L, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, "e9e657c8f63512864bdda0adba254697", new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE);
                    return;
                }
                super.getItemOffsets(outRect, view, parent, state);
                // position 0 is the list header
                int position = parent.getChildAdapterPosition(view) - 1;
                if (position >= 0) {
                    // Example at density 3: space is 45px, space1 is 15px and space2 is 30px.
                    int space = DensityUtils.dip2px(UserRecommendDishDetailActivity.this, 15.0f);
                    int space1 = space / UserRecommendDishDetailActivity.MAX_SPAN_SIZE;
                    int space2 = space1 * 2;
                    // Column from the shifted position. Column 0 gets left 45 and right 15, column
                    // 1 gets 30 and 30, column 2 gets 15 and 45, so each row's horizontal offsets
                    // total 180px, the 60dp that itemWidth subtracts; every cell gets 45px below.
                    switch (position % UserRecommendDishDetailActivity.MAX_SPAN_SIZE) {
                        case 0:
                            outRect.set(space, 0, space1, space);
                            return;
                        case 1:
                            outRect.set(space2, 0, space2, space);
                            return;
                        case 2:
                            outRect.set(space1, 0, space, space);
                            return;
                        default:
                            return;
                    }
                }
            }
        };
    }

    /**
     * Three-column grid in which header and footer take a whole row, so the first photo always
     * starts column 0 and the column math in the item decoration stays aligned.
     */
    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7008d5601e0af224eb05bc6d745d08cc", 4611686018427387904L, new Class[0], RecyclerView.LayoutManager.class)) {
            return (RecyclerView.LayoutManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7008d5601e0af224eb05bc6d745d08cc", new Class[0], RecyclerView.LayoutManager.class);
        }
        GridLayoutManager layoutManager = new GridLayoutManager(this, MAX_SPAN_SIZE);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getSpanSize(int position) {
                if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "d551d33d9c7c57fab9fd49f57c7f1ba6", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
                    return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "d551d33d9c7c57fab9fd49f57c7f1ba6", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
                }
                // header and footer span the whole row
                if (position == 0 || (UserRecommendDishDetailActivity.this.mAdapter.hasFooter() && position == UserRecommendDishDetailActivity.this.mAdapter.getItemCount() - 1)) {
                    return UserRecommendDishDetailActivity.MAX_SPAN_SIZE;
                }
                // A photo takes one of the three spans.
                return 1;
            }
        });
        return layoutManager;
    }

    /**
     * Page size for photo requests; the same value is passed to the preview screen.
     */
    @Override
    public int getPageLimit() {
        return 60;
    }

    /**
     * Photo pages are numbered from 1.
     */
    @Override
    public int getStartPageNo() {
        return 1;
    }

    /**
     * Lets the base handling close this screen first; if the dish changed while open, the list
     * page is then started so it shows fresh data.
     */
    @Override
    public void onBackPressed() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "58ee659834aad5c4c491788265230bf0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            super.onBackPressed();
            if (this.needRefreshList) {
                startActivity(new Intent(this, UserRecommendDishActivity.class));
                // Cleared so that one change relaunches the list only once.
                this.needRefreshList = false;
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "58ee659834aad5c4c491788265230bf0", new Class[0], Void.TYPE);
    }

    /**
     * Handles two kinds of click: the rectify footer and a photo's review-status label.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "a60973a4b04bc0ebe5f1888c9161fcbf", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "a60973a4b04bc0ebe5f1888c9161fcbf", new Class[]{View.class}, Void.TYPE);
        } else if (v.getId() == R.id.tv_rectify) {
            AnalyticsTracker.track("merchant", this, "b_v4qqnc3r", null, "c_ymti3dmd", v);
            // The change request copies the current dish; when it has at most one picture, all
            // loaded pictures are pre-selected for the next screen.
            UserDishModifiedModel dishModifiedModel = new UserDishModifiedModel(this.mUserDishModel);
            if (this.mUserDishModel.getPicCount() <= 1) {
                dishModifiedModel.setSelectedDishPics(this.mAdapter.getData());
            }
            // Marks the request as coming from this detail page before SelectErrorReasonActivity
            // receives it under the extra key.
            dishModifiedModel.setFromPage(1);
            Intent intent = new Intent(this, SelectErrorReasonActivity.class);
            intent.putExtra("intent_key_user_dish_modified", dishModifiedModel);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_review_desc) {
            // The tag is the DishPictureModel set in convert; anything else is ignored.
            Object tag = v.getTag();
            if (tag == null || !(tag instanceof DishPictureModel)) {
                return;
            }
            AnalyticsTracker.track("merchant", this, "b_eyg8cp2x", null, "c_ymti3dmd", v);
            showReasonDialog((DishPictureModel) tag);
        }
    }

    /**
     * Reads the dish from the intent and builds the page, or shows an error toast and closes when
     * the dish is missing or has no error types.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "66e7bf44ff223199cddaf73ac5bb44bc", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "66e7bf44ff223199cddaf73ac5bb44bc", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setTitleText("菜品详情");
        this.needRefreshList = false;
        this.mUserDishModel = (UserDishModel) getIntent().getParcelableExtra("intent_key_user_dish");
        // Both checks must pass, because every later step reads mUserDishModel and the page only
        // makes sense for a dish with reported errors.
        if (this.mUserDishModel != null && !CollectionUtils2.isEmpty(this.mUserDishModel.getErrorType())) {
            // Inflated against the content root without attaching, so it gets proper layout params
            // before the list adds it as its header.
            View header = getLayoutInflater().inflate(R.layout.merchant_rectification_user_recommend_dish_detail_header, getContentRootView(), false);
            this.mDishNameView = (TextView) header.findViewById(R.id.tv_dish_name);
            this.mDishPriceView = (TextView) header.findViewById(R.id.tv_dish_price);
            addListHeader(header);
            this.mFooterView = addFooterView(R.layout.merchant_rectification_user_recommend_dish_detail_footer);
            // The footer routes clicks to onClick, which only acts when the clicked view's id is
            // tv_rectify.
            this.mFooterView.setOnClickListener(this);
            // Fills the header from the intent copy right away, then refreshData replaces it with
            // server data.
            updateHeaderAndFooter();
            refreshData();
            // -1 is the ARGB value for opaque white.
            getContentView().setBackgroundColor(-1);
            AnalyticsTracker.track("merchant", this, "b_q3t6oxle", null, "c_ymti3dmd", null);
            // Retry from the empty or error layout marks the list as loading, switches page status
            // and reruns both requests.
            getEmptyLayout().setOnRetryClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "5410b472f4759362ff76d480304515f6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "5410b472f4759362ff76d480304515f6", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    UserRecommendDishDetailActivity.this.mIsLoading = true;
                    UserRecommendDishDetailActivity.this.setPageStatus(1);
                    UserRecommendDishDetailActivity.this.refreshData();
                }
            });
            return;
        }
        ToastUtils2.showToast(this, "菜品信息错误");
        finish();
    }

    /**
     * Opens the photo preview at the tapped position, using the position tag set in convert.
     */
    @Override
    public void onItemClick(View view, DishPictureModel item) {
        if (PatchProxy.isSupport(new Object[]{view, item}, this, changeQuickRedirect, false, "4027fae80842a800177bac1ed632f874", 4611686018427387904L, new Class[]{View.class, DishPictureModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, item}, this, changeQuickRedirect, false, "4027fae80842a800177bac1ed632f874", new Class[]{View.class, DishPictureModel.class}, Void.TYPE);
            return;
        }
        Object tag = view.getTag();
        if (tag != null && (tag instanceof Integer)) {
            AnalyticsTracker.track("merchant", this, "b_2czr27g7", null, "c_ymti3dmd", view);
            int position = ((Integer) tag).intValue();
            List<DishPictureModel> models = this.mAdapter.getData();
            // Reuses the adapter's list when it is already an ArrayList, and otherwise copies it
            // into one for the preview intent.
            ArrayList<DishPictureModel> pictureModels = (models == null || !(models instanceof ArrayList)) ? new ArrayList<>(models) : (ArrayList) models;
            startActivity(UserDishPicsPreviewActivity.buildIntent(this, this.mUserDishModel, pictureModels, position, getPageLimit()));
        }
    }

    /**
     * Running again while the activity exists means the dish may have changed, so both requests
     * are rerun and the list page is flagged for refresh on back.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "e1102d2ae780c489efe68c970f1d255e", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "e1102d2ae780c489efe68c970f1d255e", new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        refreshData();
        this.needRefreshList = true;
    }

    /**
     * Fetches one page of photos for the current dish, using the base list's current page and the
     * page limit of 60.
     */
    @Override
    public void requestData(boolean clear) {
        if (PatchProxy.isSupport(new Object[]{new Byte(clear ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e504c0546c3fb97facccfd1e9b568602", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(clear ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e504c0546c3fb97facccfd1e9b568602", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            new MerchantRequest<>(this).request(new ApiServiceBuilder().build().getDishPics(this.mUserDishModel.getId(), this.mCurrentPage, getPageLimit())).success(new MerchantRequest.SuccessCallback<List<DishPictureModel>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(@NonNull List<DishPictureModel> result) {
                    if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "92200bd1212aa610c57125149e30a3a5", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "92200bd1212aa610c57125149e30a3a5", new Class[]{List.class}, Void.TYPE);
                    } else {
                        // Hands the page to the base list, which fills the adapter with it.
                        UserRecommendDishDetailActivity.this.setupRecyclerList(result);
                    }
                }
            }).complete(new MerchantRequest.CompleteCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onComplete() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4ea1d0181f678f84a9be0a67af586f2e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4ea1d0181f678f84a9be0a67af586f2e", new Class[0], Void.TYPE);
                    } else {
                        UserRecommendDishDetailActivity.this.handleError("");
                    }
                }
            }).execute();
        }
    }
}
