/*
 * String utilities for file paths built on File.separator: they take the last segment or the
 * parent, join two paths, and normalize a path lexically without touching the file system.
 * normalize trims and collapses separators, then scans the segments to see whether any "." or
 * resolvable ".." exists, and returns early if none does. Otherwise it rewrites the string in
 * passes: "." segments first, then inner "name/../" pairs, then trailing "/..".
 */
package unnamed;

import java.io.File;

public class PathUtils4 {
    /**
     * Patterns the normalize passes search for, built from the platform separator; with "/" they
     * are "//", "/./", "./", "/.", "/../", "../" and "/..".
     */
    public static final String doubleSeparator;

    public static final String currentDirInfix;
    public static final String currentDirPrefix;
    public static final String currentDirSuffix;

    public static final String parentDirInfix;
    public static final String parentDirPrefix;
    public static final String parentDirSuffix;

    static {
        final String separator = File.separator;
        doubleSeparator = separator + separator;
        currentDirInfix = separator + '.' + separator;
        currentDirPrefix = "." + separator;
        currentDirSuffix = separator + ".";
        parentDirInfix = separator + ".." + separator;
        parentDirPrefix = ".." + separator;
        parentDirSuffix = separator + "..";
    }

    /**
     * Returns the last segment, skipping one trailing separator; with "/", "a/b/c" gives "c",
     * "a/b/" gives "b", "abc" gives "abc" and "/" gives "".
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }

        if (path.isEmpty()) {
            return "";
        }
        int startIndex = path.charAt(path.length() - 1) == File.separatorChar ?
                path.length() - 2 : path.length() - 1;
        if (startIndex < 0) {
            return "";
        }
        return path.substring(path.lastIndexOf(File.separatorChar, startIndex) + 1,
                startIndex + 1);
    }

    /**
     * Returns everything before the last segment, or null when there is none; "a/b/c" gives "a/b",
     * "a/b/" gives "a", "abc" gives null and "/a" gives "".
     */
    public static String getParentPath(String path) {
        String filePath = path;
        if (CharSequenceUtils.isNullOrEmpty(filePath)) {
            return null;
        } else {
            int startIndex = filePath.charAt(filePath.length() - 1) == File.separatorChar ?
                    filePath.length() - 2 : filePath.length() - 1;
            if (startIndex < 0) {
                return null;
            } else {
                int index = filePath.lastIndexOf(File.separatorChar, startIndex);
                return index < 0 ? null : filePath.substring(0, index);
            }
        }
    }

