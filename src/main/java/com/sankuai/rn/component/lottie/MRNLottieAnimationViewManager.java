package com.sankuai.rn.component.lottie;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.widget.ImageView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.Map;

/**
 * Exposes Lottie animations to React Native as "LottieAnimationView": the animation comes from an
 * asset (sourceName) or JSON text (sourceJson), the page plays, resets, pauses and resumes it by
 * command, and hears onAnimationFinish (isCancelled) when a run ends. Views are
 * MRNSafeLottieAnimationView, so a frame that fails to draw is dropped and reported.
 */
public class MRNLottieAnimationViewManager extends SimpleViewManager<MRNSafeLottieAnimationView> {
    private static final String REACT_CLASS = "LottieAnimationView";
    private static final int COMMAND_PLAY = 1;
    private static final int COMMAND_RESET = 2;
    private static final int COMMAND_PAUSE = 3;
    private static final int COMMAND_RESUME = 4;

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public MRNSafeLottieAnimationView createViewInstance(ThemedReactContext context) {
        final MRNSafeLottieAnimationView view = new MRNSafeLottieAnimationView(context);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.addAnimatorListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                cancelled = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                sendAnimationFinish(view, cancelled);
            }
        });
        return view;
    }

    private static void sendAnimationFinish(MRNSafeLottieAnimationView view, boolean isCancelled) {
        if (!(view.getContext() instanceof ReactContext)) {
            return;
        }
        WritableMap event = Arguments.createMap();
        event.putBoolean("isCancelled", isCancelled);
        ((ReactContext) view.getContext()).getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), "animationFinish", event);
    }

    @Override
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        return MapBuilder.<String, Object>of("animationFinish",
                MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onAnimationFinish")));
    }

    @Override
    public Map<String, Integer> getCommandsMap() {
        return MapBuilder.of("play", COMMAND_PLAY, "reset", COMMAND_RESET, "pause", COMMAND_PAUSE, "resume", COMMAND_RESUME);
    }

    @Override
    public void receiveCommand(MRNSafeLottieAnimationView view, int commandId, ReadableArray args) {
        switch (commandId) {
            case COMMAND_PLAY:
                // play(startFrame, endFrame): both -1 plays the whole animation.
                int startFrame = args != null && args.size() > 0 ? args.getInt(0) : -1;
                int endFrame = args != null && args.size() > 1 ? args.getInt(1) : -1;
                if (startFrame != -1 && endFrame != -1) {
                    if (startFrame > endFrame) {
                        view.setMinAndMaxFrame(endFrame, startFrame);
                        view.setSpeed(-Math.abs(view.getSpeed()));
                    } else {
                        view.setMinAndMaxFrame(startFrame, endFrame);
                        view.setSpeed(Math.abs(view.getSpeed()));
                    }
                }
                view.setProgress(0f);
                view.playAnimation();
                break;
            case COMMAND_RESET:
                view.cancelAnimation();
                view.setProgress(0f);
                break;
            case COMMAND_PAUSE:
                view.pauseAnimation();
                break;
            case COMMAND_RESUME:
                view.resumeAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    public void receiveCommand(MRNSafeLottieAnimationView view, String commandId, ReadableArray args) {
        Integer id = getCommandsMap().get(commandId);
        if (id != null) {
            receiveCommand(view, id, args);
        } else {
            try {
                receiveCommand(view, Integer.parseInt(commandId), args);
            } catch (NumberFormatException e) {
                // not a command of this view
            }
        }
    }

    /** An asset file of the app; a name without an extension is taken as name.json. */
    @ReactProp(name = "sourceName")
    public void setSourceName(MRNSafeLottieAnimationView view, String name) {
        if (name == null) {
            return;
        }
        view.setAnimation(name.contains(".") ? name : name + ".json");
    }

    @ReactProp(name = "sourceJson")
    public void setSourceJson(MRNSafeLottieAnimationView view, String json) {
        if (json != null) {
            view.setAnimationFromJson(json, Integer.toString(json.hashCode()));
        }
    }

    @ReactProp(name = "resizeMode")
    public void setResizeMode(MRNSafeLottieAnimationView view, String resizeMode) {
        if ("cover".equals(resizeMode)) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if ("center".equals(resizeMode)) {
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            // "contain", and the default
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    @ReactProp(name = "progress")
    public void setProgress(MRNSafeLottieAnimationView view, float progress) {
        view.setProgress(progress);
    }

    @ReactProp(name = "speed", defaultDouble = 1.0)
    public void setSpeed(MRNSafeLottieAnimationView view, double speed) {
        view.setSpeed((float) speed);
    }

    @ReactProp(name = "loop", defaultBoolean = true)
    public void setLoop(MRNSafeLottieAnimationView view, boolean loop) {
        view.setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
    }

    @ReactProp(name = "imageAssetsFolder")
    public void setImageAssetsFolder(MRNSafeLottieAnimationView view, String imageAssetsFolder) {
        view.setImageAssetsFolder(imageAssetsFolder);
    }

    @ReactProp(name = "enableMergePathsAndroidForKitKatAndAbove")
    public void setEnableMergePaths(MRNSafeLottieAnimationView view, boolean enableMergePaths) {
        view.enableMergePathsForKitKatAndAbove(enableMergePaths);
    }

    /** Tags of the page (biz, bundleName...) that a draw failure is reported with. */
    @ReactProp(name = "tags")
    public void setTags(MRNSafeLottieAnimationView view, ReadableMap tags) {
        view.setTags(tags);
    }
}
