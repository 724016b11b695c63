/*
 * Holds two fixed channel names behind static getters, one for lazy download and one for immediate
 * download.
 */
package unnamed;

public class DownloadChannels {

    static {
        com.meituan.android.paladin.a.c(-2158598738072662434L);
    }

    /**
     * @return lazy-download CHANNEL
     */
    public static String getLazyDownloadChannel() {
        return "lazy-download";
    }

    /**
     * @return waimai-right-now, 立即下载CHANNEL
     */
    public static String getWaimaiRightNowChannel() {
        return "waimai-right-now";
    }

}
