/*
 * Forwards a query to SqlQueryable.query after replacing with null each optional argument selected
 * by a bit mask.
 */
package alnolia

abstract class SqlQueryDefaults {

    companion object {
        /**
         * Calls [SqlQueryable.query] with null for every optional argument whose bit is set in [mask].
         */
        @JvmStatic
        fun `query$default`(
            queryable: SqlQueryable,
            table: String,
            columns: Array<String>?,
            selection: String?,
            selectionArgs: Array<String>?,
            groupBy: String?,
            having: String?,
            orderBy: String?,
            limit: String?,
            callback: Function1<*, *>?,
            mask: Int,
            superMarker: Any?,
        ) {
            // A non-null superMarker marks a super call with defaults, refused with
            // UnsupportedOperationException before any query runs.
            if (superMarker != null) {
                throw UnsupportedOperationException(
                    "Super calls with default arguments not supported in this target, function: query"
                )
            }
            // Bits 0x1 and 0x100 are never tested: table and callback always pass as given.
            // Example: mask 0x42 sends null columns and null orderBy, everything else unchanged.
            queryable.query(
                table,
                if ((mask and 2) != 0) null else columns,
                if ((mask and 4) != 0) null else selection,
                if ((mask and 8) != 0) null else selectionArgs,
                if ((mask and 0x10) != 0) null else groupBy,
                if ((mask and 0x20) != 0) null else having,
                if ((mask and 0x40) != 0) null else orderBy,
                if ((mask and 0x80) != 0) null else limit,
                callback
            )
        }
    }
}
