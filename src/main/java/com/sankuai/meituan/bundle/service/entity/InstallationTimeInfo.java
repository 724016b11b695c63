/*
 * Carries the measurements of one bundle installation as public fields that callers set directly,
 * and renders all of them as one string through toString.
 */
package com.sankuai.meituan.bundle.service.entity;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 安装时间信息实体类，用于记录包安装过程中的各种时间信息
 */
@Keep
public class InstallationTimeInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-4696082692646996987L);
    }

    /**
     * bundle名称
     */
    public String bundleName;

    /**
     * bundle版本号
     */
    public String bundleVersion;

    /**
     * 所在场景
     */
    public String scene;

    /**
     * 开始下载到安装完成总耗时
     */
    public long totalInstallationTime;

    /**
     * 排队耗时
     */
    public long queueingTime;

    /**
     * 下载耗时
     */
    public long downloadTime;

    /**
     * 一次解压耗时
     */
    public long unzipL9Time;

    /**
     * 二次解压耗时
     */
    public long unzipL0Time;

    /**
     * 合包耗时
     */
    public long patchTime;

    /**
     * 下载包大小
     */
    public long downloadSize;

    /**
     * 是否命中缓存
     */
    public boolean isCached;

    /**
     * 是否进行了合包
     */
    public boolean isMerged;

    /**
     * 任务类型
     */
    public String taskType;

    /**
     * 一次解压类型
     */
    public String unzipL9Type;

    /**
     * String tags defined beside unzipL9Type; nothing in this class assigns either of them, so
     * callers choose which one to store.
     */
    public static final String UNZIP_TYPE_BR = "br";
    public static final String UNZIP_TYPE_ZIP = "zip";
    /**
     * Builds the text in a fixed order in which downloadSize comes right after scene rather than
     * in declaration order; strings are quoted, so an unset name prints as bundleName='null', and
     * unset numbers print 0.
     */
    @Override
    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // PatchProxy.isSupport checks for a patch on this method id; when there is one, the
        // accessDispatch result is returned instead of the text built below.
        if (PatchProxy.isSupport(args, this, redirect, 2727850)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 2727850);
        }
        return "InstallationTimeInfo{" +
                "bundleName='" + bundleName + '\'' +
                ", bundleVersion='" + bundleVersion + '\'' +
                ", scene='" + scene + '\'' +
                ", downloadSize=" + downloadSize +
                ", totalInstallationTime=" + totalInstallationTime +
                ", queueingTime=" + queueingTime +
                ", downloadTime=" + downloadTime +
                ", unzipL9Time=" + unzipL9Time +
                ", unzipL0Time=" + unzipL0Time +
                ", patchTime=" + patchTime +
                ", isCached=" + isCached +
                ", isMerged=" + isMerged +
                ", taskType='" + taskType + '\'' +
                ", unzipL9Type='" + unzipL9Type + '\'' +
                '}';
    }
}
