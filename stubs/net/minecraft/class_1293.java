// Stand-in for Minecraft's status effect instance.
package net.minecraft;

public record class_1293(class_1291 method_5579) {
}
