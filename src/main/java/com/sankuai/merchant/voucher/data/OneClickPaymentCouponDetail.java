/*
 * Carries the price totals, voucher count, order id, voucher list and SqtInfo of a one-click
 * payment as a Parcelable, so it can be passed between Android components through a Parcel. The
 * outer object writes its strings and count, then the Voucher list, then the SqtInfo, and each
 * Voucher writes four strings followed by one MaitonReceiptUrl. The Parcel constructors must read
 * fields in exactly the order writeToParcel wrote them. Each Parcel constructor and writeToParcel
 * first asks Robust's PatchProxy whether a patch handles that call, and if one does, hands the
 * call over and skips its own body.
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
 public class OneClickPaymentCouponDetail implements Parcelable {

	/**
	 * Shared by the PatchProxy checks in this class; while it is null those checks fail and the
	 * normal bodies run.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Rebuilds instances through the Parcel constructor below, so that constructor's read order is
	 * what every receiver relies on.
	 */
	public static final Parcelable.Creator<OneClickPaymentCouponDetail> CREATOR =
			new Parcelable.Creator<OneClickPaymentCouponDetail>() {
				@Override
				public OneClickPaymentCouponDetail createFromParcel(Parcel source) {
					return new OneClickPaymentCouponDetail(source);
				}

				@Override
				public OneClickPaymentCouponDetail[] newArray(int size) {
					return new OneClickPaymentCouponDetail[size];
				}
			};

	static {
		a.c(-319297999515712777L);
	}

	// 总原价
	public String totalOriginalPrice;

	// 总购买价
	public String totalBuyPrice;

	// 支付价
	public String maitonPayPrice;

	// 券总原价
	public String totalVoucherOriginalPrice;

	// 券总购买价
	public String totalVoucherBuyPrice;

	// 券数量
	public int voucherNum;

	// 订单id
	public String maitonOrderId;

	// 券列表
	public List<OneClickPaymentCouponDetail.Voucher> maitonPromotionDTOList;

	public SqtInfo sqtInfo;

	/**
	 * One voucher of the list, parcelled as four strings followed by an optional receipt-url
	 * object.
	 */
	@Keep
	public static class Voucher implements Parcelable {

		public static ChangeQuickRedirect changeQuickRedirect;

		/**
		 * Handed to createTypedArrayList by the outer Parcel constructor to rebuild each list
		 * element.
		 */
		public static final Parcelable.Creator<OneClickPaymentCouponDetail.Voucher> CREATOR =
				new Parcelable.Creator<OneClickPaymentCouponDetail.Voucher>() {
					@Override
					public OneClickPaymentCouponDetail.Voucher createFromParcel(Parcel source) {
						return new OneClickPaymentCouponDetail.Voucher(source);
					}

					@Override
					public OneClickPaymentCouponDetail.Voucher[] newArray(int size) {
						return new OneClickPaymentCouponDetail.Voucher[size];
					}
				};

		// 券原价
		public String originalPrice;

		// 券购买价
		public String couponBuyPrice;

		// 券标题
		public String title;

		// 券Code
		public String code;

		/**
		 * Written last with writeParcelable, so a null value reads back as null.
		 */
		public MaitonReceiptUrl maitonReceiptUrl;

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Writes originalPrice, couponBuyPrice, title, code, then maitonReceiptUrl; the
		 * Voucher(Parcel) constructor reads them in this same order, so a new field must go at the
		 * same position in both.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// When a patch takes this call, it does the work and the writes below are skipped.
			if (PatchProxy.isSupport(new Object[] {
					dest, new Integer(flags)
			}, this, changeQuickRedirect, 1556400)) {
				PatchProxy.accessDispatch(new Object[] {
						dest, new Integer(flags)
				}, this, changeQuickRedirect, 1556400);
				return;
			}
			dest.writeString(this.originalPrice);
			dest.writeString(this.couponBuyPrice);
			dest.writeString(this.title);
			dest.writeString(this.code);
			dest.writeParcelable(this.maitonReceiptUrl, flags);
		}

		/**
		 * Rebuilds a voucher from a Parcel made by writeToParcel; if a patch takes the call, the
		 * early return leaves every field null.
		 */
		public Voucher(Parcel in) {

			if (PatchProxy.isSupport(new Object[] {
					in
			}, this, changeQuickRedirect, 1075792)) {
				PatchProxy.accessDispatch(new Object[] {
						in
				}, this, changeQuickRedirect, 1075792);
				return;
			}
			// These empty defaults are replaced on the following lines; a price that was written
			// as null reads back as null.
			this.originalPrice = "";
			this.couponBuyPrice = "";

			this.originalPrice = in.readString();
			this.couponBuyPrice = in.readString();
			this.title = in.readString();
			this.code = in.readString();
			// Passing the receipt class's own loader lets readParcelable find MaitonReceiptUrl
			// when the Parcel is read in another component.
			this.maitonReceiptUrl = in.readParcelable(OneClickPaymentCouponDetail.MaitonReceiptUrl.class.getClassLoader());
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getCouponBuyPrice() {
			return couponBuyPrice;
		}

		public void setCouponBuyPrice(String couponBuyPrice) {
			this.couponBuyPrice = couponBuyPrice;
		}

		public String getOriginalPrice() {
			return originalPrice;
		}

		public void setOriginalPrice(String originalPrice) {
			this.originalPrice = originalPrice;
		}

		public MaitonReceiptUrl getMaitonReceiptUrl() {
			return maitonReceiptUrl;
		}

		public void setMaitonReceiptUrl(MaitonReceiptUrl maitonReceiptUrl) {
			this.maitonReceiptUrl = maitonReceiptUrl;
		}
	}

	/**
	 * Only the app string is parcelled for this type.
	 */
	@Keep
	public static class MaitonReceiptUrl implements Parcelable {
		public static ChangeQuickRedirect changeQuickRedirect;

		public static final Parcelable.Creator<MaitonReceiptUrl> CREATOR = new Parcelable.Creator<MaitonReceiptUrl>() {
			@Override
			public MaitonReceiptUrl createFromParcel(Parcel source) {
				return new MaitonReceiptUrl(source);
			}

			@Override
			public MaitonReceiptUrl[] newArray(int size) {
				return new MaitonReceiptUrl[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Writes only app; the Parcel constructor below reads that one string back.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			if (PatchProxy.isSupport(new Object[] { dest, new Integer(flags) }, this,
					changeQuickRedirect, 11429970)) {
				PatchProxy.accessDispatch(new Object[] { dest, new Integer(flags) }, this, changeQuickRedirect, 11429970);
				return;
			}
			dest.writeString(this.app);
		}

		/**
		 * Reads the single string written by writeToParcel; a patch taking the call leaves app
		 * null.
		 */
		public MaitonReceiptUrl(Parcel in) {
			if (PatchProxy.isSupport(new Object[] { in }, this,
					changeQuickRedirect, 10437676)) {
				PatchProxy.accessDispatch(new Object[] { in }, this, changeQuickRedirect, 10437676);
				return;
			}
			this.app = in.readString();
		}

		public String app;

		public String getApp() {
			return app;
		}

		public void setApp(String app) {
			this.app = app;
		}
	}

	/**
	 * Reads five price strings, the voucher count, the order id, the voucher list, then sqtInfo.
	 * For example, a parcel holding "100","80","75","60","50",2 yields voucherNum 2, and that
	 * count is not checked against the list's actual size. A patch taking the call leaves the
	 * strings null and the count 0.
	 */
	public OneClickPaymentCouponDetail(Parcel in) {
		if (PatchProxy.isSupport(new Object[] { in }, this, changeQuickRedirect,
				3521960)) {
			PatchProxy.accessDispatch(new Object[] { in }, this, changeQuickRedirect, 3521960);
			return;
		}
		// Defaults set before reading; each is replaced below, and a string written as null reads
		// back as null.
		this.totalOriginalPrice = "";
		this.totalBuyPrice = "";
		this.maitonPayPrice = "";
		this.totalVoucherOriginalPrice = "";
		this.totalVoucherBuyPrice = "";
		this.voucherNum = 0;

		this.totalOriginalPrice = in.readString();
		this.totalBuyPrice = in.readString();
		this.maitonPayPrice = in.readString();
		this.totalVoucherOriginalPrice = in.readString();
		this.totalVoucherBuyPrice = in.readString();
		this.voucherNum = in.readInt();
		this.maitonOrderId = in.readString();
		// Pairs with writeTypedList: a null list is written as a -1 count and read back as null,
		// while an empty list reads back as an empty ArrayList.
		this.maitonPromotionDTOList = in.createTypedArrayList(OneClickPaymentCouponDetail.Voucher.CREATOR);
		// The SqtInfo class loader lets readParcelable locate that class; a null sqtInfo reads
		// back as null.
		this.sqtInfo = in.readParcelable(SqtInfo.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Mirror of the Parcel constructor; the nine writes below must keep the same order and types
	 * as the reads there, or every later field is read from the wrong bytes.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		if (PatchProxy.isSupport(new Object[] { dest, new Integer(flags) }, this, changeQuickRedirect, 9111589)) {
			PatchProxy.accessDispatch(new Object[] { dest, new Integer(flags) }, this, changeQuickRedirect, 9111589);
			return;
		}
		dest.writeString(this.totalOriginalPrice);
		dest.writeString(this.totalBuyPrice);
		dest.writeString(this.maitonPayPrice);
		dest.writeString(this.totalVoucherOriginalPrice);
		dest.writeString(this.totalVoucherBuyPrice);
		dest.writeInt(this.voucherNum);
		dest.writeString(this.maitonOrderId);
		// Writes the list size, then each Voucher through its own writeToParcel.
		dest.writeTypedList(this.maitonPromotionDTOList);
		dest.writeParcelable(this.sqtInfo, flags);
	}

	public String getTotalOriginalPrice() {
		return totalOriginalPrice;
	}

	public void setTotalOriginalPrice(String totalOriginalPrice) {
		this.totalOriginalPrice = totalOriginalPrice;
	}

	public String getTotalBuyPrice() {
		return totalBuyPrice;
	}

	public void setTotalBuyPrice(String totalBuyPrice) {
		this.totalBuyPrice = totalBuyPrice;
	}

	public String getMaitonPayPrice() {
		return maitonPayPrice;
	}

	public void setMaitonPayPrice(String maitonPayPrice) {
		this.maitonPayPrice = maitonPayPrice;
	}

	public String getTotalVoucherOriginalPrice() {
		return totalVoucherOriginalPrice;
	}

	public void setTotalVoucherOriginalPrice(String totalVoucherOriginalPrice) {
		this.totalVoucherOriginalPrice = totalVoucherOriginalPrice;
	}

	public String getTotalVoucherBuyPrice() {
		return totalVoucherBuyPrice;
	}

	public void setTotalVoucherBuyPrice(String totalVoucherBuyPrice) {
		this.totalVoucherBuyPrice = totalVoucherBuyPrice;
	}

	public int getVoucherNum() {
		return voucherNum;
	}

	public void setVoucherNum(int voucherNum) {
		this.voucherNum = voucherNum;
	}

	public List<OneClickPaymentCouponDetail.Voucher> getMaitonPromotionDTOList() {
		return maitonPromotionDTOList;
	}

	public void setMaitonPromotionDTOList(List<Voucher> maitonPromotionDTOList) {
		this.maitonPromotionDTOList = maitonPromotionDTOList;
	}

	public String getMaitonOrderId() {
		return maitonOrderId;
	}

	public void setMaitonOrderId(String maitonOrderId) {
		this.maitonOrderId = maitonOrderId;
	}

	public SqtInfo getSqtInfo() {
		return sqtInfo;
	}

	public void setSqtInfo(SqtInfo sqtInfo) {
		this.sqtInfo = sqtInfo;
	}

}
