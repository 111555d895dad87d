// Stand-in for Minecraft's server: loads the mods, builds the dispatcher, adds players, ticks, saves.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.nio.file.Path;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.ModLoader;
import net.minecraft.*;

public class MinecraftServer {
	public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
	public final class_2991 functions = new class_2991();
	public final class_3218 world;
	private final class_3324 players = new class_3324();

	public MinecraftServer(Path save) throws Exception {
		ModLoader.initialize();
		world = new class_3218(this, save);
		// Null registry access, unlike Minecraft; environment fixed to dedicated.
		CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, class_2170.class_5364.DEDICATED);
	}

	public class_3324 method_3760() { return players; }
	public class_3218 method_30002() { return world; }

	public class_3222 join(String name) {
		class_3222 player = new class_3222(name);
		players.method_14571().add(player);
		world.method_8649(player);
		return player;
	}

	/**
	 * Only fires the end-tick event; nothing else ticks.
	 */
	public void tick() { ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this); }
	public void save() { world.method_17983().save(); }
}
