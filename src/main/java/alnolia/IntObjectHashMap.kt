/*
 * Maps int keys to arbitrary values in open-addressed arrays, with one control byte per slot
 * packed eight to a long in control. A byte of 128 marks an empty slot, 254 a removed one, 255 the
 * sentinel at index capacity, and a value below 128 a full slot holding the low seven bits of the
 * key's mixed hash. Lookups scan eight slots at a time from a start chosen by the other hash bits
 * and confirm candidates against keys. findSlot claims a slot and its control byte for a new key
 * but leaves keys and values to the caller, so putValue writes both right after it. When
 * growthLeft runs out, findSlot first rehashes in place or grows through allocate.
 */
package alnolia

class IntObjectHashMap @JvmOverloads constructor(capacity: Int = 6) : IntHashBase() {
    /**
     * Number of empty (128) slots that may still be claimed before findSlot must rehash or grow;
     * reusing a removed (254) slot does not lower it.
     */
    var growthLeft: Int = 0

    init {
        control = HashSizes.EMPTY_CONTROL
        keys = EmptyArrays.INT_ARRAY
        values = NotificationHost.EMPTY_VALUES as Array<Any?>
        // Negative capacities are rejected before allocate runs.
        if (capacity < 0) {
            ModifierUtils.fail("Capacity must be a positive value.")
            throw NullPointerException()
        }
        allocate(HashSizes.capacityFor(capacity))
    }

    fun clearAll() {
        this.size = 0
        val ctrl = this.control
        // The shared empty control array is left as it is; otherwise every word gets the fill
        // pattern, and the byte at index capacity is set back to the 255 sentinel.
        if (ctrl != HashSizes.EMPTY_CONTROL) {
            ArrayUtil.fill(ctrl, -9187201950435737472L)
            control[capacity shr 3] = (control[capacity shr 3] and (0xffL shl ((capacity and 7) shl 3)).inv()) or ((255L shl ((capacity and 7) shl 3)))
        }
        // Only values are nulled; old keys remain, but lookups reach keys only through control
        // bytes, and those now read as empty.
        ArrayUtil.fillRange(0, capacity, null, this.values)
        growthLeft = HashSizes.growthFor(capacity) - this.size
    }

