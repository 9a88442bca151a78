/*
 * Lists languages in a RecyclerView. The currently selected language, matched by code, is bold and
 * tinted with the primary color, while the rest are normal and gray. A tap hands the language code
 * to the listener set through setOnItemClickListener.
 */
package mail.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.mail.save.LanguageRepository.Language
import com.jaldaren.R
import listeners.ItemClickListener

/** The languages to pick from; the selected one is bold. A tap passes the language code on. */
class LanguageAdapter(
    private val context: Context,
    private val selected: String?,
    private val languages: List<Language>,
) : RecyclerView.Adapter<LanguageAdapter.Holder>() {
    /**
     * Optional. While it is unset, taps are ignored.
     */
    private var listener: ItemClickListener? = null

    class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    fun setOnItemClickListener(listener: ItemClickListener) {
        this.listener = listener
    }

    override fun getItemCount(): Int = languages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_language, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val language = languages[position]
        // Matching is by code. A null selection leaves every row unselected.
        val isSelected = language.code == selected
        holder.textView.text = language.name
        holder.textView.setTypeface(null, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
        holder.textView.setTextColor(ContextCompat.getColor(context, if (isSelected) R.color.color_primary else R.color.neutral_gray100))
        // The handler is set again on every bind, so a recycled holder reports the language it
        // currently shows.
        holder.textView.setOnClickListener { listener?.onItemClick(language.code) }
    }
}
