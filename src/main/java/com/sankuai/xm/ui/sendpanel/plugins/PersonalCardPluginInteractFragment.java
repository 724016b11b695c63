/*
 * Adds a send-panel plugin that lets the user pick one contact and sends that contact into the
 * chat as a card message. onPluginClick first offers the click to a listener registered with
 * ActionManager, and only when that listener is absent or returns false does it open
 * PickRostersActivity. The picker is started with the plugin's index as its request code.
 * onActivityResult accepts only a result carrying that same code, builds one card UIMessage per
 * resolvable uid and hands the batch to the ChatFragment found in the activity. setFragmentIndex
 * therefore has to run before the click for the request and result codes to agree.
 */
package com.sankuai.xm.ui.sendpanel.plugins;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.BaseFragment;
import com.sankuai.xm.ui.ChatFragment;
import com.sankuai.xm.ui.PickRostersActivity;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.action.ActionManager;
import com.sankuai.xm.ui.action.actionInterface.PluginMsgTypeClickListener;
import com.sankuai.xm.ui.adapter.UIMessage;
import com.sankuai.xm.ui.entity.UIInfo;
import com.sankuai.xm.ui.sendpanel.PluginInteract;
import com.sankuai.xm.ui.service.MessageTransferManager;

import java.util.ArrayList;
import java.util.Iterator;

public class PersonalCardPluginInteractFragment extends BaseFragment implements PluginInteract {
    /**
     * Checked at the top of each method: when PatchProxy.isSupport reports a redirect,
     * PatchProxy.accessDispatch runs in place of the local body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by setFragmentIndex and reused as the activity request code; it stays 0 until set.
     */
    private int index;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13877, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13877, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, 13878, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, 13878, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onSaveInstanceState(outState);
        }
    }

    @Override
    public String getPluginName() {
        return (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13879, new Class[0], String.class)) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13879, new Class[0], String.class) : getResources().getString(R.string.chat_app_plugin_personal_card);
    }

    @Override
    public Drawable getPluginIcon() {
        return (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13880, new Class[0], Drawable.class)) ? (Drawable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13880, new Class[0], Drawable.class) : getResources().getDrawable(R.drawable.chat_ic_plugin_personal_card_selector);
    }

    @Override
    public void onPluginClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13881, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13881, new Class[0], Void.TYPE);
            return;
        }
        PluginMsgTypeClickListener pluginMsgTypeClickListener = ActionManager.getInstance().getPluginMsgTypeClickListener();
        // A true return means the listener handled the click itself; a missing listener counts as
        // false, so the default picker opens.
        boolean doDefaultHandle = pluginMsgTypeClickListener != null ? pluginMsgTypeClickListener.onClick(6, this, this.index, null) : false;
        if (!doDefaultHandle) {
            Intent intent = new Intent(getActivity(), PickRostersActivity.class);
            // The "limit" extra of 1 asks the picker for a single contact.
            intent.putExtra("limit", 1);
            startActivityForResult(intent, this.index);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 13882, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 13882, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else if (requestCode == this.index && resultCode == -1) {
            // Expects a non-null data Intent on success whose "uids" extra is a serializable list
            // of Long ids.
            ArrayList<Long> uids = (ArrayList) data.getSerializableExtra("uids");
            if (uids != null && !uids.isEmpty()) {
                ArrayList<UIMessage> messages = new ArrayList<>();
                Iterator<Long> it = uids.iterator();
                while (it.hasNext()) {
                    // A uid with no UIInfo is skipped, so the list can be empty when every lookup
                    // fails, and it is still passed on.
                    UIInfo ui = MessageTransferManager.getInstance().getUIInfo(it.next().longValue(), (short) 1);
                    if (ui != null) {
                        messages.add(UIMessage.createVCardUIMessage(ui.infoId, ui.name, (String) null, (short) 1, (short) 1));
                    }
                }
                // The chat list is looked up by R.id.list in the host activity; if no fragment is
                // there, nothing is sent.
                ChatFragment list = (ChatFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.list);
                if (list != null) {
                    list.sendMessages(messages);
                }
            }
        }
    }

    @Override // com.sankuai.xm.ui.sendpanel.PluginInteract
    public void setFragmentIndex(int index) {
        this.index = index;
    }
}
