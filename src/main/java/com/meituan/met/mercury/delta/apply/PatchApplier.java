package com.meituan.met.mercury.delta.apply;

/**
 * "补丁应用器"接口
 */
public interface PatchApplier {

    /**
     * 应用Patch，得到新的File并存储
     *
     * @param oldApkPath  旧Apk文件的路径
     * @param newApkPath  应用patch后生成新Apk文件的路径
     * @param patchPath   Patch文件的路径
     */
    void applyPatch(String oldApkPath, String newApkPath, String patchPath);

}
