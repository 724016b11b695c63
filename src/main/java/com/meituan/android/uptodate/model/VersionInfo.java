package com.meituan.android.uptodate.model;

import java.io.Serializable;

/** What the update server says of the newest version of the app (read from its JSON by Gson). */
public class VersionInfo implements Serializable {
    /** Whether a newer version than the installed one exists. */
    public boolean isUpdated;
    /** The newest version's version code. */
    public int currentVersion;
    /** 1 when the newest version must be installed before the app may be used. */
    public int forceupdate;
    /** What the newest version changes, shown to the user. */
    public String changeLog;

    @Override
    public String toString() {
        return "VersionInfo{isUpdated=" + isUpdated + ", currentVersion=" + currentVersion + ", forceupdate="
                + forceupdate + ", changeLog=" + changeLog + "}";
    }
}
