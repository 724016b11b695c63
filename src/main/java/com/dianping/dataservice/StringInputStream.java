/*
 * Presents a string as an input stream. The constructors store the text and a charset name, and
 * wrappedInputStream encodes the text with that charset into a new in-memory byte stream. The
 * one-argument constructor delegates to the two-argument one with UTF-8. The constructors and
 * wrappedInputStream first ask PatchProxy whether a patch replaces them and, if so, defer to it.
 */
package com.dianping.dataservice;

import com.dianping.util.WrapInputStream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.UnsupportedCharsetException;

/**
 * Class containing String data.
 *
 */
public class StringInputStream extends WrapInputStream {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String UTF_8 = "UTF-8";
    /**
     * Used by the one-argument constructor, so text given without a charset is encoded as UTF-8.
     */
    public static final String DEFAULT_CHARSET = UTF_8;

    private String data;
    private String charsetName;

    public StringInputStream(String data) {
        this(data, DEFAULT_CHARSET);
        // hot-patch dispatch
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false,
                "6afcf8754abbb07d50acf8d5b5dbffde", 4611686018427387904L, new Class[]{String.class}, void.class)) {
            // This check runs only after the delegated constructor has already stored data and
            // charset, so a patch here cannot undo those assignments.
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false,
                    "6afcf8754abbb07d50acf8d5b5dbffde", new Class[]{String.class}, void.class);
        }
    }

    public StringInputStream(String data, String charsetName) {
        // hot-patch dispatch
        if (PatchProxy.isSupport(new Object[]{data, charsetName}, this, changeQuickRedirect, false,
                "ee3d8cf92ea325202ccd4b830840c88e", 4611686018427387904L, new Class[]{String.class, String.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{data, charsetName}, this, changeQuickRedirect, false,
                    "ee3d8cf92ea325202ccd4b830840c88e", new Class[]{String.class, String.class}, void.class);
            // Returning here skips both assignments, leaving data and charsetName null unless the
            // patch sets them.
            return;
        }
        this.data = data;
        this.charsetName = charsetName;
    }

    public String data() {
        return data;
    }

    public String charsetName() {
        return charsetName;
    }

    @Override
    public InputStream wrappedInputStream() throws IOException {
        // hot-patch dispatch
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "90f2d58d6516572c28fd66aa40f599fc", 4611686018427387904L, new Class[0], InputStream.class)) {
            return (InputStream) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "90f2d58d6516572c28fd66aa40f599fc", new Class[0], InputStream.class);
        }
        try {
            // The text is encoded again on each call, so every returned stream starts at its first
            // byte, independent of streams handed out earlier; a null data or charset name fails
            // here.
            byte[] bytes = data.getBytes(charsetName);
            return new ByteArrayInputStream(bytes);
        } catch (UnsupportedCharsetException e) {
            // Rethrows the unchecked charset error as an IOException that carries only its
            // message, matching the method's declared exception.
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public String toString() {
        return data;
    }
}
