package net.priratec.cubed.command.data.parameter

/**
 * A command argument; required when [defaultValue] is empty. A [wildcard] takes the rest of the line.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class Param(val name: String, val defaultValue: String = "", val wildcard: Boolean = false)
