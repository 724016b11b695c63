/*
 * Carries a settlement status record between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel move nine fields in one fixed order, and CREATOR calls that
 * constructor to rebuild instances. Apart from the Parcel constructor and the public sourceProcess
 * field, the shown code exposes the values only through getters. Each Parcel method first checks
 * the static redirect hook, and when PatchProxy accepts the call, PatchProxy handles it instead of
 * the body.
 */
package com.sankuai.merchant.business.selfsettled.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class SettledStatus implements Parcelable {

    /**
     * Null unless it is installed from outside; while it is null, every guarded method runs its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * bizAcctId and partnerId are written and read along with the other fields, but they have no
     * getter here.
     */
    private int bizAcctId;

    private int partnerId;
    private int status;
    private int qualificationStatus;
    private List<String> qualificationReasons;
    private String hint;

    private int poiStatus;
    private List<String> poiRejectReasons;
    public int sourceProcess;

    public int getStatus() {
        return status;
    }

    public int getPoiStatus() {
        return poiStatus;
    }

    public int getQualificationStatus() {
        return qualificationStatus;
    }

    public List<String> getPoiRejectReasons() {
        return poiRejectReasons;
    }

    public List<String> getQualificationReasons() {
        return qualificationReasons;
    }

    public String getHint() {
        return hint;
    }

    public int getSourceProcess() {
        return sourceProcess;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When a redirect is set and PatchProxy supports this call, the whole write is delegated
        // and no field is written here.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, false,
                18426)) {
            PatchProxy.accessDispatchVoid(new Object[]{dest, flags}, this, changeQuickRedirect, false,
                    18426);
            return;
        }
        // The write order here must match the read order in the Parcel constructor exactly.
        // Swapping poiStatus and qualificationStatus in only one place would silently put each
        // value into the other field.
        dest.writeInt(this.bizAcctId);
        dest.writeInt(this.partnerId);
        dest.writeInt(this.status);
        dest.writeInt(this.poiStatus);
        dest.writeInt(this.qualificationStatus);
        // A null list is written as a marker and comes back as null from createStringArrayList, so
        // a missing list stays distinct from an empty one.
        dest.writeStringList(this.poiRejectReasons);
        dest.writeStringList(this.qualificationReasons);
        dest.writeString(this.hint);
        dest.writeInt(this.sourceProcess);
    }

    public static final Creator<SettledStatus> CREATOR = new Creator<SettledStatus>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SettledStatus createFromParcel(Parcel source) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false,
                    18428)) {
                return (SettledStatus) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false,
                        18428);
            }
            return new SettledStatus(source);
        }

        public SettledStatus[] newArray(int size) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{size}, this, changeQuickRedirect, false,
                    18429)) {
                return (SettledStatus[]) PatchProxy.accessDispatch(new Object[]{size}, this, changeQuickRedirect, false,
                        18429);
            }
            // Returns an array of nulls of the requested length, as the Parcelable contract
            // expects.
            return new SettledStatus[size];
        }
    };

    /**
     * Reads the fields in the same sequence writeToParcel wrote them; a Parcel produced any other
     * way yields mismatched values.
     */
    protected SettledStatus(Parcel in) {
        this.bizAcctId = in.readInt();
        this.partnerId = in.readInt();
        this.status = in.readInt();
        this.poiStatus = in.readInt();
        this.qualificationStatus = in.readInt();
        this.poiRejectReasons = in.createStringArrayList();
        this.qualificationReasons = in.createStringArrayList();
        this.hint = in.readString();
        this.sourceProcess = in.readInt();
    }
}
