/*
 * Packs a key/value payload into length-prefixed byte blocks and reads it back, with optional
 * compression of the value and optional encryption. encode compresses the value when asked. If the
 * codec is encrypted, it then AES-encrypts the value with this.key and adds this.key, wrapped by
 * RsaEncryptor under RsaKeys.PUBLIC_KEY, as an extra block. decode reads a key block and a value
 * block, then decrypts and decompresses the value as configured.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Locale;

public final class PayloadCodec {
    public boolean encrypted;
    /**
     * Set once in the constructor from a.g(24); used as the key for both encryptData and
     * decryptData and wrapped into encrypted output by getKeyBytes.
     */
    public String key;

    public PayloadCodec(boolean encrypted) {
        this.encrypted = encrypted;
        this.key = com.alipay.sdk.util.a.g(24);
    }

    /**
     * Throws NumberFormatException on a non-numeric header, which decode catches and turns into a
     * null result.
     */
    public static int parseLength(String str) {
        return Integer.parseInt(str);
    }

    /**
     * Zero-pads to five digits with Locale.US so the header stays ASCII digits: 42 becomes
     * "00042". Values above 99999 would print six digits, which is why packBlocks rejects them.
     */
    public static String formatLength(int i) {
        return String.format(Locale.US, "%05d", Integer.valueOf(i));
    }

    // Each block is written as a five-digit decimal length followed by its bytes.
    public static byte[] packBlocks(byte[]... bArr) {
        // No blocks gives null, not an empty array.
        if (bArr == null || bArr.length == 0) {
            return null;
        }
        byte[] result = null;
        ByteArrayOutputStream baos = null;
        DataOutputStream dataOutputStream = null;
        try {
            baos = new ByteArrayOutputStream();
            dataOutputStream = new DataOutputStream(baos);
            for (byte[] data : bArr) {
                // Example: blocks "ab" and "xyz" pack to the bytes "00002ab00003xyz". An oversize
                // block throws here, the catch reports it, and the method returns null, dropping
                // any blocks already written.
                if (data.length > 99999) {
                    throw new IllegalArgumentException("block length exceeds five digits: " + data.length);
                }
                dataOutputStream.write(formatLength(data.length).getBytes());
                dataOutputStream.write(data);
            }
            dataOutputStream.flush();
            result = baos.toByteArray();
        } catch (Exception e) {
            ErrorReporter7.report(e);
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception e) {
                }
            }
            if (dataOutputStream != null) {
                try {
                    dataOutputStream.close();
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    /**
     * Both the key and the value bytes become Strings with the platform default charset, matching
     * getBytes in encode. A value length of zero leaves the value null, giving a PlainPayload with
     * only its key.
     */
    public PlainPayload decode(BytesResult encoded, String str) {
        ByteArrayInputStream bis = null;
        String keyPlain = null;
        String valuePlain = null;
        try {
            bis = new ByteArrayInputStream(encoded.getData());
            byte[] keyLengthValue = new byte[5];
            bis.read(keyLengthValue);
            byte[] content = new byte[parseLength(new String(keyLengthValue))];
            bis.read(content);
            keyPlain = new String(content);
            byte[] valueLengthValue = new byte[5];
            bis.read(valueLengthValue);
            int valueLen = parseLength(new String(valueLengthValue));
            // Decryption runs before decompression, undoing encode's compress-then-encrypt order.
            if (valueLen > 0) {
                byte[] content2 = new byte[valueLen];
                bis.read(content2);
                if (this.encrypted) {
                    content2 = decryptData(this.key, content2, str);
                }
                if (encoded.isOk()) {
                    content2 = Compressor.decompress(content2);
                }
                valuePlain = new String(content2);
            }
        } catch (Exception e) {
            ErrorReporter7.report(e);
            keyPlain = null;
            valuePlain = null;
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception e) {
                }
            }
        }
        // Null when reading, decryption or decompression failed.
        if (keyPlain == null && valuePlain == null) {
            return null;
        }
        return new PlainPayload(keyPlain, valuePlain);
    }

    /**
     * Null input gives null. getKey and getValue must both be non-null, because their getBytes
     * calls sit outside any try.
     */
    public BytesResult encode(PlainPayload requestPlain, boolean z, String str) {
        if (requestPlain == null) {
            return null;
        }
        boolean useGzip = z;
        byte[] keyPlain = requestPlain.getKey().getBytes();
        byte[] valuePlain = requestPlain.getValue().getBytes();
        // If compression throws, the value goes out uncompressed and useGzip turns false, so the
        // flag stored in the BytesResult matches the bytes.
        if (z) {
            try {
                valuePlain = Compressor.compress(valuePlain);
            } catch (Exception e) {
                useGzip = false;
            }
        }
        if (this.encrypted) {
            // Encrypted layout is three blocks: the key, the RSA-wrapped session key, then the
            // AES-encrypted value; str is passed to AesCipher as its third argument.
            return new BytesResult(useGzip, packBlocks(keyPlain, getKeyBytes(this.key, RsaKeys.PUBLIC_KEY), encryptData(this.key, valuePlain, str)));
        }
        return new BytesResult(useGzip, packBlocks(keyPlain, valuePlain));
    }

    public static byte[] getKeyBytes(String key, String publicKey) {
        return RsaEncryptor.encrypt(key, publicKey);
    }

    public static byte[] decryptData(String key, byte[] b, String vecBase64) {
        return AesCipher.decrypt(key, b, vecBase64);
    }

    public static byte[] encryptData(String key, byte[] bArr, String vecBase64) {
        return AesCipher.encrypt(key, bArr, vecBase64);
    }
}
