/*
 * Stand-in for Minecraft's BeaconBlockEntity: each tick it counts the full layers of iron blocks
 * under it (up to four); with at least one, its beam is one white section up to the build limit.
 */
package net.minecraft.world.level.block.entity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.BeaconMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class BeaconBlockEntity extends BlockEntity {
    public static final MobEffect[][] f_58646_ = {
            {MobEffects.MOVEMENT_SPEED, MobEffects.DIG_SPEED},
            {MobEffects.DAMAGE_RESISTANCE, MobEffects.JUMP},
            {MobEffects.DAMAGE_BOOST},
            {MobEffects.REGENERATION}
    };
    private static final int BUILD_LIMIT = 320;

    private int levels;
    private final ContainerData dataAccess = new ContainerData() {};

    public BeaconBlockEntity(Level level, BlockPos pos) {
        super(level, pos);
    }

    public void tick() {
        // The base is recounted every tick here; Minecraft recounts it, and applies effects, only
        // every 80 game ticks.
        levels = updateBase();
    }

    private int updateBase() {
        BlockPos pos = m_58899_();
        for (int layer = 1; layer <= 4; layer++)
            for (int x = -layer; x <= layer; x++)
                for (int z = -layer; z <= layer; z++)
                    if (!m_58904_().m_8055_(new BlockPos(pos.m_123341_() + x, pos.m_123342_() - layer, pos.m_123343_() + z))
                            .m_60713_(Blocks.IRON_BLOCK)) return layer - 1;
        return 4;
    }

    public List<BeaconBeamSection> getBeamSections() {
        BeaconBeamSection white = new BeaconBeamSection(new float[] {1F, 1F, 1F});
        for (int y = m_58899_().m_123342_() + 2; y < BUILD_LIMIT; y++) white.increaseHeight();
        return levels == 0 ? List.of() : List.of(white);
    }

    public BeaconMenu createMenu(int containerId, Player player) {
        return new BeaconMenu(containerId, player.inventory, dataAccess, ContainerLevelAccess.create(m_58904_(), m_58899_()));
    }

    public static class BeaconBeamSection {
        private final float[] color;
        private int height = 1;

        public BeaconBeamSection(float[] color) {
            this.color = color;
        }

        private void increaseHeight() {
            height++;
        }

        public float[] getColor() {
            return color;
        }

        public int getHeight() {
            return height;
        }
    }
}
