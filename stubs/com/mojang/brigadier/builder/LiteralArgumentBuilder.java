// Stand-in for brigadier's literal builder.
package com.mojang.brigadier.builder;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
	private LiteralArgumentBuilder(String literal) { super(literal); }
	public static <S> LiteralArgumentBuilder<S> literal(String literal) { return new LiteralArgumentBuilder<>(literal); }
	protected LiteralArgumentBuilder<S> getThis() { return this; }
	/**
	 * Brigadier's builder has no parse; its literal node does the matching.
	 */
	public Object parse(String word) { return word.equals(name) ? word : null; }
}
