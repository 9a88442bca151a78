/*
 * Holds one mutable static string, visible from Java as a plain field.
 */
package com.google.android.gms.common.providers.XxH

class DeMOwCQzVYjx {
    companion object {  @JvmField var EzwmzdYBKTIXu = "dialog_message"
    }
}
