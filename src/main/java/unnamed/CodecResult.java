/*
 * Reply packet for command 16 whose status picks the outcome: FAIL asks for a retry, SUCCESS or
 * CACHED count as OK, and any other status does neither.
 */
package unnamed;

public class CodecResult extends StatusReplyPacket {
    public static final int SUCCESS = 1;
    public static final int FAIL = 0;
    public static final int CACHED = 2;

    @Override
    public int command() {
        return 16;
    }

    @Override
    public boolean isNeedRetry() {
        return status == FAIL;
    }

    @Override
    public boolean isStatusOk() {
        return status == SUCCESS || status == CACHED;
    }
}
