// Stand-in for Minecraft's living entity.
package net.minecraft;

import java.util.*;

public class class_1309 extends class_1297 {
	public final List<class_1293> effects = new ArrayList<>();
	public float health = 20;

	public class_1309(String name) { super(name); }
	public boolean method_37222(class_1293 effect, class_1297 source) { return effects.add(effect); }

	/**
	 * Full damage always; Minecraft applies armour and immunity first.
	 */
	public boolean method_5643(class_1282 source, float amount) {
		health -= amount;
		return true;
	}
}
