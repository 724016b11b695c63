/*
 * Declares the writing side of okhttp's framed connection. Callers pass data, header,
 * push-promise, reset, settings, ping, go-away and window-update frames, each addressed by stream
 * id where one applies. As a Closeable it is released with close(), and every method except
 * maxDataLength can throw IOException.
 */
package unnamed;

import com.squareup.okhttp.internal.framed.ErrorCode;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

import okio.Buffer;

public interface FrameSink extends Closeable {

    /**
     * Takes byteCount bytes from the okio Buffer source for the given stream.
     */
    void data(boolean outFinished, int streamId, Buffer source, int byteCount) throws IOException;

    void sendSynReply(boolean outFinished, boolean inFinished, int streamId, int associatedStreamId, List<com.squareup.okhttp.internal.framed.d_2> headerBlock) throws IOException;

    void pushPromise(int streamId, int promisedStreamId, List<com.squareup.okhttp.internal.framed.d_2> requestHeaders) throws IOException;

    void flush() throws IOException;

    void sendRstStream(int streamId, ErrorCode errorCode) throws IOException;

    int maxDataLength();

    void sendSettings(com.squareup.okhttp.internal.framed.k settings) throws IOException;

    void ping(boolean ack, int payload1, int payload2) throws IOException;

    void sendGoAway(int lastGoodStreamId, ErrorCode errorCode, byte[] debugData) throws IOException;

    void windowUpdate(int streamId, long windowSizeIncrement) throws IOException;

    void connectionPreface() throws IOException;

    void sendSettingsAck(com.squareup.okhttp.internal.framed.k settings) throws IOException;
}
