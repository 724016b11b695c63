package com.sankuai.merchant.digitaldish.digitaldish.ui.ocr;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishModel;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.MerchantStatistics;

/**
 * Lists the dishes recognised from a menu picture (extras "poiId" and "ocrDishList"). The confirm
 * button hands the list on to the subclass's complete page; leaving goes through
 * handleReturnType, so a subclass can ask before the recognised dishes are dropped.
 */
public abstract class DigitalDishBaseOCRDishListActivity extends BaseActivity {

    private static final String PAGE_ID = "c_merchant_ocr_dish_list";

    /** How the user is leaving the list. */
    public enum ReturnType {
        BACK_PRESS,
        TOOLBAR_BACK
    }

    private long poiId;
    private final ArrayList<DigitalDishModel> dishList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        poiId = getIntent().getLongExtra("poiId", 0L);
        ArrayList<DigitalDishModel> ocrDishList = getIntent().getParcelableArrayListExtra("ocrDishList");
        if (ocrDishList != null) {
            dishList.addAll(ocrDishList);
        }
        RecyclerView list = findViewById(R.id.rvOCRList);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new DishAdapter());
        TextView commit = findViewById(R.id.tvCommit);
        commit.setText(getConfirmText());
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCompleteActivity(new ArrayList<>(dishList));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MerchantStatistics.logPageView("merchant", this, PAGE_ID, new HashMap<String, Object>(getRequestParams()));
    }

    @Override
    public int getContentViewLayoutId() {
        return com.meituan.android.paladin.a.d(R.layout.activity_digital_dish_ocrdish_list);
    }

    @Override
    public void onBackPressed() {
        if (!handleReturnType(ReturnType.BACK_PRESS)) {
            super.onBackPressed();
        }
    }

    public long getPoiId() {
        return poiId;
    }

    public List<DigitalDishModel> getDishList() {
        return dishList;
    }

    /**
     * True when the subclass has dealt with leaving; false lets the page close. By default the
     * page closes when confirmDiscard allows it.
     */
    public boolean handleReturnType(ReturnType returnType) {
        return !confirmDiscard(returnType);
    }

    /** Whether the recognised dishes may be dropped at once; true by default. */
    public boolean confirmDiscard(ReturnType returnType) {
        return true;
    }

    /** Text of the confirm button. */
    public String getConfirmText() {
        return getAddToMenuText();
    }

    public String getAddToMenuText() {
        return "确定";
    }

    /** Params reported with the page view. */
    public HashMap<String, Object> getRequestParams() {
        return new HashMap<>();
    }

    /** Goes on with the confirmed dishes. */
    public abstract void openCompleteActivity(List<DigitalDishModel> list);

    private class DishAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    com.meituan.android.paladin.a.d(R.layout.layout_item_dish_ocr_complete), parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DigitalDishModel dish = dishList.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tvDishName)).setText(dish.getDishName());
            ((TextView) holder.itemView.findViewById(R.id.tvDishCategory)).setText(
                    TextUtils.isEmpty(dish.getCategoryName()) ? "" : dish.getCategoryName());
            ImageLoader.with(DigitalDishBaseOCRDishListActivity.this).load(dish.picUrl)
                    .placeholder(com.meituan.android.paladin.a.d(R.drawable.digital_dish_bg_pic_default))
                    .into((ImageView) holder.itemView.findViewById(R.id.ivPic));
        }

        @Override
        public int getItemCount() {
            return dishList.size();
        }
    }
}
