/*
 * Holds a text view component's settings in four independent groups: word wrapping, text
 * selection, rich text (inline images and clickable spans) and a custom action-mode menu. Each
 * group is a public, mutable nested class. The constructor builds default instances of all four.
 * Clickable spans and menu items are built from React Native ReadableMap data through static
 * fromReadableMap factories. The toString methods nest into a single debug summary.
 */
package com.meituan.android.mrn.component.mrntextview;

import android.content.Context;
import android.graphics.Color;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.meituan.android.paladin.Paladin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MRNTextView的配置管理类
 *
 * <p>这个类用于管理MRNTextView的各种配置项，包括： 1. 文本换行配置 2. 文本选择配置 3. 富文本配置：图文混排及可点击文本 4. ActionMode配置：自定义菜单项
 */
public class MRNTextViewConfig {

  static {
    // Runs once, when the class is first loaded.
    Paladin.record(-471308238482909783L);
  }

  /** 图文混排配置 */
  public RichTextConfig richTextConfig;

  /** 文本换行配置 */
  public WordWrappingConfig wordWrappingConfig;

  /** 文本选择配置 */
  public TextSelectionConfig textSelectionConfig;

  /** ActionMode配置 */
  public ActionModeConfig actionModeConfig;

  public MRNTextViewConfig() {
    wordWrappingConfig = new WordWrappingConfig();
    textSelectionConfig = new TextSelectionConfig();
    richTextConfig = new RichTextConfig();
    actionModeConfig = new ActionModeConfig();
  }

  /**
   * Wrapping and selection are replaced with fresh default objects. The rich-text and menu objects
   * are emptied in place, so any reference already held to them stays valid. Rich text keeps its
   * enabled flag, image size and pattern; only its map and list are emptied.
   */
  public void clear() {
    wordWrappingConfig = new WordWrappingConfig();
    textSelectionConfig = new TextSelectionConfig();
    richTextConfig.clear();
    actionModeConfig.clear();
  }

  /** 文本换行配置类 */
  public static class WordWrappingConfig {

    /** 是否支持单词换行，默认值：false */
    public boolean supportWordWrapping;

    public WordWrappingConfig() {
      this.supportWordWrapping = false;
    }

    @Override
    public String toString() {
      return "WordWrappingConfig{" + "supportWordWrapping=" + supportWordWrapping + '}';
    }
  }

  /** 文本选择配置类 */
  public static class TextSelectionConfig {

    /** 是否允许文本选择 */
    public boolean enabled;

    /** 文本选中时的背景色 */
    public int highlightColor;

    public TextSelectionConfig() {
      this.enabled = false;
      // -1 is the unset marker that getProcessedHighlightColor passes through untouched. As an
      // ARGB int it has the same bits as 0xFFFFFFFF, opaque white, so that color is treated as
      // unset too.
      this.highlightColor = -1;
    }

    @Override
    public String toString() {
      return "TextSelectionConfig{"
          + "enabled="
          + enabled
          + ", highlightColor=0x"
          + Integer.toHexString(highlightColor)
          + '}';
    }

    /**
     * 处理highlightColor颜色值，当透明度不合法时设置为127
     *
     * @return 处理后的颜色值，如果原始值为-1则返回-1
     */
    public int getProcessedHighlightColor() {
      // 如果是特殊值-1，直接返回
      if (highlightColor == -1) {
        return -1;
      }

      // 获取原始alpha通道值（前两位）
      int originalAlpha = (highlightColor >> 24) & 0xFF;

      // 如果alpha值不合法（大于等于128），设置为127
      // 注意：如果alpha值是0，也需要设置为127
      if (originalAlpha >= 128 || originalAlpha == 0) {
        // The resulting alpha is always between 1 and 127. For example, 0xFF3366CC has alpha 255,
        // which becomes 0x7F3366CC, and 0x003366CC with alpha 0 also becomes 0x7F3366CC.
        // 0x403366CC has alpha 64 and is returned unchanged.
        int newAlpha = 127;
        // 保留RGB值，只替换alpha通道
        return (newAlpha << 24)
            | (((highlightColor >> 16) & 0xFF) << 16)
            | (((highlightColor >> 8) & 0xFF) << 8)
            | (highlightColor & 0xFF);
      }

      // 如果alpha值合法，直接返回原值
      return highlightColor;
    }
  }

  /**
   * Rich-text settings: whether the feature is on, an image map keyed by string, the image size,
   * an image pattern string and the list of clickable spans.
   */
  public static class RichTextConfig {
    public boolean enabled;
    public Map<String, String> imageMap;
    public int imageWidth;
    public int imageHeight;
    public String imgPattern;
    public List<ClickableTextConfig> clickableConfigs;

    public RichTextConfig() {
      this.enabled = false;
      this.imageMap = new HashMap<>();
      // The image size defaults to 20 by 20 until it is overwritten.
      this.imageWidth = 20;
      this.imageHeight = 20;
      imgPattern = "";
      clickableConfigs = new ArrayList<>();
    }

    public void clear() {
      imageMap.clear();
      clickableConfigs.clear();
    }

    @Override
    public String toString() {
      return "RichTextConfig{"
          + "enabled="
          + enabled
          + ", imageMapSize="
          + imageMap.size()
          + ", imageWidth="
          + imageWidth
          + ", imageHeight="
          + imageHeight
          + ", clickableConfigsSize="
          + clickableConfigs.size()
          + '}';
    }
  }

  /**
   * One clickable span: the text to match, its highlight color and the string data tied to the
   * click.
   */
  public static class ClickableTextConfig {
    public String text;
    public int highlightColor;
    public String clickData;

