/*
 * A PicassoModel for one entry of a batch media view. To the base properties it adds identifiers,
 * a group name, a preview flag, the media item, player and photo-preview configurations, a
 * playback state and two flags. PICASSO_DECODER lets the decoding code create instances and
 * arrays. readExtraProperty matches each incoming key against a fixed number per field, reads the
 * value with the reader for that field's type, and passes any other key to PicassoModel. Nested
 * objects are read through their own classes' PICASSO_DECODER factories.
 */
package com.dianping.bizcomponent.picasso.model;

import com.dianping.jscore.model.ArchiveException;
import com.dianping.jscore.model.DecodingFactory;
import com.dianping.jscore.model.Unarchived;
import com.dianping.picasso.model.PicassoModel;
import com.google.gson.annotations.Expose;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PicassoBatchVisionViewModel extends PicassoModel {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(7018078466663429960L);
    }

    public static final DecodingFactory<PicassoBatchVisionViewModel> PICASSO_DECODER = new DecodingFactory<PicassoBatchVisionViewModel>() {
        @Override
        public PicassoBatchVisionViewModel[] createArray(final int n) {
            return new PicassoBatchVisionViewModel[n];
        }

        @Override
        public PicassoBatchVisionViewModel createInstance() {
            return new PicassoBatchVisionViewModel();
        }
    };

    /**
     * Still decoded from its own key even though it is deprecated; registeredItemIdentifier is a
     * separate field with a separate key.
     */
    @Deprecated
    @Expose
    public String identifier;
    @Expose
    public String registeredItemIdentifier;
    @Expose
    public String groupName;
    @Expose
    public boolean canBePreviewed;

    @Expose
    public PicassoVideoItemViewModel item;
    /**
     * Shares its type with playerConfiguration but comes from another key. Decoding neither copies
     * one into the other nor prefers one, so both can be set at once.
     */
    @Deprecated
    @Expose
    public PicassoVideoConfigViewModel videoConfig;
    @Expose
    public PicassoVideoConfigViewModel playerConfiguration;
    @Expose
    public PicassoVideoPreviewViewModel photoPreviewConfiguration;
    /**
     * 0 from the constructor when the archive lacks the key.
     */
    @Expose
    public int videoState;

    @Expose
    public boolean forbidVideoStopWhenDetach;

    @Expose
    public boolean muted;

    public PicassoBatchVisionViewModel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 392770)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 392770);
        } else {
            this.videoState = 0;
        }
    }

    @Override
    public void readExtraProperty(final int key, final Unarchived unarchived) throws ArchiveException {
        Object[] objArr = {key, unarchived};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2609500)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2609500);
        } else if(key == 59198) {
            this.registeredItemIdentifier = unarchived.readString();
        } else if(key == 36266){
            this.groupName = unarchived.readString();
        } else if(key == 29556){
            this.canBePreviewed = unarchived.readBoolean();
        } else if(key == 31507){
            this.item = unarchived.readObject(PicassoVideoItemViewModel.PICASSO_DECODER);
        } else if(key == 64413){
            this.videoConfig = unarchived.readObject(PicassoVideoConfigViewModel.PICASSO_DECODER);
        } else if(key == 35680){
            this.photoPreviewConfiguration = unarchived.readObject(PicassoVideoPreviewViewModel.PICASSO_DECODER);
        } else if(key == 21718){
            // The state is read as a double, and the cast drops the fraction toward zero, so 2.9
            // becomes 2 and -1.5 becomes -1.
            this.videoState = (int) unarchived.readDouble();
        } else if(key == 32661){
            this.playerConfiguration = unarchived.readObject(PicassoVideoConfigViewModel.PICASSO_DECODER);
        } else if(key == 44201){
            this.identifier = unarchived.readString();
        } else if(key == 39478){
            this.forbidVideoStopWhenDetach = unarchived.readBoolean();
        } else if(key == 61803){
            this.muted = unarchived.readBoolean();
        } else {
            // Unmatched keys go to PicassoModel, so the base properties are still filled.
            super.readExtraProperty(key, unarchived);
        }
    }
}
