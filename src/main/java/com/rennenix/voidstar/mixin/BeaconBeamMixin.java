package com.rennenix.voidstar.mixin;

import com.rennenix.voidstar.beacon.BeaconCharges;
import com.rennenix.voidstar.beacon.ChargeKind;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.entity.BeaconBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes a charged beacon's beam carry what it holds.
 *
 * <p>Most charges give a beam of their own single colour. The Void Star
 * is a rainbow beam that scrolls over time.
 */
@Mixin(BeaconBlockEntity.class)
public abstract class BeaconBeamMixin {
    /** Blocks of rainbow beam, one section each. */
    private static final int RAINBOW_HEIGHT = 96;

    /** Height of a single-coloured beam. */
    private static final int PLAIN_HEIGHT = 96;

    /** Blocks of beam for one full turn of the wheel. */
    private static final float WAVELENGTH = 32F;

    /** Blocks the rainbow moves per tick. */
    private static final float FALL_SPEED = 0.35F;

    /** Hue the rainbow starts from. */
    private static final float VIOLET = 0.76F;

    /**
     * Runs after the normal sections are built and replaces them only for a charged beacon. An
     * uncharged beacon keeps the normal beam.
     */
    @Inject(method = "getBeamSections", at = @At("RETURN"), cancellable = true)
    private void voidstar$colourTheBeam(CallbackInfoReturnable<List<BeaconBlockEntity.BeaconBeamSection>> info) {
        BlockEntity self = (BlockEntity) (Object) this;
        // With no level there is nothing to look up, so the normal beam stays.
        if (self.m_58904_() == null) {
            return;
        }
        ChargeKind charge = BeaconCharges.get(self.m_58904_().m_46472_(), self.m_58899_());
        if (charge == null) {
            return;
        }

        info.setReturnValue(charge.isVoidStar()
                ? rainbow(self.m_58904_().m_46467_())
                : plain(charge.colour()));
    }

    /**
     * One section covers the whole PLAIN_HEIGHT.
     */
    private static List<BeaconBlockEntity.BeaconBeamSection> plain(int colour) {
        List<BeaconBlockEntity.BeaconBeamSection> sections = new ArrayList<>(1);
        sections.add(section(colour, PLAIN_HEIGHT));
        return sections;
    }

    private static List<BeaconBlockEntity.BeaconBeamSection> rainbow(long gameTime) {
        // The offset within one wavelength of 32, worked out in double so the step holds however
        // long the world has run. At time 100 it is 35 - 32 = 3 blocks.
        float turn = (float) ((gameTime * (double) FALL_SPEED) % WAVELENGTH);
        List<BeaconBlockEntity.BeaconBeamSection> sections = new ArrayList<>(RAINBOW_HEIGHT);
        for (int i = 0; i < RAINBOW_HEIGHT; i++) {
            // Hue for block i. With turn 0, block 0 is 0.76 and block 8 is 0.76 + 0.25 = 1.01,
            // which wraps to 0.01.
            float position = VIOLET + ((i + turn) / WAVELENGTH);
            // Only the fractional part is kept, so the hue stays in [0, 1). Each section is one
            // block high, so the beam has 96 sections.
            sections.add(section(fromHue(position - (float) Math.floor(position)), 1));
        }
        return sections;
    }

    /**
     * Builds a section of the given colour, grown to the given height
     * through the section's private increaseHeight.
     */
    private static BeaconBlockEntity.BeaconBeamSection section(int colour, int height) {
        // Splits 0xRRGGBB into 0..1 floats. 0xFF8000 gives 1.0, about 0.502 and 0.0.
        float[] rgb = {
                ((colour >> 16) & 0xFF) / 255F,
                ((colour >> 8) & 0xFF) / 255F,
                (colour & 0xFF) / 255F
        };
        BeaconBlockEntity.BeaconBeamSection section = new BeaconBlockEntity.BeaconBeamSection(rgb);
        // The loop starts at 1 because a new section already counts as one block. A height of 96
        // therefore takes 95 calls.
        for (int i = 1; i < height; i++) {
            ((BeaconBeamSectionAccessor) section).voidstar$increaseHeight();
        }
        return section;
    }

    /** Fully saturated colour for a hue in [0, 1), six segments round the wheel. */
    private static int fromHue(float hue) {
        float scaled = hue * 6F;
        // For hue 0.76, scaled is 4.56, band is 4, into is 0.56 and rising is 143, which gives
        // pack(143, 0, 255).
        int band = (int) scaled;
        float into = scaled - band;
        int rising = Math.round(255F * into);
        int falling = 255 - rising;
        // A hue of exactly 1 gives band 6, which wraps to band 0, pure red.
        return switch (band % 6) {
            case 0 -> pack(255, rising, 0);
            case 1 -> pack(falling, 255, 0);
            case 2 -> pack(0, 255, rising);
            case 3 -> pack(0, falling, 255);
            case 4 -> pack(rising, 0, 255);
            default -> pack(255, 0, falling);
        };
    }

    private static int pack(int red, int green, int blue) {
        // Each channel must be 0..255. pack(255, 128, 0) is 0xFF8000.
        return (red << 16) | (green << 8) | blue;
    }
}
