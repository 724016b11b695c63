/*
 * Describes what follows from opening a permission: a jump URL, an integer hasDialog flag and an
 * optional AppDialog with a title, content text and a list of buttons. Each button carries its own
 * label, an integer needJump flag and a jump URL of its own. AppDialog and AppDialogButton are
 * non-static inner classes, so code that builds them directly needs an OpenPermissionInfo
 * instance, as in info.new AppDialog().
 */
package com.sankuai.merchant.business.deal.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class OpenPermissionInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String jumpUrl;
    /**
     * Kept as an int rather than a boolean, so callers decide which values count as true; dialog
     * is read separately and may be null whatever this holds.
     */
    private int hasDialog;
    private AppDialog dialog;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getHasDialog() {
        return hasDialog;
    }

    public void setHasDialog(int hasDialog) {
        this.hasDialog = hasDialog;
    }

    public AppDialog getDialog() {
        return dialog;
    }

    public void setDialog(AppDialog dialog) {
        this.dialog = dialog;
    }

    // 蒙层
    @Keep
    public class AppDialog {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Returned as stored, so it is null when never set; unlike the date-range getters in
         * DealInfo, nothing here substitutes an empty list.
         */
        private List<AppDialogButton> buttons;
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<AppDialogButton> getButtons() {
            return buttons;
        }

        public void setButtons(List<AppDialogButton> buttons) {
            this.buttons = buttons;
        }
    }

    // 弹层按钮
    @Keep
    public class AppDialogButton {
        public static ChangeQuickRedirect changeQuickRedirect;
        //按钮文字
        private String name;
        //是否需要跳转
        private int needJump;
        //跳转url
        private String jumpUrl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Integer flag read apart from jumpUrl; a button can carry a URL whatever this value is.
         */
        public int getNeedJump() {
            return needJump;
        }

        public void setNeedJump(int needJump) {
            this.needJump = needJump;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }
}
