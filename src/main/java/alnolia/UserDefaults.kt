package alnolia

/**
 * The app's view of the MMKV "PREFS_PRIVATE" store that the screens and the recent-server use cases
 * read as properties. It is MmkvStore: the same store and keys (alnolia ConnectHandler hands an
 * MmkvStore to the connect gate, where HandleConnectClick takes a UserDefaults). The members its
 * callers read under property names stand at the end of MmkvStore.
 */
typealias UserDefaults = MmkvStore
