/* Stand-in for Minecraft's CompoundTag, holding string tags, read and written as NBT. */
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag {
    private static final byte END = 0, STRING = 8, COMPOUND = 10;
    /**
     * Keeps insertion order, which Minecraft's HashMap-backed CompoundTag does not.
     */
    private final Map<String, String> tags = new LinkedHashMap<>();

    public Set<String> m_128431_() {
        return tags.keySet();
    }

    public String m_128461_(String key) {
        return tags.getOrDefault(key, "");
    }

    public void m_128359_(String key, String value) {
        tags.put(key, value);
    }

    /** Writes this as a named root compound, as NBT files hold it. */
    public void write(DataOutput out) throws IOException {
        out.writeByte(COMPOUND);
        out.writeUTF("");
        for (Map.Entry<String, String> tag : tags.entrySet()) {
            out.writeByte(STRING);
            out.writeUTF(tag.getKey());
            out.writeUTF(tag.getValue());
        }
        out.writeByte(END);
    }

    public static CompoundTag read(DataInput in) throws IOException {
        if (in.readByte() != COMPOUND) throw new IOException("not a compound");
        in.readUTF();
        CompoundTag tag = new CompoundTag();
        for (byte type = in.readByte(); type != END; type = in.readByte()) {
            // Any other tag type fails here, while Minecraft's reader takes every NBT type.
            if (type != STRING) throw new IOException("tag type " + type + " is not held here");
            tag.m_128359_(in.readUTF(), in.readUTF());
        }
        return tag;
    }
}
