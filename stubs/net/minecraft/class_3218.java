// Stand-in for Minecraft's server world: entities, saved data, and a record of particles and sounds.
package net.minecraft;

import java.nio.file.Path;
import java.util.*;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
	public final List<class_1297> entities = new ArrayList<>();
	public final List<String> effects = new ArrayList<>();
	private final class_26 savedData;
	private final MinecraftServer server;

	public class_3218(MinecraftServer server, Path save) { this.server = server; savedData = new class_26(save.resolve("data")); }
	public MinecraftServer method_8503() { return server; }
	public class_26 method_17983() { return savedData; }

	public boolean method_8649(class_1297 entity) {
		entity.world = this;
		entities.add(entity);
		ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
		return true;
	}

	public int method_14199(class_2398 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		effects.add(String.format("particles %s x%d at %.1f %.1f %.1f", particle, count, x, y, z));
		// Minecraft returns how many players were sent the particles; this stub returns the
		// requested count and only records the effect.
		return count;
	}

	public void method_8396(class_3222 player, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
		effects.add(String.format("sound %s at %d %d %d", sound.id(), pos.x(), pos.y(), pos.z()));
	}
}
