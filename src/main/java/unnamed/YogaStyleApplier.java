/*
 * Translates CSS-style property names and string values into calls on a Yoga layout node, and can
 * also put a single property back to a fixed default. applyStyle and resetStyle each switch on the
 * property name. Length values go through per-edge helpers that choose a percent or pixel setter
 * by a trailing "%", and keyword values go through small parsers that map exact strings to Yoga
 * enums. The static block fills supportedProperties with the same 32 names the two switches
 * handle, so callers can test a name with isSupportedProperty before applying it. Every method
 * first offers its arguments to PatchProxy and skips its own body when that check reports support.
 * The class keeps no per-node state: every effect is a write to the node passed in.
 */
package unnamed;

import android.text.TextUtils;

import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaFlexDirection;
import com.facebook.yoga.YogaJustify;
import com.facebook.yoga.YogaNode;
import com.facebook.yoga.YogaPositionType;
import com.facebook.yoga.YogaWrap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Applies CSS-like style properties to Yoga layout nodes.
 */
public class YogaStyleApplier {

    /**
     * Passed as the redirect object to every PatchProxy.isSupport and accessDispatch call in this
     * class; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read only by isSupportedProperty; it is public and mutable, so names added or removed
     * elsewhere change what that method reports without changing what applyStyle or resetStyle
     * handle.
     */
    public static Set<String> supportedProperties;

    static {
        com.meituan.android.paladin.a.c(-8982138336311769177L);
        // Each name added below has a matching case in both applyStyle and resetStyle; a new
        // property needs all three places updated, or isSupportedProperty and the switches will
        // disagree.
        supportedProperties = new HashSet<>();
        supportedProperties.add("width");
        supportedProperties.add("height");
        supportedProperties.add("margin");
        supportedProperties.add("margin-top");
        supportedProperties.add("margin-bottom");
        supportedProperties.add("margin-left");
        supportedProperties.add("margin-right");
        supportedProperties.add("padding");
        supportedProperties.add("padding-top");
        supportedProperties.add("padding-bottom");
        supportedProperties.add("padding-left");
        supportedProperties.add("padding-right");
        supportedProperties.add("flex-direction");
        supportedProperties.add("justify-content");
        supportedProperties.add("align-items");
        supportedProperties.add("align-content");
        supportedProperties.add("flex-grow");
        supportedProperties.add("flex-shrink");
        supportedProperties.add("max-width");
        supportedProperties.add("min-width");
        supportedProperties.add("max-height");
        supportedProperties.add("min-height");
        supportedProperties.add("position");
        supportedProperties.add("flex-wrap");
        supportedProperties.add("flex-basis");
        supportedProperties.add("align-self");
        supportedProperties.add("aspect-ratio");
        supportedProperties.add("top");
        supportedProperties.add("bottom");
        supportedProperties.add("left");
        supportedProperties.add("right");
        supportedProperties.add("flex");
    }

