/*
 * Wraps Android resource lookups so that failures come back as null, 0 or a caller-given default
 * rather than as exceptions. The largest part turns an XML resource into a list of Emotion
 * objects: parserEmotion walks the pull parser, follows a list's parent reference recursively, and
 * calls getResFileExtName, which builds on getResFileName, to record each icon's file extension.
 * The other helpers check whether a layout or XML id resolves, look up ids by name, and classify
 * TypedArray entries through getType and isColorType. Each method except getPositiveSize first
 * defers to PatchProxy when it reports support for the call.
 */
package com.sankuai.xm.imui.common.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.utils.IMLog;
import com.sankuai.xm.imui.common.entity.Emotion;
import com.sankuai.xm.monitor.elephant.ExceptionStatisticsContext;

import java.util.ArrayList;
import java.util.List;

public class ResourcesUtils {
   public static ChangeQuickRedirect changeQuickRedirect;

   /** size when it is positive, else alternative. */
   public static int getPositiveSize(int size, int alternative) {
      return size > 0 ? size : alternative;
   }

   public static String getResFileName(Context context, int resourceId) {
      Object[] args = new Object[]{context, resourceId};
      ChangeQuickRedirect redirect = changeQuickRedirect;
      if (PatchProxy.isSupport(args, (Object)null, redirect, 15163039)) {
         return (String)PatchProxy.accessDispatch(args, (Object)null, redirect, 15163039);
      } else {
         TypedValue value = new TypedValue();

         try {
            // With resolveRefs set to true, a reference is followed to its final value, and for
            // file-backed resources value.string holds the file path. If the lookup throws, the
            // error is logged and value.string stays null, so null is returned.
            context.getResources().getValue(resourceId, value, true);
         } catch (Exception e) {
            IMUILog.e(e);
         }

         CharSequence s = value.string;
         return s != null ? s.toString() : null;
      }
   }

   public static String getResFileExtName(Context context, int resourceId) {
      Object[] args = new Object[]{context, resourceId};
      ChangeQuickRedirect redirect = changeQuickRedirect;
      if (PatchProxy.isSupport(args, (Object)null, redirect, 10154510)) {
         return (String)PatchProxy.accessDispatch(args, (Object)null, redirect, 10154510);
      } else {
         String name = getResFileName(context, resourceId);
         if (name != null) {
            // 46 is '.'
            int pos = name.lastIndexOf(46);
            // Returns the text after the last dot, so "res/drawable/smile.png" gives "png". A name
            // with no dot (pos is -1) or ending in a dot (pos + 1 equals the length) gives null.
            if (pos > -1 && pos + 1 < name.length()) {
               return name.substring(pos + 1);
            }
         }

         return null;
      }
   }

   public static boolean isColorType(TypedArray typedArray, int index) {
      Object[] args = new Object[]{typedArray, index};
      ChangeQuickRedirect redirect = changeQuickRedirect;
      if (PatchProxy.isSupport(args, (Object)null, redirect, 5688741)) {
         return (Boolean)PatchProxy.accessDispatch(args, (Object)null, redirect, 5688741);
      } else {
         // index is an attribute index into typedArray, not a resource id.
         int type = getType(typedArray, index);
         // TypedValue color types range from TYPE_FIRST_COLOR_INT (28) to TYPE_LAST_COLOR_INT (31)
         return type >= 28 && type <= 31;
      }
   }

   public static int getResourceId(Context context, String type, String name) {
      Object[] args = new Object[]{context, type, name};
      ChangeQuickRedirect redirect = changeQuickRedirect;
      if (PatchProxy.isSupport(args, (Object)null, redirect, 6695555)) {
         return (Integer)PatchProxy.accessDispatch(args, (Object)null, redirect, 6695555);
      } else {
         try {
            // getIdentifier returns 0 for an unknown name, and catching Throwable makes any other
            // failure, such as a null context, return 0 as well.
            return context.getResources().getIdentifier(name, type, context.getPackageName());
         } catch (Throwable e) {
            return 0;
         }
      }
   }

