/*
 * Shows the app's version text and lets repeated taps on it turn on an experience-mode flag stored
 * under "sp.key.is.experience" in the "sp.name" preferences.
 */
package com.cysavik.non_zhirui_android.ui.setting

import android.os.Build
import android.os.Bundle
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.databinding.ActivityAboutUsBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.utils.showToast
import com.renvatix.api.utils.logI

class AboutUsActivity : BaseActivity() {

    private lateinit var binding: ActivityAboutUsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutUsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        logI("TAG", "${Build.BRAND}-${Build.MODEL}")
        binding.tvVersion.text = "V-3.1.14"
        binding.ivBack.setOnClickListener { finish() }
        val click = arrayListOf<Long>()
        // The flag is read once here. The tap handler then updates this local copy after writing
        // the preference, so later taps return early without reading storage again.
        var isExperience = getSharedPreferences("sp.name", MODE_PRIVATE).getBoolean("sp.key.is.experience", false)
        // Five taps on the version within two seconds switch on experience mode
        binding.tvVersion.setOnClickListener {
            val size = click.size
            val time = System.currentTimeMillis()
            if (isExperience) return@setOnClickListener
            if (size < 4) {
                click.add(time)
                return@setOnClickListener
            }
            // click[size - 4] is the tap four before this one. On the fifth tap size is 4, so it
            // compares with click[0]: taps at 0, 300, 600, 900 and 1500 ms succeed because 1500 <
            // 2000. A slow tap is appended and the window slides forward, and a successful tap is
            // never recorded.
            if (time - click[size - 4] < 2000) {
                showToast(R.string.in_experience)
                getSharedPreferences("sp.name", MODE_PRIVATE).edit().putBoolean("sp.key.is.experience", true).commit()
                isExperience = true
            } else click.add(time)
        }
    }
}
