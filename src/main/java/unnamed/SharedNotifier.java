package unnamed;

import java.util.Observable;

/**
 *     观察者和被观察者
 *     这个类是被观察者对象，观察者使用addObserver(Observer observer)订阅消息
 *     通知观察者调用notifyObservers(Object object);
 *     setChanged()方法是把changed置为true
 *     Clear the changed flag for this Observable. After calling clearChanged(), hasChanged() will return false.
 *     具体可阅读Observable的源码。
 */
public final class SharedNotifier extends Observable {
    public static volatile SharedNotifier instance;
    /**
     * Lazily created under the class lock; later calls return that object unless the public field
     * is reassigned.
     */
    public static SharedNotifier getInstance() {
        if (instance == null) {
            synchronized (SharedNotifier.class) {
                if (instance == null) {
                    instance = new SharedNotifier();
                }
            }
        }
        return instance;
    }

     public void notifyDataChanged(Poolable poolable) {
        // Required first: without setChanged, notifyObservers skips every observer.
        setChanged();
        notifyObservers(poolable);
    }
}
