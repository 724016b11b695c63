package com.dianping.horai.mapimodel;

import com.dianping.archive.ArchiveException;
import com.dianping.archive.b;
import com.dianping.archive.c;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of getcoupon.oqw: the shop's queue coupons in {@link #content}, besides statusCode and
 * errorDescription from OQWResponse. Member tags are the 16-bit hashes of the capitalised member
 * names, as in the other responses.
 */
public class OQWQueueCouponResponse extends OQWResponse {

    @SerializedName("content")
    public OQWQueueCoupon content;

    public static final b<OQWQueueCouponResponse> DECODER = new b<OQWQueueCouponResponse>() {
        @Override
        public OQWQueueCouponResponse createInstance(int hash) {
            return hash == 42345 ? new OQWQueueCouponResponse() : null;
        }

        @Override
        public OQWQueueCouponResponse[] createArray(int size) {
            return new OQWQueueCouponResponse[size];
        }
    };

    @Override
    public void decode(c reader) throws ArchiveException {
        while (true) {
            int tag = reader.h();
            if (tag <= 0) {
                return;
            }
            switch (tag) {
                case 141:
                    this.statusCode = reader.c();
                    break;
                case 45472:
                    this.errorDescription = reader.f();
                    break;
                case 22454:
                    this.content = reader.a(OQWQueueCoupon.DECODER);
                    break;
                default:
                    reader.g();
            }
        }
    }
}
