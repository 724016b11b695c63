package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Applies patches to old files to recreate new files using archive-patcher.
 */
public class ArchivePatchApplier implements StreamTransformer2 {
  static {
    com.meituan.android.paladin.a.c(-3821599966252171633L);
  }

  /**
   * The temporary directory to use during patch application. If not set, the system-defined temp
   * directory is used.
   */
  private final File tempDir;

  /**
   * Create a new {@link ArchivePatchApplier}.
   */
  public ArchivePatchApplier() {
    this(null);
  }

  /**
   * Create a new {@link ArchivePatchApplier} that will use the specified directory as its temp dir.
   *
   * @param tempDir the dir to use, or null to use the system-defined temp directory
   */
  public ArchivePatchApplier(File tempDir) {
    // A null directory falls back to the java.io.tmpdir system property.
    this.tempDir = tempDir != null ? tempDir : new File(System.getProperty("java.io.tmpdir"));
  }

  /**
   * Returns the {@link StreamTransformer2} to use when applying the patch.
   *
   * @return the {@link StreamTransformer2} to use when applying the patch
   */
  protected StreamTransformer2 createPatcher() {
    return new RandomAccessFileCopier();
  }

  private void applyPatchFile(File in, File patchFile, InputStream patchFileIS, OutputStream out)
      throws IOException {
    PatchReader parser = new PatchReader();
    // Reading the plan consumes the patch header, so patchFileIS is positioned at the delta when
    // it is wrapped below.
    PatchPlan metadata = parser.read(patchFileIS);
    // The old file must be completely written before the patcher reads it from disk.
    writeOldFile(metadata, in, patchFile);
    // Only the first delta entry is applied.
    DeltaEntry recordAccessor = (DeltaEntry) metadata.getDeltaEntries().get(0);
    long deltaLength = recordAccessor.getDeltaLength();
    StreamTransformer2 patcher = createPatcher();

    // Apply the delta against the prepared old file and recompress the result into out.
      InputStream patchStream = new LimitedInputStream(patchFileIS, deltaLength);
      @SuppressWarnings("resource")
      OutputStream targetStream = new SegmentedDeflaterOutputStream(
          metadata.getRecompressionPlan(), out,
          32768);
      patcher.transfer(patchFile, patchStream, targetStream);
      // Flushed but not closed; out remains owned by the caller.
      targetStream.flush();
  }

  private void writeOldFile(PatchPlan metadata, File in, File patchFile) throws IOException {
    FixedSizeFileOutputStream toClose = null;
    try {
      toClose = new FixedSizeFileOutputStream(patchFile, metadata.getOldFileSize());
      com.google.archivepatcher.shared.a.a(metadata.getUncompressionPlan(), in, toClose, false,
          32768);
    } finally {
      if (toClose != null) {
        try {
          // Close errors are swallowed so they cannot mask an exception thrown by the write above.
          toClose.close();
        } catch (Exception ignored) {
          // Best-effort close.
        }
      }
    }
  }

  /**
   * Writes the prepared old file to a temporary file, applies the patch and writes the result to
   * the given {@code out} stream.
   */
  @Override
  public void transfer(File in, InputStream patchFileIS, OutputStream out) throws IOException {
    if (!tempDir.exists()) {
      // The mkdirs result is ignored. If the directory still does not exist, createTempFile throws
      // IOException.
      tempDir.mkdirs();
    }
    File patchFile = File.createTempFile("gfbfv1", "old", tempDir);
    try {
      applyPatchFile(in, patchFile, patchFileIS, out);
    } finally {
      // Ensure that the temp file is always cleaned up, no matter what.
      patchFile.delete();
    }
  }

  /**
   * Same as {@link #transfer(File, InputStream, OutputStream)}, but uses {@code tempFile} as the
   * temporary file if it exists; the temporary file is deleted afterwards.
   */
  public void applyPatch(File oldFile, InputStream patchFileIS, OutputStream out, File tempFile)
      throws IOException {
    // A null or missing tempFile falls back to a fresh temp file. An existing tempFile is
    // overwritten and deleted even when patching fails.
    if (tempFile == null || !tempFile.exists()) {
      transfer(oldFile, patchFileIS, out);
      return;
    }
    try {
      applyPatchFile(oldFile, tempFile, patchFileIS, out);
    } finally {
      // Ensure that the temp file is always cleaned up, no matter what.
      tempFile.delete();
    }
  }
}
