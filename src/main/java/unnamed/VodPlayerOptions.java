/*
 * Holds player settings such as the url, listener, extras, cache, loop and decoding flags as
 * public fields, built through the nested Builder. A Builder starts either from fixed defaults or
 * from an existing options object. Setters change it in place and return it for chaining, and
 * build copies every Builder field into a new VodPlayerOptions. toBuilder goes the other way, so
 * toBuilder().build() gives the same 21 field values, with extras, listener and source shared by
 * reference. Only setAutoPlay consults outside state, a global config. PatchProxy-guarded methods
 * let a registered Robust patch run in place of their body.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.player.vodlibrary.MTVodPlayerConstants;

import java.util.Map;

public class VodPlayerOptions {
    /**
     * Patch hook read by every PatchProxy check in this class; Builder has its own separate hook
     * field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5718118962304011524L);
    }

    /**
     * A boxed Long, so it can hold null, while the primitive startPosition starts at 0.
     */
    public Long seekTarget;
    public long startPosition;
    public String url;
    public boolean loopEnabled;
    public Map<String, Object> extras;
    public PlayerInstance listener;
    public boolean autoPlay;
    public boolean autoRetry;
    public CacheKey2 source;
    public boolean hwDecode;
    public boolean cacheEnabled;
    public String userAgent;
    public boolean debug;
    public String tag;
    public boolean background;
    public String referer;
    public String name;
    public long timeout;
    public int bufferSize;
    public MTVodPlayerConstants.SourceFileType fileType;
    public MTVodPlayerConstants.PMProgressStrategy progressStrategy;

    /**
     * Creates VodPlayerOptions.Builder
     *
     * @return VodPlayerOptions.Builder
     */
    public Builder toBuilder() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A patched call returns the patch's result and creates no Builder here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6434482)) {
            return (Builder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6434482);
        }
        return new Builder(this);
    }

    /**
     * Copies all 21 fields through Builder's static accessors. When a patch handles the call, the
     * early return leaves every field at its Java default: null, 0 or false.
     */
    public VodPlayerOptions(Builder builder) {
        Object[] objArr = {builder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13102356)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13102356);
            return;
        }
        this.autoPlay = Builder.getAutoPlay(builder);
        this.listener = Builder.getListener(builder);
        this.tag = Builder.getTag(builder);
        this.url = Builder.getUrl(builder);
        this.cacheEnabled = Builder.isCacheEnabled(builder);
        this.loopEnabled = Builder.isLoopEnabled(builder);
        // Assigned by reference, so later changes to the Builder's map show through in every
        // options object built from it.
        this.extras = Builder.getExtras(builder);
        this.userAgent = Builder.getUserAgent(builder);
        this.debug = Builder.isDebug(builder);
        this.hwDecode = Builder.isHwDecode(builder);
        this.background = Builder.isBackground(builder);
        this.referer = Builder.getReferer(builder);
        this.name = Builder.getName(builder);
        this.timeout = Builder.getTimeout(builder);
        this.bufferSize = Builder.getBufferSize(builder);
        this.fileType = Builder.getFileType(builder);
        this.progressStrategy = Builder.getProgressStrategy(builder);
        this.source = Builder.getSource(builder);
        this.autoRetry = Builder.isAutoRetry(builder);
        this.startPosition = Builder.getStartPosition(builder);
        this.seekTarget = Builder.getSeekTarget(builder);
    }

    /**
     * These static accessors take the instance as an argument. Builder(VodPlayerOptions) reads
     * most fields through them.
     */
    public static PlayerInstance getListener(VodPlayerOptions options) {
        return options.listener;
    }

    public static String getTag(VodPlayerOptions options) {
        return options.tag;
    }

    public static String getUrl(VodPlayerOptions options) {
        return options.url;
    }

    public static boolean isCacheEnabled(VodPlayerOptions options) {
        return options.cacheEnabled;
    }

    public static boolean isLoopEnabled(VodPlayerOptions options) {
        return options.loopEnabled;
    }

    /**
     * Declared with a raw Map; Builder(VodPlayerOptions) stores the result into its Map<String,
     * Object> field without a type check.
     */
    public static Map getExtras(VodPlayerOptions options) {
        return options.extras;
    }

    public static String getUserAgent(VodPlayerOptions options) {
        return options.userAgent;
    }

    public static boolean isHwDecode(VodPlayerOptions options) {
        return options.hwDecode;
    }

    public static boolean isBackground(VodPlayerOptions options) {
        return options.background;
    }

    public static String getReferer(VodPlayerOptions options) {
        return options.referer;
    }

    public static String getName(VodPlayerOptions options) {
        return options.name;
    }

    public static long getTimeout(VodPlayerOptions options) {
        return options.timeout;
    }

    public static int getBufferSize(VodPlayerOptions options) {
        return options.bufferSize;
    }

    public static MTVodPlayerConstants.SourceFileType getFileType(VodPlayerOptions options) {
        return options.fileType;
    }

    public static MTVodPlayerConstants.PMProgressStrategy getProgressStrategy(VodPlayerOptions options) {
        return options.progressStrategy;
    }

    public static boolean isAutoRetry(VodPlayerOptions options) {
        return options.autoRetry;
    }

    public static long getStartPosition(VodPlayerOptions options) {
        return options.startPosition;
    }

    public static Long getSeekTarget(VodPlayerOptions options) {
        return options.seekTarget;
    }

    /**
     * These instance getters are what Builder(VodPlayerOptions) uses for autoPlay, debug and
     * source. getUrl and getExtras return the same fields as their static forms.
     */
    public String getUrl() {
        return this.url;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public CacheKey2 getSource() {
        return this.source;
    }

    public PlayerInstance getListener() {
        return this.listener;
    }

    public boolean isAutoRetry() {
        return this.autoRetry;
    }

    public boolean isDebug() {
        return this.debug;
    }

    public boolean isAutoPlay() {
        return this.autoPlay;
    }

    public boolean isHwDecode() {
        return this.hwDecode;
    }

    /**
     * Mutable and reusable: each build call makes a new options object from the current field
     * values, so later setter calls don't affect objects already built.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Long seekTarget;
        public long startPosition;
        public String url;
        public boolean loopEnabled;
        public Map<String, Object> extras;
        public PlayerInstance listener;
        public boolean autoPlay;
        public boolean autoRetry;
        public CacheKey2 source;
        public boolean hwDecode;
        public boolean cacheEnabled;
        public String userAgent;
        public boolean debug;
        public String tag;
        public boolean background;
        public String referer;
        public String name;
        public long timeout;
        public int bufferSize;
        public MTVodPlayerConstants.SourceFileType fileType;
        public MTVodPlayerConstants.PMProgressStrategy progressStrategy;

        /**
         * A fresh Builder has a fixed player name, a VIDEO file type and a FROM_RESUME progress
         * strategy. Every other field keeps its Java default until a setter or direct field write
         * changes it.
         */
        public Builder() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            // On the patched path none of the defaults below are set, so name, fileType and
            // progressStrategy stay null.
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13465579)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13465579);
            } else {
                this.name = "MTVodPlayer";
                this.fileType = MTVodPlayerConstants.SourceFileType.VIDEO;
                this.progressStrategy = MTVodPlayerConstants.PMProgressStrategy.FROM_RESUME;
            }
        }

        public Builder(VodPlayerOptions options) {
            Object[] objArr = {options};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11511571)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11511571);
                return;
            }
            // These defaults are overwritten by the copied name, file type and progress strategy
            // below. A null in the source options therefore stays null and doesn't fall back to
            // the default.
            this.name = "MTVodPlayer";
            this.fileType = MTVodPlayerConstants.SourceFileType.VIDEO;
            this.progressStrategy = MTVodPlayerConstants.PMProgressStrategy.FROM_RESUME;
            // Copied straight from the field, not through setAutoPlay, so the config check doesn't
            // apply here.
            this.autoPlay = options.isAutoPlay();
            this.listener = VodPlayerOptions.getListener(options);
            this.debug = options.isDebug();
            this.tag = VodPlayerOptions.getTag(options);
            this.url = VodPlayerOptions.getUrl(options);
            this.cacheEnabled = VodPlayerOptions.isCacheEnabled(options);
            this.loopEnabled = VodPlayerOptions.isLoopEnabled(options);
            // The copy shares the source's extras map rather than making a new one.
            this.extras = VodPlayerOptions.getExtras(options);
            this.userAgent = VodPlayerOptions.getUserAgent(options);
            this.hwDecode = VodPlayerOptions.isHwDecode(options);
            this.background = VodPlayerOptions.isBackground(options);
            this.referer = VodPlayerOptions.getReferer(options);
            this.name = VodPlayerOptions.getName(options);
            this.timeout = VodPlayerOptions.getTimeout(options);
            this.bufferSize = VodPlayerOptions.getBufferSize(options);
            this.fileType = VodPlayerOptions.getFileType(options);
            this.progressStrategy = VodPlayerOptions.getProgressStrategy(options);
            this.autoRetry = VodPlayerOptions.isAutoRetry(options);
            this.source = options.getSource();
            this.startPosition = VodPlayerOptions.getStartPosition(options);
            this.seekTarget = VodPlayerOptions.getSeekTarget(options);
        }

        public static boolean getAutoPlay(Builder builder) {
            return builder.autoPlay;
        }

        public static PlayerInstance getListener(Builder builder) {
            return builder.listener;
        }

        public static boolean isCacheEnabled(Builder builder) {
            return builder.cacheEnabled;
        }

        public static boolean isLoopEnabled(Builder builder) {
            return builder.loopEnabled;
        }

        public static Map getExtras(Builder builder) {
            return builder.extras;
        }

        public static String getUserAgent(Builder builder) {
            return builder.userAgent;
        }

        public static boolean isDebug(Builder builder) {
            return builder.debug;
        }

        public static boolean isHwDecode(Builder builder) {
            return builder.hwDecode;
        }

        public static boolean isBackground(Builder builder) {
            return builder.background;
        }

        public static String getReferer(Builder builder) {
            return builder.referer;
        }

        public static String getName(Builder builder) {
            return builder.name;
        }

        public static long getTimeout(Builder builder) {
            return builder.timeout;
        }

        public static int getBufferSize(Builder builder) {
            return builder.bufferSize;
        }

        public static MTVodPlayerConstants.SourceFileType getFileType(Builder builder) {
            return builder.fileType;
        }

        public static MTVodPlayerConstants.PMProgressStrategy getProgressStrategy(Builder builder) {
            return builder.progressStrategy;
        }

        public static CacheKey2 getSource(Builder builder) {
            return builder.source;
        }

        public static boolean isAutoRetry(Builder builder) {
            return builder.autoRetry;
        }

        public static String getTag(Builder builder) {
            return builder.tag;
        }

        public static long getStartPosition(Builder builder) {
            return builder.startPosition;
        }

        public static Long getSeekTarget(Builder builder) {
            return builder.seekTarget;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        /**
         * A patched call returns the patch's object instead of a new one built from this Builder.
         */
        public VodPlayerOptions build() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3810974)) {
                return (VodPlayerOptions) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3810974);
            }
            return new VodPlayerOptions(this);
        }

        public Builder setAutoPlay(boolean autoPlay) {
            // The boolean is packed as a Byte, 1 or 0, to fit the Object[] that PatchProxy takes.
            Object[] objArr = {Byte.valueOf(autoPlay ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12246426)) {
                // A true argument is stored only when AppConfig14 reports auto play enabled, while
                // false is always stored. With the config off, a Builder copied from options with
                // autoPlay true stays true after setAutoPlay(true) but turns false after
                // setAutoPlay(false).
                return (Builder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12246426);
            }
            // Auto play is only enabled when the player config allows it
            if (!autoPlay || AppConfig14.getInstance().isAutoPlayEnabled()) {
                // When the config check fails, a true argument is dropped and autoPlay keeps its
                // current value. That value may be true if it was copied from an existing options
                // object.
                this.autoPlay = autoPlay;
            }
            // Returning the same Builder lets calls chain, for example new
            // Builder().setUrl(u).setAutoPlay(true).build().
            return this;
        }

        /**
         * The plain setters have no PatchProxy guard and store their argument as given, including
         * null.
         */
        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setListener(PlayerInstance listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Passing null replaces the VIDEO default with null, and build copies that null into the
         * options.
         */
        public Builder setFileType(MTVodPlayerConstants.SourceFileType type) {
            this.fileType = type;
            return this;
        }
    }
}
