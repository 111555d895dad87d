/*
 * Runs a server-side mod that gives a blade item to players on a saved list and polices it each
 * tick, plus a timed "fenlaria" flag held in ModComponents. The `/antimage` commands edit the list
 * in AntiMageState and hand out or strip blades. The end-of-tick handler then makes each online
 * player's inventory match the list: non-members lose every blade, members keep exactly one real
 * blade, and an off-hand copy tagged "phantom" mirrors a real main-hand blade. The use-item
 * callback and the item-load hook stop phantom use and loose blade entities from outliving this
 * loop.
 */
package com.fenlaria;

import com.fenlaria.component.ModComponents;
import com.fenlaria.item.AntiMageWeapon;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1271;
import net.minecraft.class_1304;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_18;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FenlariaMod implements ModInitializer {
	public static final String MOD_ID = "fenlaria";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * Registered while the class initialises rather than in onInitialize, with a stack size of 1
	 * that AntiMageWeapon applies again. Every blade check in the file compares a stack's item to
	 * this instance by identity.
	 */
	public static final class_1792 ANTI_MAGE_WEAPON = class_2378.method_10230(class_7923.field_41178, id("anti_mage_blade"), new AntiMageWeapon(new class_1792.class_1793().method_7889(1)));

	public static final class_3414 FENLARIA_REFLECT = class_3414.method_47908(id("fenlaria_reflect"));

	@Override
	public void onInitialize() {
		LOGGER.info("Initializing Fenlaria Mod");
		// Only the sound registration happens here; the sound object itself was built in the
		// static field above.
		class_2378.method_10230(class_7923.field_41172, id("fenlaria_reflect"), FENLARIA_REFLECT);
		ModComponents.initialize();
		registerCommands();
		registerTickHandler();
		registerAntiDupe();
		// Dropped blades never stay in the world
		ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
			// The match is on the item alone, so tagged phantom copies are caught here as well as
			// real blades.
			if (entity instanceof class_1542 item && item.method_6983().method_7909() == ANTI_MAGE_WEAPON) {
				item.method_31472();
			}
		});
	}

	/**
	 * Persisted set of member UUIDs. It is stored as a compound whose keys are UUID strings and
	 * whose values are just true; load reads only the keys.
	 */
	public static class AntiMageState extends class_18 {
		private static final String DATA_NAME = "fenlaria_antimage";
		private final Set<UUID> players = new HashSet<>();

		private static AntiMageState load(class_2487 tag) {
			AntiMageState state = new AntiMageState();
			class_2487 list = tag.method_10562("antimage_players");
			for (String key : list.method_10541()) {
				// A key that is not a valid UUID makes UUID.fromString throw, which aborts the
				// whole load.
				state.players.add(UUID.fromString(key));
			}
			return state;
		}

		@Override
		public class_2487 method_75(class_2487 tag) {
			class_2487 list = new class_2487();
			for (UUID uuid : players) {
				list.method_10556(uuid.toString(), true);
			}
			tag.method_10566("antimage_players", list);
			return tag;
		}

		/**
		 * Adding a UUID that is already present changes nothing, yet method_80 still runs, as it
		 * does after every remove; contains never calls it.
		 */
		public void add(UUID uuid) {
			players.add(uuid);
			method_80();
		}

		public void remove(UUID uuid) {
			players.remove(uuid);
			method_80();
		}

		public boolean contains(UUID uuid) {
			return players.contains(uuid);
		}
	}

	/**
	 * State is read from the overworld's saved data, whichever level of the server is passed in.
	 */
	private static AntiMageState getState(class_3218 level) {
		// method_17924 receives load for data that is already stored, the no-argument constructor
		// when none is, and DATA_NAME as the key.
		return level.method_8503().method_30002().method_17983().method_17924(
			AntiMageState::load,
			AntiMageState::new,
			AntiMageState.DATA_NAME
		);
	}

	private void registerAntiDupe() {
		// The off-hand phantom copy cannot be used
		UseItemCallback.EVENT.register((player, world, hand) -> {
			class_1799 stack = player.method_5998(hand);
			// Only phantoms get method_22431. Every other stack, including items that are not
			// blades, gets method_22430, so this callback decides nothing for them.
			if (stack.method_7909() == ANTI_MAGE_WEAPON && isPhantom(stack)) {
				return class_1271.method_22431(stack);
			}
			return class_1271.method_22430(stack);
		});
	}

	private void registerTickHandler() {
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			for (var player : server.method_3760().method_14571()) {
				boolean isAntiMage = getState(player.method_51469()).contains(player.method_5667());
				if (!isAntiMage) {
					removeAllBlades(player);
					continue;
				}

				// Runs first so the phantoms cleared from slots 0–35 are not seen by the later
				// checks; the off-hand phantom is handled separately at the end of the loop.
				for (int i = 0; i < 36; i++) {
					class_1799 stack = player.method_31548().method_5438(i);
					if (stack.method_7909() == ANTI_MAGE_WEAPON && isPhantom(stack)) {
						player.method_31548().method_5447(i, class_1799.field_8037);
					}
				}

				boolean hasBlade = false;
				// This scan runs up to method_5439(), while the count and trim below look only at
				// slots 0–35.
				for (int i = 0; i < player.method_31548().method_5439(); i++) {
					if (player.method_31548().method_5438(i).method_7909() == ANTI_MAGE_WEAPON
							&& !isPhantom(player.method_31548().method_5438(i))) {
						hasBlade = true;
						break;
					}
				}
				// A real blade already in the main hand also blocks a new grant, so the player is
				// never given a second blade.
				if (!hasBlade && player.method_6047().method_7909() != ANTI_MAGE_WEAPON) {
					player.method_31548().method_7394(new class_1799(ANTI_MAGE_WEAPON));
				}

				// Example: real blades in slots 3 and 10 give a count of 2, and removeExcessBlades
				// empties slot 10 and keeps slot 3.
				if (countBladesInInventory(player) > 1) {
					removeExcessBlades(player);
				}

				// Mirror the main-hand blade with a phantom copy in the off hand
				class_1799 mainHand = player.method_6047();
				class_1799 offHand = player.method_6079();
				boolean hasMainBlade = mainHand.method_7909() == ANTI_MAGE_WEAPON && !isPhantom(mainHand);
				boolean hasOffPhantom = offHand.method_7909() == ANTI_MAGE_WEAPON && isPhantom(offHand);

				// The phantom is created only when missing and the off hand is empty. It is
				// cleared once no real blade is in the main hand.
				if (hasMainBlade && !hasOffPhantom && offHand.method_7960()) {
					class_1799 phantom = new class_1799(ANTI_MAGE_WEAPON);
					// method_7948 supplies the tag that isPhantom later reads the "phantom" flag
					// from.
					phantom.method_7948().method_10556("phantom", true);
					player.method_5673(class_1304.field_6171, phantom);
				} else if (!hasMainBlade && hasOffPhantom) {
					player.method_5673(class_1304.field_6171, class_1799.field_8037);
				}
			}
		});
	}

	/**
	 * Looks at every slot up to method_5439() and ignores the phantom flag, so real blades and
	 * phantom copies are both cleared.
	 */
	private void removeAllBlades(class_3222 player) {
		for (int i = 0; i < player.method_31548().method_5439(); i++) {
			class_1799 stack = player.method_31548().method_5438(i);
			if (stack.method_7909() == ANTI_MAGE_WEAPON) {
				player.method_31548().method_5447(i, class_1799.field_8037);
			}
		}
	}

	private int countBladesInInventory(class_3222 player) {
		int count = 0;
		for (int i = 0; i < 36; i++) {
			class_1799 stack = player.method_31548().method_5438(i);
			if (stack.method_7909() == ANTI_MAGE_WEAPON && !isPhantom(stack)) {
				count++;
			}
		}
		return count;
	}

	private void removeExcessBlades(class_3222 player) {
		int count = 0;
		// Counts in slot order and clears each real blade after the first, so the lowest-numbered
		// real blade is the one kept.
		for (int i = 0; i < 36; i++) {
			class_1799 stack = player.method_31548().method_5438(i);
			if (stack.method_7909() == ANTI_MAGE_WEAPON && !isPhantom(stack)) {
				count++;
				if (count > 1) {
					player.method_31548().method_5447(i, class_1799.field_8037);
				}
			}
		}
	}

	public static boolean isPhantom(class_1799 stack) {
		// The first check guards the read, so a stack without that data counts as not a phantom.
		return stack.method_7985() && stack.method_7969().method_10577("phantom");
	}

	private void registerCommands() {
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
			// Both commands require permission level 2. The no-target form acts on method_9207()
			// of the source, and the target form acts on the selected player.
			dispatcher.register(class_2170.method_9247("fenlaria")
					.requires(source -> source.method_9259(2))
					.executes(context -> {
						ModComponents.setFenlariaActive(context.getSource().method_9207(), true);
						return 1;
					})
					.then(class_2170.method_9244("target", class_2186.method_9305())
							.executes(context -> {
								class_3222 target = class_2186.method_9315(context, "target");
								// Starts a 1200 ms fenlaria window on the target.
								ModComponents.setFenlariaActive(target, true);
								return 1;
							})));

			dispatcher.register(class_2170.method_9247("antimage")
					.requires(source -> source.method_9259(2))
					.then(class_2170.method_9247("on")
							.executes(context -> {
								class_3222 player = context.getSource().method_9207();
								getState(player.method_51469()).add(player.method_5667());
								class_1799 blade = new class_1799(ANTI_MAGE_WEAPON);
								// The new blade goes to method_7394 only when method_7379 returns
								// false for it. The self form sends feedback, but the target form
								// sends none.
								if (!player.method_31548().method_7379(blade)) {
									player.method_31548().method_7394(blade);
								}
								context.getSource().method_9226(() -> class_2561.method_43470("\u00a75Anti-Mage mode ON! \u041a\u043b\u0438\u043d\u043e\u043a \u0432\u044b\u0434\u0430\u043d."), true);
								return 1;
							})
							.then(class_2170.method_9244("target", class_2186.method_9305())
									.executes(context -> {
										class_3222 target = class_2186.method_9315(context, "target");
										getState(target.method_51469()).add(target.method_5667());
										class_1799 blade = new class_1799(ANTI_MAGE_WEAPON);
										if (!target.method_31548().method_7379(blade)) {
											target.method_31548().method_7394(blade);
										}
										return 1;
									})))
					.then(class_2170.method_9247("off")
							.executes(context -> {
								class_3222 player = context.getSource().method_9207();
								getState(player.method_51469()).remove(player.method_5667());
								// Clears the blades at once rather than waiting for the next tick,
								// which would also strip them because the UUID has just left the
								// list.
								removeAllBlades(player);
								return 1;
							})
							.then(class_2170.method_9244("target", class_2186.method_9305())
									.executes(context -> {
										class_3222 target = class_2186.method_9315(context, "target");
										getState(target.method_51469()).remove(target.method_5667());
										removeAllBlades(target);
										return 1;
									}))));
		});
	}

	/**
	 * For example, id("anti_mage_blade") gives the identifier with namespace "fenlaria" and path
	 * "anti_mage_blade".
	 */
	public static class_2960 id(String path) {
		return new class_2960(MOD_ID, path);
	}
}
