/*
 * Returns the ViewModel stored under a key, creating one only when the entry is missing or of a
 * different class. A new instance gets its key added to a copy of extras under VIEW_MODEL_KEY, is
 * built through ViewModelCreation, and is put into the store, replacing whatever was there.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import kotlin.reflect.KClass

internal class ViewModelProviderImpl(
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val extras: CreationExtras
) {
    /**
     * The default key appends the class's canonical name. Local and anonymous classes have none,
     * so requireNotNull throws an IllegalArgumentException.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> getViewModel( modelClass: KClass<T>, key: String = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + requireNotNull(modelClass.java.canonicalName) { "Local and anonymous classes can not be ViewModels" }): T {
        val viewModel = store.get(key)
        if (modelClass.isInstance(viewModel)) {
            // Only a reused instance is passed to onRequery, and only when the factory implements
            // OnRequeryFactory.
            if (factory is ViewModelProvider.OnRequeryFactory) {
                factory.onRequery(viewModel!!)
            }
            return viewModel as T
        }
        val mutableExtras = MutableCreationExtras(extras)
        mutableExtras[ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY] = key
        return ViewModelCreation.createViewModel(factory, modelClass, mutableExtras)
            .also { store.put(key, it) }
    }
}
