// Stand-in for the loader's listener priorities, highest first.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGH, NORMAL, LOW
}
