/*
 * Checks that the repository gives null for an unsaved app, that a save replaces that app's
 * earlier list whole, and that among duplicate names the last flag wins.
 */
package gatekeeper

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class GateKeeperRepositoryTest {
    @Test
    fun saveReplacesTheAppsFlagsAndKeepsLastOfAName() {
        val repository = GateKeeperRepository()
        assertNull(repository.getGateKeepers("app"))
        repository.saveGateKeepers("app", listOf(GateKeeper("old", true)))
        repository.saveGateKeepers("app", listOf(GateKeeper("ads", true), GateKeeper("ads", false)))
        assertEquals(listOf(GateKeeper("ads", false)), repository.getGateKeepers("app"))
        assertNull(repository.getGateKeepers("other"))
    }
}
