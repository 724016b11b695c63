/*
 * Hosts a Picasso-rendered view inside a React Native view tree. Callers first store the props map
 * with setMessageUnit and then call addPicassoView. That call reads picassoData, width and
 * jsVcName, loads the named JS and runs the Picasso computation against the current activity. When
 * a result reports a positive size, the PicassoView is attached and the size is pushed to this
 * view's Yoga node through UIManagerModule on the native modules queue thread. Later refreshes
 * that change the size push it again. requestLayout schedules a manual measure and layout pass,
 * and onDestory releases the current computation input.
 */
package com.dianping.communication.plugins.mrnview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dianping.parrot.kit.utils.PicassoJsHelper;
import com.dianping.picasso.PicassoView;
import com.dianping.picasso.creator.ViewProcessor;
import com.dianping.picasso.model.PicassoModel;
import com.dianping.picasso.rx.PicassoSubscriber;
import com.dianping.picassocontroller.vc.PicassoVCInput;
import com.facebook.react.bridge.GuardedRunnable;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.meituan.android.paladin.Paladin;

import java.util.HashMap;

import unnamed.DisplayUtils;
import unnamed.ScreenUtils5;

public class MRNPicassoView extends FrameLayout {

    static {
        Paladin.c(-1256140908981881262L);
    }

    public PicassoView picassoView;
    public PicassoVCInput picassoVCInput;
    public ReadableMap messageUnit;
    public Context mContext;

    public MRNPicassoView(Context context) {
        super(context);
        mContext = context;
    }

    public void addPicassoView() {
        // messageUnit must have been set before this call, or this line throws.
        HashMap<String, Object> messageUnit = this.messageUnit.toHashMap();
        picassoVCInput = new PicassoVCInput();
        String json = "";
        Context context = this.mContext;
        // The default width is the screen width converted from pixels to dp.
        int width = DisplayUtils.px2dp(context, unnamed.ScreenUtils5.getScreenWidth(context));
        try {
            // The width override is applied only when picassoData is present. A failed cast is
            // printed, and json stays empty; any width already read is kept.
            if (messageUnit.get("picassoData") != null) {
                if(messageUnit.get("width") != null){
                    // React numbers arrive as Double in toHashMap, and the cast truncates: a width
                    // of 343.7 becomes 343.
                    width = (int)(double)(Double)messageUnit.get("width");
                }

                json = (String) messageUnit.get("picassoData");
            }
        }catch (Exception e){
          e.printStackTrace();
        }

        picassoView = new PicassoView(mContext);
        // The size observer is set before computation starts, so refreshes after the first paint
        // are seen.
        ObservePicassoViewSizeChange();
        picassoVCInput.jsContent = PicassoJsHelper.getJsFile((String) messageUnit.get("jsVcName"));
        picassoVCInput.jsName = (String) messageUnit.get("jsVcName");
        picassoVCInput.jsonData=json;
        picassoVCInput.width=width;
        // The context is expected to be a ThemedReactContext; the manager creates every view with
        // one.
        picassoVCInput.computeObservable(((ThemedReactContext) mContext).getCurrentActivity()).subscribe(new PicassoSubscriber<PicassoVCInput>() {
            @Override
            public void onNext(PicassoVCInput picassoVCInput) {
                if (picassoVCInput.hasResult) {
                    MRNPicassoView.this.picassoView.paintPicassoInput(picassoVCInput);
                }
                int yogaNodeWidth = 0;
                int yogaNodeHeight = 0;
                // If the controller, its result model or its view params are missing, both sizes
                // stay 0 and the view is not attached.
                if (picassoVCInput.picassoController != null && picassoVCInput.picassoController.resultModel != null&&picassoVCInput.picassoController.resultModel.getViewParams()!=null) {
                    yogaNodeWidth = (int) picassoVCInput.picassoController.resultModel.getViewParams().width;
                    yogaNodeHeight = (int) picassoVCInput.picassoController.resultModel.getViewParams().height;
                }

                // The view is attached, in place of the one an earlier update attached, and the
                // Yoga node resized only when both dimensions are positive.
                if (yogaNodeWidth > 0 && yogaNodeHeight > 0) {
                    removeAllViews();
                    addView(MRNPicassoView.this.picassoView);
                    updateYogaNodeSize(yogaNodeWidth, yogaNodeHeight);
                }

            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onCompleted() {
            }
        });
    }

     public void onDestory(){
       // The input is null until addPicassoView has run, so this check covers views dropped before
       // any props arrived.
       if(picassoVCInput!=null)picassoVCInput.destroy();
     }

  @Override
  public void requestLayout() {
    super.requestLayout();
    // The posted runnable runs a measure and layout pass at the current bounds on the UI thread
    // after this call returns.
    post(measureAndLayout);
  }

  public Runnable measureAndLayout =
          new Runnable() {
            @Override
            public void run() {
              // re-measure and lay out at the current size
              measure(
                      MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                      MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
              // The view is laid out at its existing bounds; only its children are repositioned.
              layout(getLeft(), getTop(), getRight(), getBottom());
            }
          };

    private void ObservePicassoViewSizeChange() {
        picassoView.setViewProcessor(new ViewProcessor() {
            @Override
            public void onInitView(View view, PicassoModel picassoModel) {

            }

            @Override
            public void onRefreshView(View view, PicassoModel picassoModel) {
                if (view instanceof PicassoView && picassoModel != null && picassoModel.getViewParams() != null) {
                    int width = (int) picassoModel.getViewParams().width;
                    int height = (int) picassoModel.getViewParams().height;
                    // The summed absolute differences are positive when either dimension differs.
                    // For example, params of 300x120 against a current 300x100 give 0 + 20 = 20,
                    // which triggers an update; an exact match gives 0 and skips it.
                    if ((Math.abs(height - getHeight()) + Math.abs(width - getWidth())) > 0) {
                        updateYogaNodeSize(width, height);
                    }
                }
            }
        });
    }

    private void updateYogaNodeSize(final int picassoViewWidth, final int picassoViewHeight) {
        // Only a ReactContext can reach UIManagerModule; with any other context the resize is
        // skipped.
        if(this.mContext != null && this.mContext instanceof ReactContext) {
            final ReactContext reactContext = (ReactContext)this.mContext;
            if(reactContext != null) {
                // updateNodeSize runs on the native modules queue thread. GuardedRunnable routes
                // exceptions from it to the React context's handler.
                reactContext.runOnNativeModulesQueueThread(new GuardedRunnable(reactContext) {
                    public void runGuarded() {
                        // The Yoga node is addressed by this view's id, which is its React tag.
                        reactContext.getNativeModule(UIManagerModule.class).updateNodeSize(MRNPicassoView.this.getId(), picassoViewWidth, picassoViewHeight);
                    }
                });
            }

        }
    }

    /**
     * The map is only stored here; it is read at the next addPicassoView.
     */
    public void setMessageUnit(ReadableMap messageUnit) {
        this.messageUnit = messageUnit;
    }
}
