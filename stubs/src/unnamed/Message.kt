// Stand-in for the protobuf message the Unity Ads SDK keeps in its DataStores (not served here).
package unnamed

class Message(val data: ByteArray)
