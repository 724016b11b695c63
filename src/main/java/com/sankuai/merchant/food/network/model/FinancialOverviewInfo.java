/*
 * Financial overview model for the home page, made of an account balance block and a promotion
 * block, each a nested holder reached through the outer getters. Only the nested classes implement
 * Serializable, so each block can be serialized on its own, while the outer wrapper cannot.
 */
package com.sankuai.merchant.food.network.model;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import java.io.Serializable;

/**
 * @ 首页财务信息
 */
@NoProGuard
public class FinancialOverviewInfo {
    //资金账户
    private BalanceInfo balanceInfo;
    //推广
    private PromotInfo promotInfo;

    public BalanceInfo getBalanceInfo() {
        return balanceInfo;
    }

    public void setBalanceInfo(BalanceInfo balanceInfo) {
        this.balanceInfo = balanceInfo;
    }

    public PromotInfo getPromotInfo() {
        return promotInfo;
    }

    public void setPromotInfo(PromotInfo promotInfo) {
        this.promotInfo = promotInfo;
    }

    /**
     * Holds the balance as a double plus a show flag; show defaults to false, so an unset block
     * reports itself as hidden.
     */
    @NoProGuard
    public static class BalanceInfo implements Serializable {
        private double balance;
        //是否显示
        private boolean show;

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }
    }

    /**
     * Promotion details. The three TimeMin ints and auditMoney keep whatever values are set.
     * Neither nested class declares a serialVersionUID, so Java derives one from the class shape,
     * and it changes if fields are added.
     */
    @NoProGuard
    public static class PromotInfo implements Serializable {
        //cpc打款周期
        private int autopayTimeMin;
        //CPC提现限制
        private int withdrawTimeMin;
        //上次打款时间
        private int lastpayTimeMin;
        //累计扣款
        private double auditMoney;
        //未结清记录提示信息
        private String message;
        //状态
        private int status;

        public int getAutopayTimeMin() {
            return autopayTimeMin;
        }

        public void setAutopayTimeMin(int autopayTimeMin) {
            this.autopayTimeMin = autopayTimeMin;
        }

        public int getWithdrawTimeMin() {
            return withdrawTimeMin;
        }

        public void setWithdrawTimeMin(int withdrawTimeMin) {
            this.withdrawTimeMin = withdrawTimeMin;
        }

        public int getLastpayTimeMin() {
            return lastpayTimeMin;
        }

        public void setLastpayTimeMin(int lastpayTimeMin) {
            this.lastpayTimeMin = lastpayTimeMin;
        }

        public double getAuditMoney() {
            return auditMoney;
        }

        public void setAuditMoney(double auditMoney) {
            this.auditMoney = auditMoney;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * Status is a raw int code; no method here maps it to a meaning, and zero is its unset
         * value.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
