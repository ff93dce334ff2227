/*
 * Builds one guide page whose layout is chosen by a section number passed in through its
 * arguments. newInstance stores the number in a Bundle, onCreate reads it back, and onCreateView
 * inflates one of three guide layouts from it. The inflated root is kept only until onDestroyView
 * clears it.
 */
package com.cysavik.non_zhirui_android.ui.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cysavik.non_zhirui_android.databinding.FragmentGuideBinding
import com.cysavik.non_zhirui_android.databinding.FragmentGuideThreeBinding
import com.cysavik.non_zhirui_android.databinding.FragmentGuideTwoBinding

/**
 * A placeholder fragment containing a simple view.
 */
class PlaceholderFragment : Fragment() {

    private var index: Int = 0

    private var _rootView: View? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val rootView get() = _rootView!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments default to 1, the first guide layout.
        index = arguments?.getInt(ARG_SECTION_NUMBER) ?: 1
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Only 1 and 2 match explicitly; 0 or any other value falls through to the third layout,
        // so pager position 0 (0 % 3 = 0) shows the third layout.
        val root = when (index) {
            1 -> FragmentGuideBinding.inflate(inflater, container, false).root
            2 -> FragmentGuideTwoBinding.inflate(inflater, container, false).root
            else -> FragmentGuideThreeBinding.inflate(inflater, container, false).root
        }
        _rootView = root
        return _rootView!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the view be collected while the fragment stays alive;
        // reading rootView after this throws because of the !! in its getter.
        _rootView = null
    }

    companion object {
        private const val ARG_SECTION_NUMBER = "section_page"

        @JvmStatic
        fun newInstance(sectionNumber: Int): PlaceholderFragment {
            // Arguments are restored when the system re-creates the fragment, so a re-created page
            // keeps its section number.
            return PlaceholderFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_SECTION_NUMBER, sectionNumber)
                }
            }
        }
    }
}
