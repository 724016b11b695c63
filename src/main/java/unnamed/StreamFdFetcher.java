package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes an ImageSource2 out through its stream when it has one, else through its file
 * descriptor.
 */
public class StreamFdFetcher implements StreamSerializer<ImageSource2> {
    private final StreamSerializer<InputStream> streamEncoder;
    private final StreamSerializer<ParcelFileDescriptor> fileDescriptorEncoder;
    private String id;

    public StreamFdFetcher(StreamSerializer<InputStream> streamEncoder,
                           StreamSerializer<ParcelFileDescriptor> fileDescriptorEncoder) {
        this.streamEncoder = streamEncoder;
        this.fileDescriptorEncoder = fileDescriptorEncoder;
    }

    @Override
    public boolean serialize(ImageSource2 data, OutputStream out) {
        if (data.getInputStream() != null) {
            return this.streamEncoder.serialize(data.getInputStream(), out);
        }
        return this.fileDescriptorEncoder.serialize(data.getFileDescriptor(), out);
    }

    @Override
    public String getId() {
        if (this.id == null) {
            this.id = this.streamEncoder.getId() + this.fileDescriptorEncoder.getId();
        }
        return this.id;
    }
}
