// Stand-in for Minecraft 1.20.4: PacketByteBuf; really writes and reads its bytes.
package net.minecraft;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class class_2540 {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    private DataInputStream in() {
        if (in == null) in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        return in;
    }

    private interface Io<T> { T run() throws IOException; }

    private static <T> T io(Io<T> action) {
        try { return action.run(); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public class_2540 method_53002(int value) { return io(() -> { out.writeInt(value); return this; }); }
    /**
     * Uses Java's writeUTF framing, not Minecraft's VarInt-prefixed string.
     */
    public class_2540 method_10814(String string) { return io(() -> { out.writeUTF(string); return this; }); }

    public class_2540 method_10807(class_2338 pos) {
        // Writes three ints, where Minecraft packs the position into one long.
        return method_53002(pos.method_10263()).method_53002(pos.method_10264()).method_53002(pos.method_10260());
    }

    public int readInt() { return io(() -> in().readInt()); }
    public String method_19772() { return io(() -> in().readUTF()); }
    public class_2338 method_10811() { return new class_2338(readInt(), readInt(), readInt()); }
}
