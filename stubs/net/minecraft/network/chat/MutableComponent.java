// Stand-in for the game's chat text that can be appended to and coloured.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final StringBuilder text;
    public ChatFormatting color;

    MutableComponent(String text) {
        this.text = new StringBuilder(text);
    }

    public MutableComponent m_7220_(Component sibling) {
        // Copies only the sibling's text and drops its colour, unlike the game, which keeps
        // siblings separately.
        text.append(sibling);
        return this;
    }

    public MutableComponent m_130946_(String more) {
        text.append(more);
        return this;
    }

    public MutableComponent m_130940_(ChatFormatting color) {
        this.color = color;
        return this;
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
