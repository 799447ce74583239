/*
 * Keeps an in-memory registry of menu templates, stored as one JSON list in the plugin data
 * folder, plus a list of template factories. Call initialLoad before lookups so stored templates
 * are present. trackTemplate and forgetTemplate change memory only, until saveData writes the
 * whole set back.
 */
package net.priratec.cubed.menu.template

import com.google.common.base.Charsets
import com.google.common.io.Files
import com.google.gson.reflect.TypeToken
import net.priratec.cubed.Cubed
import net.priratec.cubed.menu.template.defaults.StaticMenuTemplate
import net.priratec.cubed.serializers.Serializers
import java.io.File
import java.io.FileNotFoundException
import java.lang.reflect.Type

/**
 * Handles all saving, loading, and tracking of menu templates.
 */
object MenuTemplateHandler {

    private val dataFile: File
        get() = File(Cubed.instance.dataFolder, "menu-templates.json")

    /**
     * Gson needs the full generic type here, since the List class alone loses its element type at
     * runtime.
     */
    private val DATA_TYPE: Type = object : TypeToken<List<MenuTemplate<*>>>() {}.type
    /**
     * Keys are lowercased ids, so findTemplate("Shop") and findTemplate("shop") reach the same
     * entry, and a second template with an equal id replaces the first.
     */
    private val templates: MutableMap<String, MenuTemplate<*>> = HashMap()

    private val factories = arrayListOf<MenuTemplateFactory>(StaticMenuTemplate.StaticMenuTemplateFactory)

    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun initialLoad() {
        // With no file yet, the registry simply stays empty.
        if (dataFile.exists()) {
            Files.newReader(dataFile, Charsets.UTF_8).use { reader ->
                val list = Serializers.gson.fromJson<List<MenuTemplate<*>>>(reader, DATA_TYPE)

                for (template in list) {
                    templates[template.id!!.toLowerCase()] = template
                }
            }
        }
    }

    @JvmStatic
    fun saveData() {
        // Rewrites the whole file from the current map on every call.
        Files.write(Serializers.gson.toJson(templates.values, DATA_TYPE), dataFile, Charsets.UTF_8)
    }

    @JvmStatic
    fun getTemplates(): List<MenuTemplate<*>> {
        return templates.values.toList()
    }

    @JvmStatic
    fun findTemplate(id: String): MenuTemplate<*>? {
        return templates[id.toLowerCase()]
    }

    @JvmStatic
    fun trackTemplate(template: MenuTemplate<*>) {
        templates[template.id!!.toLowerCase()] = template
    }

    @JvmStatic
    fun forgetTemplate(template: MenuTemplate<*>) {
        templates.remove(template.id!!.toLowerCase())
    }

    @JvmStatic
    fun getFactories(): List<MenuTemplateFactory> {
        return factories.toList()
    }

    @JvmStatic
    fun registerFactory(factory: MenuTemplateFactory) {
        factories.add(factory)
    }

}
