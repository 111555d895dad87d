/*
 * JUnit tests of the mod on the server built for them. Each test starts a fresh server over a
 * temporary save folder with the operator Op and with Bob, whose Fenlaria window is closed, and
 * runs commands as Op at level 2. The tests check results by reading the saved membership set,
 * counting blade stacks across every slot, and reading the feedback and the world's effect list.
 * Most checks come after calling server.tick().
 */
package com.fenlaria;

import static org.junit.jupiter.api.Assertions.*;

import com.fenlaria.component.ModComponents;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.nio.file.Path;
import java.util.*;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

class FenlariaModTest {
	static final class_1792 BLADE = FenlariaMod.ANTI_MAGE_WEAPON;
	static final List<String> GIVE = List.of("antimage on");
	@TempDir Path save;
	MinecraftServer server;
	class_3222 op, bob;
	class_2168 source;

	@BeforeEach
	void start() throws Exception {
		server = new MinecraftServer(save);
		op = server.join("Op");
		bob = server.join("Bob");
		source = new class_2168(server, op, 2);
		ModComponents.setFenlariaActive(bob, false);
	}

	int run(String command) throws CommandSyntaxException { return server.dispatcher.execute(command, source); }
	FenlariaMod.AntiMageState state() { return server.world.method_17983().method_17924(tag -> null, () -> null, "fenlaria_antimage"); }
	/**
	 * Runs a one-line function in the axeorigins namespace as Bob at level 2 and returns its
	 * result. The tests read 1 as run and 0 as cancelled.
	 */
	int axe(String path) { return server.functions.method_12904(new class_2158(new class_2960("axeorigins", path), GIVE), new class_2168(server, bob, 2)); }

	/**
	 * Counts slots, not items, over all inventory slots, armour and off hand included, so a
	 * phantom copy counts as one more blade.
	 */
	static int blades(class_3222 player) {
		int count = 0;
		for (int i = 0; i < player.method_31548().method_5439(); i++) if (player.method_31548().method_5438(i).method_7909() == BLADE) count++;
		return count;
	}

	static class_1799 phantom() {
		class_1799 stack = new class_1799(BLADE);
		stack.method_7948().method_10556("phantom", true);
		return stack;
	}

	@Test
	void loadRegistersItemSoundAndMixins() {
		assertSame(BLADE, class_7923.field_41178.get(FenlariaMod.id("anti_mage_blade")));
		assertSame(FenlariaMod.FENLARIA_REFLECT, class_7923.field_41172.get(FenlariaMod.id("fenlaria_reflect")));
		// Mixin tags each method it merges with @MixinMerged, so finding one on each of the three
		// classes shows that the loader's agent applied the mod's mixins.
		for (Class<?> target : List.of(class_1297.class, class_1309.class, class_2991.class)) {
			assertTrue(Arrays.stream(target.getDeclaredMethods()).anyMatch(method -> method.isAnnotationPresent(MixinMerged.class)));
		}
	}

	@Test
	void antimageOnSavesMembershipAndGivesOneBlade() throws Exception {
		assertEquals(1, run("antimage on"));
		assertEquals(1, source.feedback.size());
		run("antimage on Bob");
		assertTrue(state().contains(op.method_5667()) && state().contains(bob.method_5667()));
		assertEquals(List.of(1, 1), List.of(blades(op), blades(bob)));
		new class_3218(server, save.resolve("DIM-1")).method_8649(bob);
		server.tick();
		// Two after a tick: the given blade plus the phantom copy that the tick mirrors into the
		// off hand, as tickSweepsRegrantsTrimsAndMirrors shows.
		assertEquals(2, blades(bob));
	}

	@Test
	void antimageOffRemovesMembershipAndBlades() throws Exception {
		run("antimage on");
		run("antimage on Bob");
		server.tick();
		run("antimage off");
		run("antimage off Bob");
		server.tick();
		assertFalse(state().contains(op.method_5667()) || state().contains(bob.method_5667()));
		assertEquals(0, blades(op) + blades(bob));
	}

	@Test
	void tickSweepsRegrantsTrimsAndMirrors() throws Exception {
		run("antimage on");
		class_1661 inventory = op.method_31548();
		inventory.method_5447(3, phantom());
		inventory.method_5447(10, new class_1799(BLADE));
		// Only the main-hand blade and its off-hand mirror may survive; the phantom in slot 3 and
		// the extra blade in slot 10 must be swept.
		server.tick();
		assertTrue(inventory.method_5438(3).method_7960() && inventory.method_5438(10).method_7960());
		assertFalse(FenlariaMod.isPhantom(op.method_6047()));
		assertTrue(FenlariaMod.isPhantom(op.method_6079()));
		inventory.method_5447(0, class_1799.field_8037);
		// Slot 0 is the selected slot, so emptying it must make the tick put a blade back there.
		server.tick();
		assertEquals(BLADE, op.method_6047().method_7909());
		inventory.selectedSlot = 1;
		server.tick();
		// With slot 1 selected, the blade is out of hand, so the phantom mirror must leave the off
		// hand.
		assertTrue(op.method_6079().method_7960());
		class_1799 shield = new class_1799(new class_1792(new class_1792.class_1793()));
		inventory.method_5447(40, shield);
		inventory.selectedSlot = 0;
		server.tick();
		// A foreign item already in the off hand must stay as the very same instance, not be
		// replaced by a phantom.
		assertSame(shield, op.method_6079());
	}

	@Test
	void nonMembersLoseBladesInEverySlot() {
		// Bob is not a member, so blades in main slots 0 and 20, armour slot 38 and a phantom in
		// the off hand must all go in one tick.
		for (int slot : new int[] {0, 20, 38, 40}) bob.method_31548().method_5447(slot, slot == 40 ? phantom() : new class_1799(BLADE));
		server.tick();
		assertEquals(0, blades(bob));
	}

