/*
 * Checks the dialogs behind the drawer's hide-me item, and the message dialog for a refused
 * session, on the main activity backed by the MailServer helper. Every test first reaches the main
 * screen through the lazily built activity and opens a dialog with hideMe. It then reads and
 * clicks the dialog's views through the small helpers. Finally it checks which settings screens
 * were started and which service components were enabled. Accessibility and overlay state is
 * written into Robolectric's settings shadows before each dialog opens.
 */
package app.dialogs

import android.content.ComponentName
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.view.autofill.AutofillManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.MailServer
import app.awaitMain
import app.mail.save.PreferenceHelper
import com.fenvaria.MainActivity
import com.google.firebase.FirebaseApp
import com.jaldaren.R
import com.jaldaren.services.AutoFillAccessibilityService
import com.jaldaren.services.AutofillNativeService
import generatedEmail.MainFragment
import listeners.ResultListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

/** The drawer's hide-me item opens the permission dialogs; a refused session shows the message dialog. */
@RunWith(RobolectricTestRunner::class)
class PermissionAndMessageDialogsTest {
    private val server = MailServer()
    private val ctx = server.ctx
    /**
     * Built on first use, after Firebase is set up. The get-email click and the wait for
     * MainFragment mean each test starts with a mailbox already made.
     */
    private val activity by lazy {
        FirebaseApp.initializeApp(ctx)
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also {
            it.findViewById<View>(R.id.btn_get_email).performClick()
            awaitMain { it.getCurrentFragment() is MainFragment }
        }
    }

    @After
    fun stop() = server.stop()

    /**
     * Relies on the opened dialog being the newest fragment once pending transactions have run.
     */
    private fun hideMe(): DialogFragment {
        activity.binding.navView.menu.performIdentifierAction(R.id.nav_open_hide_me, 0)
        activity.supportFragmentManager.executePendingTransactions()
        return activity.supportFragmentManager.fragments.last() as DialogFragment
    }

    private fun shown(d: DialogFragment, id: Int) = d.requireView().findViewById<View>(id).visibility == View.VISIBLE
    private fun text(d: DialogFragment, id: Int) = d.requireView().findViewById<TextView>(id).text.toString()
    private fun click(d: DialogFragment, id: Int) {
        d.requireView().findViewById<View>(id).performClick()
        activity.supportFragmentManager.executePendingTransactions()
    }
    /**
     * generateSequence stops at the first null, so this also empties the queue of started intents.
     * The queue yields the newest first, so reversing puts the screens in the order they were
     * started, as in overlay before accessibility.
     */
    private fun started(): List<String> = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.action!! }.toList().reversed()
    private fun enabled(service: Class<*>) = ctx.packageManager.getComponentEnabledSetting(ComponentName(ctx, service))

    @Test
    fun accessibilityDialogShowsEachStateAndItsActionOpensTheMissingSettings() {
        val overlay = Settings.ACTION_MANAGE_OVERLAY_PERMISSION
        val accessibility = Settings.ACTION_ACCESSIBILITY_SETTINGS
        // (accessibility on, overlay granted) -> accessibility text shown, overlay text shown, screens started
        for ((state, expected) in listOf(
            (true to true) to Triple(true, false, listOf(accessibility)),
            (false to false) to Triple(true, true, listOf(overlay, accessibility)),
            (true to false) to Triple(false, true, listOf(overlay)),
            (false to true) to Triple(true, false, listOf(accessibility)),
        )) {
            val service = ComponentName(ctx, AutoFillAccessibilityService::class.java).flattenToString()
            // The service counts as on when its flattened component name is the value of this
            // secure setting.
            Settings.Secure.putString(ctx.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, if (state.first) service else "")
            ShadowSettings.setCanDrawOverlays(state.second)
            val dialog = hideMe()
            assertTrue(dialog is AccessibilityPermissionDialog)
            assertEquals(expected.first, shown(dialog, R.id.accessibility_description))
            assertEquals(expected.second, shown(dialog, R.id.overlay_description))
            if (expected.first) assertTrue(text(dialog, R.id.accessibility_description).contains("Temp Mail"))
            // The label reads as opening settings only when both are already granted. Even then,
            // the click still starts the accessibility settings screen.
            assertEquals(if (state == (true to true)) "Open settings" else "Turn on", text(dialog, R.id.action_label))
            click(dialog, R.id.dialog_action_button)
            assertEquals(expected.third, started())
            // In every state, the action enables the accessibility service component and dismisses
            // the dialog.
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, enabled(AutoFillAccessibilityService::class.java))
            assertTrue(!dialog.isAdded)
        }
        // The loop's last state still applies here, and closing starts nothing.
        val dialog = hideMe()
        click(dialog, R.id.dialog_close_button)
        assertTrue(!dialog.isAdded && started().isEmpty())
    }

    @Test
    fun autofillDialogMakesTheAppTheAutofillService() {
        // With autofill reported as supported, the same drawer item opens the autofill dialog
        // instead of the accessibility one.
        shadowOf(ctx.getSystemService(AutofillManager::class.java)).setAutofillSupported(true)
        var dialog = hideMe()
        assertTrue(dialog is AutofillPermissionDialog && text(dialog, R.id.description).contains("Choose Temp Mail"))
        click(dialog, R.id.autofill_close_button)
        assertTrue(!dialog.isAdded && started().isEmpty())
        // Only the action button enables the native autofill service, and it also asks the system
        // to pick this package as the autofill provider.
        assertNotEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, enabled(AutofillNativeService::class.java))

        dialog = hideMe()
        click(dialog, R.id.autofill_action_button)
        val request = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_REQUEST_SET_AUTOFILL_SERVICE to "package:" + ctx.packageName, request.action to request.dataString)
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, enabled(AutofillNativeService::class.java))
        assertTrue(!dialog.isAdded)
    }

    @Test
    fun refusedSessionMessageOkGetsANewAddressThroughTheFirstMailScreen() {
        // Reading activity first lets its lazy setup create an address before that address is
        // read.
        val address = activity.let { PreferenceHelper.getEmail(ctx) }
        // A token the server refuses, so the inbox request below ends the session and the dialog
        // appears under its tag.
        PreferenceHelper.saveToken(ctx, "stale")
        activity.getMailboxPresenter().getInboxList(address!!)
        awaitMain { activity.supportFragmentManager.findFragmentByTag("MessageDialogFragment") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("MessageDialogFragment") as MessageDialogFragment
        assertEquals("Session ended" to "Your session has ended: get a new address", text(dialog, R.id.title_text) to text(dialog, R.id.message_text))
        // The dialog's action leads back through the first mail screen to MainFragment, which by
        // then holds a different address.
        click(dialog, R.id.dialog_action_button)
        awaitMain { activity.getCurrentFragment() is MainFragment }
        assertNotEquals(address, PreferenceHelper.getEmail(ctx))
    }

    @Test
    fun messageDialogWithoutTargetGivesTheListenerItsResultCode() {
        val dialog = MessageDialogFragment.newInstanceWithText("Title", "Message")
        var result: Int? = null
        // No target fragment is set, so the click hands this code, 7, to the listener.
        dialog.setResultTarget(7, object : ResultListener { override fun onResult(code: Int) { result = code } })
        dialog.show(activity.supportFragmentManager, "message")
        activity.supportFragmentManager.executePendingTransactions()
        click(dialog, R.id.dialog_action_button)
        assertEquals(7, result)
    }
}
