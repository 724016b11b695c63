/*
 * Drives a chat input bar. It switches between text, voice and plugin or smiley panels, and sends
 * typed text. When ChatFragment reports the text too long, it sends the text as a file message
 * instead. It also records voice messages while the record button is held. Clicks arrive in
 * onClick, which sets inputMode through switchInputMode and opens or closes the SendPanel extra
 * area. Text edits pass through the TextWatcher callbacks, which toggle the send button, feed
 * SuggestManager and detect '@' mentions. Recording runs from the record button's touch listener
 * through onBtnRecord and startRecordAudio to MessageTransferManager; mListener, the popup timer
 * and PopupVoiceMail share mIsRecording, isCancel and startTime until onBtnStop ends it.
 */
package com.sankuai.xm.ui.sendpanel;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.BaseFragment;
import com.sankuai.xm.ui.ChatFragment;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.action.ActionManager;
import com.sankuai.xm.ui.action.actionInterface.AtInputListener;
import com.sankuai.xm.ui.adapter.UIMessage;
import com.sankuai.xm.ui.adapter.UIRecordListener;
import com.sankuai.xm.ui.processors.SmileyParser;
import com.sankuai.xm.ui.sendpanel.plugins.PluginsManager;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.service.SuggestManager;
import com.sankuai.xm.ui.service.TextChangeListener;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.ui.util.FileMimeType;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.ui.util.PhoneHelper;
import com.sankuai.xm.ui.util.PopupVoiceMail;
import com.sankuai.xm.ui.util.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class InputPanelFragment extends BaseFragment implements TextWatcher, View.OnClickListener, AtInputListener, InputTextInteract {
    /**
     * Most methods here pass this field to PatchProxy.isSupport first; when that check succeeds,
     * the method returns whatever PatchProxy.accessDispatch gives and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Handed to handlePermission before each recording; onRequestPermissionsResult inspects only
     * the first entry, so adding permissions here would leave the rest unchecked in that callback.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO};
    private View mChangeInputModeView;
    private EditText mEditText;
    private View mSendView;
    private Pattern mLinkTextPattern;
    private View recordBtn;

    /**
     * Besides naming the mode, value is used by switchInputMode as the image level of the
     * mode-switch icon, so reordering or renumbering these constants changes which icon is drawn.
     */
    public enum InputMode {
        TEXT(0),
        VOICE(1),
        PLUGIN(2),
        PUB_MENU(3);
        public static ChangeQuickRedirect changeQuickRedirect;
        private int value = 0;

        private InputMode(int value) {
            this.value = value;
        }

        private int value() {
            return this.value;
        }

        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13774, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13774, new Class[0], String.class);
            }
            return "InputMode{ name()=" + name() + " ordinal()=" + ordinal() + " value=" + this.value + "}";
        }
    }

    /**
     * Written only by switchInputMode; onClick reads it before switching to decide whether a
     * second tap on the plugin or smiley button should close the open panel.
     */
    private InputMode inputMode = InputMode.TEXT;
    /**
     * Set on ACTION_DOWN just before recording is started and cleared right after onBtnStop, so
     * repeated down events cannot start a second recording and only one stop runs per recording.
     */
    private boolean mIsRecording = false;
    private static final int TIMER_ID_POPUP = 100;
    /**
     * Decides how onBtnStop ends a recording: true discards it via cancelRecordVoice, false keeps
     * it via stopRecordVoice. It is reset to false on each new press and on the time-limit stop,
     * and set to true by an upward drag, ACTION_CANCEL or a recorder error.
     */
    boolean isCancel = false;
    /**
     * Non-null only from a successful startRecordVoice until onBtnStop dismisses it, so every
     * popup update guards against null and becomes a no-op outside a recording.
     */
    private PopupVoiceMail mPopupVoiceMail = null;
    /**
     * describeSize and nameSize are reset to these limits for each text sent as a file, and can
     * only be lowered by process() or addSmileySpans in sendTextAsFile.
     */
    int LONG_TEXT_SHOW_SIZE = 200;
    /**
     * process() compares token positions against these two constants, not against the current
     * describeSize and nameSize, so the limits it can lower stay fixed at 200 and 10 characters.
     */
    int LONG_TEXT_NAME_SIZE = 10;
    int describeSize = LONG_TEXT_SHOW_SIZE;
    int nameSize = LONG_TEXT_NAME_SIZE;
    /**
     * Wall-clock millisecond stamp taken when recording starts; onTimer subtracts it from the
     * current time to measure how long the recording has run.
     */
    long startTime = 0;
    /**
     * Callback object passed to MessageTransferManager.startRecordVoice; its methods report
     * recorder failure, completion with the recorded file, and the start of capture.
     */
    UIRecordListener mListener = new UIRecordListener() {
        public void onError(String errStr) {
            if (PatchProxy.isSupport(new Object[]{errStr}, this, changeQuickRedirect, false, 13769, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{errStr}, this, changeQuickRedirect, false, 13769, new Class[]{String.class}, Void.TYPE);
                return;
            }
            // Set before the check below so that, if a recording is active, onBtnStop cancels
            // rather than keeps the failed recording.
            isCancel = true;
            recordBtn.setBackgroundResource(R.drawable.chat_bg_record_btn_normal);
            if (mIsRecording) {
                Toast.makeText(getActivity(), "录音失败", Toast.LENGTH_SHORT).show();
                isCancel = true;
                onBtnStop();
                mIsRecording = false;
            }
        }

        // Turns a finished recording into a voice message and hands it to the ChatFragment hosted
        // at R.id.list. If that fragment is not present, the recording is not sent.
        @Override
        public void onFinish(long duration, long RecordId, File file) {
            if (PatchProxy.isSupport(new Object[]{new Long(duration), new Long(RecordId), file}, this, changeQuickRedirect, false, 13767, new Class[]{long.class, long.class, File.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(duration), new Long(RecordId), file}, this, changeQuickRedirect, false, 13767, new Class[]{long.class, long.class, File.class}, Void.TYPE);
            } else {
                String recordFile = file.getAbsolutePath();
                // Duration arrives in milliseconds and is truncated to whole seconds, for example
                // 2500 becomes 2 and is sent, while 900 becomes 0 and only shows the too-short
                // toast.
                short duration2 = (short) (duration / 1000);
                if (duration2 >= 1) {
                    UIMessage uiMsg = UIMessage.createVoiceUIMessage(recordFile, (short) 0, duration2);
                    ChatFragment chatFragment = (ChatFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.list);
                    if (chatFragment != null) {
                        chatFragment.sendMessage(uiMsg);
                    }
                } else {
                    Toast.makeText(getActivity(), "录音时间太短", Toast.LENGTH_SHORT).show();
                }
            }
        }

        // Shows the recording popup if startRecordAudio has already created it; otherwise nothing
        // is displayed for this recording.
        @Override
        public void onStart(String file) {
            if (PatchProxy.isSupport(new Object[]{file}, this, changeQuickRedirect, false, 13768, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{file}, this, changeQuickRedirect, false, 13768, new Class[]{String.class}, Void.TYPE);
            } else if (mPopupVoiceMail != null) {
                mPopupVoiceMail.show();
            }
        }
    };
    /**
     * Implements press-and-hold recording on the record button: press starts, release stops, and
     * dragging far enough upward marks the recording for cancellation.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (PatchProxy.isSupport(new Object[]{view, event}, this, changeQuickRedirect, false, 13770, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{view, event}, this, changeQuickRedirect, false, 13770, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
            }
            // If MessageTransferManager supplies its own record-button touch listener, that
            // listener handles every event and none of the recording logic below runs.
            if (MessageTransferManager.getInstance().getOnRecordBtnTouchListener() != null) {
                return MessageTransferManager.getInstance().getOnRecordBtnTouchListener().onTouch(view, event);
            }
            switch (event.getAction()) {
                // The pressed background is set on every down event, but recording starts only
                // when none is active.
                case MotionEvent.ACTION_DOWN:
                    view.setBackgroundResource(R.drawable.chat_bg_record_btn_pressed);
                    if (!mIsRecording) {
                        isCancel = false;
                        mIsRecording = true;
                        onBtnRecord();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                // On release, isCancel keeps whatever the last ACTION_MOVE set, so lifting the
                // finger while dragged up discards the recording; a system ACTION_CANCEL always
                // discards it.
                case MotionEvent.ACTION_UP:
                    view.setBackgroundResource(R.drawable.chat_bg_record_btn_normal);
                    if (mIsRecording) {
                        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                            isCancel = true;
                        }
                        onBtnStop();
                        mIsRecording = false;
                    }
                    break;

                // Re-evaluated on each move, so sliding back down below the cancel line restores
                // the recording state and its popup.
                case MotionEvent.ACTION_MOVE:
                    if (isCancel(event.getY())) {
                        isCancel = true;
                        displayCancel();
                    } else {
                        isCancel = false;
                        displayRecord();
                    }
                    break;
            }
            // Returning true for every event, including ACTION_DOWN, keeps the view receiving the
            // rest of the gesture so the move and up cases are reached.
            return true;
        }
    };
    private boolean mHideVoiceBtn = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13775, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13775, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            // Matches bracketed tokens of the form [left|right], where neither side is empty and
            // neither contains '[', ']' or '|'. process() reduces each match to its left side.
            mLinkTextPattern = Pattern.compile("\\[[^\\[|\\]]+\\|[^\\[|\\]]+\\]");
        }
    }

    /**
     * Inflates the panel without attaching it; onViewCreated then looks up the individual controls
     * inside it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 13776, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 13776, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        return inflater.inflate(R.layout.chat_input_panel_layout, container, false);
    }

    /**
     * Wires the controls to this fragment's onClick and the touch listener, and registers this
     * fragment as ActionManager's '@' input listener. The public-menu switcher and its separator
     * are shown only when MessageTransferManager has public menus. Any stored draft is then placed
     * in the editor.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 13777, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 13777, new Class[]{View.class, Bundle.class}, Void.TYPE);
        } else {
            super.onViewCreated(view, savedInstanceState);
            mEditText = (EditText) view.findViewById(R.id.edit);
            mSendView = view.findViewById(R.id.send);
            mSendView.setOnClickListener(this);
            view.findViewById(R.id.open_plugins).setOnClickListener(this);
            mChangeInputModeView = view.findViewById(R.id.change_input_mode);
            mChangeInputModeView.setOnClickListener(this);
            view.findViewById(R.id.text_to_menu_switcher).setOnClickListener(this);
            view.findViewById(R.id.open_smiley).setOnClickListener(this);
            mEditText.setOnClickListener(this);
            recordBtn = view.findViewById(R.id.record_btn);
            recordBtn.setOnTouchListener(touchListener);
            ActionManager.getInstance().setAtInputListener(this);
            if (MessageTransferManager.getInstance().getPubMenus() != null) {
                view.findViewById(R.id.text_to_menu_switcher).setVisibility(View.VISIBLE);
                view.findViewById(R.id.text_to_menu_separator).setVisibility(View.VISIBLE);
            }
            // Runs before onStart attaches the text watcher, so restoring the draft does not pass
            // through afterTextChanged or textChanged.
            getDraft();
        }
    }

    /**
     * Attaches the watcher and resets to text mode each time the fragment starts. Passing true
     * suppresses scrolling the message list to its last item on this reset.
     */
    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13778, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13778, new Class[0], Void.TYPE);
        } else {
            super.onStart();
            mEditText.addTextChangedListener(this);
            switchInputMode(InputMode.TEXT, true);
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13779, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13779, new Class[0], Void.TYPE);
        } else {
            // Removed before super.onStop so that no text callback reaches this fragment while it
            // is stopped.
            mEditText.removeTextChangedListener(this);
            super.onStop();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, 13780, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, 13780, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onSaveInstanceState(outState);
        }
    }

    /**
     * Replaces the current selection with text, or inserts at the cursor when the selection is
     * empty. Start and end are ordered first because a selection can run backwards, for example
     * start 5 and end 2 replaces the range 2..5.
     */
    @Override
    public void insertText(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 13781, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, 13781, new Class[]{CharSequence.class}, Void.TYPE);
        } else {
            int start = mEditText.getSelectionStart();
            int end = mEditText.getSelectionEnd();
            mEditText.getText().replace(Math.min(start, end), Math.max(start, end), text, 0, text.length());
        }
    }

    /**
     * Adds text at the end regardless of the cursor and then moves the cursor to the new end.
     */
    @Override
    public void appendText(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 13782, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, 13782, new Class[]{CharSequence.class}, Void.TYPE);
        } else {
            mEditText.append(text);
            mEditText.setSelection(mEditText.getText().length());
        }
    }

    /**
     * Sends a DEL key-down to the editor, so deletion follows the editor's own key handling at the
     * cursor rather than removing a fixed character here.
     */
    @Override
    public void backspace() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13783, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13783, new Class[0], Void.TYPE);
        } else {
            mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        }
    }

    /**
     * Returns a plain String copy of the editor contents, so spans such as smileys are not
     * included in the result.
     */
    @Override
    public CharSequence getText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13784, new Class[0], CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13784, new Class[0], CharSequence.class);
        }
        return mEditText.getText().toString();
    }

    /**
     * Replaces all content and places the cursor after the last character.
     */
    @Override
    public void setText(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 13785, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, 13785, new Class[]{CharSequence.class}, Void.TYPE);
        } else {
            mEditText.setText(text);
            mEditText.setSelection(mEditText.getText().length());
        }
    }

    /**
     * Sends an over-long text as a .txt file message. The full trimmed text goes into a cache
     * file, and a shortened preview of its first characters becomes both the description and the
     * file name. The editor is cleared only when ChatFragment.sendMessage returns 0; a null text
     * does nothing.
     */
    private void sendTextAsFile(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 13786, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, 13786, new Class[]{String.class}, Void.TYPE);
        } else {
            if (text != null) {
                // The limits are reset first because process() and addSmileySpans only ever lower
                // them, and the previous send's values must not carry over.
                describeSize = LONG_TEXT_SHOW_SIZE;
                nameSize = LONG_TEXT_NAME_SIZE;
                // Only the first 250 characters of the trimmed text go through process(), so the
                // preview is built from that prefix, with each [left|right] token reduced to its
                // left part.
                CharSequence content = process(text.trim().substring(0, 250));
                SmileyParser smileyParser = SmileyParser.getInstance(getActivity());
                // addSmileySpans receives the current preview limit and its return value becomes
                // the new limit; the content is then cut to that length when longer.
                describeSize = smileyParser.addSmileySpans(content, describeSize);
                if (content.length() > describeSize) {
                    content = content.subSequence(0, describeSize);
                }
                // The file-name length is derived the same way, but from only the first 20
                // characters of the preview.
                nameSize = smileyParser.addSmileySpans(content.subSequence(0, 20), nameSize);
                // The cache file is named from the hash of the preview, so two long texts with the
                // same preview share one file name and the later write replaces the earlier one.
                File tempFile = new File(getActivity().getCacheDir(), content.hashCode() + ".txt");
                FileUtils.writeFile(tempFile, text.trim(), false);
                JSONObject extendJson = new JSONObject();
                try {
                    extendJson.put("style", "text");
                    // "length" is the untrimmed text length minus the preview length, for example
                    // 1000 characters with a 200-character preview gives 800.
                    extendJson.put("length", text.length() - describeSize);
                    extendJson.put("description", content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The displayed file name is the first nameSize characters of the preview plus
                // ".txt", for example 10 characters with the default limit.
                UIMessage uiMessage = UIMessage.createFileUIMessage(tempFile.getPath(), content.subSequence(0, nameSize) + ".txt", FileMimeType.getMIMEType(tempFile.getPath()));
                uiMessage.extension = extendJson.toString();
                ChatFragment chatFragment = (ChatFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.list);
                if (chatFragment != null) {
                    if (chatFragment.sendMessage(uiMessage) == 0) {
                        mEditText.setText(null);
                    }
                }
            }
        }
    }

    /**
     * Replaces every [left|right] token with its left part and returns the result as a
     * SpannableStringBuilder. Positions are shifted by offset, the number of characters already
     * removed, so each replace targets the builder's current layout. A token that spans position
     * 200 or 10 lowers describeSize or nameSize to the token's start, so truncation never cuts
     * through one.
     */
    public CharSequence process(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 13787, new Class[]{CharSequence.class}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, 13787, new Class[]{CharSequence.class}, CharSequence.class);
        }
        int offset = 0;
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        Matcher m = mLinkTextPattern.matcher(text);
        while (m.find()) {
            // Worked case: in "ab[xy|zz]cd" the first match has start 2 and end 9, so the builder
            // becomes "abxycd" and offset grows by 9-2-2 = 5. Any later match then has 5
            // subtracted from its positions.
            int start = m.start() - offset;
            int end = m.end() - offset;
            String group = m.group().trim();
            // The left part runs from just after '[' up to the first '|'; the pattern guarantees
            // both exist and that the part is not empty.
            String newGroup = group.substring(1, group.indexOf('|'));
            int groupLength = newGroup.length();
            sb.replace(start, end, newGroup);
            offset += end - start - groupLength;
            // Start and end are both relative to the rewritten text, so a token starting at 195
            // whose original form ends past 200 sets describeSize to 195.
            if (start <= LONG_TEXT_SHOW_SIZE && end > LONG_TEXT_SHOW_SIZE) {
                describeSize = start;
            }
            if (start <= LONG_TEXT_NAME_SIZE && end > LONG_TEXT_NAME_SIZE) {
                nameSize = start;
            }
        }
        return sb;
    }

    /**
     * Handles every clickable control in the panel by view id. Send pushes the editor text to
     * ChatFragment. The plugin and smiley buttons open or toggle their panel in the SendPanel
     * extra area. The mode button toggles voice and text, the menu switcher moves SendPanel to the
     * public menu, and a tap on the editor returns to text mode.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 13788, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 13788, new Class[]{View.class}, Void.TYPE);
            return;
        }
        final int id = view.getId();
        if (R.id.send == id) {
            // A message made only of whitespace is rejected: the toast is shown and the editor is
            // cleared, so nothing is sent.
            if (TextUtils.isEmpty(mEditText.getText().toString().replaceAll("\\s", ""))) {
                Toast.makeText(getActivity(), R.string.tips_empty_message, Toast.LENGTH_LONG).show();
                mEditText.setText(null);
                return;
            }
            UIMessage uiMessage = UIMessage.createTextUIMessage(mEditText.getText().toString());
            ChatFragment chatFragment = (ChatFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.list);
            if (chatFragment != null) {
                // Result 2 means the text is sent again as a file; result 0 clears the editor. Any
                // other result leaves the text in place for the user to retry.
                int result = chatFragment.sendMessage(uiMessage);
                // 2: the message is too long to be sent as text
                if (result == 2) {
                    Toast.makeText(getActivity(), "消息过长，已转为文本文件发送", Toast.LENGTH_LONG).show();
                    sendTextAsFile(mEditText.getText().toString());
                    chatFragment.showErrorNotify(result);
                } else {
                    // The editor is kept on any non-zero result so that a failed send does not
                    // lose the typed text.
                    if (result == 0) {
                        mEditText.setText(null);
                    }
                }
            }

        } else if (R.id.open_plugins == id) {
            // The mode before the switch is needed, because switchInputMode overwrites inputMode
            // immediately.
            InputMode prevInputMode = this.inputMode;
            switchInputMode(InputMode.PLUGIN, false);
            final SendPanel sendPanel = (SendPanel) getActivity().findViewById(R.id.send_panel);
            Fragment extra = sendPanel.getExtra();
            // A second tap while already in a non-text mode closes the open plugin panel. Coming
            // from text mode keeps it open, since the switch has only hidden the keyboard.
            if (extra != null && extra instanceof PluginsFragment) {
                // if extra is shown, just reuse it
                if (prevInputMode != InputMode.TEXT) {
                    sendPanel.closeExtra();
                }
            } else {
                // Only plugin fragments that are already added to the activity's FragmentManager
                // under their factory tag, and that implement PluginInteract, are included. Each
                // gets its plugin type as its index, and a fragment reached through two types is
                // kept only once.
                List<PluginInteract> plugins = CollectionUtils.newArrayList();
                ArrayList<Integer> pluginTypes = PluginsManager.getInstance().getPluginTypes();
                if (pluginTypes != null && !pluginTypes.isEmpty()) {
                    for (int fragmentIndex : pluginTypes) {
                        String tag = PluginsManager.getInstance().getPluginFactory(fragmentIndex).getTag();
                        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(tag);
                        if (fragment instanceof PluginInteract) {
                            if (!plugins.contains(fragment)) {
                                PluginInteract pluginInteract = (PluginInteract) fragment;
                                pluginInteract.setFragmentIndex(fragmentIndex);
                                plugins.add(pluginInteract);
                            }
                        }
                    }
                }

                // A new PluginsFragment is built on each open rather than reused, and gets the
                // freshly collected plugin list.
                PluginsFragment pluginsFragment = new PluginsFragment();
                pluginsFragment.setPlugins(plugins);
                sendPanel.openExtra(pluginsFragment);
            }
        } else if (R.id.change_input_mode == id) {
            // Toggles between voice and text only; from plugin mode the button switches to voice.
            // The extra panel is closed in every case.
            if (this.inputMode == InputMode.VOICE) {
                switchInputMode(InputMode.TEXT, false);
                getSystemInputHeight();
            } else {
                switchInputMode(InputMode.VOICE, false);
            }
            final SendPanel sendPanel = (SendPanel) getActivity().findViewById(R.id.send_panel);
            sendPanel.closeExtra();
        } else if (R.id.text_to_menu_switcher == id) {
            // The keyboard is hidden before SendPanel switches to the public menu, so it does not
            // remain over the menu.
            UiUtils.hideKeyBoard(getActivity());
            final SendPanel sendPanel = (SendPanel) getActivity().findViewById(R.id.send_panel);
            sendPanel.switch2Menu(true);
        } else if (R.id.edit == id) {
            final SendPanel sendPanel = (SendPanel) getActivity().findViewById(R.id.send_panel);
            // An extra area that is visible but has zero height is closed before showing the
            // keyboard; one with real height is left open.
            if (sendPanel.isExtraVisible() && sendPanel.getExtraHeight() <= 0) {
                sendPanel.closeExtra();
            }
            switchInputMode(InputMode.TEXT, false);
            getSystemInputHeight();
        } else if (R.id.open_smiley == id) {
            // Mirrors the plugin button: in a non-text mode a second tap closes the smiley panel,
            // and otherwise a new SmileysContainerFragment is opened.
            InputMode prevInputMode = this.inputMode;
            switchInputMode(InputMode.PLUGIN, false);
            final SendPanel sendPanel = (SendPanel) getActivity().findViewById(R.id.send_panel);
            Fragment extra = sendPanel.getExtra();
            if (extra != null && extra instanceof SmileysContainerFragment) {
                // if extra is shown, just reuse it
                if (prevInputMode != InputMode.TEXT) {
                    sendPanel.closeExtra();
                }
            } else {
                SmileysContainerFragment smileysContainerFragment = SmileysContainerFragment.newInstance();
                sendPanel.openExtra(smileysContainerFragment);
            }
        }
    }

    /**
     * Looks the switcher up through the activity rather than this fragment's view; onViewCreated
     * shows the same pair of views when public menus exist.
     */
    public void showText2MenuSwitcher() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13789, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13789, new Class[0], Void.TYPE);
        } else {
            getActivity().findViewById(R.id.text_to_menu_switcher).setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.text_to_menu_separator).setVisibility(View.VISIBLE);
        }
    }

    public void hideMenuSwitcher() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13790, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13790, new Class[0], Void.TYPE);
        } else {
            getActivity().findViewById(R.id.text_to_menu_switcher).setVisibility(View.GONE);
            getActivity().findViewById(R.id.text_to_menu_separator).setVisibility(View.GONE);
        }
    }

    /**
     * Records the new mode and rearranges the bar: voice shows the record button and hides the
     * keyboard; plugin keeps the editor focused with the keyboard hidden; text, and also PUB_MENU,
     * show the keyboard. suppressScroll only affects the keyboard branch. The plugin branch always
     * scrolls the message list to its last item.
     */
    public void switchInputMode(InputMode mode, boolean suppressScroll) {
        if (PatchProxy.isSupport(new Object[]{mode, new Byte(suppressScroll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13791, new Class[]{InputMode.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mode, new Byte(suppressScroll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13791, new Class[]{InputMode.class, boolean.class}, Void.TYPE);
        } else {
            this.inputMode = mode;
            final ImageView modeIcon = (ImageView) getView().findViewById(R.id.change_input_mode);
            final View editView = getView().findViewById(R.id.edit);
            final View recordView = getView().findViewById(R.id.record_btn);
            final SendPanel sendPanel = (SendPanel) getActivity().findViewById(R.id.send_panel);
            // The window's soft-input mode is set before the keyboard is shown or hidden: pan
            // while an extra panel with real height is visible, otherwise resize.
            if (sendPanel.isExtraVisible() && sendPanel.getExtraHeight() > 0) {
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            } else {
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            switch (mode) {
                case VOICE:
                    UiUtils.hideKeyBoard(getActivity());
                    // The icon shows the mode the button will switch to, so voice mode draws level
                    // 0 (text) and every other mode draws level 1 (voice).
                    modeIcon.setImageLevel(InputMode.TEXT.value());
                    editView.setVisibility(View.GONE);
                    recordView.setVisibility(View.VISIBLE);
                    break;
                case PLUGIN:
                    modeIcon.setImageLevel(InputMode.VOICE.value());
                    recordView.setVisibility(View.GONE);
                    editView.setVisibility(View.VISIBLE);
                    mEditText.requestFocus();
                    UiUtils.hideKeyBoard(getActivity());
                    setListViewSelectionLast();
                    break;
                // PUB_MENU has no case of its own and lands here, behaving the same as TEXT.
                default:
                    modeIcon.setImageLevel(InputMode.VOICE.value());
                    recordView.setVisibility(View.GONE);
                    editView.setVisibility(View.VISIBLE);
                    mEditText.requestFocus();
                    UiUtils.showKeyBoard(getActivity(), mEditText, 0);
                    if (!suppressScroll) {
                        setListViewSelectionLast();
                    }
                    break;
            }
        }
    }

    /**
     * Asks the ChatFragment at R.id.list to select its last list item; does nothing if that
     * fragment is absent.
     */
    private void setListViewSelectionLast() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13792, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13792, new Class[0], Void.TYPE);
        } else {
            ChatFragment chatFragment = (ChatFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.list);
            if (chatFragment != null) {
                chatFragment.setListViewSelectionLast();
            }
        }
    }

    public InputMode getInputMode() {
        return inputMode;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this, changeQuickRedirect, false, 13793, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this, changeQuickRedirect, false, 13793, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (s != null) {
            previousLength = s.length();
        }
    }

    int previousLength;


    /**
     * A single inserted '@' or full-width '＠' triggers the ActionManager listener. It must be at
     * the start of the text, after a space, or directly after another at sign. onViewCreated
     * registers this fragment as that listener, but another component may have replaced it since.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 13794, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 13794, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        String mAtSign1 = "@";
        String mAtSign2 = "＠";
        // count == 1 limits detection to one typed or inserted character; pasting "@name" in one
        // edit does not trigger it.
        if (count == 1) {
            if ((s.charAt(start) == mAtSign1.charAt(0) || s.charAt(start) == mAtSign2.charAt(0))
                    && (start == 0 || s.charAt(start - 1) == ' ' || s.charAt(start - 1) == mAtSign1.charAt(0) || s.charAt(start - 1) == mAtSign2.charAt(0))) {
                ActionManager.getInstance().getAtInputListener().onAtInput(this, count);
            }
        }
    }

    /**
     * Forwards the new text to textChanged and swaps the trailing button: non-empty text shows
     * send and hides the mode switch. Empty text hides send and brings the mode switch back,
     * unless hideVoiceBtn(true) asked to keep it hidden.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 13795, new Class[]{Editable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, 13795, new Class[]{Editable.class}, Void.TYPE);
        } else {
            String text = s.toString();
            textChanged(text);
            if (s.length() > 0) {
                mChangeInputModeView.setVisibility(View.GONE);
                mSendView.setVisibility(View.VISIBLE);
            } else {
                mSendView.setVisibility(View.GONE);
                if (!mHideVoiceBtn) {
                    mChangeInputModeView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Empty text clears suggestions with notifySuggest(null). Non-empty text goes to
     * SuggestManager's text-change listener, but only when one is registered.
     */
    private void textChanged(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, 13796, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, 13796, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (content == null || content.length() == 0) {
            SuggestManager.getInstance().notifySuggest(null);
        } else {
            TextChangeListener listener = SuggestManager.getInstance().getTextChangeListener();
            if (listener != null) {
                listener.onTextChange(content);
            }
        }
    }

    public void getSystemInputHeight() {

    }

    @Override
    public void onAtInput(Fragment fragmentSend, int length) {

    }

    /**
     * Request code 1 with RESULT_OK inserts the returned "name" extra plus a trailing space at the
     * cursor. An empty name inserts nothing, and other request codes go to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int i, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(i), intent}, this, changeQuickRedirect, false, 13797, new Class[]{int.class, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(i), intent}, this, changeQuickRedirect, false, 13797, new Class[]{int.class, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        switch (requestCode) {
            case 1:
                if (i == Activity.RESULT_OK) {
                    String pubSid = intent.getStringExtra("name");
                    if (!TextUtils.isEmpty(pubSid)) {
                        insertText(pubSid + " ");
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, i, intent);
                break;
        }
    }

    // 判断是否需要取消语音
    private boolean isCancel(float y) {
        if (PatchProxy.isSupport(new Object[]{new Float(y)}, this, changeQuickRedirect, false, 13798, new Class[]{float.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Float(y)}, this, changeQuickRedirect, false, 13798, new Class[]{float.class}, Boolean.TYPE);
        }
        // The cancel line is one tenth of the screen height above the button's top edge, using
        // integer division. For a height of 1920 that is 192 pixels, so cancellation starts once y
        // drops below -192.
        int height = PhoneHelper.getPhoneHeight(this.getActivity());
        if (y < -(height / 10)) {
            return true;
        }
        return false;
    }

    /**
     * Puts the popup into its cancel state; like displayRecord, it does nothing once the popup has
     * been released.
     */
    private void displayCancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13799, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13799, new Class[0], Void.TYPE);
        } else {
            if (mPopupVoiceMail != null) {
                mPopupVoiceMail.setSwitch(false);//用的icon
                mPopupVoiceMail.switchUI(true);//文字
            }
        }
    }

    private void displayRecord() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13800, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13800, new Class[0], Void.TYPE);
        } else {
            if (mPopupVoiceMail != null) {
                mPopupVoiceMail.setSwitch(true);//用的icon
                mPopupVoiceMail.switchUI(false);//文字
            }
        }
    }

    /**
     * Stops any voice message ChatFragment is playing before starting capture, so playback and
     * recording do not overlap.
     */
    private void onBtnRecord() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13801, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13801, new Class[0], Void.TYPE);
        } else {
            ChatFragment chatFragment = (ChatFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.list);
            if (chatFragment != null) {
                chatFragment.stopPlayVoice();
            }
            startRecordAudio();
        }
    }

    // 停止语音录制
    private void onBtnStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13802, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13802, new Class[0], Void.TYPE);
        } else {
            // isCancel must be final before this call, because it alone decides whether the
            // recording is kept or discarded.
            if (!isCancel) {
                MessageTransferManager.getInstance().stopRecordVoice();
            } else {
                MessageTransferManager.getInstance().cancelRecordVoice();
            }
            // The popup timer is removed and the popup released here, so later timer ticks and
            // move events find no popup and change nothing.
            deleteTimer(TIMER_ID_POPUP);
            if (mPopupVoiceMail != null) {
                mPopupVoiceMail.dismiss();
                mPopupVoiceMail = null;
            }
        }
    }

    /**
     * Each TIMER_ID_POPUP tick posts work to the UI thread. That work updates the mic level from
     * the recorder amplitude and counts down the last 10 seconds. At the time limit it stops the
     * recording as if the finger were lifted.
     */
    @Override
    public void onTimer(int timerId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(timerId)}, this, changeQuickRedirect, false, 13803, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(timerId)}, this, changeQuickRedirect, false, 13803, new Class[]{int.class}, Void.TYPE);
        } else {
            switch (timerId) {
                case TIMER_ID_POPUP:
                    if (mPopupVoiceMail != null) {
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13766, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13766, new Class[0], Void.TYPE);
                                } else if (mPopupVoiceMail != null) {
                                    mPopupVoiceMail.switchMicLogo((int) MessageTransferManager.getInstance().getAmplitude());
                                    // Worked case: with a 60000 ms limit and 52000 ms elapsed,
                                    // 8000 ms remain. That is within 10000, so the popup shows the
                                    // 8000 ms left.
                                    int elapsedTime = (int) (System.currentTimeMillis() - startTime);
                                    long audioMsgStampLimit = MessageTransferManager.getInstance().getAudioMsgStampLimit();
                                    if (elapsedTime < audioMsgStampLimit) {
                                        if (audioMsgStampLimit - elapsedTime <= 10000) {
                                            mPopupVoiceMail.setStampNotifyText(audioMsgStampLimit - elapsedTime);
                                        }
                                    } else {
                                        // At the limit the recording is stopped with isCancel
                                        // false, so it is kept and sent through mListener.onFinish
                                        // rather than discarded.
                                        recordBtn.setBackgroundResource(R.drawable.chat_bg_record_btn_normal);
                                        if (mIsRecording) {
                                            isCancel = false;
                                            onBtnStop();
                                            mIsRecording = false;
                                        }
                                    }
                                }
                            }
                        });
                    }
                    break;
            }
        }
    }

    /**
     * Stores the choice for afterTextChanged and applies it at once. Passing false shows the mode
     * switch even when text is present, until the next text change hides it again.
     */
    public void hideVoiceBtn(boolean b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13804, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13804, new Class[]{boolean.class}, Void.TYPE);
        } else {
            mHideVoiceBtn = b;
            mChangeInputModeView.setVisibility(b ? View.GONE : View.VISIBLE);
        }
    }

    //获取草稿
    public void getDraft() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13805, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13805, new Class[0], Void.TYPE);
        } else {
            // An empty or null draft leaves the editor untouched, so existing text is not cleared.
            String draft = MessageTransferManager.getInstance().getDraft();
            if (!TextUtils.isEmpty(draft)) {
                mEditText.setText(draft);
            }
        }
    }

    /**
     * Capture starts only through the runnable passed to handlePermission with request code 102,
     * the same code onRequestPermissionsResult checks.
     */
    public void startRecordAudio() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13806, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13806, new Class[0], Void.TYPE);
        } else {
            handlePermission(102, PERMISSIONS, "录制语音需要您允许语音权限。", new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13771, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13771, new Class[0], Void.TYPE);
                    } else {
                        int recordStatus = MessageTransferManager.getInstance().startRecordVoice(mListener);
                        // Status 0 starts the popup timer with 500 and true, stamps startTime and
                        // creates the popup. Status 17 only shows a toast, and any other status
                        // does nothing visible.
                        if (recordStatus == 0) {
                            addTimer(TIMER_ID_POPUP, 500, true);
                            startTime = System.currentTimeMillis();
                            // The popup is created after startRecordVoice has returned, so
                            // mListener.onStart shows it only if that callback arrives later.
                            mPopupVoiceMail = new PopupVoiceMail(getActivity(), getActivity().getWindow().getDecorView());
                        } else if (recordStatus == 17) {
                            Toast.makeText(getActivity(), "没有录音权限！", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    /**
     * For request code 102, a denial with a result present shows the settings guidance when the
     * system will no longer show the permission prompt. Otherwise it shows a short denial toast.
     * Other request codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 13807, new Class[]{int.class, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 13807, new Class[]{int.class, String[].class, int[].class}, Void.TYPE);
        } else {
            switch (requestCode) {
                case 102:
                    if (grantResults.length > 0) {
                        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            // shouldShowRequestPermissionRationale returns false after a denial
                            // when the user has chosen not to be asked again, so only the settings
                            // guidance can help then.
                            if (!shouldShowRequestPermissionRationale(permissions[0])) {
                                showNeverRequestMessage("录制语音需要您允许语音权限。您已经勾选了不再显示，如果需要，请点击设置，进入系统设置界面->权限，设置语音权限，然后点击两次后退，可以回到应用。");
                            } else {
                                Toast.makeText(getActivity(), "Record Audio Permission Denied", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                default:
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
