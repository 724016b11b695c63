package com.sankuai.meituan.common.net.request;

/**
 * The priority class of a request in the network controller: requests of higher classes are
 * let through first when concurrency is limited. A request carries it as its int value; 0 means
 * no priority was set.
 */
public enum RequestPriority {
    Low(1, "low"),
    Medium(2, "medium"),
    High(3, "high"),
    VeryHigh(4, "very_high");

    private final int value;
    private final String desc;

    RequestPriority(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public int getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }

    /** The priority of the int value, or null for 0 and unknown values. */
    public static RequestPriority valueOf(int value) {
        for (RequestPriority priority : values()) {
            if (priority.value == value) {
                return priority;
            }
        }
        return null;
    }
}
