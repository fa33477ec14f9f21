// Stand-in for Mojang DataFixerUpper's JsonOps (com.mojang.serialization); codecs here encode to gson JSON only.
package com.mojang.serialization;

public final class JsonOps {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {
    }
}
