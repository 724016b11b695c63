package com.sankuai.merchant.voucher.core;

/**
 * Type codes of the verify requests and answers: the voucher type of a coupon detail and the
 * channel a group-buy ticket is verified through (the "channelType" request parameter).
 */
public final class VerifyConstants {

    private VerifyConstants() {
    }

    public enum VoucherType {
        GROUP_BUY(1);

        private final int type;

        VoucherType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum VerifyChannelType {
        /** A plain group-buy coupon. */
        COMMON_VERIFY(1),
        /** A one-click payment (maidan) order with its promotions. */
        ONE_CLICK_PAYMENT(2);

        private final int type;

        VerifyChannelType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
