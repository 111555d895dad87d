// The start: the stand-in server with the mod, an operator and one more player; one command a line from standard input.
import com.fenlaria.FenlariaMod;
import java.io.*;
import java.nio.file.Files;
import java.util.stream.IntStream;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public class Example {
	public static void main(String[] args) throws Exception {
		MinecraftServer server = new MinecraftServer(Files.createTempDirectory("world"));
		class_3222 operator = server.join("Operator");
		server.join("Steve");
		// Level 2 is what the mod's commands require; the tests show that a level-1 source is
		// refused.
		class_2168 source = new class_2168(server, operator, 2);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null; ) {
			try {
				// A bad line throws from execute and is printed below instead of ending the loop;
				// a good one prints the command's result.
				System.out.println("> " + line + " -> " + server.dispatcher.execute(line, source));
			} catch (Exception e) {
				System.out.println("> " + line + " -> error: " + e.getMessage());
			}
			// Ticks after every line, failed ones too, so changes made at tick end show in the
			// report.
			server.tick();
			source.feedback.forEach(text -> System.out.println("  feedback: " + text.getString()));
			System.out.println("  main hand: " + describe(operator.method_6047()) + ", off hand: " + describe(operator.method_6079()));
			for (class_3222 player : server.method_3760().method_14571()) {
				// Counts slots holding the blade across the whole inventory, armour and off hand
				// included.
				long blades = IntStream.range(0, player.method_31548().method_5439()).filter(i -> player.method_31548().method_5438(i).method_7909() == FenlariaMod.ANTI_MAGE_WEAPON).count();
				System.out.println("  " + player.method_5477().getString() + " holds " + blades + " blade(s)");
			}
			server.world.effects.forEach(effect -> System.out.println("  " + effect));
			// Both lists are cleared after each report, so the next line shows only what its own
			// command and tick produced.
			source.feedback.clear();
			server.world.effects.clear();
		}
	}

	static String describe(class_1799 stack) {
		return stack.method_7960() ? "empty" : stack.method_7909().method_7864(stack).getString() + (FenlariaMod.isPhantom(stack) ? " (phantom)" : "");
	}
}
