/*
 * Media URI numbers, each matching the literal its packet class stamps.
 */
package com.sankuai.xm.proto.media;

public class ProtoMediaIds {
    public static final int URI_MEDIA_PVL_INVITE = 72089621;
    public static final int URI_MEDIA_PVOIP_INVITE = 72089622;
}
