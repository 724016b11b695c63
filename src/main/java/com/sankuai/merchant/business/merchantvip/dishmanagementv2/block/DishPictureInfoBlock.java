/*
 * Defines an Android view block that pairs a dish picture with a text description, inflating both
 * forms and a delete button from one layout. The host fills it through setData or setPictureUri,
 * listens for picture taps and delete taps through the two callback interfaces, and reads it back
 * with buildValue (validated, may show a toast) or getDraftValue (unvalidated). Callbacks are
 * wired to the inner views on attach and cleared on detach. Most methods check PatchProxy against
 * the static patchRedirect and, when it reports support, hand the call to accessDispatch instead
 * of running their own body.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagementv2.block;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishPicAndDesc;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.data.DishPicture;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;

public class DishPictureInfoBlock extends FrameLayout {
    /**
     * Shared by all instances and read by each PatchProxy.isSupport check in this class; the
     * anonymous listeners below declare their own.
     */
    public static ChangeQuickRedirect patchRedirect;
    private NewTextAreaForm textAreaForm;
    private NewPictureForm pictureForm;
    private TextView deleteButton;

    /**
     * Public, and read at tap time rather than copied into the inner listener, so replacing it
     * after attach takes effect on the next tap; while null, taps are ignored.
     */
    public OnPictureClickListener pictureClickListener;
    public OnDeleteBlockListener deleteBlockListener;

    /**
     * Returns the same result as buildValue, so it can be null and can show the incomplete-block
     * toast.
     */
    public Object getValue() {
        return buildValue();
    }

    /**
     * Delegates to the three-argument constructor, which inflates the layout; the PatchProxy check
     * here runs only after that inflation has happened.
     */
    public DishPictureInfoBlock(Context context) {
        this(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "b870648a9759822b5311daf3aec374d0", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "b870648a9759822b5311daf3aec374d0", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public DishPictureInfoBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "4f8d628cb97a08ef384c7711550c5f23", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "4f8d628cb97a08ef384c7711550c5f23", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    /**
     * Only this constructor calls initView; when PatchProxy dispatches, it returns before initView
     * and the three view fields stay null.
     */
    public DishPictureInfoBlock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, "16f9dd938abf4f7054194bc484a448c8", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, "16f9dd938abf4f7054194bc484a448c8", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "59bf82c46a1b0bdecc3bd4d36dd6b6c6", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "59bf82c46a1b0bdecc3bd4d36dd6b6c6", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Inflating with attachToRoot true adds the layout's views as children of this
        // FrameLayout, so the findViewById calls below search that tree; the casts require the ids
        // to be a NewTextAreaForm, a NewPictureForm and a TextView.
        LayoutInflater.from(context).inflate(R.layout.edit_dish_picture_info, this, true);
        textAreaForm = (NewTextAreaForm) findViewById(R.id.edit_dish_desc);
        pictureForm = (NewPictureForm) findViewById(R.id.edit_dish_picture);
        deleteButton = (TextView) findViewById(R.id.btn_delete_picture_info_block);
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e57429bfae848c903c44043b0dda2f3e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e57429bfae848c903c44043b0dda2f3e", new Class[0], Void.TYPE);
            return;
        }
        super.onAttachedToWindow();

        // Listeners are installed on every attach and removed in onDetachedFromWindow, so a block
        // that is detached and reattached gets them back.
        pictureForm.setOnPictureClickListener(new NewPictureForm.PictureClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onPictureClick() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f4443bd60527bfbe31ca772069f600f1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f4443bd60527bfbe31ca772069f600f1", new Class[0], Void.TYPE);
                } else if (pictureClickListener != null) {
                    pictureClickListener.onPictureClick();
                }
            }
        });

        deleteButton.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "1e6ad5472e0d3da7ab4332a5a4b6a68e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "1e6ad5472e0d3da7ab4332a5a4b6a68e", new Class[]{View.class}, Void.TYPE);
                } else if (deleteBlockListener != null) {
                    deleteBlockListener.onDeleteClick();
                }
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "decc84f3e97e33cf32716853e674f1ac", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "decc84f3e97e33cf32716853e674f1ac", new Class[0], Void.TYPE);
            return;
        }
        super.onDetachedFromWindow();

        // The null checks guard a detach for a block whose views were never looked up; clearing
        // the listeners drops the inner views' references to anonymous classes that hold this
        // block.
        if (pictureForm != null) {
            pictureForm.setOnPictureClickListener(null);
        }

        if (deleteButton != null) {
            deleteButton.setOnClickListener(null);
        }
    }

    /**
     * The picture-click callback carries no data, so a picture chosen elsewhere comes back through
     * this method; it is ignored while pictureForm is null.
     */
    public void setPictureUri(Uri pictureUri) {
        if (PatchProxy.isSupport(new Object[]{pictureUri}, this, patchRedirect, false, "1a5ceaed3c306a69dd28d1f0eded06c7", 4611686018427387904L, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pictureUri}, this, patchRedirect, false, "1a5ceaed3c306a69dd28d1f0eded06c7", new Class[]{Uri.class}, Void.TYPE);
        } else if (pictureForm != null) {
            pictureForm.handleSelectedUri(pictureUri);
        }
    }

    /**
     * A null argument leaves both forms unchanged; otherwise the description goes to the text area
     * and the whole object to the picture form, which reads what it needs from it.
     */
    public void setData(DishPicAndDesc dishPicAndDesc) {
        if (PatchProxy.isSupport(new Object[]{dishPicAndDesc}, this, patchRedirect, false, "e89868dc3e635e6b51cb853cbabb93a0", 4611686018427387904L, new Class[]{DishPicAndDesc.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dishPicAndDesc}, this, patchRedirect, false, "e89868dc3e635e6b51cb853cbabb93a0", new Class[]{DishPicAndDesc.class}, Void.TYPE);
        } else if (dishPicAndDesc != null) {
            textAreaForm.setTextAreaContent(dishPicAndDesc.getDesc());
            pictureForm.setDishPicture(dishPicAndDesc);
        }
    }

    public boolean isComplete() {
        // Stricter than validate: true only when pictureForm.validate() and the text area both
        // pass, so a both-empty block gives false here but true in validate. Shows no toast.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c93cf35c99fa8aae6121718a7b60c955", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c93cf35c99fa8aae6121718a7b60c955", new Class[0], Boolean.TYPE)).booleanValue() : pictureForm.validate() && textAreaForm.isFilled();
    }

    // Valid when picture and description are both empty or both filled in
    public boolean validate() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "918e433d7f2c777e61814068657ae171", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "918e433d7f2c777e61814068657ae171", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // pictureForm.validate() serves as the picture-filled test. Example: text filled but no
        // picture skips both branches, shows the toast and returns false, so callers of buildValue
        // or getValue can trigger a toast too.
        if (!textAreaForm.isFilled() && !pictureForm.validate()) {
            return true;
        } else if (pictureForm.validate() && textAreaForm.isFilled()) {
            return true;
        } else {
            ToastUtils2.showToast(getContext(), "您还有未填写的图文模块");
            return false;
        }
    }

    public DishPicAndDesc buildValue() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "34c6adea827cb9b5ef64678eeb87e6a4", 4611686018427387904L, new Class[0], DishPicAndDesc.class)) {
            return (DishPicAndDesc) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "34c6adea827cb9b5ef64678eeb87e6a4", new Class[0], DishPicAndDesc.class);
        }
        DishPicAndDesc picAndDesc = null;
        // A both-empty block passes validate but fails the text check, so it yields null just like
        // a mismatched block. Example: description filled and picture set gives a DishPicAndDesc
        // carrying that text and the picture's image and thumbnail URLs.
        if (validate() && !TextUtils.isEmpty(textAreaForm.getValue())) {
            picAndDesc = new DishPicAndDesc();
            picAndDesc.setDesc(textAreaForm.getValue());
            picAndDesc.setImgUrl(pictureForm.getValue().getImgUrl());
            picAndDesc.setThumbUrl(pictureForm.getValue().getThumbUrl());
        }
        return picAndDesc;
    }

    public DishPicAndDesc getDraftValue() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "eece21e6903531db2df5bb8017626ef5", 4611686018427387904L, new Class[0], DishPicAndDesc.class)) {
            return (DishPicAndDesc) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "eece21e6903531db2df5bb8017626ef5", new Class[0], DishPicAndDesc.class);
        }
        DishPicAndDesc picAndDesc = null;
        // The draft path skips validate and shows no toast; an object is returned when either part
        // has content. Example: picture set with empty text gives an object whose desc is whatever
        // the text area returns and whose URLs come from the picture; text only gives an object
        // with no URLs set.
        if (!TextUtils.isEmpty(textAreaForm.getValue()) || pictureForm.getValue() != null) {
            picAndDesc = new DishPicAndDesc();
            picAndDesc.setDesc(textAreaForm.getValue());
            if (pictureForm.getValue() != null) {
                DishPicture pic = pictureForm.getValue();
                picAndDesc.setImgUrl(pic.getImgUrl());
                picAndDesc.setThumbUrl(pic.getThumbUrl());
            }
        }
        return picAndDesc;
    }

    /**
     * Only stores the callback; taps reach it through the listener installed in
     * onAttachedToWindow.
     */
    public void setOnPictureClickListener(OnPictureClickListener pictureClickListener) {
        this.pictureClickListener = pictureClickListener;
    }

    public void setDeleteBlockListener(OnDeleteBlockListener deleteBlockListener) {
        this.deleteBlockListener = deleteBlockListener;
    }

    /**
     * Callback with no arguments, raised when the inner picture form reports a tap.
     */
    public static interface OnPictureClickListener {
        void onPictureClick();
    }

    /**
     * Raised when the delete button is tapped; the block does not remove itself, so the receiver
     * decides what deletion does.
     */
    public static interface OnDeleteBlockListener {
        void onDeleteClick();
    }
}
