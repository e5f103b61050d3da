/*
 * ScrollContainer receives one and passes it to its base class constructor.
 */
package ui.overlay;

// Holds a reference back to the owning sheet.
public final class SheetHolder {
	public final SheetDialog sheet;
	public SheetHolder(SheetDialog dialog) { sheet = dialog; }
}
