/*
 * Applies each arrow's configured multiplier along one of two paths. On impact with a living
 * entity, onProjectileImpact replaces the value from m_36789_ with that value times the multiplier
 * via m_36781_, and records the arrow in scaledArrows. onLivingHurt multiplies the hurt amount
 * only for arrows not in that set, so no arrow is scaled by both paths. The set holds arrows
 * weakly, so its entries drop away once an arrow is no longer referenced elsewhere.
 */
package com.cytevia.archeryexpansioncompat;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ArrowDamageHandler {
    private final Set<AbstractArrow> scaledArrows = Collections.newSetFromMap(new WeakHashMap<>());

    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onProjectileImpact(ProjectileImpactEvent event) {
        if (event.getProjectile() instanceof AbstractArrow arrow) {
            if (event.getRayTraceResult() instanceof EntityHitResult entityHit) {
                // Hits on non-living entities return before the arrow is recorded, so such an
                // arrow stays eligible for the hurt path.
                if (!(entityHit.m_82443_() instanceof LivingEntity)) {
                    return;
                }

                ItemStack arrowStack = arrow.m_7941_();
                if (arrowStack.m_41619_()) return;

                String itemId = BuiltInRegistries.f_257033_.m_7981_(arrowStack.m_41720_()).toString();
                float damageMultiplier = ArrowDamageConfig.getDamageMultiplier(itemId);

                // The multiplier check comes first, so arrows at 1.0 never enter the set; with
                // multiplier 2.0 and a value of 2.0 the value becomes 4.0, and a later impact
                // finds the arrow already recorded and leaves it at 4.0.
                if (damageMultiplier != 1.0f && scaledArrows.add(arrow)) {
                    // The arrow's value is overwritten in place once, so every hit it deals
                    // carries the multiplier once.
                    arrow.m_36781_(arrow.m_36789_() * damageMultiplier);
                    ArcheryExpansionCompat.LOGGER.debug("Applied {}x damage multiplier to {} arrow", damageMultiplier, itemId);
                }
            }
        }
    }

    /**
     * LOW priority lets higher-priority handlers adjust the amount first; this multiplies whatever
     * amount they leave, unless the arrow's base damage was already scaled on impact.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public void onLivingHurt(LivingHurtEvent event) {
        DamageSource source = event.getSource();

        if (source.m_7640_() instanceof AbstractArrow arrow) {
            ItemStack arrowStack = arrow.m_7941_();
            if (!arrowStack.m_41619_()) {
                String itemId = BuiltInRegistries.f_257033_.m_7981_(arrowStack.m_41720_()).toString();
                float damageMultiplier = ArrowDamageConfig.getDamageMultiplier(itemId);

                // Only arrows the impact path did not record reach this branch; for example, an
                // amount of 6.0 with multiplier 0.5 becomes 3.0.
                if (damageMultiplier != 1.0f && !scaledArrows.contains(arrow)) {
                    float originalDamage = event.getAmount();
                    float newDamage = originalDamage * damageMultiplier;

                    // Clamping at zero makes a negative multiplier deal no damage rather than a
                    // negative amount.
                    event.setAmount(Math.max(0, newDamage));

                    ArcheryExpansionCompat.LOGGER.debug("Multiplied damage from {} to {} ({}x) for {}",
                            originalDamage, newDamage, damageMultiplier, itemId);
                }
            }
        }
    }
}
