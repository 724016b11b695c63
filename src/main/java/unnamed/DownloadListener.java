package unnamed;

/** A DownloadListener2, under the name some callers use. */
public interface DownloadListener extends DownloadListener2 {
}
