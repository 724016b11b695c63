/*
 * Holds one question as a title and an integer id and implements Parcelable, so lists of it can
 * travel inside EmployeeInfo.guessQuestions. It can be built directly from a title and id, or
 * rebuilt from a Parcel through CREATOR. writeToParcel writes the title first and then the id. The
 * Parcel constructor reads them back in the same order, so the two methods must change together.
 */
package com.sankuai.merchant.home.message.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class QuestionModel implements Parcelable {
    public static final Parcelable.Creator<QuestionModel> CREATOR;
    public static ChangeQuickRedirect changeQuickRedirect;
    public int id;
    public String title;

    static {
        com.meituan.android.paladin.a.c(7775785967682052008L);
        // createFromParcel hands the parcel to the Parcel constructor. newArray only allocates a
        // typed array of the requested length and fills nothing.
        CREATOR = new Parcelable.Creator<QuestionModel>() {
            @Override
            public QuestionModel createFromParcel(Parcel parcel) {
                return new QuestionModel(parcel);
            }

            @Override
            public QuestionModel[] newArray(int i) {
                return new QuestionModel[i];
            }
        };
    }

    /**
     * Takes the title first and the id second, the same order the fields use in the parcel.
     */
    public QuestionModel(String str, int i) {
        Object[] objArr = {str, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7527973)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7527973);
            return;
        }
        this.title = str;
        this.id = i;
    }

    @Override
    public int describeContents() {
        // 0 because neither field is a file descriptor.
        return 0;
    }

    public int getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Object[] objArr = {parcel, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9899904)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9899904);
            return;
        }
        // The title goes before the id. The Parcel constructor reads readString then readInt and
        // depends on exactly this order.
        parcel.writeString(this.title);
        parcel.writeInt(this.id);
    }

    public QuestionModel(Parcel parcel) {
        Object[] objArr = {parcel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11993208)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11993208);
            return;
        }
        // Reading in a different order from writeToParcel would take the id's bytes as a string
        // and leave both fields wrong.
        this.title = parcel.readString();
        this.id = parcel.readInt();
    }
}
