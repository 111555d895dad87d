// Stand-in for Minecraft's item stack.
package net.minecraft;

public class class_1799 {
	public static final class_1799 field_8037 = new class_1799(null);
	private final class_1792 item;
	private class_2487 tag;

	public class_1799(class_1792 item) { this.item = item; }
	public class_1792 method_7909() { return item; }
	public boolean method_7985() { return tag != null; }
	public class_2487 method_7969() { return tag; }

	public class_2487 method_7948() {
		if (tag == null) tag = new class_2487();
		return tag;
	}

	/**
	 * Minecraft also counts a zero-count stack as empty.
	 */
	public boolean method_7960() { return item == null; }
}
