package com.fenlaria.mixin;

import com.fenlaria.FenlariaMod;
import com.fenlaria.component.ModComponents;

import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3419;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Blocks tag additions (e.g. via /tag <entity> add <tag>)
 * when the target has fenlaria active.
 */
@Mixin(class_1297.class)
public abstract class EntityTagMixin {

    private static final class_3414 FENLARIA_SOUND = FenlariaMod.FENLARIA_REFLECT;

    // Tags that are always allowed even with fenlaria
    // (prevents our own active tag from being denied)
    private static final Set<String> ALLOWED_TAGS = Set.of(
        "antimage",
        "fenlaria_active"
    );

    /**
     * HEAD and cancellable, so a blocked tag is never added and the caller gets false.
     */
    @Inject(method = "method_5780", at = @At("HEAD"), cancellable = true)
    private void blockTagOnFenlaria(String tag, CallbackInfoReturnable<Boolean> cir) {
        class_1297 self = (class_1297) (Object) this;

        // Non-living entities never have tags refused.
        if (!(self instanceof class_1309 living)) return;
        if (!ModComponents.isFenlariaActive(living)) return;
        // This is an exact, case-sensitive match. The listed tags still go through while
        // fenlaria is active.
        if (ALLOWED_TAGS.contains(tag)) return;

        cir.setReturnValue(false);

        // The tag is refused either way; only the particle and sound feedback needs a class_3218
        // world.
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
            world.method_8396(null, self.method_24515(),
                FENLARIA_SOUND,
                class_3419.field_15248, 1.0f, 1.0f);
        }
    }
}
