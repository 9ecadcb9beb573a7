// Example host: does what the game, its loader and Mixin do, so all the mod does can be run.
package example;

import com.cytevia.archeryexpansioncompat.ArcheryExpansionCompat;
import com.cytevia.archeryexpansioncompat.mixin.ArrowTooltipMixin;
import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class GameStart {
    public static void main(String[] args) throws Exception {
        BuiltInRegistries.f_257033_.register("minecraft:arrow", new ArrowItem(new Item.Properties()));
        BuiltInRegistries.f_257033_.register("minecraft:stick", new Item(new Item.Properties()));
        for (String id : args) {
            BuiltInRegistries.f_257033_.register(id, new ArrowItem(new Item.Properties()));
        }

        new ArcheryExpansionCompat();
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));

        CommandSourceStack console = new CommandSourceStack(4);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            System.out.println("> " + line);
            try {
                dispatcher.execute(line, console);
            } catch (IllegalArgumentException e) {
                System.out.println(e.getMessage());
            }
        }

        ArrowTooltipMixin tooltipMixin = new ArrowTooltipMixin(new Item.Properties());
        for (Item item : BuiltInRegistries.f_257033_) {
            if (item instanceof ArrowItem) {
                ItemStack stack = new ItemStack(item);
                AbstractArrow arrow = new AbstractArrow(stack);
                arrow.m_36781_(2.0);
                MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(arrow, new EntityHitResult(new LivingEntity())));
                // Hurt damage is a fixed three times base damage here, whereas the game derives it
                // from the arrow's speed and base damage.
                float amount = (float) (3 * arrow.m_36789_());
                LivingHurtEvent hurt = new LivingHurtEvent(new DamageSource(arrow), amount);
                MinecraftForge.EVENT_BUS.post(hurt);
                List<Component> tooltip = new ArrayList<>();
                tooltipMixin.m_7373_(stack, null, tooltip, null);

                System.out.println(BuiltInRegistries.f_257033_.m_7981_(item) + ": base damage 2.0 -> " + arrow.m_36789_()
                        + ", hurt " + amount + " -> " + hurt.getAmount());
                for (Component line : tooltip) {
                    System.out.println("  tooltip \"" + line + "\" in " + ((MutableComponent) line).color);
                }
            }
        }
    }
}
