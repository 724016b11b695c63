package com.dianping.tuan;

import com.sankuai.meituan.merchant.R;

/**
 * The states of a group-buy ticket as the ticket query answers them (TicketStatus), each with the
 * picture and word the query screen shows. 0: not used yet; 1: verified (may be reversed);
 * 2 and 4: refunded or being refunded; 3: consumed; 5 and 6: expired or invalid, for which the
 * screen shows no details. An unknown code reads as invalid.
 */
public enum TicketStatusEnum {
    UNUSED(0, "未使用", R.drawable.ticket_status_valid),
    VERIFIED(1, "已验证", R.drawable.ticket_status_used),
    REFUNDED(2, "已退款", R.drawable.ticket_status_refund),
    CONSUMED(3, "已消费", R.drawable.ticket_status_used),
    REFUNDING(4, "退款中", R.drawable.ticket_status_refund),
    EXPIRED(5, "已过期", R.drawable.ticket_status_invalid),
    INVALID(6, "无效券", R.drawable.ticket_status_invalid);

    private final int status;
    private final String statusDisplay;
    private final int imgRes;

    TicketStatusEnum(int status, String statusDisplay, int imgRes) {
        this.status = status;
        this.statusDisplay = statusDisplay;
        this.imgRes = imgRes;
    }

    public static TicketStatusEnum getTicketStatusByEnum(int status) {
        for (TicketStatusEnum value : values()) {
            if (value.status == status) {
                return value;
            }
        }
        return INVALID;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDisplay() {
        return statusDisplay;
    }

    public int getImgRes() {
        return imgRes;
    }
}
