/*
 * Checks that ViewModelProviderImpl calls the factory with the model's key placed in the creation
 * extras, and then keeps the result in the store.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ViewModelProviderImplTest {
    class Vm(val key: String?) : ViewModel()

    @Test
    fun createsWithKeyInExtrasAndReusesStoredModel() {
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                modelClass.cast(Vm(extras[ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY]))!!
        }
        val provider = ViewModelProviderImpl(ViewModelStore(), factory, MutableCreationExtras())
        val vm = provider.getViewModel(Vm::class)
        /**
         * The default key is the fixed prefix joined to the class's canonical name, which writes a
         * dot before the nested Vm.
         */
        assertEquals("androidx.lifecycle.ViewModelProvider.DefaultKey:app.viewmodel.ViewModelProviderImplTest.Vm", vm.key)
        /**
         * The second call finds the model in the store and returns the same instance.
         */
        assertSame(vm, provider.getViewModel(Vm::class))
    }
}
