package unnamed;

/**
 * Options of the enhanced camera page: its mode (0 the plain camera, 1 the sign-board camera), and
 * whether the album button lets the user pick pictures instead, with the album folder, how many
 * pictures may be picked and where a taken picture is saved.
 */
public class ScanCallback2 {
    private static final ScanCallback2 DEFAULT = new ScanCallback2();

    private int mode;
    private boolean imageSelectEnabled;
    private String dirName;
    private int maxSize = 9;
    private String savePath;

    /** The shared options of a page that was given none. */
    public static ScanCallback2 getDefault() {
        return DEFAULT;
    }

    /** New options with the default values, for one scan. */
    public static ScanCallback2 createDefault() {
        return new ScanCallback2();
    }

    public int getMode() {
        return mode;
    }

    public boolean isImageSelectEnabled() {
        return imageSelectEnabled;
    }

    public String getDirName() {
        return dirName;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public String getSavePath() {
        return savePath;
    }
}
