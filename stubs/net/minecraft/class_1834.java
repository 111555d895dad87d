// Stand-in for Minecraft's tool materials.
package net.minecraft;

public enum class_1834 { field_8930 }
