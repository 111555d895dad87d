/*
 * Stops the functions axeorigins:topor and axeorigins:toporkill from running when the executing
 * entity is a living entity that ModComponents reports as having fenlaria active. The check runs
 * at the start of the targeted method, and any other function id returns at once and runs as
 * normal. When a call is blocked, the caller gets 0 as the result. If the entity's level is a
 * class_3218, two particle bursts and a sound are also played at the entity.
 */
package com.fenlaria.mixin;

import com.fenlaria.FenlariaMod;
import com.fenlaria.component.ModComponents;

import net.minecraft.class_1309;
import net.minecraft.class_2158;
import net.minecraft.class_2168;
import net.minecraft.class_2398;
import net.minecraft.class_2960;
import net.minecraft.class_2991;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3419;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin that blocks Axe Origins' topor and toporkill functions if the
 * executing entity has Fenlaria active.
 *
 * Fenlaria cancels the function entirely and spawns a spark burst.
 */
@Mixin(class_2991.class)
public abstract class AxeCullingBladeMixin {

    /**
     * Played at the entity's block position with volume 1.5 and pitch 1.0.
     */
    private static final class_3414 FENLARIA_SOUND = FenlariaMod.FENLARIA_REFLECT;

    /**
     * These ids are compared with equals, so only an exact namespace and path match is blocked.
     */
    private static final class_2960 TOPOR    = new class_2960("axeorigins", "topor");
    private static final class_2960 TOPORKILL = new class_2960("axeorigins", "toporkill");

    /**
     * cancellable = true is what lets setReturnValue below skip the original method entirely.
     */
    @Inject(method = "method_12904", at = @At("HEAD"), cancellable = true)
    private void blockAxeFunctionsOnFenlaria(class_2158 function,
                                                   class_2168 source,
                                                   CallbackInfoReturnable<Integer> cir) {
        class_2960 id = function.method_9194();
        if (!id.equals(TOPOR) && !id.equals(TOPORKILL)) return;

        // source.method_9228() is the executing entity — if it's a living entity with fenlaria → block
        if (source.method_9228() instanceof class_1309 living
                && ModComponents.isFenlariaActive(living)) {

            // Setting a return value on this cancellable callback ends the original method, with 0
            // in place of its own result.
            cir.setReturnValue(0);

            // The function is blocked either way; this check only limits where the effects appear.
            if (living.method_37908() instanceof class_3218 world) {
                // The first burst is centred 1.5 above the entity's position. Its numeric
                // arguments are larger than the second burst's.
                world.method_14199(
                    class_2398.field_23190,
                    living.method_23317(), living.method_23318() + 1.5, living.method_23321(),
                    30, 0.5, 0.8, 0.5, 0.1
                );
                world.method_14199(
                    class_2398.field_11249,
                    living.method_23317(), living.method_23318() + 1.5, living.method_23321(),
                    15, 0.4, 0.6, 0.4, 0.05
                );
                world.method_8396(null, living.method_24515(),
                    FENLARIA_SOUND,
                    class_3419.field_15248, 1.5f, 1.0f);
            }
        }
    }
}
