// Stand-in for Minecraft's command function.
package net.minecraft;

import java.util.List;

public record class_2158(class_2960 method_9194, List<String> lines) {
}
