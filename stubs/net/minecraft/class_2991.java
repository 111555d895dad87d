// Stand-in for Minecraft's function manager: runs a function's lines as commands.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2991 {
	public int method_12904(class_2158 function, class_2168 source) {
		int ran = 0;
		for (String line : function.lines()) {
			try {
				source.server.dispatcher.execute(line, source);
				ran++;
			} catch (CommandSyntaxException e) {
				source.feedback.add(class_2561.method_43470(e.getMessage()));
			}
		}
		return ran;
	}
}
