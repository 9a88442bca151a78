/*
 * Checks the onboarding screen from start to finish. It builds the activity, checks the layout
 * guideline and the first page's controls, then clicks and swipes through the three pages and
 * checks the dots, the button text and the link on the last page. Finally it uses each of the four
 * exit controls and expects every one to start MainActivity. The same binding `b` is read
 * throughout, so each check sees the live views after the previous step.
 */
package com.fenvaria.onboarding

import android.os.Looper
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.window.layout.WindowMetricsCalculator
import app.mail.save.PreferenceHelper
import com.fenvaria.MainActivity
import com.fenvaria.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnBoardingActivityTest {
    @Test
    fun threePagesWithDotsLinkAndGuidelineEachWayOutOpensTheMainScreen() {
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        // Runs the tasks that setup() posted to the main looper, so the pager and buttons are in
        // their first-page state before any assertion.
        shadowOf(Looper.getMainLooper()).idle()
        val b = activity.binding
        val height = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity).bounds.height()
        // The guideline sits at 60% of the window height, cut down to an int; for example, a
        // window 800 px tall gives guideBegin 480.
        assertEquals((height * 0.6f).toInt(), (b.guideline.layoutParams as ConstraintLayout.LayoutParams).guideBegin)
        assertEquals("Skip", b.btnNext.text)
        assertTrue(b.ivDotOne.isSelected)

        b.btnNext.performClick()
        assertTrue(b.ivDotTwo.isSelected && !b.ivDotOne.isSelected)
        b.btnNext.performClick()
        // Runs the main-looper work that the move to the last page queued before its controls are
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(b.ivDotThree.isSelected && !b.ivDotTwo.isSelected)
        assertEquals("Continue", b.btnNext.text)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE),
            listOf(b.btnExit.visibility, b.btnContinue.visibility, b.tvLinkText.visibility))
        // single() also requires that the link text holds exactly one URLSpan.
        val link = (b.tvLinkText.text as Spanned).let { it.getSpans(0, it.length, URLSpan::class.java).single() }
        assertEquals("https://example.com/antispam", link.url)

        // Swiping back restores the first pages' controls.
        b.viewPager.currentItem = 1
        assertEquals(listOf("Skip", View.INVISIBLE, View.GONE), listOf(b.btnNext.text, b.btnExit.visibility, b.btnContinue.visibility))
        b.viewPager.currentItem = 2
        shadowOf(Looper.getMainLooper()).idle()

        val pageButton = activity.findViewById<Button>(R.id.second_page_continue_button)
        // Each control is clicked in turn. nextStartedActivity removes the intent it returns, so
        // every pass checks a new start and not one left over from the last pass.
        for (way in listOf(b.btnExit, b.btnContinue, b.btnNext, pageButton)) {
            way.performClick()
            assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
        // Only after these clicks is the activity expected to be finishing and the onboarding flag
        // saved.
        assertTrue(activity.isFinishing && PreferenceHelper.isOnBoardingDone(activity))
    }
}
