package com.sankuai.merchant.food.network.model;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

/**
 * One settled payment of the bills list (/bizapi/paylist): the bill it pays, when it was added,
 * its status text and the amount. Balance and Next are the two header switches of the bills
 * screen.
 */
@NoProGuard
public class Pay {

    private int billid;
    private String addtime;
    private String status;
    private double money;

    public int getBillid() {
        return billid;
    }

    public void setBillid(int billid) {
        this.billid = billid;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    /** The account balance (/bizapi/balance) and whether the screen shows it. */
    @NoProGuard
    public static class Balance {
        private String balance;
        private boolean show;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }

    /** Whether the upcoming-payments entry is shown (/bizapi/shownext). */
    @NoProGuard
    public static class Next {
        private boolean show;

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }
}
