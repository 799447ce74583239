package net.priratec.cubed.util.nms

import java.lang.reflect.Method
import net.priratec.cubed.util.Reflection
import org.bukkit.Bukkit

/**
 * Finds the server's NMS classes by name, so the code names no server version.
 */
object MinecraftReflection {

    /**
     * Read from the server class's package, e.g. "v1_8_R3" in org.bukkit.craftbukkit.v1_8_R3.CraftServer.
     */
    private val VERSION: String by lazy { Bukkit.getServer().javaClass.name.split(".")[3] }
    private val MATH_FLOOR: Method by lazy { getNMSClass("MathHelper")!!.getMethod("floor", Double::class.java) }

    /**
     * net.minecraft.server.<version>.[name] (nested classes as "Outer\$Inner"), or null.
     */
    @JvmStatic
    fun getNMSClass(name: String): Class<*>? = try {
        Class.forName("net.minecraft.server.$VERSION.$name")
    } catch (e: ClassNotFoundException) {
        null
    }

    @JvmStatic
    fun getGameProfileClass(): Class<*> = Class.forName("com.mojang.authlib.GameProfile")

    @JvmStatic
    fun getEnumParticle(name: String): Any? = Reflection.getEnum(getNMSClass("EnumParticle")!!, name)

    /**
     * Rounds down, so -0.01 gives -1.
     */
    @JvmStatic
    fun mathFloor(value: Double): Int = MATH_FLOOR.invoke(null, value) as Int

}
