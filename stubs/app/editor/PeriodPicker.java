/* Stand-in for the messenger's story periods, in seconds (Integer.MAX_VALUE keeps the story). */
package app.editor;

public class PeriodPicker {
    public static final int[] PERIODS = {43200, 86400, 172800, Integer.MAX_VALUE};
}
