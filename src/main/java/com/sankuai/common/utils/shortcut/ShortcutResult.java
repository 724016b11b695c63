package com.sankuai.common.utils.shortcut;

/**
 * Outcome of a shortcut request.
 */
public class ShortcutResult {
    private final boolean success;
    private final String message;

    public ShortcutResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
