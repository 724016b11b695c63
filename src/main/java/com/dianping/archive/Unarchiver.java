package com.dianping.archive;

import java.io.InputStream;

/**
 * Reads models from mapi archive bytes: every model that reads itself, under any of the decoding
 * interfaces, reads its members from here.
 */
public class Unarchiver extends ArchiveInput {

    public Unarchiver(byte[] data) {
        super(data);
    }

    public Unarchiver(InputStream stream) {
        super(stream);
    }

    @Override
    protected void decodeInto(Object object) throws ArchiveException {
        if (object instanceof Decodable) {
            ((Decodable) object).decode(this);
        } else {
            super.decodeInto(object);
        }
    }
}
