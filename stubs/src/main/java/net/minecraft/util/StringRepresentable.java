// Stand-in for Minecraft's StringRepresentable: enums with a serialized name, and their codec.
package net.minecraft.util;

import java.util.List;
import java.util.function.Supplier;

public interface StringRepresentable {
    String getSerializedName();

    static <E extends Enum<E> & StringRepresentable> EnumCodec<E> fromEnum(Supplier<E[]> values) {
        return new EnumCodec<>(List.of(values.get()));
    }

    final class EnumCodec<E extends Enum<E> & StringRepresentable> {
        private final List<E> values;

        EnumCodec(List<E> values) {
            this.values = values;
        }
    }
}
