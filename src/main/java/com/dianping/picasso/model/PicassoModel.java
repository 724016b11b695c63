package com.dianping.picasso.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.jscore.model.ArchiveException;
import com.dianping.jscore.model.Decoding;
import com.dianping.jscore.model.DecodingFactory;
import com.dianping.jscore.model.Unarchived;

/**
 * One view of a Picasso page as the script describes it: its id, type, frame and look, and its
 * child views. Members this class doesn't know are handed to {@link #readExtraProperty}, where
 * subclasses read their own. {@link #isNull} marks a placeholder that stands for no view.
 */
public class PicassoModel implements Decoding, Parcelable {

    public static final DecodingFactory<PicassoModel> PICASSO_DECODER = new DecodingFactory<PicassoModel>() {
        @Override
        public PicassoModel createInstance() {
            return new PicassoModel();
        }

        @Override
        public PicassoModel[] createArray(int size) {
            return new PicassoModel[size];
        }
    };

    private static final int HASH_VIEW_ID = hash("viewId");
    private static final int HASH_HOST_ID = hash("hostId");
    private static final int HASH_PARENT_ID = hash("parentId");
    private static final int HASH_TYPE = hash("type");
    private static final int HASH_TAG = hash("tag");
    private static final int HASH_KEY = hash("key");
    private static final int HASH_X = hash("x");
    private static final int HASH_Y = hash("y");
    private static final int HASH_WIDTH = hash("width");
    private static final int HASH_HEIGHT = hash("height");
    private static final int HASH_HIDDEN = hash("hidden");
    private static final int HASH_ALPHA = hash("alpha");
    private static final int HASH_BACKGROUND_COLOR = hash("backgroundColor");
    private static final int HASH_CORNER_RADIUS = hash("cornerRadius");
    private static final int HASH_BORDER_WIDTH = hash("borderWidth");
    private static final int HASH_BORDER_COLOR = hash("borderColor");
    private static final int HASH_SUBVIEWS = hash("subviews");

    public String viewId;
    public String hostId;
    public String parentId;
    public int type;
    public String tag;
    public String key;
    public float x;
    public float y;
    public float width;
    public float height;
    public boolean hidden;
    public float alpha = 1f;
    public String backgroundColor;
    public float cornerRadius;
    public float borderWidth;
    public String borderColor;
    public PicassoModel[] subviews;
    public boolean isNull;

    private final ViewParams viewParams = new ViewParams();

    /** The low 16 bits of the name's hash, as the archive keys members. */
    protected static int hash(String name) {
        return name.hashCode() & 0xffff;
    }

    @Override
    public void decode(Unarchived unarchived) throws ArchiveException {
        while (true) {
            int key = unarchived.readMemberHash16();
            if (key <= 0) {
                break;
            }
            if (key == HASH_VIEW_ID) {
                viewId = unarchived.readString();
            } else if (key == HASH_HOST_ID) {
                hostId = unarchived.readString();
            } else if (key == HASH_PARENT_ID) {
                parentId = unarchived.readString();
            } else if (key == HASH_TYPE) {
                type = (int) unarchived.readDouble();
            } else if (key == HASH_TAG) {
                tag = unarchived.readString();
            } else if (key == HASH_KEY) {
                this.key = unarchived.readString();
            } else if (key == HASH_X) {
                x = (float) unarchived.readDouble();
            } else if (key == HASH_Y) {
                y = (float) unarchived.readDouble();
            } else if (key == HASH_WIDTH) {
                width = (float) unarchived.readDouble();
            } else if (key == HASH_HEIGHT) {
                height = (float) unarchived.readDouble();
            } else if (key == HASH_HIDDEN) {
                hidden = unarchived.readBoolean();
            } else if (key == HASH_ALPHA) {
                alpha = (float) unarchived.readDouble();
            } else if (key == HASH_BACKGROUND_COLOR) {
                backgroundColor = unarchived.readString();
            } else if (key == HASH_CORNER_RADIUS) {
                cornerRadius = (float) unarchived.readDouble();
            } else if (key == HASH_BORDER_WIDTH) {
                borderWidth = (float) unarchived.readDouble();
            } else if (key == HASH_BORDER_COLOR) {
                borderColor = unarchived.readString();
            } else if (key == HASH_SUBVIEWS) {
                subviews = unarchived.readArray(PICASSO_DECODER);
            } else {
                readExtraProperty(key, unarchived);
            }
        }
        viewParams.x = x;
        viewParams.y = y;
        viewParams.width = width;
        viewParams.height = height;
    }

