/*
 * Lets a merchant fill in the price and category for a batch of dishes, then saves them all in one
 * request. The first two dishes appear in a fixed header view and the rest in a RecyclerView
 * driven by DishAdapter. Both kinds of row use DishViewHolder, which writes each edit straight
 * into the dish object it is bound to. Those are the same objects held in allDishList, so submit
 * validates and serializes that list directly. On a missing price or category it scrolls to the
 * first bad row and marks empty fields. On success it shows a dialog and then opens
 * DigitalDishMainActivity.
 */
package com.sankuai.merchant.digitaldish.digitaldish;

import android.content.Context;
import com.sankuai.merchant.digitaldish.digitaldish.DigitalDishCompleteDishActivity.DishViewHolder;
import com.sankuai.merchant.digitaldish.digitaldish.DigitalDishCompleteDishActivity.DishAdapter;
import android.content.Intent;
import android.graphics.Color;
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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.digitaldish.R;
import com.sankuai.merchant.digitaldish.digitaldish.api.DigitalDishApi;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalCategoryModel;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishHistoryModel;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsReporter;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.adapter.BaseRecyclerAdapter;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.baseui.decoration.ListItemDecoration;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.net.ApiResponse;
import unnamed.GsonHolder;
import com.sankuai.merchant.platform.net.listener.RequestErrorListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.common.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.DisplayUtils;
import com.sankuai.merchant.platform.utils.ToastUtils2;
import com.sankuai.merchant.platform.utils.sharepref.SharePrefHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Every method here and in the inner classes starts with the same PatchProxy check. When it
 * reports support for the call through changeQuickRedirect, the call is handed to accessDispatch
 * and the method's own body is skipped. Each inner class keeps its own changeQuickRedirect field
 * for this.
 */
public class DigitalDishCompleteDishActivity extends BaseActivity {
    /**
     * Both keys are used for the launch extras and for the saved instance state, so onCreate reads
     * either source by the same names.
     */
    public static final String KEY_DISH_LIST = "dishList";
    public static final String KEY_POI_ID = "poiId";
    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerView rvList;
    private TextView tvSubmit;
    private Group groupCommit;
    private DishAdapter adapter;
    /**
     * Header dishes: the first and second entries of allDishList. secendDish stays null when only
     * one dish was passed.
     */
    private DigitalDishHistoryModel.MerchantDishsEntity firstDish;
    private DigitalDishHistoryModel.MerchantDishsEntity secendDish;
    private DigitalDishCompleteDishHeaderView headerView;
    /**
     * Dishes from index 2 onward, shown as adapter rows below the header. addAll copies
     * references, so it holds the same objects as allDishList and edits made in a row reach
     * submit.
     */
    private ArrayList<DigitalDishHistoryModel.MerchantDishsEntity> dishList = new ArrayList<>();
    /**
     * The full list as received. submit validates and serializes it, and onSaveInstanceState
     * stores it.
     */
    private ArrayList<DigitalDishHistoryModel.MerchantDishsEntity> allDishList;
    /**
     * Categories offered by every row's picker. addCategory appends to it, so a category created
     * from one row becomes visible to the others.
     */
    private List<DigitalCategoryModel> categoryList;
    private KeyboardHelper2 keyboardHelper;
    /**
     * Stays -1 only until onCreate runs; a missing extra or saved key then yields 0.
     */
    private long poiId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7bf4691ab98416a17d451b1f07316e0b", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7bf4691ab98416a17d451b1f07316e0b", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setTitleText("完善价格和分类");
        // Saved state is read before the intent, so a recreated activity rebuilds from the list it
        // saved rather than from the launch extras.
        if (savedInstanceState != null) {
            allDishList = savedInstanceState.getParcelableArrayList(KEY_DISH_LIST);
            poiId = savedInstanceState.getLong(KEY_POI_ID, 0);
        } else if (getIntent() != null) {
            allDishList = getIntent().getParcelableArrayListExtra(KEY_DISH_LIST);
            poiId = getIntent().getLongExtra(KEY_POI_ID, 0);
        }
        // With nothing to edit the screen closes at once. Everything below, keyboardHelper
        // included, is left unset.
        if (CollectionUtils2.isEmpty(allDishList)) {
            finish();
            return;
        }
        // Example: with five dishes, indexes 0 and 1 go to the header and indexes 2 to 4 become
        // dishList rows. With exactly two, dishList stays empty.
        if (allDishList.size() >= 2) {
            firstDish = allDishList.get(0);
            secendDish = allDishList.get(1);
            if (allDishList.size() > 2) {
                dishList.addAll(allDishList.subList(2, allDishList.size()));
            }
        } else if (allDishList.size() == 1) {
            firstDish = allDishList.get(0);
        }
        categoryList = DigitalCategoryStore.getCategories();
        // Categories with a negative id cannot be chosen here
        if (!CollectionUtils2.isEmpty(categoryList)) {
            // Iterator.remove is used so that entries can be dropped during the walk without a
            // ConcurrentModificationException.
            Iterator<DigitalCategoryModel> it = categoryList.iterator();
            while (it.hasNext()) {
                DigitalCategoryModel c = it.next();
                if (c.getCategoryId() < 0) {
                    it.remove();
                }
            }
        }

