/*
 * Keeps a short timed fenlaria flag per entity UUID, which the commands switch on. The flag
 * expires by wall-clock time and is checked lazily when read, with no timer thread.
 */
package com.fenlaria.component;

import com.fenlaria.FenlariaMod;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1309;

/**
 * Fenlaria expiry times per UUID, in memory only, so they are lost on restart.
 */
public class ModComponents {
	private static final Map<UUID, Long> fenlariaTimers = new ConcurrentHashMap<>();

	public static void setFenlariaActive(class_1309 entity, boolean active) {
		if (active) {
			// Calling this again before expiry resets the window to a full 1200 ms from now.
			fenlariaTimers.put(entity.method_5667(), System.currentTimeMillis() + 1200);
		} else {
			fenlariaTimers.remove(entity.method_5667());
		}
	}

	public static boolean isFenlariaActive(class_1309 entity) {
		Long expiry = fenlariaTimers.get(entity.method_5667());
		if (expiry == null) return false;
		// Uses > so the exact expiry moment still counts as active. Example: set at 10000 gives
		// 11200, which is active at 11200 and inactive at 11201, when the entry is also removed.
		if (System.currentTimeMillis() > expiry) {
			fenlariaTimers.remove(entity.method_5667());
			return false;
		}
		return true;
	}

	public static void initialize() {
		FenlariaMod.LOGGER.info("Components initialized");
	}
}
