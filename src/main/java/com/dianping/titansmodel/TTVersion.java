/*
 * Holds a result record (status, errorCode, errorMsg and result, inherited from TTResult) plus a
 * version string, and converts it to and from org.json objects and Android Parcels. JSON_CREATOR
 * and the JSONObject constructor read through readFromJSON, while the writeToJSON overloads write
 * the same five keys. CREATOR and the Parcel constructor read fields in exactly the order
 * writeToParcel writes them. Every method and the static initializer check PatchProxy.isSupport
 * first, and when it is true they run PatchProxy.accessDispatch in place of their own body.
 */
package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class TTVersion extends TTResult
{
  /**
   * Rebuilds TTVersion objects that writeToParcel flattened; it is null when PatchProxy redirects
   * the static initializer.
   */
  public static final Parcelable.Creator<TTVersion> CREATOR;
  /**
   * Turns JSONObject entries into TTVersion objects via the JSON constructor; it is null under the
   * same redirect as CREATOR.
   */
  public static final TitansJSONUtil.JSONArrayCreator<TTVersion> JSON_CREATOR;
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * It reads as an empty string when the JSON has no "version" key, and it is the last value in
   * the Parcel layout.
   */
  public String version;

  static
  {
    // Since CREATOR and JSON_CREATOR are final, each branch must give both a value exactly once.
    if (!PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "79fcce2d45804b3ffb5d61d4d869369d", 4611686018427387904L, new Class[0], Void.TYPE))
    {
      CREATOR = new Parcelable.Creator<TTVersion>()
      {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TTVersion createFromParcel(Parcel parcel)
        {
          if (PatchProxy.isSupport(new Object[] { parcel }, this, changeQuickRedirect, false, "aac141b74bd77bbd703ad61d5de62cfc", 4611686018427387904L, new Class[] { Parcel.class }, TTVersion.class))
            return (TTVersion)PatchProxy.accessDispatch(new Object[] { parcel }, this, changeQuickRedirect, false, "aac141b74bd77bbd703ad61d5de62cfc", new Class[] { Parcel.class }, TTVersion.class);
          return new TTVersion(parcel);
        }

        public TTVersion[] newArray(int size)
        {
          return new TTVersion[size];
        }
      };
      JSON_CREATOR = new TitansJSONUtil.JSONArrayCreator<TTVersion>()
      {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TTVersion createFromJSON(JSONObject object)
        {
          if (PatchProxy.isSupport(new Object[] { object }, this, changeQuickRedirect, false, "6297e0a95fcdc952960e1555c7a793e8", 4611686018427387904L, new Class[] { JSONObject.class }, TTVersion.class))
            return (TTVersion)PatchProxy.accessDispatch(new Object[] { object }, this, changeQuickRedirect, false, "6297e0a95fcdc952960e1555c7a793e8", new Class[] { JSONObject.class }, TTVersion.class);
          return new TTVersion(object);
        }

        public TTVersion[] newArray(int size)
        {
          // Yields size null slots, which the caller fills with createFromJSON results.
          return new TTVersion[size];
        }
      };
    }
    else
    {
      PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "79fcce2d45804b3ffb5d61d4d869369d", new Class[0], Void.TYPE);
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
    if (PatchProxy.isSupport(new Object[] { object }, this, changeQuickRedirect, false, "939bcaf7f1dec842928aa397f1c28dcf", 4611686018427387904L, new Class[] { JSONObject.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { object }, this, changeQuickRedirect, false, "939bcaf7f1dec842928aa397f1c28dcf", new Class[] { JSONObject.class }, Void.TYPE);
      return;
    }
    // If object is null, nothing is assigned, and fields keep their prior values: defaults when
    // called from the JSON constructor.
    if (object != null)
    {
      // Missing keys give "" for strings and 0 for errorCode, so {"version":"2"} yields version
      // "2", status "" and errorCode 0.
      this.status = object.optString("status");
      this.errorCode = object.optInt("errorCode");
      this.errorMsg = object.optString("errorMsg");
      this.result = object.optString("result");
      this.version = object.optString("version");
    }
  }

  public void writeToJSON(JSONObject object)
  {
    if (PatchProxy.isSupport(new Object[] { object }, this, changeQuickRedirect, false, "55de6af062ca51d2b0d900fede9e4c1b", 4611686018427387904L, new Class[] { JSONObject.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { object }, this, changeQuickRedirect, false, "55de6af062ca51d2b0d900fede9e4c1b", new Class[] { JSONObject.class }, Void.TYPE);
      return;
    }
    try
    {
      // These keys mirror readFromJSON; a string field that is null is written as no key at all
      // and reads back as "".
      object.put("status", this.status);
      object.put("errorCode", this.errorCode);
      object.put("errorMsg", this.errorMsg);
      object.put("result", this.result);
      object.put("version", this.version);
      return;
    }
    catch (JSONException e)
    {
      // The failure is only logged, so the object may be left holding just the keys put before the
      // exception.
      e.printStackTrace();
    }
  }

  public JSONObject writeToJSON()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c4c3accb1ce4c7e92d6570ab45d35d49", 4611686018427387904L, new Class[0], JSONObject.class))
      return (JSONObject)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c4c3accb1ce4c7e92d6570ab45d35d49", new Class[0], JSONObject.class);
    // Going through the writeToJSON(JSONObject) overload means a change to the key set there
    // applies to both forms.
    JSONObject object = new JSONObject();
    writeToJSON(object);
    return object;
  }

  public void writeToParcel(Parcel parcel, int flags)
  {
    if (PatchProxy.isSupport(new Object[] { parcel, Integer.valueOf(flags) }, this, changeQuickRedirect, false, "4829911b1999d29b800095d76313087e", 4611686018427387904L, new Class[] { Parcel.class, Integer.TYPE }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { parcel, Integer.valueOf(flags) }, this, changeQuickRedirect, false, "4829911b1999d29b800095d76313087e", new Class[] { Parcel.class, Integer.TYPE }, Void.TYPE);
      return;
    }
    // This write order must stay in step with the reads in the Parcel constructor: status,
    // errorCode, errorMsg, result, version.
    parcel.writeString(this.status);
    parcel.writeInt(this.errorCode);
    parcel.writeString(this.errorMsg);
    parcel.writeString(this.result);
    parcel.writeString(this.version);
  }

  public TTVersion()
  {
    // Unless redirected, this constructor leaves strings null and errorCode 0.
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "23b7a6b4549a0fe7653d27de92a6d2e5", 4611686018427387904L, new Class[0], Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "23b7a6b4549a0fe7653d27de92a6d2e5", new Class[0], Void.TYPE);
      return;
    }
  }

  public TTVersion(Parcel parcel)
  {
    if (PatchProxy.isSupport(new Object[] { parcel }, this, changeQuickRedirect, false, "71e678e810d729f422cd3ad964431465", 4611686018427387904L, new Class[] { Parcel.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { parcel }, this, changeQuickRedirect, false, "71e678e810d729f422cd3ad964431465", new Class[] { Parcel.class }, Void.TYPE);
      return;
    }
    // Reads the five values in the order writeToParcel wrote them; inserting a field on one side
    // only would misalign every read after it.
    this.status = parcel.readString();
    this.errorCode = parcel.readInt();
    this.errorMsg = parcel.readString();
    this.result = parcel.readString();
    this.version = parcel.readString();
  }

  public TTVersion(JSONObject object)
  {
    if (PatchProxy.isSupport(new Object[] { object }, this, changeQuickRedirect, false, "79adce273bf128d64070d33180e71317", 4611686018427387904L, new Class[] { JSONObject.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { object }, this, changeQuickRedirect, false, "79adce273bf128d64070d33180e71317", new Class[] { JSONObject.class }, Void.TYPE);
      return;
    }
    // All state comes from readFromJSON, so a null object yields default field values.
    readFromJSON(object);
  }
}
