/*
 * Offers static helpers that add or strip indentation and margins on multi-line strings. Each
 * helper splits the input with lineSequence and joins the result with newline characters.
 */
package alnolia

class StringIndents
{
    companion object
    {
        @JvmStatic
        fun prependIndent(s: String): String
        {
            // Prefixes four spaces to every line, for example "a\nb" becomes "    a\n    b", and
            // an empty string becomes four spaces.
            return s.lineSequence().map("    "::plus).joinToString("\n")
        }

        @JvmStatic
        fun trimIndent(s: String): String
        {
            // For "\n  a\n    b\n", the smallest indent is 2 and the result is "a\n  b".
            val lines  = s.lineSequence().toList()
            // Smallest indent over all non-blank lines; a line's indent is its first non-whitespace index.
            val min = lines.filterNot(String::isBlank).map { line ->
                line.indexOfFirst { !it.isWhitespace() }.let { if (it == -1) line.length else it }
            }.minOrNull() ?: 0

            // The input length is only a capacity hint for the builder.
            return buildString(s.length) {
                lines.withIndex().mapNotNull { (i, line) ->
                    // Blank first and last lines are dropped.
                    if ((i == 0 || i == lines.lastIndex) && line.isBlank()) null
                    else line.drop(min)
                }.joinTo(this, "\n")
            }
        }

        @JvmStatic
        fun trimMargin(s: String): String
        {
            val marginPrefix = "|"
            require(!marginPrefix.isNullOrBlank()) { "marginPrefix must be non-blank string." }
            val lines = s.lineSequence().toList()
            val r = buildString(s.length) {
                // For "  |x", the text after the bar is kept, giving "x". A line whose first
                // non-whitespace character is not the bar is kept whole, indentation included.
                lines.withIndex().mapNotNull { (i, line) ->
                    // Blank first and last lines are dropped.
                    if ((i == 0 || i == lines.lastIndex) && line.isBlank()) null
                    else line.indexOfFirst { !it.isWhitespace() }
                        .takeIf { it != -1 && line.startsWith(marginPrefix, it) }
                        ?.let { line.substring(it + marginPrefix.length) } ?: line
                }.joinTo(this, "\n")
            }
            return r
        }

    }


}
