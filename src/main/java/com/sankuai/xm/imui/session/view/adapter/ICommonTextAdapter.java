package com.sankuai.xm.imui.session.view.adapter;

import com.sankuai.xm.imui.session.entity.UIMessage;

import java.util.Set;

/**
 * How the text of a message is drawn, links included.
 */
public interface ICommonTextAdapter {

    int getTextColor(UIMessage message);

    /** In pixels. */
    int getTextFontSize(UIMessage message);

    /** In pixels. */
    int getLineSpacingExtra(UIMessage message);

    int getLinkColor(UIMessage message);

    boolean hasLinkTextUnderLine(UIMessage message);

    /** The link schemes turned into links besides http(s). */
    Set<String> getTextLinkSchema();
}
