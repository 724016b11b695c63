package com.meituan.android.common.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import org.json.JSONObject;

import unnamed.CustomEvent;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads the channel that packaging wrote into the APK: a JSON object (key "channel" plus extra keys) stored
 * as entry 0x71777777 of the APK Signing Block, which sits just before the zip central directory.
 */
public final class ChannelReader {

    static final int CHANNEL_BLOCK_ID = 0x71777777;
    static final String CHANNEL_KEY = "channel";

    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final long SIGNING_BLOCK_MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long SIGNING_BLOCK_MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    private ChannelReader() {
    }

    /** The channel of the installed APK, or null when it has none. */
    public static String getChannel(Context context) {
        CustomEvent info = read(apkOf(context));
        return info == null ? null : info.getName();
    }

    /** An extra value written with the channel (such as "buildnum"), or null when there is none. */
    public static String getChannelInfo(Context context, String key) {
        CustomEvent info = read(apkOf(context));
        return info == null || info.getParams() == null ? null : info.getParams().get(key);
    }

    /**
     * The channel (as the name) and the extra values (as the params) written into the APK, or null when the
     * file has no channel entry or can't be read.
     */
    public static CustomEvent read(File apk) {
        String json = readChannelJson(apk);
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> extras = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!CHANNEL_KEY.equals(key)) {
                    extras.put(key, object.getString(key));
                }
            }
            return new CustomEvent(object.optString(CHANNEL_KEY, null), extras);
        } catch (Exception e) {
            return null;
        }
    }

    private static File apkOf(Context context) {
        ApplicationInfo info = context == null ? null : context.getApplicationInfo();
        return info == null || info.sourceDir == null ? null : new File(info.sourceDir);
    }

    static String readChannelJson(File apk) {
        if (apk == null || !apk.isFile()) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long centralDirOffset = findCentralDirectoryOffset(file);
            if (centralDirOffset < 32) {
                return null;
            }
            // The signing block ends with its size (uint64) and the 16-byte magic.
            ByteBuffer footer = read(file, centralDirOffset - 24, 24);
            if (footer.getLong(8) != SIGNING_BLOCK_MAGIC_LO || footer.getLong(16) != SIGNING_BLOCK_MAGIC_HI) {
                return null;
            }
            long blockSize = footer.getLong(0);
            long blockStart = centralDirOffset - blockSize - 8;
            if (blockSize < 24 || blockSize > Integer.MAX_VALUE || blockStart < 0) {
                return null;
            }
            // Pairs follow the leading size: uint64 length, then uint32 id and length - 4 bytes of value.
            ByteBuffer pairs = read(file, blockStart + 8, (int) (blockSize - 24));
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                if (length < 4 || length > pairs.remaining()) {
                    return null;
                }
                int id = pairs.getInt();
                int valueLength = (int) (length - 4);
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[valueLength];
                    pairs.get(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                pairs.position(pairs.position() + valueLength);
            }
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    private static long findCentralDirectoryOffset(RandomAccessFile file) throws IOException {
        long fileLength = file.length();
        if (fileLength < EOCD_MIN_SIZE) {
            return -1;
        }
        // The end record is 22 bytes plus a comment of at most 65535 bytes.
        int tailLength = (int) Math.min(fileLength, EOCD_MIN_SIZE + 0xFFFF);
        ByteBuffer tail = read(file, fileLength - tailLength, tailLength);
        for (int i = tailLength - EOCD_MIN_SIZE; i >= 0; i--) {
            if (tail.getInt(i) == EOCD_SIGNATURE
                    && (tail.getShort(i + 20) & 0xFFFF) == tailLength - EOCD_MIN_SIZE - i) {
                return tail.getInt(i + 16) & 0xFFFFFFFFL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int length) throws IOException {
        byte[] bytes = new byte[length];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
