package com.sankuai.merchant.business.merchantvip.dishmanagement;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.merchantvip.dishmanagement.block.DishPictureInfoBlock;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.DishPictureIntroDetail;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;
import com.sankuai.merchant.pictures.data.PictureChooseParam;
import com.sankuai.merchant.pictures.picupload.activity.MTImagePickBaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the picture-and-text blocks of a dish in step with their views in a container whose last
 * child is the add button (id add_picture_intro_block). A block's index in blocks is the request
 * code its picture pick is started with, so the screens read request codes 0..5 as block
 * positions; at most MAX_BLOCKS blocks exist.
 */
public class PictureIntroBlockManager {
    private static final int MAX_BLOCKS = 6;

    private final WeakReference<FragmentActivity> activityRef;
    private final List<DishPictureInfoBlock> blocks = new ArrayList<>(MAX_BLOCKS);
    private LinearLayout container;
    private View addPictureView;

    public PictureIntroBlockManager(FragmentActivity activity) {
        // Held weakly so this manager does not keep the screen alive.
        this.activityRef = new WeakReference<>(activity);
    }

    private FragmentActivity aliveActivity() {
        FragmentActivity activity = activityRef.get();
        return activity == null || activity.isFinishing() ? null : activity;
    }

    /**
     * Wires the add button of the container and starts with one empty block (a new dish).
     */
    public void attach(LinearLayout container) {
        FragmentActivity activity = aliveActivity();
        if (activity == null || container == null) {
            return;
        }
        bindContainer(container);
        addBlock(activity, null);
    }

    /**
     * Same wiring as attach, with one block per loaded picture in their order; a dish without
     * pictures gets one empty block.
     */
    public void setPictures(LinearLayout container, List<DishPictureIntroDetail> pics) {
        FragmentActivity activity = aliveActivity();
        if (activity == null || container == null) {
            return;
        }
        bindContainer(container);
        for (DishPictureInfoBlock block : blocks) {
            container.removeView(block);
        }
        blocks.clear();
        if (pics == null || pics.isEmpty()) {
            addBlock(activity, null);
            return;
        }
        for (DishPictureIntroDetail detail : pics) {
            if (blocks.size() >= MAX_BLOCKS) {
                break;
            }
            addBlock(activity, detail);
        }
    }

    /**
     * index is the request code of the pick; an index outside blocks is ignored.
     */
    public void setPicture(Uri uri, int index) {
        if (index < 0 || index >= blocks.size()) {
            return;
        }
        blocks.get(index).setPictureUri(uri);
    }

    /** Every block is validated, also after one fails, so each shows its own errors. */
    public boolean isValid() {
        boolean valid = true;
        for (DishPictureInfoBlock block : blocks) {
            if (!block.isDataValid()) {
                valid = false;
            }
        }
        return valid;
    }

    /** The blocks' values in screen order; a block that does not validate is left out. */
    public List<DishPictureIntroDetail> getPictures() {
        List<DishPictureIntroDetail> pictures = new ArrayList<>(blocks.size());
        for (DishPictureInfoBlock block : blocks) {
            DishPictureIntroDetail detail = block.getValue();
            if (detail != null) {
                pictures.add(detail);
            }
        }
        return pictures;
    }

    private void bindContainer(LinearLayout container) {
        this.container = container;
        this.addPictureView = container.findViewById(R.id.add_picture_intro_block);
        if (addPictureView != null) {
            addPictureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentActivity activity = aliveActivity();
                    if (activity != null && blocks.size() < MAX_BLOCKS) {
                        addBlock(activity, null);
                    }
                }
            });
        }
    }

    private void addBlock(final FragmentActivity activity, DishPictureIntroDetail detail) {
        final DishPictureInfoBlock block = new DishPictureInfoBlock(activity);
        if (detail != null) {
            block.setData(detail);
        }
        block.setOnPictureClickListener(new DishPictureInfoBlock.PictureClickListener() {
            @Override
            public void onPictureClick() {
                // Looked up at tap time, as deleting an earlier block shifts the later ones.
                int requestCode = blocks.indexOf(block);
                if (requestCode == -1) {
                    return;
                }
                PictureChooseParam param = new PictureChooseParam();
                param.setMaxNum(1);
                Intent intent = MTImagePickBaseActivity.createImagePickIntent(param);
                activity.startActivityForResult(intent, requestCode);
            }
        });
        block.setDeleteBlockListener(new DishPictureInfoBlock.DeleteBlockListener() {
            @Override
            public void onDeleteClick() {
                new MTAlertDialog.Builder(activity)
                        .setMessage(R.string.dishmanagement_delete_picture_info)
                        .setNegativeButton(R.string.dishmanagement_cancel, null)
                        .setPositiveButton(R.string.dishmanagement_sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                removeBlock(block);
                            }
                        }).show(false);
            }
        });
        blocks.add(block);
        // Just before the add button, which stays last.
        int childCount = container.getChildCount();
        container.addView(block, addPictureView != null && childCount > 0 ? childCount - 1 : childCount);
        refreshAddButton();
    }

    private void removeBlock(DishPictureInfoBlock block) {
        if (!blocks.remove(block)) {
            return;
        }
        if (container != null) {
            container.removeView(block);
        }
        refreshAddButton();
    }

    private void refreshAddButton() {
        if (addPictureView != null) {
            addPictureView.setVisibility(blocks.size() < MAX_BLOCKS ? View.VISIBLE : View.GONE);
        }
    }
}
