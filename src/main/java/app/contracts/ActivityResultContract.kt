package app.contracts

import android.content.Context
import android.content.Intent

abstract class ActivityResultContract<I, O> {

    // Returns a result without launching anything; null means the intent has to be launched.
    open fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? {
        return null
    }

    abstract fun createIntent(context: Context, input: I): Intent

    /**
     * Turns the launched activity's result code and returned data into this contract's output.
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    class SynchronousResult<T>(val value: T)
}
