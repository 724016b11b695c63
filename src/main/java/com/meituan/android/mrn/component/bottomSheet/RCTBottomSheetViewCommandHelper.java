/*
 * Turns bottom-sheet commands, given either as numeric ids or as names, into calls on an
 * RCTBottomSheetView. getCommandsMap publishes the name-to-id table ("show" to 1, "close" to 2)
 * that the numeric receiveCommand switches on, while the string overload matches the same names
 * directly. Both overloads route to show or close, which read boolean flags from the argument
 * array by position. Every method first asks PatchProxy whether to hand the call to
 * accessDispatch; when it does, the body below is skipped.
 */
package com.meituan.android.mrn.component.bottomSheet;

import android.support.annotation.Nullable;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class RCTBottomSheetViewCommandHelper {
  static {
    Paladin.register(-2611691219512807743L);
  }

  /**
   * These ids must agree with the values in getCommandsMap and the cases in the numeric
   * receiveCommand; changing one without the others breaks dispatch.
   */
  public static final int COMMAND_SHOW = 1;
  public static final int COMMAND_CLOSE = 2;
  public static ChangeQuickRedirect changeQuickRedirect;

  public static Map<String, Integer> getCommandsMap() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 5946752)) {
      return (Map) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 5946752);
    }
    return MapBuilder.of(
        "show",
        COMMAND_SHOW,
        "close",
        COMMAND_CLOSE
    );
  }

  /**
   * Any id other than 1 or 2, for example 3, reaches the default case and throws
   * IllegalArgumentException naming the view's class.
   */
  public static <T> void receiveCommand(RCTBottomSheetView bottomSheetManager, int commandId, @Nullable ReadableArray args) {
    if (PatchProxy.isSupport(new Object[]{bottomSheetManager, new Integer(commandId), args}, null, changeQuickRedirect, 13609242)) {
      PatchProxy.accessDispatch(new Object[]{bottomSheetManager, new Integer(commandId), args}, null, changeQuickRedirect, 13609242);
      return;
    }
    // Both arguments are asserted before dispatch, so show and close index args without further
    // checks.
    Assertions.assertNotNull(bottomSheetManager);
    Assertions.assertNotNull(args);
    switch (commandId) {
      case COMMAND_SHOW:
        show(bottomSheetManager, args);
        return;
      case COMMAND_CLOSE:
        close(bottomSheetManager, args);
        return;
      default:
        throw new IllegalArgumentException(
            String.format("Unsupported command %d received by %s.", commandId, bottomSheetManager.getClass().getSimpleName()));
    }
  }

  /**
   * Names are matched exactly and case-sensitively, so "Show" falls to the default case and
   * throws.
   */
  public static <T> void receiveCommand(RCTBottomSheetView bottomSheetManager, String commandId, @Nullable ReadableArray args) {
    if (PatchProxy.isSupport(new Object[]{bottomSheetManager, commandId, args}, null, changeQuickRedirect, 3939256)) {
      PatchProxy.accessDispatch(new Object[]{bottomSheetManager, commandId, args}, null, changeQuickRedirect, 3939256);
      return;
    }
    Assertions.assertNotNull(bottomSheetManager);
    Assertions.assertNotNull(args);
    switch (commandId) {
      case "show":
        show(bottomSheetManager, args);
        return;
      case "close":
        close(bottomSheetManager, args);
        return;
      default:
        throw new IllegalArgumentException(
            String.format("Unsupported command %s received by %s.", commandId, bottomSheetManager.getClass().getSimpleName()));
    }
  }

  private static void show(RCTBottomSheetView bottomSheetManager, @Nullable ReadableArray args) {
    if (PatchProxy.isSupport(new Object[]{bottomSheetManager, args}, null, changeQuickRedirect, 11975835)) {
      PatchProxy.accessDispatch(new Object[]{bottomSheetManager, args}, null, changeQuickRedirect, 11975835);
      return;
    }
    // Both flags are read by position, so args needs booleans at indexes 0 and 1; their meaning is
    // decided by RCTBottomSheetView.show.
    bottomSheetManager.show(args.getBoolean(0), args.getBoolean(1));
  }

  private static void close(RCTBottomSheetView bottomSheetManager, @Nullable ReadableArray args) {
    if (PatchProxy.isSupport(new Object[]{bottomSheetManager, args}, null, changeQuickRedirect, 5798236)) {
      PatchProxy.accessDispatch(new Object[]{bottomSheetManager, args}, null, changeQuickRedirect, 5798236);
      return;
    }
    // Only index 0 is read; any further entries in args are ignored.
    bottomSheetManager.close(args.getBoolean(0));
  }
}
