/*
 * Defines a FlagBase subclass with six named bit constants, each read by its own hasFlagN method
 * through isFlagSet. The constructor passes 88 to setFlag, which is 8 + 16 + 64, the sum of three
 * of those constants. getFlagMask returns 125, the sum of all six (1 + 4 + 8 + 16 + 32 + 64), and
 * the value 2 appears in neither.
 */
package unnamed;

public final class ConfigFlags extends FlagBase {
    private static final int APPSERVICE_KEEP_ALIVE = 1;
    private static final int ALLOW_RELAUNCH_WHEN_ON_APPLICATION = 4;
    private static final int ALLOW_VIDEO_AUDIO_KEEP_ACTIVE_WHEN_ACTIVITY_DESTROY = 8;
    private static final int ENABLE_APPSERVICE_ASYNCSTART = 16;
    private static final int ENABLE_USE_TRACE_V2 = 32;
    private static final int ENABLE_PARSE_SCRIPT_WITH_CODECACHE = 64;

    public boolean hasFlag1() {
        return this.isFlagSet(APPSERVICE_KEEP_ALIVE);
    }

    public boolean hasFlag4() {
        return this.isFlagSet(ALLOW_RELAUNCH_WHEN_ON_APPLICATION);
    }

    public boolean hasFlag8() {
        return this.isFlagSet(ALLOW_VIDEO_AUDIO_KEEP_ACTIVE_WHEN_ACTIVITY_DESTROY);
    }

    public boolean hasFlag16() {
        return this.isFlagSet(ENABLE_APPSERVICE_ASYNCSTART);
    }

    public boolean hasFlag32() {
        return this.isFlagSet(ENABLE_USE_TRACE_V2);
    }

    public boolean hasFlag64() {
        return this.isFlagSet(ENABLE_PARSE_SCRIPT_WITH_CODECACHE);
    }

    public ConfigFlags() {
        this.setFlag(88, true);
    }

    @Override
    protected int getFlagMask() {
        return 125;
    }
}
