/*
 * Holds a merchant account profile with twenty fields: user, shop, account and customer ids,
 * names, contact fields, types, a password version and three boolean flags. decode fills them from
 * keyed archive members. writeToParcel and the private constructor copy them in one matching
 * order, which follows the field declarations. The keys for shop name, inter code, shop id, region
 * and account name are the same numbers ManagedShopAccountDo uses, so both classes read those
 * members alike.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.a;

import unnamed.ArchiveDecoder;
import unnamed.InstanceFactory;
import unnamed.ArchiveEntry;

public class MerchantAccount implements Parcelable, ArchiveDecoder {
  public static final InstanceFactory<MerchantAccount> DECODER =
      new InstanceFactory<MerchantAccount>() {
        @Override
        public MerchantAccount createInstance(int i) {
          // Returns null for any id but the one matched here.
          if (i == 48102) return new MerchantAccount();
          else return null;
        }

        @Override
        public MerchantAccount[] createArray(int i) {
          return new MerchantAccount[i];
        }
      };
  public String bigFace;
  public String userFace;
  public int userId;
  public String region;
  public String interCode;
  public int interceptRequirement;
  public String accountName;
  public String phoneNo;
  public String shopName;
  public int shopAccountId;
  public boolean needBindPhone;
  public boolean needChangePwd;
  public boolean needShowSales;
  public int customerId;
  public int passwordVersion;
  public int userType;
  public int accountType;
  public String companyId;
  public int shopId;
  public String edper;

  static {
    a.c(5024315257504124017L);
  }

  @Override
  public void decode(ArchiveEntry archiveEntry) throws ArchiveException {
    // Keys may come in any order and any subset. Each case assigns one field, fields not sent keep
    // null, 0 or false, and a key at or below zero ends decoding.
    while (true) {
      int i = archiveEntry.nextMemberKey();
      if (i <= 0) {
        return;
      } else switch (i) {
        case 1045:
          this.phoneNo = archiveEntry.readString();
          break;
        case 1519:
          this.interceptRequirement = archiveEntry.readInt();
          break;
        case 1731:
          this.needShowSales = archiveEntry.readBoolean();
          break;
        case 6500:
          this.companyId = archiveEntry.readString();
          break;
        case 11651:
          this.shopName = archiveEntry.readString();
          break;
        case 18444:
          this.needBindPhone = archiveEntry.readBoolean();
          break;
        case 19870:
          this.interCode = archiveEntry.readString();
          break;
        case 20249:
          this.userFace = archiveEntry.readString();
          break;
        case 30725:
          this.edper = archiveEntry.readString();
          break;
        case 31070:
          this.shopId = archiveEntry.readInt();
          break;
        case 33465:
          this.region = archiveEntry.readString();
          break;
        case 33545:
          this.bigFace = archiveEntry.readString();
          break;
        case 34365:
          this.userType = archiveEntry.readInt();
          break;
        case 36342:
          this.userId = archiveEntry.readInt();
          break;
        case 49645:
          this.accountType = archiveEntry.readInt();
          break;
        case 52175:
          this.shopAccountId = archiveEntry.readInt();
          break;
        case 54591:
          this.accountName = archiveEntry.readString();
          break;
        case 58778:
          this.passwordVersion = archiveEntry.readInt();
          break;
        case 63307:
          this.needChangePwd = archiveEntry.readBoolean();
          break;
        case 64811:
          this.customerId = archiveEntry.readInt();
          break;
        // Unknown keys are skipped so that newer members in the stream do not disturb the twenty
        // handled here.
        default:
          archiveEntry.skipAny();
          break;
      }
    }
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(this.bigFace);
    parcel.writeString(this.userFace);
    parcel.writeInt(this.userId);
    parcel.writeString(this.region);
    parcel.writeString(this.interCode);
    parcel.writeInt(this.interceptRequirement);
    parcel.writeString(this.accountName);
    parcel.writeString(this.phoneNo);
    parcel.writeString(this.shopName);
    parcel.writeInt(this.shopAccountId);
    // The three flags are written as consecutive ints, each 1 for true and 0 for false.
    parcel.writeInt(this.needBindPhone ? 1 : 0);
    parcel.writeInt(this.needChangePwd ? 1 : 0);
    parcel.writeInt(this.needShowSales ? 1 : 0);
    parcel.writeInt(this.customerId);
    parcel.writeInt(this.passwordVersion);
    parcel.writeInt(this.userType);
    parcel.writeInt(this.accountType);
    parcel.writeString(this.companyId);
    parcel.writeInt(this.shopId);
    parcel.writeString(this.edper);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public MerchantAccount() {}

  public static final Parcelable.Creator<MerchantAccount> CREATOR =
      new Parcelable.Creator<MerchantAccount>() {

        @Override
        public MerchantAccount[] newArray(int size) {
          return new MerchantAccount[size];
        }

        @Override
        public MerchantAccount createFromParcel(Parcel source) {
          return new MerchantAccount(source);
        }
      };

  private MerchantAccount(Parcel in) {
    bigFace = in.readString();
    userFace = in.readString();
    userId = in.readInt();
    region = in.readString();
    interCode = in.readString();
    interceptRequirement = in.readInt();
    accountName = in.readString();
    phoneNo = in.readString();
    shopName = in.readString();
    shopAccountId = in.readInt();
    // Each flag is true only when its int is exactly 1. With the reads in the writer's order, a
    // flag sent as true (1) comes back true and one sent as false (0) comes back false.
    needBindPhone = in.readInt() == 1;
    needChangePwd = in.readInt() == 1;
    needShowSales = in.readInt() == 1;
    customerId = in.readInt();
    passwordVersion = in.readInt();
    userType = in.readInt();
    accountType = in.readInt();
    companyId = in.readString();
    shopId = in.readInt();
    edper = in.readString();
  }
}
