/*
 * Combines an icon, a caption and a selection marker in one FrameLayout whose children come from
 * an inflated layout. The two-argument constructor looks up those children and puts a click
 * listener on the icon. setSelected records a flag and switches the marker's visibility and the
 * caption colour together, and dispatchClick reports that flag to the listener set through
 * setOnSelectListener. Most methods first ask PatchProxy whether to hand the call to
 * accessDispatch instead.
 */
package com.meituan.android.edfu.cardscanner.common.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 *
 * 图片加文字的控件，可用来设置是否被选中状态（控制图片，文字，选中三角）
 */
public class ImageTextView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("a9105f955a754a274cd7872b4e650dea");
    }

    private ImageView iconView = null;
    private TextView textView = null;
    private ImageView selectedPoint = null;
    private View textContainer;
    /**
     * Written only by setSelected and read by getSelected and dispatchClick; starts as false.
     */
    private boolean selected = false;

    /**
     * Null until setOnSelectListener is called; while null, dispatchClick does nothing.
     */
    private SelectListener selectListener;

    /**
     * Receives the selection flag as it stood when dispatchClick ran.
     */
    public interface SelectListener {
        void onClick(boolean flag);
    }

    public ImageTextView(@NonNull Context context) {
        this(context, null);
        // The child views and the icon click listener are set up by the two-argument constructor.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "975a391e9619c62bce01cbfa5e059a5f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "975a391e9619c62bce01cbfa5e059a5f");
            return;
        }
    }

    /**
     * super must run before the patch check; when a patch takes over, none of the lookups below
     * run.
     */
    public ImageTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "60d138c848edc45cfa0e8d6dbd262464", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "60d138c848edc45cfa0e8d6dbd262464");
            return;
        }
        // Inflates with this view as the root, so the layout's views become children of this
        // frame; each id looked up below must exist in that layout or its field stays null.
        LayoutInflater.from(context).inflate(com.meituan.android.paladin.b.a(R.layout.layout_image_text_view), this);
        iconView = findViewById(R.id.image_icon);
        textView = findViewById(R.id.image_text);
        selectedPoint = findViewById(R.id.selected_point);

        textContainer = findViewById(R.id.image_text_container);

        iconView.setOnClickListener(new ImageTextViewClickListener(this));  // 往上穿透，在上层执行点击事件
    }

    /**
     * The view argument is not used, and the flag is passed on unchanged rather than toggled, so a
     * click on an unselected item reports false.
     */
    public final void dispatchClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "189cf33e22e5fe4ac8d930c3501e0a22", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "189cf33e22e5fe4ac8d930c3501e0a22");
            return;
        }

        if (selectListener != null) {
            selectListener.onClick(selected);
        }
    }

    /**
     * 设置图片和文字内容
     */
    public void setImageText(int drawableId, String text) {
        if (PatchProxy.isSupport(new Object[]{new Integer(drawableId), text}, this, changeQuickRedirect, false, "07e783fa9f8c96ded72352aeb4d5247a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(drawableId), text}, this, changeQuickRedirect, false, "07e783fa9f8c96ded72352aeb4d5247a");
            return;
        }
        iconView.setImageResource(drawableId);
        setText(text);
    }

    /**
     * 设置文字
     */
    public void setText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "fd1ab4784ae27877d4a4d53981f6917c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "fd1ab4784ae27877d4a4d53981f6917c");
            return;
        }
        textView.setText(text);
    }

    /**
     * 设置是否选中
     */
    @Override
    public void setSelected(boolean selected) {
        if (PatchProxy.isSupport(new Object[]{(byte) (selected ? 1 : 0)}, this, changeQuickRedirect, false, "8e20434f01a1499ff7a15051367a9715", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{(byte) (selected ? 1 : 0)}, this, changeQuickRedirect, false, "8e20434f01a1499ff7a15051367a9715");
            return;
        }
        this.selected = selected;
        if (selected) {
            selectedPoint.setVisibility(VISIBLE);
            textView.setTextColor(getResources().getColor(R.color.card_bg_selected_color));
        } else {
            selectedPoint.setVisibility(GONE);
            textView.setTextColor(0xFFFFFFFF);
        }
    }

    /**
     * 设置图片的背景
     */
    public void setBackground(int drawableResId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(drawableResId)}, this, changeQuickRedirect, false, "d40fe5c8696b7225273adcefb6b886c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(drawableResId)}, this, changeQuickRedirect, false, "d40fe5c8696b7225273adcefb6b886c5");
            return;
        }
        iconView.setBackground(getResources().getDrawable(drawableResId));
    }

    /**
     * Like setBackground, but styles the container found by image_text_container.
     */
    public void setContainerBG(int drawableResId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(drawableResId)}, this, changeQuickRedirect, false, "02310af6f72197192026e16e437455de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(drawableResId)}, this, changeQuickRedirect, false, "02310af6f72197192026e16e437455de");
            return;
        }
        textContainer.setBackground(getResources().getDrawable(drawableResId));
    }

    public boolean getSelected() {
        return selected;
    }

    /**
     * Replaces any earlier listener; passing null makes dispatchClick a no-op.
     */
    public void setOnSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
