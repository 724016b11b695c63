/*
 * An Android screen where a merchant fills in the missing price and category for a batch of
 * dishes, then saves them all in one request. onCreate takes the list from saved state or the
 * launching intent. The first two dishes go into a header view that holds two DishViewHolders, and
 * the rest become adapter rows below it. Every holder writes edits straight into the dish objects
 * it is bound to, so validateDishes and submitDishes read the same list the views change. Submit
 * either scrolls to the first incomplete dish and turns on highlighting, or sends the whole list
 * as JSON and shows a dialog that returns to the main activity.
 */
package com.sankuai.merchant.digitaldish.digitaldish.ui.history;

import com.sankuai.merchant.digitaldish.digitaldish.api.DigitalDishApi;

import android.content.Context;
import com.sankuai.merchant.digitaldish.digitaldish.ui.history.DigitalDishCompleteDishActivity.DishAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalCategoryModel;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishHistoryModel;
import com.sankuai.merchant.digitaldish.digitaldish.ui.DigitalDishMainActivity;
import com.sankuai.merchant.digitaldish.digitaldish.util.CategoryManager;
import com.sankuai.merchant.digitaldish.digitaldish.util.InputFormatUtils;
import com.sankuai.merchant.digitaldish.digitaldish.widget.CategoryChooser;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.sankuai.merchant.platform.net.request.MerchantRequest.ErrorCallback;
import unnamed.GridSpacingDecoration;
import unnamed.GsonProvider;
import unnamed.HeaderFooterAdapter;
import unnamed.ImageLoader5;
import unnamed.KeyboardHelper;
import unnamed.ListUtils;
import unnamed.MerchantStatistics;
import unnamed.ScreenUtils;
import unnamed.SharedPrefsProvider;
import unnamed.ToastUtils;

public class DigitalDishCompleteDishActivity extends BaseActivity {
    static {
        com.meituan.android.paladin.a.c(-8811879072528514738L);
    }

    public RecyclerView dishList;
    public TextView submitButton;
    public List<DigitalCategoryModel> categories;
    public ArrayList<DigitalDishHistoryModel.MerchantDishsEntity> dishes;
    /**
     * Dishes from index 2 onward, shown as adapter rows. It starts empty, so appendItems still
     * gets a valid list when there are fewer than three dishes.
     */
    public ArrayList<DigitalDishHistoryModel.MerchantDishsEntity> extraDishes = new ArrayList<>();

    /**
     * These are the header's two rows. secondDish stays null for a one-dish list. Both are the
     * same objects held in dishes, so header edits reach the submitted data.
     */
    public DigitalDishHistoryModel.MerchantDishsEntity firstDish, secondDish;
    public DishAdapter adapter;
    public DigitalDishCompleteDishHeaderView headerView;
    public KeyboardHelper keyboardHelper;
    public Group commitGroup;

    /**
     * onCreate always overwrites this, using 0 when the extra or saved key is absent. It is passed
     * to the category chooser and to the add-category dialog.
     */
    public long poiId = -1;