   /**
    * Reads a root list tag whose emotion children carry icon, type, show_name and name attributes
    * plus nested item tags. Returns null when config is 0, ctx is null, or an emotion comes before
    * any list tag. On an exception it returns whatever was collected so far.
    */
   public static List<Emotion> parserEmotion(Context ctx, int config) {
      Object[] args = new Object[]{ctx, config};
      ChangeQuickRedirect redirect = changeQuickRedirect;
      if (PatchProxy.isSupport(args, (Object)null, redirect, 4973798)) {
         return (List)PatchProxy.accessDispatch(args, (Object)null, redirect, 4973798);
      } else if (config != 0 && ctx != null) {
         List<Emotion> emotionList = null;
         XmlResourceParser xml = null;

         try {
            xml = ctx.getResources().getXml(config);
            Emotion emotion = null;
            int eventType = xml.getEventType();

            // Event codes are the XmlPullParser constants: 0 START_DOCUMENT, 1 END_DOCUMENT, 2
            // START_TAG, 3 END_TAG.
            while(eventType != 1) {
               String name = xml.getName();
               if (eventType == 0) {
                  IMLog.d("ResourceUtils", "Start document");
               } else {
                  switch(eventType) {
                  case 2:
                     if ("list".equalsIgnoreCase(name)) {
                        // A second list tag starts a fresh list and drops what was collected
                        // before it.
                        emotionList = new ArrayList<>();
                        int parentId = xml.getAttributeResourceValue((String)null, "parent", 0);
                        if (parentId != 0) {
                           // The parent resource is parsed by a recursive call under the same
                           // rules, and its emotions go first. A parent with 10 entries and a
                           // child with 3 gives 13, in that order.
                           List<Emotion> parentList = parserEmotion(ctx, parentId);
                           if (!CollectionUtils.isEmpty(parentList)) {
                              emotionList.addAll(parentList);
                           }
                        }
                     } else if ("emotion".equalsIgnoreCase(name)) {
                        // an emotion outside a list ends parsing
                        if (emotionList == null) {
                           return emotionList;
                        }

                        emotion = new Emotion();
                        emotion.icon = xml.getAttributeResourceValue((String)null, "icon", 0);
                        emotion.type = xml.getAttributeIntValue((String)null, "type", 0);
                        emotion.showName = xml.getAttributeBooleanValue((String)null, "show_name", false);
                        // The name attribute may be a string resource, resolved through
                        // ctx.getString, or a literal. For a literal, getAttributeResourceValue
                        // returns the default 0, which selects the second branch.
                        int nameId = xml.getAttributeResourceValue((String)null, "name", 0);
                        if (nameId != 0) {
                           emotion.name = ctx.getString(nameId);
                        } else {
                           emotion.name = xml.getAttributeValue((String)null, "name");
                        }

                        // Derived from the icon's resource file name, for example "png". It is
                        // null when the icon cannot be resolved or its name has no extension.
                        emotion.extend = getResFileExtName(ctx, emotion.icon);
                        emotionList.add(emotion);
                     } else if ("item".equalsIgnoreCase(name)) {
                        // an item outside an emotion ends parsing
                        if (emotion == null) {
                           return emotionList;
                        }

                        Emotion.EmotionItem item = new Emotion.EmotionItem();
                        emotion.items.add(item);
                        item.icon = xml.getAttributeResourceValue((String)null, "icon", 0);
                        // nextText leaves the parser on the item's own end tag, so the xml.next()
                        // below moves past it and the case 3 branch does not clear emotion between
                        // sibling items.
                        item.name = xml.nextText();
                     }
                     break;
                  case 3:
                     // Any end tag the switch sees, such as that of an emotion, clears the current
                     // emotion, so an item appearing after it ends parsing.
                     emotion = null;
                     break;
                  default:
                     break;
                  }
               }

               eventType = xml.next();
            }

            return emotionList;
         } catch (Exception e) {
            // A parse failure is reported to the monitor and logged, then execution falls through
            // to return the partly built list once the parser is closed.
            ExceptionStatisticsContext.reportDaily("imui", "ResourcesUtils::parserEmotion", e);
            IMUILog.e(e);
         } finally {
            // Closing here releases the parser on the normal return, on the early returns inside
            // the loop and after an exception.
            if (xml != null) {
               xml.close();
            }

         }

         return emotionList;
      } else {
         return null;
      }
   }

   public static int getLayoutRes(Context context, int resId, int defaultResId) {
      Object[] args = new Object[]{context, resId, defaultResId};
      ChangeQuickRedirect redirect = changeQuickRedirect;
      if (PatchProxy.isSupport(args, (Object)null, redirect, 2501739)) {
         return (Integer)PatchProxy.accessDispatch(args, (Object)null, redirect, 2501739);
      } else if (resId == 0) {
         return defaultResId;
      } else {
         try {
            // The layout is opened only to prove the id resolves and is closed at once. An id of 0
            // skips this check and returns defaultResId, and any lookup failure also yields
            // defaultResId.
            context.getResources().getLayout(resId).close();
            return resId;
         } catch (Exception e) {
            return defaultResId;
         }
      }
   }

   public static int getXmlRes(Context context, int resId, int defaultResId) {
      Object[] args = new Object[]{context, resId, defaultResId};
      ChangeQuickRedirect redirect = changeQuickRedirect;
      if (PatchProxy.isSupport(args, (Object)null, redirect, 7091124)) {
         return (Integer)PatchProxy.accessDispatch(args, (Object)null, redirect, 7091124);
      } else {
         try {
            // Same check for XML resources, but with no shortcut for 0, so an id of 0 reaches
            // getXml and yields defaultResId only if that call throws.
            context.getResources().getXml(resId).close();
            return resId;
         } catch (Exception e) {
            return defaultResId;
         }
      }
   }

   public static int getType(TypedArray typedArray, int resId) {
      Object[] args = new Object[]{typedArray, resId};
      ChangeQuickRedirect redirect = changeQuickRedirect;
      // resId is used as an index into typedArray. The result is the TypedValue type code of that
      // entry, for example 28 to 31 for colors as isColorType tests.
      return PatchProxy.isSupport(args, (Object)null, redirect, 7879926) ? (Integer)PatchProxy.accessDispatch(args, (Object)null, redirect, 7879926) : typedArray.getType(resId);
   }

   static {
      a.c(871112787697841356L);
   }
}
