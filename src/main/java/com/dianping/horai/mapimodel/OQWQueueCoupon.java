package com.dianping.horai.mapimodel;

import com.dianping.archive.ArchiveException;
import com.dianping.archive.a;
import com.dianping.archive.b;
import com.dianping.archive.c;
import com.google.gson.annotations.SerializedName;

/**
 * The queue coupons of a shop: how many there are in all and the details of those sent.
 */
public class OQWQueueCoupon implements a {

    @SerializedName("couponCount")
    public int couponCount;

    @SerializedName("queueCouponDetail")
    public OQWQueueCouponDetail[] queueCouponDetail = new OQWQueueCouponDetail[0];

    public static final b<OQWQueueCoupon> DECODER = new b<OQWQueueCoupon>() {
        @Override
        public OQWQueueCoupon createInstance(int hash) {
            return hash == 62523 ? new OQWQueueCoupon() : null;
        }

        @Override
        public OQWQueueCoupon[] createArray(int size) {
            return new OQWQueueCoupon[size];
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
                case 36995:
                    this.couponCount = reader.c();
                    break;
                case 63801:
                    this.queueCouponDetail = reader.b(OQWQueueCouponDetail.DECODER);
                    break;
                default:
                    reader.g();
            }
        }
    }
}
