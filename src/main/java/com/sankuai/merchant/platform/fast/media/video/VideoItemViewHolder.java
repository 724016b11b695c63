/*
 * Draws one cell of a video chooser grid and sends its taps to a ChooserListener. A cell is either
 * a camera entry (data.position 1) or a video showing a thumbnail, a HH:mm:ss duration and a size
 * in MB. A checkbox appears only in select mode and only for position 2 items. The holder keeps
 * the selection in its own selected flag. The icon is redrawn only by toggleSelect and bind, so
 * setSelected has to come before bind for the checkbox to match.
 */
package com.sankuai.merchant.platform.fast.media.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import unnamed.ViewHolder2;

public class VideoItemViewHolder extends ViewHolder2 {
	public static ChangeQuickRedirect changeQuickRedirect;

	static {
		com.meituan.android.paladin.a.c(-7148698798304505769L);
	}

	public ImageView thumbnail;

	public SimpleDateFormat timeFormat;

	public TextView duration;

	public TextView videoSize;

	public View cameraLayout;

	public View videoInfo;

	public ImageView selectState;

	public VideoData videoData;

	public boolean selected; //选择的状态

	public boolean selectMode; //是否是选择模式

	public int position;//位置

	public View itemView;

	public VideoChooserAdapter.ChooserListener listener;

	public VideoItemViewHolder(View itemView) {
		super(itemView);
		// When PatchProxy reports a replacement for this method, the call goes to it and the body
		// below is skipped; every method here starts the same way.
		if (PatchProxy.isSupport(new Object[]{itemView}, this, changeQuickRedirect, 7912372)) {
			PatchProxy.accessDispatch(new Object[]{itemView}, this, changeQuickRedirect, 7912372);
			return;
		}
		this.itemView = itemView;
		// A tap anywhere on the cell goes to onItemClick, while a tap on the checkbox (wired at
		// the end) goes straight to toggleSelect.
		itemView.setOnClickListener(this::onItemClick);
		timeFormat = new SimpleDateFormat("HH:mm:ss");
		// UTC keeps the device's zone offset out of the text, so 75000 ms shows as 00:01:15 and
		// not, in a +08:00 zone, as 08:01:15.
		timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		cameraLayout = itemView.findViewById(R.id.camera_layout);
		thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
		duration = (TextView) itemView.findViewById(R.id.duration);
		videoSize = (TextView) itemView.findViewById(R.id.video_size);
		videoInfo = itemView.findViewById(R.id.video_info);
		selectState = (ImageView) itemView.findViewById(R.id.select_state);
		selectState.setOnClickListener(this::toggleSelect);
	}

	private void onItemClick(View view) {
		if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 9666282)) {
			PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 9666282);
			return;
		}
		// Taps do nothing until both setListener and bind have run.
		if (listener == null || videoData == null) {
			return;
		}
		// 1: camera entry
		if (1 == videoData.position) {
			listener.onCameraSelected(view);
			return;
		}
		if (selectMode) {
			// An item already selected previews at once; an unselected one previews only if the
			// listener's onVideoChecked accepts it.
			if (selected || listener.onVideoChecked(videoData, view)) {
				listener.onItemPreview(videoData, view);
			}
		} else {
			// Outside select mode, a tap on the cell toggles the selection like a checkbox tap.
			toggleSelect(view);
		}
	}

	/**
	 * Deselecting always succeeds, but selecting needs onVideoChecked to return true. In both
	 * cases the flag, the listener callback and the icon change together.
	 */
	private void toggleSelect(View view) {
		if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 8241548)) {
			PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 8241548);
			return;
		}
		if (listener == null || videoData == null) {
			return;
		}
		if (selected) {
			selected = false;
			listener.onItemSelectChanged(false, videoData);
			selectState.setImageResource(R.mipmap.biz_checkbox_photo_unselected);
		} else {
			if (listener.onVideoChecked(videoData, view)) {
				selected = true;
				listener.onItemSelectChanged(true, videoData);
				selectState.setImageResource(R.mipmap.biz_checkbox_photo_selected);
			}
		}
	}

	public void bind(VideoData data, int position, boolean selectMode) {
		if (PatchProxy.isSupport(new Object[]{data, new Integer(position), new Byte(selectMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 11982003)) {
			PatchProxy.accessDispatch(new Object[]{data, new Integer(position), new Byte(selectMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 11982003);
			return;
		}
		// A null item is ignored, so the cell keeps whatever it showed before.
		if (data == null) {
			return;
		}
		this.selectMode = selectMode;
		videoData = data;
		itemView.setTag(data);
		this.position = position;

		// 2: album video
		if (selectMode && 2 == data.position) {
			selectState.setVisibility(View.VISIBLE);
			if (selected) {
				selectState.setImageResource(R.mipmap.biz_checkbox_photo_selected);
			} else {
				selectState.setImageResource(R.mipmap.biz_checkbox_photo_unselected);
			}
		} else {
			selectState.setVisibility(View.GONE);
		}

		if (1 == data.position) {
			cameraLayout.setVisibility(View.VISIBLE);
			thumbnail.setVisibility(View.GONE);
			duration.setVisibility(View.GONE);
			videoSize.setVisibility(View.GONE);
			videoInfo.setVisibility(View.GONE);
		} else {
			cameraLayout.setVisibility(View.GONE);
			thumbnail.setVisibility(View.VISIBLE);
			videoInfo.setVisibility(View.VISIBLE);
			// A negative duration is clamped to zero and written back into the shared data object
			// before it is formatted.
			if (data.duration < 0) {
				data.duration = 0;
			}
			duration.setVisibility(View.VISIBLE);
			duration.setText(timeFormat.format(data.duration));
			videoSize.setVisibility(View.VISIBLE);
			// Integer division truncates, so 5,500,000 bytes becomes 5371 and then 5, shown as
			// "5M", and anything under 1 MiB shows "0M".
			videoSize.setText(data.size / 1024 / 1024 + "M");
		}
	}

	public ImageView getThumbnail() {
		return thumbnail;
	}

	public void setListener(VideoChooserAdapter.ChooserListener listener) {
		this.listener = listener;
	}

	/**
	 * Only the flag changes here; the icon follows on the next bind or toggle.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
