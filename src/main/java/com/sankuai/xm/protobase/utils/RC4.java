/*
 * Implements RC4: init permutes the 256-entry state S from the key, then every encrypt call draws
 * keystream bytes and XORs them into the data in place. The stream position lives in lasti and
 * lastj and carries across calls, so both peers must process the same bytes in the same order.
 * init rebuilds S but leaves lasti and lastj as they were.
 */
package com.sankuai.xm.protobase.utils;

import com.meituan.android.paladin.Paladin;
import com.sankuai.xm.login.net.mempool.heap.TiHeapByteBuffer;

/**
 * RC4 流加密，加密与解密为同一操作。
 */
public class RC4 implements ICrypt<TiHeapByteBuffer> {

    static {
        Paladin.register(4845785287602919498L);
    }

    //RC4 状态数组
    public int[] S;

    // 密钥字节数组 用来为S赋初值
    public int[] T;

    // 密钥流生成的索引状态
    public int lasti;

    public int lastj;

    // 密钥长度
    public int keylen;

    public RC4() {
        S = new int[256];
        T = new int[256];
        lasti = 0;
        lastj = 0;
    }

    /**
     * 初始化 密钥字节序列
     *
     * @param key
     */
    @Override
    public void init(byte[] key) {
        // A null key throws. An empty key or one over 256 bytes is ignored, leaving the state as
        // before.
        if (key.length < 1 || key.length > 256) {
            return;
        }
        keylen = key.length;
        for (int i = 0; i < 256; i++) {
            S[i] = i;
            // The key repeats to fill 256 slots; with a 5-byte key, T[7] is key[2]. The mask keeps
            // each value in the range 0–255.
            T[i] = key[i % keylen] & 0xFF;
        }
        //变换
        int j = 0;
        for (int i = 0; i < 256; i++) {
            // Key scheduling swaps every S entry once, so S stays a permutation of 0–255.
            j = (j + S[i] + T[i]) % 256;
            int temp = S[i];
            S[i] = S[j];
            S[j] = temp;
        }

    }


    @Override
    public byte[] decrypt(byte[] data) {
        return encrypt(data);
    }

    @Override
    public byte[] encrypt(byte[] data) {
        if (data == null) {
            return data;
        }
        int xorIndex;
        int i = lasti;
        int j = lastj;
        int t;
        for (int n = 0; n < data.length; n++) {
            // Masking with 0xFF wraps both indexes within 0–255.
            i = (i + 1) & 0xFF;
            j = (j + S[i]) & 0xFF;
            //交换数组S[i]与S[j]值
            t = S[i];
            S[i] = S[j];
            S[j] = t;
            //计算在数组S中的位置
            t = (S[i] + S[j]) & 0xFF;
            xorIndex = S[t];
            // The caller's array is changed in place, and that same array is returned.
            data[n] = (byte) (data[n] ^ xorIndex);
        }
        lasti = i;
        lastj = j;
        return data;
    }

    @Override
    public TiHeapByteBuffer decrypt(TiHeapByteBuffer buffer) {
        return encrypt(buffer);
    }

    @Override
    public TiHeapByteBuffer encrypt(TiHeapByteBuffer buffer) {
        int xorIndex;
        int i = lasti;
        int j = lastj;
        int t;
        // Loops remaining() times, reading and writing by index n from zero through get(n) and
        // put(n, ...). A null buffer throws.
        for (int n = 0, len = buffer.remaining(); n < len; n++) {
            i = (i + 1) & 0xFF;
            j = (j + S[i]) & 0xFF;
            //交换数组S[i]与S[j]值
            t = S[i];
            S[i] = S[j];
            S[j] = t;
            //计算在数组S中的位置
            t = (S[i] + S[j]) & 0xFF;
            xorIndex = S[t];
            buffer.put(n, (byte) (buffer.get(n) ^ xorIndex));
        }
        lasti = i;
        lastj = j;
        return buffer;
    }

    @Override
    public boolean checkDecryptError() {
        // RC4 has no way to detect a bad decrypt, so this never reports an error.
        return false;
    }


}
