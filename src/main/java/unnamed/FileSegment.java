/*
 * Describes a slice of a file path between two indices, tied to a BitFlags2 owner. The path is
 * stored with '/' separators so segments compare alike on any platform. getPlatformPath converts
 * it back to the local separator. Equality and hashing use the path and both indices, but not the
 * owner.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.Objects;

public class FileSegment {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1066811485085419361L);
    }


    /**
     * Whether the path needs separator replacement.
     */
    public static final boolean needsSeparatorReplace = File.separatorChar != '/';

    public String path;
    public int beginIndex;
    public int endIndex;
    public BitFlags2 owner;

    /**
     * A null path throws NullPointerException. Negative indices are clamped to 0, e.g. (-3, 5)
     * becomes (0, 5). The indices are not checked against each other or against the path length.
     */
    public FileSegment(String path, int beginIndex, int endIndex, BitFlags2 bitFlag) {
        if (PatchProxy.isSupport(new Object[]{path, new Integer(beginIndex), new Integer(endIndex), bitFlag}, this, changeQuickRedirect, 15076845)) {
            PatchProxy.accessDispatch(new Object[]{path, new Integer(beginIndex), new Integer(endIndex), bitFlag}, this, changeQuickRedirect, 15076845);
            return;
        }
        Objects.requireNonNull(path);
        if (beginIndex < 0) {
            beginIndex = 0;
        }
        if (endIndex < 0) {
            endIndex = 0;
        }
        // On a platform with a backslash separator, "a\b" is stored as "a/b".
        this.path = needsSeparatorReplace ?
                path.replace(File.separatorChar, '/') : path;
        this.beginIndex = beginIndex;
        this.endIndex = endIndex;
        this.owner = bitFlag;
    }

    public String getPlatformPath() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7519221)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7519221);
        }
        if (!needsSeparatorReplace) {
            return path;
        }
        return path.replace('/', File.separatorChar);
    }

    @Override
    public boolean equals(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, 16020028)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, 16020028);
        }
        if (this == obj) {
            return true;
        }
        // Two segments with the same path text and indices are equal even when their owners
        // differ.
        if (obj instanceof FileSegment) {
            FileSegment other = (FileSegment) obj;
            if (beginIndex != other.beginIndex
                    || endIndex != other.endIndex
                    || !CharSequenceUtils.contentEquals(path, other.path)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12167634)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12167634);
        }
        // Uses only fields that equals compares. Sums may collide, e.g. (1, 4) and (2, 3) on one
        // path hash alike.
        return path.hashCode() + beginIndex + endIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public BitFlags2 getOwner() {
        return owner;
    }

    public int getBeginIndex() {
        return beginIndex;
    }

}
