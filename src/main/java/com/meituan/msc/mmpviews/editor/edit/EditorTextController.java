/*
 * Keeps a rich-text model in step with an Android editor view and posts editor state events
 * through the view's ReactContext. As a TextWatcher it records each user edit in a PendingEdit
 * during onTextChanged, then replays it into the RichTextEditor in afterTextChanged as either a
 * replace or a delete. Each programmatic edit detaches the watcher, queues an EditAction that
 * restores the caret, focus and keyboard and reattaches the watcher, and then changes the
 * contents. runPendingAction posts the oldest queued action to the view. The image load callbacks
 * report state and run the queue once no images are still loading.
 */
package com.meituan.msc.mmpviews.editor.edit;

import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.mmpviews.editor.MSCEditorView;
import com.meituan.msi.page.IKeyBoardHeightChangeObserver;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

import unnamed.ImageEvent2;
import unnamed.KeyboardUtils4;
import unnamed.RichTextEditor;

public class EditorTextController
        implements TextWatcher, BaseEditor.ImageLoadCallback, IKeyBoardHeightChangeObserver {

    /** The last text change seen by the watcher, to be applied to the rich-text contents. */
    public static class PendingEdit {
        /**
         * start and end bound the affected span in the text as it was before the edit, and length
         * counts the characters inserted (replace) or removed (delete).
         */
        public int start;
        public int end;
        public int length;
        public String text;
        public boolean replace;

        public PendingEdit() {
            start = end = length = -1;
        }

        /**
         * Clears text, bounds and the replace flag but keeps length; afterTextChanged acts only on
         * non-empty text, so a reset edit is ignored.
         */
        public void reset() {
            text = null;
            start = end = -1;
            replace = false;
        }

        /**
         * Used for pure deletions: text holds the removed characters and end equals start, so
         * afterTextChanged deletes length characters from start.
         */
        public void recordInsert(int start, String text, int length) {
            this.start = start;
            this.text = text;
            this.length = length;

            this.end = start;
            replace = false;
        }

        public void recordReplace(int start, String text, int length) {
            this.start = start;
            this.text = text;
            this.length = length;

            // onTextChanged overwrites this end with start plus the number of replaced characters.
            this.end = start + length;
            replace = true;
        }
    }

    /**
     * FIFO queue of follow-up actions, one per programmatic edit; runPendingAction takes them in
     * order.
     */
    public Queue<EditAction> pendingActions;
    public MSCEditorView editorView;
    public RichTextEditor contents;

    /**
     * Snapshot of the whole text taken in beforeTextChanged, because deleted characters are
     * already gone by onTextChanged.
     */
    public String lastText;
    /**
     * Set by onTextChanged, then consumed and cleared by afterTextChanged.
     */
    public boolean textChangePending;

    public PendingEdit pendingEdit;

    /**
     * Tracks registration so that repeated attach or detach calls each act only once.
     */
    public boolean watching;

    static {
        com.meituan.android.paladin.a.c(5087794083047308625L);
    }

    public EditorTextController(MSCEditorView editorView) {
        pendingActions = new LinkedBlockingQueue<EditAction>();
        lastText = "";
        textChangePending = false;
        pendingEdit = new PendingEdit();

        watching = false;
        this.editorView = editorView;
        this.contents = new RichTextEditor(editorView);
        attachTextWatcher();
    }

    private void attachTextWatcher() {
        if (watching) return;
        watching = true;
        editorView.addTextChangedListener(this);
    }

    private void detachTextWatcher() {
        if (!watching) return;
        watching = false;
        editorView.removeTextChangedListener(this);
    }

    /**
     * Scrolls only downward: if the cursor line's bottom lies below the visible area, that line is
     * moved to the bottom edge. For example, lineBottom 900, height 600 and scrollY 0 give
     * scrollTo(0, 300). A null layout skips the check.
     */
    private void ensureCursorVisible() {
        int cursorPosition = editorView.getSelectionStart();
        Layout layout = editorView.getLayout();
        if (layout != null) {
            int cursorLine = layout.getLineForOffset(cursorPosition);
            int lineBottom = layout.getLineBottom(cursorLine);

            int viewHeight = editorView.getHeight();
            if (lineBottom - editorView.getScrollY() > viewHeight) {
                int target = lineBottom - viewHeight;
                editorView.scrollTo(0, target);
            }
        }
    }

    @Override
    public void onImageLoadSuccess() {
        sendEditorState(6);
        // Queued actions wait until decrementLoadingImages returns zero, so the caret is restored
        // only after the last image in flight has finished, whether it succeeded or failed.
        if (contents.decrementLoadingImages() == 0) {
            runPendingAction();
        }
    }

    @Override
    public void onImageLoadFail() {
        sendEditorState(7);
        if (contents.decrementLoadingImages() == 0) {
            runPendingAction();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

        if (textChangePending) {
            textChangePending = false;
            if (!TextUtils.isEmpty(pendingEdit.text)) {
                // With replace set, the new text replaces the span from start to end.
                // Otherwise the recorded length is deleted from start.
                if (pendingEdit.replace) {
                    // Example: selecting "xy" at 3 and typing "b" gives start 3, end 5 and text
                    // "b", so 2 characters at 3 are replaced and the caret goes to 4.
                    replaceText(pendingEdit.start, pendingEdit.end, pendingEdit.text, true);
                } else {
                    // Example: a backspace that removes one character at index 4 records start 4
                    // and length 1, so one character is deleted at 4.
                    deleteRange(pendingEdit.start, pendingEdit.length, true);
                }
            }

            pendingEdit.reset();
            // State is sent after every recorded change, even when the text was empty and nothing
            // was applied.
            sendEditorState(4);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Captured before every change because onTextChanged can only read the new text.
        lastText = (s != null) ? s.toString() : "";
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String curr = (s != null) ? s.toString() : "";
        pendingEdit.reset();

        if (count > 0) {
            // The count characters at start in the new text are the inserted ones; before is how
            // many old characters they replaced.
            String newText = curr.substring(start, start + count);
            pendingEdit.recordReplace(start, newText, count);
            pendingEdit.end = start + before;
            textChangePending = true;
        } else {
            // A pure deletion reads the removed characters from the snapshot; if before is 0 the
            // result is empty and nothing is recorded.
            String replacedText = lastText.substring(start, start + before);
            if (!TextUtils.isEmpty(replacedText)) {
                pendingEdit.recordInsert(start, replacedText, before);
                textChangePending = true;
            }
        }
    }

    public void deleteRange(final int start, int length, boolean managed) {
        // A zero length returns before detaching or queueing, so no action is added to the queue.
        if (length == 0) {
            return;
        }
        // Detaching first keeps any view text changes made while the contents apply the edit from
        // being recorded as user edits; the queued action reattaches the watcher.
        detachTextWatcher();
        pendingActions.add(
                new EditAction() {
                    public void run() {
                        editorView.setSelection(start);
                        editorView.requestFocus();
                        KeyboardUtils4.showSoftInput(
                                editorView, editorView.getContext());
                        attachTextWatcher();
                    }
                });
        contents.deleteText(start, length, managed);
    }

    public void sendEditorState(int reason) {
        // The view's context must be a ReactContext, or this cast throws.
        ReactContext reactContext = (ReactContext) editorView.getContext();
        JSONObject deltaObj = null;
        String htmlStr = null;
        String textStr = null;

        // Only reasons for which hasTextContent is true read the contents; for any other reason
        // html, delta and text are sent as null.
        if (ImageEvent2.hasTextContent(reason)) {
            JSONObject contents = this.contents.getContents();
            htmlStr = contents.optString("html");
            deltaObj = contents.optJSONObject("delta");
            textStr = contents.optString("text");
        }

        reactContext
                .getUIImplementation()
                .v()
                .w(
                        ImageEvent2.obtain(
                                editorView.getId(),
                                reason,
                                htmlStr,
                                deltaObj,
                                textStr,
                                editorView));
    }

    public void insertEmbed(JSONObject data) {
        // Without a "src" key nothing is detached or queued.
        if (data == null || !data.has("src")) return;

        detachTextWatcher();

        final int start = this.editorView.getSelectionStart();
        final int end = this.editorView.getSelectionEnd();

        pendingActions.add(
                new EditAction() {
                    public void run() {
                        // Places the caret one position past where the embed starts.
                        editorView.setSelection(start + 1);
                        editorView.requestFocus();
                        KeyboardUtils4.showSoftInput(
                                editorView, editorView.getContext());
                        attachTextWatcher();
                    }
                });

        // A collapsed selection inserts the embed; otherwise the selected span of end - start
        // characters is replaced.
        if (start == end) {
            contents.insertImageAt(start, data);
        } else {
            contents.replaceImage(start, end - start, data);
        }
    }

    public void replaceText(final int start, int end, String text, boolean managed) {
        detachTextWatcher();
        // The caret goes after the new text, for example start 3 and "abc" give 6. The action
        // clamps it to the current length, so it becomes 5 if the view then holds 5 characters.
        final int caret = start + text.length();
        pendingActions.add(
                new EditAction() {
                    public void run() {
                        int len = editorView.getText().length();
                        int pos = (caret > len) ? len : caret;
                        editorView.setSelection(pos);
                        editorView.requestFocus();
                        KeyboardUtils4.showSoftInput(
                                editorView, editorView.getContext());
                        attachTextWatcher();
                    }
                });

        if (start == end) {
            contents.insertTextAt(start, text, managed);
        } else {
            contents.replaceText(start, end - start, text, managed);
        }
    }

    public void insertText(String text) {
        // A collapsed selection makes start equal to end, so this inserts; managed is false here.
        this.replaceText(
                editorView.getSelectionStart(), editorView.getSelectionEnd(), text, false);
    }

    public void runPendingAction() {
        // Takes one action per call; the rest wait for later calls.
        final EditAction action = pendingActions.poll();
        if (action != null) {
            // Posting runs the action on the view's thread after the current work, then scrolls to
            // the cursor and reattaches the watcher, which does nothing if the action already
            // reattached it.
            editorView.post(
                    new EditAction() {
                        public void run() {
                            action.run();
                            ensureCursorVisible();
                            attachTextWatcher();
                        }
                    });
        }
    }

    public interface EditAction extends Runnable {}

    public void setEditorContents(String data) {
        detachTextWatcher();
        pendingActions.add(
                new EditAction() {
                    public void run() {
                        editorView.setSelection(0);
                        attachTextWatcher();
                    }
                });
        // The queued action resets the caret to 0 once it runs.
        contents.setContents(data);
    }

    public JSONObject getContents() {
        return contents.getContents();
    }

    @Override
    public void onKeyboardHeightChanged(int keyboardHeight) {
        // A height of zero or less drops the editor's focus when the editor holds it.
        if (keyboardHeight <= 0) {
            if (editorView.hasFocus()) {
                clearEditorFocus();
            }
        }
    }

    private void clearEditorFocus() {
        editorView.clearFocus();
    }
}
