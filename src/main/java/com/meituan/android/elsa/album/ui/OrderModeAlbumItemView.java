/*
 * Shows one media cell in the order-numbered selection mode: a badge displays each picked item's
 * position from the shared recorder, and tapping the badge toggles selection. Binding reads the
 * recorder to restore badge state for recycled cells, and clicks report deselection through
 * onDragStart and selection through onDragMove on the item listener.
 */
package com.meituan.android.elsa.album.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

import unnamed.MediaItem;
import unnamed.CodeSource;
import unnamed.ViewDragListener;

/**
 * 显示选中序号的媒体条目view
 */
@SuppressLint("ViewConstructor")
public class OrderModeAlbumItemView extends AbsAlbumItemView {

    static {
        com.meituan.android.paladin.a.c(6866972127326873881L);
    }

    public TextView selectOrderView;

    public OrderModeAlbumItemView(@NonNull Context context, ViewDragListener listener, CodeSource recorder) {
        super(context, listener, recorder);
        LayoutInflater.from(context).inflate(com.meituan.android.paladin.a.d(R.layout.elsa_item_album_view), this);
        thumbnailView = (ImageView) findViewById(R.id.image);
        durationView = (TextView) findViewById(R.id.video_duration);
        selectOrderView = (TextView) findViewById(R.id.tv_select_order);
        overlayView = findViewById(R.id.cover_view);
    }

    @Override
    public void bindExtraInfo(MediaItem item) {
        if (item.getHeight() >= maxVideoDuration || isVideoTooShort(item)) {
            overlayView.setVisibility(View.VISIBLE);
        } else {
            overlayView.setVisibility(View.GONE);
        }

        selectOrderView.setOnClickListener(this);
        // A selected item shows its number from findCount; an unselected one shows a cleared
        // badge, so a recycled cell never keeps another item's number.
        if (selectRecorder.contains(item.key())) {
            selectOrderView.setSelected(true);
            selectOrderView.setText(String.valueOf(selectRecorder.findCount(item.key())));
        } else {
            selectOrderView.setSelected(false);
            selectOrderView.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        // The tag must hold the bound MediaItem; clicks on a cell without one are ignored.
        if (getTag() == null || !(getTag() instanceof MediaItem)) {
            return;
        }

        // The base click handling runs for every view before the badge-specific branch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_select_order:
                MediaItem media = (MediaItem) getTag();
                // Deselecting clears the badge and passes the item's code from findCode, together
                // with the parent view, to onDragStart.
                if (selectOrderView.isSelected()) {
                    selectOrderView.setSelected(false);
                    int code = selectRecorder.findCode(media.key());
                    selectOrderView.setText("");
                    if (itemClickListener != null) {
                        itemClickListener.onDragStart((View) (getParent()), media, code);
                    }
                } else {
                    // Items rejected by isValidMedia are left unselected without a tip.
                    if (!isValidMedia(media)) {
                        return;
                    }
                    int count = selectRecorder.findIndex(media.key());
                    // A result of -1 shows the max-count tip and leaves the badge unselected; any
                    // other value is shown as the badge number and sent to onDragMove.
                    if (count == -1) {
                        showMaxItemTip();
                    } else {
                        selectOrderView.setSelected(true);
                        selectOrderView.setText(String.valueOf(count));
                        if (itemClickListener != null) {
                            itemClickListener.onDragMove((View) (getParent()), media, count);
                        }
                    }
                }
                break;
        }
    }
}