    @Override
    public int getContentViewLayoutId() {
        return com.meituan.android.paladin.a.d(R.layout.activity_digital_dish_complete_dish);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("完善价格和分类");
        // Saved state takes priority over the intent, because onSaveInstanceState stores the
        // edited list and typed prices and categories then survive recreation.
        if (savedInstanceState != null) {
            dishes = savedInstanceState.getParcelableArrayList("dishList");
            poiId = savedInstanceState.getLong("poiId", 0);
        } else if (getIntent() != null) {
            dishes = getIntent().getParcelableArrayListExtra("dishList");
            poiId = getIntent().getLongExtra("poiId", 0);
        }

        // A null or empty list ends the screen at once. Everything after this point relies on
        // firstDish being set.
        if (ListUtils.isEmpty(dishes)) {
            finish();
            return;
        }

        // For example, five dishes put indices 0 and 1 in the header and 2, 3 and 4 in
        // extraDishes. One dish fills only firstDish, and the header hides its second row.
        if (dishes.size() >= 2) {
            firstDish = dishes.get(0);
            secondDish = dishes.get(1);
            if (dishes.size() > 2) {
                // The subList elements are copied by reference, so rows edit the same entities
                // that dishes holds.
                extraDishes.addAll(dishes.subList(2, dishes.size()));
            }
        } else if (dishes.size() == 1) {
            firstDish = dishes.get(0);
        }

        categories = CategoryManager.getCategories();
        if (!ListUtils.isEmpty(categories)) {
            // Categories with negative ids are dropped from the picker list. Removing through the
            // iterator avoids a concurrent-modification failure during the loop.
            Iterator<DigitalCategoryModel> iterator = categories.iterator();
            while (iterator.hasNext()) {
                DigitalCategoryModel category = iterator.next();
                if (category.getCategoryId() < 0) {
                    iterator.remove();
                }
            }
        }

        headerView = new DigitalDishCompleteDishHeaderView(this);
        // Edit mode starts off, so empty fields are not highlighted until a submit fails
        // validation.
        headerView.bind(firstDish, secondDish, false);

        dishList = (RecyclerView) findViewById(R.id.digital_dish_rv_complete_dish_list);
        submitButton = (TextView) findViewById(R.id.digital_dish_tv_complete_submit);
        commitGroup = (Group) findViewById(R.id.digital_dish_group_commit);

        adapter = new DishAdapter();
        // The header takes adapter position 0, so dishes index i (i ≥ 2) is shown at position i −
        // 1.
        adapter.insertHeaderAtTop(headerView);

        dishList.setLayoutManager(new LinearLayoutManager(this));
        dishList.addItemDecoration(new GridSpacingDecoration(1, ScreenUtils.dpToPx(this, 10.0F), 0));
        dishList.setAdapter(adapter);
        // Rows are appended after the adapter is attached, and the explicit notify makes the list
        // draw them.
        adapter.appendItems(extraDishes);
        adapter.notifyDataSetChanged();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClicked(v);
            }
        });

        keyboardHelper = new KeyboardHelper(getWindow().getDecorView());
        keyboardHelper.setListener(new KeyboardHelper.KeyboardListener() {
            @Override
            public void onKeyboardVisibilityChanged(boolean visible) {
                // The submit group is hidden while the soft keyboard is up and shown again when it
                // closes.
                commitGroup.setVisibility(visible ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onDestroy() {
        // onCreate can finish before the helper is created, so it may still be null here.
        if (keyboardHelper != null) {
            keyboardHelper.release();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        MerchantStatistics.setPageInfo("merchant", this, "c_merchant_bzefq1up");
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the same list the holders mutate, so partial edits are kept across recreation.
        outState.putParcelableArrayList("dishList", dishes);
        outState.putLong("poiId", poiId);
    }

    /**
     * Scrolls to the row and rebinds the header in edit mode. setEditMode also rebinds every
     * adapter row, so each empty price or category field gets the selected state before the toast
     * appears.
     */
    private void showIncompleteDish(int position, String msg) {
        dishList.scrollToPosition(position);
        headerView.bind(firstDish, secondDish, true);
        adapter.setEditMode(true);
        ToastUtils.showToast(this, msg);
    }

    void onSubmitClicked(View view) {
        MerchantStatistics.writeClick("merchant", this, "b_merchant_8yl6blts_mc", null, "c_merchant_bzefq1up", null);
        validateDishes();
    }

    void onSubmitSuccess(String data) {
        hideProgressDialog();
        showSuccessDialog();
    }

    void returnToMain(BaseDialog dialog) {
        Intent intent = new Intent(DigitalDishCompleteDishActivity.this, DigitalDishMainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Each dish is checked for an exact zero price and an empty category name. firstIncompleteDish
     * records the lowest index that fails either check and stays −1 only when every dish passes.
     */
    private void validateDishes() {
        boolean priceValid = true;
        boolean categoryValid = true;
        int firstIncompleteDish = -1;
        for (int i = 0; i < dishes.size(); i++) {
            DigitalDishHistoryModel.MerchantDishsEntity dish = dishes.get(i);
            if (Double.compare(dish.getPrice(), 0) == 0) {
                if (firstIncompleteDish == -1) {
                    firstIncompleteDish = i;
                }
                priceValid = false;
            }
            if (TextUtils.isEmpty(dish.getCategoryName())) {
                if (firstIncompleteDish == -1) {
                    firstIncompleteDish = i;
                }
                categoryValid = false;
            }
        }
        // The first two dishes share the header row, so list positions are one behind dish indices
        if (firstIncompleteDish > 0) {
            // Index 0 stays 0 and index 1 becomes 0, both pointing at the header. Index 3 becomes
            // 2, which is where dishes[3] sits (header 0, dishes[2] at 1, dishes[3] at 2). −1 is
            // left unchanged, but it only occurs when nothing is shown.
            firstIncompleteDish -= 1;
        }
        // The branches are ordered so the third is reached only when categories are valid, meaning
        // only a price is missing. Submission happens only when both checks pass.
        if (!priceValid && !categoryValid) {
            showIncompleteDish(firstIncompleteDish, "请先完善菜品价格和分类");
        } else if (priceValid && !categoryValid) {
            showIncompleteDish(firstIncompleteDish, "请先完善菜品分类");
        } else if (!priceValid) {
            showIncompleteDish(firstIncompleteDish, "请先完善菜品价格");
        } else {
            submitDishes();
        }
    }

    /**
     * The progress dialog stays up until one of the three callbacks hides it. The entire dishes
     * list, header dishes included, is serialized with the shared Gson instance and sent as one
     * batch.
     */
    private void submitDishes() {
        showProgressDialog("");
        String data = GsonProvider.getGson().toJson(dishes);
        new MerchantRequest<String>(this)
                .setCall(DigitalDishApi.getService().batchSaveHistoryDish(data))
                .setSuccessCallback(data_ -> onSubmitSuccess(data_))
                .setErrorCallback(new ErrorCallback<ApiResponse.Error>(){
                    @Override
                    public void onFail(@Nullable ApiResponse.Error error) {
                        hideProgressDialog();
                        if (error != null) {
                            ToastUtils.showToast(DigitalDishCompleteDishActivity.this, error.getMessage());
                        } else {
                            ToastUtils.showToast(DigitalDishCompleteDishActivity.this, "提交失败");
                        }
                        trackSubmitFailure();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideProgressDialog();
                        ToastUtils.showToast(DigitalDishCompleteDishActivity.this, "提交失败");
                        trackSubmitFailure();
                    }
                })
                .execute();
    }

    /**
     * The dialog cannot be cancelled or dismissed by an outside touch, so its single button is the
     * only way out. That button opens the main activity and finishes this screen.
     */
    private void showSuccessDialog() {
        MerchantStatistics.writeViewTag("b_merchant_qwqv2fzw_mv", "c_merchant_bzefq1up");
        new BaseDialog.Builder<>()
                .setTitle("添加成功！")
                .setMessage("快去完善菜品图片和描述，吸引顾客到店吧～")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addButtonText("知道了", 1, dialog -> returnToMain(dialog))
                .create()
                .show(this);
    }

    private void trackSubmitFailure() {
        MerchantStatistics.writeViewTag("b_merchant_vw4c8bj3_mv", "c_merchant_bzefq1up");
    }

    /**
     * Holds the rows after the header. A single editMode flag applies to all rows and is passed to
     * each holder on bind.
     */
    public class DishAdapter extends HeaderFooterAdapter<DigitalDishHistoryModel.MerchantDishsEntity> {

        public boolean editMode = false;

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new DishViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(com.meituan.android.paladin.a.d(R.layout.layout_item_dish_complete), parent, false));
        }

        @Override
        public void bindItemViewHolder(RecyclerView.ViewHolder holder, DigitalDishHistoryModel.MerchantDishsEntity dish, int position) {
            // Rows whose holder is not a DishViewHolder are left untouched here.
            if (holder instanceof DishViewHolder) {
                DishViewHolder dishViewHolder = (DishViewHolder) holder;
                dishViewHolder.bindDish(dish, editMode);
            }
        }

        public void setEditMode(boolean editMode) {
            this.editMode = editMode;
            notifyDataSetChanged();
        }
    }

    /**
     * Used both for adapter rows and for the header's two rows. It keeps a reference to the dish
     * it shows and writes price and category changes straight into it.
     */
    class DishViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView nameText, categoryText;
        public EditText priceInput;
        public DigitalDishHistoryModel.MerchantDishsEntity dish;
        public CategoryChooser categoryPicker;

        public DishViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.digital_dish_iv_complete_pic);
            nameText = (TextView) itemView.findViewById(R.id.digital_dish_tv_complete_name);
            priceInput = (EditText) itemView.findViewById(R.id.digital_dish_et_complete_price);
            categoryText = (TextView) itemView.findViewById(R.id.digital_dish_tv_complete_category);

            InputFormatUtils.addPriceFormatter(priceInput, 2);
            InputFormatUtils.setMaxLengthWithHint(priceInput, 11, "最多输入10字");

            // After every text change, the parsed price is written into the bound dish. This
            // includes the setText calls made by renderDish.
            priceInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    updatePrice(s);
                }
            });

            categoryText.setOnClickListener(DishViewHolder.this::showCategoryPicker);
        }

        private void updatePrice(CharSequence cs) {
            if (dish != null) {
                dish.setPrice(InputFormatUtils.parsePrice(cs));
            }
        }

        /**
         * With no categories, it opens the add-category dialog instead. Otherwise it preselects
         * the index whose name matches the dish's current category, or −1 when none matches. The
         * chooser is created once per holder and reused, with its callback and position reset on
         * each open.
         */
        void showCategoryPicker(View view) {
            if (ListUtils.isEmpty(categories)) {
                pickCategory();
            } else {
                int position = -1;
                for (int i = 0, n = categories.size(); i < n; i++) {
                    if (TextUtils.equals(dish.getCategoryName(), categories.get(i).getCategoryName())) {
                        position = i;
                        break;
                    }
                }
                if (categoryPicker == null) {
                    categoryPicker = new CategoryChooser(poiId);
                }
                categoryPicker.setSelectCallback(this::onCategorySelected);
                categoryPicker.setChosenPosition(position);
                categoryPicker.showChooser(DigitalDishCompleteDishActivity.this, categories);
            }
        }

        /**
         * Copies both id and name into the dish, then rerenders with edit mode off. This also
         * clears the price highlight on this row, even if the price is still zero.
         */
        void onCategorySelected(DigitalCategoryModel category) {
            if (dish != null) {
                dish.setCategoryId(category.getCategoryId());
                dish.setCategoryName(category.getCategoryName());
                renderDish(dish, false);
            }
        }

        public void pickCategory() {
            CategoryManager.showAddCategoryDialog(DigitalDishCompleteDishActivity.this, poiId, this::addCategory);
        }

        /**
         * The new category is appended to the shared list, so pickers opened later from other rows
         * offer it. It is then selected for this dish. If categories is null, the new category is
         * ignored.
         */
        void addCategory(DigitalCategoryModel category) {
            if (categories != null) {
                categories.add(category);
                onCategorySelected(category);
            }
        }

        public void bindDish(DigitalDishHistoryModel.MerchantDishsEntity dish, boolean editMode) {
            renderDish(dish, editMode);
        }

        /**
         * A null dish leaves the holder unchanged. The selected state marks an empty field only
         * when editMode is true. For example, a price of 0 in edit mode shows empty text with the
         * field selected.
         */
        private void renderDish(DigitalDishHistoryModel.MerchantDishsEntity dish, boolean editMode) {
            if (dish == null) {
                return;
            }
            // dish must be assigned before setText below. Otherwise the text watcher would write
            // the new text into the previously bound dish when a holder is reused.
            this.dish = dish;

            ImageLoader5.getInstance().load(dish.getPicUrl()).error(4).into(image);
            nameText.setText(dish.getDishName());
            if (Double.compare(dish.getPrice(), 0) != 0) {
                priceInput.setSelected(false);
                // String.valueOf prints a double such as 12 as "12.0" and 12.5 as "12.5".
                priceInput.setText(String.valueOf(dish.getPrice()));
            } else {
                priceInput.setText("");
                priceInput.setSelected(editMode);
            }
            if (!TextUtils.isEmpty(dish.getCategoryName())) {
                categoryText.setSelected(false);
                categoryText.setText(dish.getCategoryName());
            } else {
                categoryText.setText("");
                categoryText.setSelected(editMode);
            }
        }

        public EditText getPriceInput() {
            return priceInput;
        }
    }

    /**
     * Inflates a header holding two dish rows and a tip. The tip is shown until the first header
     * price field gains focus, and it is then hidden for good through the "tip_need_show"
     * preference.
     */
    private class DigitalDishCompleteDishHeaderView extends FrameLayout {
        public DishViewHolder firstDishHolder;
        public DishViewHolder secondDishHolder;
        public Group tipGroup;

        public DigitalDishCompleteDishHeaderView(Context context) {
            super(context);
            initViews(context);
        }

        private void initViews(Context context) {
            LayoutInflater.from(context).inflate(com.meituan.android.paladin.a.d(R.layout.layout_digital_dish_complete_dish_header), this);
            tipGroup = (Group) findViewById(R.id.digital_dish_group_tip);
            View firstDishView = findViewById(R.id.digital_dish_header_1);
            View secondDishView = findViewById(R.id.digital_dish_header_2);
            firstDishHolder = new DishViewHolder(firstDishView);
            secondDishHolder = new DishViewHolder(secondDishView);

            boolean needShow = SharedPrefsProvider.getDefaultPrefs().getBoolean("tip_need_show", true);
            if (needShow) {
                tipGroup.setVisibility(VISIBLE);
            } else {
                tipGroup.setVisibility(GONE);
            }
            firstDishHolder.getPriceInput().setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // The flag is written with commit, so it is persisted synchronously before
                        // the tip is hidden.
                        SharedPrefsProvider.getDefaultPrefsEditor().putBoolean("tip_need_show", false).commit();
                        tipGroup.setVisibility(GONE);
                    }
                }
            });
        }

        /**
         * Called once from onCreate and again in edit mode from showIncompleteDish. A null
         * firstDish hides the whole header, and a null secondDish hides only the second row.
         */
        public void bind(DigitalDishHistoryModel.MerchantDishsEntity firstDish,
                         DigitalDishHistoryModel.MerchantDishsEntity secondDish,
                         boolean editMode) {
            if (firstDish == null) {
                setVisibility(GONE);
                return;
            } else {
                setVisibility(VISIBLE);
            }
            firstDishHolder.bindDish(firstDish, editMode);
            firstDishHolder.itemView.setVisibility(VISIBLE);

            if (secondDish == null) {
                secondDishHolder.itemView.setVisibility(GONE);
            } else {
                secondDishHolder.bindDish(secondDish, editMode);
                secondDishHolder.itemView.setVisibility(VISIBLE);
            }
        }
    }
}
