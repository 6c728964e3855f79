package com.rennenix.voidstar.mixin;

import com.rennenix.voidstar.beacon.BeaconBoost;
import com.rennenix.voidstar.beacon.BeaconCharges;
import com.rennenix.voidstar.beacon.ChargeKind;
import com.rennenix.voidstar.beacon.ChargeStore;
import com.rennenix.voidstar.net.ChargeSync;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.BeaconMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets a charge be paid into a beacon.
 *
 * <p>A paid charge is recorded against the beacon and the item is put
 * back in the slot instead of being used up. While the menu is open the
 * stored charge is shown in the slot; when the menu closes with the
 * charge still there it stays in the beacon, and if it was taken out the
 * beacon loses its charge.
 */
@Mixin(BeaconMenu.class)
public abstract class BeaconMenuMixin {
    /** Copy of a charge payment, put back once the effects are set. */
    @Unique
    private ItemStack voidstar$payment;

    /**
     * Runs at HEAD, before the effects are set, so the payment can still be read from slot 0.
     */
    @Inject(method = "updateEffects", at = @At("HEAD"))
    private void voidstar$rememberPayment(Optional<Holder<MobEffect>> primary, Optional<Holder<MobEffect>> secondary,
            CallbackInfoReturnable<Boolean> info) {
        BeaconMenuAccessor self = (BeaconMenuAccessor) this;
        ItemStack payment = self.voidstar$beacon().m_8020_(0);
        if (payment.m_41619_()) {
            return;
        }

        ChargeKind kind = ChargeKind.of(payment.m_41720_());
        if (kind == null) {
            return;
        }
        // A copy, so later changes to the slot's stack do not alter what is put back.
        this.voidstar$payment = payment.m_41777_();

        // Runs only where the menu has a level and a position.
        self.voidstar$access().m_39292_((level, pos) -> {
            BeaconCharges.set(level.m_46472_(), pos, kind);
            // Only the server saves the charge and tells every player in the level.
            if (level instanceof ServerLevel server) {
                ChargeStore.save(server);
                ChargeSync.broadcast(server);

                // Resend the block so clients redraw the beacon.
                BlockState state = server.m_8055_(pos);
                // The old and new states are the same, so nothing changes. Flag 3 still sends the
                // block to clients, which makes them redraw it.
                server.m_7260_(pos, state, state, 3);
            }
        });
    }

    /**
     * Does nothing unless updateEffects returned true.
     */
    @Inject(method = "updateEffects", at = @At("RETURN"))
    private void voidstar$putThePaymentBack(Optional<Holder<MobEffect>> primary, Optional<Holder<MobEffect>> secondary,
            CallbackInfoReturnable<Boolean> info) {
        if (!info.getReturnValue() || this.voidstar$payment == null) {
            return;
        }

        // The effects were set: put the payment back in the slot so it
        // is not used up.
        ((BeaconMenuAccessor) this).voidstar$beacon().m_6836_(0, this.voidstar$payment);
        // Cleared so a later call cannot put back this payment again.
        this.voidstar$payment = null;
    }

    /**
     * When the menu closes, a charge still in the slot stays in the
     * beacon; if it was taken out, the beacon loses its charge.
     */
    @Inject(method = "removed", at = @At("HEAD"))
    private void voidstar$keepItInTheBeacon(Player player, CallbackInfo info) {
        // Runs at HEAD, so the slot is emptied before the closing menu deals with what is in it.
        BeaconMenuAccessor self = (BeaconMenuAccessor) this;
        self.voidstar$access().m_39292_((level, pos) -> {
            ChargeKind kind = BeaconCharges.get(level.m_46472_(), pos);
            if (kind == null) {
                return;
            }

            // Anything else in the slot, including nothing, counts as the charge having been taken
            // out.
            if (self.voidstar$beacon().m_8020_(0).m_150930_(kind.item())) {
                // Still the stored charge: empty the slot so closing the
                // menu does not hand it out.
                self.voidstar$beacon().m_6836_(0, ItemStack.f_41583_);
                return;
            }

            // The charge is dropped first, so the save and broadcast below no longer include it.
            BeaconCharges.clear(level.m_46472_(), pos);
            if (level instanceof ServerLevel server) {
                ChargeStore.save(server);
                ChargeSync.broadcast(server);

                // Stop the boosts the charge was giving.
                BeaconBoost.stopEveryone(server);

                BlockState state = server.m_8055_(pos);
                server.m_7260_(pos, state, state, 3);
            }
        });
    }

    /**
     * TAIL of the four-argument constructor, after the beacon container is set.
     */
    @Inject(method = "<init>(ILnet/minecraft/world/Container;Lnet/minecraft/world/inventory/ContainerData;"
            + "Lnet/minecraft/world/inventory/ContainerLevelAccess;)V", at = @At("TAIL"))
    private void voidstar$showWhatItHolds(int id, Container container, ContainerData data, ContainerLevelAccess access,
            CallbackInfo info) {
        BeaconMenuAccessor self = (BeaconMenuAccessor) this;
        // Show the stored charge in the empty slot.
        access.m_39292_((level, pos) -> {
            ChargeKind kind = BeaconCharges.get(level.m_46472_(), pos);
            // Only an empty slot is filled, so an item already there is never replaced.
            if (kind != null && self.voidstar$beacon().m_8020_(0).m_41619_()) {
                self.voidstar$beacon().m_6836_(0, new ItemStack(kind.item()));
            }
        });
    }
}
