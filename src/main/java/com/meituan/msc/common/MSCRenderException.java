package com.meituan.msc.common;

/**
 * Thrown when the renderer meets a render command or view state it cannot handle.
 */
public class MSCRenderException extends RuntimeException {

    public MSCRenderException(String message) {
        super(message);
    }
}
