/*
 * Suppressing the visibility checks lets this file call the standard library's internal
 * IMPLEMENTATIONS object. The file supplies addSuppressed and stackTraceToString as static
 * helpers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package alnolia

import java.io.PrintWriter
import java.io.StringWriter
import kotlin.internal.IMPLEMENTATIONS

class ThrowableUtils
{
    companion object
    {
        @JvmStatic
        fun Throwable.addSuppressed(exception: Throwable)
        {
            // A throwable cannot suppress itself, so that case is skipped.
            if (this !== exception)
            {
                IMPLEMENTATIONS.addSuppressed(this, exception)
            }

        }

        @JvmStatic
        fun Throwable.stackTraceToString(): String

        {
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            // The writer is flushed before it is read, so the whole trace is in the string.
            printStackTrace(pw)
            pw.flush()
            val s = sw.toString()

            return s

        }

    }

}
