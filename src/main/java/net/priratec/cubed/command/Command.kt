package net.priratec.cubed.command

/**
 * Marks a command method (`@JvmStatic`, in an object). Its first parameter is the sender, the
 * others are [net.priratec.cubed.command.data.parameter.Param]s. [names] may have several words;
 * [permission] "op" is for ops only, "" for everyone.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Command(val names: Array<String>, val permission: String, val async: Boolean = false, val description: String)
