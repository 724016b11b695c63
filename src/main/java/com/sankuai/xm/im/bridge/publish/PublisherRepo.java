/*
 * Builds bridge publishers by event name and keeps stored ones in a static map keyed by name and
 * channel. createPublisher maps an event-name string to a new publisher and passes the channel
 * only to publishers whose constructors take one. createCallback uses it to build a one-off
 * publisher just to produce a typed callback. setBridgePublisher, getPublisher and removePublisher
 * share sPublisherMap and synchronize on the class; createPublisher does not touch the map.
 */
package com.sankuai.xm.im.bridge.publish;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.bridge.base.bridge_impl.proto_result.IProtoEventResult;

import java.util.HashMap;
import java.util.Map;

public class PublisherRepo {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(2714982160379539714L);
    }

    /**
     * Keys come from buildKey, so one event name on two channels gives two separate entries.
     */
    public static final Map<String, BridgePublisher> sPublisherMap;

    static {
        sPublisherMap = new HashMap<>();
    }

    public static <T> T createCallback(Class<T> cls, String str, IProtoEventResult iProtoEventResult) {
        Object[] objArr = {cls, str, iProtoEventResult};
        ChangeQuickRedirect changeQuickRedirect = PublisherRepo.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect, 7910168)) {
            return (T) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect, 7910168);
        }
        // -32768 is Short.MIN_VALUE. The publisher made here is new and is neither stored in nor
        // read from sPublisherMap.
        BridgePublisher publisher = createPublisher(str, (short) -32768);
        if (publisher != null) {
            // cls.cast throws ClassCastException when the callback is not an instance of cls, and
            // passes a null callback through as null. An unknown event name gives a null publisher
            // and therefore a null result.
            return cls.cast(publisher.createCallback(iProtoEventResult));
        }
        return null;
    }

    public static BridgePublisher createPublisher(String str, short s) {
        int c;
        Object[] objArr = {str, new Short(s)};
        ChangeQuickRedirect changeQuickRedirect = PublisherRepo.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect, 6262296)) {
            return (BridgePublisher) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect, 6262296);
        }
        // The first switch turns the name into a case index, with -1 for any other name, and the
        // second switch builds the publisher. A null str throws NullPointerException, because a
        // string switch calls hashCode.
        switch (str) {
            case "dxsdk.dataSyncStatus":
                c = 0;
                break;
            case "dxsdk.specialTagChange":
                c = 1;
                break;
            case "dxsdk.personOpposite":
                c = 2;
                break;
            case "dxsdk.messagesStatusChange":
                c = 3;
                break;
            case "dxsdk.audioRecord":
                c = 4;
                break;
            case "dxsdk.loginStatus":
                c = 5;
                break;
            case "dxsdk.messages":
                c = 6;
                break;
            case "dxsdk.audioPlay":
                c = 7;
                break;
            case "dxsdk.sessionsChange":
                c = 8;
                break;
            case "dxsdk.groupOpposite":
                c = 9;
                break;
            case "dxsdk.sessionExtensionChange":
                c = 10;
                break;
            case "dxsdk.pubOpposite":
                c = 11;
                break;
            case "dxsdk.msgAddition":
                c = 12;
                break;
            case "dxsdk.mediaDownload":
                c = 13;
                break;
            default:
                c = -1;
                break;
        }
        switch (c) {
            // The publishers built with no argument, such as DataSyncStatusPublisher here, drop s.
            // For example, "dxsdk.messages" with s = 3 gives new ReceiveMsgPublisher(3), while
            // "dxsdk.dataSyncStatus" ignores the 3.
            case 0:
                return new DataSyncStatusPublisher();
            case 1:
                return new SessionTagPublisher(s);
            case 2:
                return new PersonalOppositePublisher(s);
            case 3:
                return new MsgStatusChangePublisher();
            case 4:
                return new AudioRecordPublisher();
            case 5:
                return new ConnectionPublisher();
            case 6:
                return new ReceiveMsgPublisher(s);
            case 7:
                return new AudioPlayPublisher();
            case 8:
                return new SessionChangePublisher(s);
            case 9:
                return new GroupOppositePublisher(s);
            case 10:
                return new SessionExtensionPublisher(s);
            case 11:
                return new PubOppositePublisher(s);
            case 12:
                return new MsgAdditionPublisher(s);
            case 13:
                return new MediaDownloadPublisher();
            // Matching is exact and case-sensitive, so a name like "dxsdk.Messages" gets null.
            default:
                return null;
        }
    }

    public static synchronized void setBridgePublisher(String str, short s, BridgePublisher bridgePublisher) {
        Object[] objArr = {str, new Short(s), bridgePublisher};
        ChangeQuickRedirect changeQuickRedirect = PublisherRepo.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect, 13636121)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect, 13636121);
        } else if (bridgePublisher != null) {
            sPublisherMap.put(buildKey(str, s), bridgePublisher);
        }
    }

    private static String buildKey(String str, short s) {
        Object[] objArr = {str, new Short(s)};
        ChangeQuickRedirect changeQuickRedirect = PublisherRepo.changeQuickRedirect;
        // Example: "dxsdk.messages" with s = 5 gives "dxsdk.messages_5", and with s = -32768 it
        // gives "dxsdk.messages_-32768".
        return PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect, 4118302) ? (String) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect, 4118302) : str + "_" + s;
    }

    public static synchronized BridgePublisher getPublisher(String str, short s) {
        Object[] objArr = {str, new Short(s)};
        ChangeQuickRedirect changeQuickRedirect = PublisherRepo.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect, 9295800)) {
            return (BridgePublisher) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect, 9295800);
        }
        // Returns null when nothing is stored for this name and channel.
        return sPublisherMap.get(buildKey(str, s));
    }

    public static synchronized BridgePublisher removePublisher(String str, short s) {
        Object[] objArr = {str, new Short(s)};
        ChangeQuickRedirect changeQuickRedirect = PublisherRepo.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect, 14236885)) {
            return (BridgePublisher) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect, 14236885);
        }
        // Returns the removed publisher, or null if none was stored. Only the map entry is
        // dropped; nothing here calls onUnregister.
        return sPublisherMap.remove(buildKey(str, s));
    }
}
