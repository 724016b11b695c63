/*
 * Splits strings into trimmed pieces and joins non-empty parts with an optional separator.
 * splitToList uses String.split, so the separator is a regular expression, and splitByComma simply
 * passes ",". PartsJoiner gathers parts in a LinkedList through chained add calls. build then
 * concatenates them, putting the separator only between parts that are written.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class StringSplitter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2790062890107373933L);
    }

    @Nullable
    public static List<String> splitToList(@Nullable final String ss, final String sp) {
        final Object[] arg = new Object[] {ss, sp};
        final ChangeQuickRedirect changeQuickRedirect = StringSplitter.changeQuickRedirect;
        if (com.meituan.robust.PatchProxy.isSupport(arg, null, changeQuickRedirect, 15272871)) {
            return (List<String>)com.meituan.robust.PatchProxy.accessDispatch(arg, null, changeQuickRedirect, 15272871);
        }
        List<String> splitList = null;
        if (ss != null) {
            splitList = new ArrayList<>();
            // String.valueOf turns a null sp into the pattern "null". Regex characters such as "."
            // or "|" act as patterns, not literals. Trailing empty pieces are dropped by split
            // itself, so ",," yields no pieces at all.
            final String[] splitArray = ss.split(String.valueOf(sp));
            for (final String piece : splitArray) {
                // Emptiness is tested before trimming, so whitespace-only pieces survive as empty
                // strings.
                if (!TextUtils.isEmpty(piece)) {
                    splitList.add(piece.trim());
                }
            }
            // Keeps the rule that non-null input gives at least one element: ",," or "" ends up as
            // [""].
            if (splitList.isEmpty()) {
                splitList.add("");
            }
        }
        return splitList;
    }

    @Nullable
    public static List<String> splitByComma(@Nullable final String rawText) {
        final Object[] arg = {rawText};
        final ChangeQuickRedirect changeQuickRedirect = StringSplitter.changeQuickRedirect;
        if (PatchProxy.isSupport(arg, null, changeQuickRedirect, 9021580)) {
            return (List<String>) PatchProxy.accessDispatch(arg, null, changeQuickRedirect, 9021580);
        }
        return splitToList(rawText, ",");
    }

    /**
     * The separator may be null or empty, in which case build joins the parts with nothing between
     * them.
     */
    public static class PartsJoiner {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String separator;
        public List<String> parts;

        public PartsJoiner(@Nullable final String cs) {
            final Object[] arg = {cs};
            final ChangeQuickRedirect changeQuickRedirect = PartsJoiner.changeQuickRedirect;
            if (PatchProxy.isSupport(arg, this, changeQuickRedirect, 13840196)) {
                PatchProxy.accessDispatch(arg, this, changeQuickRedirect, 13840196);
                return;
            }
            this.separator = cs;
            this.parts = new LinkedList<String>();
        }

        public PartsJoiner add(@Nullable final String part) {
            final Object[] arg = {part};
            final ChangeQuickRedirect changeQuickRedirect = PartsJoiner.changeQuickRedirect;
            if (PatchProxy.isSupport(arg, this, changeQuickRedirect, 12075685)) {
                return (PartsJoiner) PatchProxy.accessDispatch(arg, this, changeQuickRedirect, 12075685);
            }
            // Null and empty parts are skipped, so they never reach the list; the method returns
            // this to allow chaining.
            if (!TextUtils.isEmpty(part)) {
                this.parts.add(part);
            }
            return this;
        }

        public String build() {
            final Object[] arg = new Object[0];
            final ChangeQuickRedirect changeQuickRedirect = PartsJoiner.changeQuickRedirect;
            if (PatchProxy.isSupport(arg, this, changeQuickRedirect, 15602828)) {
                return (String) PatchProxy.accessDispatch(arg, this, changeQuickRedirect, 15602828);
            }
            String str;
            if (this.parts != null) {
                // isNext stays true until the first part is written, so the separator goes only
                // before the second and later parts. For example, separator "-" with parts "a",
                // "b" gives "a-b", a null separator gives "ab", and no parts give "".
                boolean isSeparator = !TextUtils.isEmpty(this.separator);
                boolean isNext = true;
                StringBuilder sb = new StringBuilder();
                for (String part : parts) {
                    if (!TextUtils.isEmpty(part)) {
                        if (!isNext && isSeparator) {
                            sb.append(this.separator);
                        }
                        isNext = false;
                        sb.append(part);
                    }
                }
                str = sb.toString();
            } else {
                str = "";
            }
            return str;
        }

        /**
         * Static shortcut for the constructor, so calls like of("-").add(x).build() can be
         * chained.
         */
        public static PartsJoiner of(@Nullable final String chars) {
            final Object[] arg = {chars};
            final ChangeQuickRedirect changeQuickRedirect = PartsJoiner.changeQuickRedirect;
            if (com.meituan.robust.PatchProxy.isSupport(arg, null, changeQuickRedirect, 2972867)) {
                return (PartsJoiner)com.meituan.robust.PatchProxy.accessDispatch(arg, null, changeQuickRedirect, 2972867);
            }
            return new PartsJoiner(chars);
        }
    }
}
