/*
 * Parcelable model for third-party binding data: a list of BindInfo entries, each holding a
 * platform string and a nickname. The outer writeToParcel writes the list with writeTypedList, and
 * the parcel constructor reads it back with createTypedArrayList and BindInfo.CREATOR, so both
 * classes must keep their read and write order in step. In each creator, createFromParcel and
 * newArray delegate to parseParcel and allocArray, which either build the object through the
 * parcel constructor or allocate the array.
 */
package com.meituan.epassport.thirdparty.bindthirdinfo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class ThirdBindInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Required by the Parcelable contract; it is assigned in the static block below.
     */
    public static final Creator<ThirdBindInfo> CREATOR;

    /**
     * Set only from a parcel, since there is no setter; it is null if a null list was written.
     */
    private List<BindInfo> thirdBindingInfo;

    static {
        com.meituan.android.paladin.b.a("6436301fb476da3943564b5247c99227");
        CREATOR = new Creator<ThirdBindInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public ThirdBindInfo parseParcel(Parcel source) {
                Object[] args = {source};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                // When PatchProxy reports a replacement for this method, its result is returned
                // instead of a new instance.
                if (PatchProxy.isSupport(args, this, redirect, false, "3f8315d0c074fa3636cc3150354f248f", 4611686018427387904L)) {
                    return (ThirdBindInfo) PatchProxy.accessDispatch(args, this, redirect, false, "3f8315d0c074fa3636cc3150354f248f");
                } else {
                    return new ThirdBindInfo(source);
                }
            }

            // Returns an array of nulls with the requested length; newArray delegates here.
            public ThirdBindInfo[] allocArray(int size) {
                return new ThirdBindInfo[size];
            }

            @Override
            public ThirdBindInfo createFromParcel(Parcel parcel) {
                return parseParcel(parcel);
            }

            @Override
            public ThirdBindInfo[] newArray(int i) {
                return allocArray(i);
            }
        };
    }

    public List<BindInfo> getThirdBindingInfo() {
        return thirdBindingInfo;
    }

    /**
     * Reads the layout that writeToParcel produces; on the patched path this body is skipped and
     * the list is never assigned.
     */
    public ThirdBindInfo(Parcel in) {
        Object[] args = {in};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "30c73de4fc3245fc603030bb2f0585ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "30c73de4fc3245fc603030bb2f0585ac");
        } else {
            // createTypedArrayList reads a count, then one BindInfo per entry through
            // BindInfo.CREATOR; a count of -1 gives null. Example: a written list of two entries
            // comes back as two BindInfo objects in the same order.
            thirdBindingInfo = in.createTypedArrayList(BindInfo.CREATOR);
        }
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] args = {dest, new Integer(flags)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "49f41e875c1ef386a45ac0fe57c836b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "49f41e875c1ef386a45ac0fe57c836b5");
        } else {
            // Writes the element count followed by each BindInfo's own writeToParcel output, or -1
            // for a null list, which is the format the parcel constructor expects.
            dest.writeTypedList(thirdBindingInfo);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Keep
    public static class BindInfo implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Used by the outer class to read each list element; parseParcel builds the entry unless a
         * patch replaces it.
         */
        public static final Creator<BindInfo> CREATOR = new Creator<BindInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public ThirdBindInfo.BindInfo parseParcel(Parcel source) {
                Object[] args = {source};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "d3dc047fdc353f72030b13ccdcec6349", 4611686018427387904L)) {
                    return (ThirdBindInfo.BindInfo) PatchProxy.accessDispatch(args, this, redirect, false, "d3dc047fdc353f72030b13ccdcec6349");
                } else {
                    return new ThirdBindInfo.BindInfo(source);
                }
            }

            public ThirdBindInfo.BindInfo[] allocArray(int size) {
                return new ThirdBindInfo.BindInfo[size];
            }

            @Override
            public ThirdBindInfo.BindInfo createFromParcel(Parcel parcel) {
                return parseParcel(parcel);
            }

            @Override
            public ThirdBindInfo.BindInfo[] newArray(int i) {
                return allocArray(i);
            }
        };
        /**
         * Both strings may be null, because Parcel.writeString and readString carry null values
         * through.
         */
        private String thirdPlatform;

        private String nickName;

        public BindInfo(Parcel in) {
            Object[] args = {in};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "5c3812460ec8bfaf389c940cf0e6c78e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "5c3812460ec8bfaf389c940cf0e6c78e");
            } else {
                // The read order must match writeToParcel; swapping these two lines would put the
                // platform into nickName and the nickname into thirdPlatform.
                thirdPlatform = in.readString();
                nickName = in.readString();
            }
        }

        public String getThirdPlatform() {
            return thirdPlatform;
        }

        public void setThirdPlatform(String thirdPlatform) {
            this.thirdPlatform = thirdPlatform;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            Object[] args = {dest, new Integer(flags)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // If patched, PatchProxy handles the write and the two strings below are skipped, so
            // the layout then depends on the replacement.
            if (PatchProxy.isSupport(args, this, redirect, false, "acce7de7af496fc3b03df1c82a8f49fc", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "acce7de7af496fc3b03df1c82a8f49fc");
            } else {
                dest.writeString(thirdPlatform);
                dest.writeString(nickName);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
