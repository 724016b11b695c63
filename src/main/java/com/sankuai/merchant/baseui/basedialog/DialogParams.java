/*
 * Parcelable bundle of dialog display options: texts, icon, size, margins, input settings, choice
 * lists, buttons and cancel flags. writeToParcel and the DialogParams(Parcel) constructor form a
 * pair that must write and read the same fields in the same order, with booleans stored as single
 * bytes. CREATOR connects that constructor to Parcel-based code. The nested ButtonModle follows
 * the same pattern for each button and is parceled inside DialogParams. customView and each
 * button's action are left out of the stream, so they are null after a round trip.
 */
package com.sankuai.merchant.baseui.basedialog;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class DialogParams implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned once in the static block below. It stays null when the redirect hook takes over
     * static initialisation.
     */
    public static final Creator<DialogParams> CREATOR;
    public boolean cancelOnBack;
    public boolean cancelOnTouchOutside;
    public boolean cancelable;
    /**
     * Extra buttons besides positiveButton. The list is parceled as a typed list, so a null list
     * reads back as null and an empty list reads back as empty.
     */
    public List<ButtonModle> buttons;
    public boolean checkedStates[];
    public String[] choices;
    /**
     * The Parcel constructor never assigns this field, so an instance rebuilt from a Parcel always
     * has customView null.
     */
    public View customView;
    public String extra;
    public String footer;
    public String hint;
    public String input;
    public String inputValue;
    public String message;
    public String note;
    /**
     * Parceled with writeParcelable, which records the class name ahead of the button's own
     * fields.
     */
    public ButtonModle positiveButton;
    public String tips;
    public String title;
    public int contentHeight;
    public int gravity;
    public int height;
    public int iconRes;
    public int inputHintRes;
    public int inputType;
    public int marginBottom;
    public int marginLeft;
    public int marginRight;
    public int marginTop;
    public int maxLength;
    public int selectedIndex;
    public int style;
    public int width;
    public int[] choiceIcons;
    public String iconUrl;
    public boolean showClose;
    public boolean showTitle;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ebade7c4a64b27f642292365c2e651a5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ebade7c4a64b27f642292365c2e651a5", new Class[0], Void.TYPE);
            CREATOR = null;
        } else {
            CREATOR = new Creator<DialogParams>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public DialogParams createFromParcel(Parcel parcel) {
                    // Delegates to parse, which builds the object through the Parcel constructor
                    // unless the redirect hook answers.
                    return parse(parcel);
                }

                public DialogParams[] newArray(int i) {
                    // Only allocates the array; its slots stay null until the caller fills them.
                    return buildArray(i);
                }

                public DialogParams parse(Parcel source) {
                    return PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "1e76607fb900285194cf86d20ec49b3e", 4611686018427387904L, new Class[]{Parcel.class}, DialogParams.class) ? (DialogParams) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "1e76607fb900285194cf86d20ec49b3e", new Class[]{Parcel.class}, DialogParams.class) : new DialogParams(source);
                }

                public DialogParams[] buildArray(int size) {
                    return new DialogParams[size];
                }
            };
        }
    }

    /**
     * Defaults: cancelable and cancelOnTouchOutside start true, and every other field keeps its
     * Java default of null, 0 or false. If the redirect hook handles this constructor, it returns
     * before those two assignments run.
     */
    public DialogParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc5b6edaefd5aaa44961e3db0a0628ae", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc5b6edaefd5aaa44961e3db0a0628ae", new Class[0], Void.TYPE);
            return;
        }
        this.cancelable = true;
        this.cancelOnTouchOutside = true;
    }

    public DialogParams(Parcel source) {
        // Holds the value for cancelOnTouchOutside, which is the final byte read below.
        boolean z = true;
        if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "9fb6b026d80f1bb81eba2bf0e934d681", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "9fb6b026d80f1bb81eba2bf0e934d681", new Class[]{Parcel.class}, Void.TYPE);
            return;
        }
        // Both flags are read again near the end of this constructor, so these assignments are
        // replaced by the parcel's values once reading finishes.
        this.cancelable = true;
        this.cancelOnTouchOutside = true;
        // Fields are read in exactly the order writeToParcel writes them. Adding, removing or
        // moving a field on only one side shifts every later read. For example, skipping tips here
        // would make the iconRes read land on the tips string data.
        this.style = source.readInt();
        this.title = source.readString();
        this.message = source.readString();
        this.tips = source.readString();
        this.iconRes = source.readInt();
        this.iconUrl = source.readString();
        this.gravity = source.readInt();
        // Passing ButtonModle's class loader lets readParcelable resolve the class name stored in
        // the stream. A positiveButton that was null when written reads back as null.
        this.positiveButton = (ButtonModle) source.readParcelable(ButtonModle.class.getClassLoader());
        this.buttons = source.createTypedArrayList(ButtonModle.CREATOR);
        // Each boolean takes one byte. writeToParcel writes 1 or 0, and any nonzero byte reads as
        // true.
        this.showTitle = source.readByte() != (byte) 0;
        this.showClose = source.readByte() != (byte) 0;
        this.hint = source.readString();
        this.input = source.readString();
        this.inputType = source.readInt();
        this.maxLength = source.readInt();
        this.width = source.readInt();
        this.height = source.readInt();
        this.cancelOnBack = source.readByte() != (byte) 0;
        this.inputValue = source.readString();
        this.inputHintRes = source.readInt();
        // Arrays written as null come back null; otherwise a new array of the written length is
        // created.
        this.choices = source.createStringArray();
        this.choiceIcons = source.createIntArray();
        this.selectedIndex = source.readInt();
        this.checkedStates = source.createBooleanArray();
        this.contentHeight = source.readInt();
        // customView is not written to the parcel, so it is not read back either
        this.footer = source.readString();
        // cancelable sits here, apart from the other flags, and its position must match the
        // writeByte in writeToParcel.
        this.cancelable = source.readByte() != (byte) 0;
        this.extra = source.readString();
        this.note = source.readString();
        this.marginTop = source.readInt();
        this.marginBottom = source.readInt();
        this.marginLeft = source.readInt();
        this.marginRight = source.readInt();
        // This is the last byte of the record. Zero turns z false; any other value leaves it true.
        if (source.readByte() == (byte) 0) {
            z = false;
        }
        this.cancelOnTouchOutside = z;
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Mirror of the Parcel constructor: each write here has a matching read at the same position
     * there.
     */
    public void writeToParcel(Parcel dest, int flags) {
        int i;
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "9104429351074632d03b85331a319a7c", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "9104429351074632d03b85331a319a7c", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        dest.writeInt(this.style);
        dest.writeString(this.title);
        dest.writeString(this.message);
        dest.writeString(this.tips);
        dest.writeInt(this.iconRes);
        dest.writeString(this.iconUrl);
        dest.writeInt(this.gravity);
        // flags is passed through to the nested button. writeTypedList below writes each button
        // through its own writeToParcel, without class names.
        dest.writeParcelable(this.positiveButton, flags);
        dest.writeTypedList(this.buttons);
        dest.writeByte((byte) (this.showTitle ? 1 : 0));
        dest.writeByte((byte) (this.showClose ? 1 : 0));
        dest.writeString(this.hint);
        dest.writeString(this.input);
        dest.writeInt(this.inputType);
        dest.writeInt(this.maxLength);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeByte((byte) (this.cancelOnBack ? 1 : 0));
        dest.writeString(this.inputValue);
        dest.writeInt(this.inputHintRes);
        dest.writeStringArray(this.choices);
        dest.writeIntArray(this.choiceIcons);
        dest.writeInt(this.selectedIndex);
        dest.writeBooleanArray(this.checkedStates);
        dest.writeInt(this.contentHeight);
        dest.writeString(this.footer);
        dest.writeByte((byte) (this.cancelable ? 1 : 0));
        dest.writeString(this.extra);
        dest.writeString(this.note);
        dest.writeInt(this.marginTop);
        dest.writeInt(this.marginBottom);
        dest.writeInt(this.marginLeft);
        dest.writeInt(this.marginRight);
        // Written last as 1 or 0, matching the final readByte in the constructor.
        if (this.cancelOnTouchOutside) {
            i = 1;
        } else {
            i = 0;
        }
        dest.writeByte((byte) i);
    }

    /**
     * Parcelable description of one dialog button: label text, secondary text, numeric type and
     * selected flag. Its click listener is held only in memory.
     */
    public static class ButtonModle implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Creator<ButtonModle> CREATOR;
        // not written to the parcel
        public BaseDialog.ActionListener action;
        public String text;
        public String extraText;
        public int type;
        public boolean selected;

        static {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "39af0acb52fc1125166c543970ee6e4b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "39af0acb52fc1125166c543970ee6e4b", new Class[0], Void.TYPE);
                CREATOR = null;
            } else {
                CREATOR = new Creator<ButtonModle>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public ButtonModle createFromParcel(Parcel parcel) {
                        return parse(parcel);
                    }

                    public ButtonModle[] newArray(int i) {
                        return buildArray(i);
                    }

                    public ButtonModle parse(Parcel source) {
                        // Builds the button through the Parcel constructor unless the redirect
                        // hook returns its own instance.
                        return PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "cddbdb1899e35e630fcb7d2a68c8d41a", 4611686018427387904L, new Class[]{Parcel.class}, ButtonModle.class) ? (ButtonModle) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "cddbdb1899e35e630fcb7d2a68c8d41a", new Class[]{Parcel.class}, ButtonModle.class) : new ButtonModle(source);
                    }

                    public ButtonModle[] buildArray(int size) {
                        return new ButtonModle[size];
                    }
                };
            }
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setExtraText(String extraText) {
            this.extraText = extraText;
        }

        public int getType() {
            return this.type;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setAction(BaseDialog.ActionListener action) {
            this.action = action;
        }

        /**
         * Leaves every field at its Java default: null texts, type 0, not selected and no action.
         */
        public ButtonModle() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a8f97b9a8b7ebcf6f2aef6283817aa0a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a8f97b9a8b7ebcf6f2aef6283817aa0a", new Class[0], Void.TYPE);
            }
        }

        public int describeContents() {
            return 0;
        }

        /**
         * The order text, extraText, type, selected must match ButtonModle(Parcel). action is not
         * written, so it is null after reading.
         */
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "ee1d48f30cabc06a0a3f60081120904d", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "ee1d48f30cabc06a0a3f60081120904d", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            dest.writeString(this.text);
            dest.writeString(this.extraText);
            dest.writeInt(this.type);
            dest.writeByte((byte) (this.selected ? 1 : 0));
        }

        /**
         * Reads the four values back in write order. selected becomes true for any nonzero byte.
         */
        public ButtonModle(Parcel source) {
            if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "b6991e43f0009231d380a7860c253943", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "b6991e43f0009231d380a7860c253943", new Class[]{Parcel.class}, Void.TYPE);
                return;
            }
            this.text = source.readString();
            this.extraText = source.readString();
            this.type = source.readInt();
            this.selected = source.readByte() != (byte) 0;
        }
    }
}
