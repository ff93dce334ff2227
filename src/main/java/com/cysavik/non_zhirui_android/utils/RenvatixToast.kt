/*
 * Shows messages in a custom centred toast built from the toast_title layout. get keeps one shared
 * instance, created with the first context passed in. show sets the text, duration and position on
 * that same Toast each time it is called.
 */
package com.cysavik.non_zhirui_android.utils

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.cysavik.non_zhirui_android.R

class RenvatixToast(val context: Context){

    private var view: View = LayoutInflater.from(context).inflate(R.layout.toast_title, null)
    private var tv_msg: TextView
    private var toast: Toast

    companion object {
        private var instance: RenvatixToast? = null
        /**
         * Synchronized so two threads cannot each create an instance. Contexts passed after the
         * first are ignored.
         */
        @Synchronized fun get(context: Context): RenvatixToast {
            if (instance == null) {
                instance = RenvatixToast(context)
            }
            return instance!!
        }
    }

    init {
        val lp = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT)
        view.setLayoutParams(lp)
        tv_msg = view.findViewById<TextView>(R.id.tv_title)
        toast = Toast(context)
        toast.setView(view)
    }

    fun show(strId: Int, showTime: Int) {
        tv_msg.setText(strId)
        toast.setDuration(showTime)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

}
