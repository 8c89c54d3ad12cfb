// Stand-in for Minecraft 1.20.4: BlockEntity, the extra data of a block at a position.
package net.minecraft;

public abstract class class_2586 {
    protected final class_2338 pos;
    protected class_2680 state;

    protected class_2586(class_2338 pos, class_2680 state) { this.pos = pos; this.state = state; }

    public class_2338 method_11016() { return pos; }
    public class_2680 method_11010() { return state; }
}
