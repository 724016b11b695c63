/*
 * Maps text style values to Esc alignment and font-size enums, falling back to LEFT and DEFAULT
 * when nothing matches.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.print.parser.esc.Esc;

public class EscStyleParser {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(560998542208688572L);
    }

    /**
     * Matching is case-sensitive and null-safe because the literal is the receiver: "center" gives
     * CENTER, but "Center", null or "" fall through to LEFT.
     */
    public static Esc.AlignEnum parseAlign(String align) {
        Object[] args = {align};
        ChangeQuickRedirect changeQuickRedirect = EscStyleParser.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 1733944)) {
            return (Esc.AlignEnum) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 1733944);
        } else if ("left".equals(align)) {
            return Esc.AlignEnum.LEFT;
        } else {
            if ("center".equals(align)) {
                return Esc.AlignEnum.CENTER;
            }
            if ("right".equals(align)) {
                return Esc.AlignEnum.RIGHT;
            }
            return Esc.AlignEnum.LEFT;
        }
    }

    /**
     * Matching ignores case, so "w" gives WIDE and "b" gives BIG. null or any other value,
     * including "DEFAULT", gives DEFAULT.
     */
    public static Esc.FontStyleEnum parseFontStyle(String style) {
        Object[] args = {style};
        ChangeQuickRedirect changeQuickRedirect = EscStyleParser.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 4038978)) {
            return (Esc.FontStyleEnum) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 4038978);
        } else if ("D".equalsIgnoreCase(style)) {
            return Esc.FontStyleEnum.DEFAULT;
        } else {
            if ("B".equalsIgnoreCase(style)) {
                return Esc.FontStyleEnum.BIG;
            }
            if ("H".equalsIgnoreCase(style)) {
                return Esc.FontStyleEnum.HIGH;
            }
            if ("W".equalsIgnoreCase(style)) {
                return Esc.FontStyleEnum.WIDE;
            }
            return Esc.FontStyleEnum.DEFAULT;
        }
    }
}
