/*
 * Immutable pair of a scheme and a realm, compared field by field in equals and printed as the
 * scheme followed by realm="realm".
 */
package com.squareup.okhttp;

public final class g {
    private final String a;
    private final String b;

    public g(String scheme, String realm) {
        this.a = scheme;
        this.b = realm;
    }

    public String a() {
        return this.a;
    }

    public String b() {
        return this.b;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof g) && com.squareup.okhttp.internal.Util.equal(this.a, ((g) obj).a) && com.squareup.okhttp.internal.Util.equal(this.b, ((g) obj).b);
    }

    @Override
    public int hashCode() {
        // Starts from 899 (29 times 31) plus the realm hash, then multiplies by 31 and adds the
        // scheme hash; with both fields null the result is 899 * 31 = 27869.
        int hashCode = (this.b != null ? this.b.hashCode() : 0) + 899;
        return hashCode * 31 + (this.a != null ? this.a.hashCode() : 0);
    }

    @Override
    public String toString() {
        return this.a + " realm=\"" + this.b + "\"";
    }
}
