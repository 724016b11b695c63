/*
 * Serves script requests for values held in the user session. get hands a lookup to
 * MainThreadUtils.postOrRunOnViewMain. The lookup collects each requested key's stored value into
 * a JSON object and passes it to callback.success. KeysArgument is the model that carries the
 * requested key names.
 */
package com.dianping.picasso.commonbridge;

import android.support.annotation.Keep;

import com.dianping.jscore.model.JSONBuilder;
import com.dianping.quakerbird.controller.annotation.PCSBMethod;
import com.dianping.quakerbird.controller.annotation.PCSBModule;
import com.dianping.quakerbird.controller.annotation.PCSModel;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.JsCallback4;
import unnamed.MainThreadUtils;
import unnamed.ModuleContext;
import unnamed.UserSession;

@PCSBModule(name = "mainBoard")
@Keep
public class MainBoardModule {
     static {
          a.c(5886381052452276974L);
     }

     public static ChangeQuickRedirect changeQuickRedirect;
     @PCSBMethod
     @Keep
     public void get(ModuleContext moduleContext, final KeysArgument keysArgument, final JsCallback4 callback) {
          Object[] objArr = {moduleContext, keysArgument, callback};
          ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
          if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9473630)) {
               PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9473630);
               return;
          }
          // moduleContext is cast to the picassocontroller vc type, so a context of any other type
          // throws ClassCastException here before anything is scheduled.
          MainThreadUtils.postOrRunOnViewMain((com.dianping.picassocontroller.vc.a)moduleContext, new Runnable() { // from class: com.dianping.picasso.commonbridge.MainBoardModule.1
               @Override // java.lang.Runnable
               public void run() {
                    JSONBuilder jSONBuilder = new JSONBuilder();
                    String[] strArr = keysArgument.keys;
                    // A null or empty keys array skips the loop, and the callback still receives
                    // an empty object.
                    if (strArr != null && strArr.length > 0) {
                         for (String str : strArr) {
                              Object storedValue = UserSession.getInstance().getStoredValue(str);
                              // Only "unionID" has a fallback: when the session store holds
                              // nothing for it, getUnionId is used. For keys ["unionID", "foo"]
                              // with nothing stored for either, the reply is {"unionID": <union
                              // id>} if that id is non-null, or {} otherwise.
                              if (storedValue == null && "unionID".equals(str)) {
                                   storedValue = UserSession.getInstance().getUnionId();
                              }
                              // Keys with no value are left out rather than set to null, so
                              // callers must treat a missing key as "no value".
                              if (storedValue != null) {
                                   jSONBuilder.put(str, storedValue);
                              }
                         }
                    }
                    callback.success(jSONBuilder.toJSONObject());
               }
          });
     }

     @PCSModel
     @Keep
     public static class KeysArgument {
          public static ChangeQuickRedirect changeQuickRedirect;
          /**
           * Holds the key names to look up. It may be null or empty, and duplicates just write the
           * same entry twice.
           */
          public String[] keys;
     }
}
