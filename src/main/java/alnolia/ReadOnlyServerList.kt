/*
 * Read-only list type that adds no members of its own.
 */
package alnolia

interface ReadOnlyServerList<E> :
    List<E>, Collection<E>
