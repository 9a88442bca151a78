/*
 * Checks the accessibility autofill: it sends the service focus events for fake editable fields
 * and collects the text the service sets on them. It checks three cases: an email field before an
 * address is saved, the same field after one is saved, and a password field after one is saved.
 */
package com.jaldaren.services

import android.text.InputType
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import app.mail.save.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAccessibilityRecord

/** With the service on, a focused empty email field gets the current address; other fields are left alone. */
@RunWith(RobolectricTestRunner::class)
class AutoFillAccessibilityServiceTest {

    /**
     * Builds an editable node of the given input type, sends a TYPE_VIEW_FOCUSED event with that
     * node as its source, and returns the text of every action the service performed on the node.
     * Each of those actions must be ACTION_SET_TEXT.
     */
    private fun focus(service: AutoFillAccessibilityService, inputType: Int): List<String?> {
        val field = AccessibilityNodeInfo.obtain()
        field.isEditable = true
        field.inputType = inputType
        val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        // The Robolectric shadow attaches the source node, so event.source returns it to both the
        // service and the check below.
        Shadow.extract<ShadowAccessibilityRecord>(event).setSourceNode(field)
        service.onAccessibilityEvent(event)
        return shadowOf(event.source).performedActionsWithArgs.map {
            assertEquals(AccessibilityNodeInfo.ACTION_SET_TEXT, it.first)
            it.second.getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE)?.toString()
        }
    }

    @Test
    fun focusedEmptyEmailFieldGetsTheCurrentAddressAndAPasswordFieldDoesNot() {
        val service = Robolectric.setupService(AutoFillAccessibilityService::class.java)
        val email = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        // With no address saved yet, the service sets nothing.
        assertEquals(emptyList<String>(), focus(service, email))
        PreferenceHelper.saveEmail(service, "me@stub.test")
        assertEquals(listOf("me@stub.test"), focus(service, email))
        // A password field gets nothing, even with an address saved.
        assertEquals(emptyList<String>(), focus(service, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD))
    }
}
