// Stand-in for DataFixerUpper's MapCodec (host stub, not part of the mod): reads and writes fields of a JSON object.
package com.mojang.serialization;

import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public abstract class MapCodec<A> {
    public abstract void encode(A value, JsonObject json);

    public abstract A decode(JsonObject json);

    public static <A> MapCodec<A> unit(A value) {
        return of((v, json) -> { }, json -> value);
    }

    static <A> MapCodec<A> field(String name, Codec<A> codec) {
        return of((value, json) -> json.add(name, codec.encode(value)), json -> {
            // A missing key throws here, while the real field codec reports it as an error result.
            if (!json.has(name)) throw new IllegalArgumentException("No key " + name + " in " + json);
            return codec.decode(json.get(name));
        });
    }

    public static <A> MapCodec<A> of(java.util.function.BiConsumer<A, JsonObject> encoder, Function<JsonObject, A> decoder) {
        return new MapCodec<>() {
            @Override
            public void encode(A value, JsonObject json) { encoder.accept(value, json); }

            @Override
            public A decode(JsonObject json) { return decoder.apply(json); }
        };
    }

    public MapCodec<A> orElse(A value) {
        return of(this::encode, json -> {
            try {
                return decode(json);
            } catch (RuntimeException e) {
                return value;
            }
        });
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this, getter); }

    public Codec<A> codec() {
        return Codec.of(value -> {
            JsonObject json = new JsonObject();
            encode(value, json);
            return json;
        }, (JsonElement json) -> decode(json.getAsJsonObject()));
    }
}
