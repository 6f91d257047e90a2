/*
 * Keeps one shared registry that maps event names to ordered callback lists, and getInstance
 * creates it lazily. Adding, removing and emitting run on the main thread: a call from another
 * thread is posted to a main-looper Handler and returns at once, so its effect happens later, in
 * posting order. Emitting calls each listener of the event in the order it was added. once builds
 * on on and off with a wrapper that removes itself.
 */
package com.gs.android.base.events;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 事件发射器类
 * 用于管理事件监听器并处理事件的触发
 * 类似Node.js的EventEmitter实现
 */
public class GsEventEmitter {
    /**
     * 存储事件名称到监听器列表的映射
     * 使用ConcurrentHashMap保存映射表
     */
    private final Map<String, List<EventListener>> listeners;
    
    /**
     * 最大监听器数量，默认为10
     * 超过这个数量会显示警告
     */
    private int maxListeners = DEFAULT_MAX_LISTENERS;
    private static final int DEFAULT_MAX_LISTENERS = 10;
    
    // 单例
    private static volatile GsEventEmitter instance;
    
    /**
     * 构造函数
     * 初始化监听器映射表
     */
    private GsEventEmitter() {
        this.listeners = new ConcurrentHashMap<>();
    }
    
    /**
     * Double-checked locking: the volatile field lets callers skip the lock once the instance
     * exists, and the second null check inside the lock stops two threads that both saw null from
     * building two emitters.
     */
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
     * 为指定的事件名称添加监听器
     * @param eventName 事件名称
     * @param listener 监听器
     * @return 返回EventEmitter实例，支持链式调用
     */
    public GsEventEmitter on(String eventName, EventListener listener) {
        // 将操作切换到主线程执行
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // This returns before the listener is stored, so a task posted earlier, such as an
            // emit from this thread, runs first and will not reach the listener.
            mainHandler.post(() -> onMainThread(eventName, listener));
            return this;
        }
        
        // 添加监听器
        return onMainThread(eventName, listener);
    }
    
    /**
     * 添加监听器的主线程内部实现
     */
    public GsEventEmitter onMainThread(String eventName, EventListener listener) {
        List<EventListener> eventListeners = listeners.get(eventName);
        if (eventListeners == null) {
            eventListeners = new ArrayList<>();
            listeners.put(eventName, eventListeners);
        }
        
        // The check runs before the add and only prints: with the default of 10, the eleventh
        // listener triggers the warning and is still added.
        if (eventListeners.size() >= maxListeners) {
            System.out.println("警告: 事件 '" + eventName + "' 的监听器数量超过最大限制");
        }
        
        eventListeners.add(listener);
        return this;
    }
    
    /**
     * 添加一次性监听器，监听器触发一次后自动移除
     * @param eventName 事件名称
     * @param listener 监听器
     * @return 返回EventEmitter实例，支持链式调用
     */
    public GsEventEmitter once(String eventName, EventListener listener) {
        return on(eventName, new EventListener() {
            @Override
            public void onEvent(Object... args) {
                // The wrapper unregisters before it delegates, so an emit of the same event from
                // inside the callback does not call it again. The dispatch in progress iterates a
                // copy, so the removal does not disturb it.
                off(eventName, this);
                listener.onEvent(args);
            }
        });
    }
    
    /**
     * 移除指定事件的监听器
     * @param eventName 事件名称
     * @param listener 要移除的监听器
     * @return 返回EventEmitter实例，支持链式调用
     */
    public GsEventEmitter off(String eventName, EventListener listener) {
        // Like on, off runs on the main thread, so it follows an on posted before it.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> off(eventName, listener));
            return this;
        }
        List<EventListener> eventListeners = listeners.get(eventName);
        if (eventListeners != null) {
            // List.remove drops only the first equal entry, so a listener added twice needs two
            // off calls.
            eventListeners.remove(listener);
            if (eventListeners.isEmpty()) {
                listeners.remove(eventName);
            }
        }
        return this;
    }
    
    /**
     * 移除指定事件的所有监听器，如果不指定事件名称则移除所有事件的监听器
     * @param eventName 事件名称，如果为null则移除所有事件的监听器
     * @return 返回EventEmitter实例，支持链式调用
     */
    public GsEventEmitter removeAllListeners(String eventName) {
        // A null name clears every event; unlike on, off and emit, this acts on the calling thread
        // instead of posting.
        if (eventName != null) {
            listeners.remove(eventName);
        } else {
            listeners.clear();
        }
        return this;
    }
    
    // 用于切换线程的Handler
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    /**
     * 触发指定事件，调用所有监听该事件的监听器
     * @param eventName 事件名称
     * @param args 传递给监听器的参数
     */
    public void emit(String eventName, Object... args) {
        // 如果当前不在主线程，切换到主线程执行
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The lambda captures the args array, and listeners receive it when the main looper
            // runs the task, after emit has returned.
            mainHandler.post(() -> emitOnMainThread(eventName, args));
            return;
        }
        
        // 主线程的触发逻辑
        emitOnMainThread(eventName, args);
    }
    
    private void emitOnMainThread(String eventName, Object... args) {
        List<EventListener> eventListeners = listeners.get(eventName);
        if (eventListeners != null) {
            // Iterating a snapshot lets a listener call on or off for this event during dispatch
            // without a ConcurrentModificationException. A listener added during the loop is first
            // called on the next emit.
            List<EventListener> listenersCopy = new ArrayList<>(eventListeners);
            for (EventListener listener : listenersCopy) {
                listener.onEvent(args);
            }
        }
    }
    
    /**
     * 设置最大监听器数量
     * @param n 最大监听器数量
     */
    public void setMaxListeners(int maxListeners) {
        // This only governs the warning for later additions; a value of 0 makes every addition
        // warn.
        this.maxListeners = maxListeners;
    }
    
    /**
     * 获取当前设置的最大监听器数量
     * @return 最大监听器数量
     */
    public int getMaxListeners() {
        return maxListeners;
    }
    
    /**
     * 获取指定事件的监听器数量
     * @param eventName 事件名称
     * @return 该事件的监听器数量
     */
    public int listenerCount(String eventName) {
        List<EventListener> eventListeners = listeners.get(eventName);
        return eventListeners != null ? eventListeners.size() : 0;
    }
    
    /**
     * 获取所有注册过监听器的事件名称
     * @return 事件名称列表
     */
    public List<String> eventNames() {
        return new ArrayList<>(listeners.keySet());
    }
}
