/*
 * Provides an onboarding page that only inflates a fixed layout; newInstance builds it with no
 * arguments.
 */
package com.fenvaria.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fenvaria.R

/**
 * A slide shown at [OnBoardingActivity]
 */
class FirstPageFragment : Fragment() {

    companion object {
        fun newInstance() = FirstPageFragment()
    }

     /**
      * Passing false leaves attaching the view to the fragment manager.
      */
     override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_first_page,container,false)
}
