package unnamed;

import android.content.Context;

/**
 * Creates a {@link Channel} configured with the given {@link ChannelConfig}.
 */
public final class ChannelFactory {

    /**
     * Create instance of {@link Channel}.
     *
     * @return concrete instance of channel.
     */
	public static Channel create(Context context, ChannelConfig channelConfigure) {
        // Each call builds a new DefaultChannel and configures it before returning it.
        Channel channel = new DefaultChannel(context);
        channel.configure(channelConfigure);
        return channel;
    }
}