    /**
     * Applies one style declaration to the node. A property name not in the switch is ignored.
     * Values ending in "%" go to the percent setters, for example "50%" to setWidthPercent; every
     * other value is parsed as pixels. Unknown values for keyword properties, align-content
     * included, fall back to a default.
     */
    public static void applyStyle(YogaNode node, String property, String value) {
        // Robust hot-patch dispatch
        Object[] args = {node, property, value};
        // When PatchProxy reports support for this method's id, accessDispatch handles the call
        // and the whole body below is skipped, null checks included.
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10648970)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10648970);
            return;
        }
        // Only a null value is rejected; an empty value still reaches the switch. This guard is
        // also what keeps a null value away from the private helpers, which call value.endsWith or
        // switch on value without checks of their own.
        if (node == null || TextUtils.isEmpty(property) || value == null) {
            return;
        }

        switch (property) {
            // Percent is chosen only by a trailing "%": "50%" goes to setWidthPercent with the
            // result of NumberParser.parsePercent, while "50", "50px" or "auto" all go to setWidth
            // through parsePixel.
            case "width":
                if (value.endsWith("%")) {
                    node.setWidthPercent(NumberParser.parsePercent(value));
                } else {
                    node.setWidth(NumberParser.parsePixel(value));
                }
                break;
            case "height":
                if (value.endsWith("%")) {
                    node.setHeightPercent(NumberParser.parsePercent(value));
                } else {
                    node.setHeight(NumberParser.parsePixel(value));
                }
                break;
            // applyMargin splits the shorthand into parts, and each part is then checked for "%"
            // on its own, so pixel and percent parts may be mixed across edges.
            case "margin":
                applyMargin(node, value);
                break;
            case "margin-top":
                applyMarginEdge(node, YogaEdge.TOP, value);
                break;
            case "margin-bottom":
                applyMarginEdge(node, YogaEdge.BOTTOM, value);
                break;
            case "margin-left":
                applyMarginEdge(node, YogaEdge.LEFT, value);
                break;
            case "margin-right":
                applyMarginEdge(node, YogaEdge.RIGHT, value);
                break;
            case "padding":
                applyPadding(node, value);
                break;
            case "padding-top":
                applyPaddingEdge(node, YogaEdge.TOP, value);
                break;
            case "padding-bottom":
                applyPaddingEdge(node, YogaEdge.BOTTOM, value);
                break;
            case "padding-left":
                applyPaddingEdge(node, YogaEdge.LEFT, value);
                break;
            case "padding-right":
                applyPaddingEdge(node, YogaEdge.RIGHT, value);
                break;
            // An unknown keyword here still writes the parser's default, so it overwrites whatever
            // direction the node had before rather than leaving it as it was.
            case "flex-direction":
                parseFlexDirection(node, value);
                break;
            case "justify-content":
                parseJustifyContent(node, value);
                break;
            case "align-items":
                parseAlignItems(node, value);
                break;
            case "align-content":
                parseAlignContent(node, value);
                break;
            // flex-grow and flex-shrink take a plain number through parseFloat with no percent
            // branch; "1.5" sets a factor of 1.5.
            case "flex-grow":
                node.setFlexGrow(NumberParser.parseFloat(value));
                break;
            case "flex-shrink":
                node.setFlexShrink(NumberParser.parseFloat(value));
                break;
            case "max-width":
                if (value.endsWith("%")) {
                    node.setMaxWidthPercent(NumberParser.parsePercent(value));
                } else {
                    node.setMaxWidth(NumberParser.parsePixel(value));
                }
                break;
            case "min-width":
                if (value.endsWith("%")) {
                    node.setMinWidthPercent(NumberParser.parsePercent(value));
                } else {
                    node.setMinWidth(NumberParser.parsePixel(value));
                }
                break;
            case "max-height":
                if (value.endsWith("%")) {
                    node.setMaxHeightPercent(NumberParser.parsePercent(value));
                } else {
                    node.setMaxHeight(NumberParser.parsePixel(value));
                }
                break;
            case "min-height":
                if (value.endsWith("%")) {
                    node.setMinHeightPercent(NumberParser.parsePercent(value));
                } else {
                    node.setMinHeight(NumberParser.parsePixel(value));
                }
                break;
            // Only the exact, case-sensitive strings "absolute" and "relative" change the node;
            // any other value, such as "static" or "Absolute", leaves the position type as it was.
            case "position":
                if ("absolute".equals(value)) {
                    node.setPositionType(YogaPositionType.ABSOLUTE);
                } else if ("relative".equals(value)) {
                    node.setPositionType(YogaPositionType.RELATIVE);
                }
                break;
            case "flex-wrap":
                parseFlexWrap(node, value);
                break;
            case "flex-basis":
                if (value.endsWith("%")) {
                    node.setFlexBasisPercent(NumberParser.parsePercent(value));
                } else {
                    node.setFlexBasis(NumberParser.parsePixel(value));
                }
                break;
            case "align-self":
                parseAlignSelf(node, value);
                break;
            case "aspect-ratio":
                // The value is skipped when it is "auto" or parses to zero or less, so "0" or "-1"
                // leave any earlier aspect ratio in place; "1.5" passes the test and is parsed
                // again for the setter.
                if (!"auto".equals(value) && NumberParser.parseFloat(value) > 0) {
                    node.setAspectRatio(NumberParser.parseFloat(value));
                }
                break;
            // The edge offsets follow the same percent-or-pixel rule as margins through
            // applyPositionEdge; "10%" on "left" becomes setPositionPercent(LEFT, ...).
            case "top":
                applyPositionEdge(node, YogaEdge.TOP, value);
                break;
            case "bottom":
                applyPositionEdge(node, YogaEdge.BOTTOM, value);
                break;
            case "left":
                applyPositionEdge(node, YogaEdge.LEFT, value);
                break;
            case "right":
                applyPositionEdge(node, YogaEdge.RIGHT, value);
                break;
            // The shorthand writes three fields: grow from the number, shrink fixed at 1 and basis
            // auto, so "flex: 2" gives grow 2, shrink 1, basis auto. Because flex-grow,
            // flex-shrink and flex-basis write the same fields, the declaration applied last wins;
            // "flex: 2" followed by "flex-grow: 0" leaves grow at 0.
            case "flex":
                node.setFlexGrow(NumberParser.parseFloat(value));
                node.setFlexShrink(1);
                node.setFlexBasisAuto();
                break;
        }
    }

    /**
     * Returns false for null or "" before the set lookup. A true result means applyStyle has a
     * case for the name only while the set still matches the switch.
     */
    public static boolean isSupportedProperty(String property) {
        Object[] args = {property};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 16491309)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 16491309);
        }
        if (TextUtils.isEmpty(property)) {
            return false;
        }
        return supportedProperties.contains(property);
    }

    /**
     * Puts one property back to a fixed default, not to its previous value, since nothing records
     * earlier values. Lengths and edges get Float.NaN, which Yoga reads as undefined, and sizes
     * use their auto setters. flex-direction, justify-content, align-items, align-content and
     * flex-wrap return to the same values their parsers fall back to; align-self resets to AUTO
     * while parseAlignSelf falls back to STRETCH. A null node, an empty name or an unknown name is
     * ignored.
     */
    public static void resetStyle(YogaNode node, String property) {
        Object[] args = {node, property};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3982697)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3982697);
            return;
        }
        if (node == null || TextUtils.isEmpty(property)) {
            return;
        }

        switch (property) {
            case "width":
                node.setWidthAuto();
                break;
            case "height":
                node.setHeightAuto();
                break;
            case "margin":
                // Only the ALL edge is written; TOP, BOTTOM, LEFT and RIGHT values set one by one,
                // as applyMargin does for two to four parts, are not touched by this case.
                node.setMargin(YogaEdge.ALL, Float.NaN);
                break;
            case "margin-top":
                node.setMargin(YogaEdge.TOP, Float.NaN);
                break;
            case "margin-bottom":
                node.setMargin(YogaEdge.BOTTOM, Float.NaN);
                break;
            case "margin-left":
                node.setMargin(YogaEdge.LEFT, Float.NaN);
                break;
            case "margin-right":
                node.setMargin(YogaEdge.RIGHT, Float.NaN);
                break;
            case "padding":
                // As with margin, only the ALL padding slot is cleared; individual edges written
                // by applyPadding keep their values.
                node.setPadding(YogaEdge.ALL, Float.NaN);
                break;
            case "padding-top":
                node.setPadding(YogaEdge.TOP, Float.NaN);
                break;
            case "padding-bottom":
                node.setPadding(YogaEdge.BOTTOM, Float.NaN);
                break;
            case "padding-left":
                node.setPadding(YogaEdge.LEFT, Float.NaN);
                break;
            case "padding-right":
                node.setPadding(YogaEdge.RIGHT, Float.NaN);
                break;
            case "flex-direction":
                node.setFlexDirection(YogaFlexDirection.ROW);
                break;
            case "justify-content":
                node.setJustifyContent(YogaJustify.FLEX_START);
                break;
            case "align-items":
                node.setAlignItems(YogaAlign.STRETCH);
                break;
            case "align-content":
                node.setAlignContent(YogaAlign.FLEX_START);
                break;
            case "flex-grow":
                node.setFlexGrow(0);
                break;
            case "flex-shrink":
                node.setFlexShrink(1);
                break;
            // The pixel setter is used here whether the earlier value came through setMaxWidth or
            // setMaxWidthPercent; the same holds for the other min and max cases below.
            case "max-width":
                node.setMaxWidth(Float.NaN);
                break;
            case "min-width":
                node.setMinWidth(Float.NaN);
                break;
            case "max-height":
                node.setMaxHeight(Float.NaN);
                break;
            case "min-height":
                node.setMinHeight(Float.NaN);
                break;
            // Only the position type returns to RELATIVE; offsets set through top, bottom, left or
            // right are separate fields and stay until those names are reset too.
            case "position":
                node.setPositionType(YogaPositionType.RELATIVE);
                break;
            case "flex-wrap":
                node.setWrap(YogaWrap.NO_WRAP);
                break;
            case "flex-basis":
                node.setFlexBasisAuto();
                break;
            case "align-self":
                node.setAlignSelf(YogaAlign.AUTO);
                break;
            case "aspect-ratio":
                node.setAspectRatio(Float.NaN);
                break;
            case "top":
                node.setPosition(YogaEdge.TOP, Float.NaN);
                break;
            case "bottom":
                node.setPosition(YogaEdge.BOTTOM, Float.NaN);
                break;
            case "left":
                node.setPosition(YogaEdge.LEFT, Float.NaN);
                break;
            case "right":
                node.setPosition(YogaEdge.RIGHT, Float.NaN);
                break;
            // Resets the same three fields that applyStyle's flex case writes, to grow 0, shrink 1
            // and basis auto, which equals running the flex-grow, flex-shrink and flex-basis
            // resets in turn.
            case "flex":
                node.setFlexGrow(0);
                node.setFlexShrink(1);
                node.setFlexBasisAuto();
                break;
        }
    }

    // Helper methods for parsing CSS-like values

    private static void parseFlexDirection(YogaNode node, String value) {
        // Matches exact, case-sensitive keywords; the value must be non-null, since a switch on a
        // null String throws NullPointerException, and applyStyle's guard ensures that. Anything
        // unlisted, "Row" or "" included, becomes ROW, which is also the resetStyle value.
        Object[] args = {node, value};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10124424)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10124424);
            return;
        }
        switch (value) {
            case "row":
                node.setFlexDirection(YogaFlexDirection.ROW);
                break;
            case "column":
                node.setFlexDirection(YogaFlexDirection.COLUMN);
                break;
            case "row-reverse":
                node.setFlexDirection(YogaFlexDirection.ROW_REVERSE);
                break;
            case "column-reverse":
                node.setFlexDirection(YogaFlexDirection.COLUMN_REVERSE);
                break;
            default:
                node.setFlexDirection(YogaFlexDirection.ROW);
        }
    }

    /**
     * Six keywords are recognised, "space-evenly" mapping to SPACE_EVENLY; any other string sets
     * FLEX_START, matching resetStyle.
     */
    private static void parseJustifyContent(YogaNode node, String value) {
        Object[] args = {node, value};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11004293)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11004293);
            return;
        }
        switch (value) {
            case "flex-start":
                node.setJustifyContent(YogaJustify.FLEX_START);
                break;
            case "center":
                node.setJustifyContent(YogaJustify.CENTER);
                break;
            case "flex-end":
                node.setJustifyContent(YogaJustify.FLEX_END);
                break;
            case "space-between":
                node.setJustifyContent(YogaJustify.SPACE_BETWEEN);
                break;
            case "space-around":
                node.setJustifyContent(YogaJustify.SPACE_AROUND);
                break;
            case "space-evenly":
                node.setJustifyContent(YogaJustify.SPACE_EVENLY);
                break;
            default:
                node.setJustifyContent(YogaJustify.FLEX_START);
        }
    }

    /**
     * Besides the usual item keywords this accepts "baseline", "space-between", "space-around" and
     * "auto" as Yoga align values; unknown strings set STRETCH, the same value resetStyle uses.
     */
    private static void parseAlignItems(YogaNode node, String value) {
        Object[] args = {node, value};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 13186503)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13186503);
            return;
        }
        switch (value) {
            case "flex-start":
                node.setAlignItems(YogaAlign.FLEX_START);
                break;
            case "center":
                node.setAlignItems(YogaAlign.CENTER);
                break;
            case "flex-end":
                node.setAlignItems(YogaAlign.FLEX_END);
                break;
            case "stretch":
                node.setAlignItems(YogaAlign.STRETCH);
                break;
            case "baseline":
                node.setAlignItems(YogaAlign.BASELINE);
                break;
            case "space-between":
                node.setAlignItems(YogaAlign.SPACE_BETWEEN);
                break;
            case "space-around":
                node.setAlignItems(YogaAlign.SPACE_AROUND);
                break;
            case "auto":
                node.setAlignItems(YogaAlign.AUTO);
                break;
            default:
                node.setAlignItems(YogaAlign.STRETCH);
        }
    }

    /**
     * Uses the same keyword list as parseAlignItems except "baseline", which here is not listed
     * and so reaches the default.
     */
    private static void parseAlignContent(YogaNode node, String value) {
        Object[] args = {node, value};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 1169006)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 1169006);
            return;
        }
        switch (value) {
            case "flex-start":
                node.setAlignContent(YogaAlign.FLEX_START);
                break;
            case "center":
                node.setAlignContent(YogaAlign.CENTER);
                break;
            case "flex-end":
                node.setAlignContent(YogaAlign.FLEX_END);
                break;
            case "stretch":
                node.setAlignContent(YogaAlign.STRETCH);
                break;
            case "space-between":
                node.setAlignContent(YogaAlign.SPACE_BETWEEN);
                break;
            case "space-around":
                node.setAlignContent(YogaAlign.SPACE_AROUND);
                break;
            case "auto":
                node.setAlignContent(YogaAlign.AUTO);
                break;
            default:
                // Unlisted values fall back to FLEX_START, the same value resetStyle uses.
                node.setAlignContent(YogaAlign.FLEX_START);
        }
    }

    /**
     * Only "wrap" and "wrap-reverse" turn wrapping on; "nowrap" and every unknown string set
     * NO_WRAP, the resetStyle value.
     */
    private static void parseFlexWrap(YogaNode node, String value) {
        Object[] args = {node, value};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11651940)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11651940);
            return;
        }
        switch (value) {
            case "nowrap":
                node.setWrap(YogaWrap.NO_WRAP);
                break;
            case "wrap":
                node.setWrap(YogaWrap.WRAP);
                break;
            case "wrap-reverse":
                node.setWrap(YogaWrap.WRAP_REVERSE);
                break;
            default:
                node.setWrap(YogaWrap.NO_WRAP);
        }
    }

    /**
     * Only four keywords are listed; "stretch", "auto" and every other string reach the default
     * and set STRETCH, so this parser never sets AUTO even though resetStyle does.
     */
    private static void parseAlignSelf(YogaNode node, String value) {
        Object[] args = {node, value};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 12374040)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 12374040);
            return;
        }
        switch (value) {
            case "flex-start":
                node.setAlignSelf(YogaAlign.FLEX_START);
                break;
            case "center":
                node.setAlignSelf(YogaAlign.CENTER);
                break;
            case "flex-end":
                node.setAlignSelf(YogaAlign.FLEX_END);
                break;
            case "baseline":
                node.setAlignSelf(YogaAlign.BASELINE);
                break;
            default:
                node.setAlignSelf(YogaAlign.STRETCH);
        }
    }

    /**
     * Expands the shorthand by the number of parts NumberParser.splitValues returns. One part goes
     * to ALL; two give top and bottom the first and left and right the second; three give top the
     * first, left and right the second and bottom the third; four go clockwise top, right, bottom,
     * left. With parts ["4", "8", "12", "16"], top is 4, right 8, bottom 12 and left 16. Zero
     * parts, or more than four, write nothing.
     */
    private static void applyMargin(YogaNode node, String value) {
        Object[] args = {node, value};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 12672318)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 12672318);
            return;
        }
        // Each part goes to applyMarginEdge unchanged, so parts ["10", "5%"] set pixel top and
        // bottom and percent left and right.
        ArrayList<String> values = NumberParser.splitValues(value);
        if (values.size() == 1) {
            applyMarginEdge(node, YogaEdge.ALL, values.get(0));
        } else if (values.size() == 2) {
            applyMarginEdge(node, YogaEdge.TOP, values.get(0));
            applyMarginEdge(node, YogaEdge.BOTTOM, values.get(0));
            applyMarginEdge(node, YogaEdge.LEFT, values.get(1));
            applyMarginEdge(node, YogaEdge.RIGHT, values.get(1));
        } else if (values.size() == 3) {
            applyMarginEdge(node, YogaEdge.TOP, values.get(0));
            applyMarginEdge(node, YogaEdge.LEFT, values.get(1));
            applyMarginEdge(node, YogaEdge.RIGHT, values.get(1));
            applyMarginEdge(node, YogaEdge.BOTTOM, values.get(2));
        } else if (values.size() == 4) {
            applyMarginEdge(node, YogaEdge.TOP, values.get(0));
            applyMarginEdge(node, YogaEdge.RIGHT, values.get(1));
            applyMarginEdge(node, YogaEdge.BOTTOM, values.get(2));
            applyMarginEdge(node, YogaEdge.LEFT, values.get(3));
        }
    }

    /**
     * Uses the same part-count mapping as applyMargin, sending each part to applyPaddingEdge;
     * parts ["2", "6"] set top and bottom from "2" and left and right from "6". Zero or more than
     * four parts leave padding untouched.
     */
    private static void applyPadding(YogaNode node, String value) {
        Object[] args = {node, value};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 12377045)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 12377045);
            return;
        }
        ArrayList<String> values = NumberParser.splitValues(value);
        if (values.size() == 1) {
            applyPaddingEdge(node, YogaEdge.ALL, values.get(0));
        } else if (values.size() == 2) {
            applyPaddingEdge(node, YogaEdge.TOP, values.get(0));
            applyPaddingEdge(node, YogaEdge.BOTTOM, values.get(0));
            applyPaddingEdge(node, YogaEdge.LEFT, values.get(1));
            applyPaddingEdge(node, YogaEdge.RIGHT, values.get(1));
        } else if (values.size() == 3) {
            applyPaddingEdge(node, YogaEdge.TOP, values.get(0));
            applyPaddingEdge(node, YogaEdge.LEFT, values.get(1));
            applyPaddingEdge(node, YogaEdge.RIGHT, values.get(1));
            applyPaddingEdge(node, YogaEdge.BOTTOM, values.get(2));
        } else if (values.size() == 4) {
            applyPaddingEdge(node, YogaEdge.TOP, values.get(0));
            applyPaddingEdge(node, YogaEdge.RIGHT, values.get(1));
            applyPaddingEdge(node, YogaEdge.BOTTOM, values.get(2));
            applyPaddingEdge(node, YogaEdge.LEFT, values.get(3));
        }
    }

    // Per-edge helpers; values ending in "%" are applied as percentages
    private static void applyPositionEdge(YogaNode node, YogaEdge edge, String value) {
        // Calls endsWith on value directly, so it needs a non-null value, which applyStyle's guard
        // provides. "20%" sets a percent offset on the edge and "20" a pixel offset.
        Object[] args = {node, edge, value};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 5779255)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 5779255);
            return;
        }
        if (value.endsWith("%")) {
            node.setPositionPercent(edge, NumberParser.parsePercent(value));
        } else {
            node.setPosition(edge, NumberParser.parsePixel(value));
        }
    }

    /**
     * Called once per edge by applyMargin and directly for the margin-* names; with edge ALL it
     * writes the shared slot rather than the four sides. The "%" test looks only at the last
     * character, so "10 %" also takes the percent path.
     */
    private static void applyMarginEdge(YogaNode node, YogaEdge edge, String value) {
        Object[] args = {node, edge, value};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 13846254)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13846254);
            return;
        }
        if (value.endsWith("%")) {
            node.setMarginPercent(edge, NumberParser.parsePercent(value));
        } else {
            node.setMargin(edge, NumberParser.parsePixel(value));
        }
    }

    /**
     * Mirrors applyMarginEdge for padding: a part like "1.5%" goes to setPaddingPercent, and
     * anything else goes to setPadding through parsePixel with no unit check.
     */
    private static void applyPaddingEdge(YogaNode node, YogaEdge edge, String value) {
        Object[] args = {node, edge, value};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8065362)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8065362);
            return;
        }
        if (value.endsWith("%")) {
            node.setPaddingPercent(edge, NumberParser.parsePercent(value));
        } else {
            node.setPadding(edge, NumberParser.parsePixel(value));
        }
    }
}
