/*
 * Carries the result of binding a WeChat account, made of the shared status, errorCode, errorMsg
 * and result fields plus one code string, and converts it to and from an Android Parcel and an
 * org.json JSONObject. CREATOR and JSON_CREATOR, built in the static block, rebuild instances
 * through the Parcel and JSONObject constructors, and the JSON constructor fills fields through
 * readFromJSON. Each method first lets PatchProxy dispatch an installed replacement and skips its
 * own body when one runs. The parcel layout must match between writeToParcel and the Parcel
 * constructor, while the JSON form depends only on key names.
 */
package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Titans绑定微信时的实体类
 */
public class TTBindWeChat extends TTBind {
    /**
     * Static hook consulted by every PatchProxy.isSupport call in this class, so it governs
     * whether each body runs or a replacement is dispatched.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The only value beyond the shared fields. It is the final parcel entry and, when absent from
     * JSON, reads as "" rather than null.
     */
    public String code;
    public static final Parcelable.Creator<TTBindWeChat> CREATOR;
    public static final TitansJSONUtil.JSONArrayCreator<TTBindWeChat> JSON_CREATOR;

    static {
        // On a dispatched initializer both factories are assigned null, since static final fields
        // need a value on every path.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "eb4153286f5495c32135758e17511b73", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "eb4153286f5495c32135758e17511b73", new Class[0], Void.TYPE);
            CREATOR = null;
            JSON_CREATOR = null;
        } else {
            CREATOR = new Parcelable.Creator<TTBindWeChat>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Passes the parcel to the Parcel constructor, which reads the five values in the
                // order writeToParcel wrote them.
                public TTBindWeChat createFromParcel(Parcel in) {
                    if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "0d26992fb6f68d8cd329f180d6d6a377", 4611686018427387904L, new Class[]{Parcel.class}, TTBindWeChat.class)) {
                        return (TTBindWeChat) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "0d26992fb6f68d8cd329f180d6d6a377", new Class[]{Parcel.class}, TTBindWeChat.class);
                    }
                    return new TTBindWeChat(in);
                }

                // Typed array of the requested length with every slot null, used by Parcel for
                // array reads.
                public TTBindWeChat[] newArray(int size) {
                    return new TTBindWeChat[size];
                }
            };
            JSON_CREATOR = new TitansJSONUtil.JSONArrayCreator<TTBindWeChat>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // One instance per JSONObject, built through the JSON constructor. A null obj
                // gives an instance with default fields.
                public TTBindWeChat createFromJSON(JSONObject obj) {
                    if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "ef224c03720cde246ca4d952a8e4706b", 4611686018427387904L, new Class[]{JSONObject.class}, TTBindWeChat.class)) {
                        return (TTBindWeChat) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "ef224c03720cde246ca4d952a8e4706b", new Class[]{JSONObject.class}, TTBindWeChat.class);
                    }
                    return new TTBindWeChat(obj);
                }

                public TTBindWeChat[] newArray(int size) {
                    return new TTBindWeChat[size];
                }
            };
        }
    }

    /**
     * No file descriptors are written, so no content flags are set.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel layout is string, int, string, string, string. The Parcel constructor reads
     * positionally, so for example dropping result here would make the constructor read code into
     * result and then read past the written data for code.
     */
    public void writeToParcel(Parcel out, int flags) {
        if (PatchProxy.isSupport(new Object[]{out, new Integer(flags)}, this, changeQuickRedirect, false, "a01bdd17c1999077bf133cc00ad073f2", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{out, new Integer(flags)}, this, changeQuickRedirect, false, "a01bdd17c1999077bf133cc00ad073f2", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        out.writeString(this.status);
        out.writeInt(this.errorCode);
        out.writeString(this.errorMsg);
        out.writeString(this.result);
        out.writeString(this.code);
    }

    /**
     * Fields keep Java defaults: null strings and errorCode 0.
     */
    public TTBindWeChat() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "75ee29ea61f602225797a7ca2559968a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "75ee29ea61f602225797a7ca2559968a", new Class[0], Void.TYPE);
        }
    }

    /**
     * Must mirror writeToParcel exactly. Null strings written there are read back as null.
     */
    public TTBindWeChat(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "a3360eb34cb7fb74666d7b8d3b7454c3", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "a3360eb34cb7fb74666d7b8d3b7454c3", new Class[]{Parcel.class}, Void.TYPE);
            return;
        }
        this.status = in.readString();
        this.errorCode = in.readInt();
        this.errorMsg = in.readString();
        this.result = in.readString();
        this.code = in.readString();
    }

    /**
     * Delegates to readFromJSON, so missing keys get defaults instead of throwing.
     */
    public TTBindWeChat(JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "3fbb026fcf476758b95187b30a249d7d", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "3fbb026fcf476758b95187b30a249d7d", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        readFromJSON(obj);
    }

    /**
     * Missing keys give "" for strings and 0 for errorCode, so a null code sent through
     * writeToJSON and back comes out as "". A null obj leaves every field unchanged.
     */
    public void readFromJSON(JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "19efa300bae34b30bdbc70eda68c9e8f", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "19efa300bae34b30bdbc70eda68c9e8f", new Class[]{JSONObject.class}, Void.TYPE);
        } else if (obj != null) {
            this.status = obj.optString("status");
            this.errorCode = obj.optInt("errorCode");
            this.errorMsg = obj.optString("errorMsg");
            this.result = obj.optString("result");
            this.code = obj.optString("code");
        }
    }

    /**
     * obj must be non-null: only JSONException is caught, so a NullPointerException from put
     * reaches the caller. Existing keys with these names are overwritten.
     */
    public void writeToJSON(JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "9d1e718557b435c4adae22fa8a113ea8", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "9d1e718557b435c4adae22fa8a113ea8", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        try {
            obj.put("status", this.status);
            obj.put("errorCode", this.errorCode);
            obj.put("errorMsg", this.errorMsg);
            obj.put("result", this.result);
            obj.put("code", this.code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills a new JSONObject through the overload above, so both forms emit the same keys.
     */
    public JSONObject writeToJSON() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af9825e6898dfe62b4165ad412e538ea", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "af9825e6898dfe62b4165ad412e538ea", new Class[0], JSONObject.class);
        }
        JSONObject jsonObject = new JSONObject();
        writeToJSON(jsonObject);
        return jsonObject;
    }
}
