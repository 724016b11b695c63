/*
 * Builds a new zip at the target path from an old zip and a patch zip. Each patch entry's name is
 * parsed into an output file name and a type. KEEP copies that file's bytes from the old zip, ADD
 * copies the patch entry's own bytes, and DIFF runs BsPatchAppender over the old file's bytes and
 * the patch entry. The output gets one entry per patch entry, in patch order, so files the patch
 * does not name are not carried over. apply validates the paths, opens the three zips and owns
 * their cleanup; applyEntries does the per-entry work and finishes the output stream.
 */
package com.meituan.met.mercury.delta.apply;

import com.meituan.met.mercury.delta.apply.bsdiff.BsPatchAppender;
import com.meituan.met.mercury.delta.shared.CacheRegistry;
import com.meituan.met.mercury.delta.shared.DiffEntry;
import com.meituan.met.mercury.delta.shared.DownloadManagerCompat;
import com.meituan.met.mercury.delta.shared.PrefetchLogger;
import com.meituan.met.mercury.delta.shared.ShopSessionHelper;
import com.meituan.met.mercury.delta.shared.bsdiff.BsDiffBuffers;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class FileDeltaApplier implements DeltaApplier {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("b1dbe1c409d0c136f7c36df10472efad");
    }

    /**
     * Throws DeltaApplyException before opening anything in three cases: a path is blank, the
     * target equals either input, or PrefetchLogger does not accept an input as a zip.
     */
    @Override
    public void apply(String oldFilePath, String patchFilePath, String targetPath) throws DeltaApplyException {
        Object[] objArr = {oldFilePath, patchFilePath, targetPath};
        ChangeQuickRedirect changeQuickRedirect = FileDeltaApplier.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "20d73f3b6a7053c9eb7b985e2b52771d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "20d73f3b6a7053c9eb7b985e2b52771d");
            return;
        }

        //Step.1 检查入参
        if (CacheRegistry.isEmpty(oldFilePath) || CacheRegistry.isEmpty(patchFilePath) || CacheRegistry.isEmpty(targetPath)) {
            throw new DeltaApplyException("illegal prams !");
        }
        // Opening a FileOutputStream on the target truncates it, so a target sharing a path with
        // an input would wipe that input before it is read.
        if (CacheRegistry.isEqual(oldFilePath, targetPath) || CacheRegistry.isEqual(patchFilePath, targetPath)) {
            throw new DeltaApplyException("illegal prams !");
        }
        if (!PrefetchLogger.isZipFile(oldFilePath) || !PrefetchLogger.isZipFile(patchFilePath)) {
            throw new DeltaApplyException("not a zip file");
        }
        ZipFile oldApkFile = null;
        ZipFile patchFile = null;
        ZipOutputStream targetFile = null;
        File target = new File(targetPath);

        try {
            oldApkFile = new ZipFile(oldFilePath);
            patchFile = new ZipFile(patchFilePath);
            // The output is opened last, so an input that cannot be opened fails before the target
            // is created or truncated.
            targetFile = new ZipOutputStream(new FileOutputStream(targetPath));
            applyEntries(oldApkFile, patchFile, targetFile);
        } catch (IOException e) {
            // Removes the partly written target so an IOException does not leave a truncated zip
            // behind. Runtime exceptions bypass this catch and leave the file as it was written.
            if (target.exists()) {
                target.delete();
            }
            throw new DeltaApplyException("apply patch file fail", e);
        } finally {
            DownloadManagerCompat.closeQuietly(targetFile);
            DownloadManagerCompat.closeQuietly(patchFile);
            DownloadManagerCompat.closeQuietly(oldApkFile);
        }
    }

    private static void applyEntries(ZipFile oldApk, ZipFile patch, ZipOutputStream newApk) throws IOException {
        Object[] objArr = {oldApk, patch, newApk};
        ChangeQuickRedirect changeQuickRedirect = FileDeltaApplier.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "8f69df84f8dfca94c8e9ebc9db4880e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "8f69df84f8dfca94c8e9ebc9db4880e3");
            return;
        }
        // Walks the patch entries, not the old zip's entries, so the patch alone decides which
        // files the output contains and in what order.
        Enumeration<? extends ZipEntry> zipEntries = patch.entries();
        while (zipEntries.hasMoreElements()) {
            ZipEntry deltaZipEntry = zipEntries.nextElement();
            DiffEntry parsedEntry = ShopSessionHelper.parse(deltaZipEntry.getName());
            ZipEntry entry = new ZipEntry(parsedEntry.fileName);
            // The output entry is opened before its data is known. A KEEP whose file is missing or
            // is a directory in the old zip, or a type with no case below, still produces an empty
            // entry of that name.
            newApk.putNextEntry(entry);
            // Allocated per entry and used only by the ADD copy loop.
            byte[] buff = new byte[4096];
            InputStream is;
            switch (parsedEntry.fileType) {
                case KEEP:
                    ZipEntry origApkEntry = oldApk.getEntry(parsedEntry.fileName);
                    if (origApkEntry != null && !origApkEntry.isDirectory()) {
                        is = oldApk.getInputStream(origApkEntry);
                        DownloadManagerCompat.copy(is, newApk);
                        DownloadManagerCompat.closeQuietly(is);
                    }
                    // continue inside the switch moves on to the next patch entry. The open output
                    // entry is closed by the next putNextEntry or by close.
                    continue;
                case ADD:
                    is = patch.getInputStream(deltaZipEntry);
                    if (is != null) {
                        int len;
                        while ((len = is.read(buff)) != -1) {
                            newApk.write(buff, 0, len);
                        }
                        DownloadManagerCompat.closeQuietly(is);
                    }
                    continue;
                case DIFF:
                    ZipEntry ze_old = new ZipEntry(parsedEntry.fileName);
                    InputStream origApkInStr = oldApk.getInputStream(ze_old);
                    is = patch.getInputStream(deltaZipEntry);
                    // The old entry's content, read fully, becomes the source buffer. The patch
                    // entry stream is passed unread, and the patched result goes into the output
                    // entry opened above.
                    BsPatchAppender.patch(new BsDiffBuffers.SourceBuffer(DownloadManagerCompat.readFully(origApkInStr)),
                            newApk, is);
                    DownloadManagerCompat.closeQuietly(origApkInStr);
                    DownloadManagerCompat.closeQuietly(is);

                    continue;
            }
        }
        // Closing writes the zip's central directory, without which the target is not a readable
        // zip.
        newApk.flush();
        newApk.close();
    }

}
