/*
 * Maps a subclass's fields to and from a C-style little-endian byte layout using reflection. Both
 * fromBinary and toBinary walk the names from getDeclaredMemberNames in order and handle byte[],
 * byte, boolean, int and short fields. Both align each int to 4 bytes and each short to 2 bytes,
 * counted from the start of the buffer, and toBinary also pads the total to a multiple of 4 when
 * any int field exists. The protected helpers move GBK text and raw bytes into fixed-size byte[]
 * fields, which must already be allocated before fromBinary fills them.
 */
package com.landicorp.android.eptapi.utils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

abstract public class CStruct implements Serializable, Cloneable {
    static final private long serialVersionUID = 1L;

    /**
     * 从二进制数据构造项目
     *
     * @param binary 二进制数据(小端序)
     * @return 构造结果
     */
    public boolean fromBinary(byte[] binary) {
        // The order of these names is the byte order of the layout; a field of any other type is
        // skipped without moving Pos.
        String[] memberNames = getDeclaredMemberNames();
        int Pos = 0;
        for (int i = 0; i < memberNames.length; i++) {
            Field fi = null;
            try {
                fi = this.getClass().getDeclaredField(memberNames[i]);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            // Access is opened for private fields here and put back after the field is read.
            boolean accessibility = fi.isAccessible();
            if (!accessibility) {
                fi.setAccessible(true);
            }
            Class type = fi.getType();
            try {
                if (type.isAssignableFrom(byte[].class)) {
                    byte[] srcData = binary;
                    byte[] destData = (byte[]) fi.get(this);
                    // Exactly the current array's length is copied, so the subclass must
                    // preallocate each byte[] field to its wire size, and binary must hold at
                    // least Pos plus that many bytes.
                    System.arraycopy(srcData, Pos, destData, 0, destData.length);
                    Pos += destData.length;
                } else if (type.isAssignableFrom(Byte.TYPE)) {
                    fi.setByte(this, binary[Pos]);
                    Pos++;
                } else if (type.isAssignableFrom(Boolean.TYPE)) {
                    fi.setBoolean(this, binary[Pos] != 0);
                    Pos++;
                } else if (type.isAssignableFrom(Integer.TYPE)) {
                    int dis = 0;

                    // Pads Pos to a multiple of 4: Pos 5 gives dis 3 and Pos 8, while Pos 8 gives
                    // dis 4 and stays put.
                    if ((dis = 4 - Pos % 4) != 4) {
                        Pos += dis;
                    }
                    int v;
                    // Builds the int from four bytes, low byte first.
                    v = (binary[Pos + 3] & 0xFF) << 24;
                    v |= (binary[Pos + 2] & 0xFF) << 16;
                    v |= (binary[Pos + 1] & 0xFF) << 8;
                    v |= (binary[Pos] & 0xFF);
                    fi.setInt(this, v);
                    Pos += 4;
                } else if (type.isAssignableFrom(Short.TYPE)) {
                    int dis = 0;
                    // Pads Pos to an even offset: Pos 3 gives dis 1 and Pos 4.
                    if ((dis = 2 - Pos % 2) != 2) {
                        Pos += dis;
                    }
                    short v = 0;
                    v = (short) ((binary[Pos + 1] & 0xFF) << 8 | (binary[Pos] & 0xFF));
                    fi.setShort(this, v);
                    Pos += 2;
                }
                if (!accessibility) {
                    fi.setAccessible(false);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // The result is true in every case; reflection errors are only printed.
        return true;
    }

    /**
     * 将项目的数据以byte[]形式返回
     */
    public byte[] toBinary() {
        String[] memberNames = getDeclaredMemberNames();
        List<byte[]> data = new ArrayList<byte[]>();
        int dataLen = 0;
        // Set once any int field is seen, which turns on the final padding to a multiple of 4.
        boolean isIntType = false;
        boolean alignAtEnd = false;
        for (int i = 0; i < memberNames.length; i++) {
            Field fi = null;
            try {
                fi = this.getClass().getDeclaredField(memberNames[i]);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            boolean accessibility = fi.isAccessible();
            if (!accessibility) {
                fi.setAccessible(true);
            }
            Class type = fi.getType();
            try {
                if (type.isAssignableFrom(byte[].class)) {
                    byte[] array = (byte[]) fi.get(this);
                    data.add(array);
                    dataLen += array.length;
                } else if (type.isAssignableFrom(Byte.TYPE)) {
                    byte b = fi.getByte(this);
                    data.add(makeByteArray(b));
                    dataLen = dataLen + 1;
                } else if (type.isAssignableFrom(Boolean.TYPE)) {
                    boolean b = fi.getBoolean(this);
                    data.add(makeByteArray(b));
                    dataLen = dataLen + 1;
                } else if (type.isAssignableFrom(Integer.TYPE)) {
                    alignAtEnd = true;
                    isIntType = true;
                    // dataLen 5 asks for 3 padding bytes, so the int starts at offset 8; dataLen 8
                    // asks for 4, which makePadding treats as already aligned and returns null.
                    byte[] padding = makePadding(4 - dataLen % 4, alignAtEnd);
                    if (padding != null) {
                        data.add(padding);
                        dataLen = dataLen + padding.length;
                    }
                    int v = fi.getInt(this);
                    data.add(makeByteArray(v));
                    dataLen = dataLen + 4;
                    alignAtEnd = true;
                } else if (type.isAssignableFrom(Short.TYPE)) {
                    // dataLen 3 adds 1 byte before the short; an even dataLen asks for 2, which
                    // gives no padding.
                    byte[] padding = makePadding(2 - dataLen % 2, false);
                    if (padding != null) {
                        data.add(padding);
                        dataLen = dataLen + padding.length;
                    }
                    short v = fi.getShort(this);
                    data.add(makeByteArray(v));
                    dataLen = dataLen + 2;
                }
                if (!accessibility) {
                    fi.setAccessible(false);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        {
            // Example: byte, int, byte fields give 1 + 3 + 4 + 1 = 9 bytes, so 3 more bytes make
            // 12; with no int field dis is 0 and nothing is added.
            int dis = (isIntType ? 4 - dataLen % 4 : 0);
            byte[] padding = makePadding(dis, alignAtEnd);
            if (padding != null) {
                data.add(padding);
                dataLen = dataLen + padding.length;
            }
        }
        // Joins the pieces in the order they were added.
        byte[] result = new byte[dataLen];
        int pos = 0;
        for (byte[] buffer : data) {
            System.arraycopy(buffer, 0, result, pos, buffer.length);
            pos += buffer.length;
        }
        return result;
    }

    /**
     * Writes the int low byte first, matching what fromBinary reads.
     */
    private byte[] makeByteArray(int data) {
        byte[] result = new byte[4];
        result[0] = (byte) (data & 0xFF);
        result[1] = (byte) (data >> 8);
        result[2] = (byte) (data >> 16);
        result[3] = (byte) (data >> 24);
        return result;
    }

    private byte[] makeByteArray(boolean data) {
        byte[] result = new byte[1];
        result[0] = (byte) (data == true ? 1 : 0);
        return result;
    }

    private byte[] makeByteArray(byte data) {
        byte[] result = new byte[1];
        result[0] = data;
        return result;
    }

    private byte[] makeByteArray(short data) {
        byte[] result = new byte[2];
        result[0] = (byte) (data & (short) 0xFF);
        result[1] = (byte) (data >> 8);
        return result;
    }

    /**
     * Returns a zeroed array of the given size, or null when size is 0 or equals the full
     * alignment width (4 with alignAtEnd, 2 without), which means the offset is already aligned.
     */
    private byte[] makePadding(int size, boolean alignAtEnd) {
        if (size == 0) {
            return null;
        }
        if (alignAtEnd && size == 4) {
            return null;
        }
        if (!alignAtEnd && size == 2) {
            return null;
        }
        return new byte[size];
    }

    protected void setString(byte[] field, String text) {
        try {
            // If GBK is not supported the method returns and the field keeps its old content.
            byte[] srcData = text.getBytes("GBK");
            // 按编码后的字节数复制，超出字段长度的部分截断
            int len = Math.min(srcData.length, field.length);
            System.arraycopy(srcData, 0, field, 0, len);
            // Zero-filling the rest ends shorter text with a NUL and clears old bytes.
            for (int i = len; i < field.length; i++) {
                field[i] = 0;
            }
            return;
        } catch (UnsupportedEncodingException e) {
            return;
        }
    }

    /**
     * Gives the index of the first zero byte, or the full length when there is none.
     */
    protected int strlen(byte[] text) {
        for (int i = 0; i < text.length; i++) {
            if (text[i] == 0) {
                return i;
            }
        }
        return text.length;
    }

    protected String getString(byte[] field) {
        // Decodes every byte of the field, including any after the first zero.
        return GbkCodec.decode(field);
    }

    protected void setBytes(byte[] field, byte[] data) {
        // A null array clears the field to zeros.
        if (data == null) {
            Arrays.fill(field, (byte) 0);
            return;
        }
        // Only data.length bytes are copied and the rest of the field keeps its old values; data
        // longer than field makes System.arraycopy throw IndexOutOfBoundsException.
        System.arraycopy(data, 0, field, 0, data.length);
    }

    /**
     * Must return names of fields declared on the concrete class, in layout order, since both
     * directions look them up with getDeclaredField.
     */
    protected abstract String[] getDeclaredMemberNames();
}
