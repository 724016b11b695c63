/*
 * Base response carrying a status code and an error description, with the same archive, Parcel,
 * DPObject and Gson conversions as its subclasses. The decode overloads for Unarchiver,
 * ArchiveInput and c each cast the input and pass it on, until decode(ArchiveReader) runs. That
 * last call is an ordinary virtual call, so a subclass such as OQWQueueVersionResponse that
 * overrides decode(ArchiveReader) receives input from any entry point. The Parcel form is a list
 * of tag and value pairs ended by -1.
 */
package com.dianping.horai.mapimodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveDecoder;
import com.dianping.archive.ArchiveException;
import com.dianping.archive.ArchiveInput;
import com.dianping.archive.ArchiveObject;
import com.dianping.archive.ArchiveSerializable;
import com.dianping.archive.Unarchiver;
import com.dianping.archive.ArchiveReader;
import com.dianping.archive.DPObject;
import com.dianping.archive.a;
import com.dianping.archive.c;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OQWResponse implements Parcelable, ArchiveObject, ArchiveSerializable, a {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final ArchiveDecoder<OQWResponse> DECODER = new ArchiveDecoder<OQWResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public OQWResponse[] createArray(int size) {
        return new OQWResponse[size];
      }

      @Override
      public OQWResponse createInstance(int type) {
          Object[] objArr = {Integer.valueOf(type)};
          ChangeQuickRedirect redirect = changeQuickRedirect;
          // Only type id 46773 builds a base response; any other id returns null.
          if (PatchProxy.isSupport(objArr, this, redirect, false, "1553dde466d1ab1f27d2c9ba9ad1096a", 4611686018427387904L)) {
              return (OQWResponse) PatchProxy.accessDispatch(objArr, this, redirect, false, "1553dde466d1ab1f27d2c9ba9ad1096a");
          } else if (type == 46773) {
              return new OQWResponse();
          } else {
              return null;
          }
      }
    };
    /**
     * Rebuilds a base response from a Parcel through the private constructor.
     */
    public static final Parcelable.Creator<OQWResponse> CREATOR = new Parcelable.Creator<OQWResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public OQWResponse createFromParcel(Parcel in) {
          Object[] objArr = {in};
          ChangeQuickRedirect redirect = changeQuickRedirect;
          if (PatchProxy.isSupport(objArr, this, redirect, false, "074b65a2063f2b4e00768f119bc4d510", 4611686018427387904L)) {
              return (OQWResponse) PatchProxy.accessDispatch(objArr, this, redirect, false, "074b65a2063f2b4e00768f119bc4d510");
          }
          return new OQWResponse(in);
      }

      @Override
      public OQWResponse[] newArray(int size) {
        return new OQWResponse[size];
      }
    };

    @Override
    public int describeContents() {
      return 0;
    }

    /**
     * statusCode stays 0 and errorDescription stays null unless the input carries their tags.
     */
    @SerializedName("statusCode") public int statusCode;
    @SerializedName("errorDescription") public String errorDescription;

    /** The same read through the unarchiver. */
    public void decode(Unarchiver unarchiver) throws ArchiveException {
        // The cast requires the Unarchiver to also be an ArchiveInput. Otherwise a
        // ClassCastException is thrown before any data is read.
        decode((ArchiveInput) unarchiver);
    }

    /** The same read through the archive input. */
    @Override
    public void decode(ArchiveInput in) throws ArchiveException {
        // Passes the input on only if it is also a c; otherwise the cast throws
        // ClassCastException.
        decode((c) in);
    }

    /**
     * The same read through the short-named reader. Responses with members of their own override
     * this one.
     */
    @Override
    public void decode(c in) throws ArchiveException {
        // Last hop of the chain. The call binds to the most specific override of
        // decode(ArchiveReader), so a subclass's reader runs here.
        decode((ArchiveReader) in);
    }

    @Override
    public void decode(ArchiveReader in) throws ArchiveException {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect = OQWResponse.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "446b97819b955d94a958a114c95758ee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "446b97819b955d94a958a114c95758ee");
            return;
        }
        // Reads members until readMemberHash returns zero or less. Tag 141 reads the status as an
        // int and tag 45472 reads the description as a string. Every other tag's value is skipped
        // with skipAny so the reader stays aligned on the next tag.
        while (true) {
          int i = in.readMemberHash();
          if (i > 0) {
            if (i == 141) {
              this.statusCode = in.readInt();
            } else if (i != 45472) {
              in.skipAny();
            } else {
              this.errorDescription = in.readString();
            }
          } else {
            return;
          }
        }
    }

    /**
     * Null or empty input gives null. Otherwise the result has the same length, with null entries
     * kept null. Elements are converted by their own toDPObject, so a subclass element yields its
     * subclass form.
     */
    public static DPObject[] toDPObjectArray(OQWResponse[] array) {
        Object[] objArr = {array};
        ChangeQuickRedirect changeQuickRedirect = OQWResponse.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "995fef0ca056a6ba588df40a28bbbefe", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "995fef0ca056a6ba588df40a28bbbefe");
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
        ChangeQuickRedirect changeQuickRedirect = OQWResponse.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "47c211819e34f7417bceac415fdb0058", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "47c211819e34f7417bceac415fdb0058");
        }
        // Uses the keys StatusCode and ErrorDescription. The subclass reuses these same names in
        // its own DPObject.
        return new DPObject("OQWResponse").edit().putInt("StatusCode", this.statusCode).putString("ErrorDescription", this.errorDescription).build();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Object[] objArr = {out, Integer.valueOf(flags)};
        ChangeQuickRedirect changeQuickRedirect = OQWResponse.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4327ee942738dfb840b335eafeb9aa6b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4327ee942738dfb840b335eafeb9aa6b");
            return;
        }
        // Example: statusCode 200 with a null description writes 141, 200, 45472, a null string,
        // then -1. The subclass writes these same first two pairs before its own.
        out.writeInt(141);
        out.writeInt(this.statusCode);
        out.writeInt(45472);
        out.writeString(this.errorDescription);
        out.writeInt(-1);
    }

    public OQWResponse() {
    }

    private OQWResponse(Parcel in) {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect = OQWResponse.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3709558866e4d753b4d39b63027c9671", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3709558866e4d753b4d39b63027c9671");
            return;
        }
        while (true) {
          // Stops at -1. Only tags 141 and 45472 assign a field.
          int i = in.readInt();
          if (i != -1) {
            if (i == 141) {
              this.statusCode = in.readInt();
            } else if (i == 45472) {
              this.errorDescription = in.readString();
            }
          } else {
            return;
          }
        }
    }

    public String toJson() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OQWResponse.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "005ded27e99b31746994c0d852ea3204", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "005ded27e99b31746994c0d852ea3204");
        }
        // The JSON keys are statusCode and errorDescription. The static changeQuickRedirect is not
        // included.
        return new Gson().toJson(this);
    }
}
