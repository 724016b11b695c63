package com.dianping.parrot.kit.generate;

import com.dianping.parrot.kit.commons.interfaces.IMsgType;

/**
 * All message types: the kit's default ones and one send/receive pair for each plug-in view holder
 * marked with ExtraViewHolder (type = its viewType). MessageTypeProxy finds this enum by its name
 * and maps DefaultMessageType constants to the constants named alike here.
 */
public enum MessageTypeGenerate implements IMsgType {
    SEND_TEXT("0"),
    RECEIVE_TEXT("0"),
    SEND_IMAGE("2"),
    RECEIVE_IMAGE("2"),
    SEND_STICKER_TEXT("5"),
    RECEIVE_STICKER_TEXT("5"),
    SEND_CARD("1"),
    RECEIVE_CARD("1"),
    SEND_TAOCAN("3"),
    RECEIVE_TAOCAN("3"),
    SEND_CASE("4"),
    RECEIVE_CASE("4"),
    SEND_TUAN("6"),
    RECEIVE_TUAN("6"),
    SEND_PHYSICIAN("7"),
    RECEIVE_PHYSICIAN("7"),
    SEND_SUBSCRIPTION("17"),
    RECEIVE_SUBSCRIPTION("17"),
    SEND_NOTIFICATIONTIP("18"),
    RECEIVE_NOTIFICATIONTIP("18"),
    SEND_KNOWLEDGE("28"),
    RECEIVE_KNOWLEDGE("28"),
    SEND_REPORT("32"),
    RECEIVE_REPORT("32"),
    SEND_TEXTTIP("-1"),
    RECEIVE_TEXTTIP("-1"),
    SEND_TIPTAOCAN("-2"),
    RECEIVE_TIPTAOCAN("-2"),
    SEND_TIPCASE("-3"),
    RECEIVE_TIPCASE("-3"),
    SEND_TIPTUAN("-4"),
    RECEIVE_TIPTUAN("-4"),
    SEND_ROBOTINTENT("-5"),
    RECEIVE_ROBOTINTENT("-5"),
    SEND_PICASSOEMPTYAVATAR("99996"),
    RECEIVE_PICASSOEMPTYAVATAR("99996"),
    SEND_PICASSOEMPTY("99997"),
    RECEIVE_PICASSOEMPTY("99997"),
    SEND_PICASSO("99998"),
    RECEIVE_PICASSO("99998");

    private final String type;

    MessageTypeGenerate(String type) {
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
