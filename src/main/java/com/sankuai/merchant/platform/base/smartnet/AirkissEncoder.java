/*
 * Builds a sequence of int values that encodes an ssid, a password and a random salt character,
 * with CRC-8 check values. The constructor repeats five rounds, each writing a warm-up run, a
 * repeated header with the combined length and the ssid CRC, then 15 passes of a password-length
 * header followed by the data in 4-byte chunks. Every value goes through appendValue into one
 * fixed buffer, and getPackets returns the filled prefix. Each method first checks PatchProxy and,
 * when it reports support, hands the call to accessDispatch and skips its own body.
 */
package com.sankuai.merchant.platform.base.smartnet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.Random;

public class AirkissEncoder {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed buffer of 0x8000 slots; packetCount is the index of the next free slot, so only
     * indices below it hold data.
     */
    private int[] packets;
    private int packetCount;
    private char salt;

    static {
        com.meituan.android.paladin.b.a("");
    }

    public AirkissEncoder(String ssid, String password) {
        Object[] params = {ssid, password};
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        packets = new int[0x8000];
        packetCount = 0;
        // nextInt(127) gives 0 to 126, so the salt is a single ASCII-range char that getSalt
        // exposes after construction.
        salt = (char) new Random().nextInt(127);

        for (int i = 5; i > 0; i--) {
            warmUp();
            writeHeader(ssid, password);
            for (int n = 0; n < 15; n++) {
                writeLengthHeader(password);

                // The salt sits between password and ssid, which is why writeHeader counts it as
                // one extra character.
                String temp = password + salt + ssid;
                byte[] bytes;
                int m;
                // For a 10-character temp, m takes 0 and 1 for two full 4-byte chunks, and the
                // remainder branch then writes a 2-byte chunk with order 2.
                for (m = 0; m < temp.length() / 4; m++) {
                    bytes = new byte[4];
                    System.arraycopy(temp.getBytes(), m * 4, bytes, 0, bytes.length);
                    writeChunk(m, bytes);
                }
                if (temp.length() % 4 != 0) {
                    bytes = new byte[temp.length() % 4];
                    System.arraycopy(temp.getBytes(), m * 4, bytes, 0, bytes.length);
                    writeChunk(m, bytes);
                }
            }
        }

    }

    public int[] getPackets() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (int[]) PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
        }
        // The copy is trimmed to packetCount, so callers never see unused buffer slots and cannot
        // change the internal array.
        return Arrays.copyOf(packets, packetCount);
    }

    public char getSalt() {
        return salt;
    }

    private void appendValue(int value) {
        Object[] params = {value};
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        packets[packetCount++] = value;
    }

    private int crc8(byte[] data) {
        Object[] params = {data};
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
        }
        // Reflected CRC-8 with polynomial 0x8C: bits are taken least-significant first and crc is
        // shifted right each step; an empty array yields 0.
        byte crc = 0;
        for (byte b : data) {
            for (byte i = 8; i != 0; i--, b = (byte) ((b & 0xFF) >>> 1)) {
                byte sum = (byte) (((crc & 0xFF) ^ (b & 0xFF)) & 0xFF);
                crc = (byte) ((crc & 0xFF) >>> 1);
                if ((sum & 0x01) != 0) {
                    crc = (byte) ((int) crc ^ 0x8c);
                }
            }
        }
        return crc & 0xFF;
    }

    private int crc8OfString(String str) {
        Object[] params = {str};
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
        }
        return crc8(str.getBytes());
    }

    private void warmUp() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        // 50 repetitions of 1, 2, 3, 4, so 200 values per call.
        for (int i = 0; i < 50; i++) {
            for (int j = 1; j <= 4; j++) {
                appendValue(j);
           }
        }
    }

    private void writeHeader(String ssid, String password) {
        Object[] params = {ssid, password};
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        // The +1 counts the salt. For a length of 20 (0x14), header[0] is 0x01 and header[1] is
        // 0x14.
        int length = ssid.length() + password.length() + 1;
        int[] header = new int[4];
        header[0] = 0 | ((length >>> 4) & 0xF);
        // A zero high nibble is sent as 8. For a length of 9, header[0] becomes 8 and header[1]
        // becomes 0x19.
        if (header[0] == 0) {
            header[0] = 8;
        }
        // The high nibbles 0x00, 0x10, 0x20 and 0x30 tag which header slot a value is; the four
        // values are written 20 times.
        header[1] = 0x10 | (length & 0xF);
        int crc = crc8OfString(ssid);
        header[2] = 0x20 | ((crc >>> 4) & 0xF);
        header[3] = 0x30 | (crc & 0xF);

        for (int i = 0; i < 20; i++) {
            for (int j = 0; j < header.length; j++) {
                appendValue(header[j]);
            }
        }
    }

    private void writeLengthHeader(String password) {
        Object[] params = {password};
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        int length = password.length();
        int[] header = new int[4];
        header[0] = 0x40 | ((length >>> 4 & 0xF));
        header[1] = 0x50 | (length & 0xF);
        // The CRC is taken over an empty array, so it is 0, header[2] is always 0x60 and header[3]
        // is always 0x70.
        int crc = crc8(new byte[]{});
        header[2] = 0x60 | (crc >>> 4 & 0xF);
        header[3] = 0x70 | (crc & 0xF);

        for (int i = 0; i < header.length; i++) {
            appendValue(header[i]);
        }
    }

    private void writeChunk(int order, byte[] data) {
        Object[] params = {order, data};
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        byte[] temp = new byte[data.length + 1];
        int crc;

        // The order byte is placed ahead of the data so the chunk CRC covers both; each chunk
        // emits two tagged values plus one value per byte.
        temp[0] = (byte) (order & 255);
        System.arraycopy(data, 0, temp, 1, data.length);
        crc = crc8(temp);
        appendValue(0x80 | crc);
        appendValue(0x80 | order);

        for (int i = 0; i < data.length; i++) {
            // The 0x100 bit marks data values; for 'a' (0x61) the value is 0x161.
            appendValue(0x100 | (int)data[i]);
        }
    }
}
