package unnamed;

import android.content.Context;

import com.meituan.android.privacy.interfaces.t;

/**
 * The content resolver that Privacy.createContentResolver gives: the privacy layer's resolver for
 * one scene token.
 */
public class ContentResolverWrapper extends t {

    public ContentResolverWrapper(Context context, String token) {
        super(context, token);
    }
}
