// Stand-in for Minecraft's player inventory: main slots 0-35, armour 36-39, off hand 40.
package net.minecraft;

import java.util.*;

public class class_1661 {
	public static final int OFF_HAND = 40;
	public int selectedSlot;
	private final class_1799[] slots = new class_1799[41];

	public class_1661() { Arrays.fill(slots, class_1799.field_8037); }
	public int method_5439() { return slots.length; }
	public class_1799 method_5438(int slot) { return slots[slot]; }
	public void method_5447(int slot, class_1799 stack) { slots[slot] = stack; }

	/**
	 * Only the first empty main slot is used; Minecraft first merges into matching stacks.
	 */
	public boolean method_7394(class_1799 stack) {
		for (int i = 0; i < 36; i++) {
			if (slots[i].method_7960()) {
				slots[i] = stack;
				return true;
			}
		}
		return false;
	}

	public boolean method_7379(class_1799 stack) {
		for (class_1799 held : slots) {
			if (!held.method_7960() && held.method_7909() == stack.method_7909() && Objects.equals(held.method_7969(), stack.method_7969())) return true;
		}
		return false;
	}
}
