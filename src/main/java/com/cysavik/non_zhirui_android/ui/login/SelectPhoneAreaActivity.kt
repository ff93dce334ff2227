/*
 * Lets the user pick a service location from a string array resource and returns the choice to the
 * caller. The incoming "countryCode" extra marks which entry starts selected. Tapping an entry
 * sends its index back under "index" with RESULT_OK and closes the screen.
 */
package com.cysavik.non_zhirui_android.ui.login

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.cysavik.non_zhirui_android.R
import com.cysavik.non_zhirui_android.common.bean.SingleOption
import com.cysavik.non_zhirui_android.common.ui.adapter.SingleOptionAdapter
import com.cysavik.non_zhirui_android.databinding.ActivitySelectPhoneAreaBinding
import com.cysavik.non_zhirui_android.ui.activity.BaseActivity

class SelectPhoneAreaActivity : BaseActivity() {

    private lateinit var binding: ActivitySelectPhoneAreaBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectPhoneAreaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Closes without setting a result, so the caller receives the default cancelled result.
        binding.ivBack.setOnClickListener {
            finish()
        }


        // An index into the array that defaults to 0. A value outside the array's range leaves no
        // entry marked.
        var selectIndex: Int = intent.getIntExtra("countryCode", 0)
        val strArray = resources.getStringArray(R.array.service_location)

        // Builds one option per entry and marks it selected only where its index equals
        // selectIndex, so countryCode 2 marks the third entry.
        val countries = strArray.indices.map { index ->
            SingleOption(strArray[index], index == selectIndex)
        }

        val adapter = SingleOptionAdapter(this, ArrayList(countries)).setOnItemClickListener {
            selectIndex = it
            val intent = Intent().putExtra("index", selectIndex)
            setResult(RESULT_OK, intent)

            finish()
        }
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.adapter = adapter

    }
}
