/*
 * Runs a screen that lists one store's dish categories and lets the user add, rename, delete and
 * reorder them through DigitalDishApi requests. The activity owns dishCategoryList; the adapter
 * draws its rows from it, the drag callback reorders it in place, and requestCategoryList replaces
 * its contents after each change the server accepts. The canDragSort flag switches between two
 * modes. In normal mode each row shows edit and delete icons. In sort mode rows show a drag
 * handle, the ItemTouchHelper is attached and a save button appears in the title bar. Most methods
 * first offer their call to PatchProxy, which can run a registered replacement in place of the
 * body shown.
 */
package com.sankuai.merchant.digitaldish.digitaldish;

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
import com.sankuai.merchant.aspectj.ClickAspectHandler;
import com.sankuai.merchant.digitaldish.R;
import com.sankuai.merchant.digitaldish.digitaldish.api.DigitalDishApi;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalCategoryModel;
import com.sankuai.merchant.digitaldish.digitaldish.model.DishCategoryOptionResultModel;
import com.sankuai.merchant.enviroment.EnvironmentConfig;
import com.sankuai.merchant.platform.base.util.PoiUtil;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsReporter;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.baseui.basedialog.EditDialog;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.listener.ErrorListener;
import com.sankuai.merchant.platform.net.listener.ResponseListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.common.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.DisplayUtils;
import com.sankuai.merchant.platform.utils.ToastUtils2;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * The store id comes from saved state, the launching intent or PoiUtil, in that order, and is sent
 * with every request. The screen's visible state is rebuilt from the server after each change
 * rather than patched locally.
 */
public class DishCategoryManageActivity extends BaseActivity {
    /**
     * Static hook handed to each PatchProxy check in this class. Each anonymous and inner class
     * declares its own field of the same name for its own checks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Serves both as the intent extra read on a fresh start and as the key under which
     * onSaveInstanceState stores the id.
     */
    public static final String KEY_POIID = "key_poi_id";
    /**
     * Holds -1 when no saved state exists, the intent carries no id and PoiUtil gives nothing
     * parsable. It is sent unchanged with list, add, rename, delete and sort requests.
     */
    private long poiId;

    /**
     * These four views are shown in normal mode. adjustSort hides them and stopSort shows them
     * again.
     */
    private LinearLayout llAddCategory;
    private LinearLayout llAdjustSort;
    private View dividerVertical;
    private View dividerHorizontal;

    private RecyclerView rvList;
    /**
     * Public so the drag callback, built in the constructor, can report moves to it. It is
     * assigned in onCreate, before any drag can start.
     */
    public DishCategoryAdapter dishCategoryAdapter;
    /**
     * Created once in the constructor and never reassigned. Reloads use clear and addAll, so the
     * adapter and the drag callback keep reading the same list object.
     */
    private List<DigitalCategoryModel> dishCategoryList;

    /**
     * Shown only while sort mode is on.
     */
    private TextView tvTip;
    /**
     * Read by DishCategoryViewHolder.bind to choose which icons a row shows. adjustSort sets it;
     * stopSort and onBackPressed clear it.
     */
    private boolean canDragSort;
    /**
     * Built in onCreate from itemTouchHelperCallback but left detached. Only adjustSort attaches
     * it to rvList, so rows cannot be dragged outside sort mode.
     */
    private ItemTouchHelper itemTouchHelper;

    /**
     * Shared by the rename, delete, sort and add requests. The list load uses its own error
     * listener so it can change the empty layout instead of showing a toast.
     */
    public ErrorListener<ApiResponse.Error> failListener;
    /**
     * Kept as a field so onCreate can wrap it in the ItemTouchHelper. Its callbacks mutate
     * dishCategoryList and restyle the dragged row.
     */
    public ItemTouchHelper.Callback itemTouchHelperCallback;

