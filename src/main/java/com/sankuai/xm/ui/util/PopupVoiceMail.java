/*
 * Shows a centered popup over a parent view during voice recording, switching between a recording
 * panel and a cancel panel and showing countdown text and a microphone level image. The
 * constructor inflates the layout, finds its child views and loads a saved voice energy baseline
 * from MessageTransferManager. switchUI picks the visible panel and re-applies the last countdown
 * text so it survives the swap.
 */
package com.sankuai.xm.ui.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.service.MessageTransferManager;

import java.util.ArrayList;
import java.util.List;

public class PopupVoiceMail extends View {
	private PopupWindow mPopupWindow = null;
	private View mView = null;
	private Context mContext = null;
	private View mParentView = null;
	private TextView mTvNote = null;
	private ImageView mIvMic = null;
	/**
	 * True between show() and dismiss(), so repeated calls neither show nor dismiss the window
	 * twice.
	 */
	private boolean mShow = false;
	private boolean mSwitch = true;
	private List<Integer> mSavedEnergy = new ArrayList<Integer>();
	private int mAverageEnergy = 0;
	private boolean mDisplayCancel = false;
	private RelativeLayout mRLRecord = null;
	private RelativeLayout mRLCancel = null;
	private TextView mTvCancelNote = null;
	private TextView mTvRemainTimeTip = null;
	private TextView mTvRemainTime = null;
	/**
	 * Last text written by countBackwards; switchUI copies it onto the panel that becomes visible,
	 * and dismiss resets it to null so it does not carry into the next showing.
	 */
	private String mLastText = null;
	private int mLastStep = 0;


	public PopupVoiceMail(Context context, View parent) {
		super(context);

		mContext = context;
		mParentView = parent;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mView = inflater.inflate(R.layout.chat_view_popup_message, null);
		mRLRecord = (RelativeLayout) mView.findViewById(R.id.rl_vm_record);
		mRLCancel = (RelativeLayout) mView.findViewById(R.id.rl_vm_record_cancel);
		mTvNote = (TextView) mView.findViewById(R.id.tv_note);
		mIvMic = (ImageView) mView.findViewById(R.id.img_vmail_mic);
		mTvCancelNote = (TextView) mView.findViewById(R.id.tv_note_cancel);
		mTvRemainTimeTip = (TextView) mView.findViewById(R.id.uisdk_view_popup_message_remain_time_tip);
		mTvRemainTime = (TextView) mView.findViewById(R.id.uisdk_view_popup_message_remain_time);

		mPopupWindow = new PopupWindow(mView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// calculateAverageEnergy compares new samples against this saved baseline until its own
		// ten-sample average exists.
		mAverageEnergy = MessageTransferManager.getInstance().getVoiceEnergy(getContext());
	}

	public void show() {
		if (!mShow) {
			mPopupWindow.setTouchable(true);
			mPopupWindow.setFocusable(false);
			mPopupWindow.setOutsideTouchable(false);
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.showAtLocation(mParentView, Gravity.CENTER, 0, 0);
			mShow = true;
		}
	}

	public void setOutsideTouchable(boolean touchable) {
		mPopupWindow.setOutsideTouchable(touchable);
		// update() applies the changed flag to a window that is already showing.
		mPopupWindow.update();
	}

	public void dismiss() {
		if (mShow) {
			mPopupWindow.dismiss();
			mShow = false;
			mLastText = null;
		}
	}

	public void switchUI(boolean isCancel) {
		mDisplayCancel = isCancel;
		if (mDisplayCancel) {
			mRLRecord.setVisibility(View.GONE);
			mRLCancel.setVisibility(View.VISIBLE);
			if (mLastText != null) {
				mTvCancelNote.setText(mLastText);
			}
		} else {
			mRLRecord.setVisibility(View.VISIBLE);
			mRLCancel.setVisibility(View.GONE);
			if (mLastText != null) {
				mTvNote.setText(mLastText);
			}
		}
	}

	public void switchMicLogo(int index) {
		mIvMic.setImageLevel(index);
	}

	// Averages the first 10 plausible samples and stores the result as the baseline energy.
	private int calculateAverageEnergy(int energy) {
		int ret = energy;

		// A sample is kept only if it is nonzero and less than 100 above the baseline, so a
		// baseline of 50 accepts 149 but rejects 150. Once ten samples are kept, no more are
		// taken, so the average is computed once per instance.
		if (mSavedEnergy.size() < 10 && energy != 0 && energy - mAverageEnergy < 100) {
			mSavedEnergy.add(energy);
			if (mSavedEnergy.size() == 10) {
				int totalEnergy = 0;
				for (int i = 0; i < mSavedEnergy.size(); i++) {
					totalEnergy += mSavedEnergy.get(i);
				}
				// Integer division truncates, so samples totalling 505 give 50. Before the tenth
				// sample, the input is returned unchanged.
				mAverageEnergy = totalEnergy / mSavedEnergy.size();
				ret = mAverageEnergy;

				MessageTransferManager.getInstance().setVoiceEnergy(getContext(), mAverageEnergy);
			}
		}

		return ret;
	}

	public void countBackwards(int seconds) {
		String ret = mContext.getResources().getString(R.string.str_last) + seconds + mContext.getResources().getString(R.string.str_second);
		if (!mDisplayCancel) {
			mTvNote.setText(ret);
		} else {
			mTvCancelNote.setText(ret);
		}
		mLastText = ret;
	}

	public void setSwitch(boolean on) {
		mSwitch = on;
	}

	public void setStampNotifyText(long time) {
		long last = time / 1000;
		// time is divided by 1000 with truncation, so 9999 shows 9, while 10000 (10) and 999 (0)
		// change nothing.
		if (last < 10 && last > 0) {
			mTvRemainTime.setText(String.valueOf(last));
			mTvRemainTimeTip.setVisibility(VISIBLE);
			mTvRemainTime.setVisibility(VISIBLE);
			mIvMic.setVisibility(GONE);
		}
	}
}
