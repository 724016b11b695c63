package com.meituan.elsa.enumation;

/**
 * The kind of a clip placed on a track, with the number the engine and the page use for it.
 */
public enum ElsaClipperMediaType {
    ELSA_CLIPPER_MEDIA_VIDEO(0),
    ELSA_CLIPPER_MEDIA_IMAGE(1),
    ELSA_CLIPPER_MEDIA_AUDIO(2);

    private final int value;

    ElsaClipperMediaType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The type of the number; a number that names none is taken as video. */
    public static ElsaClipperMediaType parse(int value) {
        for (ElsaClipperMediaType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return ELSA_CLIPPER_MEDIA_VIDEO;
    }
}
