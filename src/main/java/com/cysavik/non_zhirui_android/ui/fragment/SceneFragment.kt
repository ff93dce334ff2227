/*
 * Shows scene pages in a ViewPager2 fed by ScenePageAdapter, with the children of llNavigation
 * acting as tabs. Tapping child i selects page i, and each page change moves semibold styling from
 * the previous tab to the new one. The add button opens AddSceneActivity.
 */
package com.cysavik.non_zhirui_android.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.databinding.FragmentSceneBinding
import com.cysavik.non_zhirui_android.ui.scene.AddSceneActivity
import com.cysavik.non_zhirui_android.ui.scene.ScenePageAdapter

class SceneFragment : BaseFragment() {

    private lateinit var binding: FragmentSceneBinding
    /**
     * Tab currently in semibold; starts at 0, so the first page change resets child 0 to normal.
     */
    private var selectIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSceneBinding.inflate(layoutInflater, container, false)
        binding.viewPager.adapter = ScenePageAdapter(this)
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Each child is cast to TextView, so llNavigation needs a TextView child for every
                // page index.
                var textView = binding.llNavigation.getChildAt(selectIndex) as TextView
                textView.setTextAppearance(R.style.pingfang_normal)
                selectIndex = position
                textView = binding.llNavigation.getChildAt(selectIndex) as TextView
                textView.setTextAppearance(R.style.pingfang_semibold)
            }
        })
        // Each pass captures its own index; setCurrentItem then fires onPageSelected, which
        // restyles the tabs.
        for (index in 0..binding.llNavigation.childCount - 1) {
            binding.llNavigation.getChildAt(index).setOnClickListener {
                binding.viewPager.setCurrentItem(index)
            }
        }
        binding.ivAdd.setOnClickListener {
            startActivity(Intent(requireContext(), AddSceneActivity::class.java))
        }
        return binding.root
    }

    companion object {
        fun newInstance() = SceneFragment()
    }
}
