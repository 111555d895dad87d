// Stand-in for Minecraft's sword.
package net.minecraft;

public class class_1829 extends class_1792 {
	public final class_1834 material;
	public final float attackDamage;
	public final float attackSpeed;

	public class_1829(class_1834 material, int attackDamage, float attackSpeed, class_1792.class_1793 settings) {
		super(settings);
		this.material = material;
		// Stored as given; Minecraft adds the material's damage.
		this.attackDamage = attackDamage;
		this.attackSpeed = attackSpeed;
	}

	public boolean method_7846() { return true; }
}
