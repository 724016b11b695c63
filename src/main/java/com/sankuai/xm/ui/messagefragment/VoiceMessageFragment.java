/*
 * Shows voice messages in the chat list and plays one at a time, tracking the playing message by
 * its UUID in playMsgUuId. A click starts, stops or switches playback through
 * MessageTransferManager, which reports back to this fragment through onPrepared, onError and
 * onCompletion; completion moves on to the next incoming voice message. Audio files that are
 * missing are queued for download through IMClient, and the queued URLs are kept in
 * mDownloadUrlList. While something plays, the proximity sensor switches output between speaker
 * and earpiece, changing stream volume and a ScreenLock. Lifecycle order matters: onAttach creates
 * the lock, and onStart fetches the services that onResume, onPause and setSpeakerphone use.
 */
package com.sankuai.xm.ui.messagefragment;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.sankuai.meituan.android.ui.widget.a;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.im.IAudioPlayListener;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.view.ChatVoiceMsgView;
import com.sankuai.xm.chatkit.util.UILog;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.AudioMessage;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.MediaMessage;
import com.sankuai.xm.monitor.elephant.ExceptionStatisticsContext;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.adapter.SessionAdapter;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.session.SessionFragment;
import com.sankuai.xm.ui.util.ChatKitTransfer;
import com.sankuai.xm.ui.view.ScreenLock;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VoiceMessageFragment extends MessageFragment implements SensorEventListener, IAudioPlayListener, MessageInterface {
    /**
     * Stored in each row's holder so list scans can tell voice rows apart, and compared with
     * getMsgType when searching for the next message to play.
     */
    static public int TYPE = 2;
    /**
     * A proximity reading below this value, and inside the sensor's range, counts as near.
     */
    private static final float PROXIMITY_THRESHOLD = 5f;
    /**
     * Music-stream volume saved before boosting for earpiece output; -1 means nothing is saved, so
     * the restore step is skipped.
     */
    private int currVolume = -1;
    /**
     * UUID of the message now playing, or null when idle; click handling, isPlaying and every list
     * scan key off it.
     */
    private String playMsgUuId;
    private AudioManager audioManager;
    private SensorManager sensorManager;
    private Sensor proximitySensor;
    private ScreenLock screenLock;
    /**
     * URLs whose downloads this fragment queued, checked so a pending file is not queued twice.
     */
    private ArrayList<String> mDownloadUrlList = new ArrayList<>();

    @Override
    public int getMessageTypeCode() {
        return TYPE;
    }

    @Override
    public View getContentView(BaseAdapter adapter, View convertView, int position, IMMessage imMsg) {
        ChatKitMessage kitMsg = ChatKitTransfer.uiMessageToChatKitMessage(imMsg, null);
        long uid = MessageTransferManager.getInstance().getCurrentUid();
        ChatVoiceMsgView view;
        // Style 4 for messages the current user sent, 0 otherwise; a recycled view is reused only
        // when its style matches, and a new one is built with the needed style.
        int style = 0;
        if (imMsg.getFromUid() == uid) {
            style = 4;
        }
        if (convertView instanceof ChatVoiceMsgView && style == ((ChatVoiceMsgView) convertView).style) {
            view = (ChatVoiceMsgView) convertView;
        } else {
            view = new ChatVoiceMsgView(getActivity(), style);
        }
        view.setMessage(kitMsg);
        dealMessageBase(view, uid == imMsg.getFromUid());
        dealTime(view, imMsg, position, adapter);

        // A recycled row must resync its animation: only the row for playMsgUuId animates and
        // every other row stops, so when playMsgUuId is null every row stops.
        if (imMsg.getMsgUuid().equalsIgnoreCase(playMsgUuId)) {
            if (!view.isPlaying) {
                view.startPlayAnim();
            }
        } else {
            view.stopPlayAnim();
        }

        //检查语音文件是否存在
        checkVoiceFileExist(imMsg);

        //保存数据到viewHolder 中
        SessionAdapter.VoiceView viewHolder = new SessionAdapter.VoiceView();
        // The holder ties the view to its message so the click handlers and the list scans can
        // recover the message through getTag; the file check above runs again on every bind.
        viewHolder.chatVoiceMsgView = view;
        viewHolder.imMessage = imMsg;
        viewHolder.type = TYPE;
        view.setTag(viewHolder);

        dealSenderView(view, imMsg);
        return view;
    }

    @Override
    public void onMsgLongClick(View view) {
        if (view instanceof ChatVoiceMsgView) {
            SessionAdapter.ViewHolder viewHolder = (SessionAdapter.ViewHolder) view.getTag();
            msgLongClick(viewHolder.imMessage, TYPE);
        }
    }

    @Override
    public void onMsgClick(View view) {
        if (view instanceof ChatVoiceMsgView) {
            SessionAdapter.VoiceView voiceView = (SessionAdapter.VoiceView) view.getTag();
            IMMessage imMsg = voiceView.imMessage;
            // Nothing playing starts this message; clicking the playing row stops playback and
            // restores audio routing; any other row plays with isNext true, so the list scan also
            // stops the old row's animation.
            if (playMsgUuId == null) {
                playVoiceMail(voiceView, false);
            } else {
                if (imMsg.getMsgUuid().equalsIgnoreCase(playMsgUuId)) {
                    //stop
                    stopPlayVoice(voiceView, true);
                } else {
                    //playNext
                    playVoiceMail(voiceView, true);
                }
            }
        }
    }

    /**
     * Plays only when the file at getPath exists; an empty path shows a toast, and a missing file
     * shows a toast and queues a download unless its URL is already pending.
     */
    private void playVoiceMail(SessionAdapter.VoiceView voiceView, boolean isNext) {
        //start
        IMMessage imMsg = voiceView.imMessage;
        if (TextUtils.isEmpty(((AudioMessage) imMsg).getPath())) {
            ToastUtils.showToast(getActivity(), R.string.audio_file_path_empty);
        } else if (!new File(((AudioMessage) imMsg).getPath()).exists()) {
            ToastUtils.showToast(getActivity(), R.string.audio_file_path_downloading); //语音文件正在下载
            //检查下载
            if (!mDownloadUrlList.contains(((AudioMessage) imMsg).getUrl())) {
                checkVoiceFileExist(imMsg);
            }
        } else {
            //语音文件下载成功，播放语音
            mDownloadUrlList.remove(((AudioMessage) imMsg).getUrl());
            // playMsgUuId must be set before startPlayAnimation, because the list scan looks for
            // the row matching it.
            playMsgUuId = imMsg.getMsgUuid();
            startPlayAnimation(voiceView, isNext);

            boolean needAck = false;
            // Only messages from other users get status 11 and ask for an ack; the user's own
            // messages play without it.
            if (imMsg.getFromUid() != MessageTransferManager.getInstance().getCurrentUid()) {
                imMsg.setMsgStatus(11);
                needAck = true;
            }
            // Passing this as listener routes the prepared, error and completion callbacks back
            // here.
            MessageTransferManager.getInstance().playVoiceMail(needAck, imMsg.getMsgUuid(), ((AudioMessage) imMsg).getPath(), this);
        }
    }

    /**
     * With isNext false and a holder given, that row animates directly; otherwise the visible rows
     * are scanned, the row matching playMsgUuId animates and any other playing row stops. Without
     * a session fragment, only the given holder, if any, animates.
     */
    public void startPlayAnimation(SessionAdapter.VoiceView voiceView, boolean isNext) {
        //播放动画
        if (getActivity() == null) {
            return;
        }

        if (!isNext && voiceView != null) {
            voiceView.chatVoiceMsgView.startPlayAnim();
            return;
        }

        SessionFragment sessionFragment = (SessionFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.list);
        if (sessionFragment == null) {
            if (voiceView != null) {
                voiceView.chatVoiceMsgView.startPlayAnim();
            }
            return;
        }
        ListView listView = (ListView) sessionFragment.mListChat.findViewById(android.R.id.list);
        int firstVisiblePosi = listView.getFirstVisiblePosition();
        int lastVisiblePosi = listView.getLastVisiblePosition();
        // Example: first visible 10, last 14 gives count 5, and getChildAt takes 0 to 4 because
        // child indexes count from the first visible row.
        int count = lastVisiblePosi - firstVisiblePosi + 1;
        SessionAdapter.VoiceView viewHolder = voiceView;
        for (int i = 0; i < count; i++) {
            View childView = listView.getChildAt(i);
            if (childView == null) {
                continue;
            }
            SessionAdapter.ViewHolder holder = (SessionAdapter.ViewHolder) childView.getTag();
            if (holder == null || holder.type != VoiceMessageFragment.TYPE) {
                continue;
            }
            IMMessage imMsg = holder.imMessage;
            if (imMsg != null && imMsg.getMsgUuid().equalsIgnoreCase(playMsgUuId)) {
                // The passed holder is the fallback; a visible row matching playMsgUuId replaces
                // it, and if neither exists nothing animates.
                viewHolder = (SessionAdapter.VoiceView) holder;
            } else if (((SessionAdapter.VoiceView) holder).chatVoiceMsgView.isPlaying) {
                stopPlayAnimation((SessionAdapter.VoiceView) holder);
            }
        }
        if (viewHolder != null) {
            viewHolder.chatVoiceMsgView.startPlayAnim();
        }
    }

    /**
     * A given holder is stopped directly; with null, the visible rows are searched for
     * playMsgUuId, so this must run before playMsgUuId is cleared, as stopPlayVoice does.
     */
    public void stopPlayAnimation(SessionAdapter.VoiceView voiceView) {
        //停止动画
        SessionAdapter.VoiceView viewHolder = voiceView;
        if (viewHolder == null) {
            if (getActivity() == null) {
                return;
            }
            SessionFragment sessionFragment = (SessionFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.list);
            if (sessionFragment == null || sessionFragment.mListChat == null) {
                return;
            }
            ListView listView = (ListView) sessionFragment.mListChat.findViewById(android.R.id.list);
            int firstVisiblePosi = listView.getFirstVisiblePosition();
            int lastVisiblePosi = listView.getLastVisiblePosition();
            int count = lastVisiblePosi - firstVisiblePosi + 1;
            for (int i = 0; i < count; i++) {
                View childView = listView.getChildAt(i);
                if (childView == null) {
                    continue;
                }
                SessionAdapter.ViewHolder holder = (SessionAdapter.ViewHolder) childView.getTag();
                if (holder == null || holder.type != VoiceMessageFragment.TYPE) {
                    continue;
                }
                IMMessage imMsg = holder.imMessage;
                if (imMsg != null && imMsg.getMsgUuid().equalsIgnoreCase(playMsgUuId)) {
                    viewHolder = (SessionAdapter.VoiceView) holder;
                }
            }
        }
        if (viewHolder != null) {
            viewHolder.chatVoiceMsgView.stopPlayAnim();
        }
    }

    /**
     * Builds the expected cache path from the URL rather than using getPath. The URL leaves the
     * pending list first and is added back only when a new download is queued, so a file that now
     * exists clears its entry, and an empty URL queues nothing.
     */
    public void checkVoiceFileExist(IMMessage imMsg) { //检查语音文件是否存在
        String url = ((AudioMessage) imMsg).getUrl();
        String voicePath = FileUtils.makePath(IMClient.getInstance().getMediaFolder(2), FileUtils.getCacheFileName(url));

        File file = new File(voicePath);
        mDownloadUrlList.remove(((AudioMessage) imMsg).getUrl());
        if (!file.exists()) {
            UILog.e("VoiceMessageFragment.checkVoiceFileExist,没有音频文件，重新下载");

            if (!TextUtils.isEmpty(((AudioMessage) imMsg).getUrl())) {
                IMClient.getInstance().addDownload((MediaMessage) imMsg, url, voicePath, 4);
                mDownloadUrlList.add(((AudioMessage) imMsg).getUrl());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UILog.d("VoiceMessageFragment .onDestroyView");

        // Only when something plays: stop the player and restore speaker routing and volume;
        // exceptions are logged and reported so view teardown still completes.
        if (!TextUtils.isEmpty(this.playMsgUuId)) {
            IMClient.getInstance().stopPlayVoiceMail();
            try {
                setSpeakerphone(true, false);
            } catch (Exception e) {
                UILog.e("VoiceMessageFragment.onDestroyView, setSpeakerphone ex,ex=" + e.toString());
                ExceptionStatisticsContext.reportDaily("imkit", "VoiceMessageFragment::onDestroyView", e);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Created here and destroyed in onDetach; setSpeakerphone checks it for null before use.
        screenLock = new ScreenLock(activity);
    }

    @Override
    public void onDetach() {
        screenLock.destory();
        screenLock = null;
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onResume, onPause and setSpeakerphone all rely on these being set here first.
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    @Override
    public void onResume() {
        // The listener is registered only while resumed; onSensorChanged also ignores events
        // unless something plays.
        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        super.onResume();
    }

    @Override
    public void onPause() {
        sensorManager.unregisterListener(this, proximitySensor);
        // Leaving the screen stops any playback and resets audio routing.
        if (!TextUtils.isEmpty(this.playMsgUuId)) {
            stopPlayVoice(null, true);
        }
        super.onPause();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (isPlaying() && event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            try {
                float cxValue = event.values[0];
                // Example: reading 3.0 with max range 5 is near; reading 3.0 with max range 1 is
                // not; reading 5.0 is never near.
                boolean isNear = cxValue < PROXIMITY_THRESHOLD && cxValue >= 0.0F && cxValue < proximitySensor.getMaximumRange();
                // Near routes to the earpiece (flag false), far to the speaker; true is passed as
                // the second argument so switching back to the speaker can show the notice.
                setSpeakerphone(!isNear, true);
            } catch (Exception e) {
                ExceptionStatisticsContext.reportDaily("imkit", "VoiceMessageFragment::onSensorChanged", e);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @SuppressWarnings("deprecation")
    private void setSpeakerphone(boolean flag, boolean isNear) {
        if (flag) {
            if (currVolume != -1) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                currVolume = -1;
            }

            audioManager.setMode(AudioManager.MODE_NORMAL);
            if (isPlaying()  && isNear && getActivity() != null) {

                a.a(getActivity(), getString(R.string.voice_speakerphone_on), -1)
                        .d(Gravity.TOP | Gravity.CENTER_HORIZONTAL).a();
            }
            if (screenLock != null) {
                screenLock.release();
            }
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Integer arithmetic: max 15 gives 15*4/5 = 12; max 7 gives 28/5 = 5.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 4 / 5, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            if (screenLock != null) {
                screenLock.lock();
            }
        }
        // IMClient is told the chosen mode on every call, whichever branch ran.
        IMClient.getInstance().changeSpeakPhoneMode(flag, false);

    }

    private boolean isPlaying() {
        return !TextUtils.isEmpty(this.playMsgUuId);
    }

    /**
     * Callers pass false from the error, completion and next-message paths, and true when the user
     * stops or the fragment pauses, which also stops the player. The animation stops before
     * playMsgUuId is cleared so a null holder can still be found.
     */
    public void stopPlayVoice(SessionAdapter.VoiceView voiceView, boolean stopMediaPlay) {
        if (stopMediaPlay) {
            IMClient.getInstance().stopPlayVoiceMail();
        }
        try {
            setSpeakerphone(true, false);
        } catch (Exception e) {
            UILog.e("VoiceMessageFragment.playVoiceMail.onCompletion, setSpeakerphone ex,ex=" + e.toString());
            ExceptionStatisticsContext.reportDaily("imkit", "VoiceMessageFragment::stopPlayVoice", e);
        }

        stopPlayAnimation(voiceView);
        this.playMsgUuId = null;
    }

    /**
     * Runs after a message completes; every path that does not start a new message calls
     * stopPlayVoice(null, false) to reset routing, animation and playMsgUuId.
     */
    private void playNextVoiceMail() {
        if(getActivity() == null){
            return;
        }
        AudioMessage voice = getNextVoiceMsg();
        if (voice != null) {
            if (TextUtils.isEmpty(voice.getPath())) {
                ToastUtils.showToast(getActivity(), R.string.audio_file_path_empty);
                stopPlayVoice(null, false);
            } else if (!new File(voice.getPath()).exists()) {
                ToastUtils.showToast(getActivity(), R.string.audio_file_path_downloading); //语音文件正在下载
                if (!mDownloadUrlList.contains(voice.getUrl())) {
                    checkVoiceFileExist(voice);
                }
                stopPlayVoice(null, false);
            } else {
                //语音文件下载成功，播放语音
                mDownloadUrlList.remove(voice.getUrl());
                this.playMsgUuId = voice.getMsgUuid();
                // A null holder with isNext true forces the list scan, which stops the finished
                // row and animates the new one if visible.
                startPlayAnimation(null, true);

                boolean needAck = false;
                if (voice.getFromUid() != MessageTransferManager.getInstance().getCurrentUid()) {
                    voice.setMsgStatus(11);
                    needAck = true;
                }
                MessageTransferManager.getInstance().playVoiceMail(needAck, voice.getMsgUuid(), voice.getPath(), this);
            }
        } else {
            stopPlayVoice(null, false);
        }
    }

    /**
     * Finds the playing message in the session list; if the user sent it there is no auto-advance.
     * Otherwise only the first later voice message from another user is checked, and status 11 on
     * it ends the chain. Example: [A other, playing; B own voice; C other voice, status 0] returns
     * C; with C at status 11 it returns null.
     */
    private AudioMessage getNextVoiceMsg() {
        if (getActivity() == null) {
            return null;
        }
        SessionFragment sessionFragment = (SessionFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.list);
        if (sessionFragment != null) {
            List<IMMessage> imMsgs = sessionFragment.getMsgLists();
            for (int i = 0; i < imMsgs.size(); i++) {
                IMMessage imMsg = imMsgs.get(i);
                if (imMsg.getMsgUuid().equalsIgnoreCase(this.playMsgUuId)) {
                    if (imMsg.getFromUid() == MessageTransferManager.getInstance().getCurrentUid()) {
                        break;
                    }
                    for (int j = i + 1; j < imMsgs.size(); j++) { //下一个对方未播放的语音
                        imMsg = imMsgs.get(j);
                        if (imMsg.getMsgType() == TYPE && imMsg.getFromUid() != MessageTransferManager.getInstance().getCurrentUid()) {
                            if (imMsg.getMsgStatus() == 11) { //已读
                                return null;
                            }
                            return (AudioMessage) imMsg;
                        }
                    }
                    break;
                }
            }
        }
        return null;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Runs the list scan again so the row for playMsgUuId animates once the player is ready.
        startPlayAnimation(null, true);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Resets routing, animation and playMsgUuId without stopping the player, then shows a
        // toast only while attached.
        stopPlayVoice(null, false);
        if (getActivity() != null) {
            ToastUtils.showToast(getActivity(), R.string.play_audio_exception);
        }
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Completion chains playback to the next incoming voice message, or stops if there is
        // none.
        playNextVoiceMail();
    }
}
