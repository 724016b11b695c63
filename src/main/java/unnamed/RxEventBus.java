/*
 * Process-wide event hub that maps an event name to one RxJava subject, created on first request
 * as a PublishSubject, so every caller asking for the same name shares one stream. A Bundle is
 * kept alongside for plain key lookups.
 */
package unnamed;

import android.os.Bundle;

import java.util.HashMap;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class RxEventBus {
    public static volatile RxEventBus instance;

    static {
        com.meituan.android.paladin.a.c(-1351287845604879117L);
    }

    public Bundle bundle;

    public HashMap<String, Subject> subjects;

    public RxEventBus() {
        bundle = new Bundle();
        subjects = new HashMap<>();
    }

    /**
     * Double-checked locking: instance is volatile so a thread skipping the lock still sees a
     * fully built object.
     */
    public static RxEventBus getInstance() {
        if (instance == null) {
            synchronized (RxEventBus.class) {
                if (instance == null) {
                    instance = new RxEventBus();
                }
            }
        }
        return instance;
    }

    /**
     * A PublishSubject only passes on items emitted after a subscriber attaches; earlier events
     * are not replayed.
     */
    public Observable getSubject(String event) {
        Subject subject;
        if (subjects.containsKey(event)) {
            subject = subjects.get(event);
        } else {
            subject = PublishSubject.create();
            subjects.put(event, subject);
        }
        return subject;
    }

    public Object getBundleValue(String key) {
        return bundle.get(key);
    }
}
