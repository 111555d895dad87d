// The start: a stand-in server with the mod loaded, an operator and one more player; one command a line from standard input.
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import com.fenlaria.FenlariaMod;

public class Example {
	public static void main(String[] args) throws Exception {
		MinecraftServer server = new MinecraftServer(Files.createTempDirectory("world"));
		class_3222 operator = server.join("Operator");
		server.join("Steve");
		class_2168 source = new class_2168(server, operator, 2);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; ) {
			if (line.isBlank()) continue;
			try {
				System.out.println("> " + line + " -> " + server.dispatcher.execute(line, source));
			} catch (CommandSyntaxException e) { System.out.println("> " + line + " -> error: " + e.getMessage()); }
			server.tick();
			for (class_2561 text : source.feedback) System.out.println("  feedback: " + text.getString());
			source.feedback.clear();
			System.out.println("  main hand: " + describe(operator.method_6047()) + ", off hand: " + describe(operator.method_6079()));
			for (class_3222 player : server.method_3760().method_14571()) {
				int blades = 0;
				for (int i = 0; i < player.method_31548().method_5439(); i++) {
					if (player.method_31548().method_5438(i).method_7909() == FenlariaMod.ANTI_MAGE_WEAPON) blades++;
				}
				System.out.println("  " + player.method_5477().getString() + " holds " + blades + " blade(s)");
			}
			for (String effect : server.world.effects) System.out.println("  " + effect);
			server.world.effects.clear();
		}
	}

	private static String describe(class_1799 stack) {
		if (stack.isEmpty()) return "empty";
		return stack.method_7909().method_7864(stack).getString() + (FenlariaMod.isPhantom(stack) ? " (phantom)" : "");
	}
}
