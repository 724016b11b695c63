/*
 * Integer URI constants for transport packets, read by packet classes such as PTransWrapAck when
 * they set the URI they marshall with. Each value is a literal with the same upper half, 0x7530,
 * and a distinct lower half.
 */
package com.sankuai.xm.proto.transport;

public class TransportUris {
    /**
     * Values are not declared in numeric order, for example 0x7530000F and 0x75300010 come after
     * 0x75300012, so check the whole list for a clash before adding a new one.
     */
    public static final int URI_TRANS_UNICAST                       = 0x75300001;
    public static final int URI_TRANS_MULTICAST                     = 0x75300002;
    public static final int URI_TRANS_BROADCAST                     = 0x75300003;
    public static final int URI_TRANS_UP                            = 0x75300004;         //protoPacket
    public static final int URI_TRANS_INNER_MULTICAST               = 0x75300007;         //内部多播
    public static final int URI_TRANS_UNICAST_FAILED                = 0x75300011;         //单播推送失败
    public static final int URI_TRANS_MULTICAST_FAILED              = 0x75300012;         //多播推送失败
    public static final int URI_TRANS_WRAP                          = 0x7530000F;         //transWrap
    public static final int URI_TRANS_WRAP_ACK                      = 0x75300010;         //transWrapAck
    public static final int URI_PACKET_LOSS_STAT_ACK                = 0x7530000E;       //丢包率信息
    public static final int URI_TRANS_INNER_MULTICAST_FAILED        = 0x75300013;
    public static final int URI_REPORT_USER_LEAVE                   = 0x75300014;         //用户登出
    public static final int URI_NODE_ADDRESS                        = 0x75300015;         //地址列表
    public static final int URI_CHATROOM_BROADCAST                  = 0x75300016;         //聊天群组广播
    public static final int URI_TRANS_UNICAST_WITH_LGID             = 0x75300017;         //转发到指定chatlbid的Login中进行单播
    public static final int URI_TRANS_INNER_MULTICAST_WITH_LGID     = 0x75300018;         //转发到指定chatlbid的Login中进行多播
    public static final int URI_TRANS_UNICAST_TO_LOGIN              = 0x75300019;         //Login转发Chat中继承的Transdef用以在Login处理
}