        // The header is bound with errors off at first; checkFail rebinds it with errors on.
        headerView = new DigitalDishCompleteDishHeaderView(this);
        headerView.bindDishes(firstDish, secendDish, false);
        rvList = (RecyclerView) findViewById(R.id.digital_dish_rv_complete_dish_list);
        tvSubmit = (TextView) findViewById(R.id.digital_dish_tv_complete_submit);
        groupCommit = (Group) findViewById(R.id.digital_dish_group_commit);
        adapter = new DishAdapter();
        // submit's index shift relies on this header taking the first adapter position.
        adapter.addHeaderView(headerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(linearLayoutManager);
        ListItemDecoration decoration = new ListItemDecoration(LinearLayoutManager.VERTICAL, DisplayUtils.dp2px(this, 10), Color.TRANSPARENT);
        rvList.addItemDecoration(decoration);
        rvList.setAdapter(adapter);
        // dishList, not allDishList, is passed, so the first two dishes appear only in the header.
        adapter.setData(dishList);
        adapter.notifyDataSetChanged();
        tvSubmit.setOnClickListener(new SubmitClickListener(this));
        keyboardHelper = new KeyboardHelper2(getWindow().getDecorView());
        // While the soft keyboard is up, the commit group with the submit button is hidden; it
        // shows again when the keyboard closes.
        keyboardHelper.setKeyboardListener(new KeyboardHelper2.KeyboardListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onKeyboardVisibilityChanged(boolean isKeyboardShowing) {
                if (PatchProxy.isSupport(new Object[]{isKeyboardShowing ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "381ae108db67df316e1305b774efd6c7", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{isKeyboardShowing ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "381ae108db67df316e1305b774efd6c7", new Class[]{Boolean.TYPE}, Void.TYPE);
                    return;
                }
                groupCommit.setVisibility(isKeyboardShowing ? View.GONE : View.VISIBLE);
            }
        });

    }

    /**
     * The click is reported before validation, so it is counted whether or not the dishes pass.
     */
    public final void onSubmitClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "26991e7b62e9ac764786001c83f24dd4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "26991e7b62e9ac764786001c83f24dd4", new Class[]{View.class}, Void.TYPE);
            return;
        }
        AnalyticsReporter.report("merchant", DigitalDishCompleteDishActivity.this, "b_merchant_8yl6blts_mc", null, "c_merchant_bzefq1up", null);
        submit();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "18de31fb8bf52c648f1808a9c39a5f88", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "18de31fb8bf52c648f1808a9c39a5f88", new Class[0], Void.TYPE);
            return;
        }
        // A page view is reported on every resume, including a return from another screen.
        AnalyticsReporter.report("merchant", DigitalDishCompleteDishActivity.this, "c_merchant_bzefq1up");
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "474c73c9209e89f27ce2fcf431ce75f7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "474c73c9209e89f27ce2fcf431ce75f7", new Class[0], Void.TYPE);
            return;
        }
        // Not created when onCreate finished early for an empty dish list
        if (keyboardHelper != null) {
            keyboardHelper.destroy();
        }
        super.onDestroy();
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.activity_digital_dish_complete_dish;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "6f0b613bd24ac71218e1ec7a7f7d1959", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "6f0b613bd24ac71218e1ec7a7f7d1959", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(KEY_DISH_LIST, allDishList);
        outState.putLong(KEY_POI_ID, poiId);
    }

    /**
     * Checks every dish for a price and a category. On failure it picks a message and a row to
     * scroll to; when all dishes pass it sends the request.
     */
    private void submit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "56f6b8fe75d488d16aed3440daa2b349", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "56f6b8fe75d488d16aed3440daa2b349", new Class[0], Void.TYPE);
            return;
        }
        boolean price_valid = true;
        boolean cate_valid = true;
        int failed_pos = -1;
        // The loop does not stop at the first failure, so both flags describe the whole list,
        // while failed_pos keeps only the first failing index.
        for (int i = 0; i < allDishList.size(); i++) {
            DigitalDishHistoryModel.MerchantDishsEntity d = allDishList.get(i);
            // Only an exact 0 counts as missing. That is the value onPriceChanged stores for empty
            // or unparsable text.
            if (Double.compare(d.getPrice(), 0) == 0) {
                price_valid = false;
                if (failed_pos == -1) {
                    failed_pos = i;
                }
            }
            if (TextUtils.isEmpty(d.getCategoryName())) {
                cate_valid = false;
                if (failed_pos == -1) {
                    failed_pos = i;
                }
            }
        }
        // The first two dishes share the header row
        if (failed_pos > 0) {
            failed_pos--;
        }
        // Chooses a message: both missing, only category missing, or only price missing. The third
        // branch is reached only when categories are all present.
        if (!price_valid && !cate_valid) {
            checkFail(failed_pos, "请先完善菜品价格和分类");
        } else if (price_valid && !cate_valid) {
            checkFail(failed_pos, "请先完善菜品分类");
        } else if (!price_valid) {
            checkFail(failed_pos, "请先完善菜品价格");
        } else {
            // Only reached when both flags are still true, which means failed_pos was never set.
            submitInternal();
        }
    }

    private void checkFail(int failed_pos, String msg) {
        if (PatchProxy.isSupport(new Object[]{new Integer(failed_pos), msg}, this, changeQuickRedirect, false, "37cc8f960ceba85f6149a8cb63ddcdfc", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(failed_pos), msg}, this, changeQuickRedirect, false, "37cc8f960ceba85f6149a8cb63ddcdfc", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        // The header is rebound by hand because setShowErrors only refreshes adapter rows through
        // notifyDataSetChanged.
        rvList.scrollToPosition(failed_pos);
        headerView.bindDishes(firstDish, secendDish, true);
        adapter.setShowErrors(true);
        ToastUtils2.show(this, msg);
    }

    private void submitInternal() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8df5898f53a50fa907c2e77ee4528ed9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8df5898f53a50fa907c2e77ee4528ed9", new Class[0], Void.TYPE);
            return;
        }
        showProgressDialog("");
        // The whole list is serialized, the two header dishes included, so every dish is sent with
        // the price and category edited on this screen.
        String json = GsonHolder.getInstance().toJson(allDishList);
        new MerchantRequest<String>(this)
                .setRequest(DigitalDishApi.getService().batchSaveHistoryDish(json))//请求参数
                .setSuccessListener(new SubmitRequestCallback(this))//调用onBatchSaveSuccess回调方法
                .setErrorListener(new RequestErrorListener<ApiResponse.Error>() {//错误回调
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onError(@Nullable ApiResponse.Error error) {
                        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "48b0558434ef3de77f11154cf6331978", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "48b0558434ef3de77f11154cf6331978", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                            return;
                        }
                        hideProgressDialog();
                        if (error != null) {
                            ToastUtils2.show(DigitalDishCompleteDishActivity.this, error.getMessage());
                        } else {
                            ToastUtils2.show(DigitalDishCompleteDishActivity.this, "提交失败");
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "b79b202de9ce2f5c4b68a8a1dcc30d4e", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "b79b202de9ce2f5c4b68a8a1dcc30d4e", new Class[]{Throwable.class}, Void.TYPE);
                            return;
                        }
                        hideProgressDialog();
                        ToastUtils2.show(DigitalDishCompleteDishActivity.this, "提交失败");
                    }
                })
                .start();

    }

    /**
     * The response body is not read; reaching this method is enough to treat the save as done.
     */
    public final void onBatchSaveSuccess(String json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "62600571e4df4401751b06ab491a5431", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "62600571e4df4401751b06ab491a5431", new Class[]{String.class}, Void.TYPE);
            return;
        }
        hideProgressDialog();
        submitSuccess();
    }

    private void submitSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "67d3205558e03619f42f12b43cacf738", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "67d3205558e03619f42f12b43cacf738", new Class[0], Void.TYPE);
            return;
        }
        // The dialog cannot be cancelled by back or by an outside touch, so its single button is
        // the only way on.
        new BaseDialog.Builder<>()
                .setTitle("添加成功！")
                .setMessage("快去完善菜品图片和描述，吸引顾客到店吧～")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addButton("知道了", 1, new DialogConfirmListener(this))
                .create()
                .show(this);
    }

    /**
     * Finishing after the start means back from the main screen does not return to the
     * already-saved form.
     */
    public final void onSuccessDialogConfirmed(BaseDialog d) {
        if (PatchProxy.isSupport(new Object[]{d}, this, changeQuickRedirect, false, "4f7bfb5ad5a4724aa68b8deebd79bcf7", 4611686018427387904L, new Class[]{BaseDialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{d}, this, changeQuickRedirect, false, "4f7bfb5ad5a4724aa68b8deebd79bcf7", new Class[]{BaseDialog.class}, Void.TYPE);
            return;
        }
        Intent toMain = new Intent(this, DigitalDishMainActivity.class);
        startActivity(toMain);
        finish();
    }

    /**
     * Binds the rows after the header. Every row shares one error flag, so after a failed submit
     * all empty fields are marked, not just the first.
     */
    public class DishAdapter extends BaseRecyclerAdapter<DigitalDishHistoryModel.MerchantDishsEntity> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * False until the first failed submit. setShowErrors is the only method here that changes
         * it.
         */
        private boolean showErrors;

        public DishAdapter() {
            if (PatchProxy.isSupport(new Object[]{DigitalDishCompleteDishActivity.this}, this, changeQuickRedirect, false, "f557e95776882adcb285db576406296d", 4611686018427387904L, new Class[]{DigitalDishCompleteDishActivity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{DigitalDishCompleteDishActivity.this}, this, changeQuickRedirect, false, "f557e95776882adcb285db576406296d", new Class[]{DigitalDishCompleteDishActivity.class}, Void.TYPE);
            } else {
                // Set only when the PatchProxy check fails; the field's default is false in either
                // case.
                showErrors = false;
            }
        }

        /**
         * Rebinds every row so that the new flag takes effect at once.
         */
        public void setShowErrors(boolean showErrors) {
            if (PatchProxy.isSupport(new Object[]{showErrors ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "6933020456895f3d97bbef756a4590b0", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{showErrors ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "6933020456895f3d97bbef756a4590b0", new Class[]{Boolean.TYPE}, Void.TYPE);
                return;
            }
            this.showErrors = showErrors;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            // Inflates the row layout without attaching it to the parent, leaving that to the
            // RecyclerView, and wraps it in a DishViewHolder.
            return PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "1a1e6c74cc1bba487435aa4531ab678d", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class) ? (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "1a1e6c74cc1bba487435aa4531ab678d", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class) : new DishViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_dish_complete, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, DigitalDishHistoryModel.MerchantDishsEntity d, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, d, new Integer(position)}, this, changeQuickRedirect, false, "ca5b01ad946133c383b34230f8404486", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, DigitalDishHistoryModel.MerchantDishsEntity.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder, d, new Integer(position)}, this, changeQuickRedirect, false, "ca5b01ad946133c383b34230f8404486", new Class[]{RecyclerView.ViewHolder.class, DigitalDishHistoryModel.MerchantDishsEntity.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // Holders of any other type are left unbound.
            if (holder instanceof DishViewHolder) {
                DishViewHolder h = (DishViewHolder) holder;
                h.bindDish(d, showErrors);
            }
        }
    }

    /**
     * Edits one dish row and is used both by DishAdapter and by the header view. As an inner class
     * it reads the activity's categoryList and poiId. Its edits go into the bound dish object
     * rather than into any copy.
     */
    class DishViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The dish the row is currently bound to. It is replaced on each bindDish call with
         * non-null input, so price and category changes follow recycling.
         */
        private DigitalDishHistoryModel.MerchantDishsEntity dish;
        private ImageView picView;
        private TextView nameView;
        private EditText priceEdit;
        private TextView categoryView;
        /**
         * Created on first use and then kept for the life of this holder.
         */
        private CategoryPickerDialog categoryPicker;

        public DishViewHolder(View itemView) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{DigitalDishCompleteDishActivity.this, itemView}, this, changeQuickRedirect, false, "61bb2add6248cb26c5393067af4b1108", 4611686018427387904L, new Class[]{DigitalDishCompleteDishActivity.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{DigitalDishCompleteDishActivity.this, itemView}, this, changeQuickRedirect, false, "61bb2add6248cb26c5393067af4b1108", new Class[]{DigitalDishCompleteDishActivity.class, View.class}, Void.TYPE);
                return;
            }
            picView = (ImageView) itemView.findViewById(R.id.digital_dish_iv_complete_pic);
            nameView = (TextView) itemView.findViewById(R.id.digital_dish_tv_complete_name);
            priceEdit = (EditText) itemView.findViewById(R.id.digital_dish_et_complete_price);
            categoryView = (TextView) itemView.findViewById(R.id.digital_dish_tv_complete_category);

            // Limits the price to two decimal places and the text to 11 characters; the third
            // argument is the text shown when that length is reached.
            InputFilterHelper.setDecimalPlaces(priceEdit, 2);
            InputFilterHelper.setMaxLength(priceEdit, 11, "最多输入10字");
            // Every text change, including setText calls made by bindDish, is parsed back into the
            // bound dish.
            priceEdit.addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "ae8d93605c2697c47f25b806a8b2d021", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "ae8d93605c2697c47f25b806a8b2d021", new Class[]{Editable.class}, Void.TYPE);
                        return;
                    }
                    onPriceChanged(s);
                }
            });
            categoryView.setOnClickListener(new CategoryClickListener(this));
        }

        /**
         * Opens the picker with the dish's current category preselected. When no categories are
         * loaded yet, it fetches them instead.
         */
        public final void showCategoryPicker(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f27ed73204f63b077a717b3b83aa3796", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f27ed73204f63b077a717b3b83aa3796", new Class[]{View.class}, Void.TYPE);
                return;
            }
            if (!CollectionUtils2.isEmpty(categoryList)) {
                // Matching is by name, not id. It stays -1 when the dish has no category or the
                // name is not in the list.
                int index = -1;
                for (int i = 0, size = categoryList.size(); i < size; i++) {
                    DigitalCategoryModel m = categoryList.get(i);
                    if (TextUtils.equals(dish.getCategoryName(), m.getCategoryName())) {
                        index = i;
                        break;
                    }
                }
                if (categoryPicker == null) {
                    categoryPicker = new CategoryPickerDialog(poiId);
                }
                // A fresh listener is set on each show; it routes the choice back into this
                // holder.
                categoryPicker.setSelectListener(new CategorySelectListener(this));
                categoryPicker.setSelectedIndex(index);
                categoryPicker.show(DigitalDishCompleteDishActivity.this, categoryList);
            } else {
                // An empty category list triggers a load instead of an empty picker.
                loadCategoriesAndPick();
            }
        }

        /**
         * Fills the row from the dish. When showErrors is true, an empty price or category field
         * is marked selected.
         */
        private void bindDish(DigitalDishHistoryModel.MerchantDishsEntity d, boolean showErrors) {
            if (PatchProxy.isSupport(new Object[]{d, showErrors ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "3071bdde7b9ccb8bc6afaf9346bb5643", 4611686018427387904L, new Class[]{DigitalDishHistoryModel.MerchantDishsEntity.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{d, showErrors ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "3071bdde7b9ccb8bc6afaf9346bb5643", new Class[]{DigitalDishHistoryModel.MerchantDishsEntity.class, Boolean.TYPE}, Void.TYPE);
                return;
            }
            // A null dish leaves the row and its previous dish untouched.
            if (null == d) return;

            // Assigned before the setText calls below so that the text watcher they trigger writes
            // into this dish and not the one the holder was bound to before.
            dish = d;

            ImageLoader2 loader = ImageLoader2.getInstance();
            loader.load(d.getPicUrl())
                    .cornerRadius(4)
                    .into(picView);

            nameView.setText(d.getDishName());
            if (Double.compare(d.getPrice(), 0) != 0) {
                priceEdit.setSelected(false);
                // String.valueOf renders a double, for example 12.0 as "12.0", which the watcher
                // parses back to the same value.
                priceEdit.setText(String.valueOf(d.getPrice()));
            } else {
                priceEdit.setText("");
                // An empty field is marked only while errors are shown; otherwise it appears as an
                // ordinary blank input.
                priceEdit.setSelected(showErrors);
            }

            // A non-empty category always clears the mark, even when errors are on.
            if (!TextUtils.isEmpty(d.getCategoryName())) {
                categoryView.setSelected(false);
                categoryView.setText(d.getCategoryName());
            } else {
                categoryView.setText("");
                categoryView.setSelected(showErrors);
            }
        }

        private void onPriceChanged(CharSequence price) {
            if (PatchProxy.isSupport(new Object[]{price}, this, changeQuickRedirect, false, "a0390caa9b41e5cef1a217d0861d9742", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{price}, this, changeQuickRedirect, false, "a0390caa9b41e5cef1a217d0861d9742", new Class[]{CharSequence.class}, Void.TYPE);
                return;
            }
            if (dish != null) {
                // The currency sign is stripped before parsing. Empty text stores 0, which submit
                // treats as missing. Text that does not parse also stores 0.
                String p = price.toString();
                p = p.replace("￥", "");
                try {
                    if (TextUtils.isEmpty(p)) {
                        dish.setPrice(0);
                    } else {
                        // For example, "12.50" stores 12.5.
                        dish.setPrice(Double.parseDouble(p));
                    }
                } catch (Throwable e) {
                    dish.setPrice(0);
                }
            }
        }

        /**
         * Copies the chosen category's id and name into the dish and redraws the row.
         */
        private void applyCategory(DigitalCategoryModel c) {
            if (PatchProxy.isSupport(new Object[]{c}, this, changeQuickRedirect, false, "b02a08b859c564ab70b67d1b0d70422b", 4611686018427387904L, new Class[]{DigitalCategoryModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{c}, this, changeQuickRedirect, false, "b02a08b859c564ab70b67d1b0d70422b", new Class[]{DigitalCategoryModel.class}, Void.TYPE);
                return;
            }
            if (dish != null) {
                dish.setCategoryId(c.getCategoryId());
                dish.setCategoryName(c.getCategoryName());
                // Rebinding with errors off clears this row's marks, the price mark included,
                // until the next setShowErrors or checkFail refresh.
                bindDish(dish, false);
            }
        }

        /**
         * Fetches the categories for poiId through DigitalDishCategoryStore's loader; the result
         * reaches CategoryLoadCallback, which is given this holder.
         */
        public void loadCategoriesAndPick() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8462b7ae9a136db3b28d5ff6b25bdbcd", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8462b7ae9a136db3b28d5ff6b25bdbcd", new Class[0], Void.TYPE);
            } else {
                DigitalCategoryStore.loadCategories(DigitalDishCompleteDishActivity.this, poiId, new CategoryLoadCallback(this));
            }
        }

        /**
         * Appends the new category to the shared list and applies it to this dish. When
         * categoryList is null, neither step happens.
         */
        public final void addCategory(DigitalCategoryModel category) {
            if (PatchProxy.isSupport(new Object[]{category}, this, changeQuickRedirect, false, "43c527d4d508c8fb697a8356239e79cb", 4611686018427387904L, new Class[]{DigitalCategoryModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{category}, this, changeQuickRedirect, false, "43c527d4d508c8fb697a8356239e79cb", new Class[]{DigitalCategoryModel.class}, Void.TYPE);
            } else if (categoryList != null) {
                categoryList.add(category);
                applyCategory(category);
            }
        }

        /**
         * Has no PatchProxy check of its own; the check in applyCategory covers it.
         */
        public final void setCategory(DigitalCategoryModel category) {
            applyCategory(category);
        }
    }

    /**
     * Hosts the first two dishes in a fixed layout above the list, each with its own
     * DishViewHolder. It also shows a one-time tip that disappears once the first price field
     * gains focus.
     */
    private class DigitalDishCompleteDishHeaderView extends FrameLayout {
        public static ChangeQuickRedirect changeQuickRedirect;
        public DishViewHolder firstHolder;
        public DishViewHolder secondHolder;
        /**
         * The tip's views. Visibility comes from the "tip_need_show" preference, and the flag is
         * cleared on first focus.
         */
        public Group tipGroup;

        public DigitalDishCompleteDishHeaderView(Context context) {
            super(context);
            if (PatchProxy.isSupport(new Object[]{DigitalDishCompleteDishActivity.this, context}, this, changeQuickRedirect, false, "f5e94a3094742b00a7a6db7657d68819", 4611686018427387904L, new Class[]{DigitalDishCompleteDishActivity.class, Context.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{DigitalDishCompleteDishActivity.this, context}, this, changeQuickRedirect, false, "f5e94a3094742b00a7a6db7657d68819", new Class[]{DigitalDishCompleteDishActivity.class, Context.class}, Void.TYPE);
                return;
            }
            initView(context);
        }

        /**
         * Binds up to two dishes. A null first dish hides the whole header; a null second dish
         * hides only the second row.
         */
        public void bindDishes(DigitalDishHistoryModel.MerchantDishsEntity d1, DigitalDishHistoryModel.MerchantDishsEntity d2, boolean showErrors) {
            if (PatchProxy.isSupport(new Object[]{d1, d2, showErrors ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "32ed6f74e7291571daf58a9c56505510", 4611686018427387904L, new Class[]{DigitalDishHistoryModel.MerchantDishsEntity.class, DigitalDishHistoryModel.MerchantDishsEntity.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{d1, d2, showErrors ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "32ed6f74e7291571daf58a9c56505510", new Class[]{DigitalDishHistoryModel.MerchantDishsEntity.class, DigitalDishHistoryModel.MerchantDishsEntity.class, Boolean.TYPE}, Void.TYPE);
                return;
            }
            // onCreate finishes before building the header when the list is empty, so firstDish is
            // non-null whenever this view is shown.
            if (d1 == null) {
                setVisibility(GONE);
                return;
            } else {
                setVisibility(VISIBLE);
                firstHolder.bindDish(d1, showErrors);
                firstHolder.itemView.setVisibility(VISIBLE);
            }

            if (d2 == null) {
                secondHolder.itemView.setVisibility(GONE);
            } else {
                secondHolder.bindDish(d2, showErrors);
                secondHolder.itemView.setVisibility(VISIBLE);
            }
        }

        /**
         * Inflates the header layout into this frame, then wraps the two included dish views in
         * holders.
         */
        private void initView(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "e2deefbaf3e328d089a7956f19b3307a", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "e2deefbaf3e328d089a7956f19b3307a", new Class[]{Context.class}, Void.TYPE);
                return;
            }
            LayoutInflater.from(context).inflate(R.layout.layout_digital_dish_complete_dish_header, this);
            tipGroup = (Group) findViewById(R.id.digital_dish_group_tip);
            View v1 = findViewById(R.id.digital_dish_header_1);
            View v2 = findViewById(R.id.digital_dish_header_2);
            // These holders are built directly over views in the header. They are not recycled, so
            // each stays bound to one dish until bindDishes runs again.
            firstHolder = new DishViewHolder(v1);
            secondHolder = new DishViewHolder(v2);
            // Defaults to true, so the tip shows until the flag has been written once.
            if (SharePrefHelper.getPreferences().getBoolean("tip_need_show", true)) {
                tipGroup.setVisibility(VISIBLE);
            } else {
                tipGroup.setVisibility(GONE);
            }

            // Only the first row's price field clears the tip; focus on the second row does not.
            firstHolder.priceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFocusChange(View view, boolean b) {
                    if (PatchProxy.isSupport(new Object[]{view, b ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "8af9ac135d556c5f31d9d75aee8def48", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view, b ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "8af9ac135d556c5f31d9d75aee8def48", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
                        return;
                    }
                    if (b) {
                        // commit writes the preference synchronously, so the flag is stored before
                        // the tip is hidden.
                        SharePrefHelper.getEditor()
                                .putBoolean("tip_need_show", false)
                                .commit();
                        tipGroup.setVisibility(GONE);
                    }
                }
            });
        }
    }
}
