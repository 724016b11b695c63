/*
 * Stand-in for Meizu's push SDK tracker log level (com.meizu.cloud.pushsdk.d.f.b), which is not
 * served. Levels in rising verbosity; a() gives the level's number (OFF 0 .. VERBOSE 3).
 */
package com.meizu.cloud.pushsdk.d.f;

public enum b {
    OFF(0),
    ERROR(1),
    DEBUG(2),
    VERBOSE(3);

    private final int level;

    b(int level) {
        this.level = level;
    }

    public int a() {
        return level;
    }
}
