package com.fenvaria.onboarding

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import databinding.SecondPageBinding

/**
 * Onboarding page whose button is handled by the host [OnBoardingActivity].
 * Use [SecondPageFragment.newInstance] to create an instance of this fragment.
 */
class SecondPageFragment : Fragment() {

    companion object {
        fun newInstance() = SecondPageFragment()
    }

    /**
     * Stays null while detached, or when attached to any other context.
     */
    private var host: OnBoardingActivity? = null

    /**
     * This method is triggered when the fragment is attached
     * to its context. If the context is the onboarding activity,
     * it is kept as the host.
     *
     * @param context The context this fragment was attached to.
     */
    override fun onAttach( context: Context ) {
        super.onAttach( context )

        // Other contexts leave host null, so the button handler below requires this activity as
        // the host.
        if ( context is OnBoardingActivity )
            this.host = context
    }

    /**
     * This method is triggered when the fragment is detached
     * from the context. Once the host activity is detached
     * from this fragment, the local instances of the fragment's
     * host must be reset to null.
     */
    override fun onDetach() {
        super.onDetach()
        // Clearing the reference keeps this fragment from holding on to the activity after detach.
        this.host = null
    }

    /**
     * Inflates the page layout and forwards the button click
     * to the host activity.
     */
    override fun onCreateView(  inflater: LayoutInflater,
                                container: ViewGroup?,
                                savedInstanceState: Bundle? ): View {

        // attachToRoot is false because the container adds the returned root itself.
        val binding = SecondPageBinding.inflate(inflater, container, false)

        binding.btnContinue.setOnClickListener {
            // Assumes a click only happens while the fragment is attached to OnBoardingActivity.
            // Otherwise the !! throws.
            host!!.exitOnBoarding()
        }

        return binding.root
    }
}
