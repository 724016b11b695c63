/*
 * Scans a JPEG byte stream marker by marker with a state machine whose fields persist, so each
 * readNext call resumes where the previous read stopped. It skips length-prefixed segments, treats
 * 0xFF 0x00 as escaped scan data, and records the offset of each start-of-scan or end-of-image
 * marker. getDataOffset and getMarkerCount expose the latest one. State 6 marks a stream whose
 * first two bytes are not 0xFF 0xD8, after which readNext always returns false.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.InputStream;

public class JpegStreamParser {

    /**
     * Bytes consumed so far, including those skipped inside segments.
     */
    public int position;
    /**
     * Previous byte read, needed to assemble the two-byte segment length.
     */
    public int lastByte;
    public int markerCount;
    public int dataOffset;
    /**
     * Number of markers recorded before the latest one, returned by getMarkerCount.
     */
    public int previousMarkerCount;
    /**
     * 0 expects 0xFF, 1 expects 0xD8, 2 scans for 0xFF, 3 follows an 0xFF, 4 and 5 read the two
     * length bytes, and 6 is terminal.
     */
    public int state;

    public static ChangeQuickRedirect changeQuickRedirect;

    public JpegStreamParser() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8407630)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8407630);
            return;
        }
        this.position = 0;
        this.lastByte = 0;
        this.markerCount = 0;
        this.dataOffset = 0;
        this.previousMarkerCount = 0;
        this.state = 0;
    }

    private boolean readMarkers(InputStream input) {
        Object[] objArr = {input};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15915479)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15915479)).booleanValue();
        }
        int initialMarkerCount = this.previousMarkerCount;
        try {
            // A read of -1 ends the loop with the state kept, so the next call resumes in that
            // same state.
            while (this.state != 6) {
                int read = input.read();
                if (read == -1) {
                    break;
                }
                int position = this.position + 1;
                this.position = position;
                int i = this.state;
                if (i == 0) {
                    this.state = read == 255 ? 1 : 6;
                } else if (i != 1) {
                    if (i == 2) {
                        if (read == 255) {
                            this.state = 3;
                        }
                    } else if (i == 3) {
                        // Repeated 0xFF bytes are fill before a marker, and 0xFF 0x00 is an
                        // escaped data byte.
                        if (read == 255) {
                            this.state = 3;
                        } else if (read == 0) {
                            this.state = 2;
                        } else {
                            // 218 (0xDA, start of scan) and 217 (0xD9, end of image) are recorded;
                            // position - 2 is the zero-based offset of the 0xFF that began the
                            // marker.
                            if (read == 218 || read == 217) {
                                recordMarker(position - 2);
                            }
                            if (isSegmentWithLength(read)) {
                                this.state = 4;
                            } else {
                                this.state = 2;
                            }
                        }
                    } else if (i == 4) {
                        this.state = 5;
                    } else if (i == 5) {
                        // The length field counts its own two bytes: 0x00 0x10 gives 16 - 2 = 14
                        // bytes to skip.
                        int segmentLength = ((this.lastByte << 8) + read) - 2;
                        skipFully(input, segmentLength);
                        // Advances by the requested length, not by skipFully's return value.
                        this.position += segmentLength;
                        this.state = 2;
                    }
                } else if (read == 216) {
                    this.state = 2;
                } else {
                    this.state = 6;
                }
                this.lastByte = read;
            }
        } catch (IOException e) {
        }
        // True only if previousMarkerCount moved during this call. The first marker sets it to 0,
        // so a fresh parser's call that records just one marker returns false; a call returns true
        // only from the second marker on.
        if (this.state == 6 || this.previousMarkerCount == initialMarkerCount) {
            return false;
        }
        return true;
    }

    private void recordMarker(int markerStart) {
        Object[] objArr = {new Integer(markerStart)};
        ChangeQuickRedirect patchProxy = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, patchProxy, 12595418)) {
            PatchProxy.accessDispatch(objArr, this, patchProxy, 12595418);
            return;
        }
        int i2 = this.markerCount;
        // The first marker leaves dataOffset at 0; each later one moves it to that marker's start.
        if (i2 > 0) {
            this.dataOffset = markerStart;
        }
        this.markerCount = i2 + 1;
        this.previousMarkerCount = i2;
    }

    private static long skipFully(InputStream input, long bytes) throws IOException {
        Object[] objArr = {input, new Long(bytes)};
        ChangeQuickRedirect patchProxy = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, patchProxy, 2191200)) {
            return ((Long) PatchProxy.accessDispatch(objArr, null, patchProxy, 2191200)).longValue();
        }
        long remaining = bytes;
        // skip may return 0 before the end, so one read tells end of stream apart from a stalled
        // skip; the result is the count actually passed over.
        while (remaining > 0) {
            long skipped = input.skip(remaining);
            if (skipped > 0) {
                remaining -= skipped;
            } else if (input.read() == -1) {
                return bytes - remaining;
            } else {
                remaining--;
            }
        }
        return bytes;
    }

    public boolean readNext(InputStream input) {
        Object[] objArr = {input};
        ChangeQuickRedirect patchProxy = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, patchProxy, 16106437)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, patchProxy, 16106437)).booleanValue();
        }
        if (this.state == 6) {
            return false;
        }
        return readMarkers(input);
    }

    private static boolean isSegmentWithLength(int marker) {
        Object[] objArr = {new Integer(marker)};
        ChangeQuickRedirect patchProxy = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, patchProxy, 8100703)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, patchProxy, 8100703)).booleanValue();
        }
        if (marker == 1) {
            return false;
        }
        // Markers 0x01, 0xD0 to 0xD7 (restart), 0xD8 and 0xD9 stand alone; every other marker,
        // start of scan included, is followed by a length field.
        if (marker < 208 || marker > 215) {
            return (marker == 217 || marker == 216) ? false : true;
        }
        return false;
    }

    public int getDataOffset() {
        return this.dataOffset;
    }

    public int getMarkerCount() {
        return this.previousMarkerCount;
    }

    public boolean isValid() {
        // True once more than one byte has been read and the stream has not been rejected.
        return this.position > 1 && this.state != 6;
    }
}
