/*
 * Exposes one mutable static string field that any caller may reassign.
 */
package com.inmobi.unification.sdk.model.Initialization.tIA

class isJnK {
    companion object {  @JvmField var UyeLbsrWY = "load"
    }
}
