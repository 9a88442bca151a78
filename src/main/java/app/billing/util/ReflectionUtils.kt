/*
 * Wraps Java reflection lookups and calls so that each one returns null instead of throwing.
 * Expected misses yield null directly: class not found, no such method, an inaccessible target or
 * a target that throws. Any other Throwable goes to CrashShield, and once CrashShield reports the
 * class, every method returns null up front. Callers load a class, look up a Method on it, and
 * pass both to invokeMethodSafely, checking for null at each step.
 */
package app.billing.util

import android.content.Context
import app.belvera.CrashShield
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object ReflectionUtils {
    @JvmStatic
    fun loadClassByName(className: String): Class<*>? {
        if (CrashShield.isReported(ReflectionUtils::class.java)) {
            return null
        }
        try {
            try {
                // Class.forName resolves through the class loader of this class and runs the
                // loaded class's static initializers.
                return Class.forName(className)
            } catch (e: java.lang.ClassNotFoundException) {
                return null
            }
        } catch (th: Throwable) {
            CrashShield.report(th, ReflectionUtils::class.java)
            return null
        }
    }

    @JvmStatic
    fun loadClassWithContext(context: Context, className: String): Class<*>? {
        if (CrashShield.isReported(ReflectionUtils::class.java)) {
            return null
        }
        try {
            try {
                // Uses the class loader of the given context, and loadClass does not initialize
                // the class it returns.
                return context.getClassLoader().loadClass(className)
            } catch (e: java.lang.ClassNotFoundException) {
                return null
            }
        } catch (th: Throwable) {
            CrashShield.report(th, ReflectionUtils::class.java)
            return null
        }
    }

    @JvmStatic
    fun getDeclaredMethodOrNull(clazz: Class<*>, methodName: String, vararg args: Class<*>): Method? {
        if (CrashShield.isReported(ReflectionUtils::class.java)) {
            return null
        }
        try {
            try {
                // Finds a method of any visibility declared on clazz itself, but not one inherited
                // from a superclass.
                return clazz.getDeclaredMethod(methodName, *args)
            } catch (e: NoSuchMethodException) {
                return null
            }
        } catch (th: Throwable) {
            CrashShield.report(th, ReflectionUtils::class.java)
            return null
        }
    }

    @JvmStatic
    fun getPublicMethodOrNull(clazz: Class<*>, methodName: String, vararg args: Class<*>): Method? {
        if (CrashShield.isReported(ReflectionUtils::class.java)) {
            return null
        }
        try {
            try {
                // Finds only public methods, including those inherited from superclasses and
                // interfaces.
                return clazz.getMethod(methodName, *args)
            } catch (e: NoSuchMethodException) {
                return null
            }
        } catch (th: Throwable) {
            CrashShield.report(th, ReflectionUtils::class.java)
            return null
        }
    }

    @JvmStatic
    fun invokeMethodSafely(clazz: Class<*>, method: Method, instance: Any?, vararg args: Any): Any? {
        if (CrashShield.isReported(ReflectionUtils::class.java)) {
            return null
        }
        try {
            try {
                // A null instance is passed as is, as for a static method. A non-null one is cast
                // to clazz first, and a ClassCastException there falls to the outer catch and is
                // reported.
                return method.invoke(if (instance != null) clazz.cast(instance) else instance, *args)
            } catch (e: IllegalAccessException) {
                return null
            } catch (e: InvocationTargetException) {
                // An exception thrown by the invoked method itself ends up here, so a null result
                // cannot be told apart from a method that returned null or nothing.
                return null
            }
        } catch (th: Throwable) {
            CrashShield.report(th, ReflectionUtils::class.java)
            return null
        }
    }
}
