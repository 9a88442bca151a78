package com.jaldaren.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The HTML body of the mail eid. */
@Entity
class MailHtmlTable(@PrimaryKey val eid: String, val html: String?)
