/*
 * Adds a drop-down list to an input field: a PopupListWindow holds the options, opens from a tap
 * on the field's right compound drawable, writes the chosen item's text into the field and then
 * tells every registered OnTextSelectedListener. Each constructor creates the listener list before
 * calling setupEditorActionListener, which builds the popup, registers its show, select and
 * dismiss callbacks, binds it to the options and wires the drawable tap. The popup exists only if
 * a FragmentActivity is found for the view; without one, popupWindow stays null, setOptions
 * ignores its input and the show paths find no options. The toggle arrow points up while the popup
 * is open and down after it closes.
 */
package com.meituan.epassport.core.view.basis;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.core.view.InputClearText;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter;
import com.meituan.epassport.widgets.popupListWindow.PopupListWindow;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 可以弹出窗口的EditText
 */
public class PopWindowInputText extends InputClearText {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    PaladinResolver.register("7c67624c0413e080a58aac132aa96252");
  }

  /**
   * Null until setupEditorActionListener finds a FragmentActivity; a new window is created each
   * time that method gets that far.
   */
  protected PopupListWindow popupWindow;

  /**
   * Items shown in the popup; null until setup reaches its initialization, then replaced as a
   * whole by setOptions.
   */
  protected List<PopupListAdapter.PopupListItem> options;
  /**
   * Notified in registration order after each selection; the list allows duplicates, so a listener
   * added twice is called twice.
   */
  protected List<OnTextSelectedListener> textSelectedListeners;

  public PopWindowInputText(final Context context) {
    super(context);
    if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "a77a6bbb60c8a74cd6a53a804388b77f", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "a77a6bbb60c8a74cd6a53a804388b77f");
      return;
    }
    // Created before setup so the selection callback registered there never iterates a null list.
    textSelectedListeners = new LinkedList<>();
    setupEditorActionListener();
  }

  public PopWindowInputText(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "13be79a9f10da54581fcf11dc566fa7f", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "13be79a9f10da54581fcf11dc566fa7f");
      return;
    }
    textSelectedListeners = new LinkedList<>();
    setupEditorActionListener();
  }

  public PopWindowInputText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    if (PatchProxy.isSupport(new Object[]{context, attrs, defStyle}, this, changeQuickRedirect, false, "ed2b786f61e34d1ac03f4f4235180cdb", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs, defStyle}, this, changeQuickRedirect, false, "ed2b786f61e34d1ac03f4f4235180cdb");
      return;
    }
    textSelectedListeners = new LinkedList<>();
    setupEditorActionListener();
  }

  public void setupEditorActionListener() {
    if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "99d33d682f9a05adf99b71b08b5c35a8", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "99d33d682f9a05adf99b71b08b5c35a8");
      return;
    }
    // When no FragmentActivity is found, the view gets no popup, and the rest of setup, including
    // the drawable tap binding, is skipped.
    FragmentActivity activity = ViewUtils.getFragmentActivity(this);
    if (activity == null) {
      return;
    }
    popupWindow = new PopupListWindow<>(activity);
    popupWindow.setListener(new PopupListWindow.PopupListListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onShow() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "14854f0ee40344d513b8d9a713b9a2e7", 4611686018427387904L)) {
          PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "14854f0ee40344d513b8d9a713b9a2e7");
          return;
        }
        // Shown while the popup is open; onDismiss swaps back to the down arrow.
        setToggleDrawable(getResources().getDrawable(PaladinResolver.resolve(R.drawable.epassport_ic_arrow_up)));
      }

      @Override
      public void onItemSelected(PopupListAdapter.PopupListItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "66ed5e05b9239b2d27cce1e664daed9d", 4611686018427387904L)) {
          PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "66ed5e05b9239b2d27cce1e664daed9d");
          return;
        }
        // A null selection is ignored, leaving the text and the listeners untouched.
        if (item == null) {
          return;
        }
        // The text is written before the listeners run, so a listener reading the field already
        // sees the chosen value.
        setText(item.getText());
        if (textSelectedListeners.isEmpty()) {
          return;
        }
        for (OnTextSelectedListener textSelectedListener : textSelectedListeners) {
          textSelectedListener.onTextSelected(item.getText());
        }
      }

      @Override
      public void onDismiss() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "22f52109a838692569da1b34d730ad0a", 4611686018427387904L)) {
          PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "22f52109a838692569da1b34d730ad0a");
          return;
        }
        setToggleDrawable(getResources().getDrawable(PaladinResolver.resolve(R.drawable.epassport_ic_arrow_down)));
      }
    });
    // Kept if already set, so calling this method again hands the existing options to the new
    // popup.
    if (options == null) {
      options = new ArrayList<>();
    }
    // Order matters: initPaints needs the popup just created and a non-null options list.
    initPaints();
    bindRightDrawableClick();
  }

  public void initPaints() {
    if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "fa049591cd2d72fffe72c7b991651dcf", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "fa049591cd2d72fffe72c7b991651dcf");
      return;
    }
    // Precondition: popupWindow must be set, or this call throws NullPointerException;
    // setupEditorActionListener calls it only after creating the popup.
    popupWindow.init(this, options);
  }

  public void setOptions(List<String> strings) {
    if (PatchProxy.isSupport(new Object[]{strings}, this, changeQuickRedirect, false, "e7ddc947d8335dd4045ea4735bfaf212", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{strings}, this, changeQuickRedirect, false, "e7ddc947d8335dd4045ea4735bfaf212");
      return;
    }
    // Null, empty or no popup: the call is ignored and the previous options stay, so an empty list
    // cannot clear the popup.
    if (strings == null || strings.isEmpty() || popupWindow == null) {
      return;
    }
    // The field and the popup get the same new list, which keeps isOptionsEmpty in step with what
    // the popup shows; setOptions with "a" and "b" leaves options holding two items.
    options = PopupListAdapter.createItems(strings, false);
    popupWindow.setItems(options);
  }


  public void bindRightDrawableClick() {
    if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "ec2a28a7417e29e374489e18af108995", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "ec2a28a7417e29e374489e18af108995");
      return;
    }
    // Routes taps on the right compound drawable to onRightDrawableClick.
    this.setOnRightCompoundDrawableListen(v -> onRightDrawableClick(v));
  }


  private void onRightDrawableClick(View v) {
    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "b7e070d8e09e20f102877e06fa70ea26", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "b7e070d8e09e20f102877e06fa70ea26");
      return;
    }
    // The hook runs first, then updateIconBounds decides whether to open the popup.
    onPopWindowHide();
    updateIconBounds();
  }

  /**
   * Empty hook for subclasses, called before each tap-triggered attempt to show the popup.
   */
  public void onPopWindowHide() {
  }

  public void updateIconBounds() {
    if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "b9ebe5c75204a9b36ad226cf0359cd2a", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "b9ebe5c75204a9b36ad226cf0359cd2a");
      return;
    }
    // Opens the popup only when the right drawable is visible, the field has focus and there is at
    // least one option.
    if (isRightDrawableVisible() && hasFocus() && !isOptionsEmpty()) {
      popupWindow.show();
    }
  }

  public void showPopWindow() {
    if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "3892ab383d3e22f7c714499cbfcc5aa9", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "3892ab383d3e22f7c714499cbfcc5aa9");
      return;
    }
    // Same conditions as updateIconBounds minus focus, so this can open the popup for an unfocused
    // field.
    if (isRightDrawableVisible() && !isOptionsEmpty()) {
      popupWindow.show();
    }
  }

  public boolean isOptionsEmpty() {
    if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "55ed4719a190ab926949af5c1e7dff0b", 4611686018427387904L)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "55ed4719a190ab926949af5c1e7dff0b");
    }
    // In this class options is only filled once the popup exists, so counting null as empty keeps
    // the show methods off a null popupWindow.
    return options == null || options.isEmpty();
  }

  public void setOnChangedListener(OnTextSelectedListener listener) {
    if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "ff81dbf4da0990d0a3d2642ea768c48e", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "ff81dbf4da0990d0a3d2642ea768c48e");
      return;
    }
    // No null or duplicate check; a null listener here throws when the next selection is
    // dispatched.
    textSelectedListeners.add(listener);
  }

  public void removeTextSelectedListener(OnTextSelectedListener listener) {
    if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "cd7efc502580b904af9e1786a7f3bc89", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "cd7efc502580b904af9e1786a7f3bc89");
      return;
    }
    // Removes only the first matching entry, so a listener added twice stays registered once.
    textSelectedListeners.remove(listener);
  }


  /**
   * Receives the chosen item's text after it has already been put into the field.
   */
  public interface OnTextSelectedListener {
    void onTextSelected(String text);
  }
}
