package com.dianping.nvnetwork.shark.monitor;

/**
 * How good the network currently is, from offline to good; {@link #getType()} is the number that
 * reports and the network stack carry.
 */
public enum NetMonitorStatus {
    UNKNOWN(-1),
    OFFLINE(0),
    BAD(1),
    POOR(2),
    MODERATE(3),
    GOOD(4);

    private final int type;

    NetMonitorStatus(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** The status of a type number, UNKNOWN for a number no status has. */
    public static NetMonitorStatus fromType(int type) {
        for (NetMonitorStatus status : values()) {
            if (status.type == type) {
                return status;
            }
        }
        return UNKNOWN;
    }
}
