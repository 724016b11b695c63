package com.meituan.android.mrn.update;

import java.io.Serializable;
import java.util.List;

/**
 * 检查更新接口返回的一个 bundle: 名字、版本、下载地址与校验值, 以及它依赖的 meta bundle
 */
public class ResponseBundle implements Serializable {

    public String id;
    public String name;
    public String version;
    public String url;
    public String md5;
    public String zipMd5;
    /**
     * Comma-separated tags as the server sends them; {@link #tagList} holds them split.
     */
    public String tags;
    public List<String> tagList;
    public Diff diff;
    public List<ResponseBundle> meta;
    public boolean isMetaType;
    public String productType;

    /**
     * An incremental package against an installed base version.
     */
    public static class Diff implements Serializable {
        public String baseVersion;
        public String url;
        public String md5;
        public String zipMd5;
    }

    @Override
    public String toString() {
        return "ResponseBundle{name=" + name + ", version=" + version + "}";
    }
}
