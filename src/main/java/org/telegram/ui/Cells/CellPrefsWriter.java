/*
 * Settings-cell helpers of the mod's pages (b7 is this class under its short name).
 */
package org.telegram.ui.Cells;

import java.util.ArrayList;
import java.util.List;

public final class CellPrefsWriter {

    /** The chains the registrars hand in, in the order their classes load. */
    public static final List<Object> registered = new ArrayList<>();

    private CellPrefsWriter() {
    }

    public static void register(Object chain) {
        registered.add(chain);
    }
}
