package unnamed;

import android.content.Context;

/**
 * What HonorPushManager is started with: the context, and whether to register for a token at once.
 */
public class PushInitOptions {
    public Context context;
    public boolean register;

    public PushInitOptions(Context context, boolean register) {
        this.context = context;
        this.register = register;
    }
}
