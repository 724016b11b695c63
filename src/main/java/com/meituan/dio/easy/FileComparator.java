package com.meituan.dio.easy;

/**
 * 文件内容是否相同的比较类
 */
public interface FileComparator {
    /**
     * 是否相同
     * @param leftFile  原始文件
     * @param rightFile 比对文件
     * @return 是否相同
     */
    boolean isEqual(DioFile leftFile, DioFile rightFile);
}
