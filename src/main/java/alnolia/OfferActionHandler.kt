/*
 * Acts on the owner's session according to kind, taking one argument whose type depends on that
 * kind. Kind 0 sets pending and loading to true and sends the snapshot's text through updateOffer,
 * kind 1 copies the current payload's value into a list, and kind 2 sends a commit's text through
 * updateOffer. Every other kind inserts a commit into the text, but only while the owner is
 * unlocked and enabled.
 */
package alnolia

class OfferActionHandler(
    val owner: TextEntryNode,
    val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * The scope is not stored; this form only fixes kind 3.
     */
    constructor(owner: TextEntryNode, scope: InputScope) : this(owner, 3)

    // kind selects which of the four actions this instance performs
    override operator fun invoke(p1: Any?): Any? {
        var handled = false
        val node = owner
        when (kind) {
            0 -> {
                val input = p1 as InputValue
                val result = true
                node.session.pending.value = result
                node.session.loading.value = result
                val session = node.session
                val sequence = (input as TextSnapshot).text() as String
                TextEntryNode.updateOffer(session, sequence, node.isLocked, node.isEnabled)
                return result
            }
            1 -> {
                val list = p1 as MutableList<Any?>
                // With no payload the list is left unchanged and false is returned.
                if (node.session.currentPayload() != null) {
                    val payload = node.session.currentPayload()!!
                    list.add(payload.value)
                    handled = true
                }
                return handled
            }
            2 -> {
                val commit = p1 as CommitText
                TextEntryNode.updateOffer(node.session, commit.text, node.isLocked, node.isEnabled)
                return true
            }
            else -> {
                val commit = p1 as CommitText
                if (!node.isLocked && node.isEnabled) {
                    val listener = node.session.listener
                    if (listener != null) {
                        // When a listener exists, the commit becomes a step list that the builder
                        // applies, and that one result goes to both the listener and the callback.
                        val list = ArrayOps.listOf(arrayOf<Step>(DefaultStep(), ItemStep(commit, 1)))
                        val session = node.session
                        val builder = session.builder
                        val callback = session.callback
                        val newValue = builder.applyAll(list)
                        listener.update(null, newValue)
                        callback.invoke(newValue)
                    } else {
                        val current = node.anchor
                        val text = current.a.b
                        val selection = current.b
                        val defaultValue = Defaults.value
                        // the selection packs its start in the high and its end in the low 32 bits
                        val newText = Substring.splice(text, (selection shr 32).toInt(), (selection and 0xffffffffL).toInt(), commit).toString()
                        val start = (node.anchor.b shr 32).toInt()
                        // The cursor lands just past the inserted text: start 2 with a
                        // three-character commit gives 5, packed as the collapsed range (5, 5).
                        val cursor = commit.text.length + start
                        val range = ComposeScreens.packRange(cursor, cursor)
                        node.session.callback.invoke(XA0(newText, range, 4))
                    }
                    handled = true
                }
                return handled
            }
        }
    }
}
