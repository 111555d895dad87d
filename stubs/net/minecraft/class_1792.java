// Stand-in for Minecraft's item and its settings.
package net.minecraft;

import java.util.List;

public class class_1792 {
	public final int maxCount;
	public final boolean fireproof;

	public class_1792(class_1793 settings) {
		maxCount = settings.maxCount;
		fireproof = settings.fireproof;
	}

	/**
	 * Names the item by its registry id; Minecraft returns a translatable name from the item's
	 * translation key.
	 */
	public class_2561 method_7864(class_1799 stack) {
		return class_2561.method_43470(String.valueOf(class_7923.field_41178.method_10221(this)));
	}

	public boolean method_7846() { return false; }
	public boolean method_31567(class_1799 stack) { return method_7846(); }
	public boolean method_7870(class_1799 stack) { return maxCount == 1 && method_7846(); }

	public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
	}

	public static class class_1793 {
		private int maxCount = 64;
		private boolean fireproof;

		public class_1793 method_7889(int maxCount) {
			this.maxCount = maxCount;
			return this;
		}

		public class_1793 method_24359() {
			fireproof = true;
			return this;
		}
	}
}
