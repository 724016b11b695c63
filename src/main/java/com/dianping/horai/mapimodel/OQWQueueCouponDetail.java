package com.dianping.horai.mapimodel;

import com.dianping.archive.ArchiveException;
import com.dianping.archive.a;
import com.dianping.archive.b;
import com.dianping.archive.c;
import com.google.gson.annotations.SerializedName;

/**
 * One queue coupon: its number and id, the party size it is for, and the user it was sent to
 * (nick name, VIP level, tags).
 */
public class OQWQueueCouponDetail implements a {

    @SerializedName("couponNo")
    public String couponNo;

    @SerializedName("couponId")
    public long couponId;

    @SerializedName("peopleCount")
    public int peopleCount;

    @SerializedName("userNickName")
    public String userNickName;

    @SerializedName("vipLevel")
    public int vipLevel;

    @SerializedName("userTags")
    public String[] userTags = new String[0];

    public static final b<OQWQueueCouponDetail> DECODER = new b<OQWQueueCouponDetail>() {
        @Override
        public OQWQueueCouponDetail createInstance(int hash) {
            return hash == 9324 ? new OQWQueueCouponDetail() : null;
        }

        @Override
        public OQWQueueCouponDetail[] createArray(int size) {
            return new OQWQueueCouponDetail[size];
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
                case 14688:
                    this.couponNo = reader.f();
                    break;
                case 14790:
                    this.couponId = reader.d();
                    break;
                case 45472:
                    this.peopleCount = reader.c();
                    break;
                case 9652:
                    this.userNickName = reader.f();
                    break;
                case 35351:
                    this.vipLevel = reader.c();
                    break;
                case 59740:
                    this.userTags = reader.j();
                    break;
                default:
                    reader.g();
            }
        }
    }
}