    public ClickableTextConfig(String text, int highlightColor, String clickData) {
      this.text = text;
      this.highlightColor = highlightColor;
      this.clickData = clickData;
    }

    /**
     * The map must not be null, because it is read without a check. A missing text or clickData
     * key yields an empty string.
     */
    public static ClickableTextConfig fromReadableMap(ReadableMap readableMap) {
      String text = "";
      if (readableMap.hasKey("text")) {
        text = readableMap.getString("text");
      }

      // This is 0xFF0000FF, the same value as Color.BLUE. It is kept whenever the color key is
      // missing, empty or cannot be parsed.
      int highlightColor = -16776961; // 默认蓝色
      if (readableMap.hasKey("highlightColor")) {
        try {
          // 首先尝试作为 int 读取
          highlightColor = readableMap.getInt("highlightColor");
        } catch (Exception e) {
          // Reached when the value is not a number, for example when the color is sent as a
          // string.
          try {
            // 如果 int 读取失败，尝试作为 string 读取并处理字符串格式
            String colorStr = readableMap.getString("highlightColor");
            if (colorStr != null && !colorStr.isEmpty()) {
              // 处理颜色字符串格式
              if (colorStr.startsWith("#") && colorStr.length() == 7) {
                highlightColor = Color.parseColor(colorStr);
              } else if (!colorStr.startsWith("#") && colorStr.length() == 6) {
                highlightColor = Color.parseColor("#" + colorStr);
              } else {
                highlightColor = Color.parseColor(colorStr);
              }
            }
          } catch (Exception stringError) {
            // An unparseable string only logs the error, and the blue default stays in place.
            FLog.e(
                "MRNTextViewConfig",
                "ClickableTextConfig: Failed to parse color: "
                    + readableMap.getString("highlightColor")
                    + ", error: "
                    + stringError.getMessage());
          }
        }
      }
      String clickData = "";
      if (readableMap.hasKey("clickData")) {
        clickData = readableMap.getString("clickData");
      }

      FLog.d(
          "MRNTextViewConfig",
          "ClickableTextConfig,"
              + "text is "
              + text
              + " highlightColor is 0x"
              + Integer.toHexString(highlightColor)
              + " clickData is "
              + clickData);

      return new ClickableTextConfig(text, highlightColor, clickData);
    }
  }

  /** ActionMode配置类 */
  public static class ActionModeConfig {

    /** 自定义菜单项列表 */
    public List<CustomMenuItem> menuItems;

    public ActionModeConfig() {
      this.menuItems = new ArrayList<>();
    }

    /**
     * 从ReadableMap创建ActionModeConfig实例
     *
     * @param actionModeReadableMap 从JavaScript传递的ActionMode配置
     * @return ActionModeConfig实例
     */
    public static ActionModeConfig fromReadableMap(
        ReadableMap actionModeReadableMap, Context context) {
      // A null map gives the same result as a map without items: an empty menu.
      if (actionModeReadableMap == null) {
        return new ActionModeConfig();
      }

      ActionModeConfig config = new ActionModeConfig();

      // 处理items数组
      if (actionModeReadableMap.hasKey("items")) {
        ReadableArray itemsArray = actionModeReadableMap.getArray("items");
        if (itemsArray != null) {
          // Items keep their array order, duplicates are kept, and null entries are skipped.
          for (int i = 0; i < itemsArray.size(); i++) {
            ReadableMap itemMap = itemsArray.getMap(i);
            if (itemMap != null) {
              CustomMenuItem menuItem = CustomMenuItem.fromReadableMap(itemMap, context);
              config.menuItems.add(menuItem);
            }
          }
        }
      }

      FLog.d("MRNTextViewConfig", "ActionModeConfig is " + config);

      return config;
    }

    public void clear() {
      menuItems.clear();
    }

    /**
     * 获取菜单项数量
     *
     * @return 菜单项数量
     */
    public int getMenuItemCount() {
      return menuItems.size();
    }

    /**
     * 检查是否有自定义菜单项
     *
     * @return true如果有自定义菜单项
     */
    public boolean hasCustomMenuItems() {
      return !menuItems.isEmpty();
    }

    @Override
    public String toString() {
      return "ActionModeConfig{" + "menuItemsSize=" + menuItems.size() + '}';
    }
  }

  /** 自定义菜单项配置类 */
  public static class CustomMenuItem {

    /** 菜单项标题 */
    public String title;

    /**
     * The action string is passed through from the item map unchanged.
     */
    public String action;

    public CustomMenuItem() {}

    /**
     * 从ReadableMap创建CustomMenuItem实例
     *
     * @param itemMap 从JavaScript传递的菜单项配置
     * @return CustomMenuItem实例
     */
    public static CustomMenuItem fromReadableMap(ReadableMap itemMap, Context context) {
      // A missing title or action key leaves that field null.
      CustomMenuItem menuItem = new CustomMenuItem();

      if (itemMap.hasKey("title")) {
        menuItem.title = itemMap.getString("title");
      }

      if (itemMap.hasKey("action")) {
        menuItem.action = itemMap.getString("action");
      }

      return menuItem;
    }
  }

  /**
   * 将配置对象转换为字符串，用于调试
   *
   * @return MRNTextViewConfig的字符串表示
   */
  @Override
  public String toString() {
    // Relies on each nested toString, so the output shows only flags, sizes and counts, not the
    // map or list contents.
    return "MRNTextViewConfig{"
        + "wordWrapping="
        + wordWrappingConfig
        + ", textSelection="
        + textSelectionConfig
        + ", richText="
        + richTextConfig
        + ", actionMode="
        + actionModeConfig
        + '}';
  }
}
