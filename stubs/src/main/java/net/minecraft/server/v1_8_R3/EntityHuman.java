// Stand-in for NMS 1.8.8 (stubs/): only what Cubed calls.
package net.minecraft.server.v1_8_R3;
public abstract class EntityHuman extends EntityLiving {}
