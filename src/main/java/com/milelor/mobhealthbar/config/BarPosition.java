/*
 * Lists where a health bar can sit on a mob; each value's lowercase name drives both its codec
 * serialization and its translation key.
 */
package com.milelor.mobhealthbar.config;

import java.util.List;

import net.minecraft.util.StringRepresentable;

public enum BarPosition implements StringRepresentable {
    ABOVE("above"),
    MIDDLE("middle"),
    FEET("feet"),
    BELOW("below");

    public static final StringRepresentable.EnumCodec<BarPosition> CODEC = StringRepresentable.fromEnum(BarPosition::values);

    /**
     * The global layout may not use BELOW and the overrides may not use FEET; the clamp methods
     * reset any other value to ABOVE.
     */
    public static final List<BarPosition> GLOBAL_VALUES = List.of(ABOVE, MIDDLE, FEET);
    public static final List<BarPosition> SPECIAL_VALUES = List.of(ABOVE, MIDDLE, BELOW);

    private final String name;

    BarPosition(String name) {
        this.name = name;
    }

    @Override
    public String getSerializedName() {
        return this.name;
    }

    public String translationKey() {
        return "mobhealthbar.position." + this.name;
    }
}
