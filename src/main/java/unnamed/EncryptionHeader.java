/*
 * Gson-mapped data object carrying the parameters for a segmented encrypted stream: a header, the
 * ciphertext segment size, the stream key and a nonce prefix.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class EncryptionHeader {
    static {
        com.meituan.android.paladin.a.c(8948957696310342923L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("header")
    public byte[] header;
    /**
     * Gson matches on this exact JSON key, which is spelled differently from the field, so both
     * must be kept as they are to read existing data.
     */
    @SerializedName("cipherTextSegementSize")
    public int cipherTextSegmentSize; // 密文分段大小
    @SerializedName("streamKey")
    public byte[] streamKey; // 加密密钥
    @SerializedName("noncePrefix")
    public byte[] noncePrefix;
}
