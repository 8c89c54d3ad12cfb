// Stand-in for Minecraft 1.20.4: BlockEntity, the extra data of a block at a position.
package net.minecraft;

public abstract class class_2586 {
    /**
     * Position and state are dropped; Minecraft's keeps them.
     */
    protected class_2586(class_2338 pos, class_2680 state) {
    }
}
