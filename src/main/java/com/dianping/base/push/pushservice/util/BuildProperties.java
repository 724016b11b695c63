/*
 * Loads the system build.prop file into a java.util.Properties once and offers read-only lookups
 * over it. getInstance creates the shared object lazily, and all file I/O happens in the
 * constructor, so a read failure shows up there as an IOException and not in later lookups. Every
 * other method forwards straight to the loaded Properties after a PatchProxy check; when that
 * check reports support, the dispatched result is returned in place of the body.
 */
package com.dianping.base.push.pushservice.util;

import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class BuildProperties {

	/**
	 * Assigned only in the constructor, and every query below reads it, so its contents stay fixed
	 * for the life of the object.
	 */
	private Properties properties;
	/**
	 * Shared instance returned by getInstance. It stays null until a construction succeeds, so a
	 * failed load leaves it null and the next call tries the read again.
	 */
	private static BuildProperties instance;
    /**
     * Static hook passed to every PatchProxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static BuildProperties getInstance() throws IOException {
        // A dispatched patch result replaces the whole lazy-creation logic below.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "44aeba3d9583dbcd94713a1ce545d696", 4611686018427387904L, new Class[0], BuildProperties.class)) {
            return (BuildProperties) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "44aeba3d9583dbcd94713a1ce545d696", new Class[0], BuildProperties.class);
        }
		// Only the first call pays the cost of reading build.prop; later calls return the same
		// object without touching the file.
		if (instance == null) {
			instance = new BuildProperties();
		}
		return instance;
	}

	public BuildProperties() throws IOException {
		// A dispatched patch replaces the constructor body, and the return skips the file read.
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b8100128ab49f14cc2b99bbc84a61c46", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b8100128ab49f14cc2b99bbc84a61c46", new Class[0], Void.TYPE);
            return;
        }
        // Declared outside the try so the finally block can close the stream even when loading
        // fails partway.
        FileInputStream fis = null;
		try {
			// Environment.getRootDirectory() is the system partition root, so this resolves to
			// build.prop directly under it, typically /system/build.prop.
			fis = new FileInputStream(new File(Environment.getRootDirectory(),
					"build.prop"));
			properties = new Properties();
			// Parses key=value lines; when a key appears more than once, the later line overwrites
			// the earlier one.
			properties.load(fis);
		} catch (Exception e) {
			// Any failure, such as a missing or unreadable file, is wrapped so callers handle a
			// single IOException type.
			throw new IOException(e);
		} finally {
			// Closing is skipped when the stream was never opened; an error while closing
			// propagates from the constructor as an IOException.
			if (fis != null) {
				fis.close();
			}
		}
	}

	public boolean containsKey(Object key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "f9d59ee058f2657eb8b5be6d1b2f9a1d", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "f9d59ee058f2657eb8b5be6d1b2f9a1d", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        }
		// Uses Hashtable semantics: a null key throws NullPointerException, and keys loaded from
		// the file are Strings.
		return properties.containsKey(key);
	}

	public boolean containsValue(Object value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, "c7ef782b4cab86b2ccde02706a229d34", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, "c7ef782b4cab86b2ccde02706a229d34", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        }
		// Scans the values; with Hashtable semantics a null argument throws NullPointerException.
		return properties.containsValue(value);
	}

	public String getProperty(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, "93209683efa682dab73ff11ebc4f8e08", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false, "93209683efa682dab73ff11ebc4f8e08", new Class[]{String.class}, String.class);
        }
		// Returns null when the key is absent.
		return properties.getProperty(name);
	}

	public String getProperty(String name, String defaultValue) {
        if (PatchProxy.isSupport(new Object[]{name, defaultValue}, this, changeQuickRedirect, false, "75f6d87620a89d8021642418ce7823f5", 4611686018427387904L, new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{name, defaultValue}, this, changeQuickRedirect, false, "75f6d87620a89d8021642418ce7823f5", new Class[]{String.class, String.class}, String.class);
        }
		// defaultValue is returned only when the key is absent from the loaded file.
		return properties.getProperty(name, defaultValue);
	}

	public Set<Map.Entry<Object, Object>> entrySet() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b8ef4cc378e75bf5dc3d145c64d311f8", 4611686018427387904L, new Class[0], Set.class)) {
            return (Set) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b8ef4cc378e75bf5dc3d145c64d311f8", new Class[0], Set.class);
        }
		// Returns the view that backs the Properties, so changes made through it change what later
		// lookups see.
		return properties.entrySet();
	}

	public boolean isEmpty() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ab091b762597835ba0b746c8fe7dc054", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ab091b762597835ba0b746c8fe7dc054", new Class[0], Boolean.TYPE)).booleanValue();
        }
		// True when build.prop yielded no entries.
		return properties.isEmpty();
	}

	public Enumeration keys() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "757d8a45bfcaefa31237b537e9429eac", 4611686018427387904L, new Class[0], Enumeration.class)) {
            return (Enumeration) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "757d8a45bfcaefa31237b537e9429eac", new Class[0], Enumeration.class);
        }
		return properties.keys();
	}

	public Set keySet() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "98e33630447ba844ab40d01f1a2312cb", 4611686018427387904L, new Class[0], Set.class)) {
            return (Set) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "98e33630447ba844ab40d01f1a2312cb", new Class[0], Set.class);
        }
		return properties.keySet();
	}

	public int size() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fed1c1a312cc90c3dc6261b8297fe977", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fed1c1a312cc90c3dc6261b8297fe977", new Class[0], Integer.TYPE)).intValue();
        }
		// Counts distinct keys, so a key repeated in the file counts once.
		return properties.size();
	}

	public Collection values() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7b2ead8b32423b9ef11fc1c005dc0e44", 4611686018427387904L, new Class[0], Collection.class)) {
            return (Collection) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7b2ead8b32423b9ef11fc1c005dc0e44", new Class[0], Collection.class);
        }
		return properties.values();
	}

}
