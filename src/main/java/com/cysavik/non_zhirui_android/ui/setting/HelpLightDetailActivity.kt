/*
 * Shows one help entry passed in by intent, putting the "answer" extra in the title view and the
 * "question" extra in the content view, with the back icon closing the screen.
 */
package com.cysavik.non_zhirui_android.ui.setting

import android.os.Bundle
import com.cysavik.non_zhirui_android.databinding.ActivityHelpLightDetailBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity

class HelpLightDetailActivity : BaseActivity() {
    private lateinit var binding: ActivityHelpLightDetailBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHelpLightDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener {
            finish()
        }
        // An absent extra gives null, which the TextView shows as empty.
        val answer = intent.getStringExtra("answer")
        val question = intent.getStringExtra("question")
        binding.tvTitleHelp.text = answer
        binding.tvContentHelp.text = question
    }
}
