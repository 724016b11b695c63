/*
 * Lets the user pick one tag in each of three tag blocks, with the tags passed in at launch
 * preselected. onCreate binds the views, reads the incoming list from the "key_tag_list" extra,
 * and then requests the tag catalogue from the server. The success callback fills the three blocks
 * and, when exactly three incoming tags exist, marks them chosen by position. The retry action on
 * the empty layout runs the same request again. The save button checks the blocks in a fixed order
 * and returns a result only when all three have a choice.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2;

import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.api.MerchantVipDishApiHolder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.block.DishTagBlock;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.TagList;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.ui.EmptyLayout;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.ArrayList;
import java.util.List;

import unnamed.CompletionListener;
import unnamed.ListUtils3;
import unnamed.ToastUtils8;
import unnamed.SuccessCallback2;

/**
 * Screen for choosing one taste, one practise and one material tag. The choices go back with
 * RESULT_OK under "key_tag_result", in that order.
 */
public class DishTagEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Every method first asks PatchProxy.isSupport with its own method number. When that returns
     * true, the call goes to PatchProxy.accessDispatch and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public EmptyLayout emptyLayout;
    public TextView saveButton;
    public DishTagBlock tasteBlock;
    public DishTagBlock practiseBlock;
    public DishTagBlock materialBlock;
    /**
     * Tags passed in by the caller, read by position: 0 is taste, 1 is practise, 2 is material.
     * The field starts as an empty list, but loadTagsFromIntent can replace it with null when the
     * extra is absent.
     */
    public List<String> tagList;

    static {
        com.meituan.android.paladin.a.c(1699290254341290239L);
    }

    public DishTagEditActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 78031)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 78031);
        } else {
            // Without this default, the field stays null until loadTagsFromIntent runs.
            this.tagList = new ArrayList();
        }
    }

    private void loadData() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15638348)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15638348);
            return;
        }
        // Show type 2 is set before the request starts. The completion listener switches to type
        // 1, and the success callback hides the layout.
        this.emptyLayout.setShowType(2);
        new MerchantRequest<>(this).setCall(MerchantVipDishApiHolder.getApiService().getTagList()).setSuccessListener(new SuccessCallback2<TagList>() {
            @Override
            public void onSuccess(@NonNull TagList tagList) {
                DishTagEditActivity.this.emptyLayout.hide();
                DishTagEditActivity.this.tasteBlock.setTagList(tagList.getTaste());
                DishTagEditActivity.this.practiseBlock.setTagList(tagList.getPractise());
                DishTagEditActivity.this.materialBlock.setTagList(tagList.getMaterial());
                // Preselection needs exactly three tags. A list ["A","B","C"] puts A in taste, B
                // in practise and C in material. A list of two or four tags leaves every block
                // with no choice, though the catalogue is still shown. A null list reaches
                // ListUtils3.isEmpty before size() is called.
                if (!ListUtils3.isEmpty(DishTagEditActivity.this.tagList) && DishTagEditActivity.this.tagList.size() == 3) {
                    DishTagEditActivity.this.tasteBlock.setChoosedTag(DishTagEditActivity.this.tagList.get(0));
                    DishTagEditActivity.this.practiseBlock.setChoosedTag(DishTagEditActivity.this.tagList.get(1));
                    DishTagEditActivity.this.materialBlock.setChoosedTag(DishTagEditActivity.this.tagList.get(2));
                }
            }
        }).setLoadingListener(new CompletionListener() {
            @Override
            public void onComplete() {
                DishTagEditActivity.this.emptyLayout.setShowType(1);
            }
        }).execute();
    }

    private void loadTagsFromIntent() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 210669)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 210669);
        } else if (getIntent() != null) {
            // getStringArrayListExtra returns null when the key is missing, and that null
            // overwrites the default empty list.
            this.tagList = getIntent().getStringArrayListExtra("key_tag_list");
        }
    }

    private void initViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14737249)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14737249);
            return;
        }
        // All views must be found here before loadData runs, since loadData and its callbacks
        // write to the empty layout and all three blocks.
        this.saveButton = (TextView) findViewById(R.id.btn_save_tag);
        this.emptyLayout = (EmptyLayout) findViewById(R.id.dish_tag_empty_view);
        // Retry reruns the whole request and preselects again from the same tagList.
        this.emptyLayout.setMinorClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                DishTagEditActivity.this.loadData();
            }
        });
        this.saveButton.setOnClickListener(this);
        this.practiseBlock = (DishTagBlock) findViewById(R.id.tag_block_practise);
        this.materialBlock = (DishTagBlock) findViewById(R.id.tag_block_material);
        this.tasteBlock = (DishTagBlock) findViewById(R.id.tag_block_taste);
    }

    /**
     * The list must be ordered taste, practise, material, because loadData's callback preselects
     * by position.
     */
    public static Intent createIntent(Activity activity, ArrayList<String> arrayList) {
        Object[] objArr = {activity, arrayList};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9094842)) {
            return (Intent) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9094842);
        }
        Intent intent = new Intent(activity, DishTagEditActivity.class);
        intent.putExtra("key_tag_list", arrayList);
        return intent;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12039095)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12039095);
        } else if (view.getId() == R.id.btn_save_tag) {
            String choosedTag = this.tasteBlock.getChoosedTag();
            if (TextUtils.isEmpty(choosedTag)) {
                ToastUtils8.show(this, getString(R.string.dishmanagement_taste_tag_not_choosed));
                return;
            }
            String choosedTag2 = this.practiseBlock.getChoosedTag();
            if (TextUtils.isEmpty(choosedTag2)) {
                ToastUtils8.show(this, getString(R.string.dishmanagement_practise_tag_not_choosed));
                return;
            }
            String choosedTag3 = this.materialBlock.getChoosedTag();
            if (TextUtils.isEmpty(choosedTag3)) {
                ToastUtils8.show(this, getString(R.string.dishmanagement_material_tag_not_choosed));
                return;
            }
            // The list uses the same order as createIntent's input, so a returned list can be
            // passed straight back in when the screen is launched again.
            ArrayList arrayList = new ArrayList(3);
            arrayList.add(choosedTag);
            arrayList.add(choosedTag2);
            arrayList.add(choosedTag3);
            Intent intent = new Intent();
            intent.putExtra("key_tag_result", arrayList);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9703679)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9703679);
            return;
        }
        // Order matters here. Views come first because loadData uses them, and the intent tags are
        // read before loadData so the success callback can preselect them.
        super.onCreate(bundle);
        setContentView(com.meituan.android.paladin.a.d(R.layout.activity_dish_tag_edit));
        initViews();
        loadTagsFromIntent();
        loadData();
    }
}
