/*
 * Holds six strings describing a module entry: content, date, module code, icon url, url and
 * title. They are decoded from keyed archive members or copied through a Parcel. Because every
 * field is a string, the Parcel pair is a straight run of writeString and readString calls whose
 * positions alone decide which field gets which value.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.a;

import unnamed.ArchiveDecoder;
import unnamed.InstanceFactory;
import unnamed.ArchiveEntry;

public class ModuleData implements Parcelable, ArchiveDecoder {
  public static final InstanceFactory<ModuleData> DECODER =
      new InstanceFactory<ModuleData>() {
        @Override
        public ModuleData createInstance(int i) {
          // Creates an object for one id only; any other id returns null.
          if (i == 37562) return new ModuleData();
          else return null;
        }

        @Override
        public ModuleData[] createArray(int i) {
          return new ModuleData[i];
        }
      };
  public String content;
  public String date;
  public String moduleCode;
  public String iconUrl;
  public String url;
  public String title;

  static {
    a.c(-771010826908107631L);
  }

  @Override
  public void decode(ArchiveEntry archiveEntry) throws ArchiveException {
    // Each recognised key fills one string. Strings absent from the stream stay null, and a key of
    // zero or below returns.
    while (true) {
      int i = archiveEntry.nextMemberKey();
      if (i <= 0) {
        return;
      } else switch (i) {
        case 14057:
          this.title = archiveEntry.readString();
          break;
        case 19790:
          this.url = archiveEntry.readString();
          break;
        case 22454:
          this.content = archiveEntry.readString();
          break;
        case 25582:
          this.date = archiveEntry.readString();
          break;
        case 52341:
          this.moduleCode = archiveEntry.readString();
          break;
        case 61168:
          this.iconUrl = archiveEntry.readString();
          break;
        // Skipping keeps decoding going when the stream holds members not listed above.
        default:
          archiveEntry.skipAny();
          break;
      }
    }
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(this.content);
    parcel.writeString(this.date);
    parcel.writeString(this.moduleCode);
    parcel.writeString(this.iconUrl);
    parcel.writeString(this.url);
    parcel.writeString(this.title);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public ModuleData() {}

  public static final Parcelable.Creator<ModuleData> CREATOR =
      new Parcelable.Creator<ModuleData>() {

        @Override
        public ModuleData[] newArray(int size) {
          return new ModuleData[size];
        }

        @Override
        public ModuleData createFromParcel(Parcel source) {
          return new ModuleData(source);
        }
      };

  private ModuleData(Parcel in) {
    // Reads in the writer's order: content, date, module code, icon url, url, title.
    content = in.readString();
    date = in.readString();
    moduleCode = in.readString();
    iconUrl = in.readString();
    url = in.readString();
    title = in.readString();
  }
}
