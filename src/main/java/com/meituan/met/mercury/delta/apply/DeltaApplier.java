/*
 * Contract for producing a target file from a source file and a patch.
 */
package com.meituan.met.mercury.delta.apply;

/**
 * 增量合并器，定义类需被实现的方法
 */
public interface DeltaApplier {
    void apply(String srcApkPath, String npdPath, String targetPath);
}
