package unnamed;

import com.meituan.elsa.bean.clipper.ElsaClipperMediaInfo;
import com.meituan.elsa.intf.clipper.IVideoEditorPlayer;

import java.util.List;

/**
 * Default bodies for IVideoEditorPlayer methods that a player leaves to the interface.
 */
public final class VideoEditorPlayerDefaults {

    private VideoEditorPlayerDefaults() {
    }

    /**
     * Dumps one frame every interval along the timeline that list makes, from its start, through
     * the player's single dump; the callback receives all of them at once.
     */
    public static void dumpImages(IVideoEditorPlayer player, List<ElsaClipperMediaInfo> list, double interval, int width, int height, IVideoEditorPlayer.a callback) {
        double total = 0;
        if (list != null) {
            for (ElsaClipperMediaInfo info : list) {
                if (info != null) {
                    total += info.getDuration();
                }
            }
        }
        int imageNum = interval > 0 ? (int) Math.ceil(total / interval) : 0;
        if (imageNum <= 0) {
            if (callback != null) {
                callback.a(null);
            }
            return;
        }
        player.d(0, imageNum, interval, width, height, callback);
    }
}
