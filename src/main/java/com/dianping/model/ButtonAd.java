/*
 * Models an advertising button with its label, an int logic code and a link. decode sets these
 * from a tagged archive stream and skips tags it does not know. writeToParcel and the private
 * constructor copy the fields through an Android Parcel in label, logic, link order.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.a;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class ButtonAd implements Parcelable, ArchiveDecoder {

    static {
        a.c(4335705671564302359L);
    }

    public static final InstanceFactory<ButtonAd> DECODER = new InstanceFactory<ButtonAd>() {

        @Override
        public ButtonAd[] createArray(int i) {
            return new ButtonAd[i];
        }

        @Override
        public ButtonAd createInstance(int i) {
            // Type id 20186 is the only id that yields a ButtonAd; other ids give null.
            if (i == 20186) {
                return new ButtonAd();
            }
            return null;
        }

    };

    /**
     按钮文字
     */
    public String btnValue;
    /**
     按钮逻辑
     */
    public int btnLogic;
    /**
     按钮链接
     */
    public String btnUrl;

    @Override
    public void decode(ArchiveEntry archiveEntry) throws ArchiveException {

        while (true) {
            int nextTag = archiveEntry.nextTag();
            // Stops on a non-positive tag; a stream with no 26364 tag leaves btnLogic at 0, and
            // missing string tags leave their fields null.
            if (nextTag <= 0)
                break;
            switch (nextTag) {
                case 19619:
                    btnUrl = archiveEntry.readString();
                    break;
                case 26364:
                    btnLogic = archiveEntry.readInt();
                    break;
                case 49489:
                    btnValue = archiveEntry.readString();
                    break;
                default:
                    // Skipping keeps later known tags readable.
                    archiveEntry.skipUnknown();
                    break;
            }
        }

    }



    public static final Creator<ButtonAd> CREATOR = new Creator<ButtonAd>() {

        @Override
        public ButtonAd createFromParcel(Parcel source) {
            return new ButtonAd(source);
        }

        @Override
        public ButtonAd[] newArray(int size) {
            return new ButtonAd[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int sits between the two strings, so the reader must call readString, readInt,
        // readString in that order or it misreads the data.
        dest.writeString(btnValue);
        dest.writeInt(btnLogic);
        dest.writeString(btnUrl);
    }

    public ButtonAd() {

    }

    private ButtonAd(Parcel parcel) {
            btnValue = parcel.readString();
            btnLogic = parcel.readInt();
            btnUrl = parcel.readString();
    }

}
