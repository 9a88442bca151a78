/*
 * Gives kotlinx.serialization a descriptor for a primitive kind that is identified only by
 * serialName and kind; elementsCount is 0, and every per-element query throws
 * IllegalStateException.
 */
package serialization

import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Serial descriptor of a primitive kind; it has no elements.
 */
public class PrimitiveDescriptor(override val serialName: String, override val kind: PrimitiveKind) :
    SerialDescriptor {

    /**
     * The Nothing return type lets this one throwing helper stand in for any return type below.
     */
    private fun elementsUnsupported(): Nothing {
        throw IllegalStateException("Primitive descriptor does not have elements")
    }

    override fun getElementIndex(name: String): Int {
        elementsUnsupported()
    }

    override val elementsCount: Int get() = 0
    override fun getElementName(index: Int): String = elementsUnsupported()
    override fun getElementAnnotations(index: Int): List<Annotation> = elementsUnsupported()
    override fun getElementDescriptor(index: Int): SerialDescriptor = elementsUnsupported()
    override fun isElementOptional(index: Int): Boolean = elementsUnsupported()
    /**
     * Only serialName appears here, so two descriptors that share a name but differ in kind print
     * the same.
     */
    override fun toString(): String = "PrimitiveDescriptor($serialName)"
}
