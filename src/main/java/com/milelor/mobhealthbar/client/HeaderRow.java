/*
 * Renders a fixed 310 by 20 row that holds only its title text, drawn centred in opaque white, and
 * hands that same text to narration output.
 */
package com.milelor.mobhealthbar.client;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6381;
import net.minecraft.class_6382;

// ── Group header row ──────────────────────────────────────────────────────────

/** Non-interactive, centered category label between groups of options. */
public final class HeaderRow extends class_339 {
    private static final int ROW_WIDTH = 310;
    private static final int ROW_HEIGHT = 20;

    public HeaderRow(class_2561 title) {
        // The row is built at 0,0 and nothing in this class moves it, so callers must position it.
        super(0, 0, ROW_WIDTH, ROW_HEIGHT, title);
        field_22763 = false;
    }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        class_327 font = class_310.method_1551().field_1772;
        // The text is anchored at the row's horizontal middle (left plus 155). It is vertically
        // centred with integer division: a font height of 9 gives (20 - 9) / 2 = 5 pixels below
        // the top.
        graphics.method_27534(font, method_25369(),
                method_46426() + method_25368() / 2,
                method_46427() + (method_25364() - font.field_2000) / 2,
                0xFFFFFFFF);
    }

    @Override
    protected void method_47399(class_6382 output) {
        // Narration speaks the header's title, the same text drawn on screen.
        output.method_37034(class_6381.field_33788, method_25369());
    }
}
