package com.sankuai.xm.ui.messagefragment;

import android.view.View;
import android.widget.BaseAdapter;

import com.sankuai.xm.im.message.bean.IMMessage;

/**
 * Builds or reuses the list row for one message from the recycled convertView.
 */
public interface MessageInterface {
    /**
     * 获取聊天消息条目内容
     */
    public View getContentView(BaseAdapter adapter, View convertView, int position, IMMessage message);


}
