// Stand-in for the HEIF decode failure of the app's Glide fork (not served; Glide 4.8.0 has no
// such class): a decode error of a HEIF image, carrying its message.
package com.bumptech.glide.load.resource.gifbitmap;

public class HEIFDecodeException extends RuntimeException {

    public HEIFDecodeException(String message) {
        super(message);
    }
}
