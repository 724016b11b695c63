/*
 * Describes one tab: its name, element id, action URL, H5 flag, two icon URLs and page type.
 * decode fills it from an archive entry, and the Parcel constructor rebuilds it. decode matches
 * members by hash, so their order in the archive is free. The Parcel layout, by contrast, is the
 * fixed order in writeToParcel, and the private constructor mirrors it step by step, so the two
 * must change together.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.Paladin;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class KoubeiTab implements Parcelable, ArchiveDecoder {

    static {
        Paladin.record(-4843570433850924418L);
    }

    public static final InstanceFactory<KoubeiTab> DECODER = new InstanceFactory<KoubeiTab>() {
        public KoubeiTab[] createArray(int i) {
            return new KoubeiTab[i];
        }

        // Gives an empty tab only for its one accepted code and null otherwise. That lets
        // KoubeiTabList's readArray build its elements through this factory.
        public KoubeiTab createInstance(int i) {
            if (i == 5891) {
                return new KoubeiTab();
            }

            return null;
        }
    };

    public static final Parcelable.Creator<KoubeiTab> CREATOR = new Parcelable.Creator<KoubeiTab>() {

        public KoubeiTab createFromParcel(Parcel p) {
            return new KoubeiTab(p);
        }

        public KoubeiTab[] newArray(int size) {
            return new KoubeiTab[size];
        }

    };
    public String tabName;
    public String elementId;
    public String actionUrl;
    public boolean isH5Page;
    public String clickIconUrl;
    public String defaultIconUrl;
    public int pageType;

    /**
     * Each of the seven known hashes sets one field, and a repeated hash overwrites the earlier
     * value. Anything else is skipped. The loop ends when nextMemberHash returns zero or less, and
     * missing strings stay null.
     */
    public void decode(ArchiveEntry entry) throws ArchiveException {
        while (true) {
            int type = entry.nextMemberHash();
            if (type <= 0) {
                break;
            }
            switch (type) {
                case 4382:
                    elementId = entry.readString();
                    break;
                case 14458:
                    actionUrl = entry.readString();
                    break;
                case 22973:
                    defaultIconUrl = entry.readString();
                    break;
                case 25405:
                    clickIconUrl = entry.readString();
                    break;
                case 30011:
                    tabName = entry.readString();
                    break;
                case 46419:
                    pageType = entry.readInt();
                    break;
                case 60022:
                    isH5Page = entry.readBoolean();
                    break;
                default:
                    entry.skip();
                    break;
            }
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * isH5Page goes out as the int 1 or 0. Five strings and two ints follow a set order that the
     * constructor below must read back one for one. Inserting a field in only one of the two
     * places would misalign every read after it.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(tabName);
        out.writeString(elementId);
        out.writeString(actionUrl);
        out.writeInt(isH5Page ? 1 : 0);
        out.writeString(clickIconUrl);
        out.writeString(defaultIconUrl);
        out.writeInt(pageType);
    }

    public KoubeiTab() {
    }

    /**
     * Reads in the same order writeToParcel wrote. Any int other than 1 becomes a false isH5Page.
     */
    private KoubeiTab(Parcel in) {
        tabName = in.readString();
        elementId = in.readString();
        actionUrl = in.readString();
        isH5Page = in.readInt() == 1;
        clickIconUrl = in.readString();
        defaultIconUrl = in.readString();
        pageType = in.readInt();
    }

}
