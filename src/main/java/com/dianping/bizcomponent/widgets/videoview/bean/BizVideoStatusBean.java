/*
 * Captures a video's playback state so it can travel through an Android Parcel: playback position,
 * progress-bar position, and the playing and muted flags. writeToParcel writes the two ints, then
 * the two flags as single bytes, and CREATOR.createFromParcel reads them back in that same order.
 * A new instance starts muted, not playing, with both positions at 0.
 */
package com.dianping.bizcomponent.widgets.videoview.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BizVideoStatusBean implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("2147c0f9cdd1cb3e3e47a3e7c3f66328");
    }

    /**
     * If PatchProxy.isSupport reports true, the defaults below are skipped, so isMute stays false
     * instead of true.
     */
    public BizVideoStatusBean() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "417a4dda4f87139d038de0107d8b27d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "417a4dda4f87139d038de0107d8b27d7");
            return;
        }
        isMute = true;
        progressPosition = 0;
    }

    /**
     * 视频播放的位置
     */
    private int position;

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    /**
     * 视频是否播放
     */
    private boolean isPlaying;

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * 视频是否静音
     */
    private boolean isMute;

    public void setMute(boolean mute) {
        isMute = mute;
    }

    public boolean isMute() {
        return isMute;
    }

    /**
     * 进度条的位置
     */
    private int progressPosition;

    public void setProgressPosition(int progressPosition) {
        this.progressPosition = progressPosition;
    }

    public int getProgressPosition() {
        return progressPosition;
    }

    public static final Parcelable.Creator<BizVideoStatusBean> CREATOR = new Creator<BizVideoStatusBean>() {

        @Override
        public BizVideoStatusBean createFromParcel(Parcel source) {
            if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "a85b10b12f23c9db0420c0b5f5f0b1a8",
                    4611686018427387904L)) {
                return (BizVideoStatusBean) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "a85b10b12f23c9db0420c0b5f5f0b1a8");
            }
            // A null source returns null instead of a default bean.
            if (source == null) {
                return null;
            }

            // The constructor's muted default is overwritten by the read below, so a rebuilt bean
            // keeps the sender's mute state.
            final BizVideoStatusBean bizVideoStatusBean = new BizVideoStatusBean();
            bizVideoStatusBean.setPosition(source.readInt());
            bizVideoStatusBean.setProgressPosition(source.readInt());
            // Booleans travel as bytes: 1 becomes true and any other value false, e.g. a written 0
            // reads back as not playing.
            bizVideoStatusBean.setPlaying(source.readByte() == 1);
            bizVideoStatusBean.setMute(source.readByte() == 1);

            return bizVideoStatusBean;
        }

        @Override
        public BizVideoStatusBean[] newArray(int size) {
            return new BizVideoStatusBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "427f6f1d57d20afd54ac4c77f1dcad9a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "427f6f1d57d20afd54ac4c77f1dcad9a");
            return;
        }
        // Order must match createFromParcel: position, progressPosition, isPlaying, isMute. Both
        // positions are ints, so swapping them here would exchange them silently with no error.
        dest.writeInt(position);
        dest.writeInt(progressPosition);
        dest.writeByte((byte) (isPlaying ? 1 : 0));
        dest.writeByte((byte) (isMute ? 1 : 0));
    }
}
