/*
 * Shows a dialog that explains and leads to the accessibility and draw-over-other-apps settings.
 * newInstance stores whether accessibility is on in the arguments, and onCreate reads it back.
 * onCreateView combines that flag with a live overlay check to pick one of four layouts. The
 * action button repeats the same four-way choice to decide which settings screens to open, after
 * enabling the accessibility service component. Both button groups dismiss the dialog.
 */
package app.dialogs

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.mail.save.Logger
import app.mail.save.ServiceEnabler
import com.jaldaren.services.AutoFillAccessibilityService
import databinding.AccessibilityDialogBinding
import D5.TextFormatter

class AccessibilityPermissionDialog : AnalyticsDialogFragment(), View.OnClickListener {
    companion object {
        private val TAG = AccessibilityPermissionDialog::class.java.simpleName
        /**
         * Argument key that newInstance and onCreate must share; if it is absent, getBoolean
         * returns false.
         */
        private const val EXTRA_ACCESSIBILITY_ENABLED = "extra_accessibility_enabled"

        @kotlin.jvm.JvmStatic
        fun newInstance(isAccessibilitySettingsOn: Boolean): AccessibilityPermissionDialog {
            val args = Bundle().apply {
                putBoolean(EXTRA_ACCESSIBILITY_ENABLED, isAccessibilitySettingsOn)
            }
            return AccessibilityPermissionDialog().apply {
                arguments = args
            }
        }
    }

    lateinit var binding: AccessibilityDialogBinding

    /**
     * Stays false when no arguments were set, so the dialog then treats accessibility as off.
     */
    private var accessibilityEnabled: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, 2132017165)
        arguments?.let { b ->
            accessibilityEnabled = b.getBoolean(EXTRA_ACCESSIBILITY_ENABLED)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Logger.d(TAG, "onCreateView")
        binding = AccessibilityDialogBinding.inflate(inflater, container, false)
        // Called after inflation only for its side effects; binding.root, not its result, is
        // returned.
        super.onCreateView(inflater, container, savedInstanceState)
        binding.actionButton.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)
        Logger.d(TAG, "isAccessibilitySettingsOn " + accessibilityEnabled + " isCan draw overlay " + isOverlayPermissionGranted())
        // Four cases from two flags. Both granted hides the overlay section and the accessibility
        // header and changes the button label. Both missing shows every section. Only overlay
        // missing hides the accessibility section. Only accessibility missing hides the overlay
        // section.
        if (accessibilityEnabled && isOverlayPermissionGranted()) {
            binding.overlayDescription.visibility = View.GONE
            binding.overlayHeader.visibility = View.GONE
            binding.accessibilityHeader.visibility = View.GONE
            binding.accessibilityDescription.text = TextFormatter.getFormattedString(requireContext(), 2131951743, getString(2131951724))
            binding.actionLabel.setText(2131951739)
        } else if (!accessibilityEnabled && !isOverlayPermissionGranted()) {
            binding.accessibilityDescription.text = TextFormatter.getFormattedString(requireContext(), 2131951742, getString(2131951724))
        } else if (!isOverlayPermissionGranted()) {
            binding.accessibilityHeader.visibility = View.GONE
            binding.accessibilityDescription.visibility = View.GONE
            binding.overlayDescription.setText(2131951741)
        } else {
            // accessibility off, overlay granted
            binding.accessibilityDescription.text = TextFormatter.getFormattedString(requireContext(), 2131951742, getString(2131951724))
            binding.overlayDescription.visibility = View.GONE
            binding.overlayHeader.visibility = View.GONE
        }
        return binding.root
    }

    /**
     * Queried on every call rather than cached, so the layout choice and each click see the
     * overlay permission as it is at that moment.
     */
    private fun isOverlayPermissionGranted(): Boolean = Settings.canDrawOverlays(context)

    override fun onClick(v: View) {
        when (v.id) {
            // These two view ids log one event and only dismiss; the pair below also opens
            // settings.
            2131362620, 2131362623 -> {
                logSelectContent(getString(2131951652))
                dismissAllowingStateLoss()
            }
            2131362704, 2131362705 -> {
                logSelectContent(getString(2131951653))
                // The service component is enabled before any settings screen opens, whichever
                // branch runs next.
                ServiceEnabler.setServiceEnabled(requireContext(), AutoFillAccessibilityService::class.java, true)
                if (accessibilityEnabled && isOverlayPermissionGranted()) {
                    // accessibility on, overlay on -> open accessibility settings
                    openAccessibilitySettings()
                } else if (!accessibilityEnabled && !isOverlayPermissionGranted()) {
                    // accessibility off, overlay off -> request overlay, then open accessibility settings
                    requestOverlayPermission()
                    // Both screens are requested in one click, the overlay request first.
                    openAccessibilitySettings()
                } else if (!isOverlayPermissionGranted()) {
                    // accessibility on, overlay off -> request overlay
                    requestOverlayPermission()
                } else {
                    // accessibility off, overlay on -> open accessibility settings
                    openAccessibilitySettings()
                }
                // Allowing state loss avoids an exception if the fragment's state was already
                // saved while a settings screen was launching.
                dismissAllowingStateLoss()
            }
        }
    }

    private fun openAccessibilitySettings() {
        startActivity(Intent("android.settings.ACCESSIBILITY_SETTINGS"))
    }

    fun requestOverlayPermission() {
        val intent = Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + requireContext().packageName))
        // Request code 9 is what any result handler for this screen has to match.
        startActivityForResult(intent, 9)
    }
}
