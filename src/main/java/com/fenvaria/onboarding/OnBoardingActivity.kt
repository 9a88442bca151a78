package com.fenvaria.onboarding

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.window.layout.WindowMetricsCalculator
import callbacks.ActivityCallbacks
import com.jaldaren.db.MailboxTable
import com.jaldaren.onboarding.BaseActivity
import com.fenvaria.R
import databinding.OnBoardingBinding
import app.mail.save.HighlightHelper
import app.mail.save.Logger

/**
 * Onboarding screen that pages through three introduction pages.
 */
class OnBoardingActivity : BaseActivity(), ActivityCallbacks, View.OnClickListener {

    companion object {
        private val TAG: String = OnBoardingActivity::class.java.simpleName
    }

    lateinit var binding: OnBoardingBinding

    /**
     * Called on activity creation
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OnBoardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        /* Build the paging adapter */
        onBoardingPageFragmentAdapter = OnBoardingPagerAdapter(supportFragmentManager)
        binding.viewPager.adapter = onBoardingPageFragmentAdapter

        /* Add the dots to a list */
        dotsList.add(binding.ivDotOne)
        dotsList.add(binding.ivDotTwo)
        dotsList.add(binding.ivDotThree)

        /* Preset dot one to be selected */
        binding.ivDotOne.isSelected = true

        // Every selection runs this listener and rebuilds the controls for the new position.
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            /**
             * Counts the selection, then updates the controls and the selected dot
             * for the new page.
             */
            override fun onPageSelected( position: Int ) {
                // Incremented before the position switch, so every selection is counted whatever
                // the page.
                pageSelectedCount = pageSelectedCount + 1
                Logger.log( TAG, "onPageSelected, position = $position" )

                // Positions 0 and 1 reset the controls, so swiping back from the last page hides
                // what the else branch showed. The else branch covers position 2 and any higher
                // position.
                when( position ) {
                    0 -> {
                        resetControls()
                        setSelectedDot(binding.ivDotOne)
                    }

                    1 -> {
                        resetControls()
                        setSelectedDot(binding.ivDotTwo)
                    }

                    else -> {
                        // On the last page the next button reads as continue, and goToNextPage
                        // finishes instead of advancing.
                        binding.btnNext.setText(R.string.continue_button)
                        binding.btnExit.visibility = View.VISIBLE
                        // The exit listener is attached only here and is removed again in
                        // resetControls.
                        binding.btnExit.setOnClickListener( this@OnBoardingActivity )
                        binding.tvLinkText.visibility = View.VISIBLE
                        binding.btnContinue.visibility = View.VISIBLE
                        // resetControls hides this button but leaves its listener set.
                        binding.btnContinue.setOnClickListener( this@OnBoardingActivity )
                        setSelectedDot(binding.ivDotThree)
                    }
                }
            }

            /**
             * This method will be invoked while a new page is transitioning to being selected on
             * screen.
             */
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            /**
             * This method will be invoked every time the page scroll state changes
             */
            override fun onPageScrollStateChanged( state: Int ) {
            }
        } )

        // The next button keeps this listener on every page. onClick tells the buttons apart by
        // view id.
        binding.btnNext.setOnClickListener( this )

        // The link text is made clickable once here. Its visibility is switched per page.
        setupLinkText()
    }

    /* Callbacks that this screen does not need. */
    override fun onSuccess() {}
    override fun onError(e: Throwable) {}
    override fun onRequestStarted() {}
    override fun onRequestError(e: Throwable) {}
    override fun onRequestFinished() {}

    /**
     * Positions the guideline once the root view has been laid out.
     */
    override fun onResume() {
        super.onResume()

        // Posting defers the guideline change until the queued layout work has run. It runs again
        // on every resume.
        getRootLayout().post {
            // Places the guideline at 60% of the display height. For example, a height of 2000 px
            // gives a begin offset of 1200 px.
            setGuidelinePercent( binding.guideline, 0.6f)
        }
    }

    /**
     * Gets the height of the window bounds.
     *
     * @return height of the window bounds in pixels.
     */
    private fun getDisplayHeight(): Int {
        val windowMetrics = WindowMetricsCalculator.getOrCreate()
            .computeCurrentWindowMetrics(this)
        val currentBounds = windowMetrics.bounds
        return currentBounds.height()
    }

    /**
     * Sets the begin offset of the guideline to a fraction of the display height.
     * @param guideline the guideline object.
     * @param heightPercent the fraction of the display height.
     */
    private fun setGuidelinePercent(guideline: Guideline, heightPercent: Float ) {
        val guidelineParams = guideline.layoutParams
            as ConstraintLayout.LayoutParams
        // guideBegin is an absolute pixel offset from the top. toInt truncates, so 1999 * 0.6 =
        // 1199.4 becomes 1199.
        guidelineParams.guideBegin = (getDisplayHeight() * heightPercent).toInt()
        // Assigning the params back is what makes the guideline take the new offset and lay out
        // again.
        guideline.layoutParams = guidelineParams
    }

    /**
     * Shows the highlighted link text and makes its links clickable.
     */
    private fun setupLinkText() {
        // Without a LinkMovementMethod the links in this text would show but would not react to
        // taps.
        binding.tvLinkText.movementMethod = LinkMovementMethod.getInstance()
        val linkText = HighlightHelper.createHighlightedText(
            this,
            R.string.onboarding_antispam_text,
            binding.tvLinkText.currentTextColor
        )
        binding.tvLinkText.text = linkText
    }

    override fun onMailboxLoaded( table: MailboxTable ) {}
    override fun onCompleted() {}

    /**
     * Resets the controls
     */
    fun resetControls() {
        // Restores the state of the first two pages and undoes the last-page branch, except for
        // the continue button's listener.
        binding.btnNext.setText(R.string.action_skip_text)
        binding.btnExit.visibility = View.INVISIBLE
        binding.btnExit.setOnClickListener( null )
        binding.tvLinkText.visibility = View.GONE
        binding.btnContinue.visibility = View.GONE
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick( v: View ) {
        // Clicks from views with any other id are ignored.
        when ( v.id ) {
            R.id.exit_onboarding_button -> exitOnBoarding()
            R.id.onboarding_continue_button -> continueFromOnBoarding()
            R.id.onboarding_next_button -> goToNextPage()
        }
    }

    /** Goes to the next page, or finishes the onboarding on the last page.*/
    private fun goToNextPage() {
        // Index 2 is the last page only while getCount returns 3.
        if( binding.viewPager.currentItem == 2 )
            finishOnBoarding()
        else
            binding.viewPager.currentItem = binding.viewPager.currentItem + 1
    }

    /**
     * Pager adapter for the screens in the Onboarding view.
     */
    private inner class OnBoardingPagerAdapter( fm: FragmentManager )
            : FragmentPagerAdapter(fm) {
        /**
         * Add whatever new pages here. Remember to add to the
         * count of pages in [getCount].
         */
        override fun getItem( position: Int ): Fragment {
            // Page order does not follow the class names. Position 1 shows ThirdPageFragment, and
            // position 2 or higher shows SecondPageFragment.
            return when( position ) {
                0 -> FirstPageFragment.newInstance()
                1 -> ThirdPageFragment.newInstance()
                else -> SecondPageFragment.newInstance()
            }
        }

        /** Gets the number of pages currently defined in the Onboarding view.*/
        override fun getCount(): Int {
            // Must stay in step with the last index in goToNextPage, the branches in
            // onPageSelected and the three dots.
            return 3
        }
    }
}
