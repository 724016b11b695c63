/*
 * Image download request that extends BaseImageRequest, adding a caller-assigned index and
 * overriding four base hooks. One hook toggles a flag bit in p, one clears h, and two build the
 * string keys g and f from M(), b's tag, i and y(). The nested Builder creates one request from a
 * URL string or an ImageUri and gives it a starting value through I. Each of its setters changes
 * that same request and returns the builder for chaining. Most methods first let PatchProxy run a
 * registered patch instead of their body.
 */
package unnamed;

import com.dianping.imagemanager.utils.ImageUri;
import com.dianping.imagemanager.utils.downloadphoto.BaseImageRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PhotoRequest extends BaseImageRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7388593098846858461L);
    }

    /**
     * Set through setIndex or Builder.setIndex; none of the hooks below uses it when building g or
     * f.
     */
    public int index;

    public PhotoRequest(ImageUri uri) {
        super(uri);
        // super(uri) has already run before this check, as Java requires, so a patch can replace
        // only the rest of the constructor.
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, 4509055)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, 4509055);
            return;
        }
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    // Flag bit 2 is cleared when enabled and set otherwise.
    @Override
    public void C(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 14406592)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 14406592);
            return;
        }
        // Only the bit with mask 2 changes, and every other bit is kept. For example, p = 7 with
        // enabled true gives 7 & ~2 = 5, and p = 5 with enabled false gives 5 | 2 = 7.
        if (enabled) {
            p &= ~2;
        } else {
            p |= 2;
        }
    }

    @Override
    public void m() {
        // Unlike the other hooks, this one has no PatchProxy guard, so it cannot be replaced by a
        // patch.
        h = null;
    }

    @Override
    public void n() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16700915)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16700915);
            return;
        }
        // When b is null, g is M() alone. Otherwise b's tag is appended after an underscore, so
        // M() = "abc" with tag "t" gives "abc_t".
        g = (b == null) ? M() : (M() + "_" + b.tag());
    }

    @Override
    public void o() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2618656)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2618656);
            return;
        }
        // The three parts are joined with underscores, so M() = "abc", i = 3 and y() = 200 give
        // "abc_3_200".
        String key = M() + "_" + i + "_" + y();
        f = key;
    }

    /**
     * Holds exactly one PhotoRequest. getRequest returns that same instance rather than a copy, so
     * setter calls made after getRequest still change the request already handed out.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public PhotoRequest request;

        public Builder(String imageUrl) {
            // The delegated constructor has already built the request before this guard runs, so a
            // patch here cannot stop the request from being created.
            this(new ImageUri(imageUrl));
            if (PatchProxy.isSupport(new Object[]{imageUrl}, this, changeQuickRedirect, 7136060)) {
                PatchProxy.accessDispatch(new Object[]{imageUrl}, this, changeQuickRedirect, 7136060);
                return;
            }
        }

        public Builder(ImageUri imageUri) {
            if (PatchProxy.isSupport(new Object[]{imageUri}, this, changeQuickRedirect, 15050618)) {
                PatchProxy.accessDispatch(new Object[]{imageUri}, this, changeQuickRedirect, 15050618);
                return;
            }
            request = new PhotoRequest(imageUri);
            // This is the same call setPriority makes, so a later setPriority replaces this
            // starting value.
            request.I(-2481);
        }

        public PhotoRequest getRequest() {
            return request;
        }

        public Builder setDiskCacheEnabled(boolean enabled) {
            if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 9485968)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 9485968);
            }
            // Goes through the C override above: true clears the mask-2 bit in p, and false sets
            // it.
            request.C(enabled);
            return this;
        }

        public Builder setMaxWidth(int maxWidth) {
            if (PatchProxy.isSupport(new Object[]{new Integer(maxWidth)}, this, changeQuickRedirect, 16459240)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{new Integer(maxWidth)}, this, changeQuickRedirect, 16459240);
            }
            request.D(maxWidth);
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            if (PatchProxy.isSupport(new Object[]{new Integer(maxHeight)}, this, changeQuickRedirect, 849931)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{new Integer(maxHeight)}, this, changeQuickRedirect, 849931);
            }
            request.E(maxHeight);
            return this;
        }

        public Builder setProgressive(boolean progressive) {
            if (PatchProxy.isSupport(new Object[]{new Byte(progressive ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 10944960)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{new Byte(progressive ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 10944960);
            }
            request.F(progressive);
            return this;
        }

        public Builder setIndex(int index) {
            if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, 3592300)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, 3592300);
            }
            request.setIndex(index);
            return this;
        }

        public Builder setListener(ImageLoadListener listener) {
            if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 14560334)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 14560334);
            }
            request.G(listener);
            return this;
        }

        public Builder setAnimated(boolean isAnimated) {
            // Writes the field directly, with no PatchProxy guard, unlike the other setters.
            request.l = isAnimated;
            return this;
        }

        public Builder setPriority(int priority) {
            if (PatchProxy.isSupport(new Object[]{new Integer(priority)}, this, changeQuickRedirect, 9406160)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{new Integer(priority)}, this, changeQuickRedirect, 9406160);
            }
            request.I(priority);
            return this;
        }

        public Builder setTimeout(int readTimeout) {
            if (PatchProxy.isSupport(new Object[]{new Integer(readTimeout)}, this, changeQuickRedirect, 7217356)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{new Integer(readTimeout)}, this, changeQuickRedirect, 7217356);
            }
            request.L(readTimeout);
            return this;
        }
    }
}
