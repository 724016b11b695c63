package com.dianping.parrot.kit.commons;

import com.dianping.parrot.kit.commons.interfaces.IMsgType;

/**
 * The message types the kit itself knows: text (0), image (2) and sticker text (5). Plug-in types
 * are generated into MessageTypeGenerate, which repeats these under the same names.
 */
public enum DefaultMessageType implements IMsgType {
    SEND_TEXT("0"),
    RECEIVE_TEXT("0"),
    SEND_IMAGE("2"),
    RECEIVE_IMAGE("2"),
    SEND_STICKER_TEXT("5"),
    RECEIVE_STICKER_TEXT("5");

    private final String type;

    DefaultMessageType(String type) {
        this.type = type;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getName() {
        return name();
    }
}
