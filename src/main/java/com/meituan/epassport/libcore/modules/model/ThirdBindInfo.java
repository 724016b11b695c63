/*
 * Carries a list of BindInfo entries, each pairing a thirdPlatform string with a nickName string,
 * and makes both classes Parcelable. Each CREATOR builds objects through the matching Parcel
 * constructor. Every Parcel constructor, writeToParcel and createFromParcel that has a
 * PatchProxy.isSupport check hands the call to accessDispatch when that check returns true and
 * skips its own body. Within BindInfo, writeToParcel and the Parcel constructor must agree on
 * field order.
 */
package com.meituan.epassport.libcore.modules.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class ThirdBindInfo implements Parcelable {
    /**
     * robust热更新标志变量
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("8238b8f4dd549e5710971a3c8325f4c9");
    }

    /**
     * No shown method assigns this list, and as a reference field it starts as null.
     */
    private List<BindInfo> thirdBindingInfo;

    public List<BindInfo> getThirdBindingInfo() {
        return thirdBindingInfo;
    }


    public ThirdBindInfo(Parcel in) {
        // When isSupport reports a patch for this constructor, the patch runs and the constructor
        // returns at once.
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "fa41f82dd4986d5d5f8f2db59276b118", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "fa41f82dd4986d5d5f8f2db59276b118");
            return;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Used by Android to rebuild instances from a Parcel; its changeQuickRedirect is a patch hook
     * separate from the outer class's one.
     */
    public static final Creator<ThirdBindInfo> CREATOR = new Creator<ThirdBindInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ThirdBindInfo createFromParcel(Parcel source) {
            if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "5a7aa4a1b5f9cd35b0e2f8298c0d2bc5", 4611686018427387904L)) {
                return (ThirdBindInfo) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "5a7aa4a1b5f9cd35b0e2f8298c0d2bc5");
            } else {
                return new ThirdBindInfo(source);
            }
        }

        @Override
        public ThirdBindInfo[] newArray(int size) {
            // Returns an array of nulls of the given length, as Creator.newArray expects.
            return new ThirdBindInfo[size];
        }
    };

    @Keep
    public static class BindInfo implements Parcelable {
        /**
         * robust热更新标志变量
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        private String thirdPlatform;
        private String nickName;

        public BindInfo(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "a907f1b8e02f77f7f3ebb248fc536158", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "a907f1b8e02f77f7f3ebb248fc536158");
                return;
            }
            // Reads thirdPlatform then nickName, the order writeToParcel writes them; Parcel
            // values are positional, so swapping one side would put each string in the other
            // field.
            this.thirdPlatform = in.readString();
            this.nickName = in.readString();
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
            // A patched build takes over serialisation here and none of the writes below happen.
            if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, false, "dc70deefec9f1043a3fea1321c929bc1", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, false, "dc70deefec9f1043a3fea1321c929bc1");
                return;
            }
            // writeString accepts null, so a null field still keeps its slot and readString gives
            // back null for it.
            dest.writeString(thirdPlatform);
            dest.writeString(nickName);
        }

        @Override
        public int describeContents() {
            // 0 says the written data holds no file descriptors.
            return 0;
        }

        public static final Creator<BindInfo> CREATOR = new Creator<BindInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public BindInfo createFromParcel(Parcel source) {
                if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "54cd5943d46f3f3bed135f8702f10bd1", 4611686018427387904L)) {
                    return (BindInfo) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "54cd5943d46f3f3bed135f8702f10bd1");
                } else {
                    return new BindInfo(source);
                }
            }

            @Override
            public BindInfo[] newArray(int size) {
                return new BindInfo[size];
            }
        };
    }
}
