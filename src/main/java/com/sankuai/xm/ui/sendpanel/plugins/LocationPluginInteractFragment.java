/*
 * Acts as the location plugin of the send panel. It supplies a label and an icon, and on tap
 * forwards to the registered PluginMsgTypeClickListener together with its fragment index. That
 * same index doubles as the request code that onActivityResult checks. When a matching result
 * returns RESULT_OK, its extras become a location message sent through the ChatFragment at
 * R.id.list.
 */
package com.sankuai.xm.ui.sendpanel.plugins;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.sankuai.xm.ui.BaseFragment;
import com.sankuai.xm.ui.ChatFragment;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.action.ActionManager;
import com.sankuai.xm.ui.action.actionInterface.PluginMsgTypeClickListener;
import com.sankuai.xm.ui.adapter.UIMessage;
import com.sankuai.xm.ui.sendpanel.PluginInteract;

public class LocationPluginInteractFragment extends BaseFragment implements PluginInteract{
    /**
     * Set through setFragmentIndex; it is both passed to the click listener and matched against
     * requestCode in onActivityResult.
     */
    private int index;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public String getPluginName() {
        return getResources().getString(R.string.chat_app_plugin_location);
    }

    @Override
    public Drawable getPluginIcon() {
        Drawable drawable = getResources().getDrawable(R.drawable.chat_ic_plugin_location_selector);
        return drawable;
    }

    @Override
    public void onPluginClick() {
        // The listener comes from the ActionManager singleton, so the host app decides what a tap
        // on this plugin opens.
        PluginMsgTypeClickListener pluginMsgTypeClickListener = ActionManager.getInstance().getPluginMsgTypeClickListener();
        boolean flag = false;
        if (pluginMsgTypeClickListener != null) {
            // Passes the code 5, this fragment and its index to the listener; with no listener
            // registered, a tap does nothing.
            flag = pluginMsgTypeClickListener.onClick(5, this, index, null);
        }

    }

    @Override
    public void setFragmentIndex(int index) {
        this.index = index;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for any other request code, and any result other than RESULT_OK, are ignored.
        if (requestCode == index) {
            if(resultCode == Activity.RESULT_OK) {
                // getExtras can be null when the result Intent carries no extras.
                Bundle bundle = data.getExtras();
                // Missing keys default to 0.0 or an empty string, so a message is still built from
                // partial extras.
                double latitude = bundle.containsKey("latitude") ? bundle.getDouble("latitude") : 0.0;
                double longitude = bundle.containsKey("longitude") ? bundle.getDouble("longitude") : 0.0;
                String name = bundle.containsKey("name") ? bundle.getString("name") : "";
                String imgUrl = bundle.containsKey("imgUrl") ? bundle.getString("imgUrl") : "";
                UIMessage uiMessage = UIMessage.createLocateUIMessage(latitude, longitude, name, imgUrl);
                // The message is dropped when no ChatFragment is attached at R.id.list.
                ChatFragment chatFragment = (ChatFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.list);
                if(chatFragment != null) {
                    chatFragment.sendMessage(uiMessage);
                }
            }
        }
    }
}
