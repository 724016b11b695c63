package com.dianping.imagemanager.image.loader;

/**
 * Where an image session stands: created (INIT), queued (PENDING), waiting for its download
 * (HTTP_REQUIRING), being decoded (DECODING), done (FINISHED).
 */
public enum SessionState {
    INIT,
    PENDING,
    HTTP_REQUIRING,
    DECODING,
    FINISHED
}
