/*
 * Answers fill requests by walking every window of the most recent fill context's view tree and
 * collecting email-like fields. It returns one dataset that puts the stored address into all of
 * them, shown as a one-line list item. Save requests are acknowledged without storing anything.
 * isEmailInputType, defined at the bottom, is also used by the accessibility service.
 */
package com.jaldaren.services

import android.app.assist.AssistStructure
import android.os.CancellationSignal
import android.service.autofill.AutofillService
import android.service.autofill.Dataset
import android.service.autofill.FillCallback
import android.service.autofill.FillRequest
import android.service.autofill.FillResponse
import android.service.autofill.SaveCallback
import android.service.autofill.SaveRequest
import android.text.InputType
import android.view.View
import android.view.autofill.AutofillId
import android.view.autofill.AutofillValue
import android.widget.RemoteViews
import app.mail.save.PreferenceHelper

/**
 * The system autofill service: offers the current temporary address for the email fields of the
 * screen being filled. Nothing is saved.
 */
class AutofillNativeService : AutofillService() {

    override fun onFillRequest(request: FillRequest, cancellationSignal: CancellationSignal, callback: FillCallback) {
        val email = PreferenceHelper.getEmail(this)
        val fields = mutableListOf<AutofillId>()
        // Only the last fill context is read, which describes the screen as it is now. If it has
        // no structure, no fields are collected.
        request.fillContexts.lastOrNull()?.structure?.let { structure ->
            for (i in 0 until structure.windowNodeCount) {
                collectEmailFields(structure.getWindowNodeAt(i).rootViewNode, fields)
            }
        }
        // A null response tells the system there is nothing to offer, so no suggestion appears.
        if (email.isNullOrEmpty() || fields.isEmpty()) {
            callback.onSuccess(null)
            return
        }
        val presentation = RemoteViews(packageName, android.R.layout.simple_list_item_1)
        presentation.setTextViewText(android.R.id.text1, email)
        val datasetBuilder = Dataset.Builder(presentation)
        fields.forEach { datasetBuilder.setValue(it, AutofillValue.forText(email)) }
        callback.onSuccess(FillResponse.Builder().addDataset(datasetBuilder.build()).build())
    }

    override fun onSaveRequest(request: SaveRequest, callback: SaveCallback) {
        callback.onSuccess()
    }

    private fun collectEmailFields(node: AssistStructure.ViewNode, out: MutableList<AutofillId>) {
        // A field counts if its autofill hints include the email hint or its input type is an
        // email variation. Fields without an AutofillId are skipped because a dataset cannot
        // target them.
        val isEmail = node.autofillHints?.contains(View.AUTOFILL_HINT_EMAIL_ADDRESS) == true || isEmailInputType(node.inputType)
        val id = node.autofillId
        if (isEmail && id != null) out.add(id)
        for (i in 0 until node.childCount) collectEmailFields(node.getChildAt(i), out)
    }
}

/** A text input type of one of the email variations. */
internal fun isEmailInputType(inputType: Int): Boolean {
    // Example: TYPE_CLASS_TEXT combined with TYPE_TEXT_VARIATION_EMAIL_ADDRESS passes. A
    // number-class field carrying the same variation bits fails the class check.
    val variation = inputType and InputType.TYPE_MASK_VARIATION
    return inputType and InputType.TYPE_MASK_CLASS == InputType.TYPE_CLASS_TEXT &&
        (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS || variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS)
}
