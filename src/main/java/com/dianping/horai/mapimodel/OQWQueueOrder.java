/*
 * Holds a record of 29 int, long and String fields and converts it among four forms: the archive
 * stream, an Android Parcel, a DPObject and JSON. decode and the private Parcel constructor
 * dispatch on the same numeric member tags, one per field, and writeToParcel writes each field
 * under the tag that decode expects for it. Both readers accept fields in any order and loop until
 * their end marker. Most methods first let PatchProxy take the call through the static
 * changeQuickRedirect and return early if it does. No other state is shared between calls.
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

public class OQWQueueOrder implements Parcelable, Decodable {
  /**
   * Redirect passed to PatchProxy by the instance methods and by toDPObjectArray; DECODER and
   * CREATOR use their own same-named fields.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @SerializedName("queueReserve")
  public int queueReserve;
  @SerializedName("printStatus")
  public int printStatus;
  @SerializedName("tableTypeName")
  public String tableTypeName;
  @SerializedName("orderViewId")
  public String orderViewId;
  @SerializedName("qrCodeUuid")
  public String qrCodeUuid;
  /**
   * Long fields are read and written with readLong and writeLong. Changing one to int in only the
   * writer or only the reader would misalign every later value in the Parcel.
   */
  @SerializedName("totalTime")
  public long totalTime;
  @SerializedName("tableType")
  public int tableType;
  @SerializedName("source")
  public int source;
  @SerializedName("revokeTime")
  public long revokeTime;
  @SerializedName("peopleCount")
  public int peopleCount;
  @SerializedName("isMember")
  public int isMember;
  @SerializedName("dpShopId")
  public int dpShopId;
  @SerializedName("addTime")
  public long addTime;
  @SerializedName("phoneNo")
  public String phoneNo;
  @SerializedName("printTime")
  public long printTime;
  @SerializedName("flag")
  public String flag;
  @SerializedName("notEat")
  public int notEat;
  @SerializedName("orderRemark")
  public String orderRemark;
  @SerializedName("mealTime")
  public long mealTime;
  @SerializedName("passTime")
  public long passTime;
  @SerializedName("updateTime")
  public long updateTime;
  @SerializedName("qrCodeUrl")
  public String qrCodeUrl;
  @SerializedName("status")
  public int status;
  @SerializedName("printNoteTime")
  public long printNoteTime;
  @SerializedName("scanCodeStatus")
  public int scanCodeStatus;
  @SerializedName("queueIndex")
  public int queueIndex;
  @SerializedName("firstCallTime")
  public long firstCallTime;
  @SerializedName("no")
  public int no;
  @SerializedName("callNoCount")
  public int callNoCount;

  /**
   * The archive library uses this to get an empty order; decode then fills the fields.
   */
  public static final ArchiveDecoder<OQWQueueOrder> DECODER = new ArchiveDecoder<OQWQueueOrder>() {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public OQWQueueOrder[] createArray(int length) {
      return new OQWQueueOrder[length];
    }

    @Override
    public OQWQueueOrder createInstance(int type) {
      Object[] objArr = {new Integer(type)};
      ChangeQuickRedirect redirect = changeQuickRedirect;
      // Only type code 64138 yields a new empty order; any other code gives null.
      return PatchProxy.isSupport(objArr, this, redirect, false, "4b866da0d49fe21182c4ad4c7f870b72", 4611686018427387904L) ? (OQWQueueOrder) PatchProxy.accessDispatch(objArr, this, redirect, false, "4b866da0d49fe21182c4ad4c7f870b72") : type == 64138 ? new OQWQueueOrder() : null;
    }
  };

  public OQWQueueOrder() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * createFromParcel builds the order through the private Parcel constructor, so it reads exactly
   * the tag/value layout that writeToParcel produces.
   */
  public static final Parcelable.Creator<OQWQueueOrder> CREATOR = new Parcelable.Creator<OQWQueueOrder>() {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public OQWQueueOrder[] newArray(int i) {
      return new OQWQueueOrder[i];
    }

    @Override
    public OQWQueueOrder createFromParcel(Parcel parcel) {
      Object[] objArr = {parcel};
      ChangeQuickRedirect redirect = changeQuickRedirect;
      return PatchProxy.isSupport(objArr, this, redirect, false, "a58ede1c050c52306c8e0a7ada0fe1f7", 4611686018427387904L) ? (OQWQueueOrder) PatchProxy.accessDispatch(objArr, this, redirect, false, "a58ede1c050c52306c8e0a7ada0fe1f7") : new OQWQueueOrder(parcel);
    }
  };

  @Override
  public void decode(Unarchiver unarchiver) throws ArchiveException {
    Object[] objArr = {unarchiver};
    ChangeQuickRedirect changeQuickRedirect = OQWQueueOrder.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "001028a6c72526d293048634e4122e2c", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "001028a6c72526d293048634e4122e2c");
      return;
    }
    // Stops at the first tag of zero or less. Each case reads with the call matching the field's
    // type: readInt for int, readLong for long, readString for String. A repeated tag overwrites
    // the earlier value.
    while (true) {
      int readMemberHash16 = unarchiver.readMemberHash16();
      if (readMemberHash16 <= 0) {
        break;
      }
      // The cases are sorted by tag value, not by field order. writeToParcel emits the fields in
      // another order, and that still works because both readers dispatch on the tag.
      switch (readMemberHash16) {
        case 1136:
          this.callNoCount = unarchiver.readInt();
          break;
        case 2529:
          this.no = unarchiver.readInt();
          break;
        case 3043:
          this.firstCallTime = unarchiver.readLong();
          break;
        case 5701:
          this.queueIndex = unarchiver.readInt();
          break;
        case 9910:
          this.scanCodeStatus = unarchiver.readInt();
          break;
        case 10057:
          this.printNoteTime = unarchiver.readLong();
          break;
        // The tags for status (10272) and orderViewId (56950) are the same ones
        // OQWQueueIndexResult uses for its two fields of those names.
        case 10272:
          this.status = unarchiver.readInt();
          break;
        case 10633:
          this.qrCodeUrl = unarchiver.readString();
          break;
        case 10872:
          this.updateTime = unarchiver.readLong();
          break;
        case 21194:
          this.passTime = unarchiver.readLong();
          break;
        case 27775:
          this.mealTime = unarchiver.readLong();
          break;
        case 28225:
          this.orderRemark = unarchiver.readString();
          break;
        case 28878:
          this.notEat = unarchiver.readInt();
          break;
        case 29613:
          this.flag = unarchiver.readString();
          break;
        case 30380:
          this.printTime = unarchiver.readLong();
          break;
        case 32590:
          this.phoneNo = unarchiver.readString();
          break;
        case 32812:
          this.addTime = unarchiver.readLong();
          break;
        case 37476:
          this.dpShopId = unarchiver.readInt();
          break;
        case 39819:
          this.isMember = unarchiver.readInt();
          break;
        case 45472:
          this.peopleCount = unarchiver.readInt();
          break;
        case 45794:
          this.revokeTime = unarchiver.readLong();
          break;
        case 51150:
          this.source = unarchiver.readInt();
          break;
        case 51427:
          this.tableType = unarchiver.readInt();
          break;
        case 54552:
          this.totalTime = unarchiver.readLong();
          break;
        case 54653:
          this.qrCodeUuid = unarchiver.readString();
          break;
        case 56950:
          this.orderViewId = unarchiver.readString();
          break;
        case 58606:
          this.tableTypeName = unarchiver.readString();
          break;
        case 61275:
          this.printStatus = unarchiver.readInt();
          break;
        case 64229:
          this.queueReserve = unarchiver.readInt();
          break;
        // skipAny consumes the unknown member's value, so the next readMemberHash16 lands on the
        // following tag instead of inside that value.
        default:
          unarchiver.skipAny();
          break;
      }
    }
  }

  // Each value is preceded by its member tag; -1 marks the end.
  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    Object[] objArr = {parcel, new Integer(flags)};
    ChangeQuickRedirect changeQuickRedirect = OQWQueueOrder.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5ba8e8f3dd3184d38f914e8f32734faf", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5ba8e8f3dd3184d38f914e8f32734faf");
      return;
    }
    // Example: an order with isMember 1 starts the parcel with 39819, 1, then 54552 and totalTime
    // as a long. For every tag, the write type here (writeInt, writeLong or writeString) must
    // match the read in the Parcel constructor's case for that tag.
    parcel.writeInt(39819);
    parcel.writeInt(this.isMember);
    parcel.writeInt(54552);
    parcel.writeLong(this.totalTime);
    parcel.writeInt(64229);
    parcel.writeInt(this.queueReserve);
    parcel.writeInt(28878);
    parcel.writeInt(this.notEat);
    parcel.writeInt(9910);
    parcel.writeInt(this.scanCodeStatus);
    parcel.writeInt(5701);
    parcel.writeInt(this.queueIndex);
    parcel.writeInt(45794);
    parcel.writeLong(this.revokeTime);
    parcel.writeInt(10057);
    parcel.writeLong(this.printNoteTime);
    parcel.writeInt(3043);
    parcel.writeLong(this.firstCallTime);
    parcel.writeInt(54653);
    parcel.writeString(this.qrCodeUuid);
    parcel.writeInt(10633);
    parcel.writeString(this.qrCodeUrl);
    parcel.writeInt(30380);
    parcel.writeLong(this.printTime);
    parcel.writeInt(1136);
    parcel.writeInt(this.callNoCount);
    parcel.writeInt(28225);
    parcel.writeString(this.orderRemark);
    parcel.writeInt(32590);
    parcel.writeString(this.phoneNo);
    parcel.writeInt(61275);
    parcel.writeInt(this.printStatus);
    parcel.writeInt(37476);
    parcel.writeInt(this.dpShopId);
    parcel.writeInt(51427);
    parcel.writeInt(this.tableType);
    parcel.writeInt(56950);
    parcel.writeString(this.orderViewId);
    parcel.writeInt(45472);
    parcel.writeInt(this.peopleCount);
    parcel.writeInt(29613);
    parcel.writeString(this.flag);
    parcel.writeInt(2529);
    parcel.writeInt(this.no);
    parcel.writeInt(58606);
    parcel.writeString(this.tableTypeName);
    parcel.writeInt(51150);
    parcel.writeInt(this.source);
    parcel.writeInt(10272);
    parcel.writeInt(this.status);
    parcel.writeInt(32812);
    parcel.writeLong(this.addTime);
    parcel.writeInt(27775);
    parcel.writeLong(this.mealTime);
    parcel.writeInt(21194);
    parcel.writeLong(this.passTime);
    parcel.writeInt(10872);
    parcel.writeLong(this.updateTime);
    // The -1 follows all 29 tag/value pairs, and the Parcel constructor's loop ends only on it.
    parcel.writeInt(-1);
  }

  private OQWQueueOrder(Parcel parcel) {
    Object[] objArr = {parcel};
    ChangeQuickRedirect changeQuickRedirect = OQWQueueOrder.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "67c1c549aa46ba0e38a3001586f5b0a4", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "67c1c549aa46ba0e38a3001586f5b0a4");
      return;
    }
    // Reads a tag and then that field's value, repeating until -1. Fields whose tags are absent
    // keep Java defaults: 0, 0L or null.
    while (true) {
      int readInt = parcel.readInt();
      if (readInt != -1) {
        switch (readInt) {
          case 1136:
            this.callNoCount = parcel.readInt();
            break;
          case 2529:
            this.no = parcel.readInt();
            break;
          case 3043:
            this.firstCallTime = parcel.readLong();
            break;
          case 5701:
            this.queueIndex = parcel.readInt();
            break;
          case 9910:
            this.scanCodeStatus = parcel.readInt();
            break;
          case 10057:
            this.printNoteTime = parcel.readLong();
            break;
          case 10272:
            this.status = parcel.readInt();
            break;
          case 10633:
            this.qrCodeUrl = parcel.readString();
            break;
          case 10872:
            this.updateTime = parcel.readLong();
            break;
          case 21194:
            this.passTime = parcel.readLong();
            break;
          case 27775:
            this.mealTime = parcel.readLong();
            break;
          case 28225:
            this.orderRemark = parcel.readString();
            break;
          case 28878:
            this.notEat = parcel.readInt();
            break;
          case 29613:
            this.flag = parcel.readString();
            break;
          case 30380:
            this.printTime = parcel.readLong();
            break;
          case 32590:
            this.phoneNo = parcel.readString();
            break;
          case 32812:
            this.addTime = parcel.readLong();
            break;
          case 37476:
            this.dpShopId = parcel.readInt();
            break;
          case 39819:
            this.isMember = parcel.readInt();
            break;
          case 45472:
            this.peopleCount = parcel.readInt();
            break;
          case 45794:
            this.revokeTime = parcel.readLong();
            break;
          case 51150:
            this.source = parcel.readInt();
            break;
          case 51427:
            this.tableType = parcel.readInt();
            break;
          case 54552:
            this.totalTime = parcel.readLong();
            break;
          case 54653:
            this.qrCodeUuid = parcel.readString();
            break;
          case 56950:
            this.orderViewId = parcel.readString();
            break;
          case 58606:
            this.tableTypeName = parcel.readString();
            break;
          case 61275:
            this.printStatus = parcel.readInt();
            break;
          case 64229:
            this.queueReserve = parcel.readInt();
            break;
        }
      } else {
        return;
      }
    }
  }

  public static DPObject[] toDPObjectArray(OQWQueueOrder[] array) {
    Object[] objArr = {array};
    ChangeQuickRedirect changeQuickRedirect = OQWQueueOrder.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "0e41f37049fa233d1c76ab6b4c67e048", 4611686018427387904L)) {
      return (DPObject[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "0e41f37049fa233d1c76ab6b4c67e048");
    } else if (array == null || array.length <= 0) {
      return null;
    } else {
      DPObject[] objectArr = new DPObject[array.length];
      // Positions are kept and null entries stay null, so {a, null, b} becomes {a.toDPObject(),
      // null, b.toDPObject()}.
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
    ChangeQuickRedirect changeQuickRedirect = OQWQueueOrder.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "17e45b46a60cda29dc282f9c1b2a48ed", 4611686018427387904L)) {
      return (DPObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "17e45b46a60cda29dc282f9c1b2a48ed");
    }
    // Most keys are the field names with a capital first letter, but isMember, printNoteTime and
    // phoneNo start in lowercase. Code reading this DPObject must use these exact spellings, which
    // also differ from the JSON keys.
    return new DPObject("OQWQueueOrder").edit().putInt("isMember", this.isMember).putLong("TotalTime", this.totalTime).putInt("QueueReserve", this.queueReserve).putInt("NotEat", this.notEat).putInt("ScanCodeStatus", this.scanCodeStatus).putInt("QueueIndex", this.queueIndex).putLong("RevokeTime", this.revokeTime).putLong("printNoteTime", this.printNoteTime).putLong("FirstCallTime", this.firstCallTime).putString("QrCodeUuid", this.qrCodeUuid).putString("QrCodeUrl", this.qrCodeUrl).putLong("PrintTime", this.printTime).putInt("CallNoCount", this.callNoCount).putString("OrderRemark", this.orderRemark).putString("phoneNo", this.phoneNo).putInt("PrintStatus", this.printStatus).putInt("DpShopId", this.dpShopId).putInt("TableType", this.tableType).putString("OrderViewId", this.orderViewId).putInt("PeopleCount", this.peopleCount).putString("Flag", this.flag).putInt("No", this.no).putString("TableTypeName", this.tableTypeName).putInt("Source", this.source).putInt("Status", this.status).putLong("AddTime", this.addTime).putLong("MealTime", this.mealTime).putLong("PassTime", this.passTime).putLong("UpdateTime", this.updateTime).generate();
  }

  public String toJson() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = OQWQueueOrder.changeQuickRedirect;
    // Gson writes the 29 instance fields under their @SerializedName keys and by default skips
    // static fields such as changeQuickRedirect, DECODER and CREATOR.
    return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "58bf5c623919c611069bb04d444d3682", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "58bf5c623919c611069bb04d444d3682") : new Gson().toJson(this);
  }
}
