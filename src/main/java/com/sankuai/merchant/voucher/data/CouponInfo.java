package com.sankuai.merchant.voucher.data;

/**
 * 券信息
 */
public interface CouponInfo {
    /**
     * 获取数量
     * @return 数量
     */
    int getCouponCount();

    /**
     * 获取面额
     * @return 面额
     */
    double getCouponPrice();

    /**
     * 是否为代金券
     * @return 结果
     */
    boolean isCouponVoucher();

    /**
     * 获取标题
     * @return 标题
     */
    String getCouponTitle();

    /**
     * 获取描述
     * @return 描述
     */
    String getCouponDesc();

    /**
     * 获取默认数量
     * @return 默认数量
     */
    int getDefaultCount();

}
