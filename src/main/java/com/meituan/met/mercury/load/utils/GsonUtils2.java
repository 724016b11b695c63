/*
 * Converts between JSON and Java objects through one shared Gson instance that getGson caches
 * behind a weak reference and rebuilds whenever the referent has been cleared. Every method first
 * offers the call to PatchProxy under its own numeric id and returns the dispatched result if one
 * is supported. Otherwise a public method answers null for a null argument, delegates to Gson, and
 * turns any Throwable into a printed stack trace plus a null result (an empty string for
 * toJsonWithType). Callers therefore cannot tell a null input, a JSON null and a parse failure
 * apart.
 */
package com.meituan.met.mercury.load.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

public class GsonUtils2 {
  /**
   * Weak so the cache does not keep the Gson alive by itself; getGson builds a new one once the
   * referent is gone.
   */
  public static WeakReference<Gson> gsonRef;
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    Paladin.record(-5708027246103597175L);
  }

  public static <T> T fromStream(InputStream inputStream, Class<T> cls) {
    Object[] objArr = {inputStream, cls};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    // When PatchProxy supports this method id, the dispatched value is returned and none of the
    // code below runs; the same guard opens every method in this class.
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2448710)) {
      return (T) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2448710);
    } else if (inputStream == null || cls == null) {
      return null;
    } else {
      try {
        // The reader decodes with the default charset and is not closed here, so the caller keeps
        // ownership of inputStream.
        return getGson().fromJson(new InputStreamReader(inputStream), cls);
      } catch (Throwable th) {
        th.printStackTrace();
        return null;
      }
    }
  }

  public static <T> T fromJson3(String str, Class<T> cls) {
    Object[] objArr = {str, cls};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3540975)) {
      return (T) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3540975);
    } else if (str == null || cls == null) {
      return null;
    } else {
      try {
        return getGson().fromJson(str, cls);
      } catch (Throwable th) {
        th.printStackTrace();
        return null;
      }
    }
  }

  public static <T> T fromJsonType(String str, Type type) {
    Object[] objArr = {str, type};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10063691)) {
      return (T) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10063691);
    } else if (str == null || type == null) {
      return null;
    } else {
      try {
        // Unlike fromJson3, a Type such as one taken from a TypeToken of a List of some class
        // keeps its generic arguments, so the elements are built as that class rather than as
        // Gson's default maps.
        return getGson().fromJson(str, type);
      } catch (Throwable th) {
        th.printStackTrace();
        return null;
      }
    }
  }

  private static Gson getGson() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8776330)) {
      return (Gson) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8776330);
    }
    // The field and its referent are read once into locals so the null check and the return act
    // on the same object.
    WeakReference<Gson> weakReference = gsonRef;
    Gson gson = weakReference == null ? null : weakReference.get();
    // Concurrent callers may each build an instance here; each gets a working Gson, and the last
    // assignment to gsonRef is the one kept.
    if (gson == null) {
      gson = new Gson();
      gsonRef = new WeakReference<>(gson);
    }
    return gson;
  }

  public static String toJson3(Object obj) {
    Object[] objArr = {obj};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3675619)) {
      return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3675619);
    } else if (obj == null) {
      return null;
    } else {
      try {
        return getGson().toJson(obj);
      } catch (Throwable th) {
        th.printStackTrace();
        return null;
      }
    }
  }

  public static <T> String toJsonWithType(T t) {
    Object[] objArr = {t};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1074340)) {
      return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1074340);
    } else if (t == null) {
      return null;
    } else {
      try {
        return getGson().toJson(t, new TypeToken<T>() {
        }.getType());
      } catch (Throwable th) {
        th.printStackTrace();
        // A failure yields an empty string here, while a null input at the check above still
        // yields null.
        return "";
      }
    }
  }
}
