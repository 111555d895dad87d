// Stand-in for Minecraft's saved data manager: a file a name.
package net.minecraft;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;

public class class_26 {
	private final Path folder;
	private final Map<String, class_18> loaded = new HashMap<>();

	public class_26(Path folder) { this.folder = folder; }

	public <T extends class_18> T method_17924(Function<class_2487, T> reader, Supplier<T> creator, String id) {
		@SuppressWarnings("unchecked")
		T state = (T) loaded.get(id);
		if (state != null) return state;
		Path file = folder.resolve(id + ".dat");
		if (Files.exists(file)) {
			// Java serialization, not Minecraft's NBT file format.
			try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
				state = reader.apply((class_2487) in.readObject());
			} catch (IOException | ClassNotFoundException e) {
				// Minecraft logs a failed read and uses a new state instead; this stub throws.
				throw new IllegalStateException("Cannot read " + file, e);
			}
		} else {
			state = creator.get();
		}
		if (state != null) loaded.put(id, state);
		return state;
	}

	public void save() {
		try {
			Files.createDirectories(folder);
			for (Map.Entry<String, class_18> entry : loaded.entrySet()) {
				if (!entry.getValue().dirty) continue;
				try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(folder.resolve(entry.getKey() + ".dat")))) {
					out.writeObject(entry.getValue().method_75(new class_2487()));
				}
				entry.getValue().dirty = false;
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
