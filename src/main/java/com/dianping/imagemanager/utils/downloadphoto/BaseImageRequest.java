package com.dianping.imagemanager.utils.downloadphoto;

import com.dianping.imagemanager.image.cache.CacheBucket;
import com.dianping.imagemanager.utils.ImageUri;

import unnamed.ImageLoadListener;
import unnamed.RequestTag;

/**
 * One request of the image pipeline: the address, the size wanted, the cache settings and the
 * keys under which the result is cached. Subclasses say how the keys are made (m, n, o) and may
 * change how a setting is stored; the builders of the subclasses set everything through the
 * one-letter setters.
 *
 * Flag bits of p: 2 = no disk cache, 4 = no cache at all.
 */
public abstract class BaseImageRequest {
    /** The image's address. */
    public final ImageUri a;
    /** Variant tag, or null. */
    public RequestTag b;
    /** How long a cached copy stays valid, in ms. */
    public long c;
    /** Target width and height in pixels, 0 for the image's own size. */
    public int d;
    public int e;
    /** Decode key (made by o), memory cache key (made by n) and disk cache key (made by m). */
    public String f;
    public String g;
    public String h;
    /** Priority; the builders first set it to -2481, the "not given" value. */
    public int i;
    /** Largest size of the cached copy, 0 for no limit. */
    public int j;
    /** A stale cached copy may be shown while a fresh one loads. */
    public boolean k;
    /** Progressive or animated loading: partial results are shown as they come. */
    public boolean l;
    /** Flag bits, see the class comment. */
    public int p;
    public CacheBucket bucket = CacheBucket.DEFAULT;
    public boolean memoryCacheEnabled = true;
    public boolean diskCacheEnabled = true;
    public boolean circle;
    public ImageLoadListener listener;

    public BaseImageRequest(ImageUri uri) {
        this.a = uri;
    }

    /** Makes the disk cache key h. */
    public abstract void m();

    /** Makes the memory cache key g. */
    public abstract void n();

    /** Makes the decode key f. */
    public abstract void o();

    /** The address as given. */
    public String M() {
        return a == null ? null : a.toString();
    }

    /** The address as an ImageUri. */
    public ImageUri l() {
        return a;
    }

    /** Whether the result may be cached: the no-cache flag is not set and no stale copy is shown. */
    public boolean A() {
        return !w(4) && !r();
    }

    /** Whether any bit of mask is set in p. */
    public boolean w(int mask) {
        return (p & mask) != 0;
    }

    /** Whether a stale copy may be shown, which bypasses the fresh cache check. */
    public boolean r() {
        return k;
    }

    public void B(CacheBucket bucket) {
        this.bucket = bucket == null ? CacheBucket.DEFAULT : bucket;
    }

    public CacheBucket a() {
        return bucket;
    }

    /** Memory cache on (true) or off. Requests that keep the disk switch in bit 2 of p override it. */
    public void C(boolean enabled) {
        this.memoryCacheEnabled = enabled;
    }

    public void D(int width) {
        this.d = width;
    }

    public int k() {
        return d;
    }

    public void E(int height) {
        this.e = height;
    }

    public int e() {
        return e;
    }

    /** Crop to a circle. */
    public void F(boolean circle) {
        this.circle = circle;
    }

    /** Whether the result must be resized or cropped after decoding. */
    public boolean p() {
        return circle || d > 0 || e > 0;
    }

    public void G(ImageLoadListener listener) {
        this.listener = listener;
    }

    public void H(boolean enabled) {
        this.diskCacheEnabled = enabled;
    }

    /** Whether the result is written to and read from the disk cache. */
    public boolean v() {
        return diskCacheEnabled && !w(2) && !w(4);
    }

    public void I(int priority) {
        this.i = priority;
    }

    public int c() {
        return i;
    }

    public void L(int size) {
        this.j = size;
    }

    /** Largest size of the cached copy. */
    public long b() {
        return j;
    }

    /** The variant tag's name, or null. */
    public String h() {
        return b == null ? null : b.tag();
    }

    /** The disk cache key, made on first use. */
    public String d() {
        if (h == null) {
            m();
        }
        return h;
    }

    /** The memory cache key, made on first use. */
    public String j() {
        if (g == null) {
            n();
        }
        return g;
    }

    /** The decode key, made on first use; null until then. */
    public String f() {
        return f;
    }

    public boolean s() {
        return l;
    }

    /** Whether the memory cache is used. */
    public boolean y() {
        return memoryCacheEnabled && !w(4);
    }
}
