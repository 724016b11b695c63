package com.dianping.dataservice.mapi.impl;

import com.dianping.archive.ArchiveException;
import com.dianping.archive.DPObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * The mapi body format: requests go out as the caller wrote them, answers come back as archive
 * bytes, gzip-compressed or not; {@link #getResult(byte[])} reads the archived value.
 */
public class MapiProtocol {

    private MapiProtocol() {
    }

    /**
     * The request body as it goes on the wire.
     */
    public static InputStream encrypt(InputStream input) {
        return input;
    }

    /**
     * The archive bytes of an answer's body: a gzip body is unpacked, any other is taken as it is.
     */
    public static byte[] decrypt(byte[] body) throws IOException {
        if (body == null) {
            throw new IOException("no body");
        }
        if (body.length >= 2 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b) {
            GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(body));
            ByteArrayOutputStream out = new ByteArrayOutputStream(body.length * 4);
            byte[] buf = new byte[8192];
            int n;
            try {
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
            return out.toByteArray();
        }
        return body;
    }

    /**
     * The value the archive holds: a DPObject, an array of them, or a plain value.
     */
    public static Object getResult(byte[] archive) throws ArchiveException {
        if (archive == null || archive.length == 0) {
            throw new ArchiveException("empty archive");
        }
        return DPObject.readArchive(archive);
    }
}
