/*
 * Turns message JSON into ImMessageData objects. parseMessage reads a JSON string field by field,
 * and hands the nested "preSendUnit" and "imSendUnit" objects to parseSendUnit and the
 * "ImMessageTip" entry to parseMessageTip. Each parser creates its result object before the try
 * and catches every exception, so malformed or partial input still returns an object holding the
 * fields set before the failure. Missing keys leave fields at their defaults, except where an
 * explicit fallback is assigned.
 */
package unnamed;

import com.dianping.models.ImMessageData;
import com.dianping.models.ImMessageTipDo;
import com.dianping.models.ImSendUnitDo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class ImMessageParser {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1836379109623816220L);
    }

    public static ImMessageData parseMessage(String str) {
        Object[] args = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 7105382)) {
            return (ImMessageData) PatchProxy.accessDispatch(args, null, redirect, 7105382);
        }
        // Created outside the try, so it is returned even when str cannot be parsed as JSON and no
        // field is set.
        ImMessageData msg = new ImMessageData();
        try {
            JSONObject json = new JSONObject(str);
            // Keys are matched case-sensitively and their spellings vary ("msgID", "userID",
            // "ShopTel", "MsgContentType"), so each must be kept exactly as written here.
            if (json.has("msgID")) {
                // getInt throws when the value cannot be read as a number, and since only the
                // outer catch handles that, all later keys are skipped; for example "msgID":"abc"
                // leaves every later field unset.
                msg.messageId = json.getInt("msgID");
            } else {
                msg.messageId = 0;
            }
            if (json.has("messageIdStr")) {
                msg.messageIdStr = json.getString("messageIdStr");
            } else {
                msg.messageIdStr = "";
            }
            if (json.has("userID")) {
                msg.userId = json.getString("userID");
            }
            if (json.has("userName")) {
                msg.userName = json.getString("userName");
            } else {
                // A message without userName gets a fixed placeholder name, not null.
                msg.userName = "未登录用户";
            }
            if (json.has("shopID")) {
                msg.shopId = json.getString("shopID");
            }
            if (json.has("shopName")) {
                msg.shopName = json.getString("shopName");
            }
            if (json.has("shopBranchName")) {
                msg.branchName = json.getString("shopBranchName");
            }
            if (json.has("userLogo")) {
                msg.userFace = json.getString("userLogo");
            }
            if (json.has("shopLogo")) {
                msg.shopLogo = json.getString("shopLogo");
            }
            if (json.has("messageRead")) {
                msg.messageRead = json.getInt("messageRead");
            } else {
                // A missing messageRead defaults to 1, unlike msgID, which defaults to 0.
                msg.messageRead = 1;
            }
            if (json.has("ShopTel")) {
                msg.telNo = json.getString("ShopTel");
            }
            if (json.has("shopAccountType")) {
                msg.shopAccountType = json.getInt("shopAccountType");
            }
            if (json.has("shopAccountName")) {
                msg.shopAccountName = json.getString("shopAccountName");
            }
            if (json.has("msgStatus")) {
                try {
                    // The value is read as a string and parsed under its own catch, so "x" gives
                    // messageStatus 0 and parsing continues; a JSON number such as 3 also works,
                    // because getString turns it into "3".
                    msg.messageStatus = Integer.parseInt(json.getString("msgStatus"));
                } catch (Exception e) {
                    msg.messageStatus = 0;
                }
            }
            if (json.has("MsgContentType")) {
                msg.messageType = json.getInt("MsgContentType");
            }
            if (json.has("MsgContent")) {
                msg.message = json.getString("MsgContent");
            }
            if (json.has("msgFormatTime")) {
                msg.msgFormatTime = json.getString("msgFormatTime");
            }
            if (json.has("smallPic")) {
                msg.smallImage = json.getString("smallPic");
            }
            if (json.has("largePic")) {
                msg.largeImage = json.getString("largePic");
            }
            if (json.has("userFirst")) {
                msg.userFirst = json.getBoolean("userFirst");
            }
            if (json.has("prefixText")) {
                msg.prefixText = json.getString("prefixText");
            }
            if (json.has("postText")) {
                msg.postText = json.getString("postText");
            }

            if (json.has("preSendUnit")) {
                // getJSONObject throws if the value is not an object, which ends parsing of every
                // later key.
                JSONObject sendUnitJO = json.getJSONObject("preSendUnit");
                ImSendUnitDo sendUnitDo = ImMessageParser.parseSendUnit(sendUnitJO);
                msg.preSendUnit = sendUnitDo;
            }

            if (json.has("imSendUnit")) {
                JSONObject sendUnitJO = json.getJSONObject("imSendUnit");
                ImSendUnitDo sendUnitDo = ImMessageParser.parseSendUnit(sendUnitJO);
                msg.imSendUnit = sendUnitDo;
            }
            if (json.has("jsName")) {
                msg.jsName = json.getString("jsName");
            }
            if (json.has("picassoData")) {
                msg.picassoData = json.getString("picassoData");
            }
            if (json.has("jsVcName")) {
                msg.jsVcName = json.getString("jsVcName");
            }
            if (json.has("tipStatus")) {
                // optInt gives 0 for a value it cannot convert, so this key never aborts parsing.
                msg.tipStatus = json.optInt("tipStatus");
            }

            if (json.has("ImMessageTip")) {
                // The tip is read with getString and parsed again, so it is accepted both as a
                // JSON-encoded string and as a nested object, whose text getString returns.
                JSONObject ImMessageTipJO = new JSONObject(json.getString("ImMessageTip"));
                ImMessageTipDo imMessageTipDo = ImMessageParser.parseMessageTip(ImMessageTipJO);
                msg.imMessageTip = imMessageTipDo;
            }
        } catch (Exception jsonException) {
            jsonException.toString();
        }
        return msg;
    }

    public static ImSendUnitDo parseSendUnit(JSONObject injson) {
        Object[] args = {injson};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 9270696)) {
            return (ImSendUnitDo) PatchProxy.accessDispatch(args, null, redirect, 9270696);
        }
        // A null injson makes the first has call throw, and the catch turns that into an empty
        // ImSendUnitDo.
        ImSendUnitDo sendUnitDo = new ImSendUnitDo();
        try {
            if (injson.has("bizId")) {
                sendUnitDo.bizId = injson.getString("bizId");
            }
            if (injson.has("title")) {
                sendUnitDo.title = injson.getString("title");
            }
            if (injson.has("imageUrl")) {
                sendUnitDo.imageUrl = injson.getString("imageUrl");
            }
            if (injson.has("salePrice")) {
                // getDouble accepts numbers or numeric strings; for example "12.5" gives 12.5,
                // while a non-numeric value ends parsing of the remaining keys.
                sendUnitDo.salePrice = injson.getDouble("salePrice");
            }
            if (injson.has("marketPrice")) {
                sendUnitDo.marketPrice = injson.getDouble("marketPrice");
            }
            if (injson.has("desc")) {
                sendUnitDo.desc = injson.getString("desc");
            }
            if (injson.has("imSendUnitType")) {
                sendUnitDo.imSendUnitType = injson.getInt("imSendUnitType");
            }
            if (injson.has("shopType")) {
                sendUnitDo.shopType = injson.getInt("shopType");
            }
            if (injson.has("unitName")) {
                sendUnitDo.unitName = injson.getString("unitName");
            }
            if (injson.has("extraData")) {
                sendUnitDo.extraData = injson.getString("extraData");
            }

        } catch (Exception e) {

        }

        return sendUnitDo;
    }

    private static ImMessageTipDo parseMessageTip(JSONObject messageTipJO){
        Object[] args = {messageTipJO};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 8810933)) {
            return (ImMessageTipDo) PatchProxy.accessDispatch(args, null, redirect, 8810933);
        }
        // optInt and optString return 0 or "" instead of throwing on a bad value, so only a null
        // messageTipJO reaches the catch, yielding an empty ImMessageTipDo.
        ImMessageTipDo messageTipDo = new ImMessageTipDo();
        try {
            if (messageTipJO.has("tipStatus")) {
                messageTipDo.tipStatus = messageTipJO.optInt("tipStatus");
            }
            if (messageTipJO.has("tipIconUrl")) {
                messageTipDo.tipIconUrl = messageTipJO.optString("tipIconUrl");
            }
            if (messageTipJO.has("tipTitle")) {
                messageTipDo.tipTitle = messageTipJO.optString("tipTitle");
            }
        } catch (Exception e) {

        }
        return messageTipDo;
    }
}
