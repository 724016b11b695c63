/*
 * Carries an unread-like summary: a jump URL for details, the like count as a string, and the
 * newest liking user in a nested NewLikeUser bean. Both classes are plain holders read and written
 * through matching getters and setters. In NewLikeUser, only the two long-valued setters consult
 * PatchProxy before assigning.
 */
package com.sankuai.merchant.digitaldish.digitaldish.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class DigitalUnReadThumbUpModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String detailJumpUrl;
    /**
     * Kept as a String, so any numeric use needs parsing by the caller.
     */
    public String likeCount;
    /**
     * Null until setNewLikeUser is called or the field is written directly, so readers of the
     * user's fields must handle that case.
     */
    public NewLikeUser newLikeUser;

    static {
        a.c(-8570237549672877448L);
    }

    public String getDetailJumpUrl() {
        return this.detailJumpUrl;
    }

    public String getLikeCount() {
        return this.likeCount;
    }

    public NewLikeUser getNewLikeUser() {
        return this.newLikeUser;
    }

    public void setDetailJumpUrl(String detailJumpUrl) {
        this.detailJumpUrl = detailJumpUrl;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setNewLikeUser(NewLikeUser newLikeUser) {
        this.newLikeUser = newLikeUser;
    }

    @Keep
    public static class NewLikeUser {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long addTime;
        public String headPicUrl;
        public String nickName;
        public int platform;
        public long userId;

        public long getAddTime() {
            return this.addTime;
        }

        public String getHeadPicUrl() {
            return this.headPicUrl;
        }

        public String getNickName() {
            return this.nickName;
        }

        public int getPlatform() {
            return this.platform;
        }

        public long getUserId() {
            return this.userId;
        }

        public void setAddTime(long addTime) {
            // If PatchProxy reports a patch, the call is dispatched there and addTime keeps its
            // previous value; setUserId below follows the same pattern.
            Object[] args = {new Long(addTime)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 2683977)) {
                PatchProxy.accessDispatch(args, this, redirect, 2683977);
            } else {
                this.addTime = addTime;
            }
        }

        public void setHeadPicUrl(String headPicUrl) {
            this.headPicUrl = headPicUrl;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public void setUserId(long userId) {
            Object[] args = {new Long(userId)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 636964)) {
                PatchProxy.accessDispatch(args, this, redirect, 636964);
            } else {
                this.userId = userId;
            }
        }
    }
}
