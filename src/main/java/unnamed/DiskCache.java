package unnamed;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Entries kept as files in one folder, at most maxSize bytes in all: the entries read least
 * lately go first when a commit passes the limit. An edit writes a temporary file that its
 * commit puts in place of the entry, so readers never see half an entry; an abort drops the
 * edit and the entry it was for.
 */
public class DiskCache {
    private static final String TMP_SUFFIX = ".tmp";

    private final File directory;
    private final long maxSize;

    public DiskCache(String directory, long maxSize) {
        this.directory = new File(directory);
        this.maxSize = maxSize;
    }

    /** An editor for the entry of key; null when the folder cannot be written. */
    public DiskCacheFacade.CacheEditor edit(String key) {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            return null;
        }
        try {
            return new FileEditor(entryFile(key));
        } catch (IOException e) {
            return null;
        }
    }

    /** The entry of key to read, or null when there is none. */
    public DiskCacheFacade.CacheSnapshot get(String key) {
        File file = entryFile(key);
        if (!file.isFile()) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        try {
            return new FileSnapshot(new PushbackInputStream(new BufferedInputStream(new FileInputStream(file))));
        } catch (IOException e) {
            return null;
        }
    }

    private File entryFile(String key) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("empty cache key");
        }
        return new File(directory, key.replaceAll("[^A-Za-z0-9._-]", "_"));
    }

    private synchronized void trimToSize() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        for (File file : files) {
            if (!file.getName().endsWith(TMP_SUFFIX)) {
                size += file.length();
            }
        }
        if (size <= maxSize) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : files) {
            if (size <= maxSize) {
                break;
            }
            if (!file.getName().endsWith(TMP_SUFFIX)) {
                size -= file.length();
                file.delete();
            }
        }
    }

    private final class FileEditor implements DiskCacheFacade.CacheEditor {
        private final File target;
        private final File temp;
        private OutputStream out;
        private boolean done;

        FileEditor(File target) throws IOException {
            this.target = target;
            this.temp = new File(target.getPath() + "." + System.nanoTime() + TMP_SUFFIX);
            this.out = new BufferedOutputStream(new FileOutputStream(temp));
        }

        private OutputStream out() throws IOException {
            if (done || out == null) {
                throw new IOException("editor is closed");
            }
            return out;
        }

        @Override
        public void writeString(String line) throws IOException {
            out().write(line.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public void write(byte[] buffer, int offset, int length) throws IOException {
            out().write(buffer, offset, length);
        }

        /** Writes the number as text. */
        @Override
        public void setLength(long length) throws IOException {
            writeString(Long.toString(length));
        }

        @Override
        public void commit() throws IOException {
            if (done) {
                return;
            }
            closeStream();
            done = true;
            if (!temp.renameTo(target)) {
                target.delete();
                if (!temp.renameTo(target)) {
                    temp.delete();
                    throw new IOException("cannot commit " + target);
                }
            }
            trimToSize();
        }

        @Override
        public void abort() throws IOException {
            closeStream();
            done = true;
            temp.delete();
            target.delete();
        }

        @Override
        public void abortUnlessCommitted() throws IOException {
            if (!done) {
                abort();
            }
        }

        /** Closes what was written; it stays uncommitted until commit. */
        @Override
        public void close() throws IOException {
            if (out != null) {
                out.flush();
            }
        }

        private void closeStream() throws IOException {
            if (out != null) {
                try {
                    out.close();
                } finally {
                    out = null;
                }
            }
        }
    }

    private static final class FileSnapshot implements DiskCacheFacade.CacheSnapshot {
        private final PushbackInputStream in;

        FileSnapshot(PushbackInputStream in) {
            this.in = in;
        }

        @Override
        public InputStream inputStream() {
            return in;
        }

        /** The text up to the next line feed; an entry that ends first is cut short. */
        @Override
        public String readUtf8LineStrict() throws IOException {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != '\n') {
                if (b == -1) {
                    throw new EOFException("\\n not found: " + line.toString("UTF-8"));
                }
                line.write(b);
            }
            return line.toString("UTF-8");
        }

        /** A decimal number; the text after it stays to be read. */
        @Override
        public long readLong() throws IOException {
            StringBuilder digits = new StringBuilder();
            int b = in.read();
            if (b == '-') {
                digits.append('-');
                b = in.read();
            }
            while (b >= '0' && b <= '9') {
                digits.append((char) b);
                b = in.read();
            }
            if (b != -1) {
                in.unread(b);
            }
            if (digits.length() == 0 || "-".contentEquals(digits)) {
                throw new NumberFormatException("expected a number");
            }
            return Long.parseLong(digits.toString());
        }

        @Override
        public void close() throws IOException {
            in.close();
        }
    }
}
