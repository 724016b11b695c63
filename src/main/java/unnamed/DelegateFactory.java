package unnamed;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes the entry stores behind the babel response caches: one folder a name under the app's cache
 * folder, one file an entry, named by the MD5 of its key.
 */
public final class DelegateFactory {

    private DelegateFactory() {
    }

    public static EntryStore2 create(Context context, String name) {
        return new FileEntryStore(new File(context.getCacheDir(), "babel_" + name));
    }

    static final class FileEntryStore implements EntryStore2 {
        private final File dir;

        FileEntryStore(File dir) {
            this.dir = dir;
        }

        private File fileOf(String key) {
            return new File(dir, Md5Hex.md5(key));
        }

        @Override
        public synchronized CacheEntry2 get(String key) {
            File file = fileOf(key);
            if (!file.isFile()) {
                return null;
            }
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                String storedKey = in.readUTF();
                long time = in.readLong();
                String tag = in.readBoolean() ? in.readUTF() : null;
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                return storedKey.equals(key) ? new CacheEntry2(key, data, time, tag) : null;
            } catch (IOException e) {
                file.delete();
                return null;
            }
        }

        @Override
        public synchronized void remove(String key) {
            fileOf(key).delete();
        }

        /** Writes the entry; 1 when stored, 0 when it could not be. */
        @Override
        public synchronized int indexOf(CacheEntry2 entry) {
            if (entry == null || entry.key == null || entry.data == null) {
                return 0;
            }
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return 0;
            }
            File file = fileOf(entry.key);
            try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
                out.writeUTF(entry.key);
                out.writeLong(entry.expireTime);
                out.writeBoolean(entry.tag != null);
                if (entry.tag != null) {
                    out.writeUTF(entry.tag);
                }
                out.writeInt(entry.data.length);
                out.write(entry.data);
                return 1;
            } catch (IOException e) {
                file.delete();
                return 0;
            }
        }
    }
}
