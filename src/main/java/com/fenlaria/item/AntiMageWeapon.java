/*
 * Defines the blade item: a class_1829 built with fixed stats, a stack size of 1 and method_24359
 * on its properties. Three boolean overrides all return false, and the name and the single tooltip
 * line are fixed literals.
 */
package com.fenlaria.item;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1834;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

import org.jetbrains.annotations.Nullable;

public class AntiMageWeapon extends class_1829 {
	public AntiMageWeapon(class_1792.class_1793 properties) {
		super(class_1834.field_8930, 2, -2.66F, properties.method_7889(1).method_24359());
	}

	@Override
	public class_2561 method_7864(class_1799 stack) {
		// The stack is ignored, so every blade, including a phantom, shows the same name.
		return class_2561.method_43470("§5Клинок Анти-Мага");
	}

	@Override
	public boolean method_7846() {
		return false;
	}

	@Override
	public boolean method_31567(class_1799 stack) {
		return false;
	}

	@Override
	public boolean method_7870(class_1799 stack) {
		return false;
	}

	@Override
	public void method_7851(class_1799 stack, @Nullable class_1937 level, List<class_2561> tooltip, class_1836 flag) {
		// One line is added for every stack, whatever the level or flag.
		tooltip.add(class_2561.method_43470("§f\"«Мертвый бог, отправь против меня легионы, я истреблю их всех!\""));
	}
}
