/*
 * Opens a beacon's payment menu through TestWorld and checks each effect of a payment: the
 * BeaconCharges table, the saved file, the ChargeSync packet to Alex, the level's resent set and
 * what stays in the slot. The last test reads getBeamSections to check the beam's height and
 * colour, and how a Void Star's beam changes per tick.
 */
package com.rennenix.voidstar;

import static com.rennenix.voidstar.TestWorld.BEACON;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennenix.voidstar.beacon.BeaconCharges;
import com.rennenix.voidstar.beacon.ChargeKind;
import com.rennenix.voidstar.mixin.BeaconMenuAccessor;
import com.rennenix.voidstar.net.ChargeSync;
import com.rennenix.voidstar.registry.ModBlocks;
import com.rennenix.voidstar.registry.ModItems;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.inventory.BeaconMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;
import net.minecraft.world.level.block.entity.BeaconBlockEntity.BeaconBeamSection;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The beacon menu: paying a charge, closing and reopening it; and the beam a charge gives. */
class BeaconChargeTest {
    @TempDir
    Path folder;

    @Test
    void payingRecordsSavesSendsAndResendsTheChargeAndKeepsThePayment() throws Exception {
        TestWorld world = new TestWorld(folder);
        // Pays f_42415_ at BEACON; the menu is left open so its slot can be checked below.
        BeaconMenu menu = world.pay(TestWorld.beacon(world.level, BEACON, true), Items.f_42415_);

        assertEquals(ChargeKind.DIAMOND, BeaconCharges.get(Level.OVERWORLD, BEACON));
        // The save key is the packed position in decimal: BEACON (0, 64, 0) packs to 64, so the
        // key is "64".
        assertEquals("diamond", world.saved().m_128461_(Long.toString(BEACON.m_121878_())));
        assertEquals(new ChargeSync.Packet(List.of(new ChargeSync.Entry(BEACON.m_121878_(), "diamond"))),
                world.lastSent());
        assertTrue(world.level.resent.contains(BEACON));
        // A charge keeps its item in the payment slot, unlike the plain item further down.
        assertTrue(menu.getPayment().m_150930_(Items.f_42415_));

        // A second based beacon, opened with menu id 2, for payments that must give no charge.
        BlockPos other = new BlockPos(20, 64, 0);
        BeaconMenu empty = TestWorld.beacon(world.level, other, true).createMenu(2, world.player);
        // The slot refuses the ore's item outright.
        assertFalse(empty.placePayment(new ItemStack(ModBlocks.VOID_STAR_ORE_ITEM.get())));
        assertFalse(empty.updateEffects(Optional.empty(), Optional.empty()));
        ((BeaconMenuAccessor) empty).voidstar$beacon().m_6836_(0, new ItemStack(new Item(new Item.Properties())));
        // An unregistered Item set straight into container slot 0 does confirm, is expected to be
        // used up, and records nothing at x 20.
        assertTrue(empty.updateEffects(Optional.empty(), Optional.empty()));
        assertTrue(empty.getPayment().m_41619_());
        assertNull(BeaconCharges.get(Level.OVERWORLD, other));
    }

    @Test
    void closingKeepsTheChargeInTheSlotReopeningShowsItAndTakingItOutLosesIt() throws Exception {
        TestWorld world = new TestWorld(folder);
        BeaconBlockEntity beacon = TestWorld.beacon(world.level, BEACON, true);
        BeaconMenu menu = world.pay(beacon, ModItems.VOID_STAR.get());
        // Closing is expected to leave both the payment slot and Alex's inventory slot 0 reading
        // m_41619_, while the charge stays recorded.
        menu.removed(world.player);
        assertTrue(menu.getPayment().m_41619_());
        assertTrue(world.player.inventory.m_8020_(0).m_41619_());
        assertEquals(ChargeKind.VOID_STAR, BeaconCharges.get(Level.OVERWORLD, BEACON));

        // An effect shaped like the boost's (duration -1, amplifier 1, ambient, hidden), so the
        // end of the test can see that losing the charge strips it.
        world.player.m_7292_(new MobEffectInstance(MobEffects.JUMP, -1, 1, true, false, true));
        menu = beacon.createMenu(2, world.player);
        assertTrue(menu.takePayment().m_150930_(ModItems.VOID_STAR.get()));
        // Taking the Void Star out and then closing drops the charge from the table and the save,
        // sends an empty packet and strips that effect.
        menu.removed(world.player);
        assertNull(BeaconCharges.get(Level.OVERWORLD, BEACON));
        assertTrue(world.saved().m_128431_().isEmpty());
        assertEquals(new ChargeSync.Packet(List.of()), world.lastSent());
        assertNull(world.player.m_21124_(MobEffects.JUMP));
    }

    @Test
    void aChargedBeamTakesTheChargesColourAndAVoidStarsIsAMovingRainbow() throws Exception {
        TestWorld world = new TestWorld(folder);
        BeaconBlockEntity plain = TestWorld.beacon(world.level, new BlockPos(20, 64, 0), true);
        // An uncharged beacon keeps one white section, 255 high.
        assertEquals(List.of(255), plain.getBeamSections().stream().map(BeaconBeamSection::getHeight).toList());
        assertArrayEquals(new float[] {1F, 1F, 1F}, plain.getBeamSections().get(0).getColor());

        BeaconBlockEntity diamond = TestWorld.beacon(world.level, new BlockPos(40, 64, 0), true);
        world.pay(diamond, Items.f_42415_);
        List<BeaconBeamSection> beam = diamond.getBeamSections();
        assertEquals(1, beam.size());
        // A charge cuts the beam to a single section 96 high, in the charge's RGB scaled to 0..1.
        assertEquals(96, beam.get(0).getHeight());
        assertArrayEquals(new float[] {0x4A / 255F, 0xED / 255F, 0xD9 / 255F}, beam.get(0).getColor());

        BeaconBlockEntity star = TestWorld.beacon(world.level, BEACON, true);
        world.pay(star, ModItems.VOID_STAR.get());
        List<BeaconBeamSection> rainbow = star.getBeamSections();
        // A Void Star splits the same 96 blocks into one-block sections whose colours vary along
        // the beam and change after a level tick.
        assertEquals(96, rainbow.size());
        assertTrue(rainbow.stream().allMatch(section -> section.getHeight() == 1));
        assertNotEquals(rainbow.get(0).getColor()[0], rainbow.get(8).getColor()[0]);
        world.level.tick();
        assertNotEquals(rainbow.get(0).getColor()[0], star.getBeamSections().get(0).getColor()[0]);
    }
}
