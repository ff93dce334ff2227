/*
 * Shows a vertical, paged list of public scenes. onCreateView inflates the layout, attaches the
 * single adapter the fragment holds, and then starts collecting the view model's paging flow,
 * passing each PagingData to that adapter.
 */
package com.cysavik.non_zhirui_android.ui.scene

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.cysavik.non_zhirui_android.data.scene.PublicSceneViewModel
import com.cysavik.non_zhirui_android.databinding.FragmentPublicSceneBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PublicSceneFragment : Fragment() {

    private lateinit var binding: FragmentPublicSceneBinding

    /**
     * viewModels() scopes the view model to this fragment, so it outlives configuration changes
     * and view rebuilds.
     */
    private val viewModel: PublicSceneViewModel by viewModels()

    /**
     * The adapter is created with the fragment, not with its view, so a view rebuilt from the back
     * stack gets the same adapter instance.
     */
    private val adapter = PublicSceneAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPublicSceneBinding.inflate(inflater, container, false)
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(requireContext()).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            adapter = this@PublicSceneFragment.adapter
        }
        subscribeUi()
        return binding.root
    }

    private fun subscribeUi() {
        // This uses the view's lifecycleScope, so collection ends when the view is destroyed and
        // a view rebuilt from the back stack starts a new one.
        viewLifecycleOwner.lifecycleScope.launch {
            // loadData() is called again each time a view is created. collectLatest cancels a
            // still-running submitData when a newer PagingData arrives, so only the latest
            // generation is shown.
            viewModel.loadData().collectLatest { data ->
                adapter.submitData(data)
            }
        }
    }

}
