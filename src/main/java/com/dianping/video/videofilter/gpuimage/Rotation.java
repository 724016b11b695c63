package com.dianping.video.videofilter.gpuimage;

/**
 * How far an image is turned clockwise: 0, 90, 180 or 270 degrees.
 */
public enum Rotation {
    NORMAL,
    ROTATION_90,
    ROTATION_180,
    ROTATION_270;

    /** The angle in degrees. */
    public int asInt() {
        switch (this) {
            case ROTATION_90:
                return 90;
            case ROTATION_180:
                return 180;
            case ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /** The rotation of an angle in degrees; any angle is first brought into 0..359. */
    public static Rotation fromInt(int rotation) {
        int r = ((rotation % 360) + 360) % 360;
        switch (r) {
            case 90:
                return ROTATION_90;
            case 180:
                return ROTATION_180;
            case 270:
                return ROTATION_270;
            case 0:
                return NORMAL;
            default:
                throw new IllegalStateException(rotation + " is an unknown rotation. Needs to be one of 0, 90, 180 or 270.");
        }
    }
}
