package com.sankuai.xm.protobase.utils;

/**
 * A symmetric cipher of the link layer, keyed by init: encrypts and decrypts byte arrays and pooled
 * buffers of type T, and tells whether the last decryption failed.
 */
public interface ICrypt<T> {

    void init(byte[] key);

    byte[] encrypt(byte[] data);

    byte[] decrypt(byte[] data);

    T encrypt(T buffer);

    T decrypt(T buffer);

    boolean checkDecryptError();
}
