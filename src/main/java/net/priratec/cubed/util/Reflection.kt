package net.priratec.cubed.util

import java.lang.reflect.Constructor
import java.lang.reflect.Field

/**
 * Field access by name, looked up in the class and then its superclasses, whatever its access.
 */
object Reflection {

    @JvmStatic
    fun setDeclaredFieldValue(obj: Any, name: String, value: Any?) = findField(obj.javaClass, name).set(obj, value)

    @JvmStatic
    fun getDeclaredFieldValue(obj: Any, name: String): Any? = findField(obj.javaClass, name).get(obj)

    /**
     * The constructor of [cls] taking exactly [params], made accessible, or null.
     */
    @JvmStatic
    fun getDeclaredConstructor(cls: Class<*>, vararg params: Class<*>): Constructor<*>? = try {
        cls.getDeclaredConstructor(*params).apply { isAccessible = true }
    } catch (e: NoSuchMethodException) {
        null
    }

    /**
     * The constant [name] of the enum class [cls], or null.
     */
    @JvmStatic
    fun getEnum(cls: Class<*>, name: String): Any? = cls.enumConstants?.firstOrNull { (it as Enum<*>).name == name }

    private fun findField(cls: Class<*>, name: String): Field {
        var current: Class<*>? = cls
        while (current != null) {
            current.declaredFields.firstOrNull { it.name == name }?.let { return it.apply { isAccessible = true } }
            current = current.superclass
        }
        throw NoSuchFieldException("${cls.name}.$name")
    }

}
