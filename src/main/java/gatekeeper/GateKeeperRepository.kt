package gatekeeper

import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps gatekeeper flags in memory for each app ID, using concurrent maps so that reads and saves
 * can come from different threads.
 */
class GateKeeperRepository {

    //Mutable Maps  App ID -> (GateKeeper Name -> GateKeeper)
    private val gateKeepersByApp: ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>> =
        ConcurrentHashMap()

    fun getGateKeepers(appId: String): List<GateKeeper>? {
        // Returns null for an unknown app; otherwise it returns a new list in map iteration order.
        return gateKeepersByApp[appId]?.map { it.value }
    }

    fun saveGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        val gateKeeperMap: ConcurrentHashMap<String, GateKeeper> = ConcurrentHashMap()
        // A duplicate name keeps its last entry, and the new map replaces the app's old set
        // entirely.
        gateKeeperList.forEach { gateKeeperMap[it.name] = it }
        gateKeepersByApp[appId] = gateKeeperMap
    }
}
