/*
 * Keeps a process-wide cache of image-message lists, keyed by a string id, so that one screen can
 * store a filtered gallery and another can read it back with the same id. Callers get the shared
 * object through getInstance, store with savePreviewList, read with getPreviewList and drop the
 * entry with destroyInstance. Reading before saving, or after removal, returns null. Every method
 * first asks PatchProxy whether it handles the call and, if so, returns its dispatch result
 * instead of running the body.
 */
package com.sankuai.xm.imui.common.util;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.ImageMessage;
import com.sankuai.xm.im.message.bean.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PreviewRepo {
   /**
    * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
    * constructed object with mGalleryMap already set.
    */
   public static volatile PreviewRepo INSTANCE;
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Holds one entry per id, so a later save under the same id replaces the earlier list.
    */
   public Map<String, List<ImageMessage>> mGalleryMap;

   public static PreviewRepo getInstance() {
      Object[] args = new Object[0];
      ChangeQuickRedirect redirect = changeQuickRedirect;
      if (PatchProxy.isSupport(args, (Object)null, redirect, 9940379)) {
         return (PreviewRepo)PatchProxy.accessDispatch(args, (Object)null, redirect, 9940379);
      } else {
         // Double-checked locking: the outer check avoids taking the lock once the instance
         // exists, and the inner check stops two threads that both saw null from each creating an
         // instance.
         if (INSTANCE == null) {
            synchronized(PreviewRepo.class) {
               if (INSTANCE == null) {
                  INSTANCE = new PreviewRepo();
               }
            }
         }

         return INSTANCE;
      }
   }

   public PreviewRepo() {
      Object[] args = new Object[0];
      ChangeQuickRedirect redirect = changeQuickRedirect;
      if (PatchProxy.isSupport(args, this, redirect, 4665896)) {
         PatchProxy.accessDispatch(args, this, redirect, 4665896);
      } else {
         this.mGalleryMap = new HashMap();
      }
   }

   public void savePreviewList(String id, List<IMMessage> messages) {
      Object[] args = new Object[]{id, messages};
      ChangeQuickRedirect redirect = changeQuickRedirect;
      if (PatchProxy.isSupport(args, this, redirect, 8066644)) {
         PatchProxy.accessDispatch(args, this, redirect, 8066644);
      } else {
         // A null or empty list leaves any existing entry for this id untouched. A non-empty list
         // that holds no image messages stores an empty list.
         if (messages != null && !messages.isEmpty()) {
            // A new list is built, so later changes to the caller's list do not alter the stored
            // gallery, though the message objects themselves are shared.
            List<ImageMessage> images = new ArrayList();
            Iterator<IMMessage> iterator = messages.iterator();

            while(iterator.hasNext()) {
               Message message = iterator.next();
               // keep only image messages (type 4)
               if (message.getMsgType() == 4 && message instanceof ImageMessage) {
                  images.add((ImageMessage)message);
               }
            }

            this.mGalleryMap.put(id, images);
         }

      }
   }

   public void destroyInstance(String id) {
      Object[] args = new Object[]{id};
      ChangeQuickRedirect redirect = changeQuickRedirect;
      if (PatchProxy.isSupport(args, this, redirect, 5654965)) {
         PatchProxy.accessDispatch(args, this, redirect, 5654965);
      } else {
         this.mGalleryMap.remove(id);
      }
   }

   /**
    * Returns null when nothing is stored under id.
    */
   public List<ImageMessage> getPreviewList(String id) {
      Object[] args = new Object[]{id};
      ChangeQuickRedirect redirect = changeQuickRedirect;
      return PatchProxy.isSupport(args, this, redirect, 14773876) ? (List)PatchProxy.accessDispatch(args, this, redirect, 14773876) : (List)this.mGalleryMap.get(id);
   }

   static {
      a.c(-9136710470750129866L);
   }
}
