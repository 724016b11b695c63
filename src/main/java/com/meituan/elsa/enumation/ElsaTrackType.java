package com.meituan.elsa.enumation;

/**
 * The kinds of track of an edit: pictures or sound. Each has the id the editor keys its track by
 * and the type number the engine takes.
 */
public enum ElsaTrackType {
    TRACK_VIDEO("video", 0),
    TRACK_AUDIO("audio", 1);

    private final String id;
    private final int type;

    ElsaTrackType(String id, int type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
