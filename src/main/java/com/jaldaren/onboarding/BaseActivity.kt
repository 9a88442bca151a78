/*
 * Shared base for an onboarding screen: subclasses fill the pager adapter and the dot views, and
 * setSelectedDot keeps exactly one listed dot selected. The three public exits all run one private
 * routine, so every way out behaves the same.
 */
package com.jaldaren.onboarding

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import app.mail.save.PreferenceHelper
import com.fenvaria.MainActivity

/**
 * Base of the onboarding screen: its pager adapter and page dots, and the ways out of it. Leaving
 * the onboarding in any way records it as done and opens the main screen.
 */
abstract class BaseActivity : AppCompatActivity() {

    var onBoardingPageFragmentAdapter: PagerAdapter? = null

    /**
     * Filled by the subclass. Dots are compared by identity, so passing a view that is not in this
     * list leaves every listed dot unselected.
     */
    val dotsList: MutableList<View> = ArrayList()

    var pageSelectedCount = 0

    /** Marks this dot as the selected one and every other dot as not selected. */
    fun setSelectedDot(dot: View) {
        for (each in dotsList) {
            each.isSelected = each === dot
        }
    }

    fun getRootLayout(): View = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    fun exitOnBoarding() = leaveOnBoarding()

    fun continueFromOnBoarding() = leaveOnBoarding()

    fun finishOnBoarding() = leaveOnBoarding()

    /**
     * The done flag is written before MainActivity starts. finish() then removes onboarding from
     * the back stack, so Back does not lead back to it.
     */
    private fun leaveOnBoarding() {
        PreferenceHelper.setOnBoardingDone(this)
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
