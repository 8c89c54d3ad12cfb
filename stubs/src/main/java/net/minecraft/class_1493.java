// Stand-in for Minecraft 1.20.4: WolfEntity. Owner, sitting, breeding and love; its tick walks it along
// its navigation (no AI, no path finding).
package net.minecraft;

import java.util.UUID;

public class class_1493 extends class_1309 {
    private UUID owner;
    private boolean tamed, sitting, inSittingPose;
    private int breedingAge, loveTicks;
    private final class_1408 navigation = new class_1408(this);

    public class_1493(class_1299<? extends class_1493> type, class_1937 world) { super(type, world); }

    public boolean method_6181() { return tamed; }
    public void method_6173(boolean tamed) { this.tamed = tamed; }
    public UUID method_6139() { return owner; }
    public void method_6174(UUID owner) { this.owner = owner; }
    public boolean method_6171(class_1309 entity) { return entity.method_5667().equals(owner); }

    public void method_6179(boolean inSittingPose) { this.inSittingPose = inSittingPose; }
    public void method_24346(boolean sitting) { this.sitting = sitting; }

    public int method_5618() { return breedingAge; }
    public boolean method_6479() { return loveTicks > 0; }
    /**
     * The player is ignored here, while vanilla also remembers who caused the love.
     */
    public void method_6480(class_1657 player) { loveTicks = 600; }

    public class_1408 method_5942() { return navigation; }

    @Override public void method_5773() {
        super.method_5773();
        if (loveTicks > 0) loveTicks--;
        if (!sitting) navigation.method_6360();
    }
}
