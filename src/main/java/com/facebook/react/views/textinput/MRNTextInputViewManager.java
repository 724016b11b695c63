/*
 * Registers MRNTextInputView with React Native. It maps JS props to the view's setters and adds
 * three commands, which arrive by number or by name and all run through the string-based handler.
 * It replaces the editor-action listener so submit, blur and return handling follow the view's
 * flags, and it exports the IME detection event. New instances get focus optimisation, no
 * multi-line input flag, and a "done" return key.
 */
package com.facebook.react.views.textinput;

import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerHelper;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.meituan.android.paladin.a;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

@ReactModule(name = "AndroidTextInput")
public class MRNTextInputViewManager extends ReactTextInputManager {
    static {
        a.c(-4971996871253286496L);
    }

    private static final String REACT_TEXT_CLASS = "MRNTextInputView";
    private static final String COMMAND_INSERT_ATTRIBUTED_VALUE = "insertAttributedValue";
    /**
     * Numeric ids 101-103 are added to the inherited command map alongside the parent's own ids.
     */
    private static final int COMMAND_ID_INSERT_ATTRIBUTED_VALUE = 101;
    private static final String COMMAND_DELETE_TEXT = "deleteText";
    private static final int COMMAND_ID_DELETE_TEXT = 102;
    private static final String COMMAND_UPDATE_ATTRIBUTED_VALUE = "updateAttributedValue";
    private static final int COMMAND_ID_UPDATE_ATTRIBUTED_VALUE = 103;

    @Override
    public String getName() {
        return REACT_TEXT_CLASS;
    }

    @ReactProp(name = "disableLineBreakOnFocus")
    public void setDisableLineBreakOnFocus(MRNTextInputView mrnTextInputView, boolean disable) {
        mrnTextInputView.setDisableLineBreakOnFocus(disable);
    }

    @ReactProp(name = "disableRequestFocusFromNative")
    public void setDisableRequestFocusFromNative(MRNTextInputView mrnTextInputView, boolean disable) {
        mrnTextInputView.setDisableRequestFocusFromNative(disable);
    }

    @ReactProp(name = "onIMETypeDetected")
    public void setOnIMETypeDetected(MRNTextInputView mrnTextInputView, boolean enabled) {
        mrnTextInputView.setIMETypeDetectionEnabled(enabled);
    }

