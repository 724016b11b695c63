package com.sankuai.xm.file.bean;

/**
 * One part of a file uploaded in parts: its index, where it starts and how long it is, and
 * whether the server has it.
 */
public class Block {
    private final int index;
    private final long offset;
    private final long length;
    private boolean uploaded;

    public Block(int index, long offset, long length) {
        this.index = index;
        this.offset = offset;
        this.length = length;
    }

    public int getIndex() {
        return index;
    }

    public long getOffset() {
        return offset;
    }

    public long getLength() {
        return length;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }
}
