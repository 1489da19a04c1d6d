/*
 * Holds one DataRepository reference in an immutable field.
 */
package alnolia

class RepositoryHolder(@JvmField val repository: DataRepository)
