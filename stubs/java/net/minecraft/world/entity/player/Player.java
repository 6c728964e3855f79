/* Stand-in for Minecraft's Player: a named living entity with an inventory. */
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public final String name;
    public final SimpleContainer inventory = new SimpleContainer(36);

    protected Player(Level level, String name) {
        super(level);
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
