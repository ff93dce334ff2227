/*
 * Shown when there are no devices, this fragment offers one button that opens an OAuth login
 * screen to bind an account. The binding is created in onCreateView before initView runs, because
 * initView reaches the views through the non-null binding getter.
 */
package com.cysavik.non_zhirui_android.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cysavik.non_zhirui_android.config.HttpConfig
import com.cysavik.non_zhirui_android.databinding.FragmentNoDeviceBinding
import com.cysavik.non_zhirui_android.ui.activity.OAuthActivity
import com.cysavik.non_zhirui_android.ui.fragment.BaseFragment

class NoDeviceFragment : BaseFragment() {
    private var _binding: FragmentNoDeviceBinding? = null
    /**
     * Throws if used before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentNoDeviceBinding.inflate(inflater, container, false)
        initView()
        return binding.root
    }

    private fun initView() {
        binding.btnGoBind.setOnClickListener {
            // The page title and the authorize URL go to OAuthActivity as extras. The URL is the
            // local server's authorize endpoint with a provider suffix added.
            val intent = Intent(context, OAuthActivity::class.java)
            intent.putExtra("title", "小米账号登录")
            intent.putExtra("url", HttpConfig.getLocalUrl("/api/authorize") + "/Mi")
            startActivity(intent)
        }
    }
}
