/*
 * Provides another onboarding page that newInstance builds without arguments and onCreateView
 * fills from a fixed layout, holding no state.
 */
package com.fenvaria.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fenvaria.R

/**
 * Third page of the onboarding
 */
class ThirdPageFragment : Fragment() {

    companion object {
        fun newInstance() = ThirdPageFragment()
    }

    /**
     * Inflates the page layout.
     */
    override fun onCreateView(  inflater: LayoutInflater,
                                container: ViewGroup?,
                                savedInstanceState: Bundle? ): View? {

        // False lets container only supply layout parameters; the fragment manager adds the
        // returned view.
        return inflater.inflate(
            R.layout.fragment_third_page,
            container,
            false )
    }
}
