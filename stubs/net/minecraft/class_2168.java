// Stand-in for Minecraft's command source: server, entity (none for the console), permission level, feedback.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
	public final MinecraftServer server;
	public final List<class_2561> feedback = new ArrayList<>();
	private final class_1297 entity;
	private final int level;

	public class_2168(MinecraftServer server, class_1297 entity, int level) {
		this.server = server;
		this.entity = entity;
		this.level = level;
	}

	public class_1297 method_9228() { return entity; }

	public class_3222 method_9207() throws CommandSyntaxException {
		if (entity instanceof class_3222 player) return player;
		throw new CommandSyntaxException("A player is required to run this command here");
	}

	public boolean method_9259(int level) { return this.level >= level; }
	/**
	 * Stores every message and ignores broadcastToOps; Minecraft also sends it to operators when
	 * set.
	 */
	public void method_9226(Supplier<class_2561> message, boolean broadcastToOps) { feedback.add(message.get()); }
}
