package com.cysavik.non_zhirui_android.core.manager

import com.cysavik.non_zhirui_android.ui.activity.BaseActivity

import java.util.Stack

import kotlin.LazyThreadSafetyMode

class AppManager private constructor() {
    private val TAG = "AppManager"
    /**
     * The bottom of the stack is the oldest activity. Entries stay until removeActivity is called,
     * even after finish. HttpRequest.checkLogin changes it on OkHttp's threads, so changes and loops
     * over it are synchronized.
     */
    private val activities: Stack<BaseActivity> = Stack()

    @Synchronized
    fun addActivity(activity: BaseActivity) {
        activities.add(activity)
    }

    @Synchronized
    fun removeActivity(activity: BaseActivity) {
        activities.remove(activity)
    }

    @Synchronized
    fun finishAllActivity() {
        for (activity in activities) {
            activity.finish()
        }
    }

    // Finishes every activity except the topmost one
    @Synchronized
    fun finishBackendActivity() {
        if (!activities.empty()) {
            // The top is taken off during the loop so it is not finished, then pushed back.
            val first = activities.pop()
            for (activity in activities) {
                activity.finish()
            }
            activities.push(first)
        }
    }

    /**
     * pop and peek throw EmptyStackException when nothing is registered.
     */
    fun pop(): BaseActivity {
        return activities.pop()
    }

    fun peek(): BaseActivity {
        return activities.peek()
    }


    companion object {
        /**
         * Created on first access. SYNCHRONIZED makes concurrent first calls share one instance.
         */
        val instance: AppManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AppManager() }
    }
}
