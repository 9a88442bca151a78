/*
 * Exposes, through a static field, a default provider whose holder() always returns null.
 */
package provider

interface ProviderHolder {
  object DefaultProvider {
    fun holder(): ProviderHolder? {
      return null
    }
  }
  companion object {
    @JvmField
    val defaultProvider: DefaultProvider = DefaultProvider
  }
}
