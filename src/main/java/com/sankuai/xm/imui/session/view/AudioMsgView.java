package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.im.message.bean.AudioMessage;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.presenter.AudioMsgViewPresenter;
import com.sankuai.xm.imui.session.view.adapter.IExtraAdapter;

/**
 * A voice message: its length in seconds; a click plays it (or stops it) through the screen's
 * audio presenter, and the row shows while it plays.
 */
public class AudioMsgView extends MediaMsgView<AudioMessage, IExtraAdapter>
        implements AudioMsgViewPresenter.OnPlayStateChangeListener {

    private TextView mDurationView;
    private AudioMsgViewPresenter mPresenter;

    public AudioMsgView(Context context) {
        this(context, null);
    }

    public AudioMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPresenter(AudioMsgViewPresenter presenter) {
        if (mPresenter != null) {
            mPresenter.removeListener(this);
        }
        mPresenter = presenter;
        if (presenter != null) {
            presenter.addListener(this);
        }
    }

    @Override
    public int getContentLayoutResourceId() {
        return R.layout.xm_sdk_chat_unknown_msg;
    }

    @Override
    public void initViewExtra(View content, UIMessage<AudioMessage> message) {
        mDurationView = (TextView) content.findViewById(R.id.xm_sdk_tv_chat_txt_msg);
    }

    @Override
    public void bindView(UIMessage<AudioMessage> message) {
        super.bindView(message);
        showState();
    }

    private void showState() {
        if (mMsg == null) {
            return;
        }
        boolean playing = mPresenter != null && mPresenter.isPlaying(mMsg.getRawMsg().getMsgUuid());
        int seconds = Math.max(1, mMsg.getRawMsg().getDuration() / 1000);
        mDurationView.setText(getResources().getString(playing ? R.string.xm_sdk_msg_audio_playing
                : R.string.xm_sdk_msg_audio_duration, seconds));
        if (mCommonAdapter != null) {
            mDurationView.setTextColor(mCommonAdapter.getTextColor(mMsg));
        }
    }

    @Override
    public void onContentClick(View v) {
        if (mPresenter != null && mMsg != null) {
            mPresenter.onAudioClick(mMsg.getRawMsg());
        } else {
            super.onContentClick(v);
        }
    }

    @Override
    public void onPlayStateChanged(String playingUuid) {
        post(new Runnable() {
            @Override
            public void run() {
                showState();
            }
        });
    }
}
