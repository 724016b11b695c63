/*
 * Lets a merchant manage the dish categories of one store: list them, add, rename, delete and
 * reorder them through DigitalDishApi. Every change request goes through MerchantRequest and, on
 * success, calls loadCategories, which replaces the shared categories list and refreshes the
 * RecyclerView. The activity has two modes, held in sortMode. In normal mode each row shows edit
 * and delete icons; sort mode hides the add and sort controls, shows the title "保存" button and
 * attaches an ItemTouchHelper so rows can be dragged up or down. Saving sends the current list
 * order as category ids, while backing out of sort mode reloads from the server instead.
 */
package com.sankuai.merchant.digitaldish.digitaldish.ui.edit;

import com.sankuai.merchant.digitaldish.digitaldish.api.DigitalDishApi;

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

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalCategoryModel;
import com.sankuai.merchant.digitaldish.digitaldish.model.DishCategoryOptionResultModel;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.baseui.basedialog.EditDialog;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.AppEnvironment2;
import unnamed.ErrorCallback3;
import unnamed.JsonParamsBuilder;
import unnamed.ListUtils3;
import unnamed.MerchantStatistics;
import unnamed.ScreenUtils12;
import unnamed.SuccessCallback2;
import unnamed.ToastUtils8;
import unnamed.UiUtils2;

/**
 * 商品编辑-分类管理页-android
 */
public class DishCategoryManageActivity extends BaseActivity {

    /**
     * Used as both the intent extra key and the saved-state key, so a recreated activity reads the
     * same id it was launched with.
     */
    private static final String KEY_POI_ID = "key_poi_id";
    /**
     * Page id sent with every click in trackEvent and registered in onResume; the constants below
     * are the click event ids passed to trackEvent.
     */
    private static final String PAGE_CID = "c_o1y67zcd";
    private static final String EVENT_CLICK_CATEGORY_ADD = "b_w7ltx49u";
    private static final String EVENT_CLICK_DIALOG_CONFIRM_CATEGORY_INSERT = "b_bz6ucf3n";
    private static final String EVENT_CLICK_DIALOG_DISMISS_BY_CANCEL = "b_5wio7ynw";
    private static final String EVENT_CLICK_CONFIRM_CATEGORY_DELETE = "b_otstviai";
    private static final String EVENT_CLICK_DELETE_DIALOG_CONFIRM_DELETE = "b_xu10th7i";
    private static final String EVENT_CLICK_DELETE_DIALOG_DISMISS = "b_wuz4vpnm";
    private static final String EVENT_CLICK_CATEGORY_EDIT = "b_lreija5e";
    private static final String EVENT_CLICK_EDIT_DIALOG_CONFIRM_EDIT = "b_7shz2fwo";
    private static final String EVENT_CLICK_EDIT_DIALOG_DISMISS = "b_49i7kqax";
    private static final String EVENT_CLICK_SAVE_CATEGORY_SORT = "b_7zkjja1h";
    private static final String EVENT_CLICK_ENTER_CATEGORY_SORT = "b_012l3p66";
    private static final String EVENT_START_DRAG_CATEGORY = "b_nau6dew3";

    /**
     * Views looked up in onCreate; enterSortMode and exitSortMode flip their visibility as a
     * group.
     */
    public TextView tipView;
    public RecyclerView listView;
    public LinearLayout addLayout;
    public View verticalDivider;
    public View horizontalDivider;
    public LinearLayout sortLayout;

    /**
     * Backing list for the adapter whose order is the on-screen order; onMove rewrites it during a
     * drag and saveSort sends it to the server.
     */
    public CategoryAdapter adapter;
    public List<DigitalCategoryModel> categories = new ArrayList<>();
    /**
     * Store id sent with every request; it stays -1 when no source yields a number.
     */
    public long poiId;
    /**
     * Read by CategoryViewHolder.bind to pick which icons to show and by onBackPressed to decide
     * whether back leaves the page.
     */
    public boolean sortMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("分类管理");
        tipView = findViewById(R.id.dish_tv_category_tip);
        listView = findViewById(R.id.dish_rv_category_list);
        addLayout = findViewById(R.id.dish_ll_add_category);
        verticalDivider = findViewById(R.id.dish_divider_vertical);
        horizontalDivider = findViewById(R.id.dish_divider_horizontal);
        sortLayout = findViewById(R.id.dish_ll_adjust_sort);

