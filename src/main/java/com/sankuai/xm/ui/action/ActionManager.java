/*
 * Holds the chat UI's event listeners in one shared object. Each kind of UI event has a single
 * settable slot, except message clicks and text-link clicks, which are kept per message type in
 * maps keyed by a short. Callers register a listener through a setter, and UI code later fetches
 * it with the matching getter, getting null when nothing was registered. getInstance lazily
 * creates one shared instance, but the constructor is public, so listeners set on a separately
 * constructed ActionManager are not visible through getInstance.
 */
package com.sankuai.xm.ui.action;

import com.sankuai.xm.ui.action.actionInterface.AtInputListener;
import com.sankuai.xm.ui.action.actionInterface.AvatarClickListener;
import com.sankuai.xm.ui.action.actionInterface.MessageClickListener;
import com.sankuai.xm.ui.action.actionInterface.OnFragmentScrollEventListener;
import com.sankuai.xm.ui.action.actionInterface.OnHeadItemClickListener;
import com.sankuai.xm.ui.action.actionInterface.OnMsgLongClickItemListener;
import com.sankuai.xm.ui.action.actionInterface.OnTextLinkClickListener;
import com.sankuai.xm.ui.action.actionInterface.OnVideoLongClickListener;
import com.sankuai.xm.ui.action.actionInterface.PictureLongClickListener;
import com.sankuai.xm.ui.action.actionInterface.PluginMsgTypeClickListener;
import com.sankuai.xm.ui.action.actionInterface.RightImgClickListener;

import java.util.HashMap;

public class ActionManager {

    /**
     * 消息内点击事件
     */
    private HashMap<Short, MessageClickListener> messageClickListeners;

    /**
     * 文字类点击事件
     */
    private HashMap<Short, OnTextLinkClickListener> onTextLinkClickListeners;

    /**
     * 照片长按事件
     */
    private PictureLongClickListener pictureLongClickListener;

    /**
     * 视频长按事件
     */
    private OnVideoLongClickListener onVideoLongClickListener;

    /**
     * Fragment滚动事件监听
     */
    private OnFragmentScrollEventListener onFragmentScrollEventListener;

    /**
     * @符号输入监听
     */
    private AtInputListener atInputListener;

    /**
     * 头像点击事件
     */
    private AvatarClickListener avatarClickListener;

    /**
     * 标题栏右侧图片点击事件
     */
    private RightImgClickListener rightImgClickListener;

    /**
     * 输入面板插件点击事件
     */
    private PluginMsgTypeClickListener pluginMsgTypeClickListener;

    /**
     * 消息长按菜单选择事件
     */
    private OnMsgLongClickItemListener onMsgLongClickItemListener;

    /**
     * 联系人列表头部条目点击事件
     */
    private OnHeadItemClickListener onHeadItemClickListener;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call, so listeners registered through it persist for later lookups.
     */
    public static ActionManager getInstance() {
        if (actionManager == null) {
            actionManager = new ActionManager();
        }
        return actionManager;
    }

    private static ActionManager actionManager;

    /**
     * Only the two per-type maps are created here; every single-listener field starts as null, so
     * its getter returns null until its setter has run.
     */
    public ActionManager() {
        this.messageClickListeners = new HashMap<>();
        this.onTextLinkClickListeners = new HashMap<>();
    }

    /**
     * Looks up by message type, with the short boxed to a Short key; a type with no registered
     * listener gives null, so callers must check the result before invoking it.
     */
    public MessageClickListener getMessageClickListeners(short msgType) {
        return messageClickListeners.get(msgType);
    }

    /**
     * Put replaces any earlier listener for the same type, e.g. registering A and then B for type
     * 1 leaves only B; passing null stores a null value, which get then returns just as it would
     * for an absent type.
     */
    public void setMessageClickListeners(short msgType, MessageClickListener messageClickListener) {
        this.messageClickListeners.put(msgType, messageClickListener);
    }

    public PictureLongClickListener getPictureLongClickListener() {
        return pictureLongClickListener;
    }

    /**
     * Setting a single-slot listener overwrites the previous one, and passing null clears it; the
     * same holds for every other single-listener setter below.
     */
    public void setPictureLongClickListener(PictureLongClickListener pictureLongClickListener) {
        this.pictureLongClickListener = pictureLongClickListener;
    }

    public OnVideoLongClickListener getOnVideoLongClickListener() {
        return onVideoLongClickListener;
    }

    public void setOnVideoLongClickListener(OnVideoLongClickListener onVideoLongClickListener) {
        this.onVideoLongClickListener = onVideoLongClickListener;
    }

    public OnFragmentScrollEventListener getOnFragmentScrollEventListener() {
        return onFragmentScrollEventListener;
    }

    public void setOnFragmentScrollEventListener(OnFragmentScrollEventListener onFragmentScrollEventListener) {
        this.onFragmentScrollEventListener = onFragmentScrollEventListener;
    }

    /**
     * Works like getMessageClickListeners but reads the separate text-link map, so registering a
     * message-click listener for a type does not supply a text-link listener for that type.
     */
    public OnTextLinkClickListener getOnTextLinkClickListener(short msgType) {
        return onTextLinkClickListeners.get(msgType);
    }

    /**
     * Same replace-on-duplicate behaviour as setMessageClickListeners: the latest listener stored
     * for a type wins, and null is stored as a value.
     */
    public void setOnTextLinkClickListener(short msgType, OnTextLinkClickListener onTextLinkClickListener) {
        this.onTextLinkClickListeners.put(msgType, onTextLinkClickListener);
    }

    public AtInputListener getAtInputListener() {
        return atInputListener;
    }

    public void setAtInputListener(AtInputListener atInputListener) {
        this.atInputListener = atInputListener;
    }

    public AvatarClickListener getAvatarClickListener() {
        return avatarClickListener;
    }

    public void setAvatarClickListener(AvatarClickListener avatarClickListener) {
        this.avatarClickListener = avatarClickListener;
    }

    public RightImgClickListener getRightImgClickListener() {
        return rightImgClickListener;
    }

    public void setRightImgClickListener(RightImgClickListener rightImgClickListener) {
        this.rightImgClickListener = rightImgClickListener;
    }

    public PluginMsgTypeClickListener getPluginMsgTypeClickListener() {
        return pluginMsgTypeClickListener;
    }

    public void setPluginMsgTypeClickListener(PluginMsgTypeClickListener pluginMsgTypeClickListener) {
        this.pluginMsgTypeClickListener = pluginMsgTypeClickListener;
    }

    public OnMsgLongClickItemListener getOnMsgLongClickItemListener() {
        return onMsgLongClickItemListener;
    }

    public void setOnMsgLongClickItemListener(OnMsgLongClickItemListener onMsgLongClickItemListener) {
        this.onMsgLongClickItemListener = onMsgLongClickItemListener;
    }

    public OnHeadItemClickListener getOnHeadItemClickListener() {
        return onHeadItemClickListener;
    }

    public void setOnHeadItemClickListener(OnHeadItemClickListener onHeadItemClickListener) {
        this.onHeadItemClickListener = onHeadItemClickListener;
    }
}
