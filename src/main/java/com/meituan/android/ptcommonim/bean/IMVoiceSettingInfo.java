/*
 * Holds a list of message reminder entries, each with sound, text, push and status fields, exposed
 * both as public fields and through getters and setters. @Keep on both classes keeps their names
 * through code shrinking.
 */
package com.meituan.android.ptcommonim.bean;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * im消息提醒设置bean
 */
@Keep
public class IMVoiceSettingInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        a.c(-1856636287893688173L);
    }

    /**
     * Null until assigned; the getter and setter pass the same list reference through with no
     * copy, so changes to the list are seen by every holder.
     */
    public List<MsgRemindConfigRepresentationInfosDTO> msgRemindConfigRepresentationInfos;

    public List<MsgRemindConfigRepresentationInfosDTO> getMsgRemindConfigRepresentationInfos() {
        return msgRemindConfigRepresentationInfos;
    }

    public void setMsgRemindConfigRepresentationInfos(List<MsgRemindConfigRepresentationInfosDTO> msgRemindConfigRepresentationInfos) {
        this.msgRemindConfigRepresentationInfos = msgRemindConfigRepresentationInfos;
    }

    @Keep
    public static class MsgRemindConfigRepresentationInfosDTO {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String soundUrl;
        public String pcSoundUrl;
        public String soundName;
        /**
         * Integer rather than int, so each of the three number fields can be null when unset;
         * unboxing a null into an int throws NullPointerException.
         */
        public Integer type;
        public String title;
        public String desc;
        public String uri;
        public String pushTitle;
        public String pushMessage;
        public Integer pcPushCode;
        public Integer status;
        public String ext;


        /**
         * Accessors read and write the fields directly with no checks, so null and empty strings
         * pass through unchanged.
         */
        public String getSoundUrl() {
            return soundUrl;
        }

        public void setSoundUrl(String soundUrl) {
            this.soundUrl = soundUrl;
        }

        public String getPcSoundUrl() {
            return pcSoundUrl;
        }

        public void setPcSoundUrl(String pcSoundUrl) {
            this.pcSoundUrl = pcSoundUrl;
        }

        public String getSoundName() {
            return soundName;
        }

        public void setSoundName(String soundName) {
            this.soundName = soundName;
        }

        /**
         * Returns the boxed value; callers comparing it with a number must handle null first.
         */
        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        public String getPushTitle() {
            return pushTitle;
        }

        public void setPushTitle(String pushTitle) {
            this.pushTitle = pushTitle;
        }

        public String getPushMessage() {
            return pushMessage;
        }

        public void setPushMessage(String pushMessage) {
            this.pushMessage = pushMessage;
        }

        public Integer getPcPushCode() {
            return pcPushCode;
        }

        public void setPcPushCode(Integer pcPushCode) {
            this.pcPushCode = pcPushCode;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public String getExt() {
            return ext;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }
    }
}
