/*
 * Plain mutable record of one media player's source, video size, timing positions, state, flags
 * and counters. Each accessor reads or writes its field directly, with no checks, conversion or
 * notification. Several fields have only a setter, so callers read them through the public field.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class PlayerInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 源
     */
    public String source;
    /**
     * 视频width
     */
    public int videoWidth;
    /**
     * 视频height
     */
    public int videoHeight;
    /**
     * 播放位置
     */
    public int position;
    /**
     * 视频时长
     */
    public int duration;
    /**
     * 缓冲位置
     */
    public int bufferPosition;
    /**
     * 视频封面
     */
    public String poster;
    /**
     * 播放状态
     */
    public int playState;
    /**
     * seek位置
     */
    public int seekPosition;
    /**
     * 是否循环播放
     */
    public boolean looping;
    /**
     * 是否静音播放
     */
    public boolean muted;
    /**
     * 重试次数
     */
    public int retryCount;
    /**
     * 缓存大小
     */
    public int cacheSize;
    /**
     * 重复次数
     */
    public int repeatCount;

    /**
     * Text state written by setName. It is separate from the int playState and has no getter.
     */
    public String playState2;
    /**
     * Written by setErrorMessage; there is no getter, so it is read through the field.
     */
    public String errorMessage;

    public int getPlayState() {
        return playState;
    }

    /**
     * Accepts any int; no range or set of allowed values is enforced.
     */
    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public int getBufferPosition() {
        return bufferPosition;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setBufferPosition(int bufferPosition) {
        this.bufferPosition = bufferPosition;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setErrorMessage(String errMsg) {
        this.errorMessage = errMsg;
    }

    /**
     * Stores into playState2; the class has no name field.
     */
    public void setName(String name) {
        this.playState2 = name;
    }

    public void setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setVideoHeight(int videoheight) {
        this.videoHeight = videoheight;
    }

    public boolean isLooping() {
        return looping;
    }

    /**
     * Stores the given time in seekPosition, which has no getter.
     */
    public void setSeekPosition(int time) {
        this.seekPosition = time;
    }
}
