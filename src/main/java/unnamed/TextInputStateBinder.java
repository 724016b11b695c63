/*
 * Turns whether a TextView holds text into an enabled or disabled state and reports it to a
 * listener. The constructor installs a text watcher. setState stores the listener and reports the
 * current state at once, and after that every edit reports again through onStateExited. Edits made
 * before setState are not reported.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import com.meituan.epassport.base.staterx.State;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TextInputStateBinder implements Stateful {

  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(4708674460577823845L);
  }

  public TextView textView;
  public StateListener2 listener;

  public TextInputStateBinder(TextView textView) {
    Object[] args = new Object[]{textView};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15692941)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15692941);
      return;
    }
    // The view must be assigned before bindTextWatcher, which registers on it; a null view throws
    // there.
    this.textView = textView;
    bindTextWatcher();
  }

  @Override
  public void setState(StateListener2 listener) {
    Object[] args = new Object[]{listener};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16661386)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16661386);
      return;
    }
    this.listener = listener;
    // This is called immediately so the listener learns the state without waiting for an edit; for
    // example, an already filled field reports ENABLED.
    listener.onStateExited(getState());
  }

  @Override
  public State getState() {
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7212795)) {
      return (State) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7212795);
    }
    // Empty or null text maps to DISABLED, and any character maps to ENABLED.
    return TextUtils.isEmpty(textView.getText()) ? State.DISABLED : State.ENABLED;
  }

  private void bindTextWatcher() {
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2464543)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2464543);
      return;
    }
    textView.addTextChangedListener(new TextWatcher() {

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // This guard covers edits made before setState, when no listener exists yet.
        if (listener != null) {
          listener.onStateExited(TextUtils.isEmpty(s) ? State.DISABLED : State.ENABLED);
        }
      }
    });
  }
}
