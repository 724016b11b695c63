package com.sankuai.xm.login.net.mempool.heap;

import com.sankuai.xm.login.net.mempool.base.TiPage;
import com.sankuai.xm.login.net.mempool.base.TiReferenceCountedBuffer;

import java.nio.BufferOverflowException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A byte buffer made of one or more pool pages, used like java.nio.ByteBuffer: position, limit,
 * flip, relative get/put of arrays, absolute get/put of single bytes; indexes run across the pages
 * in the order they were filled in. A new buffer holds one reference (its creator's), so the
 * recycler takes its pages back only after that holder calls decrease().
 */
public class TiHeapByteBuffer extends TiReferenceCountedBuffer<ByteBuffer> {
    private final List<TiPage<ByteBuffer>> mPages = new ArrayList<>();
    private int mCapacity;
    private int mPosition;
    private int mLimit;

    public TiHeapByteBuffer(int size) {
        super(size);
        increase();
    }

    public static TiHeapByteBuffer create(int size) {
        return new TiHeapByteBuffer(size);
    }

    /**
     * Appends a page; the capacity grows by its size and the limit moves to the new capacity.
     */
    public synchronized void fill(TiPage<ByteBuffer> page) {
        if (page == null) {
            return;
        }
        mPages.add(page);
        mCapacity += page.getSize();
        mLimit = mCapacity;
    }

    /**
     * Hands the pages to the recycler and empties this buffer.
     */
    synchronized List<TiPage<ByteBuffer>> releasePages() {
        List<TiPage<ByteBuffer>> pages = new ArrayList<>(mPages);
        mPages.clear();
        mCapacity = 0;
        mPosition = 0;
        mLimit = 0;
        return pages;
    }

    public synchronized List<TiPage<ByteBuffer>> getPages() {
        return Collections.unmodifiableList(new ArrayList<>(mPages));
    }

    public int capacity() {
        return mCapacity;
    }

    public int position() {
        return mPosition;
    }

    public TiHeapByteBuffer position(int newPosition) {
        if (newPosition < 0 || newPosition > mLimit) {
            throw new IllegalArgumentException("position " + newPosition + " outside 0.." + mLimit);
        }
        mPosition = newPosition;
        return this;
    }

    public int limit() {
        return mLimit;
    }

    public TiHeapByteBuffer limit(int newLimit) {
        if (newLimit < 0 || newLimit > mCapacity) {
            throw new IllegalArgumentException("limit " + newLimit + " outside 0.." + mCapacity);
        }
        mLimit = newLimit;
        if (mPosition > mLimit) {
            mPosition = mLimit;
        }
        return this;
    }

    public int remaining() {
        return mLimit - mPosition;
    }

    public boolean hasRemaining() {
        return mPosition < mLimit;
    }

    public TiHeapByteBuffer flip() {
        mLimit = mPosition;
        mPosition = 0;
        return this;
    }

    public TiHeapByteBuffer clear() {
        mPosition = 0;
        mLimit = mCapacity;
        return this;
    }

    public synchronized byte get(int index) {
        checkIndex(index);
        int offset = index;
        for (TiPage<ByteBuffer> page : mPages) {
            if (offset < page.getSize()) {
                return page.getData().get(offset);
            }
            offset -= page.getSize();
        }
        throw new IndexOutOfBoundsException("index " + index);
    }

    public synchronized TiHeapByteBuffer put(int index, byte b) {
        checkIndex(index);
        int offset = index;
        for (TiPage<ByteBuffer> page : mPages) {
            if (offset < page.getSize()) {
                page.getData().put(offset, b);
                return this;
            }
            offset -= page.getSize();
        }
        throw new IndexOutOfBoundsException("index " + index);
    }

    /**
     * Reads dst.length bytes from the position on, and moves the position past them.
     */
    public synchronized TiHeapByteBuffer get(byte[] dst) {
        return get(dst, 0, dst.length);
    }

    public synchronized TiHeapByteBuffer get(byte[] dst, int off, int len) {
        if (len > remaining()) {
            throw new BufferUnderflowException();
        }
        for (int i = 0; i < len; i++) {
            dst[off + i] = get(mPosition + i);
        }
        mPosition += len;
        return this;
    }

    public synchronized TiHeapByteBuffer put(byte[] src) {
        return put(src, 0, src.length);
    }

    /**
     * Writes len bytes of src at the position on, and moves the position past them.
     */
    public synchronized TiHeapByteBuffer put(byte[] src, int off, int len) {
        if (len > remaining()) {
            throw new BufferOverflowException();
        }
        for (int i = 0; i < len; i++) {
            put(mPosition + i, src[off + i]);
        }
        mPosition += len;
        return this;
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= mLimit) {
            throw new IndexOutOfBoundsException("index " + index + " outside 0.." + mLimit);
        }
    }
}
