/*
 * Holds the bundle name, bundle version and storage size of one code cache entry, with setters
 * that return the same object so calls can be chained. Equality and hashing use only the name and
 * version, so two entries that differ only in size are equal. Entries sort by bundle name first,
 * and by version only when the names are equal.
 */
package com.meituan.android.mrn.codecache;

import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.utils.BundleUtils;
import com.meituan.android.mrn.utils.Objects;
import com.meituan.android.paladin.a;

public class CodeCacheStorageInfo implements Comparable<CodeCacheStorageInfo> {
    static {
        a.c(-8880272153427550663L);
    }

    public String mBundleName;
    public String mBundleVersion;
    /**
     * Ignored by equals, hashCode and compareTo; it is carried data only.
     */
    public long mStorageSize;

    public CodeCacheStorageInfo() {
    }

    public String getBundleName() {
        return mBundleName;
    }

    public String getBundleVersion() {
        return mBundleVersion;
    }

    public long getStorageSize() {
        return mStorageSize;
    }

    /**
     * Returns this, e.g. new
     * CodeCacheStorageInfo().setBundleName(n).setBundleVersion(v).setStorageSize(s).
     */
    public CodeCacheStorageInfo setBundleName(String bundleName) {
        mBundleName = bundleName;
        return this;
    }

    public CodeCacheStorageInfo setBundleVersion(String bundleVersion) {
        mBundleVersion = bundleVersion;
        return this;
    }

    public CodeCacheStorageInfo setStorageSize(long storageSize) {
        mStorageSize = storageSize;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CodeCacheStorageInfo that = (CodeCacheStorageInfo) o;
        return Objects.equals(mBundleName, that.mBundleName) && Objects.equals(mBundleVersion, that.mBundleVersion);
    }

    @Override
    public int compareTo(CodeCacheStorageInfo another) {
        if (another == this) {
            return 0;
        }
        // A null argument sorts after this entry instead of throwing.
        if (another == null) {
            return -1;
        }
        // 先按bundle名比较，bundle名相同再按版本号比较
        int ret = Objects.compare(mBundleName, another.mBundleName);
        if (ret != 0) {
            return ret;
        }

        // Versions are compared with the bundle version rules rather than as plain strings.
        return BundleUtils.compareBundleVersion(mBundleVersion, another.mBundleVersion);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mBundleName, mBundleVersion);
    }

    /**
     * Delegates to MRNBundle.getCompleteName to join the name and version into one string.
     */
    public String getCompleteName() {
        return MRNBundle.getCompleteName(mBundleName, mBundleVersion);
    }
}
