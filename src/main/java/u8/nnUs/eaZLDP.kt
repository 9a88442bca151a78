/*
 * Holds a single mutable string in a static field that Java code can read and assign.
 */
package u8.nnUs

class eaZLDP {
    companion object {  @JvmField var CbLrFeT = "alert_channel "
    }
}
