package com.meituan.android.interfaces;

/**
 * The answer of a command to the handler that asked for it: a code and data.
 */
public class CommandResult extends f {

    public CommandResult(String handlerId) {
        super(handlerId);
    }
}
