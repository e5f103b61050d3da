/*
 * One section of the emoji-pack list: an optional title row followed by its documents. position is
 * the adapter position of the section's first row; kind 2 marks a pack that shows the badge when
 * counts are hidden.
 */
package ui.overlay;

import java.util.ArrayList;

import org.telegram.tgnet.TLRPC;

public final class PackSection {
	public String title;
	public int position;
	public int kind;
	public final ArrayList<TLRPC.Document> documents = new ArrayList<>();
}
