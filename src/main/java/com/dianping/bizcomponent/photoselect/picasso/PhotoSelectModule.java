/*
 * Gives Picasso a "show" call that opens the photo picker. show posts a task to the view
 * controller. The task parses UIOptions from the incoming JSON and launches PhotoSelectLauncher.
 * The picker's callback later answers through the bridge: a selection is wrapped in SelectResult,
 * serialized with JsonUtil2 and sent to bridge.success. A failed selection, or output that cannot
 * be parsed as a JSON object, goes to bridge.error(null).
 */
package com.dianping.bizcomponent.photoselect.picasso;

import android.support.annotation.Keep;

import com.dianping.bizcomponent.photoselect.bean.PicassoPhotoInfo;
import com.dianping.bizcomponent.photoselect.bean.UIOptions;
import com.dianping.bizcomponent.util.JsonUtil2;
import com.dianping.quakerbird.controller.annotation.PCSBMethod;
import com.dianping.quakerbird.controller.annotation.PCSBModule;
import com.dianping.picassocontroller.bridge.PicassoBridge;
import com.dianping.picassocontroller.vc.PicassoVC;
import com.dianping.picassocontroller.vc.VCTaskRunner;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@PCSBModule(name = "modulePickPhoto",enabled = true)
@Keep
public class PhotoSelectModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.load("79c4b7420128cf1e5b36bff25c8e9d77");
    }

    @PCSBMethod(name = "show")
    @Keep
    public void show(final PicassoVC vc,final JSONObject json,final PicassoBridge bridge){
        if (PatchProxy.isSupport(new Object[]{vc, json, bridge}, this, changeQuickRedirect, false, "34df50fab2dfd78f02dd3c7dd040e428",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{vc, json, bridge}, this, changeQuickRedirect, false, "34df50fab2dfd78f02dd3c7dd040e428");
            return;
        }
        VCTaskRunner vcTaskRunner = (VCTaskRunner)vc;
        vcTaskRunner.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a0880cff36e2664c903823a812501a3f",
                        4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a0880cff36e2664c903823a812501a3f");
                    return;
                }
                UIOptions options = getOptions(json);
                // The picker is started with the view controller's context, and options come from
                // the JSON captured when show was called.
                PhotoSelectLauncher.getInstance().launch(vc.getContext(), options, new PhotoSelectCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onPhotosSelected(List<PicassoPhotoInfo> photos, boolean success) {
                        if (PatchProxy.isSupport(new Object[]{photos, new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ea54676f0c4d61c53e3af499a856b3ba",
                                4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{photos, new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ea54676f0c4d61c53e3af499a856b3ba");
                            return;
                        }
                        if (success){
                            SelectResult selectResult = new SelectResult();
                            selectResult.setPhotos(photos);
                            try {
                                // The result goes through a JSON string because bridge.success
                                // takes a JSONObject; wrapping the list in SelectResult makes the
                                // output an object rather than a bare array.
                                JSONObject resultJson = new JSONObject(JsonUtil2.getInstance().toJson(selectResult));
                                bridge.success(resultJson);
                            } catch (JSONException e) {
                                // A cancelled or failed pick and a serialization failure both
                                // reach the caller as the same error(null).
                                bridge.error(null);
                            }
                        } else {
                            bridge.error(null);
                        }
                    }
                });
            }
        });
    }

    @Keep
    private UIOptions getOptions(JSONObject json){
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "71c8d5b24ed74bed72911be63de2591b",
                4611686018427387904L)) {
            UIOptions options2 = (UIOptions) PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "71c8d5b24ed74bed72911be63de2591b");
            return options2;
        }
        UIOptions options = null;
        if (json != null) {
            options = JsonUtil2.getInstance().fromJson(json.toString(), UIOptions.class);
        } else {
            options = new UIOptions();
        }
        return options;
    }

    @Keep
    public static class SelectResult {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Holds the caller's list as given; setPhotos stores the reference without copying.
         */
        private List<PicassoPhotoInfo> photos;

        /**
         * Private, so only PhotoSelectModule can create instances.
         */
        private SelectResult() {}

        public List<PicassoPhotoInfo> getPhotos() {
            return photos;
        }

        public void setPhotos(List<PicassoPhotoInfo> photos) {
            this.photos = photos;
        }
    }

}
