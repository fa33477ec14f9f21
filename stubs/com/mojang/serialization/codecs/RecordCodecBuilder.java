// Stand-in for Mojang DataFixerUpper's RecordCodecBuilder (com.mojang.serialization.codecs).
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.datafixers.util.Function5;
import com.mojang.datafixers.util.Function6;
import com.mojang.datafixers.util.Function7;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec);
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> b = builder.apply(new Instance<>());
        return b.codec.codec();
    }

    private DataResult<JsonObject> encode(O value, JsonObject out) {
        return codec.encode(getter.apply(value), out);
    }

    private static <O> RecordCodecBuilder<O, O> build(Function<Object[], O> ctor, List<RecordCodecBuilder<O, ?>> fields) {
        return of(Function.identity(), new MapCodec<>() {
            public DataResult<O> decode(JsonObject input) {
                DataResult<Object[]> r = DataResult.success(new Object[fields.size()]);
                for (int i = 0; i < fields.size(); i++) {
                    int j = i;
                    // Decoding stops at the first field that fails and returns its error alone,
                    // whereas DataFixerUpper's applicative keeps going and joins the messages of
                    // every failed field.
                    r = r.flatMap(a -> fields.get(j).codec.decode(input).map(v -> { a[j] = v; return a; }));
                }
                return r.map(ctor);
            }

            public DataResult<JsonObject> encode(O input, JsonObject prefix) {
                DataResult<JsonObject> r = DataResult.success(prefix);
                for (RecordCodecBuilder<O, ?> f : fields) r = r.flatMap(o -> f.encode(input, o));
                return r;
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T g(Object[] a, int i) {
        return (T) a[i];
    }

    /**
     * group takes one to seven fields here; DataFixerUpper's Instance goes up to sixteen.
     */
    public static final class Instance<O> {
        public <T1> P1<O, T1> group(RecordCodecBuilder<O, T1> a) {
            return new P1<>(a);
        }

        public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b) {
            return new P2<>(a, b);
        }

        public <T1, T2, T3> P3<O, T1, T2, T3> group(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b, RecordCodecBuilder<O, T3> c) {
            return new P3<>(a, b, c);
        }

        public <T1, T2, T3, T4> P4<O, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b, RecordCodecBuilder<O, T3> c,
                RecordCodecBuilder<O, T4> d) {
            return new P4<>(a, b, c, d);
        }

        public <T1, T2, T3, T4, T5> P5<O, T1, T2, T3, T4, T5> group(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b, RecordCodecBuilder<O, T3> c,
                RecordCodecBuilder<O, T4> d, RecordCodecBuilder<O, T5> e) {
            return new P5<>(a, b, c, d, e);
        }

        public <T1, T2, T3, T4, T5, T6> P6<O, T1, T2, T3, T4, T5, T6> group(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b,
                RecordCodecBuilder<O, T3> c, RecordCodecBuilder<O, T4> d, RecordCodecBuilder<O, T5> e, RecordCodecBuilder<O, T6> f) {
            return new P6<>(a, b, c, d, e, f);
        }

        public <T1, T2, T3, T4, T5, T6, T7> P7<O, T1, T2, T3, T4, T5, T6, T7> group(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b,
                RecordCodecBuilder<O, T3> c, RecordCodecBuilder<O, T4> d, RecordCodecBuilder<O, T5> e, RecordCodecBuilder<O, T6> f, RecordCodecBuilder<O, T7> g) {
            return new P7<>(a, b, c, d, e, f, g);
        }
    }

    public record P1<O, T1>(RecordCodecBuilder<O, T1> a) {
        public RecordCodecBuilder<O, O> apply(Instance<O> i, Function<T1, O> f) {
            return build(v -> f.apply(g(v, 0)), List.of(a));
        }
    }

    public record P2<O, T1, T2>(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b) {
        public RecordCodecBuilder<O, O> apply(Instance<O> i, BiFunction<T1, T2, O> f) {
            return build(v -> f.apply(g(v, 0), g(v, 1)), List.of(a, b));
        }
    }

    public record P3<O, T1, T2, T3>(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b, RecordCodecBuilder<O, T3> c) {
        public RecordCodecBuilder<O, O> apply(Instance<O> i, Function3<T1, T2, T3, O> f) {
            return build(v -> f.apply(g(v, 0), g(v, 1), g(v, 2)), List.of(a, b, c));
        }
    }

    public record P4<O, T1, T2, T3, T4>(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b, RecordCodecBuilder<O, T3> c, RecordCodecBuilder<O, T4> d) {
        public RecordCodecBuilder<O, O> apply(Instance<O> i, Function4<T1, T2, T3, T4, O> f) {
            return build(v -> f.apply(g(v, 0), g(v, 1), g(v, 2), g(v, 3)), List.of(a, b, c, d));
        }
    }

    public record P5<O, T1, T2, T3, T4, T5>(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b, RecordCodecBuilder<O, T3> c, RecordCodecBuilder<O, T4> d,
            RecordCodecBuilder<O, T5> e) {
        public RecordCodecBuilder<O, O> apply(Instance<O> i, Function5<T1, T2, T3, T4, T5, O> f) {
            return build(v -> f.apply(g(v, 0), g(v, 1), g(v, 2), g(v, 3), g(v, 4)), List.of(a, b, c, d, e));
        }
    }

    public record P6<O, T1, T2, T3, T4, T5, T6>(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b, RecordCodecBuilder<O, T3> c, RecordCodecBuilder<O, T4> d,
            RecordCodecBuilder<O, T5> e, RecordCodecBuilder<O, T6> f6) {
        public RecordCodecBuilder<O, O> apply(Instance<O> i, Function6<T1, T2, T3, T4, T5, T6, O> f) {
            return build(v -> f.apply(g(v, 0), g(v, 1), g(v, 2), g(v, 3), g(v, 4), g(v, 5)), List.of(a, b, c, d, e, f6));
        }
    }

    public record P7<O, T1, T2, T3, T4, T5, T6, T7>(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b, RecordCodecBuilder<O, T3> c,
            RecordCodecBuilder<O, T4> d, RecordCodecBuilder<O, T5> e, RecordCodecBuilder<O, T6> f6, RecordCodecBuilder<O, T7> g7) {
        public RecordCodecBuilder<O, O> apply(Instance<O> i, Function7<T1, T2, T3, T4, T5, T6, T7, O> f) {
            return build(v -> f.apply(g(v, 0), g(v, 1), g(v, 2), g(v, 3), g(v, 4), g(v, 5), g(v, 6)), List.of(a, b, c, d, e, f6, g7));
        }
    }
}
