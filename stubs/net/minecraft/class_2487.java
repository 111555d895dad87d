// Stand-in for Minecraft's compound tag.
package net.minecraft;

import java.io.Serializable;
import java.util.*;

public record class_2487(Map<String, Object> values) implements Serializable {
	public class_2487() { this(new LinkedHashMap<>()); }
	public Set<String> method_10541() { return values.keySet(); }
	/**
	 * Stores a Boolean, where Minecraft stores a byte tag.
	 */
	public void method_10556(String key, boolean value) { values.put(key, value); }
	public boolean method_10577(String key) { return Boolean.TRUE.equals(values.get(key)); }
	public void method_10566(String key, class_2487 value) { values.put(key, value); }

	public class_2487 method_10562(String key) {
		return values.get(key) instanceof class_2487 compound ? compound : new class_2487();
	}
}
