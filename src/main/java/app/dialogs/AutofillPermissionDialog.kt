/*
 * Shows a dialog that prompts the user to choose this app as the system autofill service.
 * onCreateView fills in the description and wires both buttons to onClick. The action path enables
 * the native autofill service component and opens the system picker, but only when autofill is
 * supported and no enabled service is reported. The other path only logs and dismisses.
 */
package app.dialogs

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.autofill.AutofillManager
import androidx.fragment.app.DialogFragment
import app.mail.save.Logger
import app.mail.save.ServiceEnabler
import com.jaldaren.services.AutofillNativeService
import com.unity3d.ads.core.data.repository.Tbj.mLnYzFCGCGuF
import databinding.AutofillDialogBinding
import D5.TextFormatter

class AutofillPermissionDialog : AnalyticsDialogFragment(), View.OnClickListener {

    companion object {
        @kotlin.jvm.JvmStatic
        fun newInstance(): AutofillPermissionDialog {
            return AutofillPermissionDialog()
        }

        private val TAG = AutofillPermissionDialog::class.java.simpleName
    }

    lateinit var binding: AutofillDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, 2132017165)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Logger.d(TAG, "onCreateView")
        binding = AutofillDialogBinding.inflate(inflater, container, false)
        super.onCreateView(inflater, container, savedInstanceState)
        binding.description.setText(
            TextFormatter.getFormattedString(
                requireContext(),
                2131951740,
                getString(2131951724)
            )
        )
        binding.actionButton.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)
        return binding.root
    }

    private fun enableAutofillService() {
        // AutofillManager is only available from API 26, so on older devices the action button
        // only logs and dismisses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val afm = requireContext().getSystemService(AutofillManager::class.java)
            Logger.d(TAG, mLnYzFCGCGuF.UlXxE + afm.hasEnabledAutofillServices())
            Logger.d(TAG, "has supported autofill manager " + afm.isAutofillSupported())
            // Both conditions must hold. If an enabled service is reported, or the device lacks
            // autofill support, nothing is enabled or opened.
            if (!afm.hasEnabledAutofillServices() && afm.isAutofillSupported()) {
                ServiceEnabler.setServiceEnabled(requireContext(), AutofillNativeService::class.java, true)
                openAutofillSettings()
            }
        }
    }

    fun openAutofillSettings() {
        Logger.d(TAG, "startAutofillServiceSettings ")
        val intent = Intent(Settings.ACTION_REQUEST_SET_AUTOFILL_SERVICE).apply {
            // The package URI names this app for the system picker; request code 8 identifies the
            // returned result.
            data = Uri.parse("package:" + requireContext().packageName)
        }
        startActivityForResult(intent, 8)
    }

    override fun onClick(view: View) {
        when (view.id) {
            2131362620, 2131362623 -> {
                logSelectContent(getString(2131951652))
                dismissAllowingStateLoss()
            }
            2131362704, 2131362705 -> {
                logSelectContent(getString(2131951653))
                // enableAutofillService may start an activity, and the dialog is dismissed right
                // after in every case.
                enableAutofillService()
                dismissAllowingStateLoss()
            }
        }
    }
}
