// Stand-in for brigadier's dispatcher: walks the tree word by word, checking each node's requirement.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;

public class CommandDispatcher<S> {
	private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

	public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

	public int execute(String input, S source) throws CommandSyntaxException {
		ArgumentBuilder<S, ?> node = root;
		Map<String, Object> arguments = new HashMap<>();
		for (String word : input.trim().split(" +")) node = next(node.children, word, source, arguments);
		if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
		return node.command.run(new CommandContext<>(source, arguments));
	}

	private ArgumentBuilder<S, ?> next(List<ArgumentBuilder<S, ?>> children, String word, S source, Map<String, Object> arguments) throws CommandSyntaxException {
		for (ArgumentBuilder<S, ?> child : children) {
			// The first child that accepts the word wins, whereas brigadier weighs every matching
			// branch, preferring literals, before choosing.
			Object value = child.requirement.test(source) ? child.parse(word) : null;
			if (value != null) {
				arguments.put(child.name, value);
				return child;
			}
		}
		throw new CommandSyntaxException("Unknown or incomplete command at '" + word + "'");
	}
}
