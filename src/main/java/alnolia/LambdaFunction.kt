/*
 * One Function1 class whose result depends on kind, with three shared instances. Kind 0 returns
 * Unit, kind 1 returns null, and any other kind maps a value to a Compose Color.
 */
package alnolia

import androidx.compose.ui.graphics.Color

class LambdaFunction(val kind: Int) : Function1<Any, Any?> {

    override fun invoke(androidColor: Any): Any? {
        return when (kind) {
            0 -> {
                // UNIT_CONSUMER
                Unit
            }
            1 -> {
                // NULL_CONSUMER
                null as Any?
            }
            else -> {
                // LONG_MAPPER
                when {
                    // Only false becomes Color.Unspecified; any other non-Int input makes the cast
                    // throw ClassCastException.
                    androidColor is Boolean && androidColor == false ->
                        Color.Unspecified

                    else -> {
                        androidColor as Int
                        Color(androidColor)
                    }
                }
            }
        }
    }

    companion object {
        val UNIT_CONSUMER = LambdaFunction(0)
        val NULL_CONSUMER = LambdaFunction(1)
        val LONG_MAPPER = LambdaFunction(2)
    }
}
