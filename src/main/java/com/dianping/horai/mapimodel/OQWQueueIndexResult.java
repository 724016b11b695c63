/*
 * Holds an order view id string and an integer status, and moves them between four forms: the
 * archive stream read by decode, an Android Parcel written by writeToParcel and read back by the
 * private Parcel constructor, a DPObject built by toDPObject, and a JSON string from Gson. The
 * archive and Parcel forms use the same numeric member tags, 10272 for status and 56950 for
 * orderViewId, so both readers accept members in any order and stop at an end marker. Every method
 * except the array factories, the no-argument constructor and describeContents first asks
 * PatchProxy whether a redirect handles the call, and if so returns that result instead of running
 * the body.
 */
package com.dianping.horai.mapimodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveDecoder;
import com.dianping.archive.ArchiveException;
import com.dianping.archive.DPObject;
import com.dianping.archive.Decodable;
import com.dianping.archive.Unarchiver;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OQWQueueIndexResult implements Parcelable, Decodable {
  /**
   * Redirect handed to PatchProxy by the instance methods and by the static toDPObjectArray;
   * DECODER and CREATOR each declare their own field of this name, and their methods read that one
   * instead.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @SerializedName("orderViewId")
  public String orderViewId;
  @SerializedName("status")
  public int status;

  /**
   * createInstance only hands out an object with default fields; the values arrive later through
   * decode.
   */
  public static final ArchiveDecoder<OQWQueueIndexResult> DECODER = new ArchiveDecoder<OQWQueueIndexResult>() {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public OQWQueueIndexResult[] createArray(int length) {
      return new OQWQueueIndexResult[length];
    }

    @Override
    public OQWQueueIndexResult createInstance(int type) {
      Object[] objArr = {new Integer(type)};
      ChangeQuickRedirect redirect = changeQuickRedirect;
      // Gives a new instance only for type code 37575; any other code yields null, so a caller
      // passing a different code gets no object.
      return PatchProxy.isSupport(objArr, this, redirect, false, "3f8db8139c788e35258940e48a65e736", 4611686018427387904L) ? (OQWQueueIndexResult) PatchProxy.accessDispatch(objArr, this, redirect, false, "3f8db8139c788e35258940e48a65e736") : type == 37575 ? new OQWQueueIndexResult() : null;
    }
  };

  public OQWQueueIndexResult() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<OQWQueueIndexResult> CREATOR = new Parcelable.Creator<OQWQueueIndexResult>() {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public OQWQueueIndexResult[] newArray(int i) {
      return new OQWQueueIndexResult[i];
    }

    @Override
    public OQWQueueIndexResult createFromParcel(Parcel parcel) {
      Object[] objArr = {parcel};
      ChangeQuickRedirect redirect = changeQuickRedirect;
      // Delegates to the private Parcel constructor, which reads the tagged layout that
      // writeToParcel produces.
      return PatchProxy.isSupport(objArr, this, redirect, false, "36873d32bd4402e9d1bd288bc695a870", 4611686018427387904L) ? (OQWQueueIndexResult) PatchProxy.accessDispatch(objArr, this, redirect, false, "36873d32bd4402e9d1bd288bc695a870") : new OQWQueueIndexResult(parcel);
    }
  };

  @Override
  public void decode(Unarchiver unarchiver) throws ArchiveException {
    Object[] objArr = {unarchiver};
    ChangeQuickRedirect changeQuickRedirect = OQWQueueIndexResult.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2e5fd901226a4783548c611c98249834", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2e5fd901226a4783548c611c98249834");
      return;
    }
    // Reads tag after tag until readMemberHash16 returns zero or less. Tag 10272 takes an int into
    // status, 56950 takes a string into orderViewId, and any other tag's value is consumed by
    // skipAny, so the next read starts at a tag. A repeated tag overwrites the earlier value.
    while (true) {
      int readMemberHash16 = unarchiver.readMemberHash16();
      if (readMemberHash16 <= 0) {
        break;
      } else if (readMemberHash16 != 10272) {
        if (readMemberHash16 != 56950) {
          unarchiver.skipAny();
        } else {
          this.orderViewId = unarchiver.readString();
        }
      } else {
        this.status = unarchiver.readInt();
      }
    }
  }

  // Each value is preceded by its member tag; -1 marks the end.
  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    Object[] objArr = {parcel, new Integer(flags)};
    ChangeQuickRedirect changeQuickRedirect = OQWQueueIndexResult.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e30d448dfbf96a2c0bd748d5dc698071", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e30d448dfbf96a2c0bd748d5dc698071");
      return;
    }
    // Example: with status 3 and orderViewId "x" the parcel holds 10272, 3, 56950, "x", -1, and
    // the Parcel constructor restores both fields from it by tag.
    parcel.writeInt(10272);
    parcel.writeInt(this.status);
    parcel.writeInt(56950);
    parcel.writeString(this.orderViewId);
    parcel.writeInt(-1);
  }

  private OQWQueueIndexResult(Parcel parcel) {
    Object[] objArr = {parcel};
    ChangeQuickRedirect changeQuickRedirect = OQWQueueIndexResult.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bf72d222920ba58f97b7cceda2574309", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bf72d222920ba58f97b7cceda2574309");
      return;
    }
    // Loops until the -1 marker. A field whose tag never appears keeps its default: 0 for status,
    // null for orderViewId.
    while (true) {
      int readInt = parcel.readInt();
      if (readInt != -1) {
        if (readInt != 10272) {
          if (readInt == 56950) {
            this.orderViewId = parcel.readString();
          }
        } else {
          this.status = parcel.readInt();
        }
      } else {
        return;
      }
    }
  }

  public static DPObject[] toDPObjectArray(OQWQueueIndexResult[] array) {
    Object[] objArr = {array};
    ChangeQuickRedirect changeQuickRedirect = OQWQueueIndexResult.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "4e15850d054e32c229cfa382f96f7d60", 4611686018427387904L)) {
      return (DPObject[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "4e15850d054e32c229cfa382f96f7d60");
    } else if (array == null || array.length <= 0) {
      return null;
    } else {
      DPObject[] objectArr = new DPObject[array.length];
      // Output keeps input positions and a null entry stays null, so {a, null} becomes
      // {a.toDPObject(), null}.
      for (int i = 0; i < array.length; i++) {
        if (array[i] != null) {
          objectArr[i] = array[i].toDPObject();
        } else {
          objectArr[i] = null;
        }
      }
      return objectArr;
    }
  }

  public DPObject toDPObject() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = OQWQueueIndexResult.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "215eed8a89774d47eec507ee98fdeef8", 4611686018427387904L)) {
      return (DPObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "215eed8a89774d47eec507ee98fdeef8");
    }
    // DPObject keys are "Status" and "OrderViewId", spelled differently from the JSON names, so
    // code reading this DPObject must use these exact keys.
    return new DPObject("OQWQueueIndexResult").edit().putInt("Status", this.status).putString("OrderViewId", this.orderViewId).generate();
  }

  public String toJson() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = OQWQueueIndexResult.changeQuickRedirect;
    // Gson writes the @SerializedName keys and by default leaves out static fields such as
    // changeQuickRedirect, DECODER and CREATOR.
    return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "aad9571a912ebd33fbd635d925510167", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "aad9571a912ebd33fbd635d925510167") : new Gson().toJson(this);
  }
}
