/*
 * Shows a three-column grid of one dish's pictures and lets the user mark the ones that don't
 * match. The dish comes from the model in the launch intent, and the pictures are loaded by that
 * model's id. Tapping a picture adds it to or removes it from mSelectedErrorPucture, then
 * refreshes the footer button. That button shows the selection count and is disabled while nothing
 * is selected. The adapter redraws each cell's check mark from the same list, and tapping the
 * footer stores the selection on the model and opens RectificationCertificateActivity with it.
 * Most methods first ask PatchProxy whether a replacement is registered; if one is, they dispatch
 * to it and skip their own body.
 */
package com.sankuai.merchant.business.rectification;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.aspectj.AspectDispatcher;
import com.sankuai.merchant.aspectj.ClickAspect;
import com.sankuai.merchant.baseui.BaseListActivity;
import com.sankuai.merchant.business.api.ApiServiceBuilder;
import com.sankuai.merchant.business.api.HomeApiService;
import com.sankuai.merchant.business.rectification.model.DishPictureModel;
import com.sankuai.merchant.business.rectification.model.UserDishModifiedModel;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.coremodule.tools.util.DensityUtils;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.coremodule.ui.adapter.BaseListAdapter;
import com.sankuai.merchant.platform.base.component.ui.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SelectErrorImageActivity extends BaseListActivity<DishPictureModel> implements View.OnClickListener {
    /**
     * Read by every PatchProxy.isSupport check in this class's own methods; each anonymous class
     * declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Number of grid columns, used as the footer's span and as the divisor for finding a cell's
     * column in the spacing code. The GridLayoutManager is built with a literal 3, so the two must
     * change together.
     */
    private static final int MAX_SPAN_SIZE = 3;
    /**
     * Static join-point descriptors filled in by ajc$preClinit: this one is for the startActivity
     * call in onClick, and the next is for the execution of onClick itself.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    /**
     * Pictures the user has marked, in tap order. Membership is tested with contains and remove,
     * so it relies on how DishPictureModel defines equality. Its size sets the footer label and
     * whether the footer is enabled.
     */
    private List<DishPictureModel> mSelectedErrorPucture;
    /**
     * The footer button added below the grid; it is the only view whose click onClick acts on.
     */
    private TextView mFooterView;
    /**
     * Read from the launch intent in onCreate. Its id chooses which pictures to load, and on
     * submit it carries the selection forward.
     */
    private UserDishModifiedModel mUserDishModifiedModel;

    static {
        // Class initialisation builds the join-point descriptors unless a patch takes that step
        // over.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d18683edfe09c85910c373ffc44aae8e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d18683edfe09c85910c373ffc44aae8e", new Class[0], Void.TYPE);
        } else {
            ajc$preClinit();
        }
    }

    public SelectErrorImageActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "17d15e2f3877c021683803a958682479", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "17d15e2f3877c021683803a958682479", new Class[0], Void.TYPE);
            return;
        }
        // Starts empty, so the first updateFooter call in onCreate shows the disabled state.
        this.mSelectedErrorPucture = new ArrayList();
    }

    private static void ajc$preClinit() {
        // The descriptors are built once, when the class loads, from a Factory tied to this source
        // file and class.
        Factory factory = new Factory("SelectErrorImageActivity.java", SelectErrorImageActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "startActivity", "com.sankuai.merchant.business.rectification.SelectErrorImageActivity", "android.content.Intent", "intent", "", "void"), 196);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.business.rectification.SelectErrorImageActivity", "android.view.View", "v", "", "void"), 182);
    }

    @Override
    public int getPageLimit() {
        // Each request asks for at most 60 pictures, because requestData passes this value as the
        // page size.
        return 60;
    }

    @Override
    public int getStartPageNo() {
        return 1;
    }

    @Override
    public boolean canRefresh() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "906a5b849eb78adf084ff2b59c9fb519", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "906a5b849eb78adf084ff2b59c9fb519", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        setTitleText("选择不符的图片");
        // Everything on this screen depends on this model: requestData reads its id, and onClick
        // writes the selection into it.
        this.mUserDishModifiedModel = (UserDishModifiedModel) getIntent().getParcelableExtra("intent_key_user_dish_modified");
        // Without the model there is nothing to load, so the screen shows an error toast and
        // closes before the footer or any request is set up. Later methods can therefore treat the
        // field as non-null.
        if (this.mUserDishModifiedModel == null) {
            ToastUtils2.show(this, "菜品信息错误");
            finish();
            return;
        }
        // The footer must exist and have its listener before updateFooter writes to it.
        this.mFooterView = (TextView) addFooterView(R.layout.merchant_rectification_select_error_dish_footer);
        this.mFooterView.setOnClickListener(this);
        updateFooter();
        // Loads the first page once the footer is in place.
        requestData(true);
        // -1 is the colour int 0xFFFFFFFF, which is opaque white.
        getContentView().setBackgroundColor(-1);
        // The page view is recorded only after setup succeeds; a missing model returns before this
        // line.
        AnalyticsTracker.trackView("merchant", this, "b_08g5w7l3", null, "c_ymti3dmd", null);
    }

    private void updateFooter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "32ce3318f5e234f159f20dc4daaa86ae", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "32ce3318f5e234f159f20dc4daaa86ae", new Class[0], Void.TYPE);
            return;
        }
        // Builds the label from the base text plus a count. Two selected pictures give "下一步(2)"
        // with the button enabled; none give plain "下一步" with the button disabled.
        StringBuilder sb = new StringBuilder();
        sb.append("下一步");
        int size = this.mSelectedErrorPucture.size();
        // With an empty selection the footer is disabled and not clickable, so it sends no click
        // to onClick and an empty selection can't be submitted.
        if (size == 0) {
            this.mFooterView.setText(sb.toString());
            this.mFooterView.setEnabled(false);
            this.mFooterView.setClickable(false);
            return;
        }
        this.mFooterView.setEnabled(true);
        this.mFooterView.setClickable(true);
        sb.append("(").append(size).append(")");
        this.mFooterView.setText(sb.toString());
    }

    @Override
    public void requestData(boolean isRefresh) {
        // For the patch dispatch the boolean argument is boxed as a Byte, 1 for true and 0 for
        // false.
        if (PatchProxy.isSupport(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8655be3c87b5293a3e67c6f6acc2d558", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8655be3c87b5293a3e67c6f6acc2d558", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Asks the home API for this dish's pictures at mCurrentPage, a field of the base list
        // activity, with getPageLimit as the page size.
        new MerchantRequest<>(this).request(new ApiServiceBuilder().create().getDishPics(this.mUserDishModifiedModel.getId(), this.mCurrentPage, getPageLimit())).onSuccess(new MerchantRequest.SuccessCallback<List<DishPictureModel>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@NonNull List<DishPictureModel> list) {
                if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "a86b5ec244804e674639177024d5db4e", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "a86b5ec244804e674639177024d5db4e", new Class[]{List.class}, Void.TYPE);
                } else {
                    // Passes the loaded page to the base list activity to fill the grid.
                    SelectErrorImageActivity.this.setupRecyclerList(list);
                }
            }
        }).onComplete(new MerchantRequest.CompleteCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onComplete() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5faea9b2fdae0ee3c137d7eb3de540e5", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5faea9b2fdae0ee3c137d7eb3de540e5", new Class[0], Void.TYPE);
                } else {
                    SelectErrorImageActivity.this.handleError("");
                }
            }
        }).send();
    }

    @Override
    public BaseListAdapter<DishPictureModel> getAdapter() {
        // Each cell uses the photo item layout, and the adapter starts with no data; the fetched
        // list reaches it through setupRecyclerList.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "77e8926859a7dfcfc1d68f2840aabb47", 4611686018427387904L, new Class[0], BaseListAdapter.class) ? (BaseListAdapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "77e8926859a7dfcfc1d68f2840aabb47", new Class[0], BaseListAdapter.class) : new BaseListAdapter<DishPictureModel>(R.layout.merchant_rectification_select_error_dish_photo_item, null) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void convert(ItemViewHolder itemViewHolder, DishPictureModel dishPictureModel, int i) {
                if (PatchProxy.isSupport(new Object[]{itemViewHolder, dishPictureModel, new Integer(i)}, this, changeQuickRedirect, false, "dd0f6f3190a74e240f25036986cd9a3e", 4611686018427387904L, new Class[]{ItemViewHolder.class, DishPictureModel.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{itemViewHolder, dishPictureModel, new Integer(i)}, this, changeQuickRedirect, false, "dd0f6f3190a74e240f25036986cd9a3e", new Class[]{ItemViewHolder.class, DishPictureModel.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                itemViewHolder.setImage(R.id.iv_dish_photo, dishPictureModel.getImgUrl(), com.sankuai.merchant.R.color.color_F5F5F5);
                // The check mark is recomputed from the selection list on every bind, because a
                // recycled cell view may still carry the selected flag of a different picture.
                itemViewHolder.getView(R.id.iv_select_icon).setSelected(SelectErrorImageActivity.this.mSelectedErrorPucture.contains(dishPictureModel));
            }
        };
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30cf13cbf57284da4c34ffd9e03dbdfa", 4611686018427387904L, new Class[0], RecyclerView.LayoutManager.class)) {
            return (RecyclerView.LayoutManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30cf13cbf57284da4c34ffd9e03dbdfa", new Class[0], RecyclerView.LayoutManager.class);
        }
        // Three columns, matching MAX_SPAN_SIZE.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getSpanSize(int i) {
                if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "5760609079f994cc1456281d081bee91", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
                    return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "5760609079f994cc1456281d081bee91", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
                }
                // The footer item takes the whole row.
                if (SelectErrorImageActivity.this.mAdapter.hasFooterView() && i == SelectErrorImageActivity.this.mAdapter.getItemCount() - 1) {
                    return SelectErrorImageActivity.MAX_SPAN_SIZE;
                }
                // Each picture cell takes one of the three spans.
                return 1;
            }
        });
        return gridLayoutManager;
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "79f4872621507629dcf142f668f49820", 4611686018427387904L, new Class[0], RecyclerView.ItemDecoration.class) ? (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "79f4872621507629dcf142f668f49820", new Class[0], RecyclerView.ItemDecoration.class) : new RecyclerView.ItemDecoration() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                if (PatchProxy.isSupport(new Object[]{rect, view, recyclerView, state}, this, changeQuickRedirect, false, "0c6135351fa1a063779ed6e8ed1980e4", 4611686018427387904L, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{rect, view, recyclerView, state}, this, changeQuickRedirect, false, "0c6135351fa1a063779ed6e8ed1980e4", new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE);
                    return;
                }
                super.getItemOffsets(rect, view, recyclerView, state);
                // The cell's column is its adapter position modulo MAX_SPAN_SIZE.
                int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
                // The spacing is 15dp converted to pixels, and its thirds use integer division.
                // With spacing 40, a third is 13 and two thirds is 26, so the columns lose 53, 52
                // and 53 pixels.
                int spacing = DensityUtils.dp2px(SelectErrorImageActivity.this, 15.0f);
                int thirdSpacing = spacing / SelectErrorImageActivity.MAX_SPAN_SIZE;
                int twoThirdsSpacing = (spacing / SelectErrorImageActivity.MAX_SPAN_SIZE) * 2;
                // Outer columns get the full spacing at the grid edge and a third on the inner
                // side; the middle column gets two thirds on each side. With spacing 45 the
                // columns lose 45+15, 30+30 and 15+45, all 60, and each gap between neighbours is
                // 15+30 = 45, the same as the edges. Every cell also gets the full spacing below
                // and none above.
                switch (childAdapterPosition % SelectErrorImageActivity.MAX_SPAN_SIZE) {
                    case 0:
                        rect.set(spacing, 0, thirdSpacing, spacing);
                        return;
                    case 1:
                        rect.set(twoThirdsSpacing, 0, twoThirdsSpacing, spacing);
                        return;
                    case 2:
                        rect.set(thirdSpacing, 0, spacing, spacing);
                        return;
                    // Reached only for a negative position, such as RecyclerView.NO_POSITION (-1),
                    // since -1 % 3 is -1; such a view gets no offsets.
                    default:
                        return;
                }
            }
        };
    }

    @Override
    public void onClick(View view) {
        try {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "28e368926a3af037acfa9c6f831c51d8", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "28e368926a3af037acfa9c6f831c51d8", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // The click and its join point are reported to ClickAspect before any handling.
            ClickAspect.getInstance().record(Factory.makeJP(ajc$tjp_1, this, this, view), view);
            // Only footer taps are handled here; taps on pictures go through onItemClick.
            if (view == this.mFooterView) {
                // Click analytics is sent only for the footer.
                AnalyticsTracker.trackClick("merchant", this, "b_vi06pxp9", null, "c_ymti3dmd", view);
                // The selection list is stored on the model before the intent is built from that
                // model.
                this.mUserDishModifiedModel.setSelectedDishPics(this.mSelectedErrorPucture);
                Intent intent = RectificationCertificateActivity.generateSubmitIntent(this, this.mUserDishModifiedModel);
                try {
                    // cflowCounter counts how deeply startActivity calls are nested. The inner
                    // finally lowers it even if startActivity throws, so the count stays balanced.
                    AspectDispatcher.cflowCounter.inc();
                    try {
                        startActivity(intent);
                    } finally {
                        AspectDispatcher.cflowCounter.dec();
                    }
                } finally {
                    // Only the outermost startActivity call is reported to the aspect.
                    if (!AspectDispatcher.cflowCounter.isValid()) {
                        AspectDispatcher.getInstance().onStartActivity(Factory.makeJP(ajc$tjp_0, this, this, intent));
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // Any throwable, checked or not, leaves onClick unchanged through rethrow$, because
            // onClick can't declare checked exceptions.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onItemClick(View view, DishPictureModel dishPictureModel) {
        if (PatchProxy.isSupport(new Object[]{view, dishPictureModel}, this, changeQuickRedirect, false, "e48f1505da0d9323016f9681bae09a6d", 4611686018427387904L, new Class[]{View.class, DishPictureModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, dishPictureModel}, this, changeQuickRedirect, false, "e48f1505da0d9323016f9681bae09a6d", new Class[]{View.class, DishPictureModel.class}, Void.TYPE);
            return;
        }
        // The icon is looked up inside the tapped cell; if the cell has none, the tap changes
        // nothing.
        View findViewById = view.findViewById(R.id.iv_select_icon);
        if (findViewById != null) {
            // The icon's new state decides the list change, so the view and the list stay in step:
            // the first tap adds the picture and the second removes it. updateFooter then
            // refreshes the count and the enabled state.
            findViewById.setSelected(!findViewById.isSelected());
            if (findViewById.isSelected()) {
                this.mSelectedErrorPucture.add(dishPictureModel);
            } else {
                this.mSelectedErrorPucture.remove(dishPictureModel);
            }
            updateFooter();
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown unchanged and
        // the declared RuntimeException is never actually returned.
        throw (T) thrown;
    }
}
