/*
 * Gives typed read and write helpers over one private SharedPreferences file, named by each
 * subclass. Every call looks up the file by name again, so no handle is kept between calls. Reads
 * return the given default when the key is absent. Writes go through apply(), which updates memory
 * at once and saves to disk in the background. putStringCommit is the exception and saves
 * synchronously with commit(). Nullable booleans are stored as ints through BooleanIntConverter. A
 * key written with putBooleanCompat must therefore be read with getBooleanCompat, because reading
 * an int entry with getBoolean throws ClassCastException.
 */
package D5

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences

abstract class PreferenceStore {

    /**
     * Name of the preferences file, so subclasses with the same name share the same stored values.
     */
    abstract val preferencesName: String

    /**
     * Expects the key to hold a real boolean, as written by putBoolean.
     */
    fun getBoolean(context: Context, key: String?, defaultValue: Boolean): Boolean {
        val settings: SharedPreferences =
            context.getSharedPreferences(preferencesName, Activity.MODE_PRIVATE)
        return settings.getBoolean(key, defaultValue)
    }

    /**
     * A null default is allowed here, unlike in getBoolean, because the value goes through the int
     * conversion.
     */
    fun getBooleanCompat(
        context: Context,
        key: String?,
        defaultValue: Boolean?
    ): Boolean? {
        val settings: SharedPreferences =
            context.getSharedPreferences(preferencesName, Activity.MODE_PRIVATE)
        // The default is converted to int so that an absent key and a stored key come back through
        // the same int-to-Boolean path.
        return BooleanIntConverter.toBoolean(settings.getInt(key, BooleanIntConverter.toInt(defaultValue)))
    }

    fun getFloat(context: Context, key: String?, defaultValue: Float): Float {
        val settings: SharedPreferences =
            context.getSharedPreferences(preferencesName, Activity.MODE_PRIVATE)
        return settings.getFloat(key, defaultValue)
    }

    fun getInt(context: Context, key: String?, defaultValue: Int): Int {
        val settings: SharedPreferences =
            context.getSharedPreferences(preferencesName, Activity.MODE_PRIVATE)
        return settings.getInt(key, defaultValue)
    }

    fun getLong(context: Context, key: String?, defaultValue: Long): Long {
        val settings: SharedPreferences =
            context.getSharedPreferences(preferencesName, Activity.MODE_PRIVATE)
        return settings.getLong(key, defaultValue)
    }

    /**
     * The key is non-null here, unlike the other accessors; the result can still be null when the
     * default is null.
     */
    fun getString(context: Context, key: String, defaultValue: String?): String? {
        val settings: SharedPreferences =
            context.getSharedPreferences(preferencesName, Activity.MODE_PRIVATE)
        return settings.getString(key, defaultValue)
    }

    /**
     * Removing an absent key leaves the file unchanged; like the puts, it is applied
     * asynchronously.
     */
    fun remove(context: Context, key: String?) {
        val settings: SharedPreferences =
            context.getSharedPreferences(preferencesName, Activity.MODE_PRIVATE)
        val editor = settings.edit()
        editor.remove(key)
        editor.apply()
    }

    fun putBoolean(context: Context, key: String?, value: Boolean) {
        val settings: SharedPreferences =
            context.getSharedPreferences(preferencesName, Activity.MODE_PRIVATE)
        val editor = settings.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    fun putBooleanCompat(context: Context, key: String?, value: Boolean?) {
        val settings: SharedPreferences =
            context.getSharedPreferences(preferencesName, Activity.MODE_PRIVATE)
        val editor = settings.edit()
        // The stored type is int, so this key is only readable through getInt or getBooleanCompat.
        editor.putInt(key, BooleanIntConverter.toInt(value))
        editor.apply()
    }

    fun putFloat(context: Context, key: String?, value: Float) {
        val settings: SharedPreferences =
            context.getSharedPreferences(preferencesName, Activity.MODE_PRIVATE)
        val editor = settings.edit()
        editor.putFloat(key, value)
        editor.apply()
    }

    fun putInt(context: Context, key: String?, value: Int) {
        val settings: SharedPreferences =
            context.getSharedPreferences(preferencesName, Activity.MODE_PRIVATE)
        val editor = settings.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    fun putLong(context: Context, key: String?, value: Long) {
        val settings: SharedPreferences =
            context.getSharedPreferences(preferencesName, Activity.MODE_PRIVATE)
        val editor = settings.edit()
        editor.putLong(key, value)
        editor.apply()
    }

    fun putString(context: Context, key: String?, value: String?) {
        val settings: SharedPreferences =
            context.getSharedPreferences(preferencesName, Activity.MODE_PRIVATE)
        val editor = settings.edit()
        editor.putString(key, value)
        editor.apply()
    }

    fun putStringCommit(context: Context, key: String?, value: String?) {
        val settings: SharedPreferences =
            context.getSharedPreferences(preferencesName, Activity.MODE_PRIVATE)
        val editor = settings.edit()
        editor.putString(key, value)
        // commit() blocks the calling thread until the write reaches disk, so the value has been
        // saved when this returns.
        editor.commit()
    }
}
