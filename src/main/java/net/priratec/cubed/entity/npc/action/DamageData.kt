/*
 * Wraps one mutable damage amount, zero by default, for callers to adjust.
 */
package net.priratec.cubed.entity.npc.action

class DamageData(var damage: Double = 0.0)