	@Test
	void membershipSurvivesRestart() throws Exception {
		run("antimage on Bob");
		server.save();
		// A second server over the same save folder must read Bob's membership back, so after its
		// first tick the rejoined Bob holds blade and phantom.
		MinecraftServer next = new MinecraftServer(save);
		class_3222 again = next.join("Bob");
		next.tick();
		assertEquals(2, blades(again));
	}

	@Test
	void droppedBladesAreDiscardedOnLoad() {
		class_1542 blade = new class_1542(new class_1799(BLADE));
		class_1542 other = new class_1542(new class_1799(new class_1792(new class_1792.class_1793())));
		server.world.method_8649(blade);
		server.world.method_8649(other);
		assertEquals(List.of(op, bob, other), server.world.entities);
	}

	@Test
	void phantomBladeCannotBeUsed() throws Exception {
		run("antimage on");
		server.tick();
		// The tick put a phantom in the off hand, and using it must FAIL. The real blade gives
		// PASS, so nothing stops its use.
		assertEquals(class_1269.FAIL, op.useItem(class_1268.OFF_HAND).result());
		assertEquals(class_1269.PASS, op.useItem(class_1268.MAIN_HAND).result());
	}

	@Test
	void bladeProperties() {
		class_1829 sword = (class_1829) BLADE;
		class_1799 stack = new class_1799(sword);
		List<class_2561> tooltip = new ArrayList<>();
		sword.method_7851(stack, null, tooltip, null);
		assertEquals(1, tooltip.size());
		assertEquals(sword.method_7864(stack), sword.method_7864(phantom()));
		assertTrue(sword.method_7864(stack).getString().startsWith("§5"));
		// class_1829 answers true from method_7846, and class_1792 derives the last two from it,
		// so all three falses have to come from the mod's own item.
		assertEquals(List.of(1, true, false, false, false), List.of(sword.maxCount, sword.fireproof, sword.method_7846(), sword.method_31567(stack), sword.method_7870(stack)));
		assertEquals(List.of(class_1834.field_8930, 2f, -2.66f), List.of(sword.material, sword.attackDamage, sword.attackSpeed));
	}

	@Test
	void commandsNeedLevelTwoAPlayerAndAKnownName() throws Exception {
		// Level 1 fails the level-2 requirement, the console has level 4 but no player, and an
		// unknown name fails the lookup; none of these may give a blade.
		class_2168 console = new class_2168(server, null, 4);
		assertThrows(CommandSyntaxException.class, () -> server.dispatcher.execute("antimage on", new class_2168(server, bob, 1)));
		assertThrows(CommandSyntaxException.class, () -> server.dispatcher.execute("antimage on", console));
		assertThrows(CommandSyntaxException.class, () -> server.dispatcher.execute("fenlaria", console));
		assertThrows(CommandSyntaxException.class, () -> run("antimage on Nobody"));
		assertEquals(0, blades(bob));
	}

	@Test
	void fenlariaOpensAWindowThatLapses() throws Exception {
		run("fenlaria");
		run("fenlaria Bob");
		assertTrue(ModComponents.isFenlariaActive(op) && ModComponents.isFenlariaActive(bob));
		// This is real time, not ticks: no tick runs, so both windows must lapse by the clock
		// within 1.3 seconds.
		Thread.sleep(1300);
		assertFalse(ModComponents.isFenlariaActive(op));
		assertTrue(bob.method_5780("marked"));
		assertTrue(bob.method_37222(new class_1293(new class_1291()), op));
		assertEquals(1, axe("topor"));
		assertTrue(server.world.effects.isEmpty());
	}

	@Test
	void windowRefusesTagsButTheAllowedOnes() throws Exception {
		run("fenlaria Bob");
		assertFalse(bob.method_5780("marked"));
		assertTrue(bob.method_5780("antimage") && bob.method_5780("fenlaria_active"));
		assertEquals(Set.of("antimage", "fenlaria_active"), bob.tags);
		assertEquals(3, server.world.effects.size());
		assertTrue(new class_1542(phantom()).method_5780("marked"));
	}

	@Test
	void windowRefusesForeignEffectsAndBlocksOneHitAfter() throws Exception {
		class_1291 poison = class_2378.method_10230(class_7923.field_41174, new class_2960("test", "poison"), new class_1291());
		class_1291 blink = class_2378.method_10230(class_7923.field_41174, new class_2960("ixnoza", "blink_buff"), new class_1291());
		run("fenlaria Bob");
		assertFalse(bob.method_37222(new class_1293(poison), op));
		assertFalse(bob.method_37222(new class_1293(poison), null));
		assertTrue(bob.method_37222(new class_1293(poison), bob) && bob.method_37222(new class_1293(blink), op));
		assertFalse(bob.method_5643(new class_1282(), 5));
		// Only one hit is blocked: the second 5 lands, taking health from 20 to 15.
		assertTrue(bob.method_5643(new class_1282(), 5));
		assertEquals(15, bob.health);
		assertEquals(9, server.world.effects.size());
	}

	@Test
	void windowCancelsAxeFunctionsOnly() throws Exception {
		run("fenlaria Bob");
		// The topor and toporkill functions are cancelled with result 0 and give no blade; the
		// path "other" runs and gives one.
		assertEquals(0, axe("topor") + axe("toporkill"));
		assertEquals(0, blades(bob));
		assertEquals(6, server.world.effects.size());
		assertEquals(1, axe("other"));
		assertEquals(1, blades(bob));
	}
}
