/*
 * Describes one recorded user action on a view: a type of "userAction", a subType string, the
 * page, time, location, value, XPath and action-specific args. The int ACTION_* codes become
 * subType names through getSubTypeName and turn back into codes through
 * getViewActionBySubTypeName, so both switches must be kept in step whenever a code is added.
 */
package com.meituan.android.hplus.overwatch.track.event;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 记录ViewAction数据结构
 */
@Keep
public class RecordViewAction {

    /**
     * Action codes 0 to 6. Each nonzero code has its own subType name in both lookup methods
     * below, and 0 is what unrecognised names map back to.
     */
    public static final int ACTION_UNKNOWN = 0;

    public static final int ACTION_CLICK = 1;

    public static final int ACTION_LONG_CLICK = 2;

    public static final int ACTION_SCROLL = 3;

    public static final int ACTION_EDIT = 4;

    public static final int ACTION_MOTION_EVENT = 5;

    public static final int ACTION_KEY_EVENT = 6;

    public static final String TYPE = "userAction";

    /**
     * Robust hot-fix hook: when a patch is loaded, PatchProxy routes the methods below to the
     * patch instead of running their bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 事件类型
     */
    public String type;

    /**
     * ACTION 具体类型
     */
    public String subType;

    /**
     * 当前页面
     */
    public String page;

    /**
     * 事件触发时间
     */
    public long time;

    /**
     * 事件触发 View 的位置
     */
    public String loc;

    /**
     * 事件触发 View 的值
     */
    public String value;

    /**
     * 当前事件参数，结构与 ACTION 类型相关
     */
    public RecordViewActionArgs args;

    /**
     * 事件触发的原始 View 的 XPath 值
     */
    public String xPath;

    public RecordViewAction() {
    }

    /**
     * Maps an action code to its subType name. For example, ACTION_EDIT (4) gives "input-input",
     * while ACTION_UNKNOWN and any code outside 1 to 6 give "unknown".
     */
    public static String getSubTypeName(@ViewAction int viewAction) {
        if (PatchProxy.isSupport(new Object[]{viewAction}, null, changeQuickRedirect, 14341773)) {
            return (String) PatchProxy.accessDispatch(new Object[]{viewAction}, null, changeQuickRedirect, 14341773);
        }
        switch (viewAction) {
            case ACTION_CLICK:
                return "tap";
            case ACTION_LONG_CLICK:
                return "longPress";
            case ACTION_SCROLL:
                return "scroll";
            case ACTION_EDIT:
                return "input-input";
            case ACTION_MOTION_EVENT:
                return "motion";
            case ACTION_KEY_EVENT:
                return "key-back";
            default:
                return "unknown";
        }
    }

    /**
     * 将 subType 名称转换为 ViewAction，未知名称返回 {@link #ACTION_UNKNOWN}
     *
     * @param value SubType Name
     * @return ViewAction
     */
    public static int getViewActionBySubTypeName(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, null, changeQuickRedirect, 9501307)) {
            return (int) PatchProxy.accessDispatch(new Object[]{value}, null, changeQuickRedirect, 9501307);
        }
        int viewAction = ACTION_UNKNOWN;
        // Switching on a String calls value.hashCode(), so a null name throws NullPointerException
        // instead of returning ACTION_UNKNOWN. A name with no case, such as "unknown", keeps the
        // initial ACTION_UNKNOWN.
        switch (value) {
            case "tap":
                viewAction = ACTION_CLICK;
                break;
            case "longPress":
                viewAction = ACTION_LONG_CLICK;
                break;
            case "scroll":
                viewAction = ACTION_SCROLL;
                break;
            case "input-input":
                viewAction = ACTION_EDIT;
                break;
            case "motion":
                viewAction = ACTION_MOTION_EVENT;
                break;
            case "key-back":
                viewAction = ACTION_KEY_EVENT;
                break;
        }
        return viewAction;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 624853)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 624853);
        }
        // args is left out of the text, so two actions that differ only in their arguments print
        // the same.
        return "type = " + type +
                ", subType = " + subType +
                ", page = " + page +
                ", time = " + time +
                ", loc = " + loc +
                ", value = " + value +
                ", xPath = " + xPath;
    }

    /**
     * Source-retention marker that is dropped at compile time; having no members, it lists no
     * allowed values for the int it annotates.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewAction {
    }

    static {
        Paladin.record(6308837626021424348L);
    }
}