    fun findSlot(key: Int): Int {
        var h = key
        // Mixes the key, then splits it: the low seven bits become the control byte stored for the
        // slot, and the rest picks the probe start, masked by capacity.
        val x = (h * -862048943).let { it xor (it shl 16) }
        val hash2 = x ushr 7
        val hash1 = x and 127
        var index = hash2 and capacity
        var stride = 0

        // When index is a multiple of 8 the shift is 0, and the sign mask zeroes the second word's
        // term, which avoids a shift by 64 that the JVM would treat as 0; e.g. index 10 takes
        // bytes 2–7 of word 1 and bytes 0–1 of word 2.
        while (true) {
            // Eight control bytes starting at index
            val group = (control[index shr 3] ushr ((index and 7) shl 3)) or ((control[(index shr 3) + 1] shl (64 - ((index and 7) shl 3))) and (-((index and 7) shl 3).toLong() shr 63))
            // Lanes whose byte equals hash1 come out with their high bit set in matches; a lane
            // can be flagged spuriously, so every candidate is checked against keys.
            var matches = group xor (hash1 * 72340172838076673L)
            matches = (matches.inv() and (matches - 72340172838076673L) and 9259542123273814144uL.toLong())

            while (matches != 0L) {
                // The lowest set bit gives the lane; shr 3 turns its bit position into a slot
                // offset, and the mask wraps past the last slot.
                val foundIndex = (index + (java.lang.Long.numberOfTrailingZeros(matches) shr 3)) and capacity
                if (keys[foundIndex] == h) {
                    return foundIndex
                }
                matches = matches and (matches - 1)
            }

            // Selects lanes with the high bit set and bit 1 clear, which among control values only
            // 128 satisfies; an empty slot in the group means the key was never placed further
            // along, so the search ends.
            if (((group.inv() shl 6) and group and 9259542123273814144uL.toLong()) != 0L) {
                break
            }

            // Offsets from the first index grow 8, 24, 48 and so on before masking, so each round
            // jumps one group further than the last.
            stride += 8
            index = (index + stride) and capacity
        }

        // The key is new, so the first empty or removed slot on its probe path is taken.
        val slot = findEmptySlot(hash2)
        // A removed slot can be reused without spending growth; only claiming an empty slot with
        // no growth left forces a rehash.
        if (growthLeft == 0) {
            val controlByte = (control[slot shr 3] shr ((slot and 7) shl 3)) and 255L
            if (controlByte != 254L) {
                // Reclaims removed slots in place when capacity is above 8 and size is at most
                // 25/32 of capacity, otherwise grows; e.g. capacity 63 with size 49 gives 1568 ≤
                // 1575 and rehashes in place, while size 50 gives 1600 and grows.
                if (capacity > 8 && java.lang.Long.compareUnsigned(size.toLong() * 32L, capacity.toLong() * 25L) <= 0) {
                    // Rehash in place to reclaim deleted slots
                    val ctrl = control
                    val cap = capacity
                    val curKeys = keys
                    val curVals = values
                    val groupCount = (cap + 7) shr 3
                    for (groupIndex in 0 until groupCount) {
                        // Per group, full bytes become 254 and all others become 128, so 254 now
                        // marks entries still to be placed.
                        val full = ctrl[groupIndex] and 9259542123273814144uL.toLong()
                        ctrl[groupIndex] = 0xfefefefefefefefeuL.toLong() and (full.inv() + (full ushr 7))
                    }
                    val last = ctrl.lastIndex
                    // Puts the 255 sentinel back in the top byte of the second-to-last word and
                    // refreshes the trailing word from word 0.
                    ctrl[last - 1] = (ctrl[last - 1] and 0xffffffffffffffL) or 0xff00000000000000uL.toLong()
                    ctrl[last] = ctrl[0]
                    var i = 0
                    while (i != cap) {
                        val ctrlIdx = i shr 3
                        val ctrlShift = (i and 7) shl 3
                        val ctrlByte = (ctrl[ctrlIdx] shr ctrlShift) and 255L
                        // Only bytes equal to 254, entries not yet placed, are handled; any other
                        // byte is skipped.
                        if (ctrlByte == 128L || ctrlByte != 254L) {
                            i++
                            continue
                        }
                        // Repeats the mixing from findSlot, so the probe start and control byte
                        // match what a later lookup computes.
                        var keyX = curKeys[i] * -862048943
                        keyX = keyX xor (keyX shl 16)
                        val keyHash = keyX ushr 7
                        val target = findEmptySlot(keyHash)
                        val probeStart = keyHash and cap
                        // Compares the 8-slot group each position falls in, counted from the probe
                        // start; e.g. with probe start 5, slots 7 and 12 are both in group 0.
                        if (((target - probeStart) and cap) / 8 == ((i - probeStart) and cap) / 8) {
                            // Already in the right group: just mark it full again
                            ctrl[ctrlIdx] = ((keyX and 127).toLong() shl ctrlShift) or (ctrl[ctrlIdx] and (255L shl ctrlShift).inv())
                            // Keeps the trailing word in step with word 0, with its top byte set
                            // to 128.
                            ctrl[ctrl.size - 1] = (ctrl[0] and 0xffffffffffffffL) or 0x8000000000000000uL.toLong()
                            i++
                            continue
                        }
                        val targetIdx = target shr 3
                        val targetCtrl = ctrl[targetIdx]
                        val targetShift = (target and 7) shl 3
                        // A free target takes the entry outright, and the old slot becomes empty.
                        if (((targetCtrl shr targetShift) and 255L) == 128L) {
                            ctrl[targetIdx] = (targetCtrl and (255L shl targetShift).inv()) or ((keyX and 127).toLong() shl targetShift)
                            ctrl[ctrlIdx] = (ctrl[ctrlIdx] and (255L shl ctrlShift).inv()) or (128L shl ctrlShift)
                            curKeys[target] = curKeys[i]
                            curKeys[i] = 0
                            curVals[target] = curVals[i]
                            curVals[i] = null
                        } else {
                            // Swap with the entry in the target slot and process this slot again
                            ctrl[targetIdx] = ((keyX and 127).toLong() shl targetShift) or (targetCtrl and (255L shl targetShift).inv())
                            val swapKey = curKeys[target]
                            curKeys[target] = curKeys[i]
                            curKeys[i] = swapKey
                            val swapVal = curVals[target]
                            curVals[target] = curVals[i]
                            curVals[i] = swapVal
                            i--
                        }
                        ctrl[ctrl.size - 1] = (ctrl[0] and 0xffffffffffffffL) or 0x8000000000000000uL.toLong()
                        i++
                    }
                    // Removed slots are empty again, so the growth allowance is rebuilt from
                    // capacity and size.
                    growthLeft = HashSizes.growthFor(capacity) - size
                } else {
                    // allocate replaces control, keys and values; size is unchanged, so its
                    // growthLeft already counts every entry copied below.
                    val oldCap = capacity
                    val oldCtrl = control
                    val oldKeys = keys
                    val oldVals = values
                    allocate(HashSizes.nextCapacity(oldCap))
                    val newCtrl = control
                    val newKeys = keys
                    val newVals = values
                    val newCap = capacity

                    for (i in 0 until oldCap) {
                        // Bytes below 128 are full slots; each one is reinserted at the first free
                        // slot of its probe path in the new table.
                        if (((oldCtrl[i shr 3] shr ((i and 7) shl 3)) and 255L) < 128L) {
                            val curKey = oldKeys[i]
                            var keyX = (curKey * -862048943)
                            keyX = keyX xor (keyX shl 16)
                            val targetSlot = findEmptySlot(keyX ushr 7)
                            val ctrlIdx = targetSlot shr 3
                            val ctrlShift = (targetSlot and 7) shl 3

                            // Writes the updated word again at the index derived from slot − 7.
                            // For slots 0–7 this is the trailing word past the sentinel, so
                            // wrapped group loads see them (with capacity 15, slot 2 lands in word
                            // 2); later slots land back on their own word.
                            newCtrl[((targetSlot - 7) and newCap) + (newCap and 7) shr 3] = (newCtrl[ctrlIdx] and (0xffL shl ctrlShift).inv()) or ((keyX and 127).toLong() shl ctrlShift)
                            newCtrl[ctrlIdx] = (newCtrl[ctrlIdx] and (0xffL shl ctrlShift).inv()) or ((keyX and 127).toLong() shl ctrlShift)

                            newKeys[targetSlot] = curKey
                            newVals[targetSlot] = oldVals[i]
                        }
                    }
                }
                // The rehash moved entries, so the free slot is looked up again in the rebuilt
                // table.
                val fixedSlot = findEmptySlot(hash2)
                this.size++
                val ctrlByteIdx = fixedSlot shr 3
                val ctrlBitShift = (fixedSlot and 7) shl 3
                // growthLeft drops only when an empty slot is taken, not a removed one.
                val wasEmpty = (control[ctrlByteIdx] shr ((fixedSlot and 7) shl 3)) and 255L == 128L
                growthLeft -= if (wasEmpty) 1 else 0

                control[((fixedSlot - 7) and capacity) + (capacity and 7) shr 3] = (control[fixedSlot shr 3] and (0xffL shl ((fixedSlot and 7) shl 3)).inv()) or (hash1.toLong() shl ((fixedSlot and 7) shl 3))
                control[fixedSlot shr 3] = (control[fixedSlot shr 3] and (0xffL shl ((fixedSlot and 7) shl 3)).inv()) or (hash1.toLong() shl ((fixedSlot and 7) shl 3))
                return fixedSlot
            }
        }

        this.size++
        val wasEmpty = (control[slot shr 3] shr ((slot and 7) shl 3)) and 255L == 128L
        growthLeft -= if (wasEmpty) 1 else 0

        control[((slot - 7) and capacity) + (capacity and 7) shr 3] = (control[slot shr 3] and (0xffL shl ((slot and 7) shl 3)).inv()) or (hash1.toLong() shl ((slot and 7) shl 3))
        control[slot shr 3] = (control[slot shr 3] and (0xffL shl ((slot and 7) shl 3)).inv()) or (hash1.toLong() shl ((slot and 7) shl 3))
        return slot
    }

