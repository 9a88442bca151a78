/*
 * Shows a list of languages and applies the one the user taps. setupViews builds the adapter from
 * the saved language and the repository's list. A tap saves the chosen code, sets the locale,
 * recreates the host activity so its views reload in that language, and then dismisses the dialog.
 * The close button only dismisses.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.mail.save.LanguageRepository
import app.mail.save.PreferenceHelper
import databinding.LanguagePickerBinding
import D5.LocaleHelper
import listeners.ItemClickListener
import mail.adapters.LanguageAdapter

class LanguagePickerDialog : AnalyticsDialogFragment() {
    companion object {
        private val TAG = LanguagePickerDialog::class.java.simpleName

        @kotlin.jvm.JvmStatic
        fun newInstance(): LanguagePickerDialog {
            return LanguagePickerDialog()
        }
    }

    private lateinit var binding: LanguagePickerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, 2132017473)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LanguagePickerBinding.inflate(inflater, container, false)
        setupViews()
        return binding.root
    }

    private fun setupViews() {
        binding.languageList.setLayoutManager(LinearLayoutManager(requireContext()))
        val adapter = LanguageAdapter(
            requireContext(),
            PreferenceHelper.getLanguage(requireContext()),
            LanguageRepository.getLanguages(requireContext())
        )
        adapter.setOnItemClickListener(object : ItemClickListener {
            override fun onItemClick(item: Any?) {
                // The cast throws if the adapter passes anything other than a String, including
                // null.
                val code = item as String
                PreferenceHelper.setLanguage(requireContext(), code)
                LocaleHelper.setLocale(requireContext(), code)
                // activity is null once detached. In that case the recreate is skipped, but the
                // preference and locale have already been set.
                activity?.recreate()
                dismiss()
            }
        })
        binding.languageList.setAdapter(adapter)
        binding.closeButton.setOnClickListener { v ->
            onCloseClicked(dialog = this, view = v)
        }
    }

    /**
     * Dismisses the fragment passed in by the close button's listener, which is this same dialog.
     */
    private fun onCloseClicked(dialog: LanguagePickerDialog, view: View) {
        dialog.dismiss()
    }
}