    /**
     * Builds the list and both listeners at construction, so they already exist when onCreate
     * creates the adapter and the touch helper.
     */
    public DishCategoryManageActivity() {
        // When PatchProxy reports a registered replacement, accessDispatch runs it and the return
        // skips the field setup below. The same check-dispatch-return shape opens most methods in
        // this file.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db64d00dd2fea4207b8e1ffb1f32909d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db64d00dd2fea4207b8e1ffb1f32909d", new Class[0], Void.TYPE);
            return;
        }
        dishCategoryList = new ArrayList<>();
        // Shows the server's error message when one is delivered, otherwise a generic
        // network-error toast. Transport failures in onFailure always get the generic toast.
        failListener = new ErrorListener<ApiResponse.Error>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(@Nullable ApiResponse.Error error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "3ba975da79c3f3172064b3a3ad62bb12", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "3ba975da79c3f3172064b3a3ad62bb12", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                } else if (error != null) {
                    ToastUtils2.showToast(DishCategoryManageActivity.this, error.getMessage());
                } else {
                    ToastUtils2.showToast(DishCategoryManageActivity.this, "网络错误");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "571189a6e80f80ddd59aa80e1c2115ab", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "571189a6e80f80ddd59aa80e1c2115ab", new Class[]{Throwable.class}, Void.TYPE);
                } else {
                    ToastUtils2.showToast(DishCategoryManageActivity.this, "网络错误");
                }
            }
        };
        // drag directions up and down, no swipe
        itemTouchHelperCallback = new ItemTouchHelper.SimpleCallback(3, 0) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                if (PatchProxy.isSupport(new Object[]{recyclerView, viewHolder, target}, this, changeQuickRedirect, false, "694730fc246a869db76200510ee742e5", 4611686018427387904L, new Class[]{RecyclerView.class, RecyclerView.ViewHolder.class, RecyclerView.ViewHolder.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{recyclerView, viewHolder, target}, this, changeQuickRedirect, false, "694730fc246a869db76200510ee742e5", new Class[]{RecyclerView.class, RecyclerView.ViewHolder.class, RecyclerView.ViewHolder.class}, Boolean.TYPE)).booleanValue();
                }
                // getAdapterPosition can return NO_POSITION, which is -1. The guards in the loops
                // below skip any negative index.
                int adapterPosition = viewHolder.getAdapterPosition();
                int adapterPosition2 = target.getAdapterPosition();
                // Moving down uses adjacent swaps, so every row in between shifts up by one.
                // Example: [A,B,C,D] dragged from 0 to 2 gives [B,A,C,D], then [B,C,A,D]. A lands
                // at 2 while B and C keep their relative order.
                if (adapterPosition < adapterPosition2) {
                    for (int i = adapterPosition; i < adapterPosition2; i++) {
                        if (i >= 0 && i + 1 <= DishCategoryManageActivity.this.dishCategoryList.size()) {
                            Collections.swap(DishCategoryManageActivity.this.dishCategoryList, i, i + 1);
                        }
                    }
                } else {
                    // Moving up swaps toward the front, so rows in between shift down by one.
                    // Example: [A,B,C,D] dragged from 3 to 1 gives [A,B,D,C], then [A,D,B,C].
                    for (int i2 = adapterPosition; i2 > adapterPosition2; i2--) {
                        if (i2 > 0 && i2 <= DishCategoryManageActivity.this.dishCategoryList.size()) {
                            Collections.swap(DishCategoryManageActivity.this.dishCategoryList, i2, i2 - 1);
                        }
                    }
                }
                // A single move notification matches the reorder just done on the list and lets
                // the RecyclerView animate it. Returning true accepts the move so the helper keeps
                // tracking the drag from the new position.
                DishCategoryManageActivity.this.dishCategoryAdapter.notifyItemMoved(adapterPosition, adapterPosition2);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int i) {
                if (PatchProxy.isSupport(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, false, "ceefe26c5bbbfadc208ffae33f3546fa", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, false, "ceefe26c5bbbfadc208ffae33f3546fa", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                super.onSelectedChanged(viewHolder, i);
                // Only a non-idle state starts the drag styling and the analytics event. The idle
                // call falls through, and clearView restores the row instead.
                if (i != 0 && (viewHolder instanceof DishCategoryViewHolder)) {
                    DishCategoryManageActivity.this.trackEvent("b_nau6dew3");
                    ((DishCategoryViewHolder) viewHolder).setDragState(true);
                }
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                if (PatchProxy.isSupport(new Object[]{recyclerView, viewHolder}, this, changeQuickRedirect, false, "0e139cd85cfdeb869ac8828dbfbe3e70", 4611686018427387904L, new Class[]{RecyclerView.class, RecyclerView.ViewHolder.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{recyclerView, viewHolder}, this, changeQuickRedirect, false, "0e139cd85cfdeb869ac8828dbfbe3e70", new Class[]{RecyclerView.class, RecyclerView.ViewHolder.class}, Void.TYPE);
                    return;
                }
                super.clearView(recyclerView, viewHolder);
                if (viewHolder instanceof DishCategoryViewHolder) {
                    ((DishCategoryViewHolder) viewHolder).setDragState(false);
                }
            }
        };
    }

    /**
     * Wraps one category row. It keeps the bound model so its edit and delete actions know which
     * category to send to the server, and each accepted change reloads the whole list.
     */
    private class DishCategoryViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Stays null until bind runs. showEditDialog, showDeleteDialog, updateCategory and
         * deleteCategory all check it before acting.
         */
        public DigitalCategoryModel category;
        /**
         * Held on the holder so the confirm button and the show listener can both reach the
         * dialog's text field after build. Each tap on edit replaces it with a new dialog.
         */
        public EditDialog editDialog;
        public ImageView editIcon;
        public ImageView deleteIcon;
        public TextView nameView;
        public ImageView sortIcon;
        public TextView countView;
        public View dividerView;

        public DishCategoryViewHolder(ViewGroup viewGroup) {
            // Inflates with attachToRoot false because the RecyclerView attaches the row view
            // itself.
            super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_dish_category, viewGroup, false));
            if (PatchProxy.isSupport(new Object[]{DishCategoryManageActivity.this, viewGroup}, this, changeQuickRedirect, false, "4ff0e48ab24a6fc13132df92133274ca", 4611686018427387904L, new Class[]{DishCategoryManageActivity.class, ViewGroup.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{DishCategoryManageActivity.this, viewGroup}, this, changeQuickRedirect, false, "4ff0e48ab24a6fc13132df92133274ca", new Class[]{DishCategoryManageActivity.class, ViewGroup.class}, Void.TYPE);
            } else {
                this.editDialog = null;
                this.nameView = (TextView) this.itemView.findViewById(R.id.dish_tv_category_name);
                this.countView = (TextView) this.itemView.findViewById(R.id.dish_tv_category_count);
                this.sortIcon = (ImageView) this.itemView.findViewById(R.id.dish_iv_category_sort);
                this.editIcon = (ImageView) this.itemView.findViewById(R.id.dish_iv_category_edit);
                this.deleteIcon = (ImageView) this.itemView.findViewById(R.id.dish_iv_category_delete);
                this.dividerView = this.itemView.findViewById(R.id.dish_item_divider);
                // Each tap first passes a JoinPoint to ClickAspectHandler, then opens the rename
                // dialog for this row's category.
                this.editIcon.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    private static JoinPoint.StaticPart joinPointStatic = null;

                    static {
                        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "daa2add043fd937429e2c66a090237bd", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "daa2add043fd937429e2c66a090237bd", new Class[0], Void.TYPE);
                        } else {
                            initJoinPoints();
                        }
                    }

                    private static void initJoinPoints() {
                        // Describes this onClick method for AspectJ. Every click reuses the static
                        // part and adds only the target and the clicked view.
                        Factory factory = new Factory("DishCategoryManageActivity.java", MethodHandles.lookup().lookupClass());
                        joinPointStatic = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.digitaldish.digitaldish.DishCategoryManageActivity$DishCategoryViewHolder$1", "android.view.View", "v", "", "void"), 403);
                    }

                    @Override
                    public void onClick(View view) {
                        // The whole body sits in a try so any throwable from the patch path, the
                        // aspect handler or the dialog code is rethrown as-is through sneakyThrow.
                        try {
                            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ecd9fbbe2a9c1942099917752c008076", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ecd9fbbe2a9c1942099917752c008076", new Class[]{View.class}, Void.TYPE);
                            } else {
                                JoinPoint joinPoint = Factory.makeJP(joinPointStatic, this, this, view);
                                ClickAspectHandler.getInstance().handleClick(joinPoint, view);
                                DishCategoryViewHolder.this.showEditDialog();
                            }
                        } catch (Throwable thrown) {
                            throw sneakyThrow(thrown);
                        }
                    }

                    // rethrows checked throwables unchanged
                    private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                        throw (T) thrown;
                    }
                });
                // Same click pattern as the edit icon, but a tap opens the delete flow instead of
                // the rename dialog.
                this.deleteIcon.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    private static JoinPoint.StaticPart joinPointStatic = null;

                    static {
                        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e2f99f278141e9e9287d576081123d90", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e2f99f278141e9e9287d576081123d90", new Class[0], Void.TYPE);
                        } else {
                            initJoinPoints();
                        }
                    }

                    private static void initJoinPoints() {
                        Factory factory = new Factory("DishCategoryManageActivity.java", MethodHandles.lookup().lookupClass());
                        joinPointStatic = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.digitaldish.digitaldish.DishCategoryManageActivity$DishCategoryViewHolder$2", "android.view.View", "v", "", "void"), 409);
                    }

                    @Override
                    public void onClick(View view) {
                        try {
                            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "3ef5ec373525f1c14cf84bc7177eafdd", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "3ef5ec373525f1c14cf84bc7177eafdd", new Class[]{View.class}, Void.TYPE);
                            } else {
                                JoinPoint joinPoint = Factory.makeJP(joinPointStatic, this, this, view);
                                ClickAspectHandler.getInstance().handleClick(joinPoint, view);
                                // Whether a confirmation or only a notice appears depends on the
                                // category's dish count, checked inside showDeleteDialog.
                                DishCategoryViewHolder.this.showDeleteDialog();
                            }
                        } catch (Throwable thrown) {
                            throw sneakyThrow(thrown);
                        }
                    }

                    // rethrows checked throwables unchanged
                    private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                        throw (T) thrown;
                    }
                });
            }
        }

        /**
         * Called with true by onSelectedChanged and with false by clearView. The two branches must
         * stay mirror images, or a released row keeps drag styling once the view is recycled.
         */
        public void setDragState(boolean dragging) {
            if (PatchProxy.isSupport(new Object[]{new Byte(dragging ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "8576962afa370d76ee0adbc3298f33b4", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(dragging ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "8576962afa370d76ee0adbc3298f33b4", new Class[]{Boolean.TYPE}, Void.TYPE);
            } else if (dragging) {
                // A dragged row is raised to 100dp, loses its divider and gets the drag
                // background.
                this.dividerView.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = this.itemView.getLayoutParams();
                layoutParams.height = DisplayUtils.dp2px(DishCategoryManageActivity.this, 100.0f);
                this.itemView.setLayoutParams(layoutParams);
                this.itemView.setBackgroundResource(R.drawable.bg_item_dish_category);
            } else {
                // On release the row goes back to 70dp with its divider and a white background.
                // The padding reset clears any padding the drag background applied.
                ViewGroup.LayoutParams layoutParams2 = this.itemView.getLayoutParams();
                layoutParams2.height = DisplayUtils.dp2px(DishCategoryManageActivity.this, 70.0f);
                this.itemView.setLayoutParams(layoutParams2);
                this.dividerView.setVisibility(View.VISIBLE);
                this.itemView.setPadding(0, 0, 0, 0);
                this.itemView.setBackgroundResource(R.color.white);
            }
        }

        /**
         * Also runs for every row when adjustSort calls notifyDataSetChanged, which is how the
         * icons change when sort mode starts.
         */
        public void bind(DigitalCategoryModel digitalCategoryModel) {
            if (PatchProxy.isSupport(new Object[]{digitalCategoryModel}, this, changeQuickRedirect, false, "a10457679e4ae8e430b74731e2f7b340", 4611686018427387904L, new Class[]{DigitalCategoryModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{digitalCategoryModel}, this, changeQuickRedirect, false, "a10457679e4ae8e430b74731e2f7b340", new Class[]{DigitalCategoryModel.class}, Void.TYPE);
                return;
            }
            this.category = digitalCategoryModel;
            this.nameView.setText(digitalCategoryModel.getCategoryName());
            // Formats the dish count with the default locale. For example, a totalCount of 3 gives
            // "3个菜品".
            this.countView.setText(String.format(Locale.getDefault(), "%d个菜品", new Object[]{Integer.valueOf(digitalCategoryModel.getTotalCount())}));
            // In sort mode only the drag handle shows, so edit and delete cannot be reached while
            // reordering.
            if (DishCategoryManageActivity.this.canDragSort) {
                this.editIcon.setVisibility(View.GONE);
                this.deleteIcon.setVisibility(View.GONE);
                this.sortIcon.setVisibility(View.VISIBLE);
                return;
            }
            this.editIcon.setVisibility(View.VISIBLE);
            this.deleteIcon.setVisibility(View.VISIBLE);
            this.sortIcon.setVisibility(View.GONE);
        }

        /**
         * The event is reported before the null check, so a tap counts even when no category is
         * bound. The dialog is prefilled with the current name and capped at 8 characters.
         */
        private void showEditDialog() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c8b7f4784f8c148ce1892c7c3483d6e1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c8b7f4784f8c148ce1892c7c3483d6e1", new Class[0], Void.TYPE);
                return;
            }
            DishCategoryManageActivity.this.trackEvent("b_lreija5e");
            if (this.category != null) {
                this.editDialog = (EditDialog) ((EditDialog.Builder) ((EditDialog.Builder) ((EditDialog.Builder) new EditDialog.Builder().setTitle("修改分类")).addButton("确定", 1, new BaseDialog.OnButtonClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(BaseDialog baseDialog) {
                        if (PatchProxy.isSupport(new Object[]{baseDialog}, this, changeQuickRedirect, false, "44a0d4181ccdd26c869a7928fd0501f4", 4611686018427387904L, new Class[]{BaseDialog.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{baseDialog}, this, changeQuickRedirect, false, "44a0d4181ccdd26c869a7928fd0501f4", new Class[]{BaseDialog.class}, Void.TYPE);
                            return;
                        }
                        DishCategoryManageActivity.this.trackEvent("b_7shz2fwo");
                        // Reads the field at the moment of the tap and passes the text as typed;
                        // nothing here trims it or rejects an empty name.
                        DishCategoryViewHolder.this.updateCategory(DishCategoryViewHolder.this.editDialog.getEditText().getText().toString());
                    }
                })).addButton("取消", 0, new BaseDialog.OnButtonClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(BaseDialog baseDialog) {
                        if (PatchProxy.isSupport(new Object[]{baseDialog}, this, changeQuickRedirect, false, "a9ede23dcb796bd79bbd902246b1af75", 4611686018427387904L, new Class[]{BaseDialog.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{baseDialog}, this, changeQuickRedirect, false, "a9ede23dcb796bd79bbd902246b1af75", new Class[]{BaseDialog.class}, Void.TYPE);
                        } else {
                            DishCategoryManageActivity.this.trackEvent("b_49i7kqax");
                        }
                    }
                })).setMaxLength(8).setText(this.category.getCategoryName()).setCancelable(true).build();
                // Runs after the dialog appears, once the prefilled text is in the field.
                this.editDialog.setOnShowListener(new BaseDialog.OnShowListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onShow() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a12497df63bd2a5829c8c55208d2429", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a12497df63bd2a5829c8c55208d2429", new Class[0], Void.TYPE);
                        } else {
                            // Puts the cursor after the prefilled name. For example, a
                            // four-character name gives selection index 4, so typing appends
                            // instead of inserting at the front.
                            DishCategoryViewHolder.this.editDialog.getEditText().setSelection(DishCategoryViewHolder.this.editDialog.getEditText().getText().length());
                        }
                    }
                });
                // Shown through the activity's support fragment manager under the tag
                // "edit_dialog".
                this.editDialog.show(DishCategoryManageActivity.this.getSupportFragmentManager(), "edit_dialog");
            }
        }

        /**
         * Deletion is offered only for categories with no dishes. A totalCount above zero shows
         * just a notice asking that the dishes be moved first, and no request is made.
         */
        private void showDeleteDialog() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d65300e1db53d2056c2991e6ee177857", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d65300e1db53d2056c2991e6ee177857", new Class[0], Void.TYPE);
                return;
            }
            DishCategoryManageActivity.this.trackEvent("b_otstviai");
            if (this.category != null) {
                if (this.category.getTotalCount() > 0) {
                    // The notice's only button has a null listener, so no request or reload
                    // follows it.
                    new BaseDialog.Builder().setMessage("请先移动分类内的商品").addButton("确定", 1, null).setCancelable(true).build().show(DishCategoryManageActivity.this.getSupportFragmentManager(), "delete_dialog");
                } else {
                    // Reached for a totalCount of zero or below. Only the confirm button leads to
                    // deleteCategory, and both buttons report their own events.
                    new BaseDialog.Builder().setMessage("您确定删除该分类吗？").addButton("删除", 1, new BaseDialog.OnButtonClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(BaseDialog baseDialog) {
                            if (PatchProxy.isSupport(new Object[]{baseDialog}, this, changeQuickRedirect, false, "ed74ebd9166b8976a906219a3b817abd", 4611686018427387904L, new Class[]{BaseDialog.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{baseDialog}, this, changeQuickRedirect, false, "ed74ebd9166b8976a906219a3b817abd", new Class[]{BaseDialog.class}, Void.TYPE);
                                return;
                            }
                            DishCategoryManageActivity.this.trackEvent("b_xu10th7i");
                            DishCategoryViewHolder.this.deleteCategory();
                        }
                    }).addButton("取消", 0, new BaseDialog.OnButtonClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(BaseDialog baseDialog) {
                            if (PatchProxy.isSupport(new Object[]{baseDialog}, this, changeQuickRedirect, false, "e258fc9e8c49486c0df34e0e376e51f9", 4611686018427387904L, new Class[]{BaseDialog.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{baseDialog}, this, changeQuickRedirect, false, "e258fc9e8c49486c0df34e0e376e51f9", new Class[]{BaseDialog.class}, Void.TYPE);
                            } else {
                                DishCategoryManageActivity.this.trackEvent("b_wuz4vpnm");
                            }
                        }
                    }).setCancelable(true).build().show(DishCategoryManageActivity.this.getSupportFragmentManager(), "delete_dialog");
                }
            }
        }

        /**
         * Sends poiId, categoryId and the new name. A response flagged unsuccessful shows the
         * server's reason and leaves the list alone; an accepted one reloads the full list instead
         * of editing the row locally.
         */
        private void updateCategory(String str) {
            if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "4e708a62d2689394eb77a7024de8207c", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "4e708a62d2689394eb77a7024de8207c", new Class[]{String.class}, Void.TYPE);
            } else if (this.category != null) {
                ((MerchantRequest) ((MerchantRequest) new MerchantRequest<>(DishCategoryManageActivity.this).setCall(DigitalDishApi.getService().updateDishCategory(new RequestParams().put("poiId", Long.valueOf(DishCategoryManageActivity.this.poiId)).put("categoryId", Long.valueOf(this.category.getCategoryId())).put("categoryName", str).build())).setSuccessListener(new ResponseListener<DishCategoryOptionResultModel>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(@NonNull DishCategoryOptionResultModel dishCategoryOptionResultModel) {
                        if (PatchProxy.isSupport(new Object[]{dishCategoryOptionResultModel}, this, changeQuickRedirect, false, "611e188d60f698537c830ba54c020f95", 4611686018427387904L, new Class[]{DishCategoryOptionResultModel.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{dishCategoryOptionResultModel}, this, changeQuickRedirect, false, "611e188d60f698537c830ba54c020f95", new Class[]{DishCategoryOptionResultModel.class}, Void.TYPE);
                        } else if (!dishCategoryOptionResultModel.isIsSuccess()) {
                            ToastUtils2.showToast(DishCategoryManageActivity.this, dishCategoryOptionResultModel.getCategoryFailReason());
                        } else {
                            DishCategoryManageActivity.this.requestCategoryList();
                        }
                    }
                })).setErrorListener(DishCategoryManageActivity.this.failListener)).send();
            }
        }

        /**
         * Sends only poiId and categoryId. Any success response reloads the list, and its body is
         * ignored; errors and failures go to the shared failListener.
         */
        private void deleteCategory() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "61c3a10b2e046a3bc5348e393cc95717", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "61c3a10b2e046a3bc5348e393cc95717", new Class[0], Void.TYPE);
            } else if (this.category != null) {
                ((MerchantRequest) ((MerchantRequest) new MerchantRequest<>(DishCategoryManageActivity.this).setCall(DigitalDishApi.getService().deleteDishCategory(new RequestParams().put("poiId", Long.valueOf(DishCategoryManageActivity.this.poiId)).put("categoryId", Long.valueOf(this.category.getCategoryId())).build())).setSuccessListener(new ResponseListener<Object>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(@NonNull Object obj) {
                        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "ac6a27047be9a425ead3e43b73f303de", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "ac6a27047be9a425ead3e43b73f303de", new Class[]{Object.class}, Void.TYPE);
                        } else {
                            DishCategoryManageActivity.this.requestCategoryList();
                        }
                    }
                })).setErrorListener(DishCategoryManageActivity.this.failListener)).send();
            }
        }
    }

    /**
     * Keeps no data of its own; every call reads the activity's dishCategoryList, so changes to
     * that list need only a notify call.
     */
    private class DishCategoryAdapter extends RecyclerView.Adapter<DishCategoryViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Does nothing beyond the patch check; all state lives in the enclosing activity.
         */
        public DishCategoryAdapter() {
            if (PatchProxy.isSupport(new Object[]{DishCategoryManageActivity.this}, this, changeQuickRedirect, false, "063c71e04ebc5922952e28235b0dfd21", 4611686018427387904L, new Class[]{DishCategoryManageActivity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{DishCategoryManageActivity.this}, this, changeQuickRedirect, false, "063c71e04ebc5922952e28235b0dfd21", new Class[]{DishCategoryManageActivity.class}, Void.TYPE);
            }
        }

        @Override
        public DishCategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return PatchProxy.isSupport(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, "d30a8366d42bd21915d381abb1d0f6c2", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, DishCategoryViewHolder.class) ? (DishCategoryViewHolder) PatchProxy.accessDispatch(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, "d30a8366d42bd21915d381abb1d0f6c2", new Class[]{ViewGroup.class, Integer.TYPE}, DishCategoryViewHolder.class) : new DishCategoryViewHolder(viewGroup);
        }

        @Override
        public void onBindViewHolder(DishCategoryViewHolder dishCategoryViewHolder, int i) {
            if (PatchProxy.isSupport(new Object[]{dishCategoryViewHolder, new Integer(i)}, this, changeQuickRedirect, false, "2465bbadc4f659cd58b2f277ea59c5aa", 4611686018427387904L, new Class[]{DishCategoryViewHolder.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{dishCategoryViewHolder, new Integer(i)}, this, changeQuickRedirect, false, "2465bbadc4f659cd58b2f277ea59c5aa", new Class[]{DishCategoryViewHolder.class, Integer.TYPE}, Void.TYPE);
            } else {
                // Uses the bound position as an index into the shared list. This stays correct
                // because onMove swaps the list before notifyItemMoved.
                dishCategoryViewHolder.bind(DishCategoryManageActivity.this.dishCategoryList.get(i));
            }
        }

        @Override
        public int getItemCount() {
            // The count is always the live list size, so clear and addAll followed by
            // notifyDataSetChanged keep the two in step.
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "95b472be47d20bb73e96a2ef686b3bce", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "95b472be47d20bb73e96a2ef686b3bce", new Class[0], Integer.TYPE)).intValue() : DishCategoryManageActivity.this.dishCategoryList.size();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "1a90c959a200a796ee2bf30b7c39e643", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "1a90c959a200a796ee2bf30b7c39e643", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // Sets the screen title to "category management".
        setTitleText("分类管理");
        this.tvTip = (TextView) findViewById(R.id.dish_tv_category_tip);
        this.rvList = (RecyclerView) findViewById(R.id.dish_rv_category_list);
        this.llAddCategory = (LinearLayout) findViewById(R.id.dish_ll_add_category);
        this.dividerVertical = findViewById(R.id.dish_divider_vertical);
        this.dividerHorizontal = findViewById(R.id.dish_divider_horizontal);
        this.llAdjustSort = (LinearLayout) findViewById(R.id.dish_ll_adjust_sort);
        // Saved state wins on recreation. On a fresh start a missing intent extra, which yields
        // -1, falls back to PoiUtil's string id. Example: "123" parses to 123, while a non-numeric
        // or null value throws and the catch leaves -1.
        if (bundle != null) {
            this.poiId = bundle.getLong(KEY_POIID);
        } else {
            this.poiId = getIntent().getLongExtra(KEY_POIID, -1);
            if (this.poiId == -1) {
                try {
                    this.poiId = Long.parseLong(PoiUtil.getPoiId());
                } catch (Throwable e) {
                    this.poiId = -1;
                }
            }
        }
        // The save button sends the current order through saveSort. It is hidden straight after,
        // since saving only makes sense in sort mode.
        setTitleRightView("保存", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            private static JoinPoint.StaticPart joinPointStatic = null;

            static {
                if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7127748b2b292c786f3c2f5f1bd14954", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7127748b2b292c786f3c2f5f1bd14954", new Class[0], Void.TYPE);
                } else {
                    initJoinPoints();
                }
            }

            private static void initJoinPoints() {
                Factory factory = new Factory("DishCategoryManageActivity.java", MethodHandles.lookup().lookupClass());
                joinPointStatic = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.digitaldish.digitaldish.DishCategoryManageActivity$3", "android.view.View", "v", "", "void"), 157);
            }

            @Override
            public void onClick(View view) {
                try {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ad7ff0688a6a25d9008a7f32d2c22c37", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ad7ff0688a6a25d9008a7f32d2c22c37", new Class[]{View.class}, Void.TYPE);
                    } else {
                        JoinPoint joinPoint = Factory.makeJP(joinPointStatic, this, this, view);
                        ClickAspectHandler.getInstance().handleClick(joinPoint, view);
                        DishCategoryManageActivity.this.saveSort();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            // rethrows checked throwables unchanged
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
        // adjustSort shows the button again, and stopSort hides it.
        getTitleRightView().setVisibility(View.GONE);
        // Opens the add-category dialog after reporting the click to ClickAspectHandler.
        this.llAddCategory.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            private static JoinPoint.StaticPart joinPointStatic = null;

            static {
                if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f43ecfc55cc36020a81b53a642b64fe3", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f43ecfc55cc36020a81b53a642b64fe3", new Class[0], Void.TYPE);
                } else {
                    initJoinPoints();
                }
            }

            private static void initJoinPoints() {
                Factory factory = new Factory("DishCategoryManageActivity.java", MethodHandles.lookup().lookupClass());
                joinPointStatic = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.digitaldish.digitaldish.DishCategoryManageActivity$4", "android.view.View", "v", "", "void"), 164);
            }

            @Override
            public void onClick(View view) {
                try {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "99105c032686cb16c456ea2fd3339b29", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "99105c032686cb16c456ea2fd3339b29", new Class[]{View.class}, Void.TYPE);
                    } else {
                        JoinPoint joinPoint = Factory.makeJP(joinPointStatic, this, this, view);
                        ClickAspectHandler.getInstance().handleClick(joinPoint, view);
                        DishCategoryManageActivity.this.addCategory();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            // rethrows checked throwables unchanged
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
        // Switches the screen into sort mode after reporting the click to ClickAspectHandler.
        this.llAdjustSort.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            private static JoinPoint.StaticPart joinPointStatic = null;

            static {
                if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "83c58f07c4f820f09cb829d1842f5788", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "83c58f07c4f820f09cb829d1842f5788", new Class[0], Void.TYPE);
                } else {
                    initJoinPoints();
                }
            }

            private static void initJoinPoints() {
                Factory factory = new Factory("DishCategoryManageActivity.java", MethodHandles.lookup().lookupClass());
                joinPointStatic = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.digitaldish.digitaldish.DishCategoryManageActivity$5", "android.view.View", "v", "", "void"), 170);
            }

            @Override
            public void onClick(View view) {
                try {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "e7a6e791cafe1a23b99733875ea31c54", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "e7a6e791cafe1a23b99733875ea31c54", new Class[]{View.class}, Void.TYPE);
                    } else {
                        JoinPoint joinPoint = Factory.makeJP(joinPointStatic, this, this, view);
                        ClickAspectHandler.getInstance().handleClick(joinPoint, view);
                        DishCategoryManageActivity.this.adjustSort();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            // rethrows checked throwables unchanged
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
        // The retry and reload actions of the empty layout both just repeat requestCategoryList.
        getEmptyLayout().setOnRetryClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            private static JoinPoint.StaticPart joinPointStatic = null;

            static {
                if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "05fa029f0190884a348f9fc79ed063a2", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "05fa029f0190884a348f9fc79ed063a2", new Class[0], Void.TYPE);
                } else {
                    initJoinPoints();
                }
            }

            private static void initJoinPoints() {
                Factory factory = new Factory("DishCategoryManageActivity.java", MethodHandles.lookup().lookupClass());
                joinPointStatic = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.digitaldish.digitaldish.DishCategoryManageActivity$6", "android.view.View", "v", "", "void"), 176);
            }

            @Override
            public void onClick(View view) {
                try {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "7c7584dacbd7dd61d38485538ea0e213", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "7c7584dacbd7dd61d38485538ea0e213", new Class[]{View.class}, Void.TYPE);
                    } else {
                        JoinPoint joinPoint = Factory.makeJP(joinPointStatic, this, this, view);
                        ClickAspectHandler.getInstance().handleClick(joinPoint, view);
                        DishCategoryManageActivity.this.requestCategoryList();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            // rethrows checked throwables unchanged
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
        getEmptyLayout().setOnReloadClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            private static JoinPoint.StaticPart joinPointStatic = null;

            static {
                if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "32c6cd6b3f8e455925f846c7b4abd1ce", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "32c6cd6b3f8e455925f846c7b4abd1ce", new Class[0], Void.TYPE);
                } else {
                    initJoinPoints();
                }
            }

            private static void initJoinPoints() {
                Factory factory = new Factory("DishCategoryManageActivity.java", MethodHandles.lookup().lookupClass());
                joinPointStatic = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.digitaldish.digitaldish.DishCategoryManageActivity$7", "android.view.View", "v", "", "void"), 182);
            }

            @Override
            public void onClick(View view) {
                try {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "6c99ebc390be83953413c8938a5341af", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "6c99ebc390be83953413c8938a5341af", new Class[]{View.class}, Void.TYPE);
                    } else {
                        JoinPoint joinPoint = Factory.makeJP(joinPointStatic, this, this, view);
                        ClickAspectHandler.getInstance().handleClick(joinPoint, view);
                        DishCategoryManageActivity.this.requestCategoryList();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            // rethrows checked throwables unchanged
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
        this.dishCategoryAdapter = new DishCategoryAdapter();
        // A vertical, non-reversed list, so adapter positions run top to bottom as the drag math
        // in onMove expects.
        this.rvList.setLayoutManager(new LinearLayoutManager(this, 1, false));
        this.rvList.setAdapter(this.dishCategoryAdapter);
        // Starts the first load with the poiId resolved above. Rows appear only once the response
        // arrives.
        requestCategoryList();
        this.itemTouchHelper = new ItemTouchHelper(this.itemTouchHelperCallback);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ccf600fb6b45cab28686bc8d336db7e8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ccf600fb6b45cab28686bc8d336db7e8", new Class[0], Void.TYPE);
            return;
        }
        AnalyticsReporter.reportPageView("merchant", this, "c_o1y67zcd");
        super.onResume();
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.activity_dish_category_manage;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "0df81ab9e1da3e5250eb69388e84bee3", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "0df81ab9e1da3e5250eb69388e84bee3", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(bundle);
        bundle.putLong(KEY_POIID, this.poiId);
    }

    @Override
    public boolean isScreenCompat() {
        return true;
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d0e2412c01b05e335ab062e379472396", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d0e2412c01b05e335ab062e379472396", new Class[0], Void.TYPE);
        } else if (this.canDragSort) {
            this.canDragSort = false;
            stopSort();
            // The reload is needed because onMove has already reordered dishCategoryList in place.
            // stopSort does not rebind rows, so the normal icons return only when this reload
            // succeeds and calls notifyDataSetChanged.
            requestCategoryList();
        } else {
            setResult(-1);
            super.onBackPressed();
        }
    }

    /**
     * The new name is capped at 8 characters by setMaxLength. The confirm button passes the
     * field's text to requestAddCategory, and the instanceof check guards the cast.
     */
    private void addCategory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "437239fd5028356fea447e2916c48eeb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "437239fd5028356fea447e2916c48eeb", new Class[0], Void.TYPE);
            return;
        }
        trackEvent("b_w7ltx49u");
        ((EditDialog.Builder) new EditDialog.Builder().setTitle("添加分类").setHint("请输入分类名称，最多8个字").setMaxLength(8).setCancelable(true).addButton("确定", 1, new BaseDialog.OnButtonClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(BaseDialog baseDialog) {
                if (PatchProxy.isSupport(new Object[]{baseDialog}, this, changeQuickRedirect, false, "0f8b0b52bbcd7becc68495cfb7429250", 4611686018427387904L, new Class[]{BaseDialog.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{baseDialog}, this, changeQuickRedirect, false, "0f8b0b52bbcd7becc68495cfb7429250", new Class[]{BaseDialog.class}, Void.TYPE);
                    return;
                }
                DishCategoryManageActivity.this.trackEvent("b_bz6ucf3n");
                if (baseDialog instanceof EditDialog) {
                    DishCategoryManageActivity.this.requestAddCategory(((EditDialog) baseDialog).getEditText().getText().toString());
                }
            }
        }).addButton("取消", 0, new BaseDialog.OnButtonClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(BaseDialog baseDialog) {
                if (PatchProxy.isSupport(new Object[]{baseDialog}, this, changeQuickRedirect, false, "d7e5d3e3f36d6b876b93dfe7b3c0b1e0", 4611686018427387904L, new Class[]{BaseDialog.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{baseDialog}, this, changeQuickRedirect, false, "d7e5d3e3f36d6b876b93dfe7b3c0b1e0", new Class[]{BaseDialog.class}, Void.TYPE);
                } else {
                    DishCategoryManageActivity.this.trackEvent("b_5wio7ynw");
                }
            }
        })).build().show(getSupportFragmentManager(), "insert_dialog");
    }

    /**
     * notifyDataSetChanged makes every row rebind with canDragSort now true, swapping edit and
     * delete for the drag handle. Attaching the helper then enables dragging.
     */
    private void adjustSort() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "59810c6be7114a940e201ea4cb70230f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "59810c6be7114a940e201ea4cb70230f", new Class[0], Void.TYPE);
            return;
        }
        trackEvent("b_012l3p66");
        this.canDragSort = true;
        getTitleRightView().setVisibility(View.VISIBLE);
        this.llAddCategory.setVisibility(View.GONE);
        this.llAdjustSort.setVisibility(View.GONE);
        this.dividerHorizontal.setVisibility(View.GONE);
        this.dividerVertical.setVisibility(View.GONE);
        this.tvTip.setVisibility(View.VISIBLE);
        this.dishCategoryAdapter.notifyDataSetChanged();
        this.itemTouchHelper.attachToRecyclerView(this.rvList);
    }

    /**
     * Detaching with null stops drag gestures. Row icons are not refreshed here, so each caller
     * follows with requestCategoryList.
     */
    private void stopSort() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5f49e58affb5e946069959fd8ae2ee25", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5f49e58affb5e946069959fd8ae2ee25", new Class[0], Void.TYPE);
            return;
        }
        this.canDragSort = false;
        getTitleRightView().setVisibility(View.GONE);
        this.llAddCategory.setVisibility(View.VISIBLE);
        this.llAdjustSort.setVisibility(View.VISIBLE);
        this.dividerHorizontal.setVisibility(View.VISIBLE);
        this.dividerVertical.setVisibility(View.VISIBLE);
        this.tvTip.setVisibility(View.GONE);
        this.itemTouchHelper.attachToRecyclerView((RecyclerView) null);
    }

    /**
     * The saved order is the list's current order as the drag left it. A success leaves sort mode
     * and reloads; an error keeps sort mode and toasts through failListener, so the user can
     * retry.
     */
    private void saveSort() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a809a9da4edf6da17ceedd35d7ec9295", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a809a9da4edf6da17ceedd35d7ec9295", new Class[0], Void.TYPE);
            return;
        }
        trackEvent("b_7zkjja1h");
        List categoryIds = new ArrayList();
        // Collects ids in display order. For example, rows B(7), A(3), C(9) send categoryIds [7,
        // 3, 9].
        for (DigitalCategoryModel category : this.dishCategoryList) {
            categoryIds.add(Long.valueOf(category.getCategoryId()));
        }
        ((MerchantRequest) ((MerchantRequest) new MerchantRequest<>(this).setCall(DigitalDishApi.getService().sortDishCategory(new RequestParams().put("poiId", Long.valueOf(this.poiId)).put("categoryIds", categoryIds).build())).setSuccessListener(new ResponseListener<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@NonNull Object obj) {
                if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "1c6eb728677d357eef14dfb24cbc7bc5", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "1c6eb728677d357eef14dfb24cbc7bc5", new Class[]{Object.class}, Void.TYPE);
                    return;
                }
                DishCategoryManageActivity.this.stopSort();
                DishCategoryManageActivity.this.requestCategoryList();
            }
        })).setErrorListener(this.failListener)).send();
    }

    /**
     * Sets show type 2 first, then fetches categories for poiId together with the environment's
     * own store id. Success with a non-empty list replaces the rows, an empty list sets type 5, an
     * error sets type 7 and a failure sets type 1.
     */
    private void requestCategoryList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "89bac88ec86a704b2684150b1ad853cc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "89bac88ec86a704b2684150b1ad853cc", new Class[0], Void.TYPE);
            return;
        }
        getEmptyLayout().setShowType(2);
        // Becomes -1 when EnvironmentConfig has no store or its id is not a number, as str2Long
        // returns.
        long envPoiId = EnvironmentConfig.getPoi() != null ? str2Long(EnvironmentConfig.getPoi().getPoiId()) : -1;
        ((MerchantRequest) ((MerchantRequest) new MerchantRequest<>(this).setCall(DigitalDishApi.getService().getDishCategory(this.poiId, envPoiId)).setSuccessListener(new ResponseListener<List<DigitalCategoryModel>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@NonNull List<DigitalCategoryModel> list) {
                if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "23c6ca84b96572e14604c1257b135f2f", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "23c6ca84b96572e14604c1257b135f2f", new Class[]{List.class}, Void.TYPE);
                } else if (CollectionUtils2.isEmpty(list)) {
                    DishCategoryManageActivity.this.getEmptyLayout().setShowType(5);
                } else {
                    DishCategoryManageActivity.this.getEmptyLayout().setShowType(4);
                    // Clearing and refilling the existing list object keeps the adapter and the
                    // drag callback on the same reference.
                    DishCategoryManageActivity.this.dishCategoryList.clear();
                    DishCategoryManageActivity.this.dishCategoryList.addAll(list);
                    DishCategoryManageActivity.this.dishCategoryAdapter.notifyDataSetChanged();
                }
            }
        })).setErrorListener(new ErrorListener<ApiResponse.Error>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(@Nullable ApiResponse.Error error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "81bd8d78e23bb45b67431b5598606d09", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "81bd8d78e23bb45b67431b5598606d09", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                } else {
                    DishCategoryManageActivity.this.getEmptyLayout().setShowType(7);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "aa2f9dfcb0b40dd74ed13552f1b8c759", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "aa2f9dfcb0b40dd74ed13552f1b8c759", new Class[]{Throwable.class}, Void.TYPE);
                } else {
                    DishCategoryManageActivity.this.getEmptyLayout().setShowType(1);
                }
            }
        })).send();
    }

    /**
     * Sends poiId and the typed name. A response flagged unsuccessful shows the server's reason;
     * an accepted one reloads the list so the new category appears in server order.
     */
    private void requestAddCategory(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "ba65d63612ef7f8b96e58d57d0f5e9de", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "ba65d63612ef7f8b96e58d57d0f5e9de", new Class[]{String.class}, Void.TYPE);
            return;
        }
        ((MerchantRequest) ((MerchantRequest) new MerchantRequest<>(this).setCall(DigitalDishApi.getService().insertDishCategory(new RequestParams().put("poiId", Long.valueOf(this.poiId)).put("categoryName", str).build())).setSuccessListener(new ResponseListener<DishCategoryOptionResultModel>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@NonNull DishCategoryOptionResultModel dishCategoryOptionResultModel) {
                if (PatchProxy.isSupport(new Object[]{dishCategoryOptionResultModel}, this, changeQuickRedirect, false, "0674d6aa503388611d9b8135372419b8", 4611686018427387904L, new Class[]{DishCategoryOptionResultModel.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{dishCategoryOptionResultModel}, this, changeQuickRedirect, false, "0674d6aa503388611d9b8135372419b8", new Class[]{DishCategoryOptionResultModel.class}, Void.TYPE);
                } else if (!dishCategoryOptionResultModel.isIsSuccess()) {
                    ToastUtils2.showToast(DishCategoryManageActivity.this, dishCategoryOptionResultModel.getCategoryFailReason());
                } else {
                    DishCategoryManageActivity.this.requestCategoryList();
                }
            }
        })).setErrorListener(this.failListener)).send();
    }

    /**
     * Parses a decimal long and returns -1 on any failure. For example, "42" gives 42, while "4a"
     * or null gives -1.
     */
    private long str2Long(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "43fb68fd358ecb5580450468aa06bb38", 4611686018427387904L, new Class[]{String.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "43fb68fd358ecb5580450468aa06bb38", new Class[]{String.class}, Long.TYPE)).longValue();
        }
        long defaultValue = -1;
        try {
            return Long.parseLong(str);
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    /**
     * Reports a click with the given event id under the same page id used for the page view in
     * onResume.
     */
    private void trackEvent(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "daec7ff265605b8a5df39fefe7ebeded", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "daec7ff265605b8a5df39fefe7ebeded", new Class[]{String.class}, Void.TYPE);
        } else {
            AnalyticsReporter.reportClick("merchant", this, str, null, "c_o1y67zcd", null);
        }
    }
}
