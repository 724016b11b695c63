/*
 * A Runnable that captures a TextInputController and an EditText, so that running the task later
 * calls handleEditText on the controller for that field.
 */
package unnamed;

import android.widget.EditText;

final class TextRestoreTask implements Runnable {
  private final TextInputController owner;
  private final EditText editText;

  private TextRestoreTask(TextInputController owner, EditText editText) {
    this.owner = owner;
    this.editText = editText;
  }

  public static Runnable create(TextInputController owner, EditText editText) {
    return new TextRestoreTask(owner, editText);
  }

  @Override
  public void run() {
    owner.handleEditText(editText);
  }
}
