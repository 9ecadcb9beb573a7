/*
 * Adds a line to ArrowItem tooltips after the inherited ones, giving the cached multiplier for
 * arrows outside the minecraft and archeryexp namespaces. Arrows at 1.0, including any without an
 * entry, get no extra line.
 */
package com.cytevia.archeryexpansioncompat.mixin;

import com.cytevia.archeryexpansioncompat.ArrowDamageConfig;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;

// Shows the configured damage multiplier in the tooltip of modded arrows
@Mixin(ArrowItem.class)
public class ArrowTooltipMixin extends Item {

    public ArrowTooltipMixin(Properties properties) {
        super(properties);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);

        String itemId = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString();
        String namespace = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).m_135827_();

        // These are the namespaces the setup scan skips, so they never get a line here even if the
        // file lists them.
        if (namespace.equals("minecraft") || namespace.equals("archeryexp")) {
            return;
        }

        float damageMultiplier = ArrowDamageConfig.getDamageMultiplier(itemId);

        if (damageMultiplier != 1.0f) {
            // Green marks a boost and red a reduction: 1.5 shows as x1.50 in green, and 0.75 as
            // x0.75 in red.
            ChatFormatting color = damageMultiplier > 1.0f ? ChatFormatting.GREEN : ChatFormatting.RED;
            tooltip.add(Component.m_237113_(" ")
                    .m_7220_(Component.m_237115_("attribute.archeryexp.arrow_damage"))
                    .m_130946_(": ")
                    .m_7220_(Component.m_237113_("x" + String.format("%.2f", damageMultiplier)))
                    .m_130940_(color));
        }
    }
}
