package com.meituan.doraemon.api.media.camera;

/**
 * The full-screen quad in normalised device coordinates, as a triangle strip: bottom-left,
 * bottom-right, top-left, top-right.
 */
public final class VertexCoordinates {

    public static final float[] CUBE = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };

    private VertexCoordinates() {
    }
}
