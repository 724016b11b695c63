/*
 * Holds one deal's data as parsed from JSON and carries it between Android components through
 * Parcel. DealInfo has flat fields plus five nested holders: UnavaliableDate, Extend, Confirm,
 * ModifyInfo and ConfirmInfo. UnavaliableDate and Extend in turn hold TimeRange, DateRange and
 * Description. Each class's writeToParcel and Parcel constructor must handle the same fields in
 * the same order, since Parcel data has no field names. Each of those methods, and a few others,
 * first asks PatchProxy whether to run a replacement body instead. The two UnavaliableDate list
 * getters also change the status of each DateRange they return.
 */
package com.sankuai.merchant.deal.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

@Keep
public class DealInfo implements Parcelable {
    /**
     * Android looks up this static field by name to rebuild DealInfo objects and arrays from a
     * Parcel. It is assigned in the static block near the end of the class.
     */
    public static final Creator<DealInfo> CREATOR;
    /**
     * Shared by every instance and handed to each PatchProxy.isSupport check below. Nothing in
     * this class assigns it, so whatever value it holds is set from outside.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read from the JSON key "dealid". Although deprecated, it is still parcelled first in
     * writeToParcel and read first in the Parcel constructor, so removing it means changing both
     * methods together.
     */
    @SerializedName("dealid")
    @Deprecated
    public String id;
    /**
     * May stay null after parsing. getStringDealId turns null into an empty string and stores
     * that.
     */
    @SerializedName("stringDealId")
    public String stringDealId;
    @SerializedName("stringProductId")
    public String stringProductId;
    @SerializedName("dealTitle")
    public String title;
    @SerializedName("dealPrice")
    public String price;
    @SerializedName("dealBeginTime")
    public String begintime;
    @SerializedName("dealEndTime")
    public String endtime;
    public String couponBeginTime;
    public String couponEndTime;
    public boolean isAutoExtend;
    public String dealImgUrl;
    /**
     * A plain int code whose meaning is not defined in this class. dealStatusDesc, just below,
     * holds the accompanying text.
     */
    public int dealStatus;
    public String dealStatusDesc;
    /**
     * These two fields have counterparts of the same names in Confirm (confirmInfo). Each copy is
     * parsed and parcelled separately, and nothing here keeps the two in step.
     */
    public boolean canConfirmDeal;
    public String confirmErrMsg;
    public boolean canShowDetail;
    /**
     * This and the four nested fields below are null when the JSON lacks them. writeToParcel and
     * the Parcel constructor carry that null through, so callers must check before use.
     */
    public UnavaliableDate unavailableInfo;
    public Extend extendInfo;
    public Confirm confirmInfo;
    public ModifyInfo modifyInfo;
    public ConfirmInfo dealConfirmInfo;

    /**
     * Holds two values: a flag and a URL string. The flag is parcelled as one byte and the URL as
     * a string, in that order.
     */
    @Keep
    public static class ConfirmInfo implements Parcelable {
        public static final Creator<ConfirmInfo> CREATOR;
        public static ChangeQuickRedirect changeQuickRedirect;
        public boolean canConfirm;
        public String confirmUrl;

        static {
            // Each nested class builds its own CREATOR in the same way. createFromParcel hands the
            // Parcel to the Parcel constructor, and newArray only allocates an array of nulls of
            // the given size.
            CREATOR = new Creator<ConfirmInfo>() {
                @Override // android.os.Parcelable.Creator
                public ConfirmInfo createFromParcel(Parcel parcel) {
                    return new ConfirmInfo(parcel);
                }

                @Override // android.os.Parcelable.Creator
                public ConfirmInfo[] newArray(int size) {
                    return new ConfirmInfo[size];
                }
            };
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        public ConfirmInfo() {
        }

        public boolean isCanConfirm() {
            return this.canConfirm;
        }

        public void setCanConfirm(boolean canConfirm) {
            this.canConfirm = canConfirm;
        }

        public String getConfirmUrl() {
            return this.confirmUrl;
        }

        public void setConfirmUrl(String confirmUrl) {
            this.confirmUrl = confirmUrl;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int flags) {
            // The arguments are boxed into an array for PatchProxy. If isSupport reports a
            // replacement, accessDispatch runs it and the normal body below is skipped. The same
            // guard appears in each Parcel method of this file, each with its own constant.
            Object[] args = {parcel, new Integer(flags)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 12223322)) {
                PatchProxy.accessDispatch(args, this, redirect, 12223322);
                return;
            }
            // A boolean is written as byte 1 or 0. The reader maps any non-zero byte back to true,
            // so true goes out as 1 and comes back as true.
            parcel.writeByte(this.canConfirm ? (byte) 1 : (byte) 0);
            parcel.writeString(this.confirmUrl);
        }

