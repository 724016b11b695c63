/*
 * Describes an optional dialog plus a jump link. It holds an int hasDialog flag, a jumpUrl, and an
 * AppDialog with a title, content and a list of AppDialogButton entries. Each button carries a
 * name, its own jumpUrl and an int needJump flag. Both nested types are non-static inner classes,
 * so every instance is bound to an enclosing OpenPermissionInfo. Only the AppDialog constructor
 * consults PatchProxy; the rest is plain field access.
 */
package com.sankuai.merchant.deal.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class OpenPermissionInfo {

    static {
        a.c(-6037877692131232218L);
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    public AppDialog dialog;
    /**
     * Stored as an int rather than a boolean, and nothing here links its value to whether dialog
     * is null.
     */
    public int hasDialog;
    public String jumpUrl;

    public AppDialog getDialog() {
        return this.dialog;
    }

    public int getHasDialog() {
        return this.hasDialog;
    }

    public String getJumpUrl() {
        return this.jumpUrl;
    }

    public void setDialog(AppDialog appDialog) {
        this.dialog = appDialog;
    }

    public void setHasDialog(int hasDialog) {
        this.hasDialog = hasDialog;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    /**
     * Not static, so creating one in code needs an existing OpenPermissionInfo, as in outer.new
     * AppDialog().
     */
    @Keep
    public class AppDialog {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<AppDialogButton> buttons;
        public String content;
        public String title;

        public AppDialog() {
            // The implicit outer instance is the constructor's only argument, so it alone goes to
            // PatchProxy, and the body does nothing else either way.
            Object[] args = {OpenPermissionInfo.this};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 10003780)) {
                PatchProxy.accessDispatch(args, this, redirect, 10003780);
            }
        }

        public List<AppDialogButton> getButtons() {
            return this.buttons;
        }

        public String getContent() {
            return this.content;
        }

        public String getTitle() {
            return this.title;
        }

        public void setButtons(List<AppDialogButton> buttons) {
            this.buttons = buttons;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Also a non-static inner class, and its jumpUrl is stored apart from the outer jumpUrl.
     */
    @Keep
    public class AppDialogButton {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String jumpUrl;
        public String name;
        public int needJump;

        public String getJumpUrl() {
            return this.jumpUrl;
        }

        public String getName() {
            return this.name;
        }

        public int getNeedJump() {
            return this.needJump;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNeedJump(int needJump) {
            this.needJump = needJump;
        }
    }
}
