package com.meituan.msi.pike;

import com.meituan.msi.annotations.MsiSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages a Pike client received, as sent to the front end.
 */
@MsiSupport
public class PikeMessageResponse {
    public List<Message> messageList = new ArrayList<>();

    @MsiSupport
    public static class Message {
        public String bizId;
        public String messageId;
        public String content;
    }
}
