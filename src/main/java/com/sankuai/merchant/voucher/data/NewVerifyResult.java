/*
 * Carries the outcome of a verification as a parcelable object: a result code compared with the
 * RESULT_STATUS constants, display texts, a list of NewVerifyResultItem key/value rows, a list of
 * ticket strings, and follow-up data such as a token, an order number, a polling interval and
 * cancel settings. writeToParcel and the Parcel constructor move the thirteen data fields in one
 * fixed order, and CREATOR calls that constructor. The detail list is rebuilt through
 * NewVerifyResultItem.CREATOR, so the two classes must keep their parcel formats in step.
 */
package com.sankuai.merchant.voucher.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
@SuppressWarnings("unused")
public class NewVerifyResult implements Parcelable {
    /**
     * 验证结果：等待中
     */
    public static final int RESULT_STATUS_WAITING = 1;

    /**
     * 验证结果：成功
     */
    public static final int RESULT_STATUS_SUCCESS = 2;

    /**
     * 验证结果：失败
     */
    public static final int RESULT_STATUS_FAIL = 3;

    /**
     * Shared by every instance and passed to each PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public int result;

    public String title;

    public String subTitle;

    public List<NewVerifyResultItem> detail;

    public List<String> tickets;

    public String token;

    public String orderNo;

    /**
     * Stored and parcelled as a plain int. This class gives it no unit and no check, so zero or
     * negative values pass through unchanged.
     */
    public int nextPollingInterval;

    public boolean cancelable;

    public String cancelConfirmDesc;

    public int ticketType;
    public String authStr;
    public boolean hasMd;



    public NewVerifyResult() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When a handler is registered for this id it receives the call, and none of the writes
        // below run.
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, 6617501)) {
            PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, 6617501);
            return;
        }
        // The sequence from result through hasMd is the parcel format. The constructor reads the
        // same sequence, so a new field must go into the same position in both methods.
        dest.writeInt(this.result);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        // writeTypedList writes a count followed by each item's own writeToParcel output. A null
        // list is written as a count of -1, which createTypedArrayList turns back into null, and
        // writeStringList handles tickets the same way.
        dest.writeTypedList(this.detail);
        dest.writeStringList(this.tickets);
        dest.writeString(this.token);
        dest.writeString(this.orderNo);
        dest.writeInt(this.nextPollingInterval);
        // Both booleans, cancelable here and hasMd at the end, travel as a byte of 1 or 0 and are
        // read back as true for any non-zero byte.
        dest.writeByte(this.cancelable ? (byte) 1 : (byte) 0);
        dest.writeString(this.cancelConfirmDesc);
        dest.writeInt(this.ticketType);
        dest.writeString(this.authStr);
        dest.writeByte(hasMd ? (byte) 1 : 0);
    }


    public NewVerifyResult(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 2295135)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 2295135);
            return;
        }
        this.result = in.readInt();
        this.title = in.readString();
        this.subTitle = in.readString();
        // Must use NewVerifyResultItem.CREATOR to match the typed-list write. Each element is
        // rebuilt through the NewVerifyResultItem Parcel constructor, in list order.
        this.detail = in.createTypedArrayList(NewVerifyResultItem.CREATOR);
        this.tickets = in.createStringArrayList();
        this.token = in.readString();
        this.orderNo = in.readString();
        this.nextPollingInterval = in.readInt();
        this.cancelable = in.readByte() != 0;
        this.cancelConfirmDesc = in.readString();
        this.ticketType = in.readInt();
        this.authStr = in.readString();
        this.hasMd = in.readByte() != 0;
    }

    public static final Creator<NewVerifyResult> CREATOR = new Creator<NewVerifyResult>() {
        @Override
        public NewVerifyResult createFromParcel(Parcel source) {
            return new NewVerifyResult(source);
        }

        @Override
        public NewVerifyResult[] newArray(int size) {
            return new NewVerifyResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getResult() {
        return this.result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * The list getters return the stored list itself, not a copy, so changes made through the
     * returned list are visible in this object.
     */
    public List<NewVerifyResultItem> getDetail() {
        return this.detail;
    }

    public void setDetail(List<NewVerifyResultItem> detail) {
        this.detail = detail;
    }

    public List<String> getTickets() {
        return this.tickets;
    }

    public void setTickets(List<String> tickets) {
        this.tickets = tickets;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getNextPollingInterval() {
        return this.nextPollingInterval;
    }

    public void setNextPollingInterval(int nextPollingInterval) {
        this.nextPollingInterval = nextPollingInterval;
    }

    public boolean isCancelable() {
        return this.cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public String getCancelConfirmDesc() {
        return this.cancelConfirmDesc;
    }

    public void setCancelConfirmDesc(String cancelConfirmDesc) {
        this.cancelConfirmDesc = cancelConfirmDesc;
    }

    public int getTicketType() {
        return ticketType;
    }

    public void setTicketType(int ticketType) {
        this.ticketType = ticketType;
    }

    public String getAuthStr() {
        return authStr;
    }

    public void setAuthStr(String authStr) {
        this.authStr = authStr;
    }

    public boolean isHasMd() {
        return hasMd;
    }

    public void setHasMd(boolean hasMd) {
        this.hasMd = hasMd;
    }

    static {
        a.c(-610675921008371680L);
    }
}
