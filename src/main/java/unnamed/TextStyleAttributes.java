/*
 * Defines short style keys and three lookup tables, all filled once in a static block when the
 * class loads. attributeNames maps a short key to its long lower-case attribute name. digitIcons
 * maps each digit and the dot to a single escaped character, and letterIcons does the same for the
 * capital letters A to Z.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;

public class TextStyleAttributes {

    static {
        com.meituan.android.paladin.a.c(-6348256925606227116L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each key gets its value in the second static block before any map is filled, because the put
     * calls read these fields and would otherwise store null keys.
     */
    public static String alignmentKey, verticalAlignmentKey, lineSpacingKey, richTextListKey, labelColorKey, startColorKey, endColorKey, gradientOrientationKey,
            cornerRadiusKey, rectCornerKey, borderColorKey, borderWidthKey, firstLineHeadIndentKey, paddingKey, paddingTopKey,
            paddingRightKey, paddingBottomKey, paddingLeftKey, textPropKey, textKey, textStyleKey, kerningKey, backgroundColorKey, textColorKey, strikethroughKey,
            underlineKey, textSizeKey, fontNameKey, heightKey, widthKey, unitKey, indentKey, linkKey, layoutAlignKey;
    /**
     * Keys are one-character strings, so a longer string must be split before lookup; for example
     * "12" returns null, while "1" and "2" each find an entry.
     */
    public static HashMap<String, String> digitIcons;
    /**
     * Only capital letters are keys, so "a" returns null. The values for O, P and T break the run
     * used by the other letters, so the table cannot be rebuilt by adding a fixed offset to each
     * letter.
     */
    public static HashMap<String, String> letterIcons;
    /**
     * Holds 27 entries for the 34 keys. textPropKey, heightKey, widthKey, unitKey, indentKey,
     * linkKey and layoutAlignKey have no entry, so get returns null for them.
     */
    public static HashMap<String, String> attributeNames;

    static {
        // Key values must stay distinct, since a duplicate would make a later attributeNames put
        // overwrite an earlier entry. For example, padding uses "pd" and its four sides add t, r,
        // b or l.
        alignmentKey = "al";
        verticalAlignmentKey = "va";
        lineSpacingKey = "ls";
        richTextListKey = "rl";
        labelColorKey = "lc";
        startColorKey = "sc";
        endColorKey = "ec";
        gradientOrientationKey = "go";
        cornerRadiusKey = "cr";
        rectCornerKey = "rc";
        borderColorKey = "bc";
        borderWidthKey = "bw";
        firstLineHeadIndentKey = "fhi";
        paddingKey = "pd";
        paddingTopKey = "pdt";
        paddingRightKey = "pdr";
        paddingBottomKey = "pdb";
        paddingLeftKey = "pdl";
        textPropKey = "tp";
        textKey = "te";
        textStyleKey = "tst";
        kerningKey = "ke";
        backgroundColorKey = "bgc";
        textColorKey = "tc";
        strikethroughKey = "st";
        underlineKey = "ul";
        textSizeKey = "ts";
        fontNameKey = "fn";
        heightKey = "h";
        widthKey = "w";
        unitKey = "u";
        indentKey = "in";
        linkKey = "lk";
        layoutAlignKey = "la";

        // Each long name is the attribute written in lower case with no separator; for example,
        // getting "pdt" returns "paddingtop".
        attributeNames = new HashMap<>();
        attributeNames.put(alignmentKey, "alignment"); // 水平对齐的属性名
        attributeNames.put(verticalAlignmentKey, "verticalalignment"); // 垂直对齐的属性名
        attributeNames.put(lineSpacingKey, "linespacing"); // 行距的属性名
        attributeNames.put(richTextListKey, "richtextlist");
        attributeNames.put(labelColorKey, "labelcolor");
        attributeNames.put(startColorKey, "startcolor");
        attributeNames.put(endColorKey, "endcolor");
        attributeNames.put(gradientOrientationKey, "gradientorientation");
        attributeNames.put(cornerRadiusKey, "cornerradius");
        attributeNames.put(rectCornerKey, "rectcorner");
        attributeNames.put(borderColorKey, "bordercolor");
        attributeNames.put(borderWidthKey, "borderwidth");
        attributeNames.put(firstLineHeadIndentKey, "firstlineheadindent");
        attributeNames.put(paddingKey, "padding"); // 四边缩进的属性名
        attributeNames.put(paddingTopKey, "paddingtop"); // 上方缩进的属性名
        attributeNames.put(paddingRightKey, "paddingright"); // 右侧缩进的属性名
        attributeNames.put(paddingBottomKey, "paddingbottom"); // 下方缩进的属性名
        attributeNames.put(paddingLeftKey, "paddingleft"); // 左侧缩进的属性名
        attributeNames.put(textKey, "text"); // 文本内容
        attributeNames.put(textStyleKey, "textstyle"); // 字体样式
        attributeNames.put(kerningKey, "kerning"); // 字符间距
        attributeNames.put(backgroundColorKey, "backgroundcolor"); // 背景色
        attributeNames.put(textColorKey, "textcolor"); // 字体颜色
        attributeNames.put(strikethroughKey, "strikethrough"); // 删除线
        attributeNames.put(underlineKey, "underline"); // 下划线
        attributeNames.put(textSizeKey, "textsize"); // 字号大小
        attributeNames.put(fontNameKey, "fontname"); // 字体名称

        // Eleven entries, one for each digit and one for "."; other characters such as "-" or ","
        // return null.
        digitIcons = new HashMap<>();
        digitIcons.put("0",  "\ue90e");
        digitIcons.put("1",  "\ue90f");
        digitIcons.put("2",  "\ue910");
        digitIcons.put("3",  "\ue911");
        digitIcons.put("4",  "\ue912");
        digitIcons.put("5",  "\ue913");
        digitIcons.put("6",  "\ue914");
        digitIcons.put("7",  "\ue915");
        digitIcons.put("8",  "\ue916");
        digitIcons.put("9",  "\ue917");
        digitIcons.put(".", "\ue918");

        // Twenty-six entries, one for each capital letter.
        letterIcons = new HashMap<>();
        letterIcons.put("A","\ue938");
        letterIcons.put("B","\ue939");
        letterIcons.put("C","\ue93a");
        letterIcons.put("D","\ue93b");
        letterIcons.put("E","\ue93c");
        letterIcons.put("F","\ue93d");
        letterIcons.put("G","\ue93e");
        letterIcons.put("H","\ue93f");
        letterIcons.put("I","\ue940");
        letterIcons.put("J","\ue941");
        letterIcons.put("K","\ue942");
        letterIcons.put("L","\ue943");
        letterIcons.put("M","\ue944");
        letterIcons.put("N","\ue945");
        letterIcons.put("O","\ue92e");
        letterIcons.put("P","\ue92f");
        letterIcons.put("Q","\ue946");
        letterIcons.put("R","\ue947");
        letterIcons.put("S","\ue948");
        letterIcons.put("T","\ue932");
        letterIcons.put("U","\ue949");
        letterIcons.put("V","\ue94a");
        letterIcons.put("W","\ue94b");
        letterIcons.put("X","\ue94c");
        letterIcons.put("Y","\ue94d");
        letterIcons.put("Z","\ue94e");
    }
}
