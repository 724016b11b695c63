/*
 * Holds the six fields of one version message and converts them between an archive stream, an
 * Android Parcel, a DPObject and Gson JSON. Both the archive input and the Parcel input arrive as
 * a run of integer tags, each followed by its value. Fields may therefore come in any order, and a
 * closing marker ends the read loop. writeToParcel and the Parcel constructor must agree on the
 * tag for each field. OQWQueueVersionResponse nests this message through DECODER and CREATOR.
 * Every method first asks PatchProxy.isSupport and runs its own body only when that returns false.
 */
package com.dianping.horai.mapimodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveDecoder;
import com.dianping.archive.ArchiveException;
import com.dianping.archive.ArchiveObject;
import com.dianping.archive.ArchiveReader;
import com.dianping.archive.DPObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OQWQueueVersionMsg implements Parcelable, ArchiveObject {
    /**
     * This redirect is handed to PatchProxy by the methods of this class. The two anonymous
     * factories below each declare a separate field of the same name and use that one instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Archive factory, passed to ArchiveReader.readObject by OQWQueueVersionResponse.decode. It
     * creates a blank message that decode then fills in.
     */
    public static final ArchiveDecoder<OQWQueueVersionMsg> DECODER = new ArchiveDecoder<OQWQueueVersionMsg>() {
        public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public OQWQueueVersionMsg[] createArray(int size) {
        return new OQWQueueVersionMsg[size];
      }

      @Override
      public OQWQueueVersionMsg createInstance(int type) {
          Object[] objArr = {Integer.valueOf(type)};
          ChangeQuickRedirect redirect = changeQuickRedirect;
          if (PatchProxy.isSupport(objArr, this, redirect, false, "f03a645d95fb7b9ed308cf123268398e", 4611686018427387904L)) {
              return (OQWQueueVersionMsg) PatchProxy.accessDispatch(objArr, this, redirect, false, "f03a645d95fb7b9ed308cf123268398e");
          } else if (type == 22290) {
              return new OQWQueueVersionMsg();
          } else {
              return null;
          }
      }
    };
    /**
     * The platform calls this to rebuild a message from a Parcel. createFromParcel hands the
     * Parcel to the private constructor, which reads the tag stream that writeToParcel wrote.
     */
    public static final Parcelable.Creator<OQWQueueVersionMsg> CREATOR = new Parcelable.Creator<OQWQueueVersionMsg>() {
        public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public OQWQueueVersionMsg createFromParcel(Parcel in) {
          Object[] objArr = {in};
          ChangeQuickRedirect redirect = changeQuickRedirect;
          if (PatchProxy.isSupport(objArr, this, redirect, false, "714859cdd15595845b1ea4d63df38359", 4611686018427387904L)) {
              return (OQWQueueVersionMsg) PatchProxy.accessDispatch(objArr, this, redirect, false, "714859cdd15595845b1ea4d63df38359");
          }
          return new OQWQueueVersionMsg(in);
      }

      @Override
      public OQWQueueVersionMsg[] newArray(int size) {
        return new OQWQueueVersionMsg[size];
      }
    };

    @Override
    public int describeContents() {
      return 0;
    }

    /**
     * Gson uses these SerializedName keys in toJson. toDPObject and the two tag switches use their
     * own keys and tags for the same fields.
     */
    @SerializedName("versionCode") public int versionCode;
    @SerializedName("versionName") public String versionName;
    @SerializedName("forceUpdate") public boolean forceUpdate;
    @SerializedName("androidNote") public String androidNote;
    @SerializedName("androidSHA1") public String androidSHA1;
    @SerializedName("androidDownloadURL") public String androidDownloadURL;

    @Override
    public void decode(ArchiveReader in) throws ArchiveException {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect = OQWQueueVersionMsg.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0f82b13c2ccda6b9dfebd8ee522b4adf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0f82b13c2ccda6b9dfebd8ee522b4adf");
            return;
        }
        // Reads one member per pass until readMemberHash returns zero or less. Each known tag
        // reads exactly one value of that field's type.
        while (true) {
          int i = in.readMemberHash();
          if (i > 0) {
            switch (i) {
                case 28765:
                  forceUpdate = in.readBoolean();
                  break;
                case 43433:
                  androidNote = in.readString();
                  break;
                case 59333:
                  androidDownloadURL = in.readString();
                  break;
                case 2842:
                  versionName = in.readString();
                  break;
                case 14001:
                  versionCode = in.readInt();
                  break;
                case 17597:
                  androidSHA1 = in.readString();
                  break;
                // A tag with no case has its value skipped with skipAny. This keeps the reader on
                // the next tag, so a stream with extra members still decodes the known ones.
                default:
                  in.skipAny();
                  break;
            }
          } else {
            return;
          }
        }
    }

    /**
     * A null or empty input returns null, not an empty array. Otherwise each slot maps one to one
     * and a null element stays null at the same index, so {a, null} gives {a.toDPObject(), null}.
     */
    public static DPObject[] toDPObjectArray(OQWQueueVersionMsg[] array) {
        Object[] objArr = {array};
        ChangeQuickRedirect changeQuickRedirect = OQWQueueVersionMsg.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "f00d21b75fe2179f226d1b8154001ca1", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "f00d21b75fe2179f226d1b8154001ca1");
        } else if (array == null || array.length <= 0) {
            return null;
        } else {
            DPObject[] dPObjectArr = new DPObject[array.length];
            int length = array.length;
            for (int i = 0; i < length; i++) {
                if (array[i] != null) {
                    dPObjectArr[i] = array[i].toDPObject();
                } else {
                    dPObjectArr[i] = null;
                }
            }
            return dPObjectArr;
        }
    }

    public DPObject toDPObject() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OQWQueueVersionMsg.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c53a2635f64222e61bd6e7bd0bcf04e1", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c53a2635f64222e61bd6e7bd0bcf04e1");
        }
        // The DPObject keys are capitalised forms of the field names. A null string field is
        // passed to putString as it is.
        return new DPObject("OQWQueueVersionMsg").edit().putString("VersionName", this.versionName).putString("AndroidDownloadURL", this.androidDownloadURL).putString("AndroidSHA1", this.androidSHA1).putString("AndroidNote", this.androidNote).putBoolean("ForceUpdate", this.forceUpdate).putInt("VersionCode", this.versionCode).build();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Object[] objArr = {out, Integer.valueOf(flags)};
        ChangeQuickRedirect changeQuickRedirect = OQWQueueVersionMsg.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b779228652b37c6ae40b5336a51927ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b779228652b37c6ae40b5336a51927ac");
            return;
        }
        // Writes tag and value pairs, then -1 as the end marker. The Parcel constructor matches on
        // the same tags, so a tag changed here must change there too. The write order differs from
        // the order of the read switch, which dispatches on each tag. Example: forceUpdate true
        // becomes the pair 28765, 1.
        out.writeInt(2842);
        out.writeString(this.versionName);
        out.writeInt(59333);
        out.writeString(this.androidDownloadURL);
        out.writeInt(17597);
        out.writeString(this.androidSHA1);
        out.writeInt(43433);
        out.writeString(this.androidNote);
        out.writeInt(28765);
        out.writeInt(this.forceUpdate ? 1 : 0);
        out.writeInt(14001);
        out.writeInt(this.versionCode);
        out.writeInt(-1);
    }

    public OQWQueueVersionMsg() {
    }

    private OQWQueueVersionMsg(Parcel in) {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect = OQWQueueVersionMsg.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "26a7b9038257c7683cfaba4960be7520", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "26a7b9038257c7683cfaba4960be7520");
            return;
        }
        // Reads tag after tag until it meets the -1 that writeToParcel writes last.
        while (true) {
          int i = in.readInt();
          if (i != -1) {
            switch (i) {
                case 28765:
                  // The flag comes back true only when the stored int is exactly 1; writeToParcel
                  // writes only 1 or 0.
                  this.forceUpdate = in.readInt() == 1;
                  break;
                case 43433:
                  this.androidNote = in.readString();
                  break;
                case 59333:
                  this.androidDownloadURL = in.readString();
                  break;
                case 2842:
                  this.versionName = in.readString();
                  break;
                case 14001:
                  this.versionCode = in.readInt();
                  break;
                case 17597:
                  this.androidSHA1 = in.readString();
                  break;
                default:
                  break;
            }
          } else {
            return;
          }
        }
    }

    public String toJson() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OQWQueueVersionMsg.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3b75bc5b7f879ebc6b61557f3807d419", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3b75bc5b7f879ebc6b61557f3807d419");
        }
        // Gson writes the public instance fields under their SerializedName keys. By Gson's
        // default rules the static changeQuickRedirect is left out.
        return new Gson().toJson(this);
    }
}
