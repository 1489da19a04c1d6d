/*
 * Snapshot state record for a Long: assign copies another record's value, create copies it under a
 * new snapshot id.
 */
package alnolia

class LongStateRecord(snapshotId: Long, var value: Long) : StateRecord(snapshotId) {

    override fun assign(record: StateRecord) {
        this.value = (record as LongStateRecord).value
    }

    override fun create(snapshotId: Long): StateRecord {
        return LongStateRecord(snapshotId, this.value)
    }
}
