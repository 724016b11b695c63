package unnamed;

/**
 * One recorded item whose state listeners follow: its status code and the extra it carries (e.g.
 * the PermissionInfo of a privacy permission request).
 */
public class DownloadItem {
    public int status;
    public Object extra;
}
