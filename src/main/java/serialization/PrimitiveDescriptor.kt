package serialization

/**
 * Serial descriptor of a primitive kind; it has no elements.
 */
public class PrimitiveDescriptor(private val serialName: String, private val kind: S7.e_2) :
    S7.f_2 {

    private fun elementsUnsupported(): Nothing {
        throw IllegalStateException("Primitive descriptor does not have elements")
    }

    override fun c(name: String): Int {
        elementsUnsupported()
    }

    /**
     * Element count is zero, so every per-index or by-name lookup throws IllegalStateException
     * instead of returning a default.
     */
    override fun e(): Int = 0
    override fun f(index: Int): String = elementsUnsupported()
    override fun g(index: Int): List<Annotation> = elementsUnsupported()
    override fun h(index: Int): S7.f_2 = elementsUnsupported()
    override fun i(): String = serialName
    override fun j(index: Int): Boolean = elementsUnsupported()
    override fun d(): S7.e_2 = kind
    override fun toString(): String = "PrimitiveDescriptor(${i()})"
}
