// Stand-in for Mojang DataFixerUpper's Codec (com.mojang.serialization).
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public interface Codec<A> {
    Codec<Integer> INT = number(Number::intValue);
    Codec<Long> LONG = number(Number::longValue);
    Codec<Float> FLOAT = number(Number::floatValue);
    Codec<Double> DOUBLE = number(Number::doubleValue);
    Codec<Boolean> BOOL = primitive(JsonPrimitive::isBoolean, JsonPrimitive::getAsBoolean, JsonPrimitive::new);
    Codec<String> STRING = primitive(JsonPrimitive::isString, JsonPrimitive::getAsString, JsonPrimitive::new);

    /**
     * The ops argument is ignored and output is always gson JSON, unlike DataFixerUpper, whose
     * codecs encode through whichever DynamicOps they are given.
     */
    DataResult<JsonElement> encodeStart(JsonOps ops, A input);

    DataResult<A> parse(JsonOps ops, JsonElement input);

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.field(this, name, false, null);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.field(this, name, true, defaultValue);
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return make(s -> encodeStart(JsonOps.INSTANCE, from.apply(s)), json -> parse(JsonOps.INSTANCE, json).map(to));
    }

    default Codec<List<A>> listOf() {
        return make(list -> {
            DataResult<JsonArray> r = DataResult.success(new JsonArray());
            for (A a : list) r = r.flatMap(arr -> encodeStart(JsonOps.INSTANCE, a).map(e -> { arr.add(e); return arr; }));
            return r.map(arr -> arr);
        }, json -> {
            if (!(json instanceof JsonArray arr)) return DataResult.error(() -> "Not a list: " + json);
            DataResult<List<A>> r = DataResult.success(new ArrayList<>());
            for (JsonElement e : arr) r = r.flatMap(l -> parse(JsonOps.INSTANCE, e).map(a -> { l.add(a); return l; }));
            return r.map(List::copyOf);
        });
    }

    private static <A> Codec<A> make(Function<A, DataResult<JsonElement>> enc, Function<JsonElement, DataResult<A>> dec) {
        return new Codec<>() {
            public DataResult<JsonElement> encodeStart(JsonOps ops, A input) {
                return enc.apply(input);
            }

            public DataResult<A> parse(JsonOps ops, JsonElement input) {
                return dec.apply(input);
            }
        };
    }

    private static <A extends Number> Codec<A> number(Function<Number, A> f) {
        return primitive(JsonPrimitive::isNumber, p -> f.apply(p.getAsNumber()), JsonPrimitive::new);
    }

    private static <A> Codec<A> primitive(Predicate<JsonPrimitive> is, Function<JsonPrimitive, A> get, Function<A, JsonElement> put) {
        return make(a -> DataResult.success(put.apply(a)), json -> json instanceof JsonPrimitive p && is.test(p)
                ? DataResult.success(get.apply(p)) : DataResult.error(() -> "Not a valid value: " + json));
    }
}
