/*
 * Keeps simple key-value settings in one Android SharedPreferences file, whose name is the static
 * PREFERENCE_NAME, and whose handle is opened lazily and cached in a static field. Each public
 * static put method gets the handle through the private sharedPreferences(Context) accessor, makes
 * one edit and commits it at once; each get method reads with a caller or built-in default.
 * initSharedPreferenceName switches files by replacing the name and dropping the cached handle.
 * Every method first asks PatchProxy whether a redirect is installed for it and, if so, returns
 * that result instead of running its own body.
 */
package com.dianping.edmobile.bluetoothserver.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Set;

/**
 * All members are static, so callers use the class directly; an instance carries no state of its
 * own.
 */
public class BluetoothServerPreferencesUtils {
  
    /**
     * Does nothing beyond the PatchProxy check, because the class keeps all of its state in static
     * fields.
     */
    public BluetoothServerPreferencesUtils(){
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a9142128bf258c1e54733c55064bec39", 4611686018427387904L, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a9142128bf258c1e54733c55064bec39", new Class[0], Void.TYPE);
            return;
        }
    }
    /**
     * Redirect handle that every PatchProxy.isSupport and accessDispatch call in this class
     * receives.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
  
  /**
   * Name of the preferences file. The static block sets its default, and initSharedPreferenceName
   * may replace it.
   */
  private static String PREFERENCE_NAME;
  /**
   * Separator used to join and split string sets on the branch that stores a set as a single
   * string.
   */
  private static final String splitStr = "█";
  /**
   * Handle cached after the first access; null means the next access opens the file named by
   * PREFERENCE_NAME.
   */
  private static SharedPreferences sharedPreferences;

  static {
    if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2b7d0a0578becd829dec3d2ac9f0c35a", 4611686018427387904L, new Class[0], Void.TYPE)){
      PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2b7d0a0578becd829dec3d2ac9f0c35a", new Class[0], Void.TYPE);
    } else {
      PREFERENCE_NAME = "com.dianping.bluetoothserver";
    }
  }

  /**
   * Switches later reads and writes to another preferences file. Entries written under the old
   * name stay in the old file and are not copied across.
   */
  public static void initSharedPreferenceName(String preferenceNameParam) {
    if(PatchProxy.isSupport(new Object[] { preferenceNameParam }, null, changeQuickRedirect, true, "76f47585669de232c2c7d0d65998ec8e", 4611686018427387904L, new Class[] { String.class }, Void.TYPE)){
      PatchProxy.accessDispatch(new Object[] { preferenceNameParam }, null, changeQuickRedirect, true, "76f47585669de232c2c7d0d65998ec8e", new Class[] { String.class }, Void.TYPE);
      return;
    }
    // A null or empty name, or the name already in use, is ignored, so the cached handle is kept;
    // for example, passing "" leaves everything as it was.
    if (!TextUtils.isEmpty(preferenceNameParam) && !PREFERENCE_NAME.equals(preferenceNameParam)) {
      PREFERENCE_NAME = preferenceNameParam;
      // Clearing the cache makes the next sharedPreferences(context) call open the file under the
      // new name instead of returning the old handle.
      sharedPreferences = null;
    }
  }

  /**
   * Lazily opens the preferences file in MODE_PRIVATE and caches the handle. The context is used
   * only on the call that finds the cache empty, and later calls return the cached handle whatever
   * context they pass.
   */
  private static SharedPreferences sharedPreferences(Context context) {
    if(PatchProxy.isSupport(new Object[] { context }, null, changeQuickRedirect, true, "4b4a0f30449ed9d0ab8cd626d2ac9783", 4611686018427387904L, new Class[] { Context.class }, SharedPreferences.class)){
      return (SharedPreferences) PatchProxy.accessDispatch(new Object[] { context }, null, changeQuickRedirect, true, "4b4a0f30449ed9d0ab8cd626d2ac9783", new Class[] { Context.class }, SharedPreferences.class);
    }
    if (sharedPreferences == null) {
      sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }
    return sharedPreferences;
  }

  /**
   * Writes a single string; the boolean result reports whether the commit reached storage.
   */
  public static boolean putString(Context context, String key, String value) {
    if(PatchProxy.isSupport(new Object[] { context, key, value }, null, changeQuickRedirect, true, "8a0743c7dbbdd7cf1bbac536a9fa7d37", 4611686018427387904L, new Class[] { Context.class, String.class, String.class }, Boolean.TYPE)){
      return (Boolean) PatchProxy.accessDispatch(new Object[] { context, key, value }, null, changeQuickRedirect, true, "8a0743c7dbbdd7cf1bbac536a9fa7d37", new Class[] { Context.class, String.class, String.class }, Boolean.TYPE);
    }
    SharedPreferences.Editor editor = sharedPreferences(context).edit();
    editor.putString(key, value);
    // commit() writes synchronously and returns success, so a false result can be passed back to
    // the caller.
    return editor.commit();
  }

  /**
   * Returns null when the key is absent.
   */
  public static String getString(Context context, String key) {
    if(PatchProxy.isSupport(new Object[] { context, key }, null, changeQuickRedirect, true, "c6f0d263680cc6d45cdd3b9d8d541d5f", 4611686018427387904L, new Class[] { Context.class, String.class }, String.class)){
      return (String) PatchProxy.accessDispatch(new Object[] { context, key }, null, changeQuickRedirect, true, "c6f0d263680cc6d45cdd3b9d8d541d5f", new Class[] { Context.class, String.class }, String.class);
    }
    return getString(context, key, null);
  }

  /**
   * Returns defaultValue when the key is absent.
   */
  public static String getString(Context context, String key, String defaultValue) {
    if(PatchProxy.isSupport(new Object[] { context, key, defaultValue }, null, changeQuickRedirect, true, "bfad783d2167d311835b275d5138a30d", 4611686018427387904L, new Class[] { Context.class, String.class, String.class }, String.class)){
      return (String) PatchProxy.accessDispatch(new Object[] { context, key, defaultValue }, null, changeQuickRedirect, true, "bfad783d2167d311835b275d5138a30d", new Class[] { Context.class, String.class, String.class }, String.class);
    }
    return sharedPreferences(context).getString(key, defaultValue);
  }

  /**
   * The lint suppression covers putStringSet, which exists only from HONEYCOMB; the SDK check
   * below keeps older devices from calling it.
   */
  @SuppressLint("NewApi")
  public static boolean putStringSet(Context context, String key, Set<String> values) {
    if(PatchProxy.isSupport(new Object[] { context, key, values }, null, changeQuickRedirect, true, "9c3a5db03b6b69e23de50a033596295e", 4611686018427387904L, new Class[] { Context.class, String.class, Set.class }, Boolean.TYPE)){
      return (Boolean) PatchProxy.accessDispatch(new Object[] { context, key, values }, null, changeQuickRedirect, true, "9c3a5db03b6b69e23de50a033596295e", new Class[] { Context.class, String.class, Set.class }, Boolean.TYPE);
    }
    SharedPreferences.Editor editor = sharedPreferences(context).edit();
    // On HONEYCOMB and later the set is stored natively; on older devices it is flattened, so the
    // read in getStringSet must take the same branch to understand the stored value.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      editor.putStringSet(key, values);
    } else {
      // Joins the values into one string with splitStr, through CollectionUtils.toStr, so that the
      // flattened value can be split again on read.
      editor.putString(key, CollectionUtils.toStr(values, splitStr));
    }
    return editor.commit();
  }

  /**
   * Reads a set written by putStringSet, using the same SDK split as the write.
   */
  @SuppressLint("NewApi")
  public static Set<String> getStringSet(Context context, String key, Set<String> defaultValues) {
    if(PatchProxy.isSupport(new Object[] { context, key, defaultValues }, null, changeQuickRedirect, true, "a7836998fe307ee24bc1fc9595b61918", 4611686018427387904L, new Class[] { Context.class, String.class, Set.class }, Set.class)){
      return (Set) PatchProxy.accessDispatch(new Object[] { context, key, defaultValues }, null, changeQuickRedirect, true, "a7836998fe307ee24bc1fc9595b61918", new Class[] { Context.class, String.class, Set.class }, Set.class);
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      return sharedPreferences(context).getStringSet(key, defaultValues);
    } else {
      // On the string branch, an absent key returns defaultValues instead of parsing the ""
      // fallback below into a set.
      if (!sharedPreferences(context).contains(key)) return defaultValues;
      // Splits the stored string on splitStr through CollectionUtils.toSet to rebuild the set.
      return CollectionUtils.toSet(sharedPreferences(context).getString(key, ""), splitStr);
    }
  }

  /**
   * Returns null when the key is absent, because null is passed on as the default.
   */
  public static Set<String> getStringSet(Context context, String key) {
    if(PatchProxy.isSupport(new Object[] { context, key }, null, changeQuickRedirect, true, "4e12455e71f3fc6a8f1bf3e0027c5fc8", 4611686018427387904L, new Class[] { Context.class, String.class }, Set.class)){
      return (Set) PatchProxy.accessDispatch(new Object[] { context, key }, null, changeQuickRedirect, true, "4e12455e71f3fc6a8f1bf3e0027c5fc8", new Class[] { Context.class, String.class }, Set.class);
    }
    return getStringSet(context, key, null);
  }

  /**
   * Stores an int and commits it synchronously, returning whether the write succeeded.
   */
  public static boolean putInt(Context context, String key, int value) {
    if(PatchProxy.isSupport(new Object[] { context, key, value }, null, changeQuickRedirect, true, "33ba1c7334fcd44dee75d7fdf3e3062e", 4611686018427387904L, new Class[] { Context.class, String.class, Integer.TYPE }, Boolean.TYPE)){
      return (Boolean) PatchProxy.accessDispatch(new Object[] { context, key, value }, null, changeQuickRedirect, true, "33ba1c7334fcd44dee75d7fdf3e3062e", new Class[] { Context.class, String.class, Integer.TYPE }, Boolean.TYPE);
    }
    SharedPreferences.Editor editor = sharedPreferences(context).edit();
    editor.putInt(key, value);
    return editor.commit();
  }

  public static int getInt(Context context, String key) {
    if(PatchProxy.isSupport(new Object[] { context, key }, null, changeQuickRedirect, true, "aae7c379b1c638c38d50242a845f1d90", 4611686018427387904L, new Class[] { Context.class, String.class }, Integer.TYPE)){
      return (Integer) PatchProxy.accessDispatch(new Object[] { context, key }, null, changeQuickRedirect, true, "aae7c379b1c638c38d50242a845f1d90", new Class[] { Context.class, String.class }, Integer.TYPE);
    }
    // Uses -1 as the default, so a stored -1 cannot be told apart from a missing key.
    return getInt(context, key, -1);
  }

  /**
   * Returns defaultValue when the key is absent.
   */
  public static int getInt(Context context, String key, int defaultValue) {
    if(PatchProxy.isSupport(new Object[] { context, key, defaultValue }, null, changeQuickRedirect, true, "d8732fbc3e9f2d42d40a17b4318a0023", 4611686018427387904L, new Class[] { Context.class, String.class, Integer.TYPE }, Integer.TYPE)){
      return (Integer) PatchProxy.accessDispatch(new Object[] { context, key, defaultValue }, null, changeQuickRedirect, true, "d8732fbc3e9f2d42d40a17b4318a0023", new Class[] { Context.class, String.class, Integer.TYPE }, Integer.TYPE);
    }
    return sharedPreferences(context).getInt(key, defaultValue);
  }

  /**
   * Stores a long and commits it synchronously, returning whether the write succeeded.
   */
  public static boolean putLong(Context context, String key, long value) {
    if(PatchProxy.isSupport(new Object[] { context, key, value }, null, changeQuickRedirect, true, "199a72072fac425f22b2d0df87c2fad3", 4611686018427387904L, new Class[] { Context.class, String.class, Long.TYPE }, Boolean.TYPE)){
      return (Boolean) PatchProxy.accessDispatch(new Object[] { context, key, value }, null, changeQuickRedirect, true, "199a72072fac425f22b2d0df87c2fad3", new Class[] { Context.class, String.class, Long.TYPE }, Boolean.TYPE);
    }
    SharedPreferences.Editor editor = sharedPreferences(context).edit();
    editor.putLong(key, value);
    return editor.commit();
  }

  public static long getLong(Context context, String key) {
    if(PatchProxy.isSupport(new Object[] { context, key }, null, changeQuickRedirect, true, "861ecf8e6dcceb83b8c02f3f9a789332", 4611686018427387904L, new Class[] { Context.class, String.class }, Long.TYPE)){
      return (Long) PatchProxy.accessDispatch(new Object[] { context, key }, null, changeQuickRedirect, true, "861ecf8e6dcceb83b8c02f3f9a789332", new Class[] { Context.class, String.class }, Long.TYPE);
    }
    // Passes the int literal -1, widened to -1L, as the default, so a stored -1 looks the same as
    // a missing key.
    return getLong(context, key, -1);
  }

  public static long getLong(Context context, String key, long defaultValue) {
    if(PatchProxy.isSupport(new Object[] { context, key, defaultValue }, null, changeQuickRedirect, true, "c9b4714af962e44e6c75cfbbb18f08b7", 4611686018427387904L, new Class[] { Context.class, String.class, Long.TYPE }, Long.TYPE)){
      return (Long) PatchProxy.accessDispatch(new Object[] { context, key, defaultValue }, null, changeQuickRedirect, true, "c9b4714af962e44e6c75cfbbb18f08b7", new Class[] { Context.class, String.class, Long.TYPE }, Long.TYPE);
    }
    return sharedPreferences(context).getLong(key, defaultValue);
  }

  /**
   * Stores a float and commits it synchronously, returning whether the write succeeded.
   */
  public static boolean putFloat(Context context, String key, float value) {
    if(PatchProxy.isSupport(new Object[] { context, key, value }, null, changeQuickRedirect, true, "04420f31c3d420e697eaa2fb99249eee", 4611686018427387904L, new Class[] { Context.class, String.class, Float.TYPE }, Boolean.TYPE)){
      return (Boolean) PatchProxy.accessDispatch(new Object[] { context, key, value }, null, changeQuickRedirect, true, "04420f31c3d420e697eaa2fb99249eee", new Class[] { Context.class, String.class, Float.TYPE }, Boolean.TYPE);
    }
    SharedPreferences.Editor editor = sharedPreferences(context).edit();
    editor.putFloat(key, value);
    return editor.commit();
  }

  public static float getFloat(Context context, String key) {
    if(PatchProxy.isSupport(new Object[] { context, key }, null, changeQuickRedirect, true, "6902c73057e7371654cbf83e709ba01e", 4611686018427387904L, new Class[] { Context.class, String.class }, Float.TYPE)){
      return (Float) PatchProxy.accessDispatch(new Object[] { context, key }, null, changeQuickRedirect, true, "6902c73057e7371654cbf83e709ba01e", new Class[] { Context.class, String.class }, Float.TYPE);
    }
    // The int -1 widens to -1.0f, so a stored -1.0f looks the same as a missing key.
    return getFloat(context, key, -1);
  }

  public static float getFloat(Context context, String key, float defaultValue) {
    if(PatchProxy.isSupport(new Object[] { context, key, defaultValue }, null, changeQuickRedirect, true, "7b295db6770124f57c262a63b1de57cc", 4611686018427387904L, new Class[] { Context.class, String.class, Float.TYPE }, Float.TYPE)){
      return (Float) PatchProxy.accessDispatch(new Object[] { context, key, defaultValue }, null, changeQuickRedirect, true, "7b295db6770124f57c262a63b1de57cc", new Class[] { Context.class, String.class, Float.TYPE }, Float.TYPE);
    }
    return sharedPreferences(context).getFloat(key, defaultValue);
  }

  /**
   * Stores a boolean and commits it synchronously, returning whether the write succeeded.
   */
  public static boolean putBoolean(Context context, String key, boolean value) {
    // The boolean goes into the PatchProxy argument array as a Byte, 1 for true and 0 for false,
    // while the declared parameter type stays Boolean.TYPE.
    if(PatchProxy.isSupport(new Object[] { context, key, new Byte(value ? (byte) 1 : (byte) 0) }, null, changeQuickRedirect, true, "a8a7e62551bcf4890fc88e51a0048630", 4611686018427387904L, new Class[] { Context.class, String.class, Boolean.TYPE }, Boolean.TYPE)){
      return (Boolean) PatchProxy.accessDispatch(new Object[] { context, key, new Byte(value ? (byte) 1 : (byte) 0) }, null, changeQuickRedirect, true, "a8a7e62551bcf4890fc88e51a0048630", new Class[] { Context.class, String.class, Boolean.TYPE }, Boolean.TYPE);
    }
    SharedPreferences.Editor editor = sharedPreferences(context).edit();
    editor.putBoolean(key, value);
    return editor.commit();
  }

  /**
   * Defaults to false, so a stored false cannot be told apart from a missing key.
   */
  public static boolean getBoolean(Context context, String key) {
    if(PatchProxy.isSupport(new Object[] { context, key }, null, changeQuickRedirect, true, "6b6921cfea6fad5dc17fa7ae0c582913", 4611686018427387904L, new Class[] { Context.class, String.class }, Boolean.TYPE)){
      return (Boolean) PatchProxy.accessDispatch(new Object[] { context, key }, null, changeQuickRedirect, true, "6b6921cfea6fad5dc17fa7ae0c582913", new Class[] { Context.class, String.class }, Boolean.TYPE);
    }
    return getBoolean(context, key, false);
  }

  /**
   * Passes defaultValue to PatchProxy encoded the same way as in putBoolean, as a Byte of 1 or 0.
   */
  public static boolean getBoolean(Context context, String key, boolean defaultValue) {
    if(PatchProxy.isSupport(new Object[] { context, key, new Byte(defaultValue ? (byte) 1 : (byte) 0) }, null, changeQuickRedirect, true, "9af257c6bfcab5112bb8cc96b78bd6db", 4611686018427387904L, new Class[] { Context.class, String.class, Boolean.TYPE }, Boolean.TYPE)){
      return (Boolean) PatchProxy.accessDispatch(new Object[] { context, key, new Byte(defaultValue ? (byte) 1 : (byte) 0) }, null, changeQuickRedirect, true, "9af257c6bfcab5112bb8cc96b78bd6db", new Class[] { Context.class, String.class, Boolean.TYPE }, Boolean.TYPE);
    }
    // Returns defaultValue when the key is absent.
    return sharedPreferences(context).getBoolean(key, defaultValue);
  }

}
