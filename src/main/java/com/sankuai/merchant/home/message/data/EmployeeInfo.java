/*
 * Describes one chat contact: its ids, name, avatar url, business texts, phone numbers, role,
 * consult type, service and complaint urls, guessed questions, and transfer and auth flags.
 * Implements Parcelable so it can be passed inside Android Intents and Bundles. writeToParcel and
 * the Parcel constructor handle the fields in the same fixed order, and CREATOR connects the
 * reading side to Android. A newly built object reports hasAuth as true.
 */
package com.sankuai.merchant.home.message.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public final class EmployeeInfo implements Parcelable {
    /**
     * Same -1000 as BizLinesListData.HEADER_DX_ID, but typed long to match dxId.
     */
    public static final long HEADER_DX_ID = -1000;
    public static final int TYPE_CHAT = 1;
    public static final int TYPE_KF = 3;
    public static final int TYPE_PUB = 2;
    /**
     * The role codes reuse the values 1–3 that the TYPE_CHAT/PUB/KF group also uses. A bare number
     * therefore does not show which group it belongs to.
     */
    public static final int TYPE_ROLE_AM = 2;
    public static final int TYPE_ROLE_BD = 1;
    public static final int TYPE_ROLE_SF = 3;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Android looks up this static field to rebuild instances. createFromParcel delegates to the
     * Parcel constructor, and newArray only allocates an empty typed array.
     */
    public static final Parcelable.Creator<EmployeeInfo> CREATOR;
    public List<String> bizTexts;
    public boolean canTransferToHuman;
    public int consultType;

    public long dxId;
    public String desc;
    public int empId;
    public boolean hasAuth;
    public String headUrl;
    public String landline;
    public String merchantServiceUrl;
    public String name;
    public String phone;
    public int role;
    public String complainUrl;
    public List<QuestionModel> guessQuestions;

    static {
        com.meituan.android.paladin.a.c(-3008747402951924005L);
        CREATOR = new Parcelable.Creator<EmployeeInfo>() {
            @Override
            public EmployeeInfo createFromParcel(Parcel parcel) {
                return new EmployeeInfo(parcel);
            }

            @Override
            public EmployeeInfo[] newArray(int i) {
                return new EmployeeInfo[i];
            }
        };
    }

    public EmployeeInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5220241)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5220241);
        } else {
            // With hasAuth true by default, hasAuth() returns true for objects whose source never
            // sets it.
            this.hasAuth = true;
        }
    }

    @Override
    public int describeContents() {
        // 0 because nothing written to the parcel is a file descriptor.
        return 0;
    }

    public List<String> getBizTexts() {
        return this.bizTexts;
    }

    public String getComplainUrl() {
        return this.complainUrl;
    }

    public int getConsultType() {
        return this.consultType;
    }

    public String getDesc() {
        return this.desc;
    }

    public long getDxId() {
        return this.dxId;
    }

    public int getEmpId() {
        return this.empId;
    }

    public List<QuestionModel> getGuessQuestions() {
        return this.guessQuestions;
    }

    public String getHeadUrl() {
        return this.headUrl;
    }

    public String getLandline() {
        return this.landline;
    }

    public String getMerchantServiceUrl() {
        return this.merchantServiceUrl;
    }

    public String getName() {
        return this.name;
    }

    public String getPhone() {
        return this.phone;
    }

    public int getRole() {
        return this.role;
    }

    public boolean hasAuth() {
        return this.hasAuth;
    }

    public boolean isCanTransferToHuman() {
        return this.canTransferToHuman;
    }

    public void setConsultType(int i) {
        this.consultType = i;
    }

    public void setDesc(String str) {
        this.desc = str;
    }

    public void setDxId(long j) {
        Object[] objArr = {new Long(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8773249)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8773249);
        } else {
            this.dxId = j;
        }
    }

    public void setHasAuth(boolean z) {
        this.hasAuth = z;
    }

    public void setLandline(String str) {
        this.landline = str;
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them. Adding, removing or
     * moving a field on only one side shifts every later read, so values land in the wrong fields.
     */
    public EmployeeInfo(Parcel parcel) {
        boolean z = false;
        Object[] objArr = {parcel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1927338)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1927338);
            return;
        }
        // The last read below overwrites this default with the value taken from the parcel.
        this.hasAuth = true;
        this.dxId = parcel.readLong();
        this.name = parcel.readString();
        this.headUrl = parcel.readString();
        // When writeStringList was given null, this gives back null, not an empty list.
        this.bizTexts = parcel.createStringArrayList();
        // Booleans are sent as a single byte, and any value other than zero reads as true.
        this.canTransferToHuman = parcel.readByte() != 0;
        this.empId = parcel.readInt();
        this.phone = parcel.readString();
        this.consultType = parcel.readInt();
        this.complainUrl = parcel.readString();
        this.role = parcel.readInt();
        // Each element is rebuilt through QuestionModel.CREATOR, which reads what
        // QuestionModel.writeToParcel wrote.
        this.guessQuestions = parcel.createTypedArrayList(QuestionModel.CREATOR);
        this.merchantServiceUrl = parcel.readString();
        // z is false, so this is simply the byte being nonzero.
        this.hasAuth = parcel.readByte() != 0 ? true : z;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Object[] objArr = {parcel, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6917723)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6917723);
            return;
        }
        // The order here is the contract with the Parcel constructor. For example, dxId comes
        // first as a long, so the reader's first readLong gets it.
        parcel.writeLong(this.dxId);
        parcel.writeString(this.name);
        parcel.writeString(this.headUrl);
        parcel.writeStringList(this.bizTexts);
        parcel.writeByte(this.canTransferToHuman ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.empId);
        parcel.writeString(this.phone);
        parcel.writeInt(this.consultType);
        parcel.writeString(this.complainUrl);
        parcel.writeInt(this.role);
        // Calls writeToParcel on each QuestionModel in turn.
        parcel.writeTypedList(this.guessQuestions);
        parcel.writeString(this.merchantServiceUrl);
        parcel.writeByte(this.hasAuth ? (byte) 1 : (byte) 0);
    }
}
