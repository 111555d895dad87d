/*
 * Gives fenlaria-active living entities two linked defences that share one per-instance flag,
 * justBlockedEffect. The effect hook refuses any status effect that comes from another source and
 * is not on the allow list, then sets the flag. The damage hook then refuses exactly one damage
 * call while the flag is set and clears it. A block in the effect hook must therefore happen
 * before the damage hook blocks anything.
 */
package com.fenlaria.mixin;

import com.fenlaria.FenlariaMod;
import com.fenlaria.component.ModComponents;

import java.util.Set;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {

    private static final class_3414 FENLARIA_SOUND = FenlariaMod.FENLARIA_REFLECT;
    // Set after an effect was blocked; the next incoming damage is then blocked once
    @Unique private boolean justBlockedEffect = false;

    /**
     * Effect ids are matched as the registry id string, for example "ixnoza:blink_buff", and the
     * match is exact.
     */
    private static final Set<String> ALLOWED_EFFECTS = Set.of("ixnoza:blink_buff");

    @Inject(method = "method_37222(Lnet/minecraft/class_1293;Lnet/minecraft/class_1297;)Z", at = @At("HEAD"), cancellable = true)
    private void blockEffectOnFenlaria(class_1293 effect,
                                             class_1297 source,
                                             CallbackInfoReturnable<Boolean> cir) {
        class_1309 self = (class_1309)(Object)this;
        if (!ModComponents.isFenlariaActive(self)) return;
        // Self-applied effects pass through. A null source is not equal to self, so it is still
        // checked against the allow list.
        if (source == self) return;

        String effectId = class_7923.field_41174.method_10221(effect.method_5579()).toString();
        if (ALLOWED_EFFECTS.contains(effectId)) return;

        cir.setReturnValue(false);
        // The flag is a boolean, so two blocked effects in a row still block only one later hit.
        justBlockedEffect = true;
        spawnBlockParticles(self);
    }

    @Inject(method = "method_5643", at = @At("HEAD"), cancellable = true)
    private void blockDamageAfterBlockedEffect(class_1282 source, float amount,
                                                CallbackInfoReturnable<Boolean> cir) {
        class_1309 self = (class_1309)(Object)this;
        if (!ModComponents.isFenlariaActive(self)) return;
        // The next damage call from any source consumes the flag. It is cleared only below, so it
        // survives while fenlaria is off.
        if (!justBlockedEffect) return;

        // Logs the entity's display name each time a hit is absorbed.
        FenlariaMod.LOGGER.info("BLOCKED DAMAGE on {}", self.method_5477().getString());
        cir.setReturnValue(false);
        // Clearing the flag here makes the next damage call go through unless another effect is
        // blocked first.
        justBlockedEffect = false;
        spawnBlockParticles(self);
    }

    /**
     * Shared by both hooks, so blocked effects and blocked damage look and sound the same.
     */
    @Unique
    private void spawnBlockParticles(class_1309 self) {
        // Nothing is shown unless the level is a class_3218. The block itself has already taken
        // effect.
        if (self.method_37908() instanceof class_3218 world) {
            world.method_14199(
                class_2398.field_23190,
                self.method_23317(), self.method_23318() + 1.0, self.method_23321(),
                20, 0.4, 0.6, 0.4, 0.05
            );
            world.method_14199(
                class_2398.field_11249,
                self.method_23317(), self.method_23318() + 1.0, self.method_23321(),
                10, 0.3, 0.5, 0.3, 0.02
            );
            // The null first argument is passed as is, together with the entity's block position,
            // volume 1.0 and pitch 1.0.
            world.method_8396(null, self.method_24515(),
                FENLARIA_SOUND,
                class_3419.field_15248, 1.0f, 1.0f);
        }
    }
}
