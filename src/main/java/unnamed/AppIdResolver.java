package unnamed;

/**
 * Maps a Picasso app id to the app id the monitor reports under: 0 is reported as 1, 1 as 10,
 * and any other id as itself (the mapping UnionIdMonitor applies).
 */
public class AppIdResolver {

    public static int resolve(int picassoAppId) {
        switch (picassoAppId) {
            case 0:
                return 1;
            case 1:
                return 10;
            default:
                return picassoAppId;
        }
    }
}
