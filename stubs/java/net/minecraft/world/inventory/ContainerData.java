/* Stand-in for Minecraft's ContainerData: the numbers a menu shows (none are read here). */
package net.minecraft.world.inventory;

public interface ContainerData {
}
