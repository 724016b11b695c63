/*
 * Decodes a text view model from an archived key/value stream and turns it into view parameters.
 * readExtraProperty handles three keys: the head icon, the foot icon and the last-line right
 * padding. It passes every other key up to EmojiTextViewModel, so inherited properties still
 * decode. PICASSO_DECODER lets generic decoders create instances and arrays of this type.
 * switchModel then puts a new TextCombinationViewParams in viewParams and has it read from this
 * model.
 */
package com.dianping.picassocommonmodules.model;

import com.dianping.jscore.model.ArchiveException;
import com.dianping.jscore.model.DecodingFactory;
import com.dianping.jscore.model.Unarchived;
import com.dianping.picasso.model.TextModel;
import com.google.gson.annotations.Expose;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TextCombinationViewViewModel extends EmojiTextViewModel {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Declared as a TextModel factory but it builds this subclass, so it can be used wherever a
     * TextModel decoder is expected.
     */
    public static final DecodingFactory<TextModel> PICASSO_DECODER;

    static {
        a.c(-3684961561440394462L);
        PICASSO_DECODER = new DecodingFactory<TextModel>() {
            @Override
            public TextCombinationViewViewModel[] createArray(int size) {
                return new TextCombinationViewViewModel[size];
            }

            @Override
            public TextCombinationViewViewModel createInstance() {
                return new TextCombinationViewViewModel();
            }
        };
    }

    @Expose
    public ButterflyImageInfo headIcon;

    @Expose
    public ButterflyImageInfo footIcon;

    /**
     * Keeps 0 when the stream carries no padding key.
     */
    public float lastLineRightPadding = .0f;

    @Override
    public void readExtraProperty(int uint, Unarchived unarchived) throws ArchiveException {
        Object[] arrayOfObject = {Integer.valueOf(uint), unarchived};
        ChangeQuickRedirect localChangeQuickRedirect = changeQuickRedirect;
        // When PatchProxy reports a replacement for this method, the replacement runs and the
        // decoding below is skipped.
        if (PatchProxy.isSupport(arrayOfObject, this, localChangeQuickRedirect, 11420681)) {
            PatchProxy.accessDispatch(arrayOfObject, this, localChangeQuickRedirect, 11420681);
            return;
        }
        switch (uint) {
            case 36473:
                headIcon = unarchived.readObject(ButterflyImageInfo.PICASSO_DECODER);
                break;
            case 54791:
                footIcon = unarchived.readObject(ButterflyImageInfo.PICASSO_DECODER);
                break;
            case 23327:
                // The archive stores a double, and it is narrowed to float, so precision beyond
                // float is dropped.
                lastLineRightPadding = (float) unarchived.readDouble();
                break;
            default:
                // Unknown keys must reach the parent, or the text and emoji properties it reads
                // would be lost.
                super.readExtraProperty(uint, unarchived);
        }
    }


    @Override
    public void switchModel() {
        Object[] arrayOfObject = new Object[0];
        ChangeQuickRedirect localChangeQuickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(arrayOfObject, this, localChangeQuickRedirect, 2217020)) {
            PatchProxy.accessDispatch(arrayOfObject, this, localChangeQuickRedirect, 2217020);
            return;
        }
        // Each call makes a fresh params object and discards the previous one.
        viewParams = new TextCombinationViewParams();
        viewParams.switchModel(this);
    }

    public TextCombinationViewViewModel() {
        Object[] arrayOfObject = new Object[0];
        ChangeQuickRedirect localChangeQuickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(arrayOfObject, this, localChangeQuickRedirect, 7900043)) {
            PatchProxy.accessDispatch(arrayOfObject, this, localChangeQuickRedirect, 7900043);
            return;
        }
    }

}
