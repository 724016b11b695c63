package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.dianping.archive.DPObject;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

/**
 * One module of the home page's module lists: its name, title, icon and the url it opens.
 */
public class ModuleInfo implements Parcelable, ArchiveDecoder {

    private static final int HASH_IS_PRESENT = 2633;
    private static final int HASH_MODULE_NAME = DPObject.hash16("moduleName");
    private static final int HASH_TITLE = DPObject.hash16("title");
    private static final int HASH_ICON_URL = DPObject.hash16("iconUrl");
    private static final int HASH_ACTION_URL = DPObject.hash16("actionUrl");

    public static final InstanceFactory<ModuleInfo> DECODER = new InstanceFactory<ModuleInfo>() {
        @Override
        public ModuleInfo[] createArray(int size) {
            return new ModuleInfo[size];
        }

        @Override
        public ModuleInfo createInstance(int type) {
            return type == DPObject.hash16("ModuleInfo") ? new ModuleInfo() : null;
        }
    };

    public boolean isPresent = true;
    public String moduleName = "";
    public String title = "";
    public String iconUrl = "";
    public String actionUrl = "";

    public ModuleInfo() {
    }

    @Override
    public void decode(ArchiveEntry archiveEntry) throws ArchiveException {
        int key;
        while ((key = archiveEntry.nextMemberHash()) > 0) {
            if (key == HASH_IS_PRESENT) {
                isPresent = archiveEntry.readBoolean();
            } else if (key == HASH_MODULE_NAME) {
                moduleName = archiveEntry.readString();
            } else if (key == HASH_TITLE) {
                title = archiveEntry.readString();
            } else if (key == HASH_ICON_URL) {
                iconUrl = archiveEntry.readString();
            } else if (key == HASH_ACTION_URL) {
                actionUrl = archiveEntry.readString();
            } else {
                archiveEntry.skipAny();
            }
        }
    }

    public DPObject toDPObject() {
        return new DPObject("ModuleInfo").edit().putBoolean("isPresent", isPresent).putString("moduleName", moduleName)
                .putString("title", title).putString("iconUrl", iconUrl).putString("actionUrl", actionUrl).generate();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(isPresent ? 1 : 0);
        out.writeString(moduleName);
        out.writeString(title);
        out.writeString(iconUrl);
        out.writeString(actionUrl);
    }

    public static final Creator<ModuleInfo> CREATOR = new Creator<ModuleInfo>() {
        @Override
        public ModuleInfo createFromParcel(Parcel in) {
            ModuleInfo info = new ModuleInfo();
            info.isPresent = in.readInt() == 1;
            info.moduleName = in.readString();
            info.title = in.readString();
            info.iconUrl = in.readString();
            info.actionUrl = in.readString();
            return info;
        }

        @Override
        public ModuleInfo[] newArray(int size) {
            return new ModuleInfo[size];
        }
    };
}
