package com.meituan.msc.blink;

import android.util.Pair;

import java.util.HashMap;

import unnamed.ByteTable;
import unnamed.CreateViewTable;
import unnamed.FlatTableReader3;

/**
 * Stand-in for the native page renderer's decoder of cached props (the renderer is a host here and
 * is not rebuilt). The slot-to-prop mapping of the cached format belongs to the renderer, so no
 * props are decoded: a created view gets its type only, transforms and prop updates carry nothing.
 */
public final class TransformKey {

    private TransformKey() {
    }

    /** Props for a create-view command besides its view type: none are decoded here. */
    public static HashMap<String, Object> generatePropsForCreateView(CreateViewTable createView) {
        return new HashMap<>();
    }

    /** The transform props of a transform command; empty, so the reader enqueues nothing. */
    public static HashMap<String, Object> generateTransform(FlatTableReader3 transform) {
        return new HashMap<>();
    }

    /** The props of an update-props command and their extras; null, so the reader enqueues nothing. */
    public static Pair<HashMap<String, Object>, Object> generateProps(ByteTable props) {
        return null;
    }
}
