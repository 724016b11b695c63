/*
 * A LinearLayout that inflates a layout holding an ImageListUploadBlock and gives that block two
 * lists it owns: one of SettleUploadImageData and one of SettleImageData. Each constructor creates
 * both lists before calling initView, so the block receives non-null lists. Callers read the same
 * lists back through the getters. The view starts out GONE, so whoever owns it must make it
 * visible.
 */
package com.sankuai.merchant.selfsettled.block;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.selfsettled.R;
import com.sankuai.merchant.selfsettled.data.SettleImageData;
import com.sankuai.merchant.selfsettled.data.SettleUploadImageData;

import java.util.ArrayList;
import java.util.List;

public class SettleNoneLicenseBlock extends LinearLayout {

    /**
     * When the patch redirect supports a call, each method below dispatches to the patched
     * implementation and returns without running its own body. In the constructors, that skips
     * both list creation and inflation.
     */
    public static ChangeQuickRedirect patchRedirect;
    private ImageListUploadBlock imageUploadBlock;
    private List<SettleImageData> imageDataList;
    private List<SettleUploadImageData> imageList;

    public SettleNoneLicenseBlock(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "ed282f31647996ed58b3260c6d357d7d", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "ed282f31647996ed58b3260c6d357d7d", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // The lists must exist before initView, because initView passes them straight to the
        // upload block.
        this.imageDataList = new ArrayList();
        this.imageList = new ArrayList();
        initView();
    }

    public SettleNoneLicenseBlock(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, patchRedirect, false, "a5b65376c163d47683ce0fb8b7779540", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, patchRedirect, false, "a5b65376c163d47683ce0fb8b7779540", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        this.imageDataList = new ArrayList();
        this.imageList = new ArrayList();
        initView();
    }

    public SettleNoneLicenseBlock(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, patchRedirect, false, "a6e8ac0caf24096eee45a9b9bda94a5d", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, patchRedirect, false, "a6e8ac0caf24096eee45a9b9bda94a5d", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.imageDataList = new ArrayList();
        this.imageList = new ArrayList();
        initView();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "53360f1788927c4bfd48468104227a5e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "53360f1788927c4bfd48468104227a5e", new Class[0], Void.TYPE);
            return;
        }
        // Inflating with this view as root attaches the layout here, so findViewById searches the
        // new children. The cast requires place_list_upload_block to be an ImageListUploadBlock.
        this.imageUploadBlock = (ImageListUploadBlock) LayoutInflater.from(getContext()).inflate(R.layout.selfsettle_qualification_none_license_block, this).findViewById(R.id.place_list_upload_block);
        this.imageUploadBlock.setImages(this.imageList, this.imageDataList);
        // 8 is View.GONE, so the block takes no space until a caller shows it.
        setVisibility(8);
    }

    /**
     * Returns the field itself, the same instance handed to setImages in initView.
     */
    public List<SettleUploadImageData> getImageList() {
        return this.imageList;
    }

    public ImageListUploadBlock getImageUploadBlock() {
        return this.imageUploadBlock;
    }

    public List<SettleImageData> getImageDataList() {
        return this.imageDataList;
    }

    /**
     * Only replaces this field; setImages is not called again, so the upload block keeps the list
     * it received in initView.
     */
    public void setImageDataList(List<SettleImageData> list) {
        this.imageDataList = list;
    }
}
