/*
 * A single callback that deletes a mail from its list row.
 */
package listeners

import androidx.recyclerview.widget.RecyclerView
import com.jaldaren.db.EmailTable

fun interface OnDeleteEmailListener {
    fun onDeleteEmail(mail: EmailTable, holder: RecyclerView.ViewHolder)
}
