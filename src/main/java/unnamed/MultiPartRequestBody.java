/*
 * Sends one numbered slice of a file as a request body. writeTo streams that slice's bytes from
 * the file, while contentLength and contentType report the values passed to the constructor.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.RequestBody;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MultiPartRequestBody extends RequestBody {
    public File file;
    /**
     * Reported as the body length and also compared against the running count in the write loop.
     */
    public long totalLength;
    public String mediaType;
    public long fileLength;
    public int partIndex;
    public long partLength;

    public MultiPartRequestBody(File file, long totalLength, String fileType, int partIndex, long partLength) {
        this.file = file;
        this.totalLength = totalLength;
        this.mediaType = fileType;
        this.fileLength = file.length();
        this.partIndex = partIndex;
        this.partLength = partLength;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        InputStream input = new FileInputStream(file);
        try {
            MssLogger.debug("MultiPartRequestBody", "partIndex:" + partIndex + ";partLength:" + partLength);

            // partIndex counts from 1: partIndex 3 with partLength 100 on a 250-byte file gives
            // start 200 and end 250, a final slice of 50 bytes.
            long start = (partIndex- 1) * partLength;
            long end = Math.min(start + partLength, fileLength);

            MssLogger.debug("MultiPartRequestBody", "start:" + start + ";end:" + end + ";length:" + fileLength);

            input.skip(start);

            int length = 0;
            byte[] buffer = new byte[1024];
            int bytesRead;
            do {
                // Each read asks for at most the bytes left in the slice, so at end it asks for 0,
                // read returns 0 and the method returns.
                bytesRead = input.read(buffer, 0, (int) Math.min(buffer.length, end - start - length));
                if (bytesRead <= 0) {
                    return;
                }
                out.write(buffer, 0, bytesRead);
                length += bytesRead;
            } while (length != totalLength);
        } finally {
            input.close();
        }
    }

    @Override
    public long contentLength() {
        return totalLength;
    }

    @Override
    public String contentType() {
        return mediaType;
    }
}
