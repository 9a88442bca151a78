/*
 * Holds a single mutable string, exposed to Java as a static field.
 */
package androidx.emoji2.text.fLy

class XIKZdvmolEP {
    companion object {  @JvmField var wjySwpJ = "ad_req"
    }
}
