/*
 * Holds three ints: number, tab type and module id. They are decoded from keyed archive members,
 * or copied through a Parcel in that order.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.a;

import unnamed.ArchiveDecoder;
import unnamed.InstanceFactory;
import unnamed.ArchiveEntry;

public class ModuleDot implements Parcelable, ArchiveDecoder {
  public static final InstanceFactory<ModuleDot> DECODER = new InstanceFactory<ModuleDot>() {
    @Override
    public ModuleDot createInstance(int i) {
      // Returns an object only for its own class id and null for every other.
      if (i == 50675) return new ModuleDot();
      else return null;
    }

    @Override
    public ModuleDot[] createArray(int i) {
      return new ModuleDot[i];
    }
  };
  public int number;
  public int tabType;
  public int moduleId;

  static {
    a.c(935487528082168840L);
  }

  @Override
  public void decode(ArchiveEntry archiveEntry) throws ArchiveException {
    // Assigns each recognised int and stops at a non-positive key. Ints never sent stay 0.
    while (true) {
      int i = archiveEntry.nextMemberKey();
      if (i <= 0) {
        return;
      } else switch (i) {
        case 19668:
          this.number = archiveEntry.readInt();
          break;
        case 36561:
          this.tabType = archiveEntry.readInt();
          break;
        case 63249:
          this.moduleId = archiveEntry.readInt();
          break;
        // Unknown members are skipped so they do not break the loop.
        default:
          archiveEntry.skipAny();
          break;
      }
    }
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeInt(this.number);
    parcel.writeInt(this.tabType);
    parcel.writeInt(this.moduleId);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public ModuleDot() {}

  public static final Parcelable.Creator<ModuleDot> CREATOR = new Parcelable.Creator<ModuleDot>() {

    @Override
    public ModuleDot[] newArray(int size) {
      return new ModuleDot[size];
    }

    @Override
    public ModuleDot createFromParcel(Parcel source) {
      return new ModuleDot(source);
    }
  };

  private ModuleDot(Parcel in) {
    number = in.readInt();
    tabType = in.readInt();
    moduleId = in.readInt();
  }
}
