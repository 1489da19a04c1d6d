package alnolia

/**
 * Serial descriptor that delegates all the calls to the descriptor
 * returned by the given [producer] function. The function is invoked lazily on a first
 * access to the descriptor.
 */
class LazySerialDescriptor(
  producer: () -> SerialTypeDescriptor
) : SerialTypeDescriptor {

  /**
   * lazy(producer) runs producer on the first read of descriptor and keeps the result; isNullable,
   * annotations and isInline are fixed values and never trigger it.
   */
  val _descriptor: Lazy<SerialTypeDescriptor> = lazy(producer)
  val descriptor: SerialTypeDescriptor by _descriptor

  /**
   * Always false rather than delegated, so this wrapper reports non-null even when the produced
   * descriptor is nullable.
   */
  override val isNullable: Boolean
    get() = false

  override fun getElementIndex(name: String): Int = descriptor.getElementIndex(name)

  override val elementsCount: Int
    get() = descriptor.elementsCount

  override fun getElementName(index: Int): String = descriptor.getElementName(index)

  override fun getElementAnnotations(index: Int): List<Annotation> = descriptor.getElementAnnotations(index)

  override fun getElementDescriptor(index: Int): SerialTypeDescriptor = descriptor.getElementDescriptor(index)

  override val annotations: List<Annotation>
    get() = emptyList()

  override val kind: SerialTypeKind
    get() = descriptor.kind

  override val serialName: String
    get() = descriptor.serialName

  override fun isElementOptional(index: Int): Boolean = descriptor.isElementOptional(index)

  override val isInline: Boolean
    get() = false
}
