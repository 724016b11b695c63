/*
 * Holds a result record (status, errorCode, errorMsg and result, inherited from TTResult) plus an
 * authorized flag and a data string, and moves it between org.json objects and Android Parcels.
 * JSON input goes through the JSONObject constructor or JSON_CREATOR into readFromJSON, and JSON
 * output goes through writeToJSON. Parcel input goes through CREATOR into the Parcel constructor,
 * which reads back what writeToParcel wrote, in the same field order. Every method and the static
 * initializer first ask PatchProxy.isSupport whether a redirect is installed; if so, the call goes
 * to PatchProxy.accessDispatch and the method's own body is skipped.
 */
package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class TTUploadContactList extends TTResult
{
  /**
   * Builds instances from a Parcel through the Parcel constructor; it stays null when the static
   * initializer is redirected.
   */
  public static final Parcelable.Creator<TTUploadContactList> CREATOR;
  /**
   * Builds instances from JSONObject values through the JSONObject constructor; like CREATOR, it
   * is null when the static initializer is redirected.
   */
  public static final TitansJSONUtil.JSONArrayCreator<TTUploadContactList> JSON_CREATOR;
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * A missing JSON value reads as false, and in a Parcel the flag is stored as the int 1 or 0.
   */
  public boolean authorized;
  public String data;

  static
  {
    // Both creators are final, so each branch of this if must assign both exactly once or the
    // class will not compile.
    if (!PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d421b842676ab24b7c6614f63b6f662c", 4611686018427387904L, new Class[0], Void.TYPE))
    {
      CREATOR = new Parcelable.Creator<TTUploadContactList>()
      {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TTUploadContactList createFromParcel(Parcel parcel)
        {
          if (PatchProxy.isSupport(new Object[] { parcel }, this, changeQuickRedirect, false, "001a8df41d801a98514111ee30e02630", 4611686018427387904L, new Class[] { Parcel.class }, TTUploadContactList.class))
            return (TTUploadContactList)PatchProxy.accessDispatch(new Object[] { parcel }, this, changeQuickRedirect, false, "001a8df41d801a98514111ee30e02630", new Class[] { Parcel.class }, TTUploadContactList.class);
          return new TTUploadContactList(parcel);
        }

        public TTUploadContactList[] newArray(int size)
        {
          // Returns an array of nulls of the requested size, for the Parcel machinery to fill.
          return new TTUploadContactList[size];
        }
      };
      JSON_CREATOR = new TitansJSONUtil.JSONArrayCreator<TTUploadContactList>()
      {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TTUploadContactList createFromJSON(JSONObject object)
        {
          if (PatchProxy.isSupport(new Object[] { object }, this, changeQuickRedirect, false, "e3233129afc714ce0b7a6fab98d12e69", 4611686018427387904L, new Class[] { JSONObject.class }, TTUploadContactList.class))
            return (TTUploadContactList)PatchProxy.accessDispatch(new Object[] { object }, this, changeQuickRedirect, false, "e3233129afc714ce0b7a6fab98d12e69", new Class[] { JSONObject.class }, TTUploadContactList.class);
          return new TTUploadContactList(object);
        }

        public TTUploadContactList[] newArray(int size)
        {
          return new TTUploadContactList[size];
        }
      };
    }
    else
    {
      PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d421b842676ab24b7c6614f63b6f662c", new Class[0], Void.TYPE);
      // a patched initializer leaves both creators unset
      CREATOR = null;
      JSON_CREATOR = null;
    }
  }

  public int describeContents()
  {
    return 0;
  }

  public void readFromJSON(JSONObject object)
  {
    if (PatchProxy.isSupport(new Object[] { object }, this, changeQuickRedirect, false, "23ded2ba46d663db2da9080498762545", 4611686018427387904L, new Class[] { JSONObject.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { object }, this, changeQuickRedirect, false, "23ded2ba46d663db2da9080498762545", new Class[] { JSONObject.class }, Void.TYPE);
      return;
    }
    // A null object leaves every field as it was, so the JSON constructor then yields null
    // strings, errorCode 0 and authorized false.
    if (object != null)
    {
      // Absent keys fall back to defaults: optString gives an empty string, optInt 0 and
      // optBoolean false, so {"errorCode":5} yields errorCode 5, status "" and authorized false.
      this.status = object.optString("status");
      this.errorCode = object.optInt("errorCode");
      this.errorMsg = object.optString("errorMsg");
      this.result = object.optString("result");
      this.authorized = object.optBoolean("authorized");
      this.data = object.optString("data");
    }
  }

  public void writeToJSON(JSONObject object)
  {
    if (PatchProxy.isSupport(new Object[] { object }, this, changeQuickRedirect, false, "320ce875cd074618d180bb13f4e0c4f4", 4611686018427387904L, new Class[] { JSONObject.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { object }, this, changeQuickRedirect, false, "320ce875cd074618d180bb13f4e0c4f4", new Class[] { JSONObject.class }, Void.TYPE);
      return;
    }
    // Keys match those read by readFromJSON, so the output reads back; a null string field leaves
    // its key out, and readFromJSON then turns it into an empty string.
    try
    {
      object.put("status", this.status);
      object.put("errorCode", this.errorCode);
      object.put("errorMsg", this.errorMsg);
      object.put("result", this.result);
      object.put("authorized", this.authorized);
      object.put("data", this.data);
      return;
    }
    catch (JSONException e)
    {
      // The exception is only printed: keys put before the failing put stay in the object, and the
      // caller gets no signal.
      e.printStackTrace();
    }
  }

  public JSONObject writeToJSON()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "59f06ba02ac10d2c969c84f426d25707", 4611686018427387904L, new Class[0], JSONObject.class))
      return (JSONObject)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "59f06ba02ac10d2c969c84f426d25707", new Class[0], JSONObject.class);
    // Filling a fresh object through the overload keeps both writeToJSON forms producing the same
    // keys.
    JSONObject object = new JSONObject();
    writeToJSON(object);
    return object;
  }

  public void writeToParcel(Parcel parcel, int flags)
  {
    // This is the int written for authorized == false.
    int unauthorized = 0;
    if (PatchProxy.isSupport(new Object[] { parcel, Integer.valueOf(flags) }, this, changeQuickRedirect, false, "ef65d140a26be1998540bb5b2d1dd818", 4611686018427387904L, new Class[] { Parcel.class, Integer.TYPE }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { parcel, Integer.valueOf(flags) }, this, changeQuickRedirect, false, "ef65d140a26be1998540bb5b2d1dd818", new Class[] { Parcel.class, Integer.TYPE }, Void.TYPE);
      return;
    }
    // The order status, errorCode, errorMsg, result, authorized, data must match the Parcel
    // constructor, because reordering either side shifts every later read.
    parcel.writeString(this.status);
    parcel.writeInt(this.errorCode);
    parcel.writeString(this.errorMsg);
    parcel.writeString(this.result);
    parcel.writeInt(this.authorized ? 1 : unauthorized);
    parcel.writeString(this.data);
  }

  public TTUploadContactList()
  {
    // With no redirect, every field keeps its Java default: null, 0 or false.
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5cfcc0646b23e9586a65ed32065bb746", 4611686018427387904L, new Class[0], Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5cfcc0646b23e9586a65ed32065bb746", new Class[0], Void.TYPE);
      return;
    }
  }

  public TTUploadContactList(Parcel parcel)
  {
    if (PatchProxy.isSupport(new Object[] { parcel }, this, changeQuickRedirect, false, "350c4635478f0de63c2b1676a2a31354", 4611686018427387904L, new Class[] { Parcel.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { parcel }, this, changeQuickRedirect, false, "350c4635478f0de63c2b1676a2a31354", new Class[] { Parcel.class }, Void.TYPE);
      return;
    }
    this.status = parcel.readString();
    this.errorCode = parcel.readInt();
    this.errorMsg = parcel.readString();
    this.result = parcel.readString();
    // Only the int 1 reads as true, so the 0 written for false, or any other value, gives false.
    this.authorized = parcel.readInt() == 1;
    this.data = parcel.readString();
  }

  public TTUploadContactList(JSONObject object)
  {
    if (PatchProxy.isSupport(new Object[] { object }, this, changeQuickRedirect, false, "17011482372da62984ab6681d2f74456", 4611686018427387904L, new Class[] { JSONObject.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { object }, this, changeQuickRedirect, false, "17011482372da62984ab6681d2f74456", new Class[] { JSONObject.class }, Void.TYPE);
      return;
    }
    // Every field comes from readFromJSON, so a null object gives an instance with default values.
    readFromJSON(object);
  }
}
