package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The home page's comment card: the entrances to the review lists (a text and its highlighted
 * part) and the replies under a comment (who replied, to whom, and what).
 */
@Keep
public class CommentData {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** One review entrance: its text and the part shown highlighted after it. */
    @Keep
    public static class ReviewInfo {
        private String text;
        private String textHighlight;

        public String getText() {
            return text;
        }

        public String getTextHighlight() {
            return textHighlight;
        }
    }

    /** One reply: its author, the user it answers (none for a reply to the comment) and its text. */
    @Keep
    public static class ReplyInfo {
        private String userName;
        private String followUserName;
        private String content;

        public String getUserName() {
            return userName;
        }

        public String getFollowUserName() {
            return followUserName;
        }

        public String getContent() {
            return content;
        }
    }
}