    @ReactProp(name = "focusableInTouchMode")
    public void setFocusableInTouchModeFromJS(MRNTextInputView mrnTextInputView, boolean focusable) {
        mrnTextInputView.setFocusableInTouchModeFromJS(focusable);
    }

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        Map<String, Integer> commandsMap = super.getCommandsMap();
        // The parent map is extended in place, or a new one is used when the parent returns null.
        if (commandsMap == null) {
            commandsMap = MapBuilder.newHashMap();
        }
        commandsMap.put(COMMAND_INSERT_ATTRIBUTED_VALUE, COMMAND_ID_INSERT_ATTRIBUTED_VALUE);
        commandsMap.put(COMMAND_DELETE_TEXT, COMMAND_ID_DELETE_TEXT);
        commandsMap.put(COMMAND_UPDATE_ATTRIBUTED_VALUE, COMMAND_ID_UPDATE_ATTRIBUTED_VALUE);
        return commandsMap;
    }

    @Override
    public void receiveCommand(@NotNull ReactEditText reactEditText, int commandId, @Nullable ReadableArray args) {
        // Views other than MRNTextInputView get only the parent's handling.
        if (!(reactEditText instanceof MRNTextInputView)) {
            super.receiveCommand(reactEditText, commandId, args);
            return;
        }

        switch (commandId) {
            case COMMAND_ID_INSERT_ATTRIBUTED_VALUE:
                // Each numeric id is turned into its command name and passed to the string
                // overload, so both paths share one implementation; unknown ids fall through to
                // the parent.
                receiveCommand(reactEditText, COMMAND_INSERT_ATTRIBUTED_VALUE, args);
                return;
            case COMMAND_ID_DELETE_TEXT:
                receiveCommand(reactEditText, COMMAND_DELETE_TEXT, args);
                return;
            case COMMAND_ID_UPDATE_ATTRIBUTED_VALUE:
                receiveCommand(reactEditText, COMMAND_UPDATE_ATTRIBUTED_VALUE, args);
                return;
            default:
                break;
        }
        super.receiveCommand(reactEditText, commandId, args);
    }

    @Override
    public void receiveCommand(@NotNull ReactEditText reactEditText, String commandId, @Nullable ReadableArray args) {
        if (!(reactEditText instanceof MRNTextInputView)) {
            super.receiveCommand(reactEditText, commandId, args);
            return;
        }
        MRNTextInputView mrnTextInputView = (MRNTextInputView) reactEditText;

        switch (commandId) {
            case COMMAND_INSERT_ATTRIBUTED_VALUE: {
                // Ignored when no map argument is given or the view is disabled.
                if (args != null && !args.isNull(0)) {
                    if (!reactEditText.isEnabled()) {
                        return;
                    }
                    mrnTextInputView.insertAttributedValue(args.getMap(0));
                }
                return;
            }
            case COMMAND_DELETE_TEXT: {
                if (!reactEditText.isEnabled()) {
                    return;
                }
                mrnTextInputView.deleteText();
                return;
            }
            case COMMAND_UPDATE_ATTRIBUTED_VALUE: {
                // Unlike insert and delete, this runs whether or not the view is enabled.
                if (args != null && !args.isNull(0)) {
                    mrnTextInputView.setAttributedValue(args.getArray(0));
                }
                return;
            }
            default:
                break;
        }
        super.receiveCommand(reactEditText, commandId, args);
    }

    @Override
    protected void addEventEmitters(ThemedReactContext reactContext, ReactEditText editText) {
        // Parent emitters are installed first; the editor-action listener set below then replaces
        // the parent's.
        super.addEventEmitters(reactContext, editText);

        if (!(editText instanceof MRNTextInputView)) {
            return;
        }

        MRNTextInputView mrnTextInputView = (MRNTextInputView) editText;

        mrnTextInputView.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                        // An action id with no IME action bits that is not IME_NULL is consumed
                        // with no submit event.
                        boolean keyEvent = (actionId & EditorInfo.IME_MASK_ACTION) == 0;
                        if (keyEvent && actionId != EditorInfo.IME_NULL) {
                            return true;
                        }
                        boolean blurOnSubmit = mrnTextInputView.getBlurOnSubmit();
                        boolean isMultiline = mrnTextInputView.isMultiline();
                        // The submit event is sent on every remaining path, before any blur.
                        MRNTextInputViewManager.getEventDispatcher(reactContext, mrnTextInputView)
                                .dispatchEvent(
                                        new ReactTextInputSubmitEditingEvent(
                                                mrnTextInputView.getId(),
                                                mrnTextInputView.getText().toString())
                        );

                        if (blurOnSubmit) {
                            mrnTextInputView.clearFocus();
                        }

                        // Returning true consumes the action, so no newline or focus move follows;
                        // only multiline inputs without blur-on-submit and with line breaks
                        // allowed go on.
                        if (blurOnSubmit || !isMultiline || mrnTextInputView.isDisableLineBreakOnFocus()) {
                            return true;
                        }

                        // detect iME type
                        if (mrnTextInputView.isIMETypeDetectionEnabled()) {
                            mrnTextInputView.detectAndDispatchIMEType();
                        }

                        // Consumes next/previous and returns false for other actions, leaving them
                        // to default TextView handling.
                        return (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_PREVIOUS);
                    }
                }
        );
    }

    private static EventDispatcher getEventDispatcher(ReactContext reactContext, ReactEditText editText) {
        return UIManagerHelper.getEventDispatcherForReactTag(reactContext, editText.getId());
    }

    @Override
    public ReactEditText createViewInstance(ThemedReactContext context) {
        MRNTextInputView textInputView = new MRNTextInputView(context);
        // Focus optimisation is on for every instance this manager creates.
        textInputView.setRequestFocusOptEnable(true);
        // 去除 TYPE_TEXT_FLAG_MULTI_LINE 标记
        int iputType = textInputView.getInputType() & (~InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        textInputView.setInputType(iputType);
        textInputView.setReturnKeyType("done");
        return textInputView;
    }

    @Nullable
    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        Map<String, Object> customDirectEventTypeConstants = super.getExportedCustomDirectEventTypeConstants();
        if (customDirectEventTypeConstants == null) {
            customDirectEventTypeConstants = MapBuilder.newHashMap();
        }
        // Maps the native "topIMETypeDetected" event, which the view dispatches, to the
        // onIMETypeDetected JS prop.
        customDirectEventTypeConstants.put("topIMETypeDetected", MapBuilder.of("registrationName", "onIMETypeDetected"));
        return customDirectEventTypeConstants;
    }
}
