// Stand-in for Minecraft's command function: an id and its command lines.
package net.minecraft;

import java.util.List;

public record class_2158(class_2960 method_9194, List<String> lines) {
}
