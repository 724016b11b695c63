package com.dianping.parrot.kit.commons.interfaces;

import com.dianping.parrot.kit.commons.style.CommonListStyle;

/**
 * A message view holder that takes the message list's style (bubble paddings, avatar size...).
 */
public interface IStyleMessage {
    void applyStyle(CommonListStyle style);
}
