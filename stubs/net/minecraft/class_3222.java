// Stand-in for Minecraft's server player.
package net.minecraft;

import net.fabricmc.fabric.api.event.player.UseItemCallback;

public class class_3222 extends class_1309 {
	private final class_1661 inventory = new class_1661();

	public class_3222(String name) { super(name); }
	public class_3218 method_51469() { return world; }
	public class_1661 method_31548() { return inventory; }
	public class_1799 method_6047() { return inventory.method_5438(inventory.selectedSlot); }
	public class_1799 method_6079() { return inventory.method_5438(class_1661.OFF_HAND); }
	public class_1799 method_5998(class_1268 hand) { return hand == class_1268.MAIN_HAND ? method_6047() : method_6079(); }

	public void method_5673(class_1304 slot, class_1799 stack) {
		// Only the off-hand slot is stored; Minecraft also equips the main hand and armor slots.
		if (slot == class_1304.field_6171) inventory.method_5447(class_1661.OFF_HAND, stack);
	}

	public class_1271<class_1799> useItem(class_1268 hand) { return UseItemCallback.EVENT.invoker().interact(this, world, hand); }
}
