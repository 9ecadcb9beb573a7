// Stand-in for the game's projectile; it has no owner here.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;

public class Projectile extends Entity {
    public Entity m_19749_() {
        return null;
    }
}
