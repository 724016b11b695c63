/*
 * Holds one download's content, either as a temporary file or as a byte array, along with its
 * DownloadTask and a temporary flag. getBytes prefers a non-empty array and otherwise reads the
 * whole file into the array, keeping it for later calls. copyToFile prefers the file and otherwise
 * writes the array to the destination path. clear deletes the file from disk and drops the array.
 */
package unnamed;

import com.sankuai.statictunnel.download.DownloadTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class TempDownloadData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public File tempFile;
    public byte[] tempBytes;
    /**
     * Only stored and returned here; nothing in this class acts on it.
     */
    public boolean temporary;
    public DownloadTask task;

    static {
        com.meituan.android.paladin.a.c(-1682212621812334357L);
    }

    public byte[] getBytes() {
        Object[] patchArgs = new Object[0];
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 15854734)) {
            return (byte[]) PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 15854734);
        }
        // An empty array counts as absent, so the method falls back to the file.
        if (tempBytes != null && tempBytes.length != 0) {
            return tempBytes;
        }
        if (tempFile != null && tempFile.exists()) {
            long fileSize = tempFile.length();
            // A Java array is indexed by int, so a file longer than Integer.MAX_VALUE bytes cannot
            // be buffered.
            if (fileSize > Integer.MAX_VALUE) {
                StaticTunnelLogger.check("TempDownloadData", "File size is too large and can not buffer to byte[]: " + fileSize);
                return null;
            }
            try (FileInputStream fis = new FileInputStream(tempFile)) {
                tempBytes = new byte[(int) fileSize];
                int offset = 0;
                int numRead = 0;
                // read may return fewer bytes than requested, so the loop keeps reading at the
                // advancing offset until the array is full or read returns -1 at end of stream.
                while (offset < tempBytes.length && (numRead = fis.read(tempBytes, offset, tempBytes.length - offset)) >= 0) {
                    offset += numRead;
                }
            } catch (IOException e) {
                StaticTunnelLogger.logException("TempDownloadData", e);
                tempBytes = null;
            }
            // After an IOException, nothing is kept and null is returned.
            return tempBytes;
        }
        // Reached when the array is null or empty and there is no existing file.
        StaticTunnelLogger.log2("temp download data:" + hashCode() + "Getting byte array error: temp bytes is null and temp file is not exist.");
        return null;
    }

    public File copyToFile(String destFilePath) {
        Object[] patchArgs = {destFilePath};
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 3261120)) {
            return (File) PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 3261120);
        }
        File destFile = new File(destFilePath);
        // The file takes priority here, which is the reverse of getBytes.
        if (tempFile != null && tempFile.exists()) {
            FileUtils.copyFile(tempFile, destFile);
        } else if (tempBytes != null && tempBytes.length != 0) {
            try {
                // Any existing destination is removed first, so the written bytes fully replace
                // its old content.
                if (destFile.exists()) {
                    StaticTunnelLogger.logFormatted("TempDownloadData", "destFile already exist, now delete. write bytes");
                    destFile.delete();
                }
                // Creates any missing parent directories before the file itself.
                destFile.getParentFile().mkdirs();
                destFile.createNewFile();
                try (FileOutputStream fos = new FileOutputStream(destFile)) {
                    fos.write(tempBytes);
                    fos.flush();
                }
            } catch (IOException e) {
                // After an IOException this is only logged, and destFile is still returned.
                StaticTunnelLogger.logException("TempDownloadData", e);
            }
        } else {
            StaticTunnelLogger.log2("temp download data:" + hashCode() + "Getting file error: temp file is null, and temp byte array is not exist.");
            // Null is returned only when neither a file nor a non-empty array is present.
            return null;
        }
        return destFile;
    }

    public void clear() {
        Object[] patchArgs = new Object[0];
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 11481927)) {
            PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 11481927);
            return;
        }
        // The file is deleted from disk, but tempFile still points at its path.
        if (tempFile != null && tempFile.exists()) {
            tempFile.delete();
        }
        if (tempBytes != null) {
            tempBytes = null;
        }
    }

    public DownloadTask getTask() {
        return task;
    }

    public boolean isTemporary() {
        return temporary;
    }

    public void setTempFile(File tempFile) {
        this.tempFile = tempFile;
    }

    public void setTempBytes(byte[] tempBytes) {
        this.tempBytes = tempBytes;
    }

    public void setTemporary(boolean temporary) {
        this.temporary = temporary;
    }

    public void setTask(DownloadTask task) {
        this.task = task;
    }
}
