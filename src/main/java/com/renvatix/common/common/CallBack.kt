/*
 * Generic one-method listener; MessageManager uses it with Int to deliver notified values.
 */
package com.renvatix.common.common

/**
 * One-method callback used by [com.renvatix.common.notify.MessageManager] subscribers.
 */
interface CallBack<T> {
    fun onCallBack(callBack: T)
}
