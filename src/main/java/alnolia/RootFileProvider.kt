/*
 * Base for classes that return a directory, holding the root File that subclasses can use.
 */
package alnolia

import java.io.File

internal abstract class RootFileProvider(protected val root: File) {
    abstract fun getDirectory(): File
}
