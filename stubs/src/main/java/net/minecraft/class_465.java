// Stand-in for Minecraft 1.20.4: HandledScreen, a handler's screen; drawBackground runs from renderBackground, which render calls.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 implements class_3936<T> {
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_25267, field_25268, field_25269, field_25270;
    protected final T field_2797;

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
        this.field_25267 = 8;
        this.field_25268 = 6;
        this.field_25269 = 8;
        this.field_25270 = field_2779 - 94;
    }

    @Override public T method_17577() { return field_2797; }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    @Override public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25420(context, mouseX, mouseY, delta);
        method_2389(context, delta, mouseX, mouseY);
    }

    /**
     * Only the background is drawn here, unlike the game's render, which also draws slots, titles,
     * the held item and tooltips.
     */
    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
    }

    protected void method_2380(class_332 context, int x, int y) {}
}
