package net.priratec.cubed.util.nms

import java.lang.reflect.Method

/**
 * NMS DataWatchers (entity metadata), by reflection.
 */
object DataWatcherUtil {

    private val DATA_WATCHER_CLASS = MinecraftReflection.getNMSClass("DataWatcher")!!
    private val REGISTER: Method = DATA_WATCHER_CLASS.getMethod("a", Int::class.java, Any::class.java)
    private val WATCHED_OBJECTS: Method = DATA_WATCHER_CLASS.getMethod("c")

    /**
     * An empty watcher that belongs to no entity. Java calls it `create()` (`new` is a keyword there).
     */
    @JvmStatic
    @JvmName("create")
    fun new(): Any = DATA_WATCHER_CLASS.getConstructor(MinecraftReflection.getNMSClass("Entity")).newInstance(null)

    @JvmStatic
    fun register(watcher: Any, index: Int, value: Any?) {
        REGISTER.invoke(watcher, index, value)
    }

    /**
     * Every watched object, by index.
     */
    @JvmStatic
    fun getWatchedObjects(watcher: Any): List<*> = WATCHED_OBJECTS.invoke(watcher) as List<*>

}
