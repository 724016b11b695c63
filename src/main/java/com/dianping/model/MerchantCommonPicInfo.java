/*
 * Holds a status flag and a message. They are filled from keyed archive members, or from a Parcel
 * that stores the message first and the flag second as an int.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.a;

import unnamed.ArchiveDecoder;
import unnamed.InstanceFactory;
import unnamed.ArchiveEntry;

public class MerchantCommonPicInfo implements Parcelable, ArchiveDecoder {
  public static final InstanceFactory<MerchantCommonPicInfo> DECODER =
      new InstanceFactory<MerchantCommonPicInfo>() {
        @Override
        public MerchantCommonPicInfo createInstance(int i) {
          // Only the single matched id creates an object; all others give null.
          if (i == 24232) return new MerchantCommonPicInfo();
          else return null;
        }

        @Override
        public MerchantCommonPicInfo[] createArray(int i) {
          return new MerchantCommonPicInfo[i];
        }
      };
  public String message;
  public boolean status;

  static {
    a.c(-1683924229443570087L);
  }

  @Override
  public void decode(ArchiveEntry archiveEntry) throws ArchiveException {
    // Stops at the first non-positive key. A stream without the status member leaves status false,
    // and one without the message leaves it null.
    while (true) {
      int i = archiveEntry.nextMemberKey();
      if (i <= 0) {
        return;
      } else switch (i) {
        case 3012:
          this.message = archiveEntry.readString();
          break;
        case 10272:
          this.status = archiveEntry.readBoolean();
          break;
        default:
          // Unrecognised members are skipped rather than treated as errors.
          archiveEntry.skipAny();
          break;
      }
    }
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(this.message);
    // The flag is stored as 1 for true and 0 for false, directly after the message string.
    parcel.writeInt(this.status ? 1 : 0);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public MerchantCommonPicInfo() {}

  public static final Parcelable.Creator<MerchantCommonPicInfo> CREATOR =
      new Parcelable.Creator<MerchantCommonPicInfo>() {

        @Override
        public MerchantCommonPicInfo[] newArray(int size) {
          return new MerchantCommonPicInfo[size];
        }

        @Override
        public MerchantCommonPicInfo createFromParcel(Parcel source) {
          return new MerchantCommonPicInfo(source);
        }
      };

  private MerchantCommonPicInfo(Parcel in) {
    message = in.readString();
    // Reads the message and then the flag, matching the writer. Only a stored 1 gives true.
    status = in.readInt() == 1;
  }
}
