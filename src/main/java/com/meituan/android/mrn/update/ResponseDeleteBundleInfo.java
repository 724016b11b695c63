package com.meituan.android.mrn.update;

/**
 * 检查更新接口要求删除的 bundle: 名字与版本 (该版本及更低的不再可用)
 */
public class ResponseDeleteBundleInfo {
    public String name;
    public String version;
}
