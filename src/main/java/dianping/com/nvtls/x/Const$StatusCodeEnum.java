package dianping.com.nvtls.x;

/**
 * The states of an NVTLS exchange. {@link #getCode()} is the status byte the server writes into
 * the tls header of a response (1 for a body encrypted with the current key); the client-side
 * failures have codes the server never sends. {@link #statusCode()} is the code a state is
 * reported and thrown under: 200 for success, a negative number for each failure.
 */
public enum Const$StatusCodeEnum {
    SUCCESS((byte) 1, 200, "success"),
    RP_BUSINESS_ERROR((byte) 2, -802, "business error, body encrypted with the previous key"),
    RP_HEAD_PARSE_ERROR((byte) 3, -803, "tls header missing or unreadable"),
    RP_AES_ENCRYPT_ERROR((byte) 4, -804, "response body could not be decrypted"),
    RP_KEY_EXPIRED((byte) 5, -805, "server rejected the key"),
    RP_SERVER_ERROR((byte) 6, -806, "server failed to decrypt the request"),
    VERIFY_KEY_ERROR((byte) -2, -810, "server key failed verification"),
    CLIENT_TOKEN_ERROR((byte) -3, -811, "tls-meta header could not be built"),
    UNKNOWN((byte) -1, -899, "unknown tls status");

    private final byte code;
    private final int statusCode;
    private final String msg;

    Const$StatusCodeEnum(byte code, int statusCode, String msg) {
        this.code = code;
        this.statusCode = statusCode;
        this.msg = msg;
    }

    public byte getCode() {
        return code;
    }

    public int statusCode() {
        return statusCode;
    }

    public String getMsg() {
        return msg;
    }

    /** The state the server's status byte stands for; UNKNOWN for a byte of no state. */
    public static Const$StatusCodeEnum getByCode(byte code) {
        for (Const$StatusCodeEnum value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
