/*
 * Category picker built on FoodSelectActivity. It sets the title from a string resource, loads the
 * category list from the self-settled API into the shared select block, and returns the chosen
 * category to the activity that opened it. Picking a node finishes the screen with RESULT_OK and
 * an Intent that carries categoryId as an int and categoryName as a string.
 */
package com.sankuai.merchant.selfsettled;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.widget.FoodSelectBlock;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.selfsettled.data.Category;

import java.util.List;

import unnamed.CompletionListener;
import unnamed.SelfSettledApiProvider;
import unnamed.SuccessCallback2;

/**
 * 选择类目界面
 */
public class SelectCategoryActivity extends FoodSelectActivity {

    static {
        com.meituan.android.paladin.a.c(-8106893183215535074L);
    }

    @Override
    public void loadData() {
        // On success the list goes to bindItems, which itself shows the empty state when the list
        // is empty.
        new MerchantRequest<List<Category>>(this)
                .setCall(SelfSettledApiProvider.getApiService().getCategoryList())
                .setSuccessListener(new SuccessCallback2<List<Category>>() {
                    @Override
                    public void onSuccess(@NonNull List<Category> data) {
                        bindItems(data);
                    }
                })
                .setLoadingListener(new CompletionListener() {
                    @Override
                    public void onComplete() {
                        showEmptyState();
                    }
                })
                .execute();
    }

    @Override
    public FoodSelectBlock.SelectCallback getSelectCallback() {
        // The base class calls this once, during initViews; the generic type assumes that every
        // node in the block is a Category.
        return new FoodSelectBlock.SelectCallback<Category>() {
            @Override
            public void onSelect(Category node) {
                int id = node.getId();
                String name = node.getName();

                Intent data = new Intent();
                data.putExtra("categoryId", id);
                data.putExtra("categoryName", name);
                // Callers must read these exact keys; categoryId is stored as an int, so it has to
                // be read with getIntExtra, not as a string or long.
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        };
    }

    @Override
    public void bindTitle(TextView titleView) {
        titleView.setText(getResources().getString(R.string.selfsettled_selectcategory_title));
    }
}
