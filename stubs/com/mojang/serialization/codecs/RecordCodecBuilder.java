// Stand-in for DataFixerUpper's RecordCodecBuilder (host stub, not part of the mod).
package com.mojang.serialization.codecs;

import java.util.List;
import java.util.function.Function;

import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Function7;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> codec;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> codec, Function<O, F> getter) {
        this.codec = codec;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, MapCodec<O>> builder) {
        return builder.apply(new Instance<>()).codec();
    }

    private void encodeField(O object, JsonObject json) { codec.encode(getter.apply(object), json); }

    public static final class Instance<O> {
        /**
         * Only a seven-field group exists here, while the real Instance offers groups of one to
         * sixteen fields.
         */
        public <F1, F2, F3, F4, F5, F6, F7> P7<O, F1, F2, F3, F4, F5, F6, F7> group(RecordCodecBuilder<O, F1> f1,
                RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4,
                RecordCodecBuilder<O, F5> f5, RecordCodecBuilder<O, F6> f6, RecordCodecBuilder<O, F7> f7) {
            return new P7<>(f1, f2, f3, f4, f5, f6, f7);
        }
    }

    public record P7<O, F1, F2, F3, F4, F5, F6, F7>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
            RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5,
            RecordCodecBuilder<O, F6> f6, RecordCodecBuilder<O, F7> f7) {
        public MapCodec<O> apply(Instance<O> instance, Function7<F1, F2, F3, F4, F5, F6, F7, O> factory) {
            List<RecordCodecBuilder<O, ?>> fields = List.of(f1, f2, f3, f4, f5, f6, f7);
            return MapCodec.of((value, json) -> fields.forEach(field -> field.encodeField(value, json)),
                    json -> factory.apply(f1.codec.decode(json), f2.codec.decode(json), f3.codec.decode(json),
                            f4.codec.decode(json), f5.codec.decode(json), f6.codec.decode(json), f7.codec.decode(json)));
        }
    }
}
