/*
 * Holds the data for a digital dish homepage and moves it between Android components as a Parcel.
 * The outer model keeps a category list, two ints, a string list and four nested parts
 * (FirstWindow, TopInfo, BottomInfo, SaasInfo). Each nested part is itself Parcelable and is
 * written and read through its own CREATOR. A Parcel stores values by position only, so each
 * writeToParcel and its matching Parcel constructor must touch the same fields in the same order.
 * Each of these methods first asks PatchProxy whether a replacement is registered; if one is, it
 * hands off and skips its own body.
 */
package com.sankuai.merchant.digitaldish.digitaldish.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class DigitalDishHomepageInfoModel implements Parcelable {

    /**
     * Static hook that PatchProxy.isSupport consults in this class's patchable methods; each
     * nested class declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once, at class initialization, before the CREATOR initializer below, because static
        // initializers execute in source order.
        a.c(376429769603013280L);
    }

    /**
     * Android looks this field up by name to rebuild instances. createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of nulls of the requested size for Parcel
     * array reads.
     */
    public static final Creator<DigitalDishHomepageInfoModel> CREATOR = new Creator<DigitalDishHomepageInfoModel>() {
        @Override
        public DigitalDishHomepageInfoModel createFromParcel(Parcel in) {
            return new DigitalDishHomepageInfoModel(in);
        }

        @Override
        public DigitalDishHomepageInfoModel[] newArray(int size) {
            return new DigitalDishHomepageInfoModel[size];
        }
    };
    /**
     * May be null. In that case writeTypedList writes a -1 length, and the reader gets null back
     * rather than an empty list.
     */
    public List<DigitalCategoryModel> tDishCategoryVos;
    public FirstWindow firstWindow;
    public TopInfo topInfo;
    public BottomInfo bottomInfo;
    public SaasInfo saasInfo;
    public int maxSignatureDishNum;
    public List<String> rightBlackList;
    public int menuPicCount;

    /**
     * Leaves every reference null and both ints at 0, for callers that fill the model through the
     * setters.
     */
    public DigitalDishHomepageInfoModel() {
    }

    /**
     * Rebuilds a model from a Parcel produced by writeToParcel. The reads must follow the write
     * order exactly: category list, int, string list, int, then the four nested objects.
     */
    public DigitalDishHomepageInfoModel(Parcel in) {
        // When PatchProxy has a replacement for this constructor, the replacement runs and the
        // reads below are skipped, so the fields are not set here.
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 7865902)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 7865902);
            return;
        }
        // Builds each element with DigitalCategoryModel.CREATOR; a list written as null comes back
        // as null.
        tDishCategoryVos = in.createTypedArrayList(DigitalCategoryModel.CREATOR);
        maxSignatureDishNum = in.readInt();
        rightBlackList = in.createStringArrayList();
        menuPicCount = in.readInt();
        // readParcelable reads the class name that writeParcelable stored and resolves it through
        // the given class loader; using the nested class's own loader lets it find FirstWindow and
        // the other nested types. A null object written here reads back as null.
        firstWindow = in.readParcelable(FirstWindow.class.getClassLoader());
        topInfo = in.readParcelable(TopInfo.class.getClassLoader());
        bottomInfo = in.readParcelable(BottomInfo.class.getClassLoader());
        saasInfo = in.readParcelable((SaasInfo.class.getClassLoader()));

    }

    /**
     * Returns 0 because none of the contents carry file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them. A new field must go at the
     * same position in both methods; otherwise every later read shifts and returns wrong values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, 3146270)) {
            PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, 3146270);
            return;
        }
        // Lists and ints come first, in the interleaved order list, int, list, int, which the
        // constructor mirrors.
        dest.writeTypedList(tDishCategoryVos);
        dest.writeInt(maxSignatureDishNum);
        dest.writeStringList(rightBlackList);
        dest.writeInt(menuPicCount);
        // writeParcelable records the concrete class name before the object's own fields, so the
        // reader can pick the matching CREATOR. flags are passed unchanged into each nested
        // writeToParcel.
        dest.writeParcelable(firstWindow, flags);
        dest.writeParcelable(topInfo, flags);
        dest.writeParcelable(bottomInfo, flags);
        dest.writeParcelable(saasInfo, flags);
    }

    public List<DigitalCategoryModel> gettDishCategoryVos() {
        return tDishCategoryVos;
    }

    public void settDishCategoryVos(List<DigitalCategoryModel> tDishCategoryVos) {
        this.tDishCategoryVos = tDishCategoryVos;
    }

    public FirstWindow getFirstWindow() {
        return firstWindow;
    }

    public void setFirstWindow(FirstWindow firstWindow) {
        this.firstWindow = firstWindow;
    }

    public TopInfo getTopInfo() {
        return topInfo;
    }

    public void setTopInfo(TopInfo topInfo) {
        this.topInfo = topInfo;
    }

    public BottomInfo getBottomInfo() {
        return bottomInfo;
    }

    public void setBottomInfo(BottomInfo bottomInfo) {
        this.bottomInfo = bottomInfo;
    }

    public SaasInfo getSaasInfo() {
        return saasInfo;
    }

    public void setSaasInfo(SaasInfo saasInfo) {
        this.saasInfo = saasInfo;
    }

    public int getMaxSignatureDishNum() {
        return maxSignatureDishNum;
    }

    public void setMaxSignatureDishNum(int maxSignatureDishNum) {
        this.maxSignatureDishNum = maxSignatureDishNum;
    }

    public List<String> getRightBlackList() {
        return rightBlackList;
    }

    public void setRightBlackList(List<String> rightBlackList) {
        this.rightBlackList = rightBlackList;
    }

    public int getMenuPicCount() {
        return menuPicCount;
    }

    public void setMenuPicCount(int menuPicCount) {
        this.menuPicCount = menuPicCount;
    }

    /**
     * Parcels three strings in the order title, message, pic. Any of them may be null, since
     * Parcel.writeString accepts null and readString returns it.
     */
    @Keep
    public static class FirstWindow implements Parcelable {

        public static ChangeQuickRedirect changeQuickRedirect;

        public String firstWindowTitle;
        public String firstWindowMsg;
        public String firstWindowPic;

        public FirstWindow() {
        }

        /**
         * The read order here (title, message, pic) must stay in step with writeToParcel below.
         */
        public FirstWindow(Parcel in) {
            // A registered replacement takes over, and the three reads are skipped.
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 1746502)) {
                PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 1746502);
                return;
            }
            firstWindowTitle = in.readString();
            firstWindowMsg = in.readString();
            firstWindowPic = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, 13184187)) {
                PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, 13184187);
                return;
            }
            dest.writeString(firstWindowTitle);
            dest.writeString(firstWindowMsg);
            dest.writeString(firstWindowPic);
        }

        /**
         * CREATOR follows writeToParcel in source here; its position does not matter, since
         * Android finds it by name.
         */
        public static final Creator<FirstWindow> CREATOR = new Creator<FirstWindow>() {
            @Override
            public FirstWindow createFromParcel(Parcel in) {
                return new FirstWindow(in);
            }

            @Override
            public FirstWindow[] newArray(int size) {
                return new FirstWindow[size];
            }
        };

        public String getFirstWindowTitle() {
            return firstWindowTitle;
        }

        public void setFirstWindowTitle(String firstWindowTitle) {
            this.firstWindowTitle = firstWindowTitle;
        }

        public String getFirstWindowMsg() {
            return firstWindowMsg;
        }

        public void setFirstWindowMsg(String firstWindowMsg) {
            this.firstWindowMsg = firstWindowMsg;
        }

        public String getFirstWindowPic() {
            return firstWindowPic;
        }

        public void setFirstWindowPic(String firstWindowPic) {
            this.firstWindowPic = firstWindowPic;
        }
    }


    //数字化菜单页置顶栏展示
    @Keep
    public static class TopInfo implements Parcelable {

        public static ChangeQuickRedirect changeQuickRedirect;
        public static final int TYPE_NO_BUTTON = 0;//无操作，仅展示文案
        public static final int TYPE_IS_SHOW = 1;
        public static final int TYPE_ACTION = 2;

        /**
         * Meant to hold one of the TYPE_ constants above. Nothing here checks it, so any int read
         * from the Parcel is kept as is, and an unset instance carries 0.
         */
        public int topButtonType;
        public String topMsg;//顶部提示文案

        public TopInfo() {
        }

        /**
         * Reads the int type first and then the message; writeToParcel writes them in that same
         * order.
         */
        public TopInfo(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 6691502)) {
                PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 6691502);
                return;
            }
            topButtonType = in.readInt();
            topMsg = in.readString();
        }

        public static final Creator<TopInfo> CREATOR = new Creator<TopInfo>() {
            @Override
            public TopInfo createFromParcel(Parcel in) {
                return new TopInfo(in);
            }

            @Override
            public TopInfo[] newArray(int size) {
                return new TopInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public int getTopButtonType() {
            return topButtonType;
        }

        public void setTopButtonType(int topButtonType) {
            this.topButtonType = topButtonType;
        }

        public String getTopMsg() {
            return topMsg;
        }

        public void setTopMsg(String topMsg) {
            this.topMsg = topMsg;
        }

        /**
         * Declared after the getters, but it must still write type then message, in step with the
         * Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, 7863649)) {
                PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, 7863649);
                return;
            }
            // Writes the int before the string, as the constructor reads them.
            dest.writeInt(topButtonType);
            dest.writeString(topMsg);
        }
    }

    //数字化菜单页底部信息展示
    @Keep
    public static class BottomInfo implements Parcelable {

        public static ChangeQuickRedirect changeQuickRedirect;
        public static final int TYPE_HIDE = 0; //底部区域不显示
        public static final int TYPE_PICTURE = 1;//图片墙
        public static final int TYPE_HISTROY = 2;
        public static final int TYPE_SAAS = 3;

        /**
         * Holds one of the TYPE_ values above; a fresh instance starts at 0, the same as
         * TYPE_HIDE.
         */
        public int bottomType;//底部展示类型
        public String bottomMsg;//底部文案
        public String bottomButtonTitle;//底部按钮头部文案
        public String bottomBubbleTitle;//气泡文案

        public BottomInfo() {
        }

        /**
         * Reads the int type first and then the three strings in declaration order (msg, button
         * title, bubble title).
         */
        public BottomInfo(Parcel in) {
            // A registered replacement builds the object instead, and the reads below are skipped.
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 1321360)) {
                PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 1321360);
                return;
            }
            bottomType = in.readInt();
            bottomMsg = in.readString();
            bottomButtonTitle = in.readString();
            bottomBubbleTitle = in.readString();
        }

        /**
         * Android looks this up by name; it delegates to the Parcel constructor above.
         */
        public static final Creator<BottomInfo> CREATOR = new Creator<BottomInfo>() {
            @Override
            public BottomInfo createFromParcel(Parcel in) {
                return new BottomInfo(in);
            }

            @Override
            public BottomInfo[] newArray(int size) {
                return new BottomInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public int getBottomType() {
            return bottomType;
        }

        public void setBottomType(int bottomType) {
            this.bottomType = bottomType;
        }

        public String getBottomMsg() {
            return bottomMsg;
        }

        public void setBottomMsg(String bottomMsg) {
            this.bottomMsg = bottomMsg;
        }

        public String getBottomButtonTitle() {
            return bottomButtonTitle;
        }

        public void setBottomButtonTitle(String bottomButtonTitle) {
            this.bottomButtonTitle = bottomButtonTitle;
        }

        public String getBottomBubbleTitle() {
            return bottomBubbleTitle;
        }

        public void setBottomBubbleTitle(String bottomBubbleTitle) {
            this.bottomBubbleTitle = bottomBubbleTitle;
        }

        /**
         * Writes bottomType and then the three strings, in the same sequence the constructor reads
         * them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, 5749334)) {
                PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, 5749334);
                return;
            }
            dest.writeInt(bottomType);
            dest.writeString(bottomMsg);
            dest.writeString(bottomButtonTitle);
            dest.writeString(bottomBubbleTitle);
        }
    }

    /**
     * Parcels changePoiDishType before the two strings even though it is declared last; the read
     * and write order is fixed by these two methods, not by field declaration order.
     */
    @Keep
    public static class SaasInfo implements Parcelable {

        public static ChangeQuickRedirect changeQuickRedirect;

        public String windowMsg; // 弹窗title
        public String windowSubMsg; // 弹窗subtitle
        /**
         * A plain int with no named values in this class; whatever value is set is parcelled as
         * is.
         */
        public int changePoiDishType;

        public SaasInfo() {
        }

        /**
         * Reads the int first, then windowMsg, then windowSubMsg.
         */
        public SaasInfo(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 214416)) {
                PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 214416);
                return;
            }
            changePoiDishType = in.readInt();
            windowMsg = in.readString();
            windowSubMsg = in.readString();
        }

        public static final Creator<SaasInfo> CREATOR = new Creator<SaasInfo>() {
            @Override
            public SaasInfo createFromParcel(Parcel in) {
                return new SaasInfo(in);
            }

            @Override
            public SaasInfo[] newArray(int size) {
                return new SaasInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Must stay in step with the Parcel constructor: the int first, then the two strings.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, 7646611)) {
                PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, 7646611);
                return;
            }
            dest.writeInt(changePoiDishType);
            dest.writeString(windowMsg);
            dest.writeString(windowSubMsg);
        }

        public String getWindowMsg() {
            return windowMsg;
        }

        public void setWindowMsg(String windowMsg) {
            this.windowMsg = windowMsg;
        }

        public String getWindowSubMsg() {
            return windowSubMsg;
        }

        public void setWindowSubMsg(String windowSubMsg) {
            this.windowSubMsg = windowSubMsg;
        }

        public int getChangePoiDishType() {
            return changePoiDishType;
        }

        public void setChangePoiDishType(int changePoiDishType) {
            this.changePoiDishType = changePoiDishType;
        }
    }


}
