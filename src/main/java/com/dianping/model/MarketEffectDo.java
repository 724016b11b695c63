/*
 * Holds one effect entry: a type name, an integer value and a percent. It is decoded from keyed
 * archive members, or copied through a Parcel in the order name, value, percent.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.a;

import unnamed.ArchiveDecoder;
import unnamed.InstanceFactory;
import unnamed.ArchiveEntry;

public class MarketEffectDo implements Parcelable, ArchiveDecoder {
  public static final InstanceFactory<MarketEffectDo> DECODER =
      new InstanceFactory<MarketEffectDo>() {
        @Override
        public MarketEffectDo createInstance(int i) {
          // Yields an object only for its own class id and null otherwise.
          if (i == 9530) return new MarketEffectDo();
          else return null;
        }

        @Override
        public MarketEffectDo[] createArray(int i) {
          return new MarketEffectDo[i];
        }
      };
  public String effectTypeName;
  public int effectValue;
  public int percent;

  static {
    a.c(-8149156085573614253L);
  }

  @Override
  public void decode(ArchiveEntry archiveEntry) throws ArchiveException {
    // Fills the three fields as their keys appear. A field left out of the stream keeps null or 0,
    // and the loop stops at the first key of zero or below.
    while (true) {
      int i = archiveEntry.nextMemberKey();
      if (i <= 0) {
        return;
      } else switch (i) {
        case 9049:
          this.effectTypeName = archiveEntry.readString();
          break;
        case 10150:
          this.effectValue = archiveEntry.readInt();
          break;
        case 50917:
          this.percent = archiveEntry.readInt();
          break;
        // Skipping lets the stream carry members this class does not hold without breaking the
        // read.
        default:
          archiveEntry.skipAny();
          break;
      }
    }
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(this.effectTypeName);
    parcel.writeInt(this.effectValue);
    parcel.writeInt(this.percent);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public MarketEffectDo() {}

  public static final Parcelable.Creator<MarketEffectDo> CREATOR =
      new Parcelable.Creator<MarketEffectDo>() {

        @Override
        public MarketEffectDo[] newArray(int size) {
          return new MarketEffectDo[size];
        }

        @Override
        public MarketEffectDo createFromParcel(Parcel source) {
          return new MarketEffectDo(source);
        }
      };

  private MarketEffectDo(Parcel in) {
    effectTypeName = in.readString();
    effectValue = in.readInt();
    percent = in.readInt();
  }
}