    /**
     * Returns the first slot on the probe path from hash whose byte is 128 or 254; it loops until
     * one is found, so it depends on findSlot's growth checks keeping a free slot.
     */
    fun findEmptySlot(hash: Int): Int {
        var index = hash and capacity
        var stride = 0
        while (true) {
            // Eight control bytes starting at index
            val group = (control[index shr 3] ushr ((index and 7) shl 3)) or ((control[(index shr 3) + 1] shl (64 - ((index and 7) shl 3))) and (-((index and 7) shl 3).toLong() shr 63))
            // High bit set and bit 0 clear selects 128 and 254 but not the 255 sentinel or full
            // bytes.
            val matchMask = (group and (group shl 7).inv()) and 9259542123273814144uL.toLong()

            if (matchMask != 0L) {
                return (index + (java.lang.Long.numberOfTrailingZeros(matchMask) shr 3)) and capacity
            }

            stride += 8
            index = (index + stride) and capacity
        }
    }

    fun allocate(newCapacity: Int) {
        // A positive request is rounded by HashSizes and raised to at least 7; 0 keeps the shared
        // empty control array.
        var localCapacity = if (newCapacity > 0) Math.max(7, HashSizes.roundedCapacity(newCapacity)) else 0
        capacity = localCapacity

        control = if (localCapacity == 0) {
            HashSizes.EMPTY_CONTROL
        } else {
            // Eight bytes per word, with room for the sentinel and a trailing copy of the first
            // group; e.g. capacity 7 gives 2 words and capacity 15 gives 3.
            val array = LongArray((localCapacity + 15 and 7.inv()) shr 3)
            ArrayUtil.fill(array, -9187201950435737472L)
            array
        }

        // Byte index capacity, one past the last slot, becomes the 255 sentinel, which probes
        // treat as neither free nor full.
        control[capacity shr 3] = (control[capacity shr 3] and (0xffL shl ((capacity and 7) shl 3)).inv()) or ((255L shl ((capacity and 7) shl 3)))

        // Uses the current size, so entries that are later reinserted must not be counted against
        // growthLeft again.
        growthLeft = HashSizes.growthFor(capacity) - size
        keys = IntArray(localCapacity)
        values = arrayOfNulls(localCapacity)
    }

