/*
 * Carries one managed shop account: ids, names, contact fields, a module list string and an edit
 * flag. It arrives either through archive decoding, where DECODER supplies a blank object that
 * decode fills, or through a Parcel via CREATOR. The Parcel field order is fixed by writeToParcel
 * and mirrored by the private constructor; it differs from the archive key order, and the two
 * channels are independent.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.a;

import unnamed.ArchiveDecoder;
import unnamed.InstanceFactory;
import unnamed.ArchiveEntry;

public class ManagedShopAccountDo implements Parcelable, ArchiveDecoder {
  public static final InstanceFactory<ManagedShopAccountDo> DECODER =
      new InstanceFactory<ManagedShopAccountDo>() {
        @Override
        public ManagedShopAccountDo createInstance(int i) {
          // Returns null for every id except the one it matches, so the factory cannot build this
          // type for another class's id.
          if (i == 6826) return new ManagedShopAccountDo();
          else return null;
        }

        @Override
        public ManagedShopAccountDo[] createArray(int i) {
          return new ManagedShopAccountDo[i];
        }
      };
  public int accountId;
  public String accountName;
  public String interCode;
  public boolean isEdit;
  public String moduleNames;
  public String mobileNo;
  public String region;
  public String shopName;
  public int shopId;

  static {
    a.c(6584980857079885991L);
  }

  @Override
  public void decode(ArchiveEntry archiveEntry) throws ArchiveException {
    // A key of zero or below ends the loop. Members missing from the stream leave fields at null,
    // 0 or false rather than failing.
    while (true) {
      int i = archiveEntry.nextMemberKey();
      if (i <= 0) {
        return;
      } else switch (i) {
        case 5926:
          this.moduleNames = archiveEntry.readString();
          break;
        case 11651:
          this.shopName = archiveEntry.readString();
          break;
        case 19870:
          this.interCode = archiveEntry.readString();
          break;
        case 31070:
          this.shopId = archiveEntry.readInt();
          break;
        case 33465:
          this.region = archiveEntry.readString();
          break;
        case 34272:
          this.mobileNo = archiveEntry.readString();
          break;
        case 46451:
          this.isEdit = archiveEntry.readBoolean();
          break;
        case 54591:
          this.accountName = archiveEntry.readString();
          break;
        case 54915:
          this.accountId = archiveEntry.readInt();
          break;
        // Skipping unknown members keeps the stream aligned for the keys that follow.
        default:
          archiveEntry.skipAny();
          break;
      }
    }
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    // Write order: region, inter code, account id, module names, mobile number, edit flag, shop
    // name, shop id, account name. The Parcel constructor depends on this exact sequence.
    parcel.writeString(this.region);
    parcel.writeString(this.interCode);
    parcel.writeInt(this.accountId);
    parcel.writeString(this.moduleNames);
    parcel.writeString(this.mobileNo);
    // The flag travels as an int: true becomes 1, false becomes 0.
    parcel.writeInt(this.isEdit ? 1 : 0);
    parcel.writeString(this.shopName);
    parcel.writeInt(this.shopId);
    parcel.writeString(this.accountName);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public ManagedShopAccountDo() {}

  public static final Parcelable.Creator<ManagedShopAccountDo> CREATOR =
      new Parcelable.Creator<ManagedShopAccountDo>() {

        @Override
        public ManagedShopAccountDo[] newArray(int size) {
          return new ManagedShopAccountDo[size];
        }

        @Override
        public ManagedShopAccountDo createFromParcel(Parcel source) {
          return new ManagedShopAccountDo(source);
        }
      };

  private ManagedShopAccountDo(Parcel in) {
    region = in.readString();
    interCode = in.readString();
    accountId = in.readInt();
    moduleNames = in.readString();
    mobileNo = in.readString();
    // Only exactly 1 reads back as true. A 0, or any other int found at this position, gives
    // false.
    isEdit = in.readInt() == 1;
    shopName = in.readString();
    shopId = in.readInt();
    accountName = in.readString();
  }
}