        /**
         * The reads must follow the writeToParcel order exactly: one byte, then one string. If the
         * PatchProxy branch is taken instead, both fields keep their Java defaults, false and
         * null.
         */
        public ConfirmInfo(Parcel parcel) {
            Object[] args = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 5069196)) {
                PatchProxy.accessDispatch(args, this, redirect, 5069196);
                return;
            }
            this.canConfirm = parcel.readByte() != 0;
            this.confirmUrl = parcel.readString();
        }
    }

    /**
     * Holds a flag, a URL and an int status. writeToParcel and the Parcel constructor handle them
     * in the order byte, string, int.
     */
    @Keep
    public static class ModifyInfo implements Parcelable {
        public static final Creator<ModifyInfo> CREATOR;
        public static ChangeQuickRedirect changeQuickRedirect;
        public boolean canModify;
        public String modifyUrl;
        public int modifyStatus;

        public int getModifyStatus() {
            return this.modifyStatus;
        }

        public void setModifyStatus(int modifyStatus) {
            this.modifyStatus = modifyStatus;
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        public ModifyInfo() {
        }

        public boolean isCanModify() {
            return this.canModify;
        }

        public void setCanModify(boolean canModify) {
            this.canModify = canModify;
        }

        public String getModifyUrl() {
            return this.modifyUrl;
        }

        public void setModifyUrl(String modifyUrl) {
            this.modifyUrl = modifyUrl;
        }

        static {
            CREATOR = new Creator<ModifyInfo>() {
                @Override // android.os.Parcelable.Creator
                public ModifyInfo createFromParcel(Parcel parcel) {
                    return new ModifyInfo(parcel);
                }

                @Override // android.os.Parcelable.Creator
                public ModifyInfo[] newArray(int size) {
                    return new ModifyInfo[size];
                }
            };
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int flags) {
            Object[] args = {parcel, new Integer(flags)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 15385462)) {
                PatchProxy.accessDispatch(args, this, redirect, 15385462);
                return;
            }
            // Reordering or inserting a write here without changing the Parcel constructor shifts
            // every later read. The int would then be read from string data.
            parcel.writeByte(this.canModify ? (byte) 1 : (byte) 0);
            parcel.writeString(this.modifyUrl);
            parcel.writeInt(this.modifyStatus);
        }

        public ModifyInfo(Parcel parcel) {
            Object[] args = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 7166305)) {
                PatchProxy.accessDispatch(args, this, redirect, 7166305);
                return;
            }
            this.canModify = parcel.readByte() != 0;
            this.modifyUrl = parcel.readString();
            this.modifyStatus = parcel.readInt();
        }
    }

    /**
     * Holds two strings, confirmed and toBeConfirmed. Both are parcelled with writeString, so a
     * null value survives the round trip as null.
     */
    @Keep
    public static class Description implements Parcelable {
        public static final Creator<Description> CREATOR;
        public static ChangeQuickRedirect changeQuickRedirect;
        public String confirmed;
        public String toBeConfirmed;

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        public Description() {
        }

        public String getConfirmed() {
            return this.confirmed;
        }

        public void setConfirmed(String confirmed) {
            this.confirmed = confirmed;
        }

        public String getToBeConfirmed() {
            return this.toBeConfirmed;
        }

        public void setToBeConfirmed(String toBeConfirmed) {
            this.toBeConfirmed = toBeConfirmed;
        }

        static {
            CREATOR = new Creator<Description>() {
                @Override // android.os.Parcelable.Creator
                public Description createFromParcel(Parcel parcel) {
                    return new Description(parcel);
                }

                @Override // android.os.Parcelable.Creator
                public Description[] newArray(int size) {
                    return new Description[size];
                }
            };
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int flags) {
            Object[] args = {parcel, new Integer(flags)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 7430477)) {
                PatchProxy.accessDispatch(args, this, redirect, 7430477);
                return;
            }
            parcel.writeString(this.confirmed);
            parcel.writeString(this.toBeConfirmed);
        }

        public Description(Parcel parcel) {
            Object[] args = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 12454125)) {
                PatchProxy.accessDispatch(args, this, redirect, 12454125);
                return;
            }
            this.confirmed = parcel.readString();
            this.toBeConfirmed = parcel.readString();
        }
    }

    /**
     * A start/end pair plus an int status. For elements of UnavaliableDate's two lists, the status
     * is overwritten by the list getters rather than taken from the parsed value.
     */
    @Keep
    public static class DateRange implements Parcelable {
        public static final Creator<DateRange> CREATOR;
        public static ChangeQuickRedirect changeQuickRedirect;
        public String startDate;
        public String endDate;
        /**
         * UnavaliableDate sets this to 1 for entries returned by getUnavailableConfirmed and to 0
         * for entries returned by getUnavailableToBeConfirmed. After merging both lists, the
         * status still tells which list an entry came from.
         */
        public int status;

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        public DateRange() {
        }

        public String getStartDate() {
            return this.startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return this.endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public int getStatus() {
            return this.status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        static {
            CREATOR = new Creator<DateRange>() {
                @Override // android.os.Parcelable.Creator
                public DateRange createFromParcel(Parcel parcel) {
                    return new DateRange(parcel);
                }

                @Override // android.os.Parcelable.Creator
                public DateRange[] newArray(int size) {
                    return new DateRange[size];
                }
            };
        }

        /**
         * The fields are written in the order start, end, status. The Parcel constructor reads
         * them back in that same order.
         */
        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int flags) {
            Object[] args = {parcel, new Integer(flags)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 14767243)) {
                PatchProxy.accessDispatch(args, this, redirect, 14767243);
                return;
            }
            parcel.writeString(this.startDate);
            parcel.writeString(this.endDate);
            parcel.writeInt(this.status);
        }

        public DateRange(Parcel parcel) {
            Object[] args = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 2342727)) {
                PatchProxy.accessDispatch(args, this, redirect, 2342727);
                return;
            }
            this.startDate = parcel.readString();
            this.endDate = parcel.readString();
            this.status = parcel.readInt();
        }

        /**
         * Guarded by PatchProxy like the Parcel methods, and returns the patched result when
         * dispatched.
         */
        @Override // java.lang.Object
        public String toString() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 12406152)) {
                return (String) PatchProxy.accessDispatch(args, this, redirect, 12406152);
            }
            // Plain string concatenation. A start of "S" and an end of "E" gives "S/E", and a null
            // start gives "null/E" instead of throwing.
            return this.startDate + "/" + this.endDate;
        }
    }

    /**
     * A minimum and a maximum, kept as strings. Extend, UnavaliableDate and Confirm each hold
     * their own instance, and nothing here compares or parses the two values.
     */
    @Keep
    public static class TimeRange implements Parcelable {
        public static final Creator<TimeRange> CREATOR;
        public static ChangeQuickRedirect changeQuickRedirect;
        public String minDate;
        public String maxDate;

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        public TimeRange() {
        }

        public String getMinDate() {
            return this.minDate;
        }

        public void setMinDate(String minDate) {
            this.minDate = minDate;
        }

        public String getMaxDate() {
            return this.maxDate;
        }

        public void setMaxDate(String maxDate) {
            this.maxDate = maxDate;
        }

        static {
            CREATOR = new Creator<TimeRange>() {
                @Override // android.os.Parcelable.Creator
                public TimeRange createFromParcel(Parcel parcel) {
                    return new TimeRange(parcel);
                }

                @Override // android.os.Parcelable.Creator
                public TimeRange[] newArray(int size) {
                    return new TimeRange[size];
                }
            };
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int flags) {
            Object[] args = {parcel, new Integer(flags)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 14626723)) {
                PatchProxy.accessDispatch(args, this, redirect, 14626723);
                return;
            }
            parcel.writeString(this.minDate);
            parcel.writeString(this.maxDate);
        }

        public TimeRange(Parcel parcel) {
            Object[] args = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 10060942)) {
                PatchProxy.accessDispatch(args, this, redirect, 10060942);
                return;
            }
            this.minDate = parcel.readString();
            this.maxDate = parcel.readString();
        }
    }

    /**
     * Groups the extend-related flags and messages with an optional TimeRange. It is parcelled as
     * three booleans and two strings interleaved, followed by the TimeRange.
     */
    @Keep
    public static class Extend implements Parcelable {
        public static final Creator<Extend> CREATOR;
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Separate from DealInfo.isAutoExtend. Both are parsed and parcelled on their own, so they
         * can disagree.
         */
        public boolean isAutoExtend;
        public boolean canExtend;
        public String extendErrInfo;
        public boolean canSetAutoExtend;
        public String autoExtendErrInfo;
        public TimeRange chooseTimeRange;

        public String getAutoExtendErrInfo() {
            return this.autoExtendErrInfo;
        }

        public void setAutoExtendErrInfo(String autoExtendErrInfo) {
            this.autoExtendErrInfo = autoExtendErrInfo;
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        public Extend() {
        }

        public boolean isAutoExtend() {
            return this.isAutoExtend;
        }

        public void setAutoExtend(boolean isAutoExtend) {
            this.isAutoExtend = isAutoExtend;
        }

        public boolean isCanExtend() {
            return this.canExtend;
        }

        public void setCanExtend(boolean canExtend) {
            this.canExtend = canExtend;
        }

        public String getExtendErrInfo() {
            return this.extendErrInfo;
        }

        public void setExtendErrInfo(String extendErrInfo) {
            this.extendErrInfo = extendErrInfo;
        }

        public boolean isCanSetAutoExtend() {
            return this.canSetAutoExtend;
        }

        public void setCanSetAutoExtend(boolean canSetAutoExtend) {
            this.canSetAutoExtend = canSetAutoExtend;
        }

        public TimeRange getChooseTimeRange() {
            return this.chooseTimeRange;
        }

        public void setChooseTimeRange(TimeRange timeRange) {
            this.chooseTimeRange = timeRange;
        }

        static {
            CREATOR = new Creator<Extend>() {
                @Override // android.os.Parcelable.Creator
                public Extend createFromParcel(Parcel parcel) {
                    return new Extend(parcel);
                }

                @Override // android.os.Parcelable.Creator
                public Extend[] newArray(int size) {
                    return new Extend[size];
                }
            };
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int flags) {
            Object[] args = {parcel, new Integer(flags)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 15072491)) {
                PatchProxy.accessDispatch(args, this, redirect, 15072491);
                return;
            }
            // The order here is byte, byte, string, byte, string, parcelable. The Parcel
            // constructor reads the same order back.
            parcel.writeByte(this.isAutoExtend ? (byte) 1 : (byte) 0);
            parcel.writeByte(this.canExtend ? (byte) 1 : (byte) 0);
            parcel.writeString(this.extendErrInfo);
            parcel.writeByte(this.canSetAutoExtend ? (byte) 1 : (byte) 0);
            parcel.writeString(this.autoExtendErrInfo);
            // writeParcelable records the class name before the object's data, and records a null
            // marker when chooseTimeRange is null. This is why a missing range survives the round
            // trip.
            parcel.writeParcelable(this.chooseTimeRange, flags);
        }

        public Extend(Parcel parcel) {
            Object[] args = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 8734336)) {
                PatchProxy.accessDispatch(args, this, redirect, 8734336);
                return;
            }
            this.isAutoExtend = parcel.readByte() != 0;
            this.canExtend = parcel.readByte() != 0;
            this.extendErrInfo = parcel.readString();
            this.canSetAutoExtend = parcel.readByte() != 0;
            this.autoExtendErrInfo = parcel.readString();
            // Passing TimeRange's class loader lets readParcelable resolve the recorded class
            // name. A null written above comes back as null here.
            this.chooseTimeRange = (TimeRange) parcel.readParcelable(TimeRange.class.getClassLoader());
        }
    }

    /**
     * Holds unavailable-date settings: a permission flag, an error text, a selectable TimeRange,
     * two lists of DateRange, a week string and a Description.
     */
    @Keep
    public static class UnavaliableDate implements Parcelable {
        public static final Creator<UnavaliableDate> CREATOR;
        public static ChangeQuickRedirect changeQuickRedirect;
        public boolean canSetUnavailableDate;
        public String unavailableErrInfo;
        public TimeRange chooseTimeRange;
        /**
         * Kept in the field as parsed, possibly null. Callers reading through the getter get the
         * status-stamping behaviour, while direct field access does not.
         */
        public List<DateRange> unavailableConfirmed;
        public List<DateRange> unavailableToBeConfirmed;
        public String unavailableWeek;
        public Description description;

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        public UnavaliableDate() {
        }

        public boolean isCanSetUnavailableDate() {
            return this.canSetUnavailableDate;
        }

        public void setCanSetUnavailableDate(boolean canSetUnavailableDate) {
            this.canSetUnavailableDate = canSetUnavailableDate;
        }

        public String getUnavailableErrInfo() {
            return this.unavailableErrInfo;
        }

        public void setUnavailableErrInfo(String unavailableErrInfo) {
            this.unavailableErrInfo = unavailableErrInfo;
        }

        public TimeRange getChooseTimeRange() {
            return this.chooseTimeRange;
        }

        public void setChooseTimeRange(TimeRange timeRange) {
            this.chooseTimeRange = timeRange;
        }

        /**
         * Never returns null. Unlike getStringDealId, it does not store the fallback list, so
         * adding to a list returned for a null field is lost on the next call.
         */
        public List<DateRange> getUnavailableConfirmed() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 13112541)) {
                return (List) PatchProxy.accessDispatch(args, this, redirect, 13112541);
            }
            // A new empty list is built on every call while the field is null.
            if (this.unavailableConfirmed == null) {
                return new ArrayList<>();
            }
            // Marks each entry as confirmed by setting status 1 in place, then returns the field's
            // own list, so callers share and can change it. A null element would throw here.
            for (DateRange dateRange : this.unavailableConfirmed) {
                dateRange.setStatus(1);
            }
            return this.unavailableConfirmed;
        }

        public void setUnavailableConfirmed(List<DateRange> list) {
            this.unavailableConfirmed = list;
        }

        /**
         * Same shape as getUnavailableConfirmed, but stamps status 0. The two getters together
         * give every DateRange a status matching its list.
         */
        public List<DateRange> getUnavailableToBeConfirmed() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 11095833)) {
                return (List) PatchProxy.accessDispatch(args, this, redirect, 11095833);
            }
            if (this.unavailableToBeConfirmed == null) {
                return new ArrayList<>();
            }
            for (DateRange dateRange : this.unavailableToBeConfirmed) {
                dateRange.setStatus(0);
            }
            return this.unavailableToBeConfirmed;
        }

        public void setUnavailableToBeConfirmed(List<DateRange> list) {
            this.unavailableToBeConfirmed = list;
        }

        public String getUnavailableWeek() {
            return this.unavailableWeek;
        }

        public void setUnavailableWeek(String unavailableWeek) {
            this.unavailableWeek = unavailableWeek;
        }

        public Description getDescription() {
            return this.description;
        }

        public void setDescription(Description description) {
            this.description = description;
        }

        static {
            CREATOR = new Creator<UnavaliableDate>() {
                @Override // android.os.Parcelable.Creator
                public UnavaliableDate createFromParcel(Parcel parcel) {
                    return new UnavaliableDate(parcel);
                }

                @Override // android.os.Parcelable.Creator
                public UnavaliableDate[] newArray(int size) {
                    return new UnavaliableDate[size];
                }
            };
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int flags) {
            Object[] args = {parcel, new Integer(flags)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 15571470)) {
                PatchProxy.accessDispatch(args, this, redirect, 15571470);
                return;
            }
            parcel.writeByte(this.canSetUnavailableDate ? (byte) 1 : (byte) 0);
            parcel.writeString(this.unavailableErrInfo);
            parcel.writeParcelable(this.chooseTimeRange, flags);
            // writeTypedList writes -1 for a null list and otherwise writes the size followed by
            // each DateRange's own fields. The status stored at the time of writing is included.
            parcel.writeTypedList(this.unavailableConfirmed);
            parcel.writeTypedList(this.unavailableToBeConfirmed);
            parcel.writeString(this.unavailableWeek);
            parcel.writeParcelable(this.description, flags);
        }

        public UnavaliableDate(Parcel parcel) {
            Object[] args = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 8279315)) {
                PatchProxy.accessDispatch(args, this, redirect, 8279315);
                return;
            }
            this.canSetUnavailableDate = parcel.readByte() != 0;
            this.unavailableErrInfo = parcel.readString();
            this.chooseTimeRange = (TimeRange) parcel.readParcelable(TimeRange.class.getClassLoader());
            // createTypedArrayList returns null for the -1 marker, so a null list stays null.
            // Otherwise it rebuilds each element through DateRange.CREATOR, in the order written.
            this.unavailableConfirmed = parcel.createTypedArrayList(DateRange.CREATOR);
            this.unavailableToBeConfirmed = parcel.createTypedArrayList(DateRange.CREATOR);
            this.unavailableWeek = parcel.readString();
            // Description comes last, matching the final writeParcelable in writeToParcel.
            this.description = (Description) parcel.readParcelable(Description.class.getClassLoader());
        }
    }

    /**
     * Holds deal-confirmation data: a flag with its error message, a default begin time, a flag
     * for whether the begin time may be set, and a TimeRange to choose from.
     */
    @Keep
    public static class Confirm implements Parcelable {
        public static final Creator<Confirm> CREATOR;
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Duplicates DealInfo.canConfirmDeal by name only. Each value is read from its own place
         * in the JSON and parcelled separately.
         */
        public boolean canConfirmDeal;
        public String confirmErrMsg;
        public String defaultBegintime;
        public boolean allowSetBegintime;
        public TimeRange chooseTimeRange;

        public String getConfirmErrMsg() {
            return this.confirmErrMsg;
        }

        public void setConfirmErrMsg(String confirmErrMsg) {
            this.confirmErrMsg = confirmErrMsg;
        }

        public String getDefaultBegintime() {
            return this.defaultBegintime;
        }

        public void setDefaultBegintime(String defaultBegintime) {
            this.defaultBegintime = defaultBegintime;
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        public Confirm() {
        }

        public boolean isCanConfirmDeal() {
            return this.canConfirmDeal;
        }

        public void setCanConfirmDeal(boolean canConfirmDeal) {
            this.canConfirmDeal = canConfirmDeal;
        }

        public boolean isAllowSetBegintime() {
            return this.allowSetBegintime;
        }

        public void setAllowSetBegintime(boolean allowSetBegintime) {
            this.allowSetBegintime = allowSetBegintime;
        }

        public TimeRange getChooseTimeRange() {
            return this.chooseTimeRange;
        }

        public void setChooseTimeRange(TimeRange timeRange) {
            this.chooseTimeRange = timeRange;
        }

        static {
            CREATOR = new Creator<Confirm>() {
                @Override // android.os.Parcelable.Creator
                public Confirm createFromParcel(Parcel parcel) {
                    return new Confirm(parcel);
                }

                @Override // android.os.Parcelable.Creator
                public Confirm[] newArray(int size) {
                    return new Confirm[size];
                }
            };
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int flags) {
            Object[] args = {parcel, new Integer(flags)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 9753216)) {
                PatchProxy.accessDispatch(args, this, redirect, 9753216);
                return;
            }
            // The order is byte, string, string, byte, parcelable. The Parcel constructor below
            // reads the same order back.
            parcel.writeByte(this.canConfirmDeal ? (byte) 1 : (byte) 0);
            parcel.writeString(this.confirmErrMsg);
            parcel.writeString(this.defaultBegintime);
            parcel.writeByte(this.allowSetBegintime ? (byte) 1 : (byte) 0);
            parcel.writeParcelable(this.chooseTimeRange, flags);
        }

        public Confirm(Parcel parcel) {
            Object[] args = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 1189529)) {
                PatchProxy.accessDispatch(args, this, redirect, 1189529);
                return;
            }
            this.canConfirmDeal = parcel.readByte() != 0;
            this.confirmErrMsg = parcel.readString();
            this.defaultBegintime = parcel.readString();
            this.allowSetBegintime = parcel.readByte() != 0;
            this.chooseTimeRange = (TimeRange) parcel.readParcelable(TimeRange.class.getClassLoader());
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor. Each nested class returns 0 for the same
     * reason.
     */
    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Kept deprecated alongside the string IDs, and still filled from "dealid".
     */
    @Deprecated
    public String getId() {
        return this.id;
    }

    @Deprecated
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Lazily replaces a null ID with an empty string and writes it back to the field. After the
     * first call the field itself is non-null, which also changes what writeToParcel sends.
     */
    public String getStringDealId() {
        if (this.stringDealId == null) {
            this.stringDealId = "";
        }
        return this.stringDealId;
    }

    public void setStringDealId(String stringDealId) {
        this.stringDealId = stringDealId;
    }

    /**
     * Same null-to-empty replacement as getStringDealId, stored in the field.
     */
    public String getStringProductId() {
        if (this.stringProductId == null) {
            this.stringProductId = "";
        }
        return this.stringProductId;
    }

    public void setStringProductId(String stringProductId) {
        this.stringProductId = stringProductId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return this.price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBegintime() {
        return this.begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getEndtime() {
        return this.endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getCouponBeginTime() {
        return this.couponBeginTime;
    }

    public void setCouponBeginTime(String couponBeginTime) {
        this.couponBeginTime = couponBeginTime;
    }

    public String getCouponEndTime() {
        return this.couponEndTime;
    }

    public void setCouponEndTime(String couponEndTime) {
        this.couponEndTime = couponEndTime;
    }

    /**
     * Reads DealInfo's own flag, not extendInfo.isAutoExtend.
     */
    public boolean isAutoExtend() {
        return this.isAutoExtend;
    }

    public void setAutoExtend(boolean isAutoExtend) {
        this.isAutoExtend = isAutoExtend;
    }

    public String getDealImgUrl() {
        return this.dealImgUrl;
    }

    public void setDealImgUrl(String dealImgUrl) {
        this.dealImgUrl = dealImgUrl;
    }

    public int getDealStatus() {
        return this.dealStatus;
    }

    public void setDealStatus(int dealStatus) {
        this.dealStatus = dealStatus;
    }

    public boolean isCanConfirmDeal() {
        return this.canConfirmDeal;
    }

    public void setCanConfirmDeal(boolean canConfirmDeal) {
        this.canConfirmDeal = canConfirmDeal;
    }

    public UnavaliableDate getUnavailableInfo() {
        return this.unavailableInfo;
    }

    public void setUnavailableInfo(UnavaliableDate unavaliableDate) {
        this.unavailableInfo = unavaliableDate;
    }

    public Extend getExtendInfo() {
        return this.extendInfo;
    }

    public void setExtendInfo(Extend extend) {
        this.extendInfo = extend;
    }

    public ModifyInfo getModifyInfo() {
        return this.modifyInfo;
    }

    public void setModifyInfo(ModifyInfo modifyInfo) {
        this.modifyInfo = modifyInfo;
    }

    public ConfirmInfo getDealConfirmInfo() {
        return this.dealConfirmInfo;
    }

    public void setDealConfirmInfo(ConfirmInfo confirmInfo) {
        this.dealConfirmInfo = confirmInfo;
    }

    public String getDealStatusDesc() {
        return this.dealStatusDesc;
    }

    public void setDealStatusDesc(String dealStatusDesc) {
        this.dealStatusDesc = dealStatusDesc;
    }

    public boolean isCanShowDetail() {
        return this.canShowDetail;
    }

    public void setCanShowDetail(boolean canShowDetail) {
        this.canShowDetail = canShowDetail;
    }

    public String getConfirmErrMsg() {
        return this.confirmErrMsg;
    }

    public void setConfirmErrMsg(String confirmErrMsg) {
        this.confirmErrMsg = confirmErrMsg;
    }

    public Confirm getConfirmInfo() {
        return this.confirmInfo;
    }

    public void setConfirmInfo(Confirm confirm) {
        this.confirmInfo = confirm;
    }

    static {
        // Runs once during class initialization, before CREATOR is assigned.
        a.c(-1012156474541708379L);
        // createFromParcel delegates to the Parcel constructor, so that constructor decides how
        // the fields are restored.
        CREATOR = new Creator<DealInfo>() {
            @Override // android.os.Parcelable.Creator
            public DealInfo createFromParcel(Parcel parcel) {
                return new DealInfo(parcel);
            }

            @Override // android.os.Parcelable.Creator
            public DealInfo[] newArray(int size) {
                return new DealInfo[size];
            }
        };
    }

    /**
     * Flat fields are written first, in declaration order, and the five nested objects follow. The
     * Parcel constructor must read in exactly this sequence.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Object[] args = {parcel, new Integer(flags)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8862657)) {
            PatchProxy.accessDispatch(args, this, redirect, 8862657);
            return;
        }
        // Strings are written as they are, including nulls, so getter fallbacks such as the empty
        // string for stringDealId apply only if the getter has already run.
        parcel.writeString(this.id);
        parcel.writeString(this.stringDealId);
        parcel.writeString(this.stringProductId);
        parcel.writeString(this.title);
        parcel.writeString(this.price);
        parcel.writeString(this.begintime);
        parcel.writeString(this.endtime);
        parcel.writeString(this.couponBeginTime);
        parcel.writeString(this.couponEndTime);
        // A boolean is sent as one byte, 1 or 0, and read back as byte != 0.
        parcel.writeByte(this.isAutoExtend ? (byte) 1 : (byte) 0);
        parcel.writeString(this.dealImgUrl);
        parcel.writeInt(this.dealStatus);
        parcel.writeString(this.dealStatusDesc);
        parcel.writeByte(this.canConfirmDeal ? (byte) 1 : (byte) 0);
        parcel.writeString(this.confirmErrMsg);
        parcel.writeByte(this.canShowDetail ? (byte) 1 : (byte) 0);
        // Each nested object is written with its class name, or with a null marker when it is
        // missing. flags is passed on unchanged to every nested writeToParcel.
        parcel.writeParcelable(this.unavailableInfo, flags);
        parcel.writeParcelable(this.extendInfo, flags);
        parcel.writeParcelable(this.confirmInfo, flags);
        parcel.writeParcelable(this.modifyInfo, flags);
        parcel.writeParcelable(this.dealConfirmInfo, flags);
    }

    /**
     * Used when building an empty instance, for example before fields are filled from JSON or set
     * through the setters. All fields start as null, false or 0.
     */
    public DealInfo() {
    }

    /**
     * It must mirror writeToParcel one step at a time: nine strings, then a byte, string, int,
     * string, byte, string, byte, and finally five parcelables. A mismatch shifts every later
     * read.
     */
    public DealInfo(Parcel parcel) {
        Object[] args = {parcel};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1765395)) {
            PatchProxy.accessDispatch(args, this, redirect, 1765395);
            return;
        }
        this.id = parcel.readString();
        this.stringDealId = parcel.readString();
        this.stringProductId = parcel.readString();
        this.title = parcel.readString();
        this.price = parcel.readString();
        this.begintime = parcel.readString();
        this.endtime = parcel.readString();
        this.couponBeginTime = parcel.readString();
        this.couponEndTime = parcel.readString();
        this.isAutoExtend = parcel.readByte() != 0;
        this.dealImgUrl = parcel.readString();
        this.dealStatus = parcel.readInt();
        this.dealStatusDesc = parcel.readString();
        this.canConfirmDeal = parcel.readByte() != 0;
        this.confirmErrMsg = parcel.readString();
        this.canShowDetail = parcel.readByte() != 0;
        // Each nested read passes that class's own class loader so the recorded class name can be
        // found. Any nested object written as null comes back as null.
        this.unavailableInfo = (UnavaliableDate) parcel.readParcelable(UnavaliableDate.class.getClassLoader());
        this.extendInfo = (Extend) parcel.readParcelable(Extend.class.getClassLoader());
        this.confirmInfo = (Confirm) parcel.readParcelable(Confirm.class.getClassLoader());
        this.modifyInfo = (ModifyInfo) parcel.readParcelable(ModifyInfo.class.getClassLoader());
        this.dealConfirmInfo = (ConfirmInfo) parcel.readParcelable(ConfirmInfo.class.getClassLoader());
    }
}
