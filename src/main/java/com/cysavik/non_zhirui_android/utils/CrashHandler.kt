/*
 * Catches uncaught exceptions for the whole process, records them and restarts the app. init must
 * run once with a context: it keeps the previous default handler and installs the shared instance.
 * On a crash, handleException shows a toast on its own looper thread and fills infos with the app
 * version and the Build fields. It then writes these with the stack trace to a log file under the
 * public Documents folder. uncaughtException then waits, launches the splash screen from the top
 * activity and kills the process.
 */
package com.cysavik.non_zhirui_android.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.core.manager.AppManager
import com.cysavik.non_zhirui_android.ui.activity.SplashActivity
import java.io.File
import java.io.FileOutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import kotlin.system.exitProcess

class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {
    /**
     * The handler installed before init, passed the crash only when handleException returns false.
     */
    private var mDefaultHandler: Thread.UncaughtExceptionHandler? = null
    private var mContext: Context? = null
    /**
     * Keys are version and Build field names, so a later crash overwrites the earlier values
     * rather than adding entries.
     */
    private val infos = HashMap<String, String>()
    private val formatter: DateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")

    fun init(context: Context) {
        this.mContext = context
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }


    override fun uncaughtException(thread: Thread, ex: Throwable) {
        // handleException returns false only for a null throwable, so with a non-null ex the chain
        // to the previous handler is skipped unless that check fails.
        if (!handleException(ex) && mDefaultHandler != null) {
            mDefaultHandler!!.uncaughtException(thread, ex)
        } else {
            try {
                // The three-second pause gives the toast thread time to show its message before
                // the process ends.
                Thread.sleep(3000)
            } catch (e: InterruptedException) {
                Log.e(TAG, "error : ", e)
            }
            // Restart the app from the splash screen and kill the crashed process
            val peek = AppManager.instance.peek()
            // The splash screen is launched from the activity on the AppManager stack, if there is one.
            peek?.startActivity(Intent(peek.applicationContext, SplashActivity::class.java))
            peek?.finish()
            // Any remaining activities are finished first, and exitProcess(0) follows killProcess
            // as a second way to end the process.
            AppManager.instance.finishBackendActivity()
            android.os.Process.killProcess(android.os.Process.myPid())
            exitProcess(0);
        }
    }

    private fun handleException(ex: Throwable?): Boolean {
        if (ex == null) {
            return false
        }
        // A Toast needs a thread with a Looper, so a new thread prepares one and then loops, which
        // blocks that thread until the process dies.
        object : Thread() {
            override fun run() {
                Looper.prepare()
                Toast.makeText(
                    mContext,
                    R.string.carsh_alert,
                    Toast.LENGTH_LONG
                ).show()
                Looper.loop()
            }
        }.start()
        // mContext is set only by init, so this requires init to have run first.
        collectDeviceInfo(mContext!!)
        saveCrashInfo2File(ex)
        return true
    }



    private fun collectDeviceInfo(ctx: Context) {
        try {
            val pm = ctx.packageManager
            val pi = pm.getPackageInfo(
                ctx.packageName,
                PackageManager.GET_ACTIVITIES
            )
            // A null versionName is stored as the text "null".
            val versionName =
                if (pi.versionName == null) "null" else pi.versionName
            val versionCode = pi.versionCode.toString()
            infos["versionName"] = versionName
            infos["versionCode"] = versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e(TAG, "an error occured when collect package info", e)
        }
        // Reads every static field of Build by reflection. field[null] works because the fields
        // are static, and a field that fails is logged and skipped.
        val fields =
            Build::class.java.declaredFields
        for (field in fields) {
            try {
                field.setAccessible(true)
                infos[field.name] =
                    field[null].toString()
                Log.d(TAG, field.name + " : " + field[null])
            } catch (e: Exception) {
                Log.e(TAG, "an error occured when collect crash info", e)
            }
        }
    }

    /**
     * Builds the report as key=value lines, then the trace of ex, then the trace of each cause
     * down the chain. Returns the file name, or null if writing throws.
     */
    private fun saveCrashInfo2File(ex: Throwable): String? {
        val sb = StringBuffer()
        for ((key, value) in infos) {
            sb.append(
                "$key=$value\n"
            )
        }
        val writer = StringWriter()
        val printWriter = PrintWriter(writer)
        ex.printStackTrace(printWriter)
        var cause = ex.cause
        while (cause != null) {
            cause.printStackTrace(printWriter)
            cause = cause.cause
        }
        printWriter.close()
        val result = writer.toString()
        sb.append(result)
        return try {
            // The name joins the formatted time with the milliseconds, as in
            // crash-<yyyy-MM-dd-HH-mm-ss>-<millis>.log, so two crashes in the same second still
            // get different names.
            val timestamp = System.currentTimeMillis()
            val time = formatter.format(Date())
            val fileName = "crash-$time-$timestamp.log"
            // When external storage is not mounted, nothing is written but the file name is still
            // returned.
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                val path =
                    "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)}/CysaVik/crash/"
                val dir = File(path)
                // Only the result of mkdirs is logged, and writing goes ahead even if it fails.
                if (!dir.exists()) {
                    Log.i(
                        TAG,
                        "mkdirs: " + dir.mkdirs()
                    )
                }
                val file = File(path, fileName)
                Log.i(
                    TAG,
                    "saveCrashInfo2File: " + file.path
                )
                if (!file.exists()) {
                    file.createNewFile()
                }
                val fos =
                    FileOutputStream("$path$fileName")
                fos.write(sb.toString().toByteArray())
                fos.close()
            }
            fileName
        } catch (e: java.lang.Exception) {
            Log.e(TAG, e.message.toString())
            null
        }
    }

    companion object {
        const val TAG = "CrashHandler"
        /**
         * Created eagerly with the class, and reached only through Instance because the
         * constructor is private.
         */
        private val instance = CrashHandler()
        val Instance: CrashHandler
            get() = this.instance
    }
}
