/*
 * Lets a page expose the MachPro bundle name it uses; the name may be null.
 */
package com.meituan.android.common.weaver.interfaces.ffp;

import android.support.annotation.Nullable;

public interface IFFPPageMachPro {
    /**
     * 获取该Activity上使用的MachPro的标记名
     *
     * @return bundleName
     */
    @Nullable
    String getMachProBundleName();
}
