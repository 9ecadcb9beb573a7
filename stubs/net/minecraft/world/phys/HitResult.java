// Stand-in for the game's hit result; a plain one is a block hit.
package net.minecraft.world.phys;

public class HitResult {
}
