/*
 * Builds a DeviceInfo with both its static and dynamic parts set, writes it to bytes and reads it
 * back through its own parser. The copy must equal the original and must differ from an empty
 * default instance.
 */
package app.device

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class DeviceInfoTest {
    @Test
    fun buildSerializeParseRoundTrip() {
        val info = DeviceInfo.builder()
            .setStaticDeviceInfo(StaticDeviceInfo.builder().setModel("Pixel").setSdkVersion(35).build())
            .setDynamicDeviceInfo(DynamicDeviceInfo.builder().setLanguage("de").setBatteryLevel(80).build())
            .build()
        val parsed = info.parserForType.parseFrom(info.toByteArray())
        assertEquals(info, parsed)
        assertNotEquals(DeviceInfo.builder().build(), parsed)
    }
}
