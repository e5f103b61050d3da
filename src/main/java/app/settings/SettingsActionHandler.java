/*
 * One class that serves several callback interfaces, with kind, fixed at construction, choosing
 * what a callback does. As a toggle listener it stores a privacy option. As a deserializer it
 * reads reply headers. accept shuts down an executor, i closes a dialog, and apply_2 maps its
 * input to a field, passes it through, or packs it into a Bundle. Each caller uses only the method
 * of its own interface, so kind values matter per method: 0..5 for toggles and 20..22 for apply_2.
 */
package app.settings;

import a9.a2_2;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import org.telegram.tgnet.InputSerializedData;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.Vector;
import org.telegram.ui.ActionBar.e2_2;
import org.telegram.ui.ActionBar.f2_2;
import org.telegram.ui.Cells.CellPrefsWriter;

import p2.r1_2;

import w1.k1_2;

import app.core.AppSettings;

public final class SettingsActionHandler implements OnToggleListener, z8.k_2, z1.h_2, Vector.TLDeserializer, e2_2 {

    public final int kind;

    public SettingsActionHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onToggled(boolean checked) {
        String key;
        // Kind 0 goes through AppSettings and returns early. Kinds 1..4 pick their own keys, and
        // any other value, negatives included, falls back to the username key. The chosen key and
        // checked are passed to CellPrefsWriter.writeBoolean.
        switch (this.kind) {
            case 0:
                AppSettings.setGhostStoriesEnabled(checked);
                return;
            case 1:
                key = "privacy_hide_typing"; break;
            case 2:
                key = "privacy_hide_voice_listen"; break;
            case 3:
                key = "privacy_confirm_stickers"; break;
            case 4:
                key = "privacy_hide_phone"; break;
            default:
                key = "privacy_hide_username"; break;
        }
        CellPrefsWriter.writeBoolean(key, checked);
    }

    @Override
    public final TLObject deserialize(InputSerializedData stream, int constructor, boolean exception) {
        // kind plays no part here; every instance reads the same type.
        return TLRPC.MessageReplyHeader.TLdeserialize(stream, constructor, exception);
    }

    @Override
    public final void accept(Object value) {
        ((ExecutorService) value).shutdown();
    }

    @Override
    public final void i(f2_2 dialog, int which) {
        // The dialog is dismissed whatever the kind, and which is never read.
        switch (this.kind) {
            case 28:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }

    @Override
    public final Object apply_2(Object value) {
        switch (this.kind) {
            case 20:
                return ((u3.a_2) value).b;
            case 21:
                return ((u3.a_2) value).c;
            case 22:
                // The input is returned unchanged after a cast, which throws if it is not an
                // r3.q_2.
                return (r3.q_2) value;
            default:
                // Every kind outside 20..22 lands here, so an input that is not an r1_2 throws
                // ClassCastException.
                r1_2 source = (r1_2) value;
                Bundle bundle = new Bundle();
                String key = r1_2.e;
                a2_2 items = source.b;
                // The list is presized from items.d and filled by converting each element with
                // c(), in iteration order.
                ArrayList list = new ArrayList<>(items.d);
                a9.a_2 it = items.listIterator(0);
                while (it.hasNext()) {
                    list.add(((k1_2) it.next()).c());
                }
                // The list is stored under the static key r1_2.e, so readers of the Bundle must
                // use that same key.
                bundle.putParcelableArrayList(key, list);
                return bundle;
        }
    }
}
