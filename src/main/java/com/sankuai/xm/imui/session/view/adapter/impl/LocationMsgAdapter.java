/*
 * Supplies the address text color for location messages from a color resource, using the context
 * the base adapter provides.
 */
package com.sankuai.xm.imui.session.view.adapter.impl;

import com.sankuai.xm.im.message.bean.GPSMessage;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.adapter.ILocationMsgAdapter;

public class LocationMsgAdapter extends BaseMsgAdapter implements ILocationMsgAdapter {
    @Override
    public int getAddressTextColor(UIMessage<GPSMessage> message) {
        // The message argument is not read, so every location message gets the same address color.
        return getContext().getResources().getColor(R.color.xm_sdk_chat_location_bottom_tv_color);
    }
}