    // Removes the key and returns its value, or null if it was absent
    fun getValue(targetKey: Int): Any? {
        var h = targetKey
        val x = (h * -862048943).let { it xor (it shl 16) }
        val hash2 = x ushr 7
        val hash1 = x and 127
        var index = hash2 and capacity
        var stride = 0

        while (true) {
            // Eight control bytes starting at index
            val group = (control[index shr 3] ushr ((index and 7) shl 3)) or ((control[(index shr 3) + 1] shl (64 - ((index and 7) shl 3))) and (-((index and 7) shl 3).toLong() shr 63))
            var matches = group xor (hash1 * 72340172838076673L)
            matches = (matches.inv() and (matches - 72340172838076673L) and 9259542123273814144uL.toLong())

            while (matches != 0L) {
                val foundIndex = (index + (java.lang.Long.numberOfTrailingZeros(matches) shr 3)) and capacity
                if (keys[foundIndex] == h) {
                    return removeAt(foundIndex)
                }
                matches = matches and (matches - 1)
            }

            if (((group.inv() shl 6) and group and 9259542123273814144uL.toLong()) != 0L) {
                return null
            }

            stride += 8
            index = (index + stride) and capacity
        }
    }

    /**
     * Marks the slot 254 so probes continue past it; growthLeft is not raised, and the key stays
     * in keys while the value is cleared and returned.
     */
    fun removeAt(index: Int): Any? {
        size--

        control[((index - 7) and capacity) + (capacity and 7) shr 3] = (control[index shr 3] and (0xffL shl ((index and 7) shl 3)).inv()) or (254L shl ((index and 7) shl 3))
        control[index shr 3] = (control[index shr 3] and (0xffL shl ((index and 7) shl 3)).inv()) or (254L shl ((index and 7) shl 3))

        val oldVal = values[index]
        values[index] = null
        return oldVal
    }

    /**
     * findSlot either finds the key's existing slot or claims a new one, and the key and value are
     * then stored there, overwriting any earlier value.
     */
    fun putValue(targetKey: Int, targetVal: Any?) {
        val slot = findSlot(targetKey)
        keys[slot] = targetKey
        values[slot] = targetVal
    }
}
