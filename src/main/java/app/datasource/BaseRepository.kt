/*
 * Base for repositories: it builds a RemoteDataSource from the given disposable and context, picks
 * the base URL from preferences, and runs Resource-returning calls.
 */
package app.datasource

import io.reactivex.disposables.CompositeDisposable
import android.content.Context
import app.mail.save.AppPrefs
import app.mail.save.PreferenceHelper

abstract class BaseRepository(
    disposable: CompositeDisposable,
    private var context: Context
) {
    private val tag = BaseRepository::class.java.simpleName

    val remoteDataSource = RemoteDataSource(disposable, context)

    /**
     * Preferences are read on every access, so a mode switch shows up without rebuilding the
     * repository.
     */
    val baseUrl: String?
        get() = if (AppPrefs.isAlternativeMode(context)) PreferenceHelper.getAlternativeUrl(context) else PreferenceHelper.getDefaultUrl(context)

    suspend fun <T> invokeCall(function: suspend () -> Resource<T>): Resource<T> {
        return function.invoke()
    }
}
