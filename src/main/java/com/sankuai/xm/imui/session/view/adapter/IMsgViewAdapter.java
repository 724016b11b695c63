package com.sankuai.xm.imui.session.view.adapter;

/**
 * The adapters a session screen draws its messages with: one per message view type
 * (MsgViewType) and one shared by every row.
 */
public interface IMsgViewAdapter {

    IExtraAdapter getExtraAdapter(int viewType);

    ICommonAdapter getCommonAdapter();
}
