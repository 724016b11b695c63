/*
 * Encrypts and decrypts framed packets with AES in CTR mode, leaving the first 24 header bytes in
 * clear and transforming only the payload after them. In random-IV mode, encrypt puts a fresh
 * 16-byte IV right after the header and raises the big-endian int in the first four header bytes
 * by 16; decrypt reads the IV from there and lowers that int by 16. Otherwise both sides use a
 * block-size array left at its default value as the IV. Decrypt failures are counted in
 * mErrorCount, which init or any successful decrypt resets.
 */
package com.sankuai.xm.protobase.utils;

import com.meituan.android.paladin.Paladin;
import com.sankuai.xm.log.BaseLog;
import com.sankuai.xm.login.CoreLog;
import com.sankuai.xm.login.net.mempool.heap.TiHeapByteBuffer;

import java.nio.ByteBuffer;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES implements ICrypt<TiHeapByteBuffer> {

    static {
        Paladin.register(6340657094339581286L);
    }

    public static final String ALGORITHM = "AES";
    public static final String CIPHER = "AES/CTR/NoPadding";
    public static final int PACKET_HEADER = 24;//报文头，不加密
    public static final int IV_LEN = 16;//Initialization vector 向量长度
    public static final int MAX_ERROR_COUNT = 3;//解密失败的上限

    public byte[] mKey;
    public boolean mUseRandomIv = false;

    public int mErrorCount;//解密连续失败的次数

    public AES() {
        this(false);
    }

    public AES(boolean useRandomIv) {
        mUseRandomIv = useRandomIv;
    }

    @Override
    public synchronized boolean checkDecryptError() {
        // True once three decrypts in a row have failed since the last success or init.
        return (mErrorCount >= MAX_ERROR_COUNT);
    }

    @Override
    public TiHeapByteBuffer encrypt(TiHeapByteBuffer buffer) {
        return null;
    }

    @Override
    public TiHeapByteBuffer decrypt(TiHeapByteBuffer buffer) {
        // Buffers shorter than the header are returned untouched.
        if (buffer != null && buffer.remaining() >= PACKET_HEADER) {
            int len = buffer.remaining();
            byte[] data = new byte[len];
            buffer.get(data);
            // Rewinds so the decrypted bytes overwrite the packet from its start. The limit is
            // reset to the input length so the put fits.
            buffer.position(0);
            buffer.limit(len);
            byte[] encrypted = decrypt(data);
            if (encrypted != null && encrypted.length > 0) {
                buffer.put(encrypted, 0, encrypted.length);
                // The flip makes the readable length the decrypted length. For example, 116 bytes
                // with an IV come back as 100.
                buffer.flip();
            }
        }
        return buffer;
    }

    public byte[] getKey() {
        return mKey;
    }

    @Override
    public void init(byte[] key){
        // The key must be a valid AES key length. Otherwise the cipher setup throws, encrypt
        // returns its input, and decrypt counts a failure.
        mKey = key;
        synchronized (this) {
            mErrorCount = 0;
        }
    }

    @Override
    public byte[] encrypt(byte[] data) {
        //数据太小不加密
        if (data == null || data.length < PACKET_HEADER) {
            // Returns the same array, unencrypted.
            return data;
        }

        try {
            int ivLen = mUseRandomIv? IV_LEN : 0;
            // Example with a random IV: 100 bytes in gives 116 out. Bytes 0–23 are the header,
            // 24–39 the IV and 40–115 the 76 encrypted payload bytes.
            byte[] encryptData = new byte[data.length + ivLen];
            SecretKeySpec keySpec = new SecretKeySpec(mKey, ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER);
            byte[] iv;
            if(ivLen > 0) {
                iv = new byte[ivLen];
                SecureRandom secureRandom = new SecureRandom();
                secureRandom.nextBytes(iv);
            } else {
                iv = new byte[cipher.getBlockSize()];
            }

            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
            // CTR with NoPadding keeps the output the same length as the input, so the payload
            // fits the remaining slots exactly.
            byte[] payloadData = cipher.doFinal(data, PACKET_HEADER, data.length - PACKET_HEADER);

            //前24个字节不加密
            System.arraycopy(data, 0, encryptData, 0, PACKET_HEADER);
            //长度加上IV字段的长度
            if(ivLen>0) {
                ByteBuffer byteBuffer = ByteBuffer.allocate(4);
                byteBuffer.position(0);
                byteBuffer.put(encryptData, 0, 4);
                byteBuffer.flip();

                // ByteBuffer reads big-endian by default, so the first four header bytes are taken
                // as a length. It rises by 16, for example from 100 to 116.
                int length = byteBuffer.getInt();
                byteBuffer.flip();
                byteBuffer.putInt((length + ivLen));
                byteBuffer.flip();
                byte[] resultData = new byte[4];
                byteBuffer.get(resultData);
                System.arraycopy(resultData, 0, encryptData, 0, 4);
                System.arraycopy(iv, 0, encryptData, PACKET_HEADER, iv.length);
            }
            System.arraycopy(payloadData, 0, encryptData, ivLen+PACKET_HEADER, payloadData.length);
            return encryptData;
        } catch (Exception e) {
            BaseLog.e(e);
        }
        // On any cipher error the plain input is returned, and no error is counted.
        return data;
    }

    @Override
    public byte[] decrypt(byte[] data) {
        int ivLen = mUseRandomIv ? IV_LEN : 0;
        // Input too short to hold a header and IV is returned unchanged. This does not count as a
        // failure.
        if (data == null || data.length < PACKET_HEADER + ivLen) {
            return data;
        }
        try {
            byte[] decryptByte = new byte[data.length - ivLen];
            SecretKeySpec keySpec = new SecretKeySpec(mKey, ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER);
            //从包头之后解析iv
            byte[] iv;
            if(ivLen > 0) {
                iv = new byte[IV_LEN];
                System.arraycopy(data, PACKET_HEADER, iv, 0, IV_LEN);
            } else {
                iv = new byte[cipher.getBlockSize()];
            }
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));
            // Deciphers everything after the header and IV. With 116 input bytes that is 76 bytes,
            // written at offset 24 of a 100-byte result.
            byte[] payloadData = cipher.doFinal(data, PACKET_HEADER + ivLen, data.length - PACKET_HEADER - ivLen);
            System.arraycopy(data, 0, decryptByte, 0, PACKET_HEADER);
            if(ivLen > 0){
                //长度字段减去iv长度，还原原始报文
                ByteBuffer byteBuffer = ByteBuffer.allocate(4);
                byteBuffer.position(0);
                byteBuffer.put(decryptByte, 0, 4);
                byteBuffer.flip();

                int length = byteBuffer.getInt();
                byteBuffer.flip();
                byteBuffer.putInt((length - ivLen));
                byteBuffer.flip();
                byte[] resultData = new byte[4];
                byteBuffer.get(resultData);
                System.arraycopy(resultData, 0, decryptByte, 0, 4);
            }

            System.arraycopy(payloadData, 0, decryptByte, PACKET_HEADER, payloadData.length);
            // A success clears the consecutive-failure count that checkDecryptError reads.
            synchronized (this) {
                mErrorCount = 0;
            }
            return decryptByte;
        } catch (Exception e) {
            CoreLog.e(e);
            synchronized (this) {
                // Each failure returns the input unchanged and adds one toward the limit of three.
                mErrorCount++;
            }
        }
        return data;
    }
}
