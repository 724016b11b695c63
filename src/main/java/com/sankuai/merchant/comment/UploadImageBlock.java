/*
 * A form block that shows appeal evidence images in a five-column grid and lets the user add or
 * delete them. setPictures stores the caller's two lists, copies each given picture into the image
 * list as an already-uploaded entry, then builds the adapter and grid. The adapter reports deletes
 * and add taps back here, and the block edits both lists and calls into the hosting
 * AppealDraftActivity. setPictures must run before clear or addImage, because the adapter only
 * exists after it.
 */
package com.sankuai.merchant.comment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sankuai.merchant.comment.data.CommentPictures;
import com.sankuai.merchant.comment.view.CommentLoadingDialog;
import com.sankuai.common.utils.CollectionUtils2;
import com.sankuai.merchant.pictures.data.PictureChooseParam;
import com.sankuai.merchant.pictures.picupload.activity.MTImagePickActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * entry：AppealDraftActivity 评价申诉草稿
 * 上传图片
 */
public class UploadImageBlock extends LinearLayout {
    /**
     * Stays null until setPictures builds it; clear and addImage dereference it.
     */
    private ImageGridAdapter imageAdapter;
    //所有申诉证据集合
    public List<ImageData> imageDataList;
    private View rootView;
    //已选择的图片
    public List<CommentPictures> selectedPictures;
    public CommentLoadingDialog imagePreview;
    private RecyclerView imageRecyclerView;

    public UploadImageBlock(Context context) {
        super(context);
        imageDataList = new ArrayList<>();
        initView();
    }

    public UploadImageBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageDataList = new ArrayList<>();
        initView();
    }

    public UploadImageBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageDataList = new ArrayList<>();
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Inflating with this block as root attaches the layout to it, so rootView refers to the
        // block itself.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.comment_appeal_upload_image, this);
        if (rootView != null) {
            imageRecyclerView = (RecyclerView) rootView.findViewById(R.id.evidence_upload_img);
        }
    }

    private void initRecyclerView() {
        if (null != imageRecyclerView) {
            initAdapter();
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
            imageRecyclerView.setLayoutManager(layoutManager);
            imageRecyclerView.setAdapter(imageAdapter);
        }
    }

    /**
     * The given imageDataList is appended to rather than replaced; each picture gets its hashCode
     * as its code. Calling this again builds a fresh adapter.
     */
    public void setPictures(List<CommentPictures> pictures, List<ImageData> imageDataList) {
        selectedPictures = pictures;
        this.imageDataList = imageDataList;
        if (CollectionUtils2.isEmpty(selectedPictures)) {
            initRecyclerView();
        } else {
            for (CommentPictures picture : pictures) {
                this.imageDataList.add(new ImageData(picture.hashCode(), picture, ImageData.State.SUCCEED));
            }
            initRecyclerView();
        }
    }

    public void clear() {
        imageDataList.clear();
        imageAdapter.refresh();
    }

    /**
     * 初始化装载图片的adapter
     */
    private void initAdapter() {
        imageAdapter = new ImageGridAdapter(getContext(), imageDataList, "draft_image_grid");
        imageAdapter.setImageGridListener(new ImageGridAdapter.ImageGridListener() {
            @Override
            public void onDelete(int position) {
                // Ignores a position that no longer exists in the list.
                if (imageDataList.size() > position) {
                    ImageData data = imageDataList.get(position);
                    boolean handle = false;
                    // Matches by URL and removes only the first selected picture with that URL.
                    for (int i = 0; i < selectedPictures.size(); i++) {
                        if (null != data.getPic() && data.getPic().getUrl().equals(selectedPictures.get(i).getUrl())) {
                            selectedPictures.remove(i);
                            handle = true;
                            break;
                        }
                    }
                    // An entry that matched no selected picture is reported to the activity
                    // instead.
                    if (!handle) {
                        ((AppealDraftActivity) getContext()).changeHandleNum();
                    }
                    imageDataList.remove(position);
                    // 删除后低于上限时重新补上添加按钮
                    if ((selectedPictures.size() == 9 && !imageDataList.get(selectedPictures.size() - 1).getCurrentState().equals(ImageData.State.PENNDING)) || imageDataList.size() == 9) {
                        addImage(new ImageData(0, ImageData.State.PENNDING));
                    }
                }
            }

            @Override
            public void onAddClick() {
                PictureChooseParam param = new PictureChooseParam();
                // Keeps GIF files out of the picker.
                param.getIgnoreImageTypes().add("gif");
                Intent intent = MTImagePickActivity.createImagePickIntent(param);
                AppealDraftActivity baseHandleActivity = (AppealDraftActivity) getContext();
                // The activity receives the picker result under request code 1.
                baseHandleActivity.startActivityForResult(intent, 1);
            }
        });
    }

    public void setImagePreview(CommentLoadingDialog imagePreview) {
        this.imagePreview = imagePreview;
    }

    /**
     * Linear search that returns the first entry with this code, or null. Pending entries added on
     * delete use code 0, and pictures from setPictures use their hashCode.
     */
    public ImageData getImageData(int code) {
        if (CollectionUtils2.isEmpty(imageDataList)) {
            return null;
        }
        for (ImageData data : imageDataList) {
            if (code == data.getCode()) {
                return data;
            }
        }
        return null;
    }

    public void addImage(ImageData imageData) {
        // Only uploaded entries are mirrored into selectedPictures; pending entries go to the
        // adapter alone.
        if (imageData.getCurrentState().equals(ImageData.State.SUCCEED)) {
            selectedPictures.add(imageData.getPic());
        }
        imageAdapter.addImage(imageData);
    }
}
