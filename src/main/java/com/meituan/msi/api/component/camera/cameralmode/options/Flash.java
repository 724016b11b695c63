package com.meituan.msi.api.component.camera.cameralmode.options;

/**
 * The flash modes of the camera component, by the names its "flash" property takes.
 */
public enum Flash {
    OFF(0, "off"), ON(1, "on"), TORCH(2, "torch"), AUTO(3, "auto");

    private final int value;
    private final String name;

    Flash(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    /** An unknown or null name gives AUTO, the property's default. */
    public static Flash getFlash(String name) {
        for (Flash flash : values()) {
            if (flash.name.equals(name)) {
                return flash;
            }
        }
        return AUTO;
    }
}
