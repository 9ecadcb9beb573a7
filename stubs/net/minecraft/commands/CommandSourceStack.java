// Stand-in for the game's command source: a permission level, replies printed.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CommandSourceStack {
    private final int permissionLevel;

    public CommandSourceStack(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public void m_288197_(Supplier<Component> message, boolean broadcast) {
        // Prints every reply to stdout and ignores broadcast, unlike the game.
        System.out.println(message.get());
    }

    public void m_81352_(Component message) {
        System.out.println("Error: " + message);
    }
}
