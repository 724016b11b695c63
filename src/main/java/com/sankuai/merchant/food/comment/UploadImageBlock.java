/*
 * Shows appeal evidence images in a four-column grid: the block inflates a layout holding a
 * RecyclerView and hands it an ImageGridAdapter. setImages must be called before clearImages or
 * addImage, because it builds the adapter and sets the picture list. Two lists are kept.
 * appealPics holds pictures already uploaded. imageList holds every grid entry, including ones not
 * yet uploaded. addImage and the delete callback keep the two lists in step. The add tile opens
 * the system image picker through the hosting AppealDraftActivity, so the block must sit in that
 * activity.
 */
package com.sankuai.merchant.food.comment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.comment.data.AppealPic;
import com.sankuai.merchant.comment.anewcomment.adapter.CommentAdapter;
import com.sankuai.merchant.platform.base.component.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class UploadImageBlock extends LinearLayout {
    private List<AppealPic> appealPics;
    private ImageGridAdapter gridAdapter;
    private RecyclerView recyclerView;
    private View rootView;
    private List<ImageData> imageList;
    private CommentAdapter imagePreview;
    private View previewView;

    public UploadImageBlock(Context context) {
        super(context);
        // Starts empty so that findImageByCode has a list to search before setImages replaces it.
        imageList = new ArrayList<>();
        initView();
    }

    public UploadImageBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageList = new ArrayList<>();
        initView();
    }

    public UploadImageBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageList = new ArrayList<>();
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated layout to the block and returns the block
        // itself, so the lookup below searches inside this view.
        rootView = LayoutInflater.from(getContext()).inflate(ResIds.LayoutRes.comment_appeal_upload_image, this);
        if (rootView != null) {
            recyclerView = (RecyclerView) rootView.findViewById(ResIds.IdRes.evidence_upload_img);
        }
    }

    /**
     * Builds a new adapter over the current imageList on each call, so a list swapped in by
     * setImages is the one the grid shows. It does nothing when the layout had no grid view.
     */
    private void setupGrid() {
        if (recyclerView != null) {
            initAdapter();
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(gridAdapter);
        }
    }

    /**
     * 图片
     */
    public void setImages(List<AppealPic> images, List<ImageData> list) {
        // Both lists are kept as given rather than copied, so later adds and removals here change
        // the caller's lists too.
        this.appealPics = images;
        this.imageList = list;
        if (CollectionUtils.isEmpty(appealPics)) {
            setupGrid();
        } else {
            for (AppealPic appealPic : images) {
                // Each existing picture is shown as already uploaded. Its code is the picture's
                // hashCode, which findImageByCode later matches.
                imageList.add(new ImageData(appealPic.hashCode(), appealPic, ImageData.UploadState.SUCCEED));
            }
            setupGrid();
        }
    }

    public void clearImages() {
        imageList.clear();
        gridAdapter.refresh();
    }

    private void initAdapter() {
        // The adapter is given the same imageList object that the callbacks below edit by index.
        gridAdapter = new ImageGridAdapter(getContext(), imageList, "draft_image_grid");
        gridAdapter.setGridListener(new ImageGridAdapter.ImageGridListener() {
            @Override
            public void onAddClick() {
                // A GET_CONTENT chooser for any image type is launched with request code 1, so the
                // result goes to AppealDraftActivity. Any other host context fails the cast.
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                ((AppealDraftActivity) getContext()).startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
            }

            @Override
            public void onDeleteClick(int position) {
                // Ignores positions past the end of the list.
                if (imageList.size() > position) {
                    ImageData imageData = imageList.get(position);
                    boolean delete = false;
                    // The first uploaded picture whose URL equals the entry's URL is removed from
                    // appealPics. An entry with no picture never matches.
                    for (int i = 0; i < appealPics.size(); i++) {
                        if (imageData.getPic() != null && imageData.getPic().getUrl().equals(appealPics.get(i).getUrl())) {
                            delete = true;
                            appealPics.remove(i);
                            break;
                        }
                    }
                    // When no uploaded picture matched, the entry was not among the uploaded ones,
                    // and the activity is sent onUploadTaskDone.
                    if (!delete) {
                        ((AppealDraftActivity) getContext()).onUploadTaskDone();
                    }
                    // The entry is removed only after its picture was read above, because removal
                    // shifts the later positions down.
                    imageList.remove(position);
                    // This runs only when exactly 9 uploaded pictures remain and the entry at
                    // index 8 is not PENNDING. It then appends a PENNDING entry with code 0.
                    // Because that entry is not SUCCEED, addImage leaves appealPics unchanged.
                    if (appealPics.size() == 9 && !imageList.get(appealPics.size() - 1).getCurrentState().equals(ImageData.UploadState.PENNDING)) {
                        addImage(new ImageData(0, ImageData.UploadState.PENNDING));
                    }
                }
            }

            @Override
            public void onPreviewClick(Uri uri, int position) {
                // Taps do nothing until setImagePreview has supplied a previewer.
                if (imagePreview != null) {
                    imagePreview.showPreview(previewView, uri, position);
                }
            }
        });
    }

    public void setImagePreview(CommentAdapter imagePreview, View view) {
        this.imagePreview = imagePreview;
        this.previewView = view;
    }

    /**
     * A linear scan returns the first entry whose code matches. It returns null for an empty list
     * or when nothing matches. If two entries share a code, the earlier one wins.
     */
    public ImageData findImageByCode(int code) {
        ImageData target = null;
        if (!CollectionUtils.isEmpty(imageList)) {
            for (ImageData imageData : imageList) {
                if (code == imageData.getCode()) {
                    target = imageData;
                    break;
                }
            }
        }

        return target;
    }

    public void addImage(ImageData imageData) {
        // Only SUCCEED entries join appealPics. Entries in other states appear in the grid only.
        if (imageData.getCurrentState().equals(ImageData.UploadState.SUCCEED)) {
            appealPics.add(imageData.getPic());
        }
        gridAdapter.addItem(imageData);
    }
}
