/*
 * Shows a titled grid of images with add and delete actions and keeps a list of images that have
 * finished uploading. A caller builds the view and must call setImages before addImage, because
 * setImages builds the adapter through setupRecyclerView. The adapter's add button opens an
 * example dialog that is told how many more images fit. The delete button asks for confirmation
 * and then removes the image from both lists. imageList and selectedUploadImages are shared
 * between the listener callbacks and the public methods. As with the rest of the module, each
 * method first defers to the patch proxy when it reports a replacement.
 */
package com.sankuai.merchant.selfsettled.block;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.common.utils.CollectionUtils2;
import com.sankuai.merchant.selfsettled.R;
import com.sankuai.merchant.selfsettled.adapter.ImageAdapter;
import com.sankuai.merchant.selfsettled.data.SettleImageData;
import com.sankuai.merchant.selfsettled.data.SettleUploadImageData;
import com.sankuai.merchant.selfsettled.utils.ContextUtils;
import com.sankuai.merchant.selfsettled.view.ImageExampleDialog;

import java.util.ArrayList;
import java.util.List;

public class ImageListUploadBlock extends LinearLayout{
    private TextView titleView;
    private ImageAdapter imageAdapter;
    /**
     * imageList drives the grid. selectedUploadImages holds only SUCCEED images, and a delete
     * of a SUCCEED image removes its matching entry from the end-aligned upload list.
     */
    public List<SettleImageData> imageList;
    public List<SettleUploadImageData> selectedUploadImages;
    private RecyclerView imageRecyclerView;
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Delegates with defStyle 0, so the real setup happens in the three-argument constructor
     * before this patch check runs.
     */
    public ImageListUploadBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "657d897c9e07301310e51f8a1077be94", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "657d897c9e07301310e51f8a1077be94", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public ImageListUploadBlock(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "8219a3376c4b926283f137166ca7131c", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "8219a3376c4b926283f137166ca7131c", new Class[]{Context.class}, Void.TYPE);
        }
    }

    /**
     * Leaves the grid without an adapter; nothing shows until setImages runs setupRecyclerView.
     */
    public ImageListUploadBlock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, "a9762842a241851155f8bab45987a908", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, "a9762842a241851155f8bab45987a908", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Starts with an empty list so the add-button arithmetic has a size to read even before
        // setImages replaces it.
        imageList = new ArrayList<>();
        initView();
    }

    //加载布局
    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "440273d632ae5bddb9e1f49c0b782094", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "440273d632ae5bddb9e1f49c0b782094", new Class[0], Void.TYPE);
            return;
        }
        // Inflating with this as root attaches the layout directly to the block, so the returned
        // view is the block itself.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.settle_upload_image_block, this);
        if (v != null) {
            imageRecyclerView = (RecyclerView) v.findViewById(R.id.evidence_upload_img);
            titleView = (TextView) v.findViewById(R.id.place_image_upload_title);
        }
    }

    /**
     * Depends on initView having found the title view in the inflated layout.
     */
    public void setTitleColor(int color) {
        if (PatchProxy.isSupport(new Object[]{color}, this, patchRedirect, false, "b5d42072cc32b0e0ff2834d314d7382f", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{color}, this, patchRedirect, false, "b5d42072cc32b0e0ff2834d314d7382f", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            titleView.setTextColor(color);
        }
    }

    /**
     * Each call builds a new adapter over the current imageList, so calling it again rebinds the
     * grid to whatever list the block holds then.
     */
    private void setupRecyclerView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "54f4928c5f3f28680cf11c13f7aa563e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "54f4928c5f3f28680cf11c13f7aa563e", new Class[0], Void.TYPE);
            return;
        }
        if (imageRecyclerView != null) {
            initAdapter();
            // Five columns per row.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
            imageRecyclerView.setLayoutManager(layoutManager);
            imageRecyclerView.setAdapter(imageAdapter);
        }
    }

    /**
     * 设置已上传的图片，转换后填充到列表中
     */
    public void setImages(List<SettleUploadImageData> uploadImages, List<SettleImageData> settleImages) {
        if (PatchProxy.isSupport(new Object[]{uploadImages, settleImages}, this, patchRedirect, false, "840234e69d7fc95e753848e9980a26b1", 4611686018427387904L, new Class[]{List.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uploadImages, settleImages}, this, patchRedirect, false, "840234e69d7fc95e753848e9980a26b1", new Class[]{List.class, List.class}, Void.TYPE);
            return;
        }
        // The given lists are stored as they are, not copied, so later adds and deletes change the
        // caller's lists too.
        this.selectedUploadImages = uploadImages;
        this.imageList = settleImages;
        if (CollectionUtils2.isEmpty(this.selectedUploadImages)) {
            setupRecyclerView();
        } else {
            // Uploaded images are appended after the existing settle images, each as a SUCCEED
            // entry whose id is the upload's hash code. For example, two settle images plus three
            // uploads give a five-item grid whose last three items match the upload list in order.
            for (SettleUploadImageData item : uploadImages) {
                imageList.add(new SettleImageData(item.hashCode(), Uri.parse(item.getUrl()), SettleImageData.State.SUCCEED, 0));
            }
            setupRecyclerView();
        }
    }

    //创建Adapter并设置点击回调
    private void initAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "430aa0ca5ee8947b07fb3f218fe1f110", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "430aa0ca5ee8947b07fb3f218fe1f110", new Class[0], Void.TYPE);
            return;
        }
        // The adapter is built over imageList, which the delete handler below also edits.
        imageAdapter = new ImageAdapter(getContext(), imageList);
        imageAdapter.setListener(new ImageAdapter.Listener() {
            public static ChangeQuickRedirect patchRedirect;

            //点击添加按钮
            @Override
            public void onAddClick() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d8d31c32873b938855137956e186b99e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d8d31c32873b938855137956e186b99e", new Class[0], Void.TYPE);
                } else {
                    //第二个参数为还可添加的图片数
                    ImageExampleDialog.newInstance(19, 10 - imageList.size())
                            .show(((FragmentActivity) ContextUtils.getActivity(getContext())).getSupportFragmentManager(), "ImageExampleDialog");
                }
            }

            //点击删除按钮
            @Override
            public void onDeleteClick(final int position, ImageAdapter.ViewHolder viewHolder) {
                if (PatchProxy.isSupport(new Object[]{new Integer(position), viewHolder}, this, patchRedirect, false, "076f4b7b8a86504dc8aff6b96ab28d47", 4611686018427387904L, new Class[]{Integer.TYPE, ImageAdapter.ViewHolder.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(position), viewHolder}, this, patchRedirect, false, "076f4b7b8a86504dc8aff6b96ab28d47", new Class[]{Integer.TYPE, ImageAdapter.ViewHolder.class}, Void.TYPE);
                    return;
                }
                (new BaseDialog.Builder<>())
                        .setTitle(getResources().getString(R.string.settle_dialog_title))
                        .setMessage(getResources().getString(R.string.settle_is_delete_image))
                        .addButton(getResources().getString(R.string.settle_dialog_positive), 1, new BaseDialog.ActionListener<BaseDialog>() {
                            public static ChangeQuickRedirect patchRedirect;

                            @Override
                            public void onClick2(BaseDialog dialog) {
                                if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, "33d19f9861e051faee778404e2e9cccc", 4611686018427387904L, new Class[]{BaseDialog.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false, "33d19f9861e051faee778404e2e9cccc", new Class[]{BaseDialog.class}, Void.TYPE);
                                    return;
                                }
                                // The click is logged before any list changes, so it is recorded
                                // even if the removal below does nothing.
                                AnalyticsTracker.logClick("merchant", this, "b_9iko2mig", null, "c_yq57dx1j", dialog.getButton(0));
                                ContextUtils.reset();
                                // Upload entries line up with the last SUCCEED entries of
                                // imageList, so the index is counted from the end.
                                if (imageList.size() > position) {
                                    // Only SUCCEED entries have a counterpart in the upload list,
                                    // so other states skip straight to the grid removal.
                                    if (imageList.get(position).getmCurrentState().equals(SettleImageData.State.SUCCEED)) {
                                        // Starts from the upload count and subtracts one for every
                                        // SUCCEED entry from the clicked position to the end. For
                                        // example, with grid states [SUCCEED, PENNDING, SUCCEED,
                                        // SUCCEED], three uploads and position 2, two SUCCEED
                                        // entries are counted, giving index 1, the second upload.
                                        int index = selectedUploadImages.size();
                                        for (int i = position; i < imageList.size(); i++) {
                                            if (imageList.get(i).getmCurrentState().equals(SettleImageData.State.SUCCEED)) {
                                                index--;
                                            }
                                        }
                                        // A negative index means more SUCCEED entries than uploads
                                        // were counted, so no upload entry is removed.
                                        if (index >= 0) {
                                            selectedUploadImages.remove(index);
                                        }
                                    }
                                    // The grid entry is removed only after the count above,
                                    // because the count has to include the entry at this position.
                                    imageList.remove(position);
                                    imageAdapter.notifyDataSetChanged();
                                    //如果已经上传9张图片表明之前的界面没有加号,此时加上
                                    if (imageList.size() == 9) {
                                        addImage(new SettleImageData(0, SettleImageData.State.PENNDING));
                                    }
                                }
                            }
                        })
                        .addButton(getResources().getString(R.string.settle_dialog_negative), 0, new BaseDialog.ActionListener<BaseDialog>() {
                            // The cancel button does nothing, so both lists stay unchanged.
                            @Override
                            public void onClick2(BaseDialog dialog) {
                            }
                        })
                        .setCanceledOnTouchOutside(false)
                        .build().show(getContext());
            }
        });
    }

    /**
     * 把添加好的图片带给Adapter，通知adpter加载
     */
    public void addImage(SettleImageData image) {
        if (PatchProxy.isSupport(new Object[]{image}, this, patchRedirect, false, "24cb31ec1939e0270690be4c4d278523", 4611686018427387904L, new Class[]{SettleImageData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{image}, this, patchRedirect, false, "24cb31ec1939e0270690be4c4d278523", new Class[]{SettleImageData.class}, Void.TYPE);
            return;
        }
        // A null or empty upload list is replaced with a new list, so the add below always has a
        // target.
        if (CollectionUtils2.isEmpty(selectedUploadImages))
            selectedUploadImages = new ArrayList<>();
        // Only finished uploads are recorded. Their upload data comes from the image's picture,
        // kept in the same order as the SUCCEED grid entries.
        if (image.getmCurrentState().equals(SettleImageData.State.SUCCEED))
            selectedUploadImages.add(image.getmPic().getImage());
        // Needs the adapter that setImages created; the grid is told about the new image here.
        imageAdapter.addImage(image);
    }

    /**
     * Returns the block's own list, not a copy, and it is null if neither setImages nor addImage
     * has set it.
     */
    public List<SettleUploadImageData> getImageList() {
        return selectedUploadImages;
    }
}
