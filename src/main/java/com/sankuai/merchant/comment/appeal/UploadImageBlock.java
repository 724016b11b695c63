/*
 * Shows the appeal form's evidence images in a five-column RecyclerView grid and handles adding
 * and deleting them. The constructors only inflate the layout and find the grid. The adapter is
 * created only when setPictures hands over the two lists and calls setupRecycler, so clearImages
 * and addImage must come after setPictures. pictureList holds pictures in SUCCEED state and
 * imageDataList holds every grid entry; both are the caller's own list objects. An add tap opens
 * the image picker through the host AppealDraftActivity, and a delete tap updates both lists and
 * may call markUploadDone on the host.
 */
package com.sankuai.merchant.comment.appeal;

import com.sankuai.merchant.comment.ImageData;
import com.sankuai.merchant.comment.ImageGridAdapter;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.comment.data.CommentPictures;
import com.sankuai.merchant.comment.view.ImageLoader2;
import com.sankuai.merchant.pictures.picupload.activity.MTImagePickActivity;
import com.sankuai.merchant.pictures.data.PictureChooseParam;
import com.sankuai.common.utils.CollectionUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 申诉填写页的图片上传入口
 */

public class UploadImageBlock extends LinearLayout {
    /**
     * Passed into each PatchProxy check below; when PatchProxy.isSupport answers true, the call
     * goes to accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.b.a("9ddd3c4f6dc6367929747624e7d4f993");
    }

    /**
     * Inflating with this block as parent attaches the layout and returns the parent, so this
     * holds the block itself.
     */
    private View rootView;
    private RecyclerView recyclerView;
    /**
     * Null until setPictures runs, and rebuilt on each setupRecycler call; clearImages and
     * addImage use it without a null check.
     */
    private ImageGridAdapter adapter;
    public ImageLoader2 imagePreview;
    /**
     * Filled by setPictures, grown by addImage for SUCCEED entries, and shrunk by onDelete when a
     * deleted entry's URL matches one of its pictures.
     */
    public List<CommentPictures> pictureList;
    /**
     * Every grid entry, placeholders included; setPictures replaces it with the caller's list, and
     * that list is the one given to the adapter.
     */
    public List<ImageData> imageDataList;

