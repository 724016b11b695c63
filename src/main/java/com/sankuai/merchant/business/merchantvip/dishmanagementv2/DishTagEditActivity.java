/*
 * Lets the user pick one tag in each of three groups (taste, practise, material) and returns the
 * picks to the calling activity. onCreate binds the views, reads any earlier picks from the launch
 * intent, then requests the available tags. When they arrive, each block is filled and, if exactly
 * three earlier picks were passed, those picks are preselected. The save button checks that every
 * block has a choice and finishes with a three-item result list in the same taste, practise,
 * material order.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagementv2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.api.DishApiProvider;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.block.DishTagBlock;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.TagList;
import com.sankuai.merchant.coremodule.net.ApiRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

public class DishTagEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shared by buildDishTagEditIntent and initData, so both sides agree on where the earlier
     * picks travel.
     */
    private static final String KEY_TAG_LIST = "key_tag_list";

    private TextView saveButton;
    private EmptyLayout emptyLayout;
    private DishTagBlock tasteTagList;
    private DishTagBlock practiseTagList;
    private DishTagBlock materialTagList;
    /**
     * Positional: index 0 is taste, 1 is practise, 2 is material, matching the order written to
     * the result list in onClick.
     */
    private List<String> tagList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dish_tag_edit);
        // Views must be bound before loadData touches emptyLayout, and initData runs before the
        // request so tagList is already set when onTagListLoaded reads it.
        initViews();
        initData();
        loadData();
    }

    /**
     * The list should hold the earlier picks in taste, practise, material order; any other length
     * is ignored when preselecting.
     */
    public static Intent buildDishTagEditIntent(Activity activity, ArrayList<String> list) {
        Intent intent = new Intent(activity, DishTagEditActivity.class);
        intent.putExtra(KEY_TAG_LIST, list);
        return intent;
    }

    private void initData() {
        if (getIntent() != null) {
            // getStringArrayListExtra returns null when the extra is absent, so tagList can become
            // null here.
            tagList = getIntent().getStringArrayListExtra(KEY_TAG_LIST);
        }
    }

    private void loadData() {
        // Show type 2 is set while the request runs and type 1 on error; the empty layout's minor
        // click calls loadData again to retry.
        emptyLayout.setShowType(2);
        new ApiRequest.Builder<TagList>(this)
                .setRequest(DishApiProvider.getInstance().getTagList())
                .setSuccessCallback(new ApiRequest.SuccessCallback<TagList>() {
                    @Override
                    public void getSuccessData(TagList tagList) {
                        onTagListLoaded(tagList);
                    }
                })
                .setErrorCallback(new ApiRequest.ErrorCallback() {
                    @Override
                    public void getErrorData(ApiResponse.Error error) {
                        emptyLayout.setShowType(1);
                    }
                })
                .execute();
    }

    private void initViews() {
        saveButton = (TextView) findViewById(R.id.btn_save_tag);
        emptyLayout = (EmptyLayout) findViewById(R.id.dish_tag_empty_view);
        emptyLayout.setMinorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        saveButton.setOnClickListener(this);
        practiseTagList = (DishTagBlock) findViewById(R.id.tag_block_practise);
        materialTagList = (DishTagBlock) findViewById(R.id.tag_block_material);
        tasteTagList = (DishTagBlock) findViewById(R.id.tag_block_taste);
    }

    void onTagListLoaded(TagList tagListData) {
        // The layout is hidden even for a null payload, which then leaves all three blocks
        // unfilled.
        emptyLayout.hide();
        if (tagListData == null) {
            return;
        }

        tasteTagList.setTagList(tagListData.getTaste());
        practiseTagList.setTagList(tagListData.getPractise());
        materialTagList.setTagList(tagListData.getMaterial());


        // Preselection needs exactly three entries, e.g. ["spicy", "fried", "beef"] selects spicy,
        // fried and beef in turn; a list of two selects nothing.
        if (!CollectionUtils2.isEmpty(tagList) && tagList.size() == 3) {
            tasteTagList.setChoosedTag(tagList.get(0));
            practiseTagList.setChoosedTag(tagList.get(1));
            materialTagList.setChoosedTag(tagList.get(2));
        }
    }

    @Override
    public void onClick(View v) {
        // The checks run in block order and stop at the first block with no choice, so only one
        // toast shows per tap.
        if (v.getId() == R.id.btn_save_tag) {
            String tasteTag = tasteTagList.getChoosedTag();
            if (TextUtils.isEmpty(tasteTag)) {
                ToastUtils2.show(this, getString(R.string.dishmanagement_taste_tag_not_choosed));
                return;
            }
            String practiseTag = practiseTagList.getChoosedTag();
            if (TextUtils.isEmpty(practiseTag)) {
                ToastUtils2.show(this, getString(R.string.dishmanagement_practise_tag_not_choosed));
                return;
            }

            String materialTag = materialTagList.getChoosedTag();
            if (TextUtils.isEmpty(materialTag)) {
                ToastUtils2.show(this, getString(R.string.dishmanagement_material_tag_not_choosed));
                return;
            }

            // The result keeps the same positional order as the input list, so a caller can pass
            // it straight back on the next launch.
            ArrayList<String> outList = new ArrayList<>(3);
            outList.add(tasteTag);
            outList.add(practiseTag);
            outList.add(materialTag);

            Intent intent = new Intent();
            intent.putExtra("key_tag_result", outList);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
