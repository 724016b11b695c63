/*
 * Holds what the server returns after a ticket is verified and lets it travel between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor form a pair: they must
 * write and read the same fields in the same order, or every value after the first mismatch is
 * read from the wrong position. The nested MerchantScore follows the same pattern and is stored
 * inside the outer parcel, while TicketInfo is not Parcelable and ticketInfos is left out of the
 * parcel. Several methods first ask PatchProxy whether a redirect exists and, if so, hand the call
 * to it and skip their own body.
 */
package com.sankuai.merchant.voucher.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

@Keep
public class CouponVerifyResult implements Parcelable {
    /**
     * Shared by every PatchProxy guard in this class; each guard identifies itself with its own
     * numeric id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(3516527197950654995L);
    }

    public String successTitle;
    public String successSubTitle;
    public String ticketName;
    public String dealInfo;
    /**
     * Written with writeStringList and rebuilt with createStringArrayList, so a null list comes
     * back as null and a filled one as a new ArrayList.
     */
    public ArrayList<String> ticketList;
    public boolean cancelable;
    public String cancelConfirmDesc;
    public String tip;
    public double purchasePrice;
    public int couponType;

    /**
     * Parcelled with writeParcelable, which records the class so it can be rebuilt on read; a null
     * score is written as a null marker and read back as null.
     */
    public MerchantScore merchantScore;

    @Keep
    public static class MerchantScore implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Required by Parcelable; readParcelable in the outer constructor finds this field to
         * rebuild the score.
         */
        public static final Creator<MerchantScore> CREATOR = new Creator<MerchantScore>() {
            @Override
            public MerchantScore createFromParcel(Parcel in) {
                return new MerchantScore(in);
            }

            @Override
            public MerchantScore[] newArray(int size) {
                return new MerchantScore[size];
            }
        };
        public String desc;
        public String url;

        public MerchantScore() {

        }

