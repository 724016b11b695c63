/*
 * One selectable tile in a row of play modes. The constructor inflates the tile layout into
 * itself, caches its child views in public fields and records which mode the tile stands for.
 * setSelectedState flips the selected flag on the image, the label and the tag layout together, so
 * their state-dependent resources switch as one; the other cached views are left to callers.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class PhotoManagerModeItem extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView playModePic;
    public ImageView modeImage;
    public TextView modeText;
    public ConstraintLayout tagLayout;
    public TextView suggestTag;
    public Group group;
    /**
     * Stored by the constructor and not read anywhere inside this class.
     */
    public int mode;

    static {
        a.c(-8805906574206867102L);
    }

    public PhotoManagerModeItem(Context context, int mode) {
        super(context);

        Object[] objArr = {context, mode};
        ChangeQuickRedirect chgRedirect = PhotoManagerModeItem.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, chgRedirect, 3426377)) {
            PatchProxy.accessDispatch(objArr, this, chgRedirect, 3426377);
            return;
        }

        // Views are inflated before mode is stored; a redirected constructor skips both, leaving
        // mode at 0.
        initViews();
        this.mode = mode;
    }

    private void initViews() {
        Object[] objArr = {};
        ChangeQuickRedirect chgRedirect = PhotoManagerModeItem.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, chgRedirect, 6622777)) {
            PatchProxy.accessDispatch(objArr, this, chgRedirect, 6622777);
            return;
        }

        // inflate
        LayoutInflater.from(getContext()).inflate(a.d(R.layout.photo_manager_play_mode_item), this);

        playModePic = findViewById(R.id.play_mode_pic);
        tagLayout = findViewById(R.id.tag_layout);
        modeText = findViewById(R.id.mode_text);
        modeImage = findViewById(R.id.mode_img);
        suggestTag = findViewById(R.id.suggest_tag);
        group = findViewById(R.id.group);
    }

    public void setSelectedState(boolean selectedState) {
        // For the redirect check the flag is boxed as a Byte, 1 for true and 0 for false.
        Object[] objArr = {Byte.valueOf(selectedState ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect chgRedirect = PhotoManagerModeItem.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, chgRedirect, 8575396)) {
            PatchProxy.accessDispatch(objArr, this, chgRedirect, 8575396);
            return;
        }

        // setSelected changes each view's drawable state; playModePic, suggestTag and group keep
        // theirs.
        modeImage.setSelected(selectedState);
        modeText.setSelected(selectedState);
        tagLayout.setSelected(selectedState);
    }
}
