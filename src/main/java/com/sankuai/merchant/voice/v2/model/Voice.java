/*
 * A playback request made of a key, a content string and a volume value. It can be written to a
 * Parcel, so it can be passed to the play service and returned in result bundles under
 * "key_real_voice". Parceling carries all three fields, in the order key, content, currentVolume.
 * equals and hashCode look only at key and content, so two requests that differ only in volume
 * count as equal. Fields are public and have setters, so instances can change after being built.
 */
package com.sankuai.merchant.voice.v2.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class Voice implements Parcelable {
    public static final Parcelable.Creator<Voice> CREATOR;
    public static ChangeQuickRedirect changeQuickRedirect;
    public String content;
    /**
     * Not set by the two-string constructor, so it stays 0 until setCurrentVolume is called or the
     * value is read from a Parcel.
     */
    public int currentVolume;
    public String key;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    static {
        a.c(4291853827463031153L);
        CREATOR = new Parcelable.Creator<Voice>() {
            @Override // android.os.Parcelable.Creator
            public Voice createFromParcel(Parcel parcel) {
                return new Voice(parcel);
            }

            @Override // android.os.Parcelable.Creator
            public Voice[] newArray(int i) {
                return new Voice[i];
            }
        };
    }

    /**
     * Both strings are stored as given. Null is accepted, and equals and hashCode handle it.
     */
    public Voice(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12608827)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12608827);
            return;
        }
        this.key = str;
        this.content = str2;
    }

    public String getContent() {
        return this.content;
    }

    public int getCurrentVolume() {
        return this.currentVolume;
    }

    public String getKey() {
        return this.key;
    }

    public void setContent(String str) {
        this.content = str;
    }

    public void setCurrentVolume(int i) {
        this.currentVolume = i;
    }

    public void setKey(String str) {
        this.key = str;
    }

    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5715598)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5715598);
        }
        // For example, key "k", content "hi" and volume 5 give Voice{key='k', content='hi',
        // currentVolume=5}.
        return "Voice{key='" + this.key + "', content='" + this.content + "', currentVolume=" + this.currentVolume + '}';
    }

    public Voice(Parcel parcel) {
        Object[] objArr = {parcel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1839476)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1839476);
            return;
        }
        // Reads in the same order writeToParcel writes. Adding a field means changing both methods
        // at the same position.
        this.key = parcel.readString();
        this.content = parcel.readString();
        this.currentVolume = parcel.readInt();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        Object[] objArr = {parcel, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13299733)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13299733);
            return;
        }
        parcel.writeString(this.key);
        parcel.writeString(this.content);
        parcel.writeInt(this.currentVolume);
    }

    public boolean equals(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12267671)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12267671)).booleanValue();
        }
        if (this == obj) {
            return true;
        }
        // The getClass comparison means a subclass instance is never equal to a plain Voice, even
        // when the fields match.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Voice voice = (Voice) obj;
        String str = this.key;
        // Two null keys count as equal. A null key against a non-null key counts as different.
        if (str == null ? voice.key != null : !str.equals(voice.key)) {
            return false;
        }
        String str2 = this.content;
        String str3 = voice.content;
        // currentVolume is not compared, so equality depends only on key and content.
        return str2 != null ? str2.equals(str3) : str3 == null;
    }

    public int hashCode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12616655)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12616655)).intValue();
        }
        String str = this.key;
        // A null field adds 0. For example, key "a" (hash 97) with null content gives 97 * 31 + 0
        // = 3007. Keep this in step with equals, which also leaves out currentVolume.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.content;
        return hashCode + (str2 != null ? str2.hashCode() : 0);
    }
}
