// Stand-in for the game's arrow: its pickup stack and base damage.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.item.ItemStack;

public class AbstractArrow extends Projectile {
    private final ItemStack pickup;
    private double baseDamage;

    public AbstractArrow(ItemStack pickup) {
        this.pickup = pickup;
    }

    public ItemStack m_7941_() {
        return pickup;
    }

    public double m_36789_() {
        return baseDamage;
    }

    public void m_36781_(double baseDamage) {
        this.baseDamage = baseDamage;
    }
}
