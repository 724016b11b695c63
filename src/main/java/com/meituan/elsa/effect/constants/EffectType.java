package com.meituan.elsa.effect.constants;

/**
 * The kinds of effect the renderer knows. The code handed to the native renderer is the
 * ordinal; the name is the key that effect resources and abilities are asked for by.
 */
public enum EffectType {
    NoneEffect("NoneEffect"),
    BeautyEffect("BeautyEffect"),
    FilterEffect("FilterEffect"),
    BaseFilterEffect("BaseFilterEffect"),
    AnimateEffect("AnimateEffect");

    private final String name;

    EffectType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return ordinal();
    }

    /** The code of the type with this name; an unknown or null name gives NoneEffect's. */
    public static int getCodeFrameName(String name) {
        for (EffectType type : values()) {
            if (type.name.equals(name)) {
                return type.getCode();
            }
        }
        return NoneEffect.getCode();
    }
}
