// Stand-in for Mojang DataFixerUpper's MapCodec (com.mojang.serialization): encodes into / decodes from a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Objects;
import java.util.function.Function;

public abstract class MapCodec<A> {
    /**
     * Works straight on gson objects; DataFixerUpper's MapCodec decodes from a MapLike and encodes
     * through a RecordBuilder for any DynamicOps.
     */
    public abstract DataResult<A> decode(JsonObject input);

    public abstract DataResult<JsonObject> encode(A input, JsonObject prefix);

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    public Codec<A> codec() {
        return new Codec<>() {
            public DataResult<JsonElement> encodeStart(JsonOps ops, A input) {
                return encode(input, new JsonObject()).map(o -> o);
            }

            public DataResult<A> parse(JsonOps ops, JsonElement input) {
                return input instanceof JsonObject o ? decode(o) : DataResult.error(() -> "Not a map: " + input);
            }
        };
    }

    public static <A> MapCodec<A> unit(java.util.function.Supplier<A> value) {
        return new MapCodec<>() {
            public DataResult<A> decode(JsonObject input) { return DataResult.success(value.get()); }

            public DataResult<JsonObject> encode(A input, JsonObject prefix) { return DataResult.success(prefix); }
        };
    }

    static <A> MapCodec<A> field(Codec<A> codec, String name, boolean optional, A defaultValue) {
        return new MapCodec<>() {
            public DataResult<A> decode(JsonObject input) {
                JsonElement e = input.get(name);
                if (e == null || e.isJsonNull())
                    return optional ? DataResult.success(defaultValue) : DataResult.error(() -> "No key " + name + " in " + input);
                return codec.parse(JsonOps.INSTANCE, e);
            }

            public DataResult<JsonObject> encode(A input, JsonObject prefix) {
                if (optional && Objects.equals(input, defaultValue)) return DataResult.success(prefix);
                return codec.encodeStart(JsonOps.INSTANCE, input).map(e -> { prefix.add(name, e); return prefix; });
            }
        };
    }
}
