/*
 * Reads the AI streaming payload that a message carries in its addition data: a JSON object whose
 * "imChunks" array holds pieces of text. getAiAddition joins the chunks, and isAIMsg checks for a
 * non-empty array. The two status checks combine that test with the raw text. Empty text or "..."
 * counts as still streaming, while other text with overwrite flag 1 counts as just finished.
 * isHasAiAddition scans a list for any message still streaming.
 */
package com.sankuai.xm.imui.common.util;

import android.content.Context;

import com.sankuai.xm.base.util.TextUtils;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.MsgAddition;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.imui.session.SessionContext;
import com.sankuai.xm.imui.session.entity.UIMessage;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AIStreamUtils {

    /**
     * 获取ai追加文本内容
     */
    public static CharSequence getAiAddition(UIMessage<TextMessage> message) {
        // Without an addition, or when its data fails to parse as JSON (null or malformed), the
        // exception is swallowed and the result is the empty string. Example:
        // {"imChunks":["Hel","lo"]} yields "Hello".
        final MsgAddition msgAddition = message.getMsgAddition();
        StringBuilder ai = new StringBuilder();
        if (msgAddition != null) {
            String additionData = msgAddition.getData();
            try {
                JSONObject jsonObject = new JSONObject(additionData);
                final JSONArray chunks = jsonObject.optJSONArray("imChunks");
                if (chunks != null && chunks.length() > 0) {
                    for (int i = 0; i < chunks.length(); i++) {
                        ai.append(chunks.optString(i, ""));
                    }
                }
            } catch (Throwable ignore) {

            }
        }
        return ai.toString();
    }

    public static boolean isAIMsg(UIMessage<? extends IMMessage> message) {
        final MsgAddition msgAddition = message.getMsgAddition();
        if (msgAddition != null) {
            String additionData = msgAddition.getData();
            try {
                JSONObject jsonObject = new JSONObject(additionData);
                final JSONArray chunks = jsonObject.optJSONArray("imChunks");
                // An empty array counts the same as a missing one, so {"imChunks":[]} is not
                // treated as an AI message.
                return chunks != null && chunks.length() > 0;
            } catch (Throwable ignore) {

            }
        }
        return false;
    }

    public static boolean isAiAdditionAndJustOver(UIMessage<TextMessage> message) {
        //刚结束的
        if (isAIMsg(message)) {
            // Both conditions must hold: text other than "..." and an overwrite flag of exactly 1;
            // any other flag value gives false.
            return !TextUtils.equals(message.getRawMsg().getText(), "...") && message.getRawMsg().getOverwriteFlag() == 1;
        }
        return false;
    }

    public static boolean isAiAdditionAndNotOver(Context context, UIMessage<? extends IMMessage> message) {
        // The session-level switch is checked first, so with it off no message is reported as
        // streaming, whatever chunks it carries.
        if (SessionContext.obtain(context).getParams().isAIAdditionStreamShow()) {
            final IMMessage rawMsg = message.getRawMsg();
            if (rawMsg instanceof TextMessage) {
                final String text = ((TextMessage)rawMsg).getText();
                final boolean aiMsg = isAIMsg(message);
                // Only text messages can qualify; other message classes return false even when
                // their addition holds chunks.
                if ((TextUtils.isEmpty(text) || text.equals("...")) && aiMsg) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stops at the first message still streaming; an empty list gives false.
     */
    public static boolean isHasAiAddition(Context context, List<UIMessage> list) {
        for (UIMessage message : list) {
            if (isAiAdditionAndNotOver(context, message)) {
                return true;
            }
        }
        return false;
    }
}
