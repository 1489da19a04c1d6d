/*
 * Renders a sheet body inside a card scope. A type of 0 calls AppContext.sheetContent, and any
 * other type calls AppContext.alternateSheetContent; both get the stored onDismissRequest and
 * content.
 */
package alnolia

class BottomSheetContent(
    @JvmField val onDismissRequest: Function0<Unit>,
    @JvmField val content: Function0<Unit>,
    @JvmField val type: Int
) : Function3<CardScope, Composer, Int, Unit> {

    override fun invoke(scope: CardScope, composer: Composer, intValue: Int) {
        when (this.type) {
            0 -> {
                // The call can be skipped only when bit 4 is set and bit 0 is clear, and the
                // composer reports isSkipping. For example, intValue 16 gives 16 and may skip,
                // while 17 gives 17 and always renders.
                if ((intValue and 0x11) == 16 && (composer as RuntimeComposer).isSkipping()) {
                    (composer as RuntimeComposer).skipToGroupEnd()
                } else {
                    AppContext.sheetContent(onDismissRequest, content, composer, 0)
                }
            }
            else -> {
                if ((intValue and 0x11) == 16 && (composer as RuntimeComposer).isSkipping()) {
                    (composer as RuntimeComposer).skipToGroupEnd()
                } else {
                    AppContext.alternateSheetContent(onDismissRequest, content, composer, 0)
                }
            }
        }
    }
}
