package unnamed;

import com.google.archivepatcher.shared.JreDeflateParameters;
import com.meituan.android.paladin.Paladin;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * An {@link OutputStream} wrapper that supports processing of byte arrays that
 * contain segments at different compression levels.
 */
public class SegmentedDeflaterOutputStream extends FilterOutputStream {
    static {
        Paladin.record(947506659637913417L);
    }

    /**
     * The output stream to which all bytes will be written, regardless of which
     * segments they are part of.
     */
    private final OutputStream output;

    /**
     * The {@link DeflaterOutputStream} to which bytes will be written when
     * writing is enabled.
     */
    private DeflaterOutputStream deflaterStream = null;

    /**
     * The buffer size to use in writing to a {@link DeflaterOutputStream}.
     */
    private final int bufferSize;

    /**
     * The iterator that contains all segments that will be encountered in writing.
     */
    private final Iterator<DataRange<JreDeflateParameters>> segmentIterator;

    /**
     * A reusable array of length 1 for writing a single byte.
     */
    private final byte[] singleByte = new byte[1];

    /**
     * The number of bytes that have been written.
     */
    private long bytesWritten;

    /**
     * The current segment that will be encountered in the byte array, or null if
     * there are no more segments.
     */
    private DataRange<JreDeflateParameters> currentSegment = null;

    /**
     * The deflater that is currently in use.
     */
    private Deflater deflater = null;

    /**
     * The parameters from the last segment processed.
     */
    private JreDeflateParameters lastParameters = null;

    /**
     * Creates a new stream with the specified list of segments that will be
     * encountered in the bytes processed by this stream. Segments must be provided
     * in increasing order of offset value and must not overlap.
     *
     * @param segments   the segments that will be encountered in the byte array
     *                   processed by this stream, in increasing order of offset
     * @param out        the stream to which bytes should be written, both inside
     *                   and outside of segments
     * @param bufferSize the buffer size to be used in any inner
     *                   {@link java.util.zip.DeflaterOutputStream}s
     */
    public SegmentedDeflaterOutputStream(List<DataRange<JreDeflateParameters>> segments,
                                         OutputStream out, int bufferSize) {
        super(out);
        // Kept apart from FilterOutputStream's field; the write overrides below send raw bytes
        // straight here.
        this.output = out;
        this.bufferSize = bufferSize;
        // Segments are consumed in order; an offset below bytesWritten would make
        // bytesUntilSegmentStart negative and break the length cap in writeChunk.
        this.segmentIterator = segments.iterator();
        if (segmentIterator.hasNext()) {
            currentSegment = segmentIterator.next();
        } else {
            currentSegment = null;
        }
    }

    /**
     * Returns the number of bytes remaining until the end of the current segment,
     * or -1 if there are no more segments.
     *
     * @return the remaining bytes, as described
     */
    private long remainingInSegment() {
        if (currentSegment == null) {
            return -1;
        }
        // Example: offset 100, length 50, 120 bytes written gives 30 bytes left.
        return currentSegment.getOffset() + currentSegment.getLength() - bytesWritten;
    }

    /**
     * Returns the number of bytes until the start of the current segment, or -1 if
     * there are no more segments.
     *
     * @return the remaining bytes, as described
     */
    private long bytesUntilSegmentStart() {
        if (currentSegment == null) {
            return -1;
        }
        // Zero means the next byte opens the segment.
        return currentSegment.getOffset() - bytesWritten;
    }

    /**
     * Handles a chunk of bytes, returning the number of bytes processed. At most
     * the bytes up to the start or the end of the current segment are handled, so
     * this has to be invoked in a loop until all bytes have been processed.
     *
     * @param b   the buffer
     * @param off the position at which to start reading
     * @param len the number of bytes to read
     * @return the number of bytes processed
     * @throws IOException if an error occurs during handling
     */
    private int writeChunk(byte[] b, int off, int len) throws IOException {
        // If starting a new segment, reset deflater state accordingly.
        if (bytesUntilSegmentStart() == 0 && !isDeflating()) {
            JreDeflateParameters params = currentSegment.getMetadata();
            if (deflater == null) {
                // The Deflater is reused across segments; nowrap is fixed when a Deflater is
                // built, so only a change of nowrap needs a new one, while level and strategy are
                // set on the existing one.
                deflater = new Deflater(params.level, params.nowrap);
            } else if (lastParameters.nowrap != params.nowrap) {
                deflater.end();
                deflater = new Deflater(params.level, params.nowrap);
            }
            deflater.setLevel(params.level);
            deflater.setStrategy(params.strategy);
            // Wraps output directly, so finishing this stream at the segment end leaves output
            // open.
            deflaterStream = new DeflaterOutputStream(output, deflater, bufferSize);
        }

        // Determine where to write bytes, and how many.
        OutputStream streamToWriteTo;
        if (isDeflating()) {
            streamToWriteTo = deflaterStream;
            // Caps the write at the segment end, so one chunk never mixes compressed and raw
            // bytes.
            len = (int) Math.min(len, remainingInSegment());
        } else {
            streamToWriteTo = output;
            if (currentSegment != null) {
                // Outside a segment, raw bytes run only up to the next segment start; after the
                // last segment there is no cap.
                len = (int) Math.min(len, bytesUntilSegmentStart());
            }
        }

        // Write the bytes and track how many were actually written.
        streamToWriteTo.write(b, off, len);
        // Counts uncompressed input bytes, the unit that segment offsets and lengths use.
        bytesWritten += len;

        // If finishing a segment, turn off deflation and switch to the next segment
        // (if any).
        if (isDeflating() && remainingInSegment() == 0) {
            // finish emits the remaining compressed data; flush pushes it to output before any raw
            // bytes follow.
            deflaterStream.finish();
            deflaterStream.flush();
            deflaterStream = null;
            // reset clears state but keeps the deflater for the next segment.
            deflater.reset();
            lastParameters = currentSegment.getMetadata();
            if (segmentIterator.hasNext()) {
                currentSegment = segmentIterator.next();
            } else {
                currentSegment = null;
                // No segments remain, so release the deflater.
                deflater.end();
                deflater = null;
            }
        }
        // Report to the inner loop how many bytes were actually written.
        return len;
    }

    @Override
    public void write(int b) throws IOException {
        // The shared one-byte array makes concurrent writes on one stream interfere.
        singleByte[0] = (byte) b;
        write(singleByte, 0, 1);
    }

    @Override
    public void write(byte[] b) throws IOException {
        write(b, 0, b.length);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        int writtenSoFar = 0;
        // Each chunk stops at the next segment boundary, so a write spanning segments takes
        // several passes.
        while (writtenSoFar < len) {
            writtenSoFar += writeChunk(b, off + writtenSoFar, len - writtenSoFar);
        }
    }

    /**
     * Returns whether writing is currently enabled.
     *
     * @return true if writing is enabled, false if writing is disabled
     */
    private boolean isDeflating() {
        return deflaterStream != null;
    }

}
