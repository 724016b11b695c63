package com.dianping.jscore.model;

/**
 * Reading a Picasso archive failed: it ended early or held a value of another type.
 */
public class ArchiveException extends Exception {
    public ArchiveException(String message) {
        super(message);
    }
}
