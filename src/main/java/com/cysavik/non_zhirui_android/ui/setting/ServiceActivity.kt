/*
 * Shows a vertical RecyclerView backed by ServiceLocationAdapter, with a back button that finishes
 * the activity. The adapter gets only this activity as its constructor argument; nothing here
 * passes it data.
 */
package com.cysavik.non_zhirui_android.ui.setting

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.cysavik.non_zhirui_android.databinding.ActivityServiceBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity
import com.cysavik.non_zhirui_android.ui.setting.adapter.ServiceLocationAdapter

class ServiceActivity : BaseActivity() {
    private lateinit var binding: ActivityServiceBinding
    private lateinit var adapter: ServiceLocationAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityServiceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        adapter = ServiceLocationAdapter(this)
        binding.ivBack.setOnClickListener { finish() }
        val layoutManager = LinearLayoutManager(this)
        // This only sets the vertical orientation explicitly.
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
    }
}
