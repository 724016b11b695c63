/*
 * Groups the protocol layer's numeric codes into nested holder classes, each a namespace of static
 * final values for one field. A few top-level constants set packet, socket-buffer and pool sizes.
 * Nothing here holds state or runs logic. Callers read values such as ProtoConst.OS.ANDROID, which
 * compile to inlined literals, so a changed value only reaches code that is recompiled.
 */
package com.sankuai.xm.protobase;

public class ProtoConst {

    public static final int PROTO_PACKET_SIZE = 65536;

    public static final int PROTO_TCP_BUFFER_SIZE = 262144;
    /**
     * Derived from the TCP size so the two stay in step: 262144 / 2 = 131072, and the division is
     * exact because the TCP size is even.
     */
    public static final int PROTO_UDP_BUFFER_SIZE = PROTO_TCP_BUFFER_SIZE/2;

    public static final int PROTO_POOL_SIZE = 1024;

    /**
     * These are non-static inner classes, but their static final primitive fields are compile-time
     * constants, so they are read through the class name and need no ProtoConst instance.
     */
    public class OS {
        public static final int ANDROID = 1;
        public static final int IOS = 2;
        public static final int WEB = 3;
        public static final int WINDOWS = 4;
        public static final int MAC = 5;
    }

    public class Gender {
        public static final int GENDER_MALE = 1; //男
        public static final int GENDER_FEMALE = 2; //女
    }

    public class NetType {
        /**
         * Unknown (-1) is kept apart from no network (0), so a zero reading means no connection
         * rather than an undetected one.
         */
        public static final int NET_UNKNOWN = -1;
        public static final int NET_NONE = 0;
        public static final int NET_WIFI = 1;
        public static final int NET_2G = 2;
        public static final int NET_3G = 3;
        public static final int NET_4G = 4;
    }

    public class IspType {
        /**
         * Unlike NetType, the unknown carrier code here is 0, not -1.
         */
        public static final int ISP_UNKNOWN = 0;
        public static final int ISP_CTL = 1;
        public static final int ISP_CNC = 2;
        public static final int ISP_MOBILE = 3;
        public static final int ISP_EDU = 4;
    }

    public class OrderType {
        public static final int DESC = 0;
        public static final int AESC = 1;
    }

    public class CipherType {
        /**
         * Declared as short, unlike most groups here, so these codes fit a 16-bit field without a
         * cast.
         */
        public static final short NO_CIPHER = 0;
        public static final short AES = 1;
        public static final short RSA = 2;
        public static final short RC4 = 3;
        public static final short BASE64 = 4;
    }

    public class PubAccountType {
        public static final int SYS = 1;
        public static final int SUB = 2;
        public static final int KF = 3;
    }

    public class MsgDirection {
        public static final byte UP = 1;
        public static final byte DOWN = 2;
    }

    public class LoginType {
        public static final short TCP_LOGIN = 1;
        public static final short WS_LOGIN = 2;
        public static final short WSS_LOGIN = 3;
    }

    public class KickOff {
        /**
         * Each reason is a distinct single bit (1, 2, 4, 8), so several can be joined with bitwise
         * OR and tested with AND; for example KICK_MULTI | KICK_WITH_SAME_DEVICE gives 0x0009.
         */
        public static final short KICK_MULTI = 0x0001;
        public static final short KICK_HACK = 0x0002;
        public static final short KICK_MULTI_IN_SAME_ROUTE = 0x0004;
        public static final short KICK_WITH_SAME_DEVICE = 0x0008;
    }

    public class CityID{
        /**
         * Region codes are multiples of 10000 and differ in their first two digits. Source order
         * does not follow numeric order (ANHUI 340000 is listed before ZHEJIANG 330000), so don't
         * rely on position.
         */
        public static final int CITYID_BEIJING = 110000;
        public static final int CITYID_HEBEI = 130000;
        public static final int CITYID_TIANJIN = 120000;
        public static final int CITYID_SHANXI = 140000;
        public static final int CITYID_NEIMENGGU = 150000;

        public static final int CITYID_LIAONING = 210000;
        public static final int CITYID_JILIN = 220000;
        public static final int CITYID_HEILONGJIANG = 230000;

        public static final int CITYID_SHANGHAI = 310000;
        public static final int CITYID_JIANGSU = 320000;

        public static final int CITYID_ANHUI = 340000;
        public static final int CITYID_ZHEJIANG = 330000;
        public static final int CITYID_JIANGXI = 360000;
        public static final int CITYID_SHANDONG = 370000;

        public static final int CITYID_FUJIAN = 350000;

        public static final int CITYID_HENAN = 410000;
        public static final int CITYID_HUBEI = 420000;
        public static final int CITYID_HUNAN = 430000;

        public static final int CITYID_GUANGDONG = 440000;
        public static final int CITYID_GUANGXI = 450000;
        public static final int CITYID_HAINAN = 460000;

        public static final int CITYID_SICHUAN = 510000;
        public static final int CITYID_CHONGQING = 500000;
        
        public static final int CITYID_GUIZHOU = 520000;
        public static final int CITYID_YUNNAN = 530000;

        public static final int CITYID_SHANXI2 = 610000;
        public static final int CITYID_GANSU = 620000;

        public static final int CITYID_QINGHAI = 630000;
        public static final int CITYID_NINGXIA = 640000;
        public static final int CITYID_XIZANG = 540000;
        public static final int CITYID_XINJIANG = 650000;

        public static final int CITYID_TAIWAN = 710000;
        public static final int CITYID_XIANGGANG = 810000;
        public static final int CITYID_AOMEN = 820000;
    }

    public class CallMsgStatus {
        /**
         * Status codes run from 1 to 6 with no zero entry, so 0 matches none of them.
         */
        public static final int CONNECTED = 1; // 已接通
        public static final int HANGUP_BY_CALLER = 2;// 呼叫端主动挂断
        public static final int HANGUP_BY_CALLEE = 3;// 接受端主动挂断
        public static final int TIMEOUT = 4;// 超时无应答
        public static final int BUSY = 5; // 接受端忙，拒绝接听
        public static final int LOSS = 6; // 因网络问题丢失
    }

    public class CallMsgRole {
        /**
         * Role and type codes both start at 1, so the same number means different things in
         * different groups; check which group a field uses.
         */
        public static final int CALLER = 1;// 呼叫端
        public static final int CALLEE = 2; // 被叫端
    }

    public class CallMsgType {
        public static final int AUDIO = 1; //音频
        public static final int VIDEO = 2; // 视频
    }
}
