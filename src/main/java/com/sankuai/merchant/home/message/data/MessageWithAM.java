package com.sankuai.merchant.home.message.data;

import android.support.annotation.Keep;

import java.util.List;

/**
 * The message tab's answer: the fixed entries (always on top), the ranked message categories, the
 * further message categories, and the account managers the merchant can chat with.
 */
@Keep
public class MessageWithAM {
    private List<MessageCategory> fixed;
    private List<MessageCategory> ranks;
    private List<MessageCategory> msgs;
    private List<AMInfo> ams;

    public List<MessageCategory> getFixed() {
        return fixed;
    }

    public List<MessageCategory> getRanks() {
        return ranks;
    }

    public List<MessageCategory> getMsgs() {
        return msgs;
    }

    public List<AMInfo> getAms() {
        return ams;
    }

    /** An account manager: the chat ids (uid within the public account pubid) and the card. */
    @Keep
    public static class AMInfo {
        private long uid;
        private long pubid;
        private String name;
        private String mobile;
        private String email;
        private String introduction;
        private String products;
        private String amType;

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public long getPubid() {
            return pubid;
        }

        public void setPubid(long pubid) {
            this.pubid = pubid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getProducts() {
            return products;
        }

        public String getAmType() {
            return amType;
        }
    }
}
