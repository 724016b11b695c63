/*
 * Limits notice messages to at most three lines of text.
 */
package com.sankuai.xm.imui.session.view.adapter.impl;

import com.sankuai.xm.imui.session.view.adapter.INoticeMsgAdapter;

public class NoticeMsgAdapter extends BaseMsgAdapter implements INoticeMsgAdapter {

    @Override
    public int getNoticeMaxLines() {
        return 3;
    }
}
