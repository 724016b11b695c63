/*
 * Tracks which messages the user picks while the message list is in multi-select mode. onCreate
 * subscribes to two list events: one shows or hides the widget depending on whether multi-select
 * is being opened. The other adds a message to or removes it from a shared selection list, then
 * calls a change hook. Callers read that list through getSelectedMessages.
 */
package com.sankuai.xm.imui.session.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.callback.OnEventListener;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.imui.session.event.MsgListEvent;

import java.util.ArrayList;
import java.util.List;

public class MsgMultiSelectWidget extends MessageListWidget {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-241967122809513718L);
    }

    /**
     * Kept in first-selected order; the contains check before adding keeps each message, judged by
     * equals, in the list at most once.
     */
    public List<IMMessage> mSelectedMessages;

    public MsgMultiSelectWidget() {
        // Robust hot-patch dispatch
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MsgMultiSelectWidget.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 3449980)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 3449980);
            return;
        }
        mSelectedMessages = new ArrayList<>();
    }

    @Override
    public void onCreate(final Context context) {
        // Robust hot-patch dispatch
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = MsgMultiSelectWidget.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 6976026)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 6976026);
            return;
        }
        super.onCreate(context);

        subscribe(MsgListEvent.RequestMultiSelect.class, new OnEventListener<MsgListEvent.RequestMultiSelect>() {
            @Override
            public boolean onEvent(MsgListEvent.RequestMultiSelect event) {
                visibleWidget(event.isOpen());
                return false;
            }
        });

        subscribe(MsgListEvent.OnMsgSelected.class, new OnEventListener<MsgListEvent.OnMsgSelected>() {
            @Override
            public boolean onEvent(MsgListEvent.OnMsgSelected event) {
                // Events without a message are ignored, so neither the list nor the hook changes.
                if (null != event.getMessage()) {
                    if (!event.isSelected()) {
                        // Deselecting a message that was never added leaves the list unchanged,
                        // but the hook below still fires.
                        mSelectedMessages.remove(event.getMessage());
                    } else if (!mSelectedMessages.contains(event.getMessage())) {
                        mSelectedMessages.add(event.getMessage());
                    }
                    // Runs after the list is updated, so an override already sees the new
                    // selection. It also fires when a repeated select added nothing.
                    onSelectMessageChange(event.getMessage(), event.isSelected());
                }
                return false;
            }
        });
    }

    /**
     * Empty here; subclasses can override it to react to each selection change.
     */
    public void onSelectMessageChange(IMMessage message, boolean selected) {

    }

    /**
     * Returns the field itself rather than a copy, so a caller's changes alter the widget's
     * selection.
     */
    public final List<IMMessage> getSelectedMessages() {
        return mSelectedMessages;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup parent) {
        return null;
    }

    @Override
    public int getLayoutMode() {
        return 3;
    }
}
