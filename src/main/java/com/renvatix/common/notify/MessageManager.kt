/*
 * Keyed publish-subscribe inside one process. subscribe and unSubscribe edit a per-key list in the
 * shared subscribers map. notify routes a value to dispatch on the main thread, and dispatch calls
 * that key's callbacks in subscription order. The single instance from get() owns the map and the
 * main-thread Handler.
 */
package com.renvatix.common.notify

import android.os.Handler
import android.os.Looper

import com.renvatix.common.common.CallBack

/**
 * In-process message bus: callbacks subscribe to a string key and receive every Int value
 * notified under that key, always on the main thread.
 */
class MessageManager private constructor() {

    private val subscribers = HashMap<String, MutableList<CallBack<Int>>>()
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Subscribing the same callback twice to one key keeps a single entry.
     */
    fun subscribe(key: String, callBack: CallBack<Int>) {
        // The list for a key is made on the first subscribe and is kept even after unSubscribe
        // empties it.
        val list = subscribers.getOrPut(key) { ArrayList() }
        if (!list.contains(callBack)) {
            list.add(callBack)
        }
    }

    fun unSubscribe(key: String, callBack: CallBack<Int>) {
        subscribers[key]?.remove(callBack)
    }

    /**
     * On the main thread the subscribers are called at once; from any other thread the call is
     * posted to the main thread.
     */
    fun notify(key: String, value: Int) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(key, value)
        } else {
            // The key's subscribers are read when the posted block runs, so a callback added after
            // notify but before then also receives the value.
            handler.post { dispatch(key, value) }
        }
    }

    private fun dispatch(key: String, value: Int) {
        // A copy is walked, so a callback may unsubscribe itself while being called.
        subscribers[key]?.toList()?.forEach { it.onCallBack(value) }
    }

    companion object {
        private val instance = MessageManager()

        fun get(): MessageManager = instance
    }
}
