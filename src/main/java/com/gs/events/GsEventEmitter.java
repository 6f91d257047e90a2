/*
 * Process-wide singleton that maps event names to lists of listeners. on, off and emit check the
 * calling thread, and when it is not the main thread they post the work to a main-looper Handler.
 * Because those posts run in order, a registration posted before an emit is in place when that
 * emit runs. emit notifies a snapshot of the list, and once wraps a listener so it removes itself
 * before it is called. removeAllListeners, listenerCount and eventNames act at once on the
 * caller's thread.
 */
package com.gs.events;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述：自定义事件系统, EventBus Like
 */
public class GsEventEmitter {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile GsEventEmitter instance;
    /**
     * The map is concurrent, but each value is a plain ArrayList, and on and off apply their
     * changes to it on the main thread.
     */
    private final Map<String, List<EventListener>> listeners;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final int DEFAULT_MAX_LISTENERS = 10;
    /**
     * This is a soft limit that only triggers a printed warning and never rejects a listener.
     */
    private int maxListeners = DEFAULT_MAX_LISTENERS;

    private GsEventEmitter() {
        listeners = new ConcurrentHashMap<>();
    }

    public static GsEventEmitter getInstance() {
        if (instance == null) {
            synchronized (GsEventEmitter.class) {
                if (instance == null) {
                    instance = new GsEventEmitter();
                }
            }
        }
        return instance;
    }

    /**
     * When called off the main thread this returns before the listener is stored, so an immediate
     * listenerCount from that thread may not count it yet.
     */
    public GsEventEmitter on(String eventName, EventListener listener) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> onMainThread(eventName, listener));
            return this;
        }
        return onMainThread(eventName, listener);
    }

    /**
     * Adding the same listener twice stores it twice, and it is then called twice per emit. With
     * the default limit of 10, adding an 11th listener prints the warning and still adds it.
     */
    public GsEventEmitter onMainThread(String eventName, EventListener listener) {
        List<EventListener> eventListeners = listeners.get(eventName);
        if (eventListeners == null) {
            eventListeners = new ArrayList<>();
            listeners.put(eventName, eventListeners);
        }
        if (eventListeners.size() >= maxListeners) {
            System.out.println("警告: 事件 '" + eventName + "' 的监听器数量超过最大限制");
        }
        eventListeners.add(listener);
        return this;
    }

    /**
     * On the main thread the wrapper removes itself before calling the listener, so an emit of the
     * same event from inside the listener does not reach it again.
     */
    public GsEventEmitter once(String eventName, EventListener listener) {
        return on(eventName, new EventListener() {
            @Override
            public void onEvent(Object... args) {
                GsEventEmitter.this.off(eventName, this);
                listener.onEvent(args);
            }
        });
    }

    public GsEventEmitter off(String eventName, EventListener listener) {
        // Like on, off runs on the main thread, so it follows an on posted before it.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> off(eventName, listener));
            return this;
        }
        List<EventListener> eventListeners = listeners.get(eventName);
        if (eventListeners != null) {
            eventListeners.remove(listener);
            // Removing the emptied list keeps eventNames limited to events that still have
            // listeners.
            if (eventListeners.isEmpty()) {
                listeners.remove(eventName);
            }
        }
        return this;
    }

    public GsEventEmitter removeAllListeners(String eventName) {
        // Passing null clears listeners for all events.
        if (eventName != null) {
            listeners.remove(eventName);
        } else {
            listeners.clear();
        }
        return this;
    }

    public void emit(String eventName, Object... args) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The args array is captured and dispatched later on the main thread.
            mainHandler.post(() -> emitOnMainThread(eventName, args));
            return;
        }
        emitOnMainThread(eventName, args);
    }

    private void emitOnMainThread(String eventName, Object... args) {
        // Emitting an event that has no listeners does nothing.
        List<EventListener> eventListeners = listeners.get(eventName);
        if (eventListeners != null) {
            // iterate over a copy so listeners may unregister themselves while being notified
            List<EventListener> listenersCopy = new ArrayList<>(eventListeners);
            for (EventListener listener : listenersCopy) {
                listener.onEvent(args);
            }
        }
    }

    public void setMaxListeners(int maxListeners) {
        // Changing the limit only affects warnings for later registrations and leaves existing
        // listeners in place.
        this.maxListeners = maxListeners;
    }

    public int getMaxListeners() {
        return maxListeners;
    }

    public int listenerCount(String eventName) {
        List<EventListener> eventListeners = listeners.get(eventName);
        // Unknown event names report 0.
        return eventListeners != null ? eventListeners.size() : 0;
    }

    public List<String> eventNames() {
        // Returns a snapshot of the names, so later registrations do not change the returned list.
        return new ArrayList<>(listeners.keySet());
    }
}
