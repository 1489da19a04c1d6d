/*
 * Runs one untyped value through a converter picked by an integer selector, so a single function
 * class can serve many call sites. Selectors 2, 3, 4 and 7 rebuild records from positional lists
 * and hand nested items to descriptor targets or converters held in ConverterRegistry and
 * DescriptorRegistry. Selectors 12 and 13 unpack and pack a float size. The higher selectors cast
 * the value to a server or group type and read one field. No state is kept beyond the fixed
 * selector, and a value of the wrong type fails its cast.
 */
package alnolia

import com.melmeza.vpnsdk.model.VpnServer

/**
 * The selector is fixed when the object is built, so every invoke takes the same branch; any
 * selector outside 0 to 28 falls to the else branch, which reads a server priority.
 */
class ConverterFunction(val selector: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        return when (selector) {
            // Selectors 0 and 1 need a non-null String; a null value throws NullPointerException
            // at the !! before any wrapper is built.
            0 -> StringConverter((value as String?)!!)
            1 -> StringWrapper((value as String?)!!)
            2 -> {
                // Indexes 0 to 8 are read, so a shorter list throws IndexOutOfBoundsException. For
                // fields decoded through descriptor targets, false or null both mean absent; for
                // fields restored through converters, only null does, and a false item is passed
                // to restore.
                val items = value as List<Any?>
                // Alignment, direction, unit, count and hyphenation are required, and an absent
                // item makes the !! throw NullPointerException.
                val alignment = (items[0]?.let { ConverterRegistry.alignmentConverter.restore(it) } as AlignmentValue?)!!.value
                val direction = (items[1]?.let { ConverterRegistry.directionConverter.restore(it) } as DirectionValue?)!!.value
                val unit = (items[2]?.let { ConverterRegistry.unitConverter.restore(it) } as PackedUnit?)!!.packedValue
                val stateItem = items[3]
                // The descriptor's target is cast to a one-argument function and applied to the
                // raw item, and its result is then cast to the expected value type.
                val state = if (stateItem == false || stateItem == null) null else (ConverterRegistry.stateDescriptor.target as (Any) -> Any?)(stateItem) as StateValue?
                val timeoutItem = items[4]
                val timeout = if (timeoutItem == false || timeoutItem == null) null else (DescriptorRegistry.timeoutDescriptor.target as (Any) -> Any?)(timeoutItem) as TimeoutValue?
                val modeItem = items[5]
                val mode = if (modeItem == false || modeItem == null) null else (ConverterRegistry.modeValueDescriptor.target as (Any) -> Any?)(modeItem) as ModeValue?
                val countItem = items[6]
                val count = (if (countItem == false || countItem == null) null else (DescriptorRegistry.countDescriptor.target as (Any) -> Any?)(countItem) as CountValue?)!!.value
                val hyphenation = (items[7]?.let { ConverterRegistry.hyphenationConverter.restore(it) } as HyphenationValue?)!!.value
                val flagItem = items[8]
                val flag = if (flagItem == false || flagItem == null) null else (DescriptorRegistry.flagDescriptor.target as (Any) -> Any?)(flagItem) as FlagValue?
                ConfigRecord(
                    alignment,
                    direction,
                    unit,
                    state,
                    timeout,
                    mode,
                    count,
                    hyphenation,
                    flag
                )
            }
            3 -> {
                // Indexes 0 to 4 and 6 to 13 are read, so at least fourteen items are needed;
                // index 5 is never read, and the matching record slot gets null.
                val items = value as List<Any?>
                val colorItem = items[0]
                // false stands for the default colour
                val color = (if (colorItem != null) {
                    // Any item that is not false must be an Int colour, which ColorPacking packs.
                    // A null item makes the whole expression null and the !! throws, so a colour
                    // is required.
                    if (colorItem == false) Color(Color.defaultId) else Color(ColorPacking.pack(colorItem as Int))
                } else null)!!.packedValue
                // The restore function is fetched once and reused for the font size at index 1 and
                // the spacing at index 7.
                val unitRestore = ConverterRegistry.unitConverter.restore
                val fontSize = (items[1]?.let { unitRestore(it) } as PackedUnit?)!!.packedValue
                val kindItem = items[2]
                val kind = if (kindItem == false || kindItem == null) null else (ConverterRegistry.fontStyleKindDescriptor.target as (Any) -> Any?)(kindItem) as FontStyleKind?
                val featureItem = items[3]
                val feature = if (featureItem == false || featureItem == null) null else (ConverterRegistry.fontFeatureDescriptor.target as (Any) -> Any?)(featureItem) as FontFeature?
                val settingItem = items[4]
                val setting = if (settingItem == false || settingItem == null) null else (ConverterRegistry.fontSettingDescriptor.target as (Any) -> Any?)(settingItem) as FontSetting?
                val text = items[6] as String?
                val spacingUnit = (items[7]?.let { unitRestore(it) } as PackedUnit?)!!.packedValue
                val decorationItem = items[8]
                val decoration = if (decorationItem == false || decorationItem == null) null else (ConverterRegistry.decorationDescriptor.target as (Any) -> Any?)(decorationItem) as DecorationValue?
                val shadowItem = items[9]
                val shadow = if (shadowItem == false || shadowItem == null) null else (ConverterRegistry.shadowDescriptor.target as (Any) -> Any?)(shadowItem) as ShadowValue?
                val alignItem = items[10]
                val align = if (alignItem == false || alignItem == null) null else (ConverterRegistry.textAlignDescriptor.target as (Any) -> Any?)(alignItem) as TextAlignValue?
                val backgroundItem = items[11]
                // Background follows the colour rule: null throws, false gives
                // Color(Color.defaultId).packedValue, and an Int such as 5 gives
                // Color(ColorPacking.pack(5)).packedValue.
                val background = (if (backgroundItem != null) {
                    if (backgroundItem == false) Color(Color.defaultId) else Color(ColorPacking.pack(backgroundItem as Int))
                } else null)!!.packedValue
                val letterSpacingItem = items[12]
                val letterSpacing = if (letterSpacingItem == false || letterSpacingItem == null) null else (ConverterRegistry.letterSpacingDescriptor.target as (Any) -> Any?)(letterSpacingItem) as LetterSpacingValue?
                val baselineItem = items[13]
                val baseline = if (baselineItem == false || baselineItem == null) null else (ConverterRegistry.baselineDescriptor.target as (Any) -> Any?)(baselineItem) as BaselineValue?
                TextStyleRecord(
                    color,
                    fontSize,
                    kind,
                    feature,
                    setting,
                    null,
                    text,
                    spacingUnit,
                    decoration,
                    shadow,
                    align,
                    background,
                    letterSpacing,
                    baseline,
                    49184
                )
            }
            4 -> {
                val items = value as List<Any>
                val enabled = (items[0] as Boolean?)!!
                // Both items are required: a null enabled flag or an absent code (false or null)
                // throws NullPointerException, and the code's value is paired with the flag.
                val codeItem = items[1]
                val code = if (codeItem == false || codeItem == null) null else (DescriptorRegistry.codeDescriptor.target as (Any) -> Any?)(codeItem) as Code?
                TimeoutValue(code!!.value, enabled)
            }
            // Selectors 5, 6, 8 and 9 wrap a non-null Int directly, and a null value fails the
            // cast.
            5 -> Code(value as Int)
            6 -> CountValue(value as Int)
            7 -> {
                // This works like selector 4 with the order swapped: index 0 holds the mode code
                // and index 1 the enabled flag, and both are required.
                val items = value as List<Any>
                val modeItem = items[0]
                val modeCode = (if (modeItem == false || modeItem == null) null else (DescriptorRegistry.modeDescriptor.target as (Any) -> Any?)(modeItem) as ModeCode?)!!.value
                val enabled = (items[1] as Boolean?)!!
                FlagValue(modeCode, enabled)
            }
            8 -> ModeCode(value as Int)
            9 -> DragScrollState(value as Int)
            // This gives false only when the holder is non-null and its value is 2. A null holder
            // gives true, because null == 2 is false.
            10 -> !((value as StatusHolder?)?.value == 2)
            11 -> {
                val scope = value as SemanticsScope
                // It writes that property into the semantics scope with Unit as its value, then
                // returns Unit.
                scope.set(androidx.compose.ui.semantics.d.e, Unit)
                Unit
            }
            12 -> {
                val size = value as PackedFloatSize
                // The packed Long holds the width bits in its upper 32 bits and the height bits in
                // its lower 32, the way selector 13 builds them.
                val packed = size.packed
                // Canonical NaN in both halves marks the unspecified value
                if ((packed and 9223372034707292159L) != 9205357640488583168L) {
                    // Otherwise each half is read back as a Float with intBitsToFloat, and the
                    // upper half is first shifted right by 32 bits.
                    FloatSize(
                        java.lang.Float.intBitsToFloat((packed shr 32).toInt()),
                        java.lang.Float.intBitsToFloat((size.packed and 4294967295L).toInt())
                    )
                } else {
                    // The unspecified case returns the shared LayoutConstants.unspecifiedSize
                    // rather than decoding the halves.
                    LayoutConstants.unspecifiedSize
                }
            }
            13 -> {
                val size = value as FloatSize
                // floatToRawIntBits keeps NaN bit patterns as they are, so a round trip through
                // selector 12 restores the same bits. The height is masked after toLong because
                // sign extension would otherwise fill the width bits with ones.
                val packed = (java.lang.Float.floatToRawIntBits(size.width).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(size.height).toLong() and 4294967295L)
                PackedFloatSize(packed)
            }
            // This is true only for null; any non-null value gives false.
            14 -> value == null
            15 -> {
                kotlin.collections.c.v(null, value)
                throw NullPointerException()
            }
            16 -> {
                // Selectors 16 to 18 only check the value's type and return Unit, and a wrong type
                // throws ClassCastException.
                value as ScopeBuilder
                Unit
            }
            17 -> {
                value as VpnServer
                Unit
            }
            18 -> {
                value as CityGroup
                Unit
            }
            19 -> (value as com.melmeza.vpnsdk.model.VpnServer).priority
            // The result of D on the group's servers is taken as a nullable VpnServer, and a null
            // result gives null in place of a priority.
            20 -> (kotlin.collections.d.D((value as CityGroup).servers) as VpnServer?)?.priority
            21 -> (value as com.melmeza.vpnsdk.model.VpnServer).ipName
            // Kotlin's lowercase() uses locale-independent rules, so the result does not depend on
            // the device language.
            22 -> (value as CityGroup).name.lowercase()
            23 -> (value as com.melmeza.vpnsdk.model.VpnServer).priority
            24 -> (value as com.melmeza.vpnsdk.model.VpnServer).ipName
            // Selectors 25 and 26 read priority and ipName through the same null-tolerant path on
            // a CountryServerGroup2.
            25 -> (kotlin.collections.d.D((value as CountryServerGroup2).servers) as VpnServer?)?.priority
            26 -> (kotlin.collections.d.D((value as CountryServerGroup2).servers) as VpnServer?)?.ipName
            27 -> (value as com.melmeza.vpnsdk.model.VpnServer).priority
            28 -> (value as com.melmeza.vpnsdk.model.VpnServer).ipName
            else -> (value as com.melmeza.vpnsdk.model.VpnServer).priority
        }
    }
}
