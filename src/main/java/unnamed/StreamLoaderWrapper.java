/*
 * Adapts a decoder of StreamSource so that it takes a raw InputStream, passing everything else
 * straight to the delegate.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class StreamLoaderWrapper implements Decoder<InputStream, DecodedData> {

    private final Decoder<StreamSource, DecodedData> delegate;

    static {
        com.meituan.android.paladin.a.c(5684634770199475268L);
    }

    public StreamLoaderWrapper(Decoder<StreamSource, DecodedData> delegate) {
        this.delegate = delegate;
    }

    @Override
    public DecodeResult<DecodedData> decode(InputStream inputStream, int i, int i2) throws IOException {
        // Wraps the stream with null as the second StreamSource argument and passes i and i2
        // through unchanged.
        return this.delegate.decode(new StreamSource(inputStream, null), i, i2);
    }

    @Override
    public String getId() {
        // The wrapper reports the same id as its delegate.
        return this.delegate.getId();
    }
}
