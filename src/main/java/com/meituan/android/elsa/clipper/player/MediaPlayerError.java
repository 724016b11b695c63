package com.meituan.android.elsa.clipper.player;

/**
 * A failure of a media player call: the cause, the source being played and the call that failed.
 */
public class MediaPlayerError extends Exception {

    public String url;
    public MediaPlayerOp operation;

    public MediaPlayerError(Throwable cause) {
        super(cause);
    }

    @Override
    public String getMessage() {
        return "media player " + operation + " failed for " + url + ": " + super.getMessage();
    }
}
