/*
 * Holds the integer URIs that customer-service packets pass to setUri in their marshall, such as
 * the vcard and video ids. Every value shares the upper 16 bits 0x019F and differs only in the low
 * half.
 */
package com.sankuai.xm.proto.kefu;

public class ProtoKfIds {
    public static final int URI_KF_SEND_MSG_REQ = 0x019F0001;
    public static final int URI_KF_SEND_MSG_RES = 0x019F0002;
    public static final int URI_KF_SYNC_READ = 0x019F0003;
    public static final int URI_KF_SYNC_READ_ITEM = 0x019F0004;
    public static final int URI_KF_ACK_MSGS = 0x019F0005;
    public static final int URI_KF_SEND_KF_MSG_REQ = 0x019F0006;
    public static final int URI_KF_SEND_KF_MSG_RES = 0x019F0007;
    public static final int URI_KF_NOTICE = 0x019F0009;
    public static final int URI_KF_SYNC_READ_KF = 0x019F0008;
    /**
     * The message-body ids run from 0x019F0015 upward. URI_KF_VCARD_INFO (0x019F001e) sits between
     * the file/GPS ids and the emotion id, so a new id must avoid every value already listed.
     */
    public static final int URI_KF_TEXT_INFO = 0x019F0015;
    public static final int URI_KF_AUDIO_INFO = 0x019F0016;
    public static final int URI_KF_VIDEO_INFO = 0x019F0017;
    public static final int URI_KF_IMAGE_INFO = 0x019F0018;
    public static final int URI_KF_CALENDAR_INFO = 0x019F0019;
    public static final int URI_KF_LINK_INFO = 0x019F001A;
    public static final int URI_KF_MULTI_LINK_INFO = 0x019F001B;
    public static final int URI_KF_FILE_INFO = 0x019F001C;
    public static final int URI_KF_GPS_INFO = 0x019F001D;
    public static final int URI_KF_EMOTION_INFO = 0x019F001F;
    public static final int URI_KF_VCARD_INFO = 0x019F001e;
    public static final int URI_KF_EVENT_INFO = 0x019F0020;
}
