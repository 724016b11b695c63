package unnamed;

import android.content.Context;

import com.dianping.networklog.Logan;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A log channel of its own (such as "warn"): its files live in a folder named for the channel
 * under the Logan folder, and upload() asks Logan to send the channel's file of the day.
 */
public class ChannelLogger {
    private final String channel;
    private volatile File dir;

    public ChannelLogger(String channel) {
        this.channel = channel;
    }

    /** Makes the channel's folder; Logan is initialised first when it has not been. */
    public void start(Context context) {
        if (context == null) {
            return;
        }
        if (Logan.getPath() == null) {
            Logan.init(context);
        }
        String root = Logan.getPath();
        if (root == null) {
            return;
        }
        File d = new File(root, channel);
        if (!d.isDirectory()) {
            d.mkdirs();
        }
        dir = d;
    }

    /** Asks for today's file of this channel to be sent; nothing happens before start. */
    public void upload() {
        if (dir == null) {
            return;
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        Logan.s(new String[]{today}, null, channel);
    }
}
