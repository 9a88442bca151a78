/*
 * Converts between KClass and java.lang.Class, boxing primitive classes into their wrapper types.
 */
package app.reflect

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass

fun <T : Any> getJavaClass(c: KClass<T>): Class<T> {
    // Fails with ClassCastException for any KClass not backed by ClassBasedDeclarationContainer.
    return (c as ClassBasedDeclarationContainer).jClass as Class<T>
}

fun <T : Any> getJavaObjectType(c: KClass<T>): Class<T> {
    val cls = getJavaClass(c);
    if (!cls.isPrimitive) {
        return cls;
    }
    // Example: a class named "int" becomes java.lang.Integer; an unmatched name returns the
    // primitive class unchanged.
    return when (cls.name) {
        "boolean" -> java.lang.Boolean::class.java
        "byte" -> java.lang.Byte::class.java
        "char" -> java.lang.Character::class.java
        "short" -> java.lang.Short::class.java
        "int" -> java.lang.Integer::class.java
        "float" -> java.lang.Float::class.java
        "long" -> java.lang.Long::class.java
        "double" -> java.lang.Double::class.java
        "void" -> java.lang.Void::class.java
        else -> cls
    } as Class<T>;
}

fun <T : Any> getKotlinClass(c: Class<T>) = Reflection.getOrCreateKotlinClass(c) as KClass<T>;
