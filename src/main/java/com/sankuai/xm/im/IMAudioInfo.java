package com.sankuai.xm.im;

/**
 * Body of a voice message: the local file, its length and codec, and where it is stored online.
 */
public class IMAudioInfo {
    public String filepath;
    public short duration;
    public short codec;
    public String url;
    public String token;
}
