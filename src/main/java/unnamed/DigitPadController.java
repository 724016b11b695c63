/*
 * Builds a digit pad layout and a digit edit text layout around this controller, and fills the
 * edit text by sending it key-down events instead of setting its text. Key presses arrive through
 * onProgress and deletes through stop. Both go through sendKeyEvent and then updateVerifyButton,
 * which keeps the verify button enabled only while the entered text has at least 8 characters.
 * start clears the field, typeDigits replays a string as key presses, and onFinish passes the
 * current text and this controller to receiptUtil.verify. The constructor creates all four fields,
 * so every other method depends on it having run first.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;

import com.dianping.merchant.t.consumereceipt.util.ConsumeReceiptUtil;
import com.dianping.merchant.t.consumereceipt.widget.DigitalEditTextLayout;
import com.dianping.merchant.t.consumereceipt.widget.DigitalPadLinearLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DigitPadController implements Startable, ProgressListener7 {

  // Robust hot-patch hook; each method first offers its call to a loaded patch
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(7316926845166212883L);
  }

  public Context context;

  public DigitalPadLinearLayout digitPadLayout;

  public DigitalEditTextLayout editTextLayout;

  public ConsumeReceiptUtil receiptUtil;

  /**
   * When PatchProxy.isSupport reports a patch for this id, accessDispatch runs it and the
   * constructor returns before any field is set, so the layouts and receiptUtil stay null.
   */
  public DigitPadController(Context context) {
    Object[] args = {context};
    ChangeQuickRedirect changeQuickRedirect = DigitPadController.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1708701)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1708701);
      return;
    }
    this.context = context;
    // Both layouts receive this controller at construction; the edit text that sendKeyEvent and
    // getInputText use is the one inside editTextLayout.
    this.digitPadLayout = new DigitalPadLinearLayout(context, this);
    this.editTextLayout = new DigitalEditTextLayout(context, this);
    receiptUtil = new ConsumeReceiptUtil(context);
  }

  @Override
  public void start() {
    Object[] args = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = DigitPadController.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1462976)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1462976);
      return;
    }
    // Clearing leaves zero characters, so the updateVerifyButton call that follows always ends
    // with the button disabled.
    this.editTextLayout.digitEditText.getEditableText().clear();
    updateVerifyButton();
  }

  @Override
  public void onProgress(int progressType) {
    Object[] args = {new Integer(progressType)};
    ChangeQuickRedirect changeQuickRedirect = DigitPadController.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10560765)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10560765);
      return;
    }
    // The text is read before and after the key so that the button is rechecked only when the key
    // actually changed the field; a key that leaves the text unchanged skips the check.
    String text = getInputText();
    sendKeyEvent(progressType);
    if (!getInputText().equals(text)) {
      updateVerifyButton();
    }
  }

  @Override
  public void stop() {
    Object[] args = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = DigitPadController.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1222025)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1222025);
      return;
    }
    // 67 is KeyEvent.KEYCODE_DEL
    sendKeyEvent(67);
    // Unlike onProgress, this rechecks the button after the delete even when the field was already
    // empty.
    updateVerifyButton();
  }

  public void updateVerifyButton() {
    Object[] args = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = DigitPadController.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13465557)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13465557);
      return;
    }
    String inputText = getInputText();
    // The state is written only when it must flip: with 7 characters the button stays disabled,
    // the 8th digit enables it, and one delete back to 7 disables it again; any length above 8
    // keeps it enabled.
    if (inputText.length() >= 8 && !this.digitPadLayout.getVerifyButton().isEnabled()) {
      this.digitPadLayout.getVerifyButton().setEnabled(true);
    } else if (inputText.length() < 8 && this.digitPadLayout.getVerifyButton().isEnabled()) {
      this.digitPadLayout.getVerifyButton().setEnabled(false);
    }
  }

  public void sendKeyEvent(int keyCode) {
    Object[] args = {new Integer(keyCode)};
    ChangeQuickRedirect changeQuickRedirect = DigitPadController.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13421142)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13421142);
      return;
    }
    // Action 0 is KeyEvent.ACTION_DOWN; only the down event is delivered, straight to onKeyDown,
    // and no matching key-up follows.
    KeyEvent event = new KeyEvent(0, keyCode);
    this.editTextLayout.digitEditText.onKeyDown(keyCode, event);
  }

  // Maps each digit character to its key code (KEYCODE_0 = 7 ... KEYCODE_9 = 16)
  public void typeDigits(String digits) {
    Object[] args = {digits};
    ChangeQuickRedirect changeQuickRedirect = DigitPadController.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1549087)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1549087);
      return;
    }
    int i = 0;
    // Each digit goes through onProgress, so the verify button is rechecked after every character;
    // any other character, such as a space or '-', is skipped, so "12a3" sends three presses with
    // codes 8, 9 and 10.
    while (i < digits.length()) {
      char digit = digits.charAt(i);
      if (digit == '0') {
        onProgress(7);
      } else if (digit == '1') {
        onProgress(8);
      } else if (digit == '2') {
        onProgress(9);
      } else if (digit == '3') {
        onProgress(10);
      } else if (digit == '4') {
        onProgress(11);
      } else if (digit == '5') {
        onProgress(12);
      } else if (digit == '6') {
        onProgress(13);
      } else if (digit == '7') {
        onProgress(14);
      } else if (digit == '8') {
        onProgress(15);
      } else if (digit == '9') {
        onProgress(16);
      }
      i++;
    }
  }

  @Override
  public void onFinish() {
    Object[] args = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = DigitPadController.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16228504)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16228504);
      return;
    }
    // Verification uses whatever is in the field at this moment, regardless of its length or the
    // button state.
    receiptUtil.verify(getInputText(), this);
  }

  public String getInputText() {
    Object[] args = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = DigitPadController.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15546998)) {
      return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15546998);
    }
    // All reads of the entered text go through this method, so onProgress, updateVerifyButton and
    // onFinish all read from the same source.
    return this.editTextLayout.getEditText();
  }
}
