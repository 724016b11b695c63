package com.meituan.doraemon.component.imagepicker.utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Constants of the image picker.
 */
public final class ImageConstants {
    /** The rotations, in degrees, that the media store gives for images. */
    public static final List<Integer> VALID_ORIENTATIONS = Collections.unmodifiableList(Arrays.asList(0, 90, 180, 270));

    private ImageConstants() {
    }
}
