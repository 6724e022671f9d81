/*
 * Places a bar relative to a mob; lowerName lowercases the constant name with Locale.ROOT.
 */
package com.milelor.mobhealthbar.config;

import java.util.Locale;

public enum BarAnchor {
    ABOVE,
    MIDDLE,
    FOOT,
    BELOW;

    public String lowerName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
