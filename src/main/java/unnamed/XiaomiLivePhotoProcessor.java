package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Live photos as Xiaomi cameras write them (motion photos): a JPEG whose XMP packet carries
 * GCamera:MicroVideo and GCamera:MicroVideoOffset, the byte count of the MP4 appended at the end
 * of the file.
 */
public class XiaomiLivePhotoProcessor implements LivePhotoProcessor {
    private static final String XMP_NAMESPACE = "http://ns.adobe.com/xap/1.0/";
    private static final Pattern OFFSET_PATTERN = Pattern.compile("MicroVideoOffset\\s*=\\s*\"(\\d+)\"|<GCamera:MicroVideoOffset>(\\d+)<");
    private static final int HEADER_SCAN_BYTES = 128 * 1024;
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");

    @Override
    public boolean isAvailable(@NonNull Context context) {
        return context != null;
    }

    @NonNull
    @Override
    public List<String> listLivePhotos(@NonNull LivePhotoQuery query) {
        List<String> result = new ArrayList<>();
        for (String path : query.paths) {
            try {
                if (findVideoStart(path) > 0) {
                    result.add(path);
                }
            } catch (IOException ignored) {
                // an unreadable file is no live photo
            }
        }
        return result;
    }

    @Override
    public boolean extractVideo(Context context, String imagePath, String videoPath) throws Exception {
        if (TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(videoPath)) {
            return false;
        }
        long start = findVideoStart(imagePath);
        if (start <= 0) {
            return false;
        }
        File out = new File(videoPath);
        File parent = out.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(imagePath); OutputStream os = new FileOutputStream(out)) {
            skipFully(in, start);
            copy(in, os);
        }
        return out.length() > 0;
    }

    @Override
    public boolean compose(Context context, String imagePath, String videoPath, long presentationTimeUs, String outputPath) throws Exception {
        if (TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(videoPath) || TextUtils.isEmpty(outputPath)) {
            return false;
        }
        byte[] image = readAll(new File(imagePath));
        File video = new File(videoPath);
        if (image.length < 4 || (image[0] & 0xFF) != 0xFF || (image[1] & 0xFF) != 0xD8 || !video.exists()) {
            return false;
        }
        String xmp = "<x:xmpmeta xmlns:x=\"adobe:ns:meta/\"><rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">"
                + "<rdf:Description rdf:about=\"\" xmlns:GCamera=\"http://ns.google.com/photos/1.0/camera/\""
                + " GCamera:MicroVideo=\"1\" GCamera:MicroVideoVersion=\"1\""
                + " GCamera:MicroVideoOffset=\"" + video.length() + "\""
                + " GCamera:MicroVideoPresentationTimestampUs=\"" + presentationTimeUs + "\"/>"
                + "</rdf:RDF></x:xmpmeta>";
        byte[] payload = (XMP_NAMESPACE + "\0" + xmp).getBytes("UTF-8");
        try (OutputStream os = new FileOutputStream(outputPath)) {
            os.write(0xFF);
            os.write(0xD8);
            os.write(0xFF);
            os.write(0xE1);
            int length = payload.length + 2;
            os.write((length >> 8) & 0xFF);
            os.write(length & 0xFF);
            os.write(payload);
            // the image's own segments follow, without an XMP packet of its own
            int pos = 2;
            while (pos + 4 <= image.length && (image[pos] & 0xFF) == 0xFF) {
                int marker = image[pos + 1] & 0xFF;
                if (marker == 0xDA || marker == 0xD9) {
                    break;
                }
                int segmentLength = ((image[pos + 2] & 0xFF) << 8) | (image[pos + 3] & 0xFF);
                boolean isXmp = marker == 0xE1 && new String(image, pos + 4,
                        Math.min(XMP_NAMESPACE.length(), image.length - pos - 4), LATIN1).equals(XMP_NAMESPACE);
                if (!isXmp) {
                    os.write(image, pos, Math.min(segmentLength + 2, image.length - pos));
                }
                pos += segmentLength + 2;
            }
            os.write(image, pos, image.length - pos);
            try (InputStream in = new FileInputStream(video)) {
                copy(in, os);
            }
        }
        return new File(outputPath).length() > image.length;
    }

    /**
     * Where the appended video starts: from the XMP offset when there is one, else at the first
     * MP4 "ftyp" box after the image's end marker; -1 when the file carries no video.
     */
    private static long findVideoStart(String path) throws IOException {
        File file = new File(path);
        if (!file.isFile()) {
            return -1;
        }
        long fileLength = file.length();
        byte[] head = new byte[(int) Math.min(fileLength, HEADER_SCAN_BYTES)];
        try (InputStream in = new FileInputStream(file)) {
            readFully(in, head);
        }
        Matcher matcher = OFFSET_PATTERN.matcher(new String(head, LATIN1));
        if (matcher.find()) {
            long offset = Long.parseLong(matcher.group(1) != null ? matcher.group(1) : matcher.group(2));
            if (offset > 0 && offset < fileLength) {
                return fileLength - offset;
            }
        }
        byte[] all = readAll(file);
        for (int i = all.length - 8; i >= 6; i--) {
            if (all[i] == 'f' && all[i + 1] == 't' && all[i + 2] == 'y' && all[i + 3] == 'p'
                    && (all[i - 6] & 0xFF) == 0xFF && (all[i - 5] & 0xFF) == 0xD9) {
                return i - 4;
            }
        }
        return -1;
    }

    private static byte[] readAll(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream((int) Math.max(32, file.length()));
            copy(in, bos);
            return bos.toByteArray();
        }
    }

    private static void readFully(InputStream in, byte[] buffer) throws IOException {
        int done = 0;
        while (done < buffer.length) {
            int n = in.read(buffer, done, buffer.length - done);
            if (n < 0) {
                break;
            }
            done += n;
        }
    }

    private static void skipFully(InputStream in, long count) throws IOException {
        while (count > 0) {
            long skipped = in.skip(count);
            if (skipped <= 0) {
                if (in.read() < 0) {
                    return;
                }
                skipped = 1;
            }
            count -= skipped;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[16 * 1024];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
