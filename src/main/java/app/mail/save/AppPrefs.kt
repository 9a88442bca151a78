/*
 * Reads app-wide flags from the shared preferences file, bridges the premium flag to AppUtils, and
 * moves server mail and mailboxes into the database. init sets the build type, which reads as
 * standard until it runs. setUp copies the stored premium flag once, and configure follows later
 * changes; without configure, AppUtils keeps the value from setUp. saveEmailMap and storeInbox
 * take maps such as buildEmailMap makes, keyed by mailbox address.
 */
package app.mail.save

import android.content.Context
import android.content.SharedPreferences
import com.jaldaren.api.models.answers.ExtendedMail
import com.jaldaren.api.models.answers.new_free.GetMessagesWrapper
import com.jaldaren.db.AppDatabase
import com.jaldaren.db.MailboxTable
import utils.AppUtils

/**
 * App-wide flags, read from the preferences file of PreferenceHelper.
 */
object AppPrefs {
    /** Set only by billing code once a purchase is confirmed. */
    const val KEY_PREMIUM = "is_premium"
    private const val KEY_ALTERNATIVE_MODE = "alternative_mode"
    /** The package of the ten-minute build; the standard build is com.jaldaren. */
    private const val TEN_MINUTE_PACKAGE = "com.fenvaria"

    /**
     * Volatile so that the value init writes on one thread is seen by readers on other threads.
     */
    @Volatile
    private var tenMinuteBuild = false
    /** Held here: SharedPreferences keeps its listeners only weakly. */
    private val premiumListener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
        if (key == KEY_PREMIUM) AppUtils.setPremium(prefs.getBoolean(KEY_PREMIUM, false))
    }

    /** Reads the build type, which callers without a Context (AppConfig, StorageKeys) ask for. */
    fun init(context: Context) {
        // Compares the exact package name, so any other package name, even one that only extends
        // it, counts as the standard build.
        tenMinuteBuild = context.packageName == TEN_MINUTE_PACKAGE
    }

    /** Gives the stored premium state to AppUtils, whose readers have no Context. */
    fun setUp(context: Context) {
        // Reads the flag once; later changes reach AppUtils only after configure has registered
        // the listener.
        AppUtils.setPremium(isPremium(context))
    }

    /** Keeps AppUtils' premium state current when billing stores a new one; needs the application context. */
    fun configure(context: Context) {
        // The listener is called for every key but acts only on KEY_PREMIUM. Registering the same
        // listener again adds no second callback.
        PreferenceHelper.prefs(context).registerOnSharedPreferenceChangeListener(premiumListener)
    }

    fun isTenMinuteBuild(): Boolean = tenMinuteBuild

    /**
     * False when the key was never written, so a fresh install counts as free.
     */
    fun isPremium(context: Context): Boolean = PreferenceHelper.prefs(context).getBoolean(KEY_PREMIUM, false)

    /** Free means not premium. */
    fun isFreeUser(context: Context): Boolean = !isPremium(context)

    /** Free users talk to the mobile (REST) host, premium users to the paid (RPC) host. */
    fun usesNewApi(context: Context): Boolean = !isPremium(context)

    /** Unread mails of the current mailbox: the count the badge and the drawer show. */
    fun getNewMailCount(context: Context): Int = AppDatabase.getInstance(context).emailDao()
        .getEmailsOfMailboxSync(PreferenceHelper.getEmail(context)).count { !it.isChecked }

    /**
     * False while the key is absent.
     */
    fun isAlternativeMode(context: Context): Boolean =
        PreferenceHelper.prefs(context).getBoolean(KEY_ALTERNATIVE_MODE, false)

    /** The free inbox answer as a map from the mailbox address to its messages. */
    fun buildEmailMap(wrapper: GetMessagesWrapper): Map<String, List<ExtendedMail>> =
        mapOf((wrapper.mailbox ?: "") to MailboxRepository.convertMessages(wrapper))

    /**
     * Stores the mails of each mailbox of the map that are not stored yet; with notify, new mail
     * also gets the event, the alarm and the notification of background updates.
     */
    suspend fun saveEmailMap(context: Context, map: Map<String, List<ExtendedMail>>, notify: Boolean) {
        // A map from buildEmailMap holds a single entry, keyed by "" when the answer carried no
        // mailbox.
        for ((address, mails) in map) {
            if (notify) {
                SaveLogicUtils.processEmails(context, address, mails)
            } else {
                SaveLogicUtils.saveNewEmails(context, address, mails)
            }
        }
    }

    /**
     * Stores each mailbox of the map that is not stored yet, so the mailbox list shows them. The
     * map carries no times: such a mailbox starts now and has no end (premium mailboxes stay until
     * removed). The first mailbox stored becomes the default one.
     */
    fun storeInbox(context: Context, map: Map<String, List<ExtendedMail>>) {
        val dao = AppDatabase.getInstance(context).mailboxDao()
        for (address in map.keys) {
            // Existing rows are left as they are, so a mailbox stored earlier keeps its times and
            // default flag.
            if (dao.getMailbox(address) == null) {
                // defaultMailboxOnly is read again for each address. So when two new addresses
                // arrive and no default exists yet, only the first in map order is inserted as the
                // default.
                dao.insert(MailboxTable(address, dao.defaultMailboxOnly == null, System.currentTimeMillis(), Long.MAX_VALUE))
            }
        }
    }
}
