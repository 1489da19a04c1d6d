/*
 * Renders one item of an offer pager or lazy list from items, choosing the layout by kind and
 * casting items at the given index to the type that layout needs. Kinds 0 and 2 take the page
 * number in p2 and never skip. Kind 1, kind 3 and the default branch read a list scope, index and
 * change bitmask and may skip. Kinds 0 and 3 draw a clipped, clickable AsyncImage whose click
 * lambda is kept in the composer's remembered slot, while the other kinds delegate to OfferViews
 * or OfferComponents; every group opened on the composer is closed in reverse order on each path.
 */
package alnolia

import android.content.Context
import app.obrevik.vpn.domain.model.OfferContent
import app.obrevik.vpn.domain.model.OfferImage
import app.obrevik.vpn.presentation.screens.main.offer.components.OfferComponents
import kotlin.jvm.functions.Function4

class OfferPagerContent(
    @JvmField val kind: Int,
    @JvmField val context: Context,
    @JvmField val items: List<*>,
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?,
    ): Any? =
        when (kind) {
            0 -> {
                val page = (p2 as Number).toInt()
                val composer = p3 as UiComposer
                val image = items[page] as OfferImage
                val url = image.img
                val modifier = ClipModifiers.clip(SizeModifiers.FILL_MAX_SIZE, RoundedShapes.rounded(14))
                val impl = composer as UiComposerImpl
                impl.startGroup(-1633490746)
                // The click lambda is rebuilt only when the image or the context instance changed
                // or the slot is still empty; otherwise the remembered one is reused across
                // recompositions.
                val imageChanged = impl.changed(image)
                val context = this.context
                val invalid = imageChanged or impl.changedInstance(context)
                var remembered = impl.rememberedValue()
                if (invalid || remembered === SlotMarkers.EMPTY) {
                    remembered = OfferImageClick(image, context, 1)
                    impl.updateRememberedValue(remembered)
                }
                val onClick = remembered as () -> Unit
                impl.endGroup(false)
                RemoteImages.AsyncImage(
                    url,
                    null,
                    ClickableModifiers.clickable(modifier, false, null, null, onClick, 15),
                    ContentScales.CROP,
                    composer,
                    1572912,
                    4024,
                )
                Unit
            }
            1 -> {
                val scope = p1 as ListItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as UiComposer
                val changed = (p4 as Number).toInt()
                var dirty: Int
                // Bits still clear in changed are filled from the composer: the scope adds 4 if it
                // changed, else 2, and the index adds 32 if it changed, else 16. E.g. changed 0
                // with neither changed gives dirty 2 or 16 = 18.
                if ((changed and 6) == 0) {
                    dirty = (if ((composer as UiComposerImpl).changed(scope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as UiComposerImpl).changedInt(index)) 32 else 16)
                }
                // shouldCompose is false only when bits 128, 16 and 2 of dirty are set and bit 1
                // is clear; dirty 18 masks to 18, not 146, so the item composes, and shouldExecute
                // makes the final call together with skipFlag.
                val shouldCompose = (dirty and 0x93) != 146
                val skipFlag = dirty and 1
                val impl = composer as UiComposerImpl
                if (impl.shouldExecute(skipFlag, shouldCompose)) {
                    val content = items[index] as OfferContent
                    impl.startGroup(-118952115)
                    OfferViews.OfferContentItem(content, this.context, null, composer, 0, 4)
                    impl.endGroup(false)
                } else {
                    // Skipping reuses what was composed before instead of drawing the item again.
                    impl.skipToGroupEnd()
                }
                Unit
            }
            2 -> {
                val page = (p2 as Number).toInt()
                val composer = p3 as UiComposer
                // Like kind 0, this branch ignores p1 and p4 and never skips, passing the
                // OfferContent at the page index to OfferContentCard.
                OfferComponents.OfferContentCard(items[page] as OfferContent, this.context, composer, 0)
                Unit
            }
            3 -> {
                val scope = p1 as ListItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as UiComposer
                val changed = (p4 as Number).toInt()
                var dirty: Int
                if ((changed and 6) == 0) {
                    dirty = (if ((composer as UiComposerImpl).changed(scope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as UiComposerImpl).changedInt(index)) 32 else 16)
                }
                val shouldCompose = (dirty and 0x93) != 146
                val skipFlag = dirty and 1
                val impl = composer as UiComposerImpl
                if (impl.shouldExecute(skipFlag, shouldCompose)) {
                    val content = items[index] as OfferContent
                    impl.startGroup(1566479408)
                    // Prefers the first image whose device_type is 1, else the first image of any
                    // type; with no images, nothing is drawn inside the item.
                    var image: OfferImage? = content.images.firstOrNull { it.device_type == 1 }
                    if (image == null) {
                        image = content.images.firstOrNull()
                    }
                    // This inner group is opened and closed whether or not an image exists, so the
                    // composer's group nesting is the same on both paths.
                    impl.startGroup(1436008108)
                    if (image != null) {
                        val url = image.img
                        // The image gets a fixed size of 312 wide by 130 high before being clipped
                        // to rounded corners.
                        val modifier = ClipModifiers.clip(
                            SizeModifiers.height(SizeModifiers.width(EmptyModifier.INSTANCE, 312), 130),
                            RoundedShapes.rounded(12),
                        )
                        impl.startGroup(-1746271574)
                        // The click lambda depends on content, image and context, so a change in
                        // any of them, or an empty slot, rebuilds it.
                        val contentChanged = impl.changedInstance(content) or impl.changed(image)
                        val context = this.context
                        val invalid = contentChanged or impl.changedInstance(context)
                        var remembered = impl.rememberedValue()
                        if (invalid || remembered === SlotMarkers.EMPTY) {
                            remembered = OfferContentClick(content, context, image)
                            impl.updateRememberedValue(remembered)
                        }
                        val onClick = remembered as () -> Unit
                        impl.endGroup(false)
                        RemoteImages.AsyncImage(
                            url,
                            null,
                            ClickableModifiers.clickable(modifier, false, null, null, onClick, 15),
                            ContentScales.CROP,
                            composer,
                            1572912,
                            4024,
                        )
                    }
                    // Closes the inner image group first and then the item group, in the reverse
                    // of the order they were opened.
                    impl.endGroup(false)
                    impl.endGroup(false)
                } else {
                    impl.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                val scope = p1 as ListItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as UiComposer
                val changed = (p4 as Number).toInt()
                var dirty: Int
                if ((changed and 6) == 0) {
                    dirty = (if ((composer as UiComposerImpl).changed(scope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as UiComposerImpl).changedInt(index)) 32 else 16)
                }
                val shouldCompose = (dirty and 0x93) != 146
                val skipFlag = dirty and 1
                val impl = composer as UiComposerImpl
                if (impl.shouldExecute(skipFlag, shouldCompose)) {
                    // Default branch: the item at the index must be an OfferImage, and
                    // OfferImageCard renders it.
                    val image = items[index] as OfferImage
                    impl.startGroup(696286139)
                    OfferComponents.OfferImageCard(image, this.context, composer, 0)
                    impl.endGroup(false)
                } else {
                    impl.skipToGroupEnd()
                }
                Unit
            }
        }
}
