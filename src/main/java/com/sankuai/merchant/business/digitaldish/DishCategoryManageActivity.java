/*
 * Lets a merchant list, add, rename, delete and reorder the dish categories of one store,
 * identified by poiId. The category list is fetched into dishCategoryList, which the RecyclerView
 * adapter, the row holders' bind step and the drag callback all share; each successful add,
 * rename, delete or sort save fetches the list again rather than editing it locally. Sort mode is
 * the canDragSort flag, switched on by adjustSort and off by stopSort: it swaps the bottom action
 * bar for a tip and a save button, makes rows show a drag handle in place of the edit and delete
 * icons, and attaches the ItemTouchHelper so drags reorder the shared list in memory. Saving posts
 * the category ids in their current order, while pressing back in sort mode throws the local order
 * away by reloading. Most methods first ask PatchProxy whether a replacement is registered and, if
 * so, dispatch to it and skip their own body.
 */
package com.sankuai.merchant.business.digitaldish;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.aspectj.ClickAspect;
import com.sankuai.merchant.baseui.BaseActivity;
import com.sankuai.merchant.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.baseui.basedialog.EditDialog;
import com.sankuai.merchant.business.digitaldish.api.DigitalDishApi;
import com.sankuai.merchant.business.digitaldish.model.DigitalCategoryModel;
import com.sankuai.merchant.business.digitaldish.model.DishCategoryOptionResultModel;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.net.GsonProvider;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.coremodule.tools.util.DensityUtils;
import com.sankuai.merchant.coremodule.tools.util.PoiUtil;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.enviroment.EnvironmentManager;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DishCategoryManageActivity extends BaseActivity {
    /**
     * Holds the same text as the literal key that onCreate and onSaveInstanceState use for the
     * intent extra and the saved-state entry.
     */
    public static final String KEY_POIID = "key_poi_id";
    /**
     * Read by every PatchProxy.isSupport guard in this class; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The two dividers and the add and adjust buttons below are visible outside sort mode and
     * hidden inside it, while tvTip does the opposite; adjustSort and stopSort switch all of them
     * together.
     */
    private View dividerHorizontal;
    private View dividerVertical;
    private LinearLayout llAddCategory;
    private LinearLayout llAdjustSort;
    private RecyclerView rvList;
    private TextView tvTip;
    /**
     * Public because the drag callback and the list request's success callback reach it from inner
     * classes to send change notifications.
     */
    public DishCategoryAdapter dishCategoryAdapter;

    /**
     * Store id sent with every request; it stays -1 when saved state, the intent and PoiUtil all
     * fail to supply a parseable id.
     */
    private long poiId;
    /**
     * True only between adjustSort and stopSort. bind reads it to pick the drag handle or the edit
     * and delete icons, and onBackPressed reads it to decide whether back leaves sort mode or
     * leaves the screen.
     */
    private boolean canDragSort;
    /**
     * Built in onCreate from itemTouchHelperCallback, but attached to rvList only while sort mode
     * is on.
     */
    private ItemTouchHelper itemTouchHelper;
    public ItemTouchHelper.Callback itemTouchHelperCallback;
    /**
     * Shared error handler for the add, save-sort, rename and delete requests; it only shows a
     * toast and leaves the empty layout alone, unlike the list request's own error callback.
     */
    public MerchantRequest.ErrorCallback<ApiResponse.Error> failListener;

    /**
     * The single backing list for the adapter: requestCategoryList replaces its contents, onMove
     * reorders it and saveSort reads its order. It is assigned only once, in the constructor, so
     * the adapter and all callbacks keep seeing the same instance.
     */
    private List<DigitalCategoryModel> dishCategoryList;

    public DishCategoryManageActivity() {
        // When a replacement constructor is registered it runs instead, and none of the fields set
        // in the else branch are initialized.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8953064c919bbfaad928f7020caa655a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8953064c919bbfaad928f7020caa655a", new Class[0], Void.TYPE);
        } else {
            // Created here, before onCreate runs, so the adapter's getItemCount has a list to read
            // even before the first fetch returns.
            this.dishCategoryList = new ArrayList<>();
            // onError shows the server's message when an error object is present; onFailure covers
            // transport failures.
            this.failListener = new MerchantRequest.ErrorCallback<ApiResponse.Error>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onError(@Nullable ApiResponse.Error error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "4afc9402f0d533c38f304215580382f8", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "4afc9402f0d533c38f304215580382f8", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                    } else if (error != null) {
                        ToastUtils2.show(DishCategoryManageActivity.this, error.getMessage());
                    } else {
                        ToastUtils2.show(DishCategoryManageActivity.this, "网络错误");
                    }
                }

                @Override
                public void onFailure(Throwable th) {
                    if (PatchProxy.isSupport(new Object[]{th}, this, changeQuickRedirect, false, "4093263d21d3b085c3831f1ebe7e84bf", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{th}, this, changeQuickRedirect, false, "4093263d21d3b085c3831f1ebe7e84bf", new Class[]{Throwable.class}, Void.TYPE);
                    } else {
                        // The Throwable is not inspected, so every transport failure shows the
                        // same toast.
                        ToastUtils2.show(DishCategoryManageActivity.this, "网络错误");
                    }
                }
            };
            // Drag flags 3 are ItemTouchHelper.UP (1) combined with DOWN (2), allowing vertical
            // dragging only; swipe flags 0 turn swiping off, which is why onSwiped has an empty
            // body.
            this.itemTouchHelperCallback = new ItemTouchHelper.SimpleCallback(3, 0) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSwiped(RecyclerView.ViewHolder sVar, int i) {
                }

                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder sVar, RecyclerView.ViewHolder sVar2) {
                    if (PatchProxy.isSupport(new Object[]{recyclerView, sVar, sVar2}, this, changeQuickRedirect, false, "331573d5e59eebda2989cef6fff34100", 4611686018427387904L, new Class[]{RecyclerView.class, RecyclerView.ViewHolder.class, RecyclerView.ViewHolder.class}, Boolean.TYPE)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{recyclerView, sVar, sVar2}, this, changeQuickRedirect, false, "331573d5e59eebda2989cef6fff34100", new Class[]{RecyclerView.class, RecyclerView.ViewHolder.class, RecyclerView.ViewHolder.class}, Boolean.TYPE)).booleanValue();
                    }
                    // Both positions are read before the list changes. The loops below move the
                    // dragged item one slot at a time with adjacent swaps, so every other item
                    // keeps its relative order.
                    int adapterPosition = sVar.getAdapterPosition();
                    int adapterPosition2 = sVar2.getAdapterPosition();
                    // Downward drag example: moving position 1 to 3 swaps (1,2) and then (2,3), so
                    // A,B,C,D,E becomes A,C,D,B,E, the same as taking B out and inserting it at
                    // index 3.
                    if (adapterPosition < adapterPosition2) {
                        for (int i = adapterPosition; i < adapterPosition2; i++) {
                            Collections.swap(DishCategoryManageActivity.this.dishCategoryList, i, i + 1);
                        }
                    } else {
                        // Upward drag example: moving position 3 to 1 swaps (3,2) and then (2,1),
                        // so A,B,C,D,E becomes A,D,B,C,E.
                        for (int i2 = adapterPosition; i2 > adapterPosition2; i2--) {
                            Collections.swap(DishCategoryManageActivity.this.dishCategoryList, i2, i2 - 1);
                        }
                    }
                    // Reports only a move, so the row animates instead of the whole list
                    // rebinding, and returning true tells ItemTouchHelper the move was applied.
                    // The new order exists only in memory until saveSort posts it.
                    DishCategoryManageActivity.this.dishCategoryAdapter.notifyItemMoved(adapterPosition, adapterPosition2);
                    return true;
                }

                @Override
                public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder sVar) {
                    if (PatchProxy.isSupport(new Object[]{recyclerView, sVar}, this, changeQuickRedirect, false, "176f3ef2cc95b456bdbc86ba3f6758e7", 4611686018427387904L, new Class[]{RecyclerView.class, RecyclerView.ViewHolder.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{recyclerView, sVar}, this, changeQuickRedirect, false, "176f3ef2cc95b456bdbc86ba3f6758e7", new Class[]{RecyclerView.class, RecyclerView.ViewHolder.class}, Void.TYPE);
                        return;
                    }
                    // clearView runs when the drag gesture ends; after the default cleanup the
                    // row's raised drag look is undone.
                    super.clearView(recyclerView, sVar);
                    // Only DishCategoryViewHolder has setDragMode; any other holder gets just the
                    // default cleanup.
                    if (sVar instanceof DishCategoryViewHolder) {
                        ((DishCategoryViewHolder) sVar).setDragMode(false);
                    }
                }

                @Override
                public void onSelectedChanged(RecyclerView.ViewHolder sVar, int i) {
                    if (PatchProxy.isSupport(new Object[]{sVar, new Integer(i)}, this, changeQuickRedirect, false, "4b79b7b0c215c1b31b5071968b07b198", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{sVar, new Integer(i)}, this, changeQuickRedirect, false, "4b79b7b0c215c1b31b5071968b07b198", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    super.onSelectedChanged(sVar, i);
                    // State 0 is ItemTouchHelper.ACTION_STATE_IDLE, reported when a drag ends. Any
                    // other state means a row was picked up, so the pick-up is logged and the row
                    // gets the drag look, which clearView later reverses. The instanceof test also
                    // skips a null holder.
                    if (i != 0 && (sVar instanceof DishCategoryViewHolder)) {
                        DishCategoryManageActivity.this.trackEvent("b_nau6dew3");
                        ((DishCategoryViewHolder) sVar).setDragMode(true);
                    }
                }
            };
        }
    }

    /**
     * Opens a text dialog capped at 8 characters. Confirm sends the typed name to
     * requestAddCategory, and cancel only logs the click.
     */
    private void addCategory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc069625878305a8f840946f459799bf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc069625878305a8f840946f459799bf", new Class[0], Void.TYPE);
            return;
        }
        // Logs the opening of the add dialog; the confirm and cancel buttons log their own
        // separate events.
        trackEvent("b_w7ltx49u");
        // The hint text and setMaxLength(8) both state the 8-character limit. The name is sent as
        // typed, and the server's reply in requestAddCategory reports whether it was accepted.
        new EditDialog.Builder().setTitle("添加分类").setHint("请输入分类名称，最多8个字").setMaxLength(8).setCancelable(true).addButton("确定", 1, new BaseDialog.OnButtonClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(BaseDialog baseDialog) {
                if (PatchProxy.isSupport(new Object[]{baseDialog}, this, changeQuickRedirect, false, "37a2d6f07035d15182d69345b16dc54e", 4611686018427387904L, new Class[]{BaseDialog.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{baseDialog}, this, changeQuickRedirect, false, "37a2d6f07035d15182d69345b16dc54e", new Class[]{BaseDialog.class}, Void.TYPE);
                    return;
                }
                DishCategoryManageActivity.this.trackEvent("b_bz6ucf3n");
                // The listener receives a BaseDialog, so the cast is guarded; if the dialog is not
                // an EditDialog, only the click is logged and nothing is sent.
                if (baseDialog instanceof EditDialog) {
                    DishCategoryManageActivity.this.requestAddCategory(((EditDialog) baseDialog).getEditText().getText().toString());
                }
            }
        }).addButton("取消", 0, new BaseDialog.OnButtonClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(BaseDialog baseDialog) {
                if (PatchProxy.isSupport(new Object[]{baseDialog}, this, changeQuickRedirect, false, "111bfb84a52455c1333730a471ddba2b", 4611686018427387904L, new Class[]{BaseDialog.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{baseDialog}, this, changeQuickRedirect, false, "111bfb84a52455c1333730a471ddba2b", new Class[]{BaseDialog.class}, Void.TYPE);
                } else {
                    DishCategoryManageActivity.this.trackEvent("b_5wio7ynw");
                }
            }
        }).build().show(getSupportFragmentManager(), "insert_dialog");
    }

    /**
     * Enters sort mode: it shows the save button and tip, hides the add and adjust bar, rebinds
     * every row so it shows a drag handle, and enables dragging.
     */
    private void adjustSort() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c0dd3b6c8cce844616313370fe5dc5f4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c0dd3b6c8cce844616313370fe5dc5f4", new Class[0], Void.TYPE);
            return;
        }
        trackEvent("b_012l3p66");
        // Set before notifyDataSetChanged so that every rebind in bind already sees sort mode.
        this.canDragSort = true;
        // The title-bar save button, created hidden in onCreate, is reachable only from here until
        // stopSort hides it again.
        getTitleRightView().setVisibility(View.VISIBLE);
        this.llAddCategory.setVisibility(View.GONE);
        this.llAdjustSort.setVisibility(View.GONE);
        this.dividerHorizontal.setVisibility(View.GONE);
        this.dividerVertical.setVisibility(View.GONE);
        this.tvTip.setVisibility(View.VISIBLE);
        this.dishCategoryAdapter.notifyDataSetChanged();
        // Attaching turns dragging on; stopSort turns it off by attaching to null.
        this.itemTouchHelper.attachToRecyclerView(this.rvList);
    }

    /**
     * Every click log on this screen goes through here with the page id "c_o1y67zcd", the same id
     * onResume uses for the page view.
     */
    private void trackEvent(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "546c600e828bdf6767f8be97a48addff", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "546c600e828bdf6767f8be97a48addff", new Class[]{String.class}, Void.TYPE);
        } else {
            AnalyticsTracker.trackClick("merchant", this, str, null, "c_o1y67zcd", null);
        }
    }

    // Returns -1 when the string is not a valid number.
    private long str2Long(String str) {
        // Any Throwable is caught, so null or non-numeric input returns -1 instead of throwing.
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "3f55fd5a6adeb57e1c4c88a194a033fd", 4611686018427387904L, new Class[]{String.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "3f55fd5a6adeb57e1c4c88a194a033fd", new Class[]{String.class}, Long.TYPE)).longValue();
        }
        long j = -1;
        try {
            return Long.parseLong(str);
        } catch (Throwable th) {
            return j;
        }
    }

    @Override
    public int getContentViewLayoutId() {
        // Supplies the layout whose views onCreate looks up by id.
        return R.layout.activity_dish_category_manage;
    }

    @Override
    public boolean isScreenCompat() {
        return true;
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b4e6b12f4d50ce39a9b7691398470666", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b4e6b12f4d50ce39a9b7691398470666", new Class[0], Void.TYPE);
        } else if (this.canDragSort) {
            // Cleared before the reload so the fetched rows bind without drag handles; stopSort
            // also clears it.
            this.canDragSort = false;
            stopSort();
            // Reloading throws away the unsaved in-memory order so the list matches the server
            // again; the screen stays open.
            requestCategoryList();
        } else {
            // -1 is Activity.RESULT_OK, returned to the caller every time the screen is closed
            // from normal mode, whether or not anything changed.
            setResult(-1);
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "a436ff9b01fca8168d63537a8a2b36db", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "a436ff9b01fca8168d63537a8a2b36db", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // super.onCreate has to run first, because that is where the layout from
        // getContentViewLayoutId is expected to be installed before the findViewById calls below.
        super.onCreate(bundle);
        setTitleText("分类管理");
        this.tvTip = (TextView) findViewById(R.id.dish_tv_category_tip);
        this.rvList = (RecyclerView) findViewById(R.id.dish_rv_category_list);
        this.llAddCategory = (LinearLayout) findViewById(R.id.dish_ll_add_category);
        this.dividerVertical = findViewById(R.id.dish_divider_vertical);
        this.dividerHorizontal = findViewById(R.id.dish_divider_horizontal);
        this.llAdjustSort = (LinearLayout) findViewById(R.id.dish_ll_adjust_sort);
        // The id comes from the first source that yields one: saved state (after recreation), then
        // the intent extra, then PoiUtil's current id. For example, with no saved state, no extra
        // and PoiUtil returning "123", poiId becomes 123.
        if (bundle != null) {
            this.poiId = bundle.getLong("key_poi_id");
        } else {
            // Without the extra, getLongExtra returns the default -1, which sends control into the
            // PoiUtil fallback below.
            this.poiId = getIntent().getLongExtra("key_poi_id", -1L);
            if (this.poiId == -1) {
                try {
                    // PoiUtil supplies a string. A null or non-numeric value throws, and the catch
                    // keeps -1.
                    this.poiId = Long.parseLong(PoiUtil.getPoiId());
                } catch (Throwable th) {
                    this.poiId = -1L;
                }
            }
        }
        // Title-bar button for saving the dragged order. Its click is reported to ClickAspect and
        // then calls saveSort.
        setTitleRightView("保存", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Join-point description for this listener's onClick, filled in once by the static
            // block through ajc$preClinit and passed to ClickAspect on each click.
            private static JoinPoint.StaticPart ajc$tjp_0 = null;

            private static void ajc$preClinit() {
                Factory factory = new Factory("DishCategoryManageActivity.java", MethodHandles.lookup().lookupClass());
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.business.digitaldish.DishCategoryManageActivity$3", "android.view.View", "v", "", "void"), 153);
            }

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "50461ad01e36207c0c2aa493b15fbaa3", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "50461ad01e36207c0c2aa493b15fbaa3", new Class[]{View.class}, Void.TYPE);
                } else {
                    // The click is reported to ClickAspect before the screen action runs, so it is
                    // logged whatever the action then does. The other click listeners in this file
                    // use the same pattern.
                    JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
                    ClickAspect.getInstance().trackClick(point, view);
                    DishCategoryManageActivity.this.saveSort();
                }
            }

            static {
                if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1726ad8dc1fa0576c0c9c9ab15fa8b34", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1726ad8dc1fa0576c0c9c9ab15fa8b34", new Class[0], Void.TYPE);
                } else {
                    ajc$preClinit();
                }
            }
        });
        // Hidden right after creation, so saving is possible only after adjustSort shows the
        // button.
        getTitleRightView().setVisibility(View.GONE);
        // The add bar opens the add-category dialog.
        this.llAddCategory.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            private static JoinPoint.StaticPart ajc$tjp_0 = null;

            private static void ajc$preClinit() {
                Factory factory = new Factory("DishCategoryManageActivity.java", MethodHandles.lookup().lookupClass());
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.business.digitaldish.DishCategoryManageActivity$4", "android.view.View", "v", "", "void"), 160);
            }

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "10817720485763cf1143dbed7dff1a17", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "10817720485763cf1143dbed7dff1a17", new Class[]{View.class}, Void.TYPE);
                } else {
                    JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
                    ClickAspect.getInstance().trackClick(point, view);
                    DishCategoryManageActivity.this.addCategory();
                }
            }

            static {
                if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c67ccb3eae01c9b86683d17be74e37a9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c67ccb3eae01c9b86683d17be74e37a9", new Class[0], Void.TYPE);
                } else {
                    ajc$preClinit();
                }
            }
        });
        // The adjust bar switches the screen into sort mode.
        this.llAdjustSort.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            private static JoinPoint.StaticPart ajc$tjp_0 = null;

            private static void ajc$preClinit() {
                Factory factory = new Factory("DishCategoryManageActivity.java", MethodHandles.lookup().lookupClass());
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.business.digitaldish.DishCategoryManageActivity$5", "android.view.View", "v", "", "void"), 166);
            }

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ef2a656efb4cdc9f6f4b0c6dc6ada675", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ef2a656efb4cdc9f6f4b0c6dc6ada675", new Class[]{View.class}, Void.TYPE);
                } else {
                    JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
                    ClickAspect.getInstance().trackClick(point, view);
                    DishCategoryManageActivity.this.adjustSort();
                }
            }

            static {
                if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "604a388b10707f5124ce04ec57672af4", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "604a388b10707f5124ce04ec57672af4", new Class[0], Void.TYPE);
                } else {
                    ajc$preClinit();
                }
            }
        });
        // Retry and reload on the empty layout both just fetch the category list again.
        getEmptyLayout().setOnRetryClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            private static JoinPoint.StaticPart ajc$tjp_0 = null;

            private static void ajc$preClinit() {
                Factory factory = new Factory("DishCategoryManageActivity.java", MethodHandles.lookup().lookupClass());
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.business.digitaldish.DishCategoryManageActivity$6", "android.view.View", "v", "", "void"), 172);
            }

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "059bc6ced1e94c4db22ede5cce9b5e99", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "059bc6ced1e94c4db22ede5cce9b5e99", new Class[]{View.class}, Void.TYPE);
                } else {
                    JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
                    ClickAspect.getInstance().trackClick(point, view);
                    DishCategoryManageActivity.this.requestCategoryList();
                }
            }

            static {
                if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "542f28a2a3d0023ecd2f4137d156b82a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "542f28a2a3d0023ecd2f4137d156b82a", new Class[0], Void.TYPE);
                } else {
                    ajc$preClinit();
                }
            }
        });
        getEmptyLayout().setOnReloadClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            private static JoinPoint.StaticPart ajc$tjp_0 = null;

            private static void ajc$preClinit() {
                Factory factory = new Factory("DishCategoryManageActivity.java", MethodHandles.lookup().lookupClass());
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.business.digitaldish.DishCategoryManageActivity$7", "android.view.View", "v", "", "void"), 178);
            }

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "00f61bb5b8a73794c3eac2cf182def1f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "00f61bb5b8a73794c3eac2cf182def1f", new Class[]{View.class}, Void.TYPE);
                } else {
                    JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
                    ClickAspect.getInstance().trackClick(point, view);
                    DishCategoryManageActivity.this.requestCategoryList();
                }
            }

            static {
                if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2da5c39a6af5fd0202996be8fb035949", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2da5c39a6af5fd0202996be8fb035949", new Class[0], Void.TYPE);
                } else {
                    ajc$preClinit();
                }
            }
        });
        // The adapter is in place before the first fetch starts, because that fetch's success
        // callback calls notifyDataSetChanged on it.
        this.dishCategoryAdapter = new DishCategoryAdapter();
        // 1 is LinearLayoutManager.VERTICAL, and false keeps the normal top-to-bottom order.
        this.rvList.setLayoutManager(new LinearLayoutManager(this, 1, false));
        this.rvList.setAdapter(this.dishCategoryAdapter);
        requestCategoryList();
        // Only built here; adjustSort attaches it when the user enters sort mode, and stopSort
        // detaches it.
        this.itemTouchHelper = new ItemTouchHelper(this.itemTouchHelperCallback);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "50f7ef145e784b41d417be03607f9d2e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "50f7ef145e784b41d417be03607f9d2e", new Class[0], Void.TYPE);
            return;
        }
        // Logs a page view on every resume, including the return from the background, not just on
        // first entry.
        AnalyticsTracker.trackPageView("merchant", this, "c_o1y67zcd");
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "7a5124903329deaebe42290ce586ae70", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "7a5124903329deaebe42290ce586ae70", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(bundle);
        // Stores poiId under the same key onCreate reads first, so a recreated screen skips the
        // intent and PoiUtil lookups.
        bundle.putLong("key_poi_id", this.poiId);
    }

    private void requestAddCategory(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "99135f3cc932f523f843dce40c114d5e", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "99135f3cc932f523f843dce40c114d5e", new Class[]{String.class}, Void.TYPE);
        } else {
            // Posts a JSON body with poiId and categoryName. The server's verdict comes back in
            // DishCategoryOptionResultModel, and transport or API errors go to failListener's
            // toast.
            new MerchantRequest<>(this).setCall(DigitalDishApi.getService().insertDishCategory(new RequestParams().put("poiId", Long.valueOf(this.poiId)).put("categoryName", str).toJson2())).setSuccessCallback(new MerchantRequest.SuccessCallback<DishCategoryOptionResultModel>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(@NonNull DishCategoryOptionResultModel dishCategoryOptionResultModel) {
                    if (PatchProxy.isSupport(new Object[]{dishCategoryOptionResultModel}, this, changeQuickRedirect, false, "fbc23aae3a04450731ec5dd6bee59a9d", 4611686018427387904L, new Class[]{DishCategoryOptionResultModel.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dishCategoryOptionResultModel}, this, changeQuickRedirect, false, "fbc23aae3a04450731ec5dd6bee59a9d", new Class[]{DishCategoryOptionResultModel.class}, Void.TYPE);
                    } else if (!dishCategoryOptionResultModel.isIsSuccess()) {
                        ToastUtils2.show(DishCategoryManageActivity.this, dishCategoryOptionResultModel.getCategoryFailReason());
                    } else {
                        // On success the whole list is fetched again, so the new category appears
                        // where the server places it.
                        DishCategoryManageActivity.this.requestCategoryList();
                    }
                }
            }).setErrorCallback(this.failListener).start();
        }
    }

    /**
     * Fetches this store's categories and switches the empty layout to show type 2 before the
     * request. Its own error callback sets different show types for an API error and for a
     * transport failure, so the retry and reload handlers in onCreate can call it again.
     */
    private void requestCategoryList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fc80e7002461c6dfca0ff0d80b4cfb43", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fc80e7002461c6dfca0ff0d80b4cfb43", new Class[0], Void.TYPE);
            return;
        }
        getEmptyLayout().setShowType(2);
        // The account id is parsed with str2Long; it is sent as -1 when there is no account or the
        // id is not numeric.
        new MerchantRequest<>(this).setCall(DigitalDishApi.getService().getDishCategory(this.poiId, EnvironmentManager.getAccount() != null ? str2Long(EnvironmentManager.getAccount().getId()) : -1L)).setSuccessCallback(new MerchantRequest.SuccessCallback<List<DigitalCategoryModel>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@NonNull List<DigitalCategoryModel> list) {
                if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "6c16175e40d870e10e2f6cec013f9397", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "6c16175e40d870e10e2f6cec013f9397", new Class[]{List.class}, Void.TYPE);
                } else if (CollectionUtils2.isEmpty(list)) {
                    DishCategoryManageActivity.this.getEmptyLayout().setShowType(5);
                } else {
                    DishCategoryManageActivity.this.getEmptyLayout().setShowType(4);
                    // Contents are replaced in place with clear and addAll, keeping the instance
                    // that the adapter and drag callback hold.
                    DishCategoryManageActivity.this.dishCategoryList.clear();
                    DishCategoryManageActivity.this.dishCategoryList.addAll(list);
                    DishCategoryManageActivity.this.dishCategoryAdapter.notifyDataSetChanged();
                }
            }
        }).setErrorCallback(new MerchantRequest.ErrorCallback<ApiResponse.Error>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(@Nullable ApiResponse.Error error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "31c76260b90677620c9f29226d999ce3", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "31c76260b90677620c9f29226d999ce3", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                } else {
                    // An API error sets show type 7, while a transport failure below sets show
                    // type 1; neither changes the list.
                    DishCategoryManageActivity.this.getEmptyLayout().setShowType(7);
                }
            }

            @Override
            public void onFailure(Throwable th) {
                if (PatchProxy.isSupport(new Object[]{th}, this, changeQuickRedirect, false, "2394dcb6d4924da9aed6b5b9c7d5554b", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{th}, this, changeQuickRedirect, false, "2394dcb6d4924da9aed6b5b9c7d5554b", new Class[]{Throwable.class}, Void.TYPE);
                } else {
                    DishCategoryManageActivity.this.getEmptyLayout().setShowType(1);
                }
            }
        }).start();
    }

    /**
     * Posts the current row order as a list of category ids. For example, after a drag leaves
     * categories with ids 10,30,40,20,50 in that order, the body carries categoryIds
     * [10,30,40,20,50] together with poiId.
     */
    private void saveSort() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b5a638ec9b16fd56f88162a9e44ec0c4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b5a638ec9b16fd56f88162a9e44ec0c4", new Class[0], Void.TYPE);
            return;
        }
        trackEvent("b_7zkjja1h");
        // The ids are collected in list order, because that order is the only information the sort
        // request carries.
        List arrayList = new ArrayList<>();
        for (DigitalCategoryModel digitalCategoryModel : this.dishCategoryList) {
            arrayList.add(Long.valueOf(digitalCategoryModel.getCategoryId()));
        }
        new MerchantRequest<>(this).setCall(DigitalDishApi.getService().sortDishCategory(new RequestParams().put("poiId", Long.valueOf(this.poiId)).put("categoryIds", arrayList).toJson2())).setSuccessCallback(new MerchantRequest.SuccessCallback<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@NonNull Object obj) {
                if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "f6506d23656f9c1681859296c89a4a0c", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "f6506d23656f9c1681859296c89a4a0c", new Class[]{Object.class}, Void.TYPE);
                } else {
                    // Sort mode ends only after the server accepts the order, and the list is then
                    // fetched again. On an error, failListener shows a toast and sort mode stays
                    // on, so the user can press save again.
                    DishCategoryManageActivity.this.stopSort();
                    DishCategoryManageActivity.this.requestCategoryList();
                }
            }
        }).setErrorCallback(this.failListener).start();
    }

    /**
     * Leaves sort mode by restoring the normal bar, hiding the tip and save button, and detaching
     * drag. It does not rebind rows itself; both callers follow it with requestCategoryList, whose
     * non-empty result rebinds them.
     */
    private void stopSort() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6944d2e4ba76aac7e9d9b43aadc23829", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6944d2e4ba76aac7e9d9b43aadc23829", new Class[0], Void.TYPE);
            return;
        }
        this.canDragSort = false;
        getTitleRightView().setVisibility(View.GONE);
        this.llAddCategory.setVisibility(View.VISIBLE);
        this.llAdjustSort.setVisibility(View.VISIBLE);
        this.dividerHorizontal.setVisibility(View.VISIBLE);
        this.dividerVertical.setVisibility(View.VISIBLE);
        this.tvTip.setVisibility(View.GONE);
        // Attaching to null removes the helper from rvList, so rows can no longer be dragged.
        this.itemTouchHelper.attachToRecyclerView(null);
    }

    /**
     * One category row. Its edit and delete icons act on whichever category bind last gave it, and
     * the drag callback switches its look through setDragMode.
     */
    private class DishCategoryViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Set by bind; it is null until the first bind, which is why the dialog and request
         * methods below check it first.
         */
        public DigitalCategoryModel category;
        public View divider;
        /**
         * Kept so the confirm listener and the show listener can read the text field of the dialog
         * this holder opened.
         */
        public EditDialog editDialog;
        public ImageView ivDelete;
        public ImageView ivEdit;
        public ImageView ivSort;
        public TextView tvCount;
        public TextView tvName;

        public DishCategoryViewHolder(ViewGroup viewGroup) {
            // Inflated against the parent for correct layout params but not attached, because
            // RecyclerView adds the item view itself.
            super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_dish_category, viewGroup, false));
            // super must run before anything else in a constructor, so the guard comes after it;
            // if a replacement runs, none of the views below are looked up.
            if (PatchProxy.isSupport(new Object[]{DishCategoryManageActivity.this, viewGroup}, this, changeQuickRedirect, false, "72d0d8a6e6f086ae677872da31adba28", 4611686018427387904L, new Class[]{DishCategoryManageActivity.class, ViewGroup.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{DishCategoryManageActivity.this, viewGroup}, this, changeQuickRedirect, false, "72d0d8a6e6f086ae677872da31adba28", new Class[]{DishCategoryManageActivity.class, ViewGroup.class}, Void.TYPE);
                return;
            }
            this.editDialog = null;
            this.tvName = (TextView) this.itemView.findViewById(R.id.dish_tv_category_name);
            this.tvCount = (TextView) this.itemView.findViewById(R.id.dish_tv_category_count);
            this.ivSort = (ImageView) this.itemView.findViewById(R.id.dish_iv_category_sort);
            this.ivEdit = (ImageView) this.itemView.findViewById(R.id.dish_iv_category_edit);
            this.ivDelete = (ImageView) this.itemView.findViewById(R.id.dish_iv_category_delete);
            this.divider = this.itemView.findViewById(R.id.dish_item_divider);
            // The edit icon opens the rename dialog for this row's category.
            this.ivEdit.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                private static JoinPoint.StaticPart ajc$tjp_0 = null;

                private static void ajc$preClinit() {
                    Factory factory = new Factory("DishCategoryManageActivity.java", MethodHandles.lookup().lookupClass());
                    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.business.digitaldish.DishCategoryManageActivity$DishCategoryViewHolder$1", "android.view.View", "v", "", "void"), 399);
                }

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "418bc5c799e7d01088f7df82f620ac4e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "418bc5c799e7d01088f7df82f620ac4e", new Class[]{View.class}, Void.TYPE);
                    } else {
                        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
                        ClickAspect.getInstance().trackClick(point, view);
                        DishCategoryViewHolder.this.showEditDialog();
                    }
                }

                static {
                    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "bf15ea05b72afc15a3eacf382153ae0e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "bf15ea05b72afc15a3eacf382153ae0e", new Class[0], Void.TYPE);
                    } else {
                        ajc$preClinit();
                    }
                }
            });
            // The delete icon opens the delete prompt for this row's category.
            this.ivDelete.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                private static JoinPoint.StaticPart ajc$tjp_0 = null;

                private static void ajc$preClinit() {
                    Factory factory = new Factory("DishCategoryManageActivity.java", MethodHandles.lookup().lookupClass());
                    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.business.digitaldish.DishCategoryManageActivity$DishCategoryViewHolder$2", "android.view.View", "v", "", "void"), 405);
                }

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "e3b8d6abe834f17ddd72a1363f8d8642", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "e3b8d6abe834f17ddd72a1363f8d8642", new Class[]{View.class}, Void.TYPE);
                    } else {
                        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
                        ClickAspect.getInstance().trackClick(point, view);
                        DishCategoryViewHolder.this.showDeleteDialog();
                    }
                }

                static {
                    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9c07e3a62669bf453c6f7cf9794f3f36", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9c07e3a62669bf453c6f7cf9794f3f36", new Class[0], Void.TYPE);
                    } else {
                        ajc$preClinit();
                    }
                }
            });
        }

        /**
         * Shows the name and dish count, and chooses the icons from canDragSort: in sort mode only
         * the drag handle shows, otherwise only edit and delete.
         */
        public void bind(DigitalCategoryModel digitalCategoryModel) {
            if (PatchProxy.isSupport(new Object[]{digitalCategoryModel}, this, changeQuickRedirect, false, "33f7cb0a7f51c62a19cccc06616b8227", 4611686018427387904L, new Class[]{DigitalCategoryModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{digitalCategoryModel}, this, changeQuickRedirect, false, "33f7cb0a7f51c62a19cccc06616b8227", new Class[]{DigitalCategoryModel.class}, Void.TYPE);
                return;
            }
            // The category is remembered so that later clicks on this row act on the item it
            // currently shows, even after the holder is recycled for another position.
            this.category = digitalCategoryModel;
            this.tvName.setText(digitalCategoryModel.getCategoryName());
            // The count is formatted with the device locale, so a total of 3 reads "3个菜品".
            this.tvCount.setText(String.format(Locale.getDefault(), "%d个菜品", Integer.valueOf(digitalCategoryModel.getTotalCount())));
            if (DishCategoryManageActivity.this.canDragSort) {
                this.ivEdit.setVisibility(View.GONE);
                this.ivDelete.setVisibility(View.GONE);
                this.ivSort.setVisibility(View.VISIBLE);
                return;
            }
            this.ivEdit.setVisibility(View.VISIBLE);
            this.ivDelete.setVisibility(View.VISIBLE);
            this.ivSort.setVisibility(View.GONE);
        }

        /**
         * true gives a picked-up row its drag look: divider hidden, height 100dp and the drag
         * background. false restores 70dp, the divider and a white background.
         */
        public void setDragMode(boolean z) {
            if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f2c3ae97af665b02f8abbf5cabe8cde9", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f2c3ae97af665b02f8abbf5cabe8cde9", new Class[]{Boolean.TYPE}, Void.TYPE);
            } else if (z) {
                this.divider.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = this.itemView.getLayoutParams();
                // dp2px turns 100dp into pixels for the current screen density; setLayoutParams is
                // needed to apply the new height.
                layoutParams.height = DensityUtils.dp2px(DishCategoryManageActivity.this, 100.0f);
                this.itemView.setLayoutParams(layoutParams);
                this.itemView.setBackgroundResource(R.drawable.bg_item_dish_category);
            } else {
                ViewGroup.LayoutParams layoutParams2 = this.itemView.getLayoutParams();
                layoutParams2.height = DensityUtils.dp2px(DishCategoryManageActivity.this, 70.0f);
                this.itemView.setLayoutParams(layoutParams2);
                this.divider.setVisibility(View.VISIBLE);
                // Setting a background drawable can copy that drawable's padding onto the view, so
                // padding is reset to zero when the plain background comes back.
                this.itemView.setPadding(0, 0, 0, 0);
                this.itemView.setBackgroundResource(com.sankuai.merchant.R.color.white);
            }
        }

        /**
         * Opens a rename dialog pre-filled with the current name and capped at 8 characters;
         * confirm sends the edited text to requestUpdateName.
         */
        private void showEditDialog() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3fd36032ca8a931f3a7d71e7e50a1b62", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3fd36032ca8a931f3a7d71e7e50a1b62", new Class[0], Void.TYPE);
                return;
            }
            DishCategoryManageActivity.this.trackEvent("b_lreija5e");
            // A holder that has never been bound has no category, so the dialog is not opened,
            // though the click is still logged.
            if (this.category != null) {
                this.editDialog = (EditDialog) new EditDialog.Builder().setTitle("修改分类").addButton("确定", 1, new BaseDialog.OnButtonClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(BaseDialog baseDialog) {
                        if (PatchProxy.isSupport(new Object[]{baseDialog}, this, changeQuickRedirect, false, "0770c241a30f4f3a275df2547f3e7a31", 4611686018427387904L, new Class[]{BaseDialog.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{baseDialog}, this, changeQuickRedirect, false, "0770c241a30f4f3a275df2547f3e7a31", new Class[]{BaseDialog.class}, Void.TYPE);
                            return;
                        }
                        DishCategoryManageActivity.this.trackEvent("b_7shz2fwo");
                        // The text is read from the stored editDialog rather than from the dialog
                        // passed to the listener; the field refers to the dialog built just above.
                        DishCategoryViewHolder.this.requestUpdateName(DishCategoryViewHolder.this.editDialog.getEditText().getText().toString());
                    }
                }).addButton("取消", 0, new BaseDialog.OnButtonClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(BaseDialog baseDialog) {
                        if (PatchProxy.isSupport(new Object[]{baseDialog}, this, changeQuickRedirect, false, "a8c4eea7a13adad7817d0da952fdca85", 4611686018427387904L, new Class[]{BaseDialog.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{baseDialog}, this, changeQuickRedirect, false, "a8c4eea7a13adad7817d0da952fdca85", new Class[]{BaseDialog.class}, Void.TYPE);
                        } else {
                            DishCategoryManageActivity.this.trackEvent("b_49i7kqax");
                        }
                    }
                }).setMaxLength(8).setText(this.category.getCategoryName()).setCancelable(true).build();
                this.editDialog.setOnShowListener(new BaseDialog.OnShowListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onShow() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7a0646a5a912734f79a5f6f73d685867", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7a0646a5a912734f79a5f6f73d685867", new Class[0], Void.TYPE);
                        } else {
                            // Place the cursor after the existing category name
                            DishCategoryViewHolder.this.editDialog.getEditText().setSelection(DishCategoryViewHolder.this.editDialog.getEditText().getText().length());
                        }
                    }
                });
                // Shown under the tag "edit_dialog"; each click builds a new dialog and replaces
                // the stored reference.
                this.editDialog.show(DishCategoryManageActivity.this.getSupportFragmentManager(), "edit_dialog");
            }
        }

        /**
         * Posts poiId, categoryId and the new name. The reply is handled like an add: a rejection
         * shows the server's reason, and a success fetches the list again.
         */
        private void requestUpdateName(String str) {
            if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "2275188f3ae79a722dd6fa6defc21edf", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "2275188f3ae79a722dd6fa6defc21edf", new Class[]{String.class}, Void.TYPE);
            } else if (this.category != null) {
                new MerchantRequest<>(DishCategoryManageActivity.this).setCall(DigitalDishApi.getService().updateDishCategory(new RequestParams().put("poiId", Long.valueOf(DishCategoryManageActivity.this.poiId)).put("categoryId", Long.valueOf(this.category.getCategoryId())).put("categoryName", str).toJson2())).setSuccessCallback(new MerchantRequest.SuccessCallback<DishCategoryOptionResultModel>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(@NonNull DishCategoryOptionResultModel dishCategoryOptionResultModel) {
                        if (PatchProxy.isSupport(new Object[]{dishCategoryOptionResultModel}, this, changeQuickRedirect, false, "5353fbe01630b15f0f2372018c3e9ae7", 4611686018427387904L, new Class[]{DishCategoryOptionResultModel.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{dishCategoryOptionResultModel}, this, changeQuickRedirect, false, "5353fbe01630b15f0f2372018c3e9ae7", new Class[]{DishCategoryOptionResultModel.class}, Void.TYPE);
                        } else if (!dishCategoryOptionResultModel.isIsSuccess()) {
                            ToastUtils2.show(DishCategoryManageActivity.this, dishCategoryOptionResultModel.getCategoryFailReason());
                        } else {
                            DishCategoryManageActivity.this.requestCategoryList();
                        }
                    }
                }).setErrorCallback(DishCategoryManageActivity.this.failListener).start();
            }
        }

        /**
         * Deletion is offered only for empty categories. With a count of 3, a notice with a single
         * button that has no listener is shown and nothing is deleted; with a count of 0, a
         * confirm dialog appears whose delete button calls requestDelete.
         */
        private void showDeleteDialog() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "65201758f58ee24e95007835563ed7b6", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "65201758f58ee24e95007835563ed7b6", new Class[0], Void.TYPE);
                return;
            }
            DishCategoryManageActivity.this.trackEvent("b_otstviai");
            if (this.category != null) {
                if (this.category.getTotalCount() > 0) {
                    new BaseDialog.Builder<>().setMessage("请先移动分类内的商品").addButton("确定", 1, null).setCancelable(true).build().show(DishCategoryManageActivity.this.getSupportFragmentManager(), "delete_dialog");
                } else {
                    new BaseDialog.Builder<>().setMessage("您确定删除该分类吗？").addButton("删除", 1, new BaseDialog.OnButtonClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(BaseDialog baseDialog) {
                            if (PatchProxy.isSupport(new Object[]{baseDialog}, this, changeQuickRedirect, false, "8e1173184aa0da5189f93d809ba0ba70", 4611686018427387904L, new Class[]{BaseDialog.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{baseDialog}, this, changeQuickRedirect, false, "8e1173184aa0da5189f93d809ba0ba70", new Class[]{BaseDialog.class}, Void.TYPE);
                                return;
                            }
                            DishCategoryManageActivity.this.trackEvent("b_xu10th7i");
                            DishCategoryViewHolder.this.requestDelete();
                        }
                    }).addButton("取消", 0, new BaseDialog.OnButtonClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(BaseDialog baseDialog) {
                            if (PatchProxy.isSupport(new Object[]{baseDialog}, this, changeQuickRedirect, false, "3343cbbbc2238709de1a52367d954666", 4611686018427387904L, new Class[]{BaseDialog.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{baseDialog}, this, changeQuickRedirect, false, "3343cbbbc2238709de1a52367d954666", new Class[]{BaseDialog.class}, Void.TYPE);
                            } else {
                                DishCategoryManageActivity.this.trackEvent("b_wuz4vpnm");
                            }
                        }
                    }).setCancelable(true).build().show(DishCategoryManageActivity.this.getSupportFragmentManager(), "delete_dialog");
                }
            }
        }

        /**
         * Posts poiId and categoryId. Any success reply fetches the list again without inspecting
         * the body, unlike add and rename, and errors go to failListener.
         */
        private void requestDelete() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d256994d87d2310a887d679fe46eeb45", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d256994d87d2310a887d679fe46eeb45", new Class[0], Void.TYPE);
            } else if (this.category != null) {
                new MerchantRequest<>(DishCategoryManageActivity.this).setCall(DigitalDishApi.getService().deleteDishCategory(new RequestParams().put("poiId", Long.valueOf(DishCategoryManageActivity.this.poiId)).put("categoryId", Long.valueOf(this.category.getCategoryId())).toJson2())).setSuccessCallback(new MerchantRequest.SuccessCallback<Object>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(@NonNull Object obj) {
                        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "d9a5b9461a539b270c09fe9ffa1e465f", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "d9a5b9461a539b270c09fe9ffa1e465f", new Class[]{Object.class}, Void.TYPE);
                        } else {
                            DishCategoryManageActivity.this.requestCategoryList();
                        }
                    }
                }).setErrorCallback(DishCategoryManageActivity.this.failListener).start();
            }
        }
    }

    /**
     * Keeps no data of its own: the item count and each binding read the activity's
     * dishCategoryList, so every change to that list must be followed by a notify call.
     */
    private class DishCategoryAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DishCategoryAdapter() {
            if (PatchProxy.isSupport(new Object[]{DishCategoryManageActivity.this}, this, changeQuickRedirect, false, "ca7b95decea149b27b67d9a1ae638514", 4611686018427387904L, new Class[]{DishCategoryManageActivity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{DishCategoryManageActivity.this}, this, changeQuickRedirect, false, "ca7b95decea149b27b67d9a1ae638514", new Class[]{DishCategoryManageActivity.class}, Void.TYPE);
            }
        }

        /**
         * The view type is ignored because every row uses the same holder.
         */
        public DishCategoryViewHolder createHolder(ViewGroup viewGroup, int i) {
            return PatchProxy.isSupport(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, "c80d23f7901e385a5354f627c16787ea", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, DishCategoryViewHolder.class) ? (DishCategoryViewHolder) PatchProxy.accessDispatch(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, "c80d23f7901e385a5354f627c16787ea", new Class[]{ViewGroup.class, Integer.TYPE}, DishCategoryViewHolder.class) : new DishCategoryViewHolder(viewGroup);
        }

        public void bindHolder(DishCategoryViewHolder dishCategoryViewHolder, int i) {
            if (PatchProxy.isSupport(new Object[]{dishCategoryViewHolder, new Integer(i)}, this, changeQuickRedirect, false, "b9b3bc311ca073b569545b3ea5c0e653", 4611686018427387904L, new Class[]{DishCategoryViewHolder.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{dishCategoryViewHolder, new Integer(i)}, this, changeQuickRedirect, false, "b9b3bc311ca073b569545b3ea5c0e653", new Class[]{DishCategoryViewHolder.class, Integer.TYPE}, Void.TYPE);
            } else {
                // The position indexes dishCategoryList directly; because getItemCount reports the
                // size of that same list, positions stay in range as long as changes are notified.
                dishCategoryViewHolder.bind((DigitalCategoryModel) DishCategoryManageActivity.this.dishCategoryList.get(i));
            }
        }

        @Override
        public int getItemCount() {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "702ca11b6a9efd2d9ad4296f119c9b2a", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "702ca11b6a9efd2d9ad4296f119c9b2a", new Class[0], Integer.TYPE)).intValue() : DishCategoryManageActivity.this.dishCategoryList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder sVar, int i) {
            // The cast holds because onCreateViewHolder only ever creates DishCategoryViewHolder
            // instances.
            bindHolder((DishCategoryViewHolder) sVar, i);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createHolder(viewGroup, i);
        }
    }

    // Collects request fields and serializes them to a JSON body.
    static class RequestParams {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The JSON body fields by name. A HashMap keeps no insertion order, so the order of keys
         * in the output is not fixed.
         */
        public HashMap<String, Object> params;

        public RequestParams() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1702b5bf157cdca9a288ccd02c12c237", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1702b5bf157cdca9a288ccd02c12c237", new Class[0], Void.TYPE);
            } else {
                this.params = new HashMap<>();
            }
        }

        /**
         * Returns this so calls can be chained; putting the same key twice keeps the last value.
         */
        public RequestParams put(String str, Object obj) {
            if (PatchProxy.isSupport(new Object[]{str, obj}, this, changeQuickRedirect, false, "4d2f1b427c93b6e8956cd4a121949812", 4611686018427387904L, new Class[]{String.class, Object.class}, RequestParams.class)) {
                return (RequestParams) PatchProxy.accessDispatch(new Object[]{str, obj}, this, changeQuickRedirect, false, "4d2f1b427c93b6e8956cd4a121949812", new Class[]{String.class, Object.class}, RequestParams.class);
            }
            this.params.put(str, obj);
            return this;
        }

        public String toJson2() {
            // Serialized with the shared Gson instance: Long values become JSON numbers, and the
            // categoryIds list becomes a JSON array.
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "95510838bebd40ed672ab096ed46854f", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "95510838bebd40ed672ab096ed46854f", new Class[0], String.class) : GsonProvider.getGson().toJson(this.params);
        }
    }
}
