/*
 * Stores a value and mirrors it into its ArgumentBuilder as the default, marking the default as
 * present. setMode sets the builder's type.
 */
package alnolia

class StateHolder {

    @JvmField var value: Any? = null
    @JvmField val state: ArgumentBuilder = ArgumentBuilder()

    fun setValue(newValue: Any?) {
        value = newValue
        state.defaultValue = newValue
        state.hasDefaultValue = true
    }

    fun setMode(mode: ArgumentType) {
        state.type = mode
    }
}