    public UploadImageBlock(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "b39c6b3943e51404ba1208e1f7964d4e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "b39c6b3943e51404ba1208e1f7964d4e");
            return;
        }
        // An empty list lets getImageData return null cleanly before setPictures is called.
        imageDataList = new ArrayList<ImageData>();
        initView();
    }

    public UploadImageBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "93c4ab336d6e0f341690fca85edc8470", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "93c4ab336d6e0f341690fca85edc8470");
            return;
        }
        imageDataList = new ArrayList<ImageData>();
        initView();
    }

    public UploadImageBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "1b324354dca2a3159f9ba387a6c0c276", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "1b324354dca2a3159f9ba387a6c0c276");
            return;
        }
        imageDataList = new ArrayList<ImageData>();
        initView();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "804b7e065e200015ee27f23c4c189acd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "804b7e065e200015ee27f23c4c189acd");
            return;
        }
        rootView = LayoutInflater.from(getContext()).inflate(com.meituan.android.paladin.b.a(R.layout.comment_appeal_upload_image), this);
        if (rootView == null) {
            return;
        }
        // Stays null if the layout has no view with this id, and setupRecycler then returns
        // without making an adapter.
        recyclerView = ((RecyclerView) rootView.findViewById(R.id.evidence_upload_img));
    }

    /**
     * Builds a new adapter over the current imageDataList and lays it out five items per row.
     */
    private void setupRecycler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d2190d2a64a99058a025dd674ce519d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d2190d2a64a99058a025dd674ce519d7");
            return;
        }
        if (recyclerView == null) {
            return;
        }
        initAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Keeps both lists by reference, then appends one SUCCEED entry per picture to images, keyed
     * by picture.hashCode(). For example, pictures [p1, p2] and an empty images list leave images
     * as [entry(p1), entry(p2)]. Calling it again builds a new adapter over the new lists.
     */
    public void setPictures(List<CommentPictures> pictures, List<ImageData> images) {
        if (PatchProxy.isSupport(new Object[]{pictures, images}, this, changeQuickRedirect, false, "6b80011c032af6ec117008b339537a49", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pictures, images}, this, changeQuickRedirect, false, "6b80011c032af6ec117008b339537a49");
            return;
        }
        pictureList = pictures;
        imageDataList = images;
        if (CollectionUtils2.isEmpty(pictureList)) {
            setupRecycler();
        } else {
            for (CommentPictures picture : pictures) {
                imageDataList.add(new ImageData(picture.hashCode(), picture, ImageData.State.SUCCEED));
            }
            setupRecycler();
        }

    }

    /**
     * Empties only the grid list and asks the adapter to redraw; pictureList keeps its contents.
     */
    public void clearImages() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fe0e46ed982f89fb5e817cf3e820646e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fe0e46ed982f89fb5e817cf3e820646e");
            return;
        }
        imageDataList.clear();
        adapter.refresh();
    }

    private void initAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5c8453bbd7917f9ce7fd520e2bcb9da2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5c8453bbd7917f9ce7fd520e2bcb9da2");
            return;
        }
        adapter = new ImageGridAdapter(getContext(), imageDataList, "draft_image_grid");
        adapter.setImageGridListener(new ImageGridAdapter.ImageGridListener() {
            @Override
            public void onAddClick() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af24836181d6226075a5ba6e58f5b75c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "af24836181d6226075a5ba6e58f5b75c");
                    return;
                }
                // The picker is told to skip gif images, and its result comes back to the host's
                // onActivityResult with request code 1. The view's context must be an
                // AppealDraftActivity, or the cast fails.
                PictureChooseParam param = new PictureChooseParam();
                param.getIgnoreImageTypes().add("gif");
                Intent intent = MTImagePickActivity.createImagePickIntent(param);
                ((AppealDraftActivity) getContext()).startActivityForResult(intent, 1);
            }

            @Override
            public void onDelete(int itemPosition) {
                if (PatchProxy.isSupport(new Object[]{new Integer(itemPosition)}, this, changeQuickRedirect, false, "1db97f748b4b5272fc126562373cb68e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(itemPosition)}, this, changeQuickRedirect, false, "1db97f748b4b5272fc126562373cb68e");
                    return;
                }

                // A position at or past the end is ignored; for example, position 3 in a 3-entry
                // list returns at once.
                if (imageDataList.size() <= itemPosition) {
                    return;
                }
                ImageData imageData = imageDataList.get(itemPosition);
                // Becomes true only if the entry has a picture whose URL equals one in
                // pictureList, and that first match is then removed from pictureList.
                boolean isPending = false;
                for (int i = 0; i < pictureList.size(); i++) {
                    if (imageData.getPic() != null && imageData.getPic().getUrl().equals(pictureList.get(i).getUrl())) {
                        pictureList.remove(i);
                        isPending = true;
                        break;
                    }
                }
                // An entry with no picture, or with an unmatched URL, makes the host run
                // markUploadDone.
                if (!isPending) {
                    ((AppealDraftActivity) getContext()).markUploadDone();
                }
                // After removal, a PENNDING placeholder with code 0 is appended through addImage
                // in either of two cases: imageDataList has exactly 9 entries left, or pictureList
                // has 9 and the entry at index 8 is not PENNDING. For example, deleting one of 10
                // entries leaves 9 and triggers the append. A placeholder is not SUCCEED, so it
                // does not add to pictureList.
                imageDataList.remove(itemPosition);
                //为了确保最后一张加号图片显示出来
                if ((pictureList.size() == 9 && !imageDataList.get(pictureList.size() - 1).getCurrentState().equals(ImageData.State.PENNDING))
                        || imageDataList.size() == 9) {
                    addImage(new ImageData(0, ImageData.State.PENNDING));
                }
            }
        });
    }

    public void setImagePreview(ImageLoader2 imagePreview) {
        this.imagePreview = imagePreview;
    }

    /**
     * Returns the first entry whose code equals the argument, or null for an empty list or no
     * match. Placeholders from onDelete carry code 0, so getImageData(0) can return one of them.
     */
    public ImageData getImageData(int code) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, "886136604b1edd8e835b5f8dd06ff7a7", 4611686018427387904L)) {
            return (ImageData) PatchProxy.accessDispatch(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, "886136604b1edd8e835b5f8dd06ff7a7");
        }
        if (CollectionUtils2.isEmpty(imageDataList)) {
            return null;
        }

        for (ImageData imageData : imageDataList) {
            if (code == imageData.getCode()) {
                return imageData;
            }
        }
        return null;
    }

    /**
     * Only a SUCCEED entry adds its picture to pictureList, while entries of any state go to the
     * adapter. Both pictureList and adapter come from setPictures, so it must run first.
     */
    public void addImage(ImageData imageData) {
        if (PatchProxy.isSupport(new Object[]{imageData}, this, changeQuickRedirect, false, "24de5535a91ed25052cc9e8537fb9076", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{imageData}, this, changeQuickRedirect, false, "24de5535a91ed25052cc9e8537fb9076");
            return;
        }
        if (imageData.getCurrentState().equals(ImageData.State.SUCCEED)) {
            pictureList.add(imageData.getPic());
        }
        adapter.addImage(imageData);
    }
}
