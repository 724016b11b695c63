package com.meituan.android.msc.csslib;

/**
 * The style properties the CSS engine computes for a node, by the key a node's props use and by the index under
 * which {@link CSSParserNative#getStyleJson} reports a computed value.
 */
public class RenderStyleWrapper {

    /** One layout style property: key() is its prop name ("maxHeight"), index() its place in computed styles. */
    public enum TransformKey {
        Width("width"),
        MinWidth("minWidth"),
        MaxWidth("maxWidth"),
        Height("height"),
        MinHeight("minHeight"),
        MaxHeight("maxHeight"),
        Left("left"),
        Top("top"),
        Right("right"),
        Bottom("bottom"),
        Position("position"),
        MarginLeft("marginLeft"),
        MarginTop("marginTop"),
        MarginRight("marginRight"),
        MarginBottom("marginBottom"),
        PaddingLeft("paddingLeft"),
        PaddingTop("paddingTop"),
        PaddingRight("paddingRight"),
        PaddingBottom("paddingBottom"),
        FlexDirection("flexDirection"),
        FlexWrap("flexWrap"),
        FlexGrow("flexGrow"),
        FlexShrink("flexShrink"),
        FlexBasis("flexBasis"),
        JustifyContent("justifyContent"),
        AlignItems("alignItems"),
        AlignSelf("alignSelf"),
        AlignContent("alignContent"),
        ZIndex("zIndex");

        private final String key;

        TransformKey(String key) {
            this.key = key;
        }

        public String key() {
            return key;
        }

        public int index() {
            return ordinal();
        }
    }
}
