package unnamed;

/**
 * One step of the tunnel's message codec: process passes a frame's bytes through (the flag tells
 * whether the frame ends the message) and takeResult hands over the byte counts since the last
 * call.
 */
public interface ProtocolMessage {
    byte[] process(int type, boolean last, byte[] data) throws Exception;

    ByteResult takeResult();
}
