/*
 * Shows a dish's photos in a three-column grid, lets the user mark the wrong ones, and passes the
 * marked set on to the certificate screen. onCreate reads the dish model from the intent, adds a
 * footer button and requests the first page. requestData fetches pictures for the dish id using
 * the current page and a limit of 60, then passes them to setupRecyclerList. A tap toggles a tick
 * icon and adds the model to mSelectedErrorPucture or removes it; bindData reads selection back
 * from that list and updateFooter counts it. Pressing the enabled footer stores the list on the
 * dish model and opens RectificationCertificateActivity with it.
 */
package com.sankuai.merchant.digitaldish.rectification;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.digitaldish.api.DigitalDishApi;
import com.sankuai.merchant.digitaldish.rectification.model.DishPictureModel;
import com.sankuai.merchant.digitaldish.rectification.model.UserDishModifiedModel;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.baseui.BaseListActivity;
import com.sankuai.merchant.coremodule.ui.adapter.BaseListAdapter;
import com.sankuai.merchant.platform.fast.baseui.ui.ViewHolder;
import com.sankuai.merchant.platform.fast.widget.MerchantButton;
import com.sankuai.merchant.platform.net.listener.RequestCompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.DensityUtils;
import com.sankuai.merchant.platform.utils.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

public class SelectErrorImageActivity extends BaseListActivity<DishPictureModel> implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("4dc325be44935b77ee5c6f63964cd189");
    }

    /**
     * Column count shared by the GridLayoutManager, the footer span and the offset math; all three
     * depend on it, so it must be changed in one place only.
     */
    private static final int MAX_SPAN_SIZE = 3;

    /**
     * Arrives through the intent; requestData reads its id and onClick writes the picks onto it.
     */
    private UserDishModifiedModel mUserDishModifiedModel;
    private MerchantButton mFooterView;
    /**
     * Picked photos, in tap order. Cells are recycled, so this list, not any view, is the lasting
     * record of what is ticked.
     */
    private List<DishPictureModel> mSelectedErrorPucture;

    public SelectErrorImageActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4706ae5997a6da9d82c30e4a7def6574", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4706ae5997a6da9d82c30e4a7def6574");
            return;
        }
        mSelectedErrorPucture = new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9fe619e38e5d1939ec467f254b821011", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9fe619e38e5d1939ec467f254b821011");
            return;
        }
        super.onCreate(savedInstanceState);
        setTitleText("选择不符的图片");

        // requestData and onClick both call methods on this model, so without it the screen closes
        // before the footer or the request is set up.
        mUserDishModifiedModel = getIntent().getParcelableExtra("intent_key_user_dish_modified");
        if (mUserDishModifiedModel == null) {
            ToastUtils2.show(this, "菜品信息错误");
            finish();
            return;
        }

        // mFooterView must be assigned before updateFooter runs, because that method reads it
        // without a null check.
        mFooterView = (MerchantButton) addFooterView(b.a(R.layout.merchant_rectification_select_error_dish_footer));
        mFooterView.setOnClickListener(this);
        // With nothing picked yet, this sets the plain label and leaves the button disabled.
        updateFooter();
        requestData(true);
        getContentView().setBackgroundColor(Color.WHITE);

        AnalyticsTracker.trackView("merchant", this, "b_08g5w7l3", null, "c_ymti3dmd", null);
    }

    private void updateFooter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "638d14d4d3dba607ef62fc7e91f82fa5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "638d14d4d3dba607ef62fc7e91f82fa5");
            return;
        }
        StringBuilder builder = new StringBuilder("下一步");
        int selecgtedSize = mSelectedErrorPucture.size();
        // Example: with 3 photos picked the label reads 下一步(3) and the button is enabled; at 0 it
        // shows only 下一步 and is disabled, so the user cannot go on with nothing selected.
        if (selecgtedSize == 0) {
            mFooterView.setText(builder.toString());
            mFooterView.setEnabled(false);
            mFooterView.setClickable(false);
        } else {
            mFooterView.setEnabled(true);
            mFooterView.setClickable(true);
            mFooterView.setText(builder.append("(").append(selecgtedSize).append(")").toString());
        }
    }

    @Override
    public void onItemClick(View view, DishPictureModel dataModel) {
        Object[] objArr = {view, dataModel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3247f1062ee1f4ff644451f132367fad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3247f1062ee1f4ff644451f132367fad");
            return;
        }
        // The tick state sits on the icon view itself. If the cell has no such view, the tap is
        // ignored and the list stays unchanged.
        View selectIcon = view.findViewById(R.id.iv_select_icon);
        if (selectIcon != null) {
            boolean select = !selectIcon.isSelected();
            selectIcon.setSelected(select);


            // The list follows the icon's new state, so a model is added only when it was unticked
            // before. remove matches by DishPictureModel equality.
            if (select) {
                mSelectedErrorPucture.add(dataModel);
            } else {
                mSelectedErrorPucture.remove(dataModel);
            }
            updateFooter();
        }
    }

    @Override
    public boolean canRefresh() {
        return false;
    }

    @Override
    public int getPageLimit() {
        // Page size sent with each request; getStartPageNo makes the page numbering begin at 1.
        return 60;
    }

    @Override
    public int getStartPageNo() {
        return 1;
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dc2aa22ef606fede3a6658364b27b1fa", 4611686018427387904L)) {
            return (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dc2aa22ef606fede3a6658364b27b1fa");
        }
        return new RecyclerView.ItemDecoration() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                Object[] objArr = {outRect, view, parent, state};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "eadebf5fcd98d76e323cdec00df0493b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "eadebf5fcd98d76e323cdec00df0493b");
                    return;
                }
                super.getItemOffsets(outRect, view, parent, state);
                // The column comes from position % MAX_SPAN_SIZE.
                int currentPos = parent.getChildAdapterPosition(view);

                // Worked example, assuming 15dp converts to 45px: verticalOffset is 15 and
                // middleOffset 30. Column 0 gets left 45 and right 15, column 1 gets 30 and 30,
                // column 2 gets 15 and 45. Each column loses 60px, so the cells stay equal in
                // width, and every cell gets a 45px gap below. Because of integer division the
                // columns balance exactly only when the pixel value divides by 3.
                int horizontalOffset = DensityUtils.dp2px(SelectErrorImageActivity.this, 15.0f);
                int verticalOffset = horizontalOffset / (MAX_SPAN_SIZE);
                int middleOffset = verticalOffset * 2;
                // A view with no adapter position gives -1, and -1 % 3 is -1 in Java, so no case
                // matches and outRect keeps the values super set.
                switch (currentPos % MAX_SPAN_SIZE) {
                    case 0:
                        outRect.set(horizontalOffset, 0, verticalOffset, horizontalOffset);
                        break;
                    case 1:
                        outRect.set(middleOffset, 0, middleOffset, horizontalOffset);
                        break;
                    case 2:
                        outRect.set(verticalOffset, 0, horizontalOffset, horizontalOffset);
                        break;
                }

            }
        };
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bfe13ed165fd86aebc602317110258e5", 4611686018427387904L)) {
            return (RecyclerView.LayoutManager) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bfe13ed165fd86aebc602317110258e5");
        }
        // The span lookup below reads mAdapter, which is why it is evaluated at layout time rather
        // than when this manager is built.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, MAX_SPAN_SIZE);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getSpanSize(int position) {
                Object[] objArr = {new Integer(position)};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0f77ff9405befd22fa7b1811b43bf736", 4611686018427387904L)) {
                    return (int) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0f77ff9405befd22fa7b1811b43bf736");
                }
                // the footer row spans the whole grid
                if (mAdapter.hasFooter() && position == mAdapter.getItemCount() - 1) {
                    return MAX_SPAN_SIZE;
                }
                // Each photo cell takes one of the three columns.
                return 1;
            }
        });

        return gridLayoutManager;
    }

    @Override
    public BaseListAdapter<DishPictureModel> getAdapter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e24c380bf734671fe646d28e2d1c51e1", 4611686018427387904L)) {
            return (BaseListAdapter<DishPictureModel>) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e24c380bf734671fe646d28e2d1c51e1");
        }
        // The item layout must contain iv_dish_photo and iv_select_icon; onItemClick looks up the
        // same icon id in the tapped cell.
        return new BaseListAdapter<DishPictureModel>(b.a(R.layout.merchant_rectification_select_error_dish_photo_item), null) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void bindData(ViewHolder holder, DishPictureModel dataModel, int position) {
                Object[] objArr = {holder, dataModel, new Integer(position)};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c71aa214536bb77b74d7fe1dd7e81a8e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c71aa214536bb77b74d7fe1dd7e81a8e");
                    return;
                }
                holder.setImageUrl(R.id.iv_dish_photo, dataModel.getImgUrl(), R.color.color_F5F5F5);
                // The tick is restored from mSelectedErrorPucture on every bind, so a recycled
                // view never shows the selection of the photo it showed before.
                holder.getView(R.id.iv_select_icon).setSelected(mSelectedErrorPucture.contains(dataModel));

            }
        };
    }

    @Override
    public void requestData(boolean showLoadingBar) {
        Object[] objArr = {new Byte(showLoadingBar ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "73ffcc602bf760d7b2d6bf4c8508873f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "73ffcc602bf760d7b2d6bf4c8508873f");
            return;
        }
        // The request is built from the dish id, the current page number kept by the list base
        // class and the 60-item limit; a successful list goes to setupRecyclerList.
        new MerchantRequest<List<DishPictureModel>>(this)
                .setRequest(DigitalDishApi.getService().getDishPics(mUserDishModifiedModel.getId(), mCurrentPage, getPageLimit()))
                .setSuccessListener(new SuccessListener<List<DishPictureModel>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(@NonNull List<DishPictureModel> list) {
                        // Success forwards to onListLoaded, which passes the list to
                        // setupRecyclerList.
                        onListLoaded(list);
                    }

                    public void onListLoaded(@NonNull List<DishPictureModel> list) {
                        Object[] objArr = {list};
                        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a16208c45f77374070938211c61041e1", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a16208c45f77374070938211c61041e1");
                            return;
                        }
                        setupRecyclerList(list);
                    }
                })
                .setCompleteListener(new RequestCompleteListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onComplete() {
                        Object[] objArr = new Object[0];
                        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3ce9dc280e2ce6c47724a00cec9ca634", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3ce9dc280e2ce6c47724a00cec9ca634");
                            return;
                        }
                        handleError("");
                    }
                }).execute();

    }

    @Override
    public void onClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "358177f1301cea5ea1d5ba06b84b1962", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "358177f1301cea5ea1d5ba06b84b1962");
            return;
        }
        // This listener is registered only on the footer, and any other view is ignored.
        if (v == mFooterView) {
            AnalyticsTracker.trackClick("merchant", this, "b_vi06pxp9", null, "c_ymti3dmd", v);
            // The picks are stored on the dish model before generateSubmitIntent is given that
            // model.
            mUserDishModifiedModel.setSelectedDishPics(mSelectedErrorPucture);
            startActivity(RectificationCertificateActivity.generateSubmitIntent(this, mUserDishModifiedModel));
        }
    }

}
