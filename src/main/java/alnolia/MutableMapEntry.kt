package alnolia

import java.util.NoSuchElementException

class MutableMapEntry<K, V>(val map: EntryIterator<K, V>, key: K, value: V) :
	ReadOnlyEntry<K, V>(key, value), MutableMap.MutableEntry<K, V> {

	var currentValue: V = value

	override val value: V
		get() = currentValue

	/**
	 * Writes the new value through to the backing map and re-syncs the iterator's path
	 * so that iteration can go on after the map was modified.
	 */
	override fun setValue(newValue: V): V {
		val oldValue = this.currentValue
		this.currentValue = newValue
		val entries = this.map.entries
		val hashMap=entries.builder
		val key = this.key
		// If the key is no longer in the map, only this entry's local value changes.
		if(!hashMap.containsKey(key)) return oldValue

// Because put may restructure the map, the path is rebuilt from the key the iterator points at,
// and expectedModCount is resynced so this write does not fail iteration.
if(entries.hasNext){
	if(!entries.hasNext) throw NoSuchElementException();val node=entries.path[entries.pathIndex];val currentKey=node.buffer[node.index]
	hashMap.put(key,newValue) ; entries.resetPath(currentKey.hashCode(),hashMap.root,currentKey,0)

}else{ hashMap.put(key,newValue) }; entries.expectedModCount=hashMap.modCount
		return oldValue
	}
}
