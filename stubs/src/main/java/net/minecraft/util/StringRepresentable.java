// Stand-in for Minecraft's StringRepresentable: enums with a serialized name, and their codec.
package net.minecraft.util;

import java.util.function.Supplier;

public interface StringRepresentable {
    String getSerializedName();

    static <E extends Enum<E> & StringRepresentable> EnumCodec<E> fromEnum(Supplier<E[]> values) {
        return new EnumCodec<>();
    }

    final class EnumCodec<E extends Enum<E> & StringRepresentable> {
    }
}
