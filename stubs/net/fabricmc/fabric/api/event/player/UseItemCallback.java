// Stand-in for Fabric API's item use callback: the first result that is not a pass wins.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.*;

public interface UseItemCallback {
	Event<UseItemCallback> EVENT = new Event<>(listeners -> (player, world, hand) -> {
		for (UseItemCallback listener : listeners) {
			class_1271<class_1799> result = listener.interact(player, world, hand);
			if (result.result() != class_1269.PASS) return result;
		}
		return class_1271.method_22430(player.method_5998(hand));
	});

	class_1271<class_1799> interact(class_3222 player, class_1937 world, class_1268 hand);
}
