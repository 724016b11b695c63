/*
 * Holds one message as public mutable fields, with single-bit flags that name the fields an update
 * touches, a text form for logs, a field-by-field copy and a static sort that puts the newest
 * sstamp first. Each method except the comparator first asks PatchProxy whether its call is
 * redirected and returns the dispatched result if so. sortDesc reorders the caller's list in place
 * and returns that same list, so the caller and anyone holding the list see the new order.
 */
package com.sankuai.xm.pub.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PubMsgInfo {
    /**
     * The flags occupy bits 0 to 10; for example, UPDATE_CONTENT | UPDATE_SSTAMP is 8 + 1024 =
     * 1032.
     */
    public static final int UPDATE_MSG_ID = 1;
    public static final int UPDATE_STATUS = 1 << 1;
    public static final int UPDATE_FILE_STATUS = 1 << 2;
    public static final int UPDATE_CONTENT = 1 << 3;
    public static final int UPDATE_CONTENT1 = 1 << 4;
    public static final int UPDATE_CONTENT2 = 1 << 5;
    public static final int UPDATE_CONTENT3 = 1 << 6;
    public static final int UPDATE_RESERVE_STRING1 = 1 << 7;
    public static final int UPDATE_RESERVE_STRING2 = 1 << 8;
    public static final int UPDATE_RESERVE_STRING3 = 1 << 9;
    public static final int UPDATE_SSTAMP = 1 << 10;
    /**
     * 4095 sets bits 0 to 11, so it covers every flag above.
     */
    public static final int UPDATE_ALL = 0x000FFF;
    public static ChangeQuickRedirect changeQuickRedirect;

    public int category = 0;
    public int msgtype = 0;
    public long msgId = 0;
    public long pubUid = 0;
    public long peerUid = 0;
    public long sender = 0;
    public long sstamp = 0;
    public int dir = 0;
    public int msgStatus = 0;
    public int fileStatus = 0;
    /**
     * Strings default to empty, except extension, which starts as null and is printed as the text
     * null by toString.
     */
    public String fromName = "";
    public String msgUuid = "";
    public String content = "";
    public String content_reserve1 = "";
    public String content_reserve2 = "";
    public String content_reserve3 = "";
    public String reserve_string1 = "";
    public String reserve_string2 = "";
    public String reserve_string3 = "";

    public long reserve64_1 = 0;
    public long reserve64_2 = 0;
    public long reserve64_3 = 0;
    public long reserve64_4 = 0;
    public long reserve64_5 = 0;

    public int reserve32_1 = 0;
    public int reserve32_2 = 0;
    public int reserve32_3 = 0;
    public int reserve32_4 = 0;
    public int reserve32_5 = 0;

    public int flag = 0;
    public String extension;

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7108,
                new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7108, new Class[0], String.class);
        }
        // Lists every field and puts string values in single quotes; unlike PubChatListInfo, it
        // includes the numeric reserves, the status fields and flag.
        final StringBuilder sb = new StringBuilder("PubMsgInfo{");
        sb.append("category=").append(category);
        sb.append(", msgtype=").append(msgtype);
        sb.append(", msgId=").append(msgId);
        sb.append(", pubUid=").append(pubUid);
        sb.append(", peerUid=").append(peerUid);
        sb.append(", sender=").append(sender);
        sb.append(", sstamp=").append(sstamp);
        sb.append(", dir=").append(dir);
        sb.append(", msgStatus=").append(msgStatus);
        sb.append(", fileStatus=").append(fileStatus);
        sb.append(", fromName='").append(fromName).append('\'');
        sb.append(", msgUuid='").append(msgUuid).append('\'');
        sb.append(", content='").append(content).append('\'');
        sb.append(", content_reserve1='").append(content_reserve1).append('\'');
        sb.append(", content_reserve2='").append(content_reserve2).append('\'');
        sb.append(", content_reserve3='").append(content_reserve3).append('\'');
        sb.append(", reserve_string1='").append(reserve_string1).append('\'');
        sb.append(", reserve_string2='").append(reserve_string2).append('\'');
        sb.append(", reserve_string3='").append(reserve_string3).append('\'');
        sb.append(", reserve64_1=").append(reserve64_1);
        sb.append(", reserve64_2=").append(reserve64_2);
        sb.append(", reserve64_3=").append(reserve64_3);
        sb.append(", reserve64_4=").append(reserve64_4);
        sb.append(", reserve64_5=").append(reserve64_5);
        sb.append(", reserve32_1=").append(reserve32_1);
        sb.append(", reserve32_2=").append(reserve32_2);
        sb.append(", reserve32_3=").append(reserve32_3);
        sb.append(", reserve32_4=").append(reserve32_4);
        sb.append(", reserve32_5=").append(reserve32_5);
        sb.append(", flag=").append(flag);
        sb.append(", extension=").append(extension);
        sb.append('}');
        return sb.toString();
    }

    public PubMsgInfo clone() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7109,
                new Class[0], PubMsgInfo.class)) {
            return (PubMsgInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7109, new Class[0], PubMsgInfo.class);
        }
        // Copies every instance field, with strings passed by reference; since strings are
        // immutable, changing a field on the copy leaves the source untouched.
        PubMsgInfo result = new PubMsgInfo();
        result.category = category;
        result.msgtype = msgtype;
        result.msgId = msgId;
        result.pubUid = pubUid;
        result.peerUid = peerUid;
        result.sender = sender;
        result.sstamp = sstamp;
        result.dir = dir;
        result.msgStatus = msgStatus;
        result.fileStatus = fileStatus;
        result.fromName = fromName;
        result.msgUuid = msgUuid;
        result.content = content;
        result.content_reserve1 = content_reserve1;
        result.content_reserve2 = content_reserve2;
        result.content_reserve3 = content_reserve3;
        result.reserve_string1 = reserve_string1;
        result.reserve_string2 = reserve_string2;
        result.reserve_string3 = reserve_string3;
        result.reserve32_1 = reserve32_1;
        result.reserve32_2 = reserve32_2;
        result.reserve32_3 = reserve32_3;
        result.reserve32_4 = reserve32_4;
        result.reserve32_5 = reserve32_5;
        result.reserve64_1 = reserve64_1;
        result.reserve64_2 = reserve64_2;
        result.reserve64_3 = reserve64_3;
        result.reserve64_4 = reserve64_4;
        result.reserve64_5 = reserve64_5;
        result.flag = flag;
        result.extension = extension;
        return result;
    }

    /**
     * Orders messages so the largest sstamp comes first and returns the list it sorted.
     */
    public static ArrayList<PubMsgInfo> sortDesc(ArrayList<PubMsgInfo> msgsIn) {
        // Because the method is static, it passes null as the receiver and true as the static flag
        // to PatchProxy.
        if (PatchProxy.isSupport(new Object[]{msgsIn}, null, changeQuickRedirect, true, 7110,
                new Class[]{ArrayList.class}, ArrayList.class)) {
            return (ArrayList<PubMsgInfo>) PatchProxy.accessDispatch(new Object[]{msgsIn}, null, changeQuickRedirect, true, 7110, new Class[]{ArrayList.class}, ArrayList.class);
        }
        // No copy is made: a non-null argument is reordered in place and returned, so the caller's
        // own list changes too.
        ArrayList<PubMsgInfo> resultTmp = msgsIn;
        // A null input yields a new empty list, never null, so callers can iterate the result
        // without a check.
        if (null == msgsIn) {
            resultTmp = new ArrayList<>();
        }

        // Collections.sort is stable, so messages with equal sstamp keep their input order.
        Collections.sort(resultTmp, new Comparator<PubMsgInfo>() {
            @Override
            public int compare(PubMsgInfo o1, PubMsgInfo o2) {
                // Returns 1 when o1 is older, which moves it later; sstamps 5, 9, 7 come out as 9,
                // 7, 5. Comparing with < and > avoids the overflow that subtracting two longs can
                // hit.
                return (o1.sstamp < o2.sstamp ? 1 : (o1.sstamp > o2.sstamp ? -1 : 0));
            }
        });

        return resultTmp;
    }
}
