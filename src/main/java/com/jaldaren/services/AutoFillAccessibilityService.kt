/*
 * Reacts only to focus events. When an editable, empty field with an email input type gains focus
 * and an address is stored, it writes that address into the field through the set-text
 * accessibility action.
 */
package com.jaldaren.services

import android.accessibilityservice.AccessibilityService
import android.os.Bundle
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import app.mail.save.PreferenceHelper

/**
 * The accessibility service the permission dialog asks for. The user turns it on in the system's
 * accessibility settings; when an empty email field of another app gets the focus, it fills in the
 * current temporary address.
 */
class AutoFillAccessibilityService : AccessibilityService() {

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        if (event?.eventType != AccessibilityEvent.TYPE_VIEW_FOCUSED) return
        val node = event.source ?: return
        val email = PreferenceHelper.getEmail(this)
        // The empty-text check keeps whatever the user already typed. isEmailInputType is shared
        // with AutofillNativeService, so both services accept the same field types.
        if (email.isNullOrEmpty() || !node.isEditable || !node.text.isNullOrEmpty() || !isEmailInputType(node.inputType)) return
        val arguments = Bundle()
        arguments.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, email)
        node.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, arguments)
    }

    override fun onInterrupt() {
    }
}
