/*
 * Describes one API hook call by alias, name, scope, sync flag, JSON params and cache flag. A node
 * can be sent across a Parcel or built through a jscore DecodingFactory. Both factories start from
 * the no-argument constructor, so new nodes get scope "default", isSync false and useCache true.
 * writeToParcel and CREATOR.createFromParcel must stay in step field by field, and params travel
 * as JSON text.
 */
package com.meituan.android.mrn.msi;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.dianping.jscore.model.DecodingFactory;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 调用 msi api的载体类
 */
@Keep
public class MRNApiHookNode implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String aliasName;

    public String name;

    public String scope;

    public boolean isSync;

    public JsonObject params;

    public boolean useCache;

    /**
     * Lets jscore decoding create empty nodes and arrays; each node comes from the public
     * constructor, so it starts with the defaults.
     */
    public static final DecodingFactory<MRNApiHookNode> decodingFactory = new DecodingFactory<MRNApiHookNode>() {

        @Override
        public MRNApiHookNode[] createArray(int size) {
            return new MRNApiHookNode[size];
        }

        @Override
        public MRNApiHookNode createInstance() {
            return new MRNApiHookNode();
        }

    };

    static {
        a.c(-7314022499295382462L);
    }

    public MRNApiHookNode() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = MRNApiHookNode.changeQuickRedirect;
        // When the redirect reports support, the dispatched code runs instead of this body, and
        // the defaults below are not assigned.
        if (PatchProxy.isSupport(args, this, redirect, 6537233)) {
            PatchProxy.accessDispatch(args, this, redirect, 6537233);
            return;
        }
        scope = "default";
        isSync = false;
        useCache = true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] args = {dest, Integer.valueOf(flags)};
        ChangeQuickRedirect redirect = MRNApiHookNode.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2051313)) {
            PatchProxy.accessDispatch(args, this, redirect, 2051313);
            return;
        }
        // The write order must match createFromParcel exactly: aliasName, name, scope, isSync,
        // useCache, then params as JSON text, or null when unset. Each boolean travels as a single
        // byte, 1 or 0.
        dest.writeString(aliasName);
        dest.writeString(name);
        dest.writeString(scope);
        dest.writeByte((byte) (isSync ? 1 : 0));
        dest.writeByte((byte) (useCache ? 1 : 0));
        dest.writeString(params == null ? null : params.toString());
    }

    /**
     * Zero, because the parcel carries only strings and bytes and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MRNApiHookNode> CREATOR = new Creator<MRNApiHookNode>() {
        @Override
        public MRNApiHookNode createFromParcel(Parcel in) {
            MRNApiHookNode mrnApiHookNode = new MRNApiHookNode();
            mrnApiHookNode.aliasName = in.readString();
            mrnApiHookNode.name = in.readString();
            mrnApiHookNode.scope = in.readString();
            mrnApiHookNode.isSync = in.readByte() != 0;
            mrnApiHookNode.useCache = in.readByte() != 0;
            String strParams = in.readString();
            // Params are rebuilt by parsing the text back into a JsonObject; writeToParcel wrote
            // JsonObject.toString(), so the text is an object. The values read here replace the
            // constructor defaults, so a node written with a null scope comes back with null, not
            // "default".
            mrnApiHookNode.params = strParams == null ? null : new JsonParser().parse(strParams).getAsJsonObject();
            return mrnApiHookNode;
        }

        @Override
        public MRNApiHookNode[] newArray(int size) {
            return new MRNApiHookNode[size];
        }
    };
}