    /**
     * Collapses repeated separators, drops trailing separators and resolves "." and ".." segments.
     * Leading ".." segments that cannot be resolved are kept.
     */
    public static String normalize(String path) {
        if (path == null) {
            return null;
        }

        if (path.isEmpty()) {
            return "";
        }

        // Trimming first keeps the scan below from seeing an empty last segment, so "a/b/" is
        // handled as "a/b".
        path = trimTrailingSeparators(path);

        // Remove double separators.
        while (path.contains(doubleSeparator)) {
            // One replace works on non-overlapping pairs, so "///" only becomes "//"; the loop
            // repeats until no pair is left.
            path = path.replace(doubleSeparator, File.separator);
        }
        final int n = path.length();

        // Detect leading "../" and "./"
        int prefix = 0;
        // pathOffset becomes 2 when the path starts with "./", and that prefix is dropped; prefix
        // stays 1 only while every segment so far is "..", since those cannot be resolved.
        int pathOffset = 0;
        int index = path.indexOf(File.separatorChar);
        if (index < 0) {
            // No separator means the path consists of it itself, e.g, "." or "hello".
            if (n == 1 && path.charAt(0) == '.') {
                // Process single '.'
                return "";
            }
            return path;
        }

        if (index == 2 && path.charAt(0) == '.' && path.charAt(1) == '.') {
            prefix = 1;
        }
        if (index == 1 && path.charAt(0) == '.') {
            pathOffset = index + 1;
        }
        boolean needNormalization = false;
        int after;
        // The scan only decides whether rewriting is needed, so a path such as "../../a/b" reaches
        // the early return unchanged.
        do {
            after = index + 1;
            int next = path.indexOf(File.separatorChar, after);
            if (next < 0) {
                if (index == n - 2 && path.charAt(after) == '.') {
                    needNormalization = true; // ends with "/."
                }
                if (index == n - 3 && path.charAt(after) == '.' && path.charAt(index + 2) == '.') {
                    needNormalization = prefix == 0; // ends with "/..", and not only leading ".." segments before it
                }
                break;
            }
            if (next - index == 2 && path.charAt(after) == '.') {
                needNormalization = true; // Contain "/./"
                break;
            }
            // A ".." segment needs work only once a non-".." segment has come before it; any other
            // segment clears prefix. The same rule decides a trailing "/..".
            if (next - index == 3 && path.charAt(after) == '.' &&
                    path.charAt(index + 2) == '.') {
                if (prefix == 0) {
                    needNormalization = true;
                    break;
                }
            } else {
                prefix = 0;
            }
            index = next;
        } while (true);

        if (!needNormalization) {
            // Early return: only a leading "./" is removed, so "./a/b" gives "a/b".
            return trimTrailingSeparators(pathOffset != 0 ? path.substring(pathOffset) : path);
        } else if (pathOffset > 0) {
            path = path.substring(pathOffset);
        }

        // Remove "/./" structure.
        while ((index = path.indexOf(currentDirInfix)) >= 0) {
            path = path.substring(0, index) + path.substring(index + 2); // remove "/."
        }
        while (path.startsWith(currentDirPrefix)) {
            path = path.substring(2); // remove "./"
        }
        // Removing just the "." leaves a trailing separator, so "a/." becomes "a/", which the
        // final trim drops.
        while (path.endsWith(currentDirSuffix)) {
            path = path.substring(0, path.length() - 1); // remove "."
        }
        if (path.length() == 1 && path.charAt(0) == '.') {
            // Remove final '.'
            return "";
        }

        // Remove "name/../" structure.
        after = 0;
        if (path.startsWith(parentDirPrefix)) {
            // A leading "../" is kept
            after = 3;
        }
        // Each match removes the segment before "/../" together with it, unless that segment is
        // itself ".."; in that case after moves past the match so kept pairs are not found again.
        while ((index = path.indexOf(parentDirInfix, after)) >= 0) {
            int preIndex = path.lastIndexOf(File.separatorChar, index - 1);
            // With no separator before the match, either the path starts with "/../" at the root
            // ("/../a" becomes "/a"), or one leading segment comes before it ("a/../b" becomes
            // "b").
            if (preIndex < 0) {
                if (index != 0) {
                    if (index == 2 && path.charAt(index - 1) == '.' && path.charAt(index - 2) == '.') {
                        // preceded by "..", keep it
                        after = index + 3;
                        continue;
                    }
                    // a single segment before "/../", remove both
                    after = index + 4;
                    path = path.substring(after);
                    after = 0;
                } else {
                    // already at the root, cut off "/.."
                    path = path.substring(after + 3);
                    after = 0;
                }
                continue;
            }
            if (index - preIndex == 3 &&
                    path.charAt(index - 1) == '.' && path.charAt(index - 2) == '.') {
                // preceded by "..", keep it
                after = index + 3;
                continue;
            }

            after = index + 3;
            // For "a/b/../c" the match is at 3 and preIndex is 1, so "a" and "/c" join into "a/c"
            // and the search resumes at 1.
            path = path.substring(0, preIndex) + path.substring(after);
            after = preIndex; // continue searching from the joined position
        }

        /* Remove suffix "/..". */
        while (path.endsWith(parentDirSuffix)) {
            // n2 is the separator before the trailing ".."; if it is 0, the path was "/.." and the
            // result is the root.
            int n2 = path.length() - 3; // separator before ".."
            if (n2 == 0) {
                return File.separator;
            }
            int last = path.lastIndexOf(File.separatorChar, n2 - 1);
            if (last < 0) {
                if (n2 == 2 && path.charAt(n2 - 1) == '.' && path.charAt(n2 - 2) == '.') {
                    // like "../..", keep the suffix
                    break;
                }
                path = path.substring(n2 + 3); // remove the single segment and "/.."
                continue;
            }
            if (n2 - last == 3 && path.charAt(n2 - 1) == '.' && path.charAt(n2 - 2) == '.') {
                // preceded by "..", keep the suffix
                break;
            }
            // "a/b/.." keeps what comes before the separator in front of "b", giving "a"; "a/.."
            // reduces to "" in the branch above.
            path = path.substring(0, last) + path.substring(n2 + 3);
        }

        return trimTrailingSeparators(path);
    }

    /**
     * Strips every trailing separator, so "/" itself becomes "".
     */
    private static String trimTrailingSeparators(String path) {
        if (path == null)  {
            return null;
        }
        while (path.length() > 0 && path.charAt(path.length() - 1) == File.separatorChar) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    /**
     * Joins the two paths with exactly one separator between them and none at the end; a path
     * starting with a separator replaces src, so "a" and "/b" give "/b", while "a/" and "b/" give
     * "a/b".
     */
    public static String concatPath(String src, String path) {
        if (CharSequenceUtils.isNullOrEmpty(path)) {
            return trimTrailingSeparators(src);
        }
        if (CharSequenceUtils.isNullOrEmpty(src) || path.charAt(0) == File.separatorChar) {
            return trimTrailingSeparators(path);
        }
        if (!src.endsWith(File.separator)) {
            src = src + File.separator;
        }
        return src + trimTrailingSeparators(path);
    }
}