    /** A member this class doesn't know; subclasses read theirs and pass the rest up. */
    public void readExtraProperty(int key, Unarchived unarchived) throws ArchiveException {
        unarchived.skipAny();
    }

    public boolean isNull() {
        return isNull;
    }

    /** Whether the other model describes the same component (the same view id). */
    public boolean equalComponentId(PicassoModel other) {
        return other != null && viewId != null && viewId.equals(other.viewId);
    }

    /** The frame, which callers may adjust before layout. */
    public ViewParams getViewParams() {
        return viewParams;
    }

    /**
     * Takes a newer description of the same component in place of this one; true when this model
     * changed. A model of another type is not taken.
     */
    public boolean transformComponent(PicassoModel newComponent) {
        if (newComponent == null || newComponent.type != type) {
            return false;
        }
        x = newComponent.x;
        y = newComponent.y;
        width = newComponent.width;
        height = newComponent.height;
        hidden = newComponent.hidden;
        alpha = newComponent.alpha;
        backgroundColor = newComponent.backgroundColor;
        cornerRadius = newComponent.cornerRadius;
        borderWidth = newComponent.borderWidth;
        borderColor = newComponent.borderColor;
        viewParams.x = newComponent.viewParams.x;
        viewParams.y = newComponent.viewParams.y;
        viewParams.width = newComponent.viewParams.width;
        viewParams.height = newComponent.viewParams.height;
        subviews = newComponent.subviews;
        return true;
    }

    public static final Parcelable.Creator<PicassoModel> CREATOR = new Parcelable.Creator<PicassoModel>() {
        @Override
        public PicassoModel createFromParcel(Parcel in) {
            PicassoModel model = new PicassoModel();
            model.readFromParcel(in);
            return model;
        }

        @Override
        public PicassoModel[] newArray(int size) {
            return new PicassoModel[size];
        }
    };

    /** Writes the members this class knows, subviews included; a subclass's own are not sent. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(viewId);
        dest.writeString(hostId);
        dest.writeString(parentId);
        dest.writeInt(type);
        dest.writeString(tag);
        dest.writeString(key);
        dest.writeFloat(x);
        dest.writeFloat(y);
        dest.writeFloat(width);
        dest.writeFloat(height);
        dest.writeByte((byte) (hidden ? 1 : 0));
        dest.writeFloat(alpha);
        dest.writeString(backgroundColor);
        dest.writeFloat(cornerRadius);
        dest.writeFloat(borderWidth);
        dest.writeString(borderColor);
        dest.writeByte((byte) (isNull ? 1 : 0));
        dest.writeTypedArray(subviews, flags);
    }

    protected void readFromParcel(Parcel in) {
        viewId = in.readString();
        hostId = in.readString();
        parentId = in.readString();
        type = in.readInt();
        tag = in.readString();
        key = in.readString();
        x = in.readFloat();
        y = in.readFloat();
        width = in.readFloat();
        height = in.readFloat();
        hidden = in.readByte() != 0;
        alpha = in.readFloat();
        backgroundColor = in.readString();
        cornerRadius = in.readFloat();
        borderWidth = in.readFloat();
        borderColor = in.readString();
        isNull = in.readByte() != 0;
        subviews = in.createTypedArray(CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
