/*
 * Shows a guide carousel that advances on its own and has a button that leads to phone login.
 * onCreate gives the ViewPager an adapter and a page transformer, and uses reflection to put in a
 * replacement scroller. A main-thread handler runs the auto-advance. onResume posts the first
 * START_LOOP message, and each doLoop call posts the next one 2500 ms later. onPause removes any
 * pending message, so the loop stops while the screen is not in front.
 */
package com.cysavik.non_zhirui_android.ui.guide

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.viewpager.widget.ViewPager
import com.cysavik.non_zhirui_android.databinding.ActivityGuideBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.ui.activity.PhoneLoginActivity
import com.cysavik.non_zhirui_android.ui.customerview.MyPageTransformer
import com.cysavik.non_zhirui_android.ui.customerview.MyScroller

class GuideActivity : BaseActivity() {

    private var viewPager: ViewPager? = null
    private val INTERVAL_TIME = 2500L
    private val START_LOOP = 200
    private lateinit var binding: ActivityGuideBinding

    /**
     * Runs on the main looper, so doLoop can touch the ViewPager directly; messages with any other
     * what value are consumed and ignored.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper(), Handler.Callback {
        if (it.what == START_LOOP) {
            doLoop()
        }
        return@Callback true
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val sectionsPagerAdapter = SectionsPagerAdapter(this, supportFragmentManager)
        binding.btnLogin.setOnClickListener(this::login)
        viewPager = binding.viewPager
        viewPager?.adapter = sectionsPagerAdapter
        //自定义PageTransformer实现动画效果
        viewPager?.setPageTransformer(true, MyPageTransformer())
        //自定义ViewPager左右滑动切换图片的速度
        val pagerClass = viewPager?.javaClass
        // getDeclaredField searches only the exact runtime class, so this depends on the view
        // being a plain ViewPager; its private scroller is replaced with MyScroller, which uses an
        // accelerating interpolator.
        val declaredField = pagerClass?.getDeclaredField("mScroller")
        declaredField?.isAccessible = true
        Log.i("guide_log", "declaredField.isAccessible" + declaredField?.isAccessible)
        val myScroller = MyScroller(this, AccelerateInterpolator())
        declaredField?.set(viewPager, myScroller)


    }

    private fun login(view: View) {
        val intent = Intent(this@GuideActivity, PhoneLoginActivity::class.java)
        startActivity(intent)
        // finish removes the guide from the back stack, so pressing Back on the login screen does
        // not return here.
        finish()

    }

    /**
     * 轮询操作
     */
    private fun doLoop() {
        // The next cycle is scheduled before advancing, so one message is in flight per cycle; the
        // adapter reports Int.MAX_VALUE pages, so currentItem + 1 keeps growing instead of
        // wrapping.
        mHandler.sendEmptyMessageDelayed(START_LOOP, INTERVAL_TIME)
        viewPager?.apply {
            setCurrentItem(currentItem + 1)
        }
    }

    /**
     * The first message is sent with no delay, so the page advances as soon as the screen resumes
     * and then every 2500 ms.
     */
    override fun onResume() {
        super.onResume()
        //开始轮询
        mHandler.sendEmptyMessage(START_LOOP)

    }

    override fun onPause() {
        super.onPause()
        mHandler.removeMessages(START_LOOP)

    }
}
