/*
 * Defines the integer ids for the editor view's React Native commands and turns each incoming id
 * back into a call on a handler. getCommandIds gives React Native the name-to-id table, and
 * JavaScript sends a command by its id. dispatchCommand switches on that id, reads any argument
 * from slot 0 of the args array and calls the matching ElsaTemplateEditorCommandHandler method.
 * The literal numbers in the table and the CMD_ID constants must stay equal, or a command would
 * reach the wrong method or none.
 */
package com.meituan.elsa.editor.mrn.view;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.meituan.android.paladin.Paladin;

import java.util.Map;

/**
 * Maps React Native command names to ids and routes incoming commands to a handler.
 */
public class ElsaTemplateCommandRouter {
  /**
   * Ids are not contiguous, since 2, 4 and 7 are not assigned, so they cannot be used as array
   * indexes. Each one must match a literal in getCommandIds.
   */
  public static final int CMD_ID_SET_TEMPLATE = 0;
  public static final int CMD_ID_SET_ELSA_CONFIG = 1;
  public static final int CMD_ID_GET_PSD_INFO = 3;
  public static final int CMD_ID_SAVE_IMAGE = 5;
  public static final int CMD_ID_SELECT_ONE_LAYER = 6;
  public static final int CMD_ID_UPDATE_LAYER_ORDER = 8;
  public static final int CMD_ID_SET_LAYER_CONTENT = 9;
  public static final int CMD_ID_CREATE_TEXT_LAYER = 10;
  public static final int CMD_ID_SET_TEXT_LAYER_STYLE = 11;
  public static final int CMD_ID_GET_OPERATE_STATUS = 12;
  public static final int CMD_ID_UNDO_OPERATION = 13;
  public static final int CMD_ID_REDO_OPERATION = 14;
  public static final int CMD_ID_DRAW_ORIGIN_IMAGE = 15;
  public static final int CMD_ID_UPDATE_EFFECT = 16;
  public static final int CMD_ID_SET_LAYER_VISIBILITY = 17;
  public static final int CMD_ID_DESTROY = 18;
  public static final int CMD_ID_UPDATE_OUTPUT_SIZE = 19;
  public static final int CMD_ID_CREATE_IMAGE_LAYER = 20;

  static {
    Paladin.record(-5846609383138013963L);
  }

  public static Map<String, Integer> getCommandIds() {
    // Keys are the names JavaScript uses, and they often differ from the constant names. For
    // example, "showOriginImage" maps to 15, which dispatchCommand handles as
    // CMD_ID_DRAW_ORIGIN_IMAGE and passes on to handler.showOriginImage.
    Map<String, Integer> commands = MapBuilder.newHashMap();
    commands.put("setElsaConfig", 1);
    commands.put("setTemplate", 0);

    commands.put("undoOperation", 13);
    commands.put("redoOperation", 14);
    commands.put("setLayerVisibility", 17);
    commands.put("showOriginImage", 15);

    commands.put("selectLayer", 6);
    commands.put("updateLayerIndex", 8);
    commands.put("updateLayerContent", 9);
    commands.put("updateTextStyle", 11);

    commands.put("getPsdInfo", 3);
    commands.put("getOperateStatus", 12);

    commands.put("updateBeautifyInfo", 16);
    commands.put("saveImage", 5);
    commands.put("createTextLayer", 10);

    commands.put("createImageLayer", 20);
    commands.put("destroy", 18);

    commands.put("updateLayoutSize", 19);
    return commands;

  }
  /**
   * Commands that carry an argument read it from index 0 of args with no null check. For those
   * ids, args must be non-null and hold at least one element of the expected type. An id with no
   * case, such as 2, matches nothing and is ignored.
   */
  public static <T> void dispatchCommand(ElsaTemplateEditorCommandHandler<T> handler, T view, int commandId, @Nullable ReadableArray args) {
    switch (commandId) {
      case CMD_ID_SET_TEMPLATE:
        handler.setTemplate(view, args.getString(0));
        break;
      case CMD_ID_SET_ELSA_CONFIG:
        handler.setElsaConfig(view, args.getMap(0));
        break;
      case CMD_ID_GET_PSD_INFO:
        handler.getPsdInfo(view);
        break;
      case CMD_ID_SAVE_IMAGE:
        handler.saveImage(view);
        break;
      case CMD_ID_SELECT_ONE_LAYER:
        handler.selectLayer(view, args.getMap(0));
        break;
      case CMD_ID_UPDATE_LAYER_ORDER:
        handler.updateLayerIndex(view, args.getArray(0));
        break;
      case CMD_ID_SET_LAYER_CONTENT:
        handler.updateLayerContent(view, args.getMap(0));
        break;
      case CMD_ID_SET_TEXT_LAYER_STYLE:
        handler.updateTextStyle(view, args.getMap(0));
        break;
      case CMD_ID_GET_OPERATE_STATUS:
        handler.getOperateStatus(view);
        break;
      case CMD_ID_UNDO_OPERATION:
        handler.undoOperation(view);
        break;
      case CMD_ID_REDO_OPERATION:
        handler.redoOperation(view);
        break;
      case CMD_ID_UPDATE_EFFECT:
        handler.updateBeautifyInfo(view, args.getMap(0));
        break;
      case CMD_ID_DRAW_ORIGIN_IMAGE:
        // The boolean at index 0 becomes the handler's flag, so args [true] results in
        // showOriginImage(view, true).
        handler.showOriginImage(view, args.getBoolean(0));
        break;
      case CMD_ID_SET_LAYER_VISIBILITY:
        handler.setLayerVisibility(view, args.getMap(0));
        break;
      case CMD_ID_CREATE_TEXT_LAYER:
        handler.createTextLayer(view, args.getMap(0));
        break;
      case CMD_ID_CREATE_IMAGE_LAYER:
        handler.createImageLayer(view, args.getMap(0));
        break;
      case CMD_ID_DESTROY:
        handler.destroy(view);
        break;
      case CMD_ID_UPDATE_OUTPUT_SIZE:
        handler.updateLayoutSize(view, args.getMap(0));

    }
  }

  /**
   * The view manager implements this with T as the editor view. dispatchCommand calls each method
   * with the view the command targets and the argument already unpacked from the args array.
   */
  public interface ElsaTemplateEditorCommandHandler<T> {

    void setElsaConfig(T view, @Nullable ReadableMap configMap);

    void setTemplate(T view, @Nullable String templateJson);

    void selectLayer(T view, @Nullable ReadableMap layer);

    /**
     * Receives the array at args index 0 unchanged; the implementation reads each element as a
     * layer id string.
     */
    void updateLayerIndex(T view, @Nullable ReadableArray layerIds);

    void updateLayerContent(T view, @Nullable ReadableMap layer);

    void updateTextStyle(T view, @Nullable ReadableMap layer);

    void getOperateStatus(T view);

    void getPsdInfo(T view);


    void saveImage(T view);

    void undoOperation(T view);

    void redoOperation(T view);

    void updateBeautifyInfo(T view, @Nullable ReadableMap layer);

    void setLayerVisibility(T view, @Nullable ReadableMap layer);

    void createTextLayer(T view, @Nullable ReadableMap layer);

    void createImageLayer(T view, @Nullable ReadableMap layer);

    void destroy(T view);

    void updateLayoutSize(T view, @Nullable ReadableMap layer);



    void showOriginImage(T view, boolean flag);

  }
}
