/*
 * StatementBinder holding a text and a kind code; binding adds no arguments to the statement.
 * toString depends on the kind: 0 prints the bare text, 2 wraps it in angle brackets, and any
 * other kind uses the default Object form.
 */
package alnolia

class Orientation2 : StatementBinder {
    @JvmField
    val kind: Int
    @JvmField
    val text: String

    /**
     * Kind 1 makes toString fall through to super.
     */
    constructor(query: String) {
        this.text = query
        this.kind = 1
    }

    constructor(text: String, kind: Int) {
        this.text = text
        this.kind = kind
    }

    override fun getText(): String = text

    override fun bind(statement: SupportSQLiteStatement) {}

    override fun toString(): String {
        return when (kind) {
            0 -> text
            2 -> "<$text>"
            else -> super.toString()
        }
    }

    companion object {
        @JvmField
        val VERTICAL = Orientation2("VERTICAL", 0)
        @JvmField
        val HORIZONTAL = Orientation2("HORIZONTAL", 0)
    }
}
