package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

internal object ViewModelCreation {
    // Falls back to the older factory methods when the factory does not implement the newer ones.
    fun <VM : ViewModel> createViewModel(
        factory: ViewModelProvider.Factory,
        modelClass: KClass<VM>,
        extras: CreationExtras
    ): VM {
        // AbstractMethodError is thrown when the factory's class has no body for that overload at
        // run time. The fallback order is Class with extras (lifecycle 2.6 has no KClass overload,
        // so the first two tries are the same), then Class alone.
        return try {
            factory.create(modelClass.java, extras)
        } catch (e: AbstractMethodError) {
            try {
                factory.create(modelClass.java, extras)
            } catch (e: AbstractMethodError) {
                factory.create(modelClass.java)
            }
        }
    }
}
