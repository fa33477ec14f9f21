// Stand-in for Minecraft's CompoundTag (the value kinds the mod stores).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stores only int and long values, unlike the game's CompoundTag, which also holds strings, lists
 * and nested tags.
 */
public class CompoundTag {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    public boolean contains(String key) { return tags.containsKey(key); }
    public void remove(String key) { tags.remove(key); }
    public boolean isEmpty() { return tags.isEmpty(); }
    public void putLong(String key, long v) { tags.put(key, v); }
    public long getLong(String key) { return tags.get(key) instanceof Number n ? n.longValue() : 0L; }
    public void putInt(String key, int v) { tags.put(key, v); }
    public int getInt(String key) { return tags.get(key) instanceof Number n ? n.intValue() : 0; }

    public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        c.tags.putAll(tags);
        return c;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    @Override public String toString() { return tags.toString(); }
}