        // The id is resolved in order: saved state, then the launch intent, then
        // UiUtils2.getPoiId() parsed as a long.
        if (savedInstanceState != null) {
            poiId = savedInstanceState.getLong(KEY_POI_ID);
        } else {
            poiId = getIntent().getLongExtra(KEY_POI_ID, -1);
            if (poiId == -1) {
                // Any parse failure, such as a null or non-numeric string, leaves poiId at -1
                // instead of crashing the page.
                try {
                    poiId = Long.parseLong(UiUtils2.getPoiId());
                } catch (Throwable ignored) {
                    poiId = -1;
                }
            }
        }


        setTitleRightView("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSort();
            }
        });
        // The save button only appears in sort mode; enterSortMode makes it visible again.
        getTitleRightView().setVisibility(View.GONE);
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddDialog();
            }
        });
        sortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enterSortMode();
            }
        });
        // Both empty-layout buttons retry the same category load.
        getEmptyLayout().setMajorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadCategories();
            }
        });
        getEmptyLayout().setMinorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadCategories();
            }
        });
        adapter = new CategoryAdapter();
        listView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        listView.setAdapter(adapter);
        loadCategories();
        // dragCallback is already non-null here because field initializers run when the activity
        // is constructed, before onCreate; the helper is only attached in enterSortMode.
        touchHelper = new ItemTouchHelper(dragCallback);
    }

    public ItemTouchHelper touchHelper;

    @Override
    public int getContentViewLayoutId() {
        return com.meituan.android.paladin.a.d(R.layout.activity_dish_category_manage);
    }

    @Override
    public boolean isScreenCompat() {
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle obuInstanceState) {
        super.onSaveInstanceState(obuInstanceState);
        // Persisted so the savedInstanceState branch in onCreate can restore the id without the
        // intent or UiUtils2.
        obuInstanceState.putLong(KEY_POI_ID, poiId);
    }

    @Override
    public void onResume() {
        // Page info is set before the superclass resume runs.
        MerchantStatistics.setPageInfo("merchant", this, PAGE_CID);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // In sort mode back acts as cancel: the mode is left and the list reloaded from the
        // server, dropping any unsaved drag order, and the page stays open.
        if (sortMode) {
            sortMode = false;
            exitSortMode();
            loadCategories();
        } else {
            // RESULT_OK is returned on every normal exit, whether or not anything was changed.
            setResult(RESULT_OK);
            super.onBackPressed();
        }
    }

    private void trackEvent(String eventId) {
        MerchantStatistics.writeClick("merchant", this, eventId, null, PAGE_CID, null);
    }

    /**
     * Input is capped at 8 characters; the confirm listener reads the text from the dialog it
     * receives and passes it on unchecked, so an empty name still reaches insertCategory.
     */
    private void showAddDialog() {
        trackEvent(EVENT_CLICK_CATEGORY_ADD);
        (new EditDialog.EditDialogBuilder()
                .setTitle("添加分类")
                .setHint("请输入分类名称，最多8个字")
                .setMaxLength(8)
                .setDismissOnClick(true)
                .addButtonText("确定", 1, new BaseDialog.ButtonClickListener() {
                    @Override
                    public void onClick4(BaseDialog dialog) {
                        trackEvent(EVENT_CLICK_DIALOG_CONFIRM_CATEGORY_INSERT);
                        // The instanceof check guards the cast; if the dialog handed back is not
                        // an EditDialog, nothing is sent.
                        if (dialog instanceof EditDialog) {
                            String newCategoryName = ((EditDialog) dialog).getEditText().getText().toString();
                            insertCategory(newCategoryName);
                        }
                    }
                })
                .addButtonText("取消", 0, new BaseDialog.ButtonClickListener() {
                    @Override
                    public void onClick4(BaseDialog dialog) {
                        trackEvent(EVENT_CLICK_DIALOG_DISMISS_BY_CANCEL);
                    }
                })).create().show(getSupportFragmentManager(), "insert_dialog");
    }

    /**
     * Sends poiId and the raw name; a reply with isIsSuccess false shows the server's fail reason
     * and skips the reload, while transport or API errors go to the shared errorCallback.
     */
    private void insertCategory(String newCategoryName) {
        JsonParamsBuilder requestParams = new JsonParamsBuilder().putParam("poiId", poiId).putParam("categoryName", newCategoryName);
        new MerchantRequest<>(this).setCall(DigitalDishApi.getService().insertDishCategory(requestParams.toJson())).setSuccessCallback(new SuccessCallback2<DishCategoryOptionResultModel>() {
            @Override
            public void onSuccess(@NonNull DishCategoryOptionResultModel dishCategoryOptionResultModel) {
                if (!dishCategoryOptionResultModel.isIsSuccess()) {
                    ToastUtils8.showToast(DishCategoryManageActivity.this, dishCategoryOptionResultModel.getCategoryFailReason());
                    return;
                }
                loadCategories();
            }
        }).setErrorCallback(errorCallback).execute();
    }

    /**
     * Shared by the insert, update, delete and sort requests; it only shows a toast and leaves the
     * list and mode unchanged, so a failed save keeps the user in sort mode.
     */
    public ErrorCallback3<ApiResponse.Error> errorCallback = new ErrorCallback3<ApiResponse.Error>() {
        @Override
        public void onFail(@Nullable ApiResponse.Error error) {
            // Uses the server message when an error object is given, otherwise a generic network
            // error text.
            if (error != null) {
                ToastUtils8.showToast(DishCategoryManageActivity.this, error.getMessage());
            } else {
                ToastUtils8.showToast(DishCategoryManageActivity.this, "网络错误");
            }
        }

        @Override
        public void onError(Throwable throwable) {
            ToastUtils8.showToast(DishCategoryManageActivity.this, "网络错误");
        }
    };

    /**
     * Sets the empty layout to one show type before the request and to a different type for each
     * outcome: empty list, data, API failure and thrown error.
     */
    private void loadCategories() {
        getEmptyLayout().setShowType(2);
        // Falls back to -1 when there is no user service or the merchant id is not numeric;
        // parsePoiId does the parsing.
        long merchantId = AppEnvironment2.getUserService() != null ? parsePoiId(AppEnvironment2.getUserService().getMerchantId()) : -1;
        new MerchantRequest<>(this).setCall(DigitalDishApi.getService().getDishCategory(poiId, merchantId)).setSuccessCallback(new SuccessCallback2<List<DigitalCategoryModel>>() {
            @Override
            public void onSuccess(@NonNull List<DigitalCategoryModel> digitalCategoryModels) {
                // categories and the adapter are only replaced on a non-empty result; an empty
                // reply just changes the empty layout.
                if (ListUtils3.isEmpty(digitalCategoryModels)) {
                    getEmptyLayout().setShowType(5);
                } else {
                    getEmptyLayout().setShowType(4);
                    // Clearing and refilling the same list instance keeps the reference that the
                    // adapter, drag callback and saveSort all read.
                    categories.clear();
                    categories.addAll(digitalCategoryModels);
                    adapter.notifyDataSetChanged();
                }
            }
        }).setErrorCallback(new ErrorCallback3<ApiResponse.Error>() {
            @Override
            public void onFail(@Nullable ApiResponse.Error error) {
                getEmptyLayout().setShowType(7);
            }

            @Override
            public void onError(Throwable throwable) {
                getEmptyLayout().setShowType(1);
            }
        }).execute();
    }

    /**
     * Reads straight from the activity's categories list, so any change to that list must be
     * followed by a notify call.
     */
    private class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> {

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CategoryViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            holder.bind(categories.get(position));
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }

    /**
     * One row; it keeps the bound category so the edit and delete actions act on whichever
     * category the row currently shows.
     */
    private class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView countView;
        public ImageView sortIcon;
        public ImageView editIcon;
        public ImageView deleteIcon;
        public DigitalCategoryModel category;
        /**
         * Held so the confirm listener and the showing-complete listener can reach the dialog's
         * EditText; replaced on each showEditDialog.
         */
        public EditDialog editDialog;
        public View divider;

        /**
         * Called by dragCallback: true when a drag starts enlarges the row from 70dp to 100dp,
         * hides its divider and applies the drag background; false restores height, divider, zero
         * padding and the white background.
         */
        public void setDragging(boolean dragging) {
            if (dragging) {
                divider.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                layoutParams.height = ScreenUtils12.dpToPx(DishCategoryManageActivity.this, 100.0F);
                itemView.setLayoutParams(layoutParams);
                itemView.setBackgroundResource(com.meituan.android.paladin.a.d(R.drawable.bg_item_dish_category));
            } else {
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                layoutParams.height = ScreenUtils12.dpToPx(DishCategoryManageActivity.this, 70.0F);
                itemView.setLayoutParams(layoutParams);
                divider.setVisibility(View.VISIBLE);
                // Padding is reset to zero because setting a drawable background can change the
                // view's padding.
                itemView.setPadding(0, 0, 0, 0);
                itemView.setBackgroundResource(R.color.white);
            }
        }

        public void bind(DigitalCategoryModel categoryModel) {
            category = categoryModel;
            nameView.setText(categoryModel.getCategoryName());
            // The count is formatted with the default locale, e.g. a total of 3 shows "3个菜品".
            countView.setText(String.format(Locale.getDefault(), "%d个菜品", categoryModel.getTotalCount()));

            // Icons follow sortMode only at bind time, so a mode change needs a rebind;
            // enterSortMode calls notifyDataSetChanged and exitSortMode is always followed by
            // loadCategories.
            if (sortMode) {
                editIcon.setVisibility(View.GONE);
                deleteIcon.setVisibility(View.GONE);
                sortIcon.setVisibility(View.VISIBLE);
            } else {
                editIcon.setVisibility(View.VISIBLE);
                deleteIcon.setVisibility(View.VISIBLE);
                sortIcon.setVisibility(View.GONE);
            }
        }

        public CategoryViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.layout_item_dish_category), parent, false));
            // Listeners are attached once here and read category at click time rather than
            // capturing it, because a recycled holder is rebound to other categories.
            editDialog = null;
            nameView = itemView.findViewById(R.id.dish_tv_category_name);
            countView = itemView.findViewById(R.id.dish_tv_category_count);
            sortIcon = itemView.findViewById(R.id.dish_iv_category_sort);
            editIcon = itemView.findViewById(R.id.dish_iv_category_edit);
            deleteIcon = itemView.findViewById(R.id.dish_iv_category_delete);
            divider = itemView.findViewById(R.id.dish_item_divider);
            editIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showEditDialog();
                }
            });
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDeleteDialog();
                }
            });
        }

        /**
         * The click is tracked even when no category is bound; a category still holding dishes
         * (getTotalCount above 0) gets a message-only dialog and no request, and only an empty
         * category offers a delete that calls deleteCategory.
         */
        private void showDeleteDialog() {
            trackEvent(EVENT_CLICK_CONFIRM_CATEGORY_DELETE);
            if (category != null) {
                if (category.getTotalCount() > 0) {
                    BaseDialog dialog = new BaseDialog.Builder<>()
                            .setMessage("请先移动分类内的商品")
                            .addButtonText("确定", 1, null)
                            .setDismissOnClick(true).create();
                    dialog.show(getSupportFragmentManager(), "delete_dialog");
                } else {
                    BaseDialog dialog = new BaseDialog.Builder<>()
                            .setMessage("您确定删除该分类吗？")
                            .addButtonText("删除", 1, new BaseDialog.ButtonClickListener() {
                                @Override
                                public void onClick4(BaseDialog dialog) {
                                    trackEvent(EVENT_CLICK_DELETE_DIALOG_CONFIRM_DELETE);
                                    deleteCategory();
                                }
                            })
                            .addButtonText("取消", 0, new BaseDialog.ButtonClickListener() {
                                @Override
                                public void onClick4(BaseDialog dialog) {
                                    trackEvent(EVENT_CLICK_DELETE_DIALOG_DISMISS);
                                }
                            })
                            .setDismissOnClick(true).create();
                    dialog.show(getSupportFragmentManager(), "delete_dialog");
                }
            }
        }

        /**
         * Prefills the current name, limited to 8 characters, and once the dialog is shown moves
         * the cursor to the end of the text.
         */
        private void showEditDialog() {
            trackEvent(EVENT_CLICK_CATEGORY_EDIT);
            if (category != null) {
                EditDialog.EditDialogBuilder builder = new EditDialog.EditDialogBuilder()
                        .setTitle("修改分类")
                        .addButtonText("确定", 1, new BaseDialog.ButtonClickListener() {
                            @Override
                            public void onClick4(BaseDialog dialog) {
                                trackEvent(EVENT_CLICK_EDIT_DIALOG_CONFIRM_EDIT);
                                // Reads from the editDialog field, which at this point holds the
                                // dialog built below; the name is sent as typed.
                                updateCategory(editDialog.getEditText().getText().toString());
                            }
                        })
                        .addButtonText("取消", 0, new BaseDialog.ButtonClickListener() {
                            @Override
                            public void onClick4(BaseDialog dialog) {
                                trackEvent(EVENT_CLICK_EDIT_DIALOG_DISMISS);
                            }
                        })
                        .setMaxLength(8)
                        .setText(category.getCategoryName())
                        .setDismissOnClick(true);

                // The field is assigned before show so both listeners see this dialog.
                editDialog = (EditDialog) builder.create();
                editDialog.setDialogShowingCompleteListener(new BaseDialog.ShowingCompleteListener() {
                    @Override
                    public void onShowingComplete() {
                        editDialog.getEditText().setSelection(editDialog.getEditText().getText().length());
                    }
                });
                editDialog.show(getSupportFragmentManager(), "edit_dialog");
            }
        }

        /**
         * Same flow as insertCategory but also sends the bound category's id; a rejected rename
         * shows the fail reason and keeps the current list.
         */
        private void updateCategory(String newCategoryName) {
            if (category != null) {
                JsonParamsBuilder requestParams = new JsonParamsBuilder().putParam("poiId", poiId).putParam("categoryId", category.getCategoryId()).putParam("categoryName", newCategoryName);
                new MerchantRequest<>(DishCategoryManageActivity.this).setCall(DigitalDishApi.getService().updateDishCategory(requestParams.toJson())).setSuccessCallback(new SuccessCallback2<DishCategoryOptionResultModel>() {
                    @Override
                    public void onSuccess(@NonNull DishCategoryOptionResultModel dishCategoryOptionResultModel) {
                        if (!dishCategoryOptionResultModel.isIsSuccess()) {
                            ToastUtils8.showToast(DishCategoryManageActivity.this, dishCategoryOptionResultModel.getCategoryFailReason());
                            return;
                        }
                        loadCategories();
                    }
                }).setErrorCallback(errorCallback).execute();
            }
        }

        /**
         * Any successful reply reloads the list; the response body is not inspected.
         */
        private void deleteCategory() {
            if (category != null) {
                JsonParamsBuilder requestParams = new JsonParamsBuilder().putParam("poiId", poiId).putParam("categoryId", category.getCategoryId());
                new MerchantRequest<>(DishCategoryManageActivity.this).setCall(DigitalDishApi.getService().deleteDishCategory(requestParams.toJson())).setSuccessCallback(new SuccessCallback2<Object>() {
                    @Override
                    public void onSuccess(@NonNull Object o) {
                        loadCategories();
                    }
                }).setErrorCallback(errorCallback).execute();
            }
        }
    }

    /**
     * Collects ids in the current list order, e.g. after dragging the third of [A,B,C] to the top
     * the payload holds the ids of [C,A,B].
     */
    private void saveSort() {
        trackEvent(EVENT_CLICK_SAVE_CATEGORY_SORT);
        List<Long> categoryIds = new ArrayList<>();
        for (DigitalCategoryModel category : categories) {
            categoryIds.add(category.getCategoryId());
        }
        JsonParamsBuilder requestParams = new JsonParamsBuilder().putParam("poiId", poiId).putParam("categoryIds", categoryIds);

        new MerchantRequest<>(this).setCall(DigitalDishApi.getService().sortDishCategory(requestParams.toJson())).setSuccessCallback(new SuccessCallback2<Object>() {
            @Override
            public void onSuccess(@NonNull Object o) {
                // Sort mode is left only after the server accepts the order; the reload then
                // redraws the rows in normal mode.
                exitSortMode();
                loadCategories();
            }
        }).setErrorCallback(errorCallback).execute();
    }

    /**
     * Hides the add and sort entry points, shows the tip and save button, rebinds rows to swap
     * their icons, then attaches the drag helper.
     */
    private void enterSortMode() {
        trackEvent(EVENT_CLICK_ENTER_CATEGORY_SORT);
        sortMode = true;
        getTitleRightView().setVisibility(View.VISIBLE);
        addLayout.setVisibility(View.GONE);
        sortLayout.setVisibility(View.GONE);
        horizontalDivider.setVisibility(View.GONE);
        verticalDivider.setVisibility(View.GONE);
        tipView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        touchHelper.attachToRecyclerView(listView);
    }

    /**
     * Reverses enterSortMode and detaches the helper by passing null; it does not rebind, so
     * callers reload afterwards.
     */
    private void exitSortMode() {
        sortMode = false;
        getTitleRightView().setVisibility(View.GONE);
        addLayout.setVisibility(View.VISIBLE);
        sortLayout.setVisibility(View.VISIBLE);
        horizontalDivider.setVisibility(View.VISIBLE);
        verticalDivider.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.GONE);
        touchHelper.attachToRecyclerView(null);
    }

    /**
     * Allows up and down drags only, with zero swipe directions so rows can't be swiped away.
     */
    public ItemTouchHelper.Callback dragCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();

            // 交换列表数据
            if (fromPosition < toPosition) {
                // Adjacent swaps shift every item between the two positions by one instead of
                // swapping only the ends: moving 0 to 2 in [A,B,C,D] gives [B,A,C,D], then
                // [B,C,A,D].
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(categories, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(categories, i, i - 1);
                }
            }
            // The move is reported to the adapter after the list changes, so the rows match
            // categories.
            adapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        // Left empty because the callback's zero swipe flags never produce a swipe.
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // Any non-idle state counts as a drag start, so the event is tracked and the row
            // enlarged.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                if (viewHolder instanceof CategoryViewHolder) {
                    trackEvent(EVENT_START_DRAG_CATEGORY);
                    ((CategoryViewHolder) viewHolder).setDragging(true);
                }
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Runs when the drag ends and restores the row's normal look.
            super.clearView(recyclerView, viewHolder);
            if (viewHolder instanceof CategoryViewHolder) {
                ((CategoryViewHolder) viewHolder).setDragging(false);
            }
        }
    };

    /**
     * Parses the string as a long and returns -1 on any failure, including null or non-numeric
     * input.
     */
    private long parsePoiId(String poiId) {
        long poiIdInLong = -1;
        try {
            poiIdInLong = Long.parseLong(poiId);
        } catch (Throwable e) {
        }
        return poiIdInLong;
    }
}