        /**
         * Reads desc then url, the exact order writeToParcel writes them.
         */
        public MerchantScore(Parcel in) {
            Object[] objArr = {in};
            ChangeQuickRedirect changeQuickRedirect = MerchantScore.changeQuickRedirect;
            // When a patch handles this call, the return skips the reads and both fields stay
            // null.
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 913622)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 913622);
                return;
            }
            desc = in.readString();
            url = in.readString();
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public int describeContents() {
            // Returns 0 because neither field is a file descriptor; the outer class does the same.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            Object[] objArr = {dest, Integer.valueOf(flags)};
            ChangeQuickRedirect changeQuickRedirect = MerchantScore.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13718643)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13718643);
                return;
            }
            dest.writeString(desc);
            dest.writeString(url);
        }
    }

    public int voucherType;
    public String ticketDetail;
    public String dealTitle;
    public double dealPrice;
    public int totalCnt;

    public boolean isVoucher;

    public double deductAmount;  //抵扣券折扣金额
    public double purchaseAmount;  //团购券实收金额
    /**
     * Neither written by writeToParcel nor read back, so after a parcel round trip this list is
     * null even if it was set before.
     */
    public ArrayList<TicketInfo> ticketInfos;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] objArr = {dest, Integer.valueOf(flags)};
        ChangeQuickRedirect changeQuickRedirect = CouponVerifyResult.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10969408)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10969408);
            return;
        }
        dest.writeString(successTitle);
        dest.writeString(successSubTitle);
        dest.writeString(ticketName);
        dest.writeString(dealInfo);
        dest.writeStringList(ticketList);
        // Booleans are stored as one byte, 1 or 0; the reader treats any non-zero byte as true,
        // and isVoucher below uses the same scheme.
        dest.writeByte(cancelable ? (byte) 1 : (byte) 0);
        dest.writeString(cancelConfirmDesc);
        dest.writeString(tip);
        dest.writeDouble(purchasePrice);
        dest.writeInt(couponType);

        dest.writeParcelable(merchantScore, flags);

        dest.writeInt(voucherType);
        dest.writeString(ticketDetail);

        // A null dealTitle is written as an empty string, so after a round trip null becomes ""
        // while every other null string field stays null.
        dest.writeString(dealTitle == null ? "" : dealTitle);
        dest.writeDouble(dealPrice);
        dest.writeInt(totalCnt);
        dest.writeByte(isVoucher ? (byte) 1 : (byte) 0);
        dest.writeDouble(deductAmount);
        dest.writeDouble(purchaseAmount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CouponVerifyResult() {

    }

    /**
     * Rebuilds the object in the order writeToParcel used; if a patch handles the call, all fields
     * keep their defaults (null, 0, false).
     */
    public CouponVerifyResult(Parcel in) {

        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect = CouponVerifyResult.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1388938)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1388938);
            return;
        }

        successTitle = in.readString();
        successSubTitle = in.readString();
        ticketName = in.readString();
        dealInfo = in.readString();
        ticketList = in.createStringArrayList();
        cancelable = in.readByte() != 0;
        cancelConfirmDesc = in.readString();
        tip = in.readString();
        purchasePrice = in.readDouble();
        couponType = in.readInt();

        // The class loader is passed so the nested score can be instantiated when the parcel is
        // read in another component.
        merchantScore = in.readParcelable(MerchantScore.class.getClassLoader());

        voucherType = in.readInt();
        ticketDetail = in.readString();
        dealTitle = in.readString();
        dealPrice = in.readDouble();
        totalCnt = in.readInt();
        isVoucher = in.readByte() != 0;
        deductAmount = in.readDouble();
        purchaseAmount = in.readDouble();
    }

    public ArrayList<TicketInfo> getTicketInfos() {
        return ticketInfos;
    }

    public void setTicketInfos(ArrayList<TicketInfo> ticketInfos) {
        this.ticketInfos = ticketInfos;
    }

    /**
     * Lets the platform rebuild instances from a parcel and allocate arrays of them; without it
     * readParcelable and Intent extras cannot restore this type.
     */
    public static final Creator<CouponVerifyResult> CREATOR = new Creator<CouponVerifyResult>() {
        @Override
        public CouponVerifyResult createFromParcel(Parcel in) {
            return new CouponVerifyResult(in);
        }

        @Override
        public CouponVerifyResult[] newArray(int size) {
            return new CouponVerifyResult[size];
        }
    };

    public String getSuccessTitle() {
        return successTitle;
    }

    public void setSuccessTitle(String successTitle) {
        this.successTitle = successTitle;
    }

    public String getSuccessSubTitle() {
        return successSubTitle;
    }

    public void setSuccessSubTitle(String successSubTitle) {
        this.successSubTitle = successSubTitle;
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public String getDealInfo() {
        return dealInfo;
    }

    public String getCancelConfirmDesc() {
        return cancelConfirmDesc;
    }

    public void setCancelConfirmDesc(String cancelConfirmDesc) {
        this.cancelConfirmDesc = cancelConfirmDesc;
    }

    public ArrayList<String> getTicketList() {
        return ticketList;
    }

    public void setTicketList(ArrayList<String> ticketList) {
        this.ticketList = ticketList;
    }

    public String getTip() {
        return tip;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public MerchantScore getMerchantScore() {
        return merchantScore;
    }

    public void setMerchantScore(MerchantScore merchantScore) {
        this.merchantScore = merchantScore;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public double getPurchasePrice() {
        return purchasePrice;
    }

    /**
     * When a patch takes this call the field is not assigned; setDealPrice, setDeductAmount and
     * setPurchaseAmount behave the same way.
     */
    public void setPurchasePrice(final double purchasePrice) {
        Object[] objArr = {Double.valueOf(purchasePrice)};
        ChangeQuickRedirect changeQuickRedirect = CouponVerifyResult.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5074541)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5074541);
            return;
        }
        this.purchasePrice = purchasePrice;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public int getVoucherType() {
        return voucherType;
    }

    public void setVoucherType(int voucherType) {
        this.voucherType = voucherType;
    }

    public String getTicketDetail() {
        return ticketDetail;
    }

    public void setTicketDetail(String ticketDetail) {
        this.ticketDetail = ticketDetail;
    }

    public String getDealTitle() {
        return dealTitle;
    }

    public void setDealTitle(String dealTitle) {
        this.dealTitle = dealTitle;
    }

    public double getDealPrice() {
        return dealPrice;
    }

    public void setDealPrice(double dealPrice) {
        Object[] objArr = {Double.valueOf(dealPrice)};
        ChangeQuickRedirect changeQuickRedirect = CouponVerifyResult.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8837945)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8837945);
            return;
        }
        this.dealPrice = dealPrice;
    }

    public int getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(int totalCnt) {
        this.totalCnt = totalCnt;
    }

    public boolean isVoucher() {
        return isVoucher;
    }

    /**
     * Bean-style setter for the isVoucher flag; its name drops the is prefix.
     */
    public void setVoucher(boolean voucher) {
        isVoucher = voucher;
    }

    public double getDeductAmount() {
        return deductAmount;
    }

    public void setDeductAmount(final double deductAmount) {
        Object[] objArr = {Double.valueOf(deductAmount)};
        ChangeQuickRedirect changeQuickRedirect = CouponVerifyResult.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6800853)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6800853);
            return;
        }
        this.deductAmount = deductAmount;
    }

    public double getPurchaseAmount() {
        return purchaseAmount;
    }

    public void setPurchaseAmount(final double purchaseAmount) {
        Object[] objArr = {Double.valueOf(purchaseAmount)};
        ChangeQuickRedirect changeQuickRedirect = CouponVerifyResult.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14935736)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14935736);
            return;
        }
        this.purchaseAmount = purchaseAmount;
    }

    /**
     * Not Parcelable, and ticketInfos is not parcelled either; price is kept as a String, unlike
     * the double amounts of the outer class.
     */
    @Keep
    public static class TicketInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String ticket;
        public String price;

        public TicketInfo() {
        }

        public String getTicket() {
            return ticket;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
