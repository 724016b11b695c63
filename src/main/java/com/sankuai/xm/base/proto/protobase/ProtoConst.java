/*
 * Groups protocol codes: top-level device and platform codes and buffer sizes, plus nested classes
 * that each hold one family of codes. The nested classes are inner rather than static, but they
 * hold only compile-time constants, so code reads them as ProtoConst.DeviceType.DEVICE_TYPE_PC
 * without creating any object. Several families reuse the same small numbers, so a value has
 * meaning only within the family it came from.
 */
package com.sankuai.xm.base.proto.protobase;

public class ProtoConst {

    /**
     * PC has the same number as DeviceType.DEVICE_TYPE_PC, and APP below equals DEVICE_TYPE_APP,
     * but these two are bytes while DeviceType uses shorts. WINDOWS and ANDROID repeat the same
     * numbers again as ints.
     */
    public static final byte PC = 4;

    public static final byte APP = 1;

    public static final int WINDOWS = 4;
    public static final int ANDROID = 1;

    public static final int MAC = 5;

    /**
     * 0x40000 is 262144 (256 × 1024), and the UDP size below, 0x20000, is half of that: 131072.
     */
    public final static int PROTO_TCP_BUFFER_SIZE = 0x40000;
    public final static int PROTO_UDP_BUFFER_SIZE = 0x20000;

    //设备类型
    public class DeviceType {
        /**
         * Each type is a distinct bit (1, 2, 4), so types can be combined with | into one mask and
         * tested with &.
         */
        public static final short DEVICE_TYPE_APP = 1;
        public static final short DEVICE_TYPE_WEB = 2;
        public static final short DEVICE_TYPE_PC = 4;
        /**
         * 1 | 2 | 4 gives 7. The | operator yields an int, but the assignment to short still
         * compiles because 7 is a constant that fits the short range.
         */
        public static final short DEVICE_TYPE_ALL = DEVICE_TYPE_APP | DEVICE_TYPE_WEB | DEVICE_TYPE_PC;
    }

    //协议版本
    public class ProtoVersion {
        public static final short VERSION_0 = 0;
    }

    //tt消息推送类型
    public class TTPushType {
        public static final byte PUB_TT_PUSH_ALL = 1; // tt消息直接发送给用户所有设备
        public static final byte PUB_TT_PUSH_ONLINE = 2; // 如果用户在线才发送tt消息给用户设备
    }

    //vcard消息类型
    public class VCardMsgType {
        //vcard消息主类型
        public class Type {
            public static final short TYPE_IM = 1;
            public static final short TYPE_PUB = 2;
        }

        //订阅号vcard消息子类型
        public class PubSubype {
            /**
             * These numbers overlap with IMSubtype below, since 1 and 2 appear in both, so a
             * subtype value on its own doesn't show which of the two sets it belongs to.
             */
            public static final short PUB_SUB = 1;
            public static final short PUB_SYS = 2;
            public static final short PUB_KF = 3;
        }

        //点对点与群vcard消息子类型
        public class IMSubtype {
            public static final short IM_PERSONAL = 1;
            public static final short IM_GROUP = 2;
        }
    }

    //consume消息优先级
    public class MsgPriorityType {
        public static final short MSG_PRIORITY_1 = 1;
        public static final short MSG_PRIORITY_10 = 10;
        public static final short MSG_PRIORITY_50 = 50;
        public static final short MSG_PRIORITY_100 = 100;
    }

    //CR消息类型
    public class CRMsgType {
        /**
         * The message types here and the CR_NOTICE_ values below share 1, 2 and 100, so the two
         * sets can't be told apart by value alone.
         */
        public static final int CR_MSG_TYPE_TEXT = 1;           //文本
        public static final int CR_MSG_TYPE_FACE = 2;           //表情
        public static final int CR_MSG_TYPE_LIKE = 3;           //点赞
        public static final int CR_MSG_TYPE_CUSTOM = 100;       //自定义消息类型

        public static final int CR_NOTICE_ENTER = 1;            //进入直播间
        public static final int CR_NOTICE_QUIT = 2;             //退出直播间
        public static final int CR_NOTICE_CUSTOM = 100;         //自定义通知类型
    }

    //reb消息方向
    public class MsgDirection {
        public static final byte UP = 1;    //上行消息
        public static final byte DOWN = 2;  //下行消息
    }

    //公众号类型
    public class PubAccountType {
        /**
         * SYS and SUB carry swapped numbers compared with VCardMsgType.PubSubype (PUB_SUB = 1,
         * PUB_SYS = 2), so a value from one set can't be used as the other without mapping.
         */
        public static final int SYS = 1;    //系统，订阅以及应答中会包含此类型表示
        public static final int SUB = 2;    //订阅
        public static final int KF = 3;     //客服
    }

    //消息加密方式
    public class CryptType {
        public static final short NO_CIPHER = 0;
        public static final short AES = 1;
        public static final short RSA = 2;
        public static final short RC4 = 3;
        public static final short BASE64 = 4;
        public static final short AES_CTR = 5;
    }

    //消息拉取方向
    public class OrderType {
        public static final int DESC = 0;   //倒序
        public static final int AESC = 1;   //顺序
    }

    //运营商类型
    public class IspType {
        public static final int ISP_UNKNOWN = 0;
        public static final int ISP_CTL = 1;
        public static final int ISP_CNC = 2;
        public static final int ISP_MOBILE = 3;
        public static final int ISP_EDU = 4;
    }

    //网络类型
    public class NetType {
        /**
         * -1 marks an unknown network and is kept separate from 0, which marks no network.
         */
        public static final int NET_UNKNOWN = -1;
        public static final int NET_NONE = 0;
        public static final int NET_WIFI = 1;
        public static final int NET_2G = 2;
        public static final int NET_3G = 3;
        public static final int NET_4G = 4;
        public static final int NET_5G = 5;
    }

    //用户性别
    public class Gender {
        public static final int GENDER_MALE = 1;
        public static final int GENDER_FEMALE = 2;
    }
}
