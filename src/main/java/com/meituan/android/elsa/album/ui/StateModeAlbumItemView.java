/*
 * Shows one media cell in the state selection mode, where a picked item only shows a "selected"
 * label instead of an order number. Binding restores that label from the shared recorder and dims
 * cells that cannot be picked, and tapping the select icon adds the item and reports it through
 * onDragMove; no branch here removes a selection.
 */
package com.meituan.android.elsa.album.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

import unnamed.MediaItem;
import unnamed.CodeSource;
import unnamed.ViewDragListener;

@SuppressLint("ViewConstructor")
public class StateModeAlbumItemView extends AbsAlbumItemView {

    static {
        com.meituan.android.paladin.a.c(-8524566798661271443L);
    }

    public View iconSelectView;
    public TextView selectedTextView;

    public StateModeAlbumItemView(Context context, ViewDragListener itemClickListener, CodeSource selectRecorder) {
        super(context, itemClickListener, selectRecorder);
        LayoutInflater.from(context).inflate(com.meituan.android.paladin.a.d(R.layout.elsa_item_album_view2), this);
        thumbnailView = (ImageView) findViewById(R.id.image);
        durationView = (TextView) findViewById(R.id.video_duration);
        iconSelectView = findViewById(R.id.icon_select);
        selectedTextView = (TextView) findViewById(R.id.selected_tv);
        overlayView = findViewById(R.id.cover_view);
    }

    @Override
    public void bindExtraInfo(MediaItem item) {
        iconSelectView.setOnClickListener(this);
        if (selectRecorder.contains(item.key())) {
            selectedTextView.setVisibility(View.VISIBLE);
        } else {
            selectedTextView.setVisibility(View.GONE);
        }

        // The overlay dims videos that are too short and, once the recorder is full, every item
        // not already selected; for example, with a capacity of 9 and 9 chosen, only the chosen 9
        // stay undimmed.
        if (isVideoTooShort(item)
                || (selectRecorder.count() == selectRecorder.capacity() && !selectRecorder.contains(item.key()))) {
            overlayView.setVisibility(View.VISIBLE);
        } else {
            overlayView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag must hold the bound MediaItem; clicks on a cell without one are ignored.
        if (getTag() == null || !(getTag() instanceof MediaItem)) {
            return;
        }

        // The base click handling runs first; only the select icon is handled below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.icon_select:
                MediaItem media = (MediaItem) getTag();
                if (!isValidMedia(media)) {
                    return;
                }
                // A result of -1 shows the max-count tip and leaves the label hidden; otherwise
                // the label appears and the result goes to onDragMove, even if the item was
                // already selected.
                int count = selectRecorder.findIndex(media.key());
                if (count == -1) {
                    showMaxItemTip();
                } else {
                    selectedTextView.setVisibility(View.VISIBLE);
                    if (itemClickListener != null) {
                        itemClickListener.onDragMove((View) (getParent()), media, count);
                    }
                }
                break;
        }
    }
}
