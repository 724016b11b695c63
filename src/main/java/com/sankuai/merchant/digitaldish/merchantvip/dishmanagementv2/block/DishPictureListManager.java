/*
 * Keeps an ordered list of picture-and-description blocks in step with their views inside a
 * LinearLayout, and places each new block just above the add button. setupContainer or
 * restoreBlocks must run first, because they bind the container and the add button and create the
 * first blocks. After that, onAddPictureClick appends further blocks. A block's position in blocks
 * is the request code its image picker is started with, and setPictureAt looks up the picked
 * picture by that same position. getDraftList and getSubmitList read the block values back out;
 * the submit list is filled only when every block validates.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.block;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.AddDishActivity;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.EditDishActivity;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishPicAndDesc;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity;
import com.sankuai.merchant.platform.fast.media.pictures.activity.MTImagePickBaseActivity;
import com.sankuai.merchant.platform.fast.media.pictures.data.PictureChooseParam;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils3;
import unnamed.MerchantStatistics;
import unnamed.ToastUtils8;

public class DishPictureListManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Blocks in on-screen order. Indexes here double as picker request codes, so removing a block
     * shifts the index of every block after it.
     */
    public List<DishPictureInfoBlock> blocks;
    /**
     * Held weakly so the manager does not keep the activity alive. Every public entry point checks
     * isActivityAlive before using it.
     */
    public WeakReference<BaseActivity> activityRef;
    public View addPictureView;
    /**
     * Null until setupContainer or restoreBlocks assigns it; the delete handler checks for null
     * before removing a view.
     */
    public LinearLayout container;

    /**
     * Inserts at childCount - 1, just before the last child, which is the add button. Example:
     * with 3 children (a header, one block and the add button), the new view goes to index 2 and
     * the button moves to index 3. An empty container gets nothing.
     */
    private void insertBeforeAddButton(LinearLayout container, View added) {
        Object[] objArr = {container, added};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports that it handles this call, the call is dispatched there and the
        // body below is skipped. Most methods in this class open with the same check.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13995396)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13995396);
            return;
        }
        int childCount = container.getChildCount();
        if (childCount > 0) {
            container.addView(added, childCount - 1);
        }
    }

    static {
        com.meituan.android.paladin.a.c(4538386301980221194L);
    }

    public DishPictureListManager(BaseActivity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 941741)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 941741);
            return;
        }
        this.activityRef = new WeakReference<>(activity);
        // 10 is only the starting capacity; the list is empty.
        this.blocks = new ArrayList(10);
    }

    /**
     * Returns false if the reference was never set, was cleared, or points to an activity that is
     * finishing.
     */
    private boolean isActivityAlive() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 3746953)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 3746953)).booleanValue();
        }
        if (this.activityRef == null) {
            return false;
        }
        BaseActivity activity = this.activityRef.get();
        return (activity == null || activity.isFinishing()) ? false : true;
    }

    /**
     * Wires a new block to a delete confirmation and to the image picker. The block is not added
     * to blocks or to the container here; callers do that.
     */
    private DishPictureInfoBlock createBlock(final BaseActivity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4038758)) {
            return (DishPictureInfoBlock) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4038758);
        }
        final DishPictureInfoBlock block = new DishPictureInfoBlock(activity);
        block.setDeleteBlockListener(new BlockDeleteConfirmer(activity, block));
        block.setOnPictureClickListener(new DishPictureInfoBlock.OnPictureClickListener() {
            @Override
            public void onPictureClick() {
                // The index is taken at click time, not at creation time, so it reflects any
                // deletions made since.
                int requestCode = DishPictureListManager.this.blocks.indexOf(block);
                // A block that has already been removed from the list is not in blocks, so its
                // click does nothing.
                if (requestCode == -1) {
                    return;
                }
                PictureChooseParam param = new PictureChooseParam();
                // The picker returns at most one image, cropped to 1000 wide by 600 high.
                param.setNeedClip(true);
                param.setMaxNum(1);
                param.setClipHeight(600);
                param.setClipWidth(1000);
                Intent intent = MTImagePickBaseActivity.createPickIntent(param);
                activity.startActivityForResult(intent, requestCode);
            }
        });
        return block;
    }

    /**
     * Appends a new blank block, but only when every existing block reports isFilled. A click
     * statistic is logged first.
     */
    public void onAddPictureClick(View view) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect2, 6385463)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect2, 6385463);
            return;
        }
        String mlabPageId = "";
        if (!isActivityAlive()) {
            return;
        }
        BaseActivity activity = this.activityRef.get();
        // The statistic's page id depends on which screen hosts the manager. Any other activity
        // type leaves the id empty.
        if (activity instanceof EditDishActivity) {
            mlabPageId = "c_tj9j3tjr";
        } else if (activity instanceof AddDishActivity) {
            mlabPageId = "c_dq2z868j";
        }
        // No click is logged when the activity is neither screen type.
        if (!TextUtils.isEmpty(mlabPageId)) {
            MerchantStatistics.writeClick("merchant", this, "b_glzqd26u", null, mlabPageId, view);
        }
        if (this.blocks == null) {
            this.blocks = new ArrayList(10);
        }
        // The first unfilled block stops the loop with a toast, so at most one unfinished block
        // can exist at a time.
        for (DishPictureInfoBlock block : this.blocks) {
            if (!block.isFilled()) {
                ToastUtils8.showToast(activity, "请完成上一图文模块");
                return;
            }
        }
        DishPictureInfoBlock newBlock = createBlock(activity);
        // Adding to the list and to the container together keeps list order equal to on-screen
        // order, which the request codes depend on.
        this.blocks.add(newBlock);
        insertBeforeAddButton(this.container, newBlock);
    }

    /**
     * Asks the user to confirm before deleting the one block it was created for.
     */
    private class BlockDeleteConfirmer implements DishPictureInfoBlock.OnDeleteListener {
        private final BaseActivity activity;
        private final DishPictureInfoBlock block;

        BlockDeleteConfirmer(BaseActivity activity, DishPictureInfoBlock block) {
            this.activity = activity;
            this.block = block;
        }

        @Override
        public void onDelete() {
            // Only the positive button has a handler; the negative button passes a null listener.
            new MTAlertDialog.Builder(this.activity).setMessage("确定删除此图文模块？").setNegativeButton("取消", (DialogInterface.OnClickListener) null).setPositiveButton("确定", new ConfirmDeleteClickListener()).showWithTransition(false);
        }

        private class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {
            ConfirmDeleteClickListener() {
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Skips the removal when ListUtils3 reports the list as empty.
                if (ListUtils3.isEmpty(DishPictureListManager.this.blocks)) {
                    return;
                }
                // Removing a block moves every later block down one index. Example: deleting index
                // 0 of three blocks makes the old index 2 become 1, so a picker result still
                // pending under request code 2 would be ignored by setPictureAt.
                DishPictureListManager.this.blocks.remove(BlockDeleteConfirmer.this.block);
                if (DishPictureListManager.this.container != null) {
                    DishPictureListManager.this.container.removeView(BlockDeleteConfirmer.this.block);
                }
            }
        }
    }

    /**
     * Returns true when there are no blocks. Otherwise it returns false at the first block whose
     * validate() fails, and later blocks are not checked.
     */
    public boolean isAllBlocksValid() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 2158470)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 2158470)).booleanValue();
        }
        if (ListUtils3.isEmpty(this.blocks)) {
            return true;
        }
        for (DishPictureInfoBlock block : this.blocks) {
            if (!block.validate()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Collects each block's draft value, without any validation, for saving unfinished work. It
     * returns an empty list when the activity is gone or there are no blocks.
     */
    public List<DishPicAndDesc> getDraftList() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 1759600)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 1759600);
        }
        List<DishPicAndDesc> result = new ArrayList<>(10);
        if (!isActivityAlive()) {
            return result;
        }
        if (ListUtils3.isEmpty(this.blocks)) {
            return result;
        }
        for (DishPictureInfoBlock block : this.blocks) {
            // getDraftValue is called twice, once for the null check and once for the add. Null
            // values are left out, so the result can be shorter than blocks.
            if (block.getDraftValue() != null) {
                result.add(block.getDraftValue());
            }
        }
        return result;
    }

    /**
     * Returns the blocks' final values, skipping any null values.
     */
    public List<DishPicAndDesc> getSubmitList() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 3076505)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 3076505);
        }
        List<DishPicAndDesc> result = new ArrayList<>(10);
        if (!isActivityAlive()) {
            return result;
        }
        // An invalid block yields an empty list, the same as having no blocks. To tell the two
        // cases apart, callers have to check isAllBlocksValid themselves.
        if (!isAllBlocksValid()) {
            return result;
        }
        if (ListUtils3.isEmpty(this.blocks)) {
            return result;
        }
        for (DishPictureInfoBlock block : this.blocks) {
            if (block.getValue() != null) {
                result.add(block.getValue());
            }
        }
        return result;
    }

    /**
     * First-time setup for a new screen. It binds the container, wires the add button and adds one
     * blank block.
     */
    public void setupContainer(LinearLayout container) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{container}, this, changeQuickRedirect2, 6409380)) {
            PatchProxy.accessDispatch(new Object[]{container}, this, changeQuickRedirect2, 6409380);
            return;
        }
        if (!isActivityAlive()) {
            return;
        }
        BaseActivity activity = this.activityRef.get();
        this.container = container;
        // The container must hold a view with id add_picture_intro_block; it is the anchor that
        // insertBeforeAddButton keeps last.
        this.addPictureView = container.findViewById(R.id.add_picture_intro_block);
        this.addPictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DishPictureListManager.this.onAddPictureClick(v);
            }
        });
        // This first block is added without the isFilled check that onAddPictureClick applies.
        DishPictureInfoBlock blockView = createBlock(activity);
        this.blocks.add(blockView);
        insertBeforeAddButton(container, blockView);
    }

    /**
     * Makes the same bindings as setupContainer, but builds one block per saved item, in list
     * order, instead of a single blank block.
     */
    public void restoreBlocks(LinearLayout container, List<DishPicAndDesc> savedBlocks) {
        Object[] objArr = {container, savedBlocks};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6802508)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6802508);
            return;
        }
        if (!isActivityAlive()) {
            return;
        }
        BaseActivity activity = this.activityRef.get();
        this.container = container;
        this.addPictureView = container.findViewById(R.id.add_picture_intro_block);
        this.addPictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DishPictureListManager.this.onAddPictureClick(v);
            }
        });
        // With no saved items, no block is created at all, unlike setupContainer, which always
        // adds one.
        if (ListUtils3.isEmpty(savedBlocks)) {
            return;
        }
        for (DishPicAndDesc picAndDesc : savedBlocks) {
            DishPictureInfoBlock blockView = createBlock(activity);
            blockView.setData(picAndDesc);
            this.blocks.add(blockView);
            insertBeforeAddButton(container, blockView);
        }
    }

    /**
     * Routes a picked picture to the block at the given position, which is the request code the
     * picker was started with.
     */
    public void setPictureAt(Uri resultUri, int indexInAllBlocks) {
        Object[] objArr = {resultUri, Integer.valueOf(indexInAllBlocks)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13764381)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13764381);
            return;
        }
        if (!isActivityAlive()) {
            return;
        }
        if (ListUtils3.isEmpty(this.blocks)) {
            return;
        }
        // An index at or past the end, for example after blocks were deleted, is ignored.
        if (indexInAllBlocks >= this.blocks.size()) {
            return;
        }
        DishPictureInfoBlock block = this.blocks.get(indexInAllBlocks);
        if (block == null) {
            return;
        }
        block.setPictureUri(resultUri);
    }
}
