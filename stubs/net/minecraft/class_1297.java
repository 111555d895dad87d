// Stand-in for Minecraft's entity.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.*;

public class class_1297 {
	public final Set<String> tags = new HashSet<>();
	public class_3218 world;
	public double x, y, z;
	private final String name;
	private final UUID uuid;

	public class_1297(String name) {
		this.name = name;
		// The UUID comes from the name alone; Minecraft gives new entities random UUIDs.
		uuid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
	}

	public UUID method_5667() { return uuid; }
	public class_2561 method_5477() { return class_2561.method_43470(name); }
	public class_1937 method_37908() { return world; }
	public double method_23317() { return x; }
	public double method_23318() { return y; }
	public double method_23321() { return z; }
	public class_2338 method_24515() { return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
	public boolean method_5780(String tag) { return tags.add(tag); }
	public void method_31472() { world.entities.remove(this); }
}
