/*
 * Computes a 128-bit Murmur3 hash with an int seed. newHasher creates a Murmur3Hasher, and the
 * streaming base class feeds it 16-byte blocks through processBlock, then at most one shorter
 * remainder through processTail, then calls makeHash. Running state lives in h1, h2 and length, so
 * one hasher serves one input. Hash functions compare equal only when their seeds match.
 */
package com.meituan.android.paladin.filter;

import android.support.annotation.Nullable;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Murmur3_128HashFunction extends AbstractStreamingHashFunction implements Serializable {
    private static final long serialVersionUID = 0L;
    /**
     * The seed is the only state, so equals, hashCode and toString all depend on it alone.
     */
    private final int seed;

    Murmur3_128HashFunction(int seed) {
        this.seed = seed;
    }

    @Override
    public Hasher newHasher() {
        return new Murmur3_128HashFunction.Murmur3Hasher(this.seed);
    }

    @Override
    public String toString() {
        return "Hashing.murmur3_128(" + this.seed + ")";
    }

    /**
     * Any object that is not a Murmur3_128HashFunction, including null, gives false.
     */
    @Override
    public boolean equals(@Nullable Object object) {
        if (object instanceof Murmur3_128HashFunction) {
            Murmur3_128HashFunction that = (Murmur3_128HashFunction) object;
            return this.seed == that.seed;
        } else {
            return false;
        }
    }

    /**
     * Equal seeds give equal hash codes, which keeps this method consistent with equals.
     */
    @Override
    public int hashCode() {
        return this.getClass().hashCode() ^ this.seed;
    }

    /**
     * Each hasher keeps its own state and must not be reused after makeHash, because makeHash
     * overwrites h1 and h2.
     */
    public static final class Murmur3Hasher extends AbstractStreamingHashFunction.AbstractStreamingHasher {
        private long h1;
        private long h2;
        private int length;

        Murmur3Hasher(int seed) {
            // 16 is the block size handed to the base class, which matches processBlock reading
            // two longs per block.
            super(16);
            // The int seed is sign-extended, so a seed of -1 starts both halves as all one-bits.
            this.h2 = this.h1 = (long) seed;
            this.length = 0;
        }

        @Override
        protected void processBlock(ByteBuffer bb) {
            long k1 = bb.getLong();
            long k2 = bb.getLong();
            this.mixBlock(k1, k2);
            this.length += 16;
        }

        /**
         * The order of steps matters: h1 is updated using the old h2, and then h2 is updated using
         * the new h1.
         */
        private void mixBlock(long k1, long k2) {
            this.h1 ^= mixK1(k1);
            this.h1 = Long.rotateLeft(this.h1, 27);
            this.h1 += this.h2;
            this.h1 = this.h1 * 5L + 1390208809L;
            this.h2 ^= mixK2(k2);
            this.h2 = Long.rotateLeft(this.h2, 31);
            this.h2 += this.h1;
            this.h2 = this.h2 * 5L + 944331445L;
        }

        @Override
        protected void processTail(ByteBuffer buffer) {
            long k1 = 0L;
            long k2 = 0L;
            // The total length must include the tail bytes because makeHash folds it into both
            // halves.
            this.length += buffer.remaining();
            switch (buffer.remaining()) {
                case 1:
                    // Masking with 255 stops a negative byte from sign-extending over the upper
                    // bits of the long.
                    k1 ^= (long) (buffer.get(0) & 255);
                    break;
                case 2:
                    k1 ^= (long) (buffer.get(1) & 255) << 8;
                    k1 ^= (long) (buffer.get(0) & 255);
                    break;
                case 3:
                    k1 ^= (long) (buffer.get(2) & 255) << 16;
                    k1 ^= (long) (buffer.get(1) & 255) << 8;
                    k1 ^= (long) (buffer.get(0) & 255);
                    break;
                case 4:
                    k1 ^= (long) (buffer.get(3) & 255) << 24;
                    k1 ^= (long) (buffer.get(2) & 255) << 16;
                    k1 ^= (long) (buffer.get(1) & 255) << 8;
                    k1 ^= (long) (buffer.get(0) & 255);
                    break;
                case 5:
                    k1 ^= (long) (buffer.get(4) & 255) << 32;
                    k1 ^= (long) (buffer.get(3) & 255) << 24;
                    k1 ^= (long) (buffer.get(2) & 255) << 16;
                    k1 ^= (long) (buffer.get(1) & 255) << 8;
                    k1 ^= (long) (buffer.get(0) & 255);
                    break;
                case 6:
                    k1 ^= (long) (buffer.get(5) & 255) << 40;
                    k1 ^= (long) (buffer.get(4) & 255) << 32;
                    k1 ^= (long) (buffer.get(3) & 255) << 24;
                    k1 ^= (long) (buffer.get(2) & 255) << 16;
                    k1 ^= (long) (buffer.get(1) & 255) << 8;
                    k1 ^= (long) (buffer.get(0) & 255);
                    break;
                case 7:
                    k1 ^= (long) (buffer.get(6) & 255) << 48;
                    k1 ^= (long) (buffer.get(5) & 255) << 40;
                    k1 ^= (long) (buffer.get(4) & 255) << 32;
                    k1 ^= (long) (buffer.get(3) & 255) << 24;
                    k1 ^= (long) (buffer.get(2) & 255) << 16;
                    k1 ^= (long) (buffer.get(1) & 255) << 8;
                    k1 ^= (long) (buffer.get(0) & 255);
                    break;
                case 8:
                    // With exactly 8 bytes, all of them fill k1 through one getLong, and k2 stays
                    // 0.
                    k1 = buffer.getLong();
                    break;
                case 9:
                    // For 9 to 15 bytes, the upper bytes are read by absolute index into k2, and
                    // then getLong reads the first 8 into k1.
                    k2 ^= (long) (buffer.get(8) & 255);
                    k1 = buffer.getLong();
                    break;
                case 10:
                    k2 ^= (long) (buffer.get(9) & 255) << 8;
                    k2 ^= (long) (buffer.get(8) & 255);
                    k1 = buffer.getLong();
                    break;
                case 11:
                    k2 ^= (long) (buffer.get(10) & 255) << 16;
                    k2 ^= (long) (buffer.get(9) & 255) << 8;
                    k2 ^= (long) (buffer.get(8) & 255);
                    k1 = buffer.getLong();
                    break;
                case 12:
                    k2 ^= (long) (buffer.get(11) & 255) << 24;
                    k2 ^= (long) (buffer.get(10) & 255) << 16;
                    k2 ^= (long) (buffer.get(9) & 255) << 8;
                    k2 ^= (long) (buffer.get(8) & 255);
                    k1 = buffer.getLong();
                    break;
                case 13:
                    k2 ^= (long) (buffer.get(12) & 255) << 32;
                    k2 ^= (long) (buffer.get(11) & 255) << 24;
                    k2 ^= (long) (buffer.get(10) & 255) << 16;
                    k2 ^= (long) (buffer.get(9) & 255) << 8;
                    k2 ^= (long) (buffer.get(8) & 255);
                    k1 = buffer.getLong();
                    break;
                case 14:
                    k2 ^= (long) (buffer.get(13) & 255) << 40;
                    k2 ^= (long) (buffer.get(12) & 255) << 32;
                    k2 ^= (long) (buffer.get(11) & 255) << 24;
                    k2 ^= (long) (buffer.get(10) & 255) << 16;
                    k2 ^= (long) (buffer.get(9) & 255) << 8;
                    k2 ^= (long) (buffer.get(8) & 255);
                    k1 = buffer.getLong();
                    break;
                case 15:
                    k2 ^= (long) (buffer.get(14) & 255) << 48;
                    k2 ^= (long) (buffer.get(13) & 255) << 40;
                    k2 ^= (long) (buffer.get(12) & 255) << 32;
                    k2 ^= (long) (buffer.get(11) & 255) << 24;
                    k2 ^= (long) (buffer.get(10) & 255) << 16;
                    k2 ^= (long) (buffer.get(9) & 255) << 8;
                    k2 ^= (long) (buffer.get(8) & 255);
                    k1 = buffer.getLong();
                    break;
                default:
                    throw new AssertionError("Should never get here.");
            }

            // Unlike a full block, the tail is mixed into h1 and h2 with no rotate or cross-add.
            this.h1 ^= mixK1(k1);
            this.h2 ^= mixK2(k2);
        }

        @Override
        public HashCode makeHash() {
            this.h1 ^= (long) this.length;
            this.h2 ^= (long) this.length;
            // The two halves are cross-added before and after fmix64, so every output bit depends
            // on both halves.
            this.h1 += this.h2;
            this.h2 += this.h1;
            this.h1 = fmix64(this.h1);
            this.h2 = fmix64(this.h2);
            this.h1 += this.h2;
            this.h2 += this.h1;
            // The output is 16 bytes, h1 then h2, each written in little-endian order.
            return HashCode.fromBytesNoCopy(ByteBuffer.wrap(new byte[16]).order(ByteOrder.LITTLE_ENDIAN).putLong(this.h1).putLong(this.h2).array());
        }

        /**
         * Multiplies, rotates by 31 and multiplies again, all with wrapping 64-bit arithmetic.
         * mixK2 uses the same two constants in reverse order with a rotate of 33.
         */
        private static long mixK1(long k1) {
            k1 *= -8663945395140668459L;
            k1 = Long.rotateLeft(k1, 31);
            k1 *= 5545529020109919103L;
            return k1;
        }

        private static long mixK2(long k2) {
            k2 *= 5545529020109919103L;
            k2 = Long.rotateLeft(k2, 33);
            k2 *= -8663945395140668459L;
            return k2;
        }

        /**
         * Final avalanche step: three xor-shifts by 33 with a multiply between each pair, so each
         * input bit spreads across the whole word.
         */
        private static long fmix64(long k) {
            k ^= k >>> 33;
            k *= -49064778989728563L;
            k ^= k >>> 33;
            k *= -4265267296055464877L;
            k ^= k >>> 33;
            return k;
        }
    }
}
