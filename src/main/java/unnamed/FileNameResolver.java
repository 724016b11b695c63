/*
 * Rebuilds a file name from a path string as the base name that FileNameUtils.toBaseName gives,
 * followed by a short extension taken from the same string when one is found.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FileNameResolver implements StringTransformer {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.mark(-3572034440340588970L);
    }

    // Extension after the last '.' of the last path segment, at most four characters long
    private String getFileExtension(String name) {
        Object[] objArr = {name};
        ChangeQuickRedirect changeQuickRedirect = FileNameResolver.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12698066)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12698066);
        }
        // 46 and 47 are the char codes of '.' and '/'; a dot before the last slash belongs to a
        // directory, not to the name.
        int lastIndexOf = name.lastIndexOf(46);
        int lastIndexOf2 = name.lastIndexOf(47);
        // The third test drops extensions of five or more characters: for "a/b.jpeg" the dot is at
        // 3 and 3 + 6 = 9 exceeds length 8, so "jpeg" is kept; a trailing dot gives an empty
        // extension.
        return (lastIndexOf == -1 || lastIndexOf <= lastIndexOf2 || (lastIndexOf + 2) + 4 <= name.length()) ? "" : name.substring(lastIndexOf + 1, name.length());
    }

    @Override
    public String transform(String text) {
        Object[] objArr = {text};
        ChangeQuickRedirect changeQuickRedirect = FileNameResolver.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10236612)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10236612);
        }
        String fileExtension = getFileExtension(text);
        String baseName = FileNameUtils.toBaseName(text);
        // With no usable extension, the base name comes back with no dot appended.
        if (TextUtils.isEmpty(fileExtension)) {
            return baseName;
        }
        return baseName + "." + fileExtension;
    }
}
