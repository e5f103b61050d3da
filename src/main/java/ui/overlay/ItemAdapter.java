/*
 * Adapter over the host container's sections. Each position maps through keyAt to a section, whose
 * first row is a title header when the section has a title; the remaining rows are documents. j
 * picks the row type, x creates a 44 dp header or a wrap-height EmojiCellView, and v binds the row.
 */
package ui.overlay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import n4.h1_2;
import n4.u0_2;

import org.telegram.messenger.AndroidUtilities;

public final class ItemAdapter extends n4.m0_2 {
    public final ScrollContainer host;
    public ItemAdapter(ScrollContainer h) { host = h; }

    @Override
    public int h() {
        return host.itemCount;
    }

    @Override
    public int j(int i) {
        final PackSection sec = host.items.get(host.keyAt(i));
        // Header rows exist only for titled sections, at their start position.
        return (sec.title != null && i == sec.position) ? 0 : 1;
    }

    @Override
    public void v(h1_2 h, int i) {
        final PackSection sec = host.items.get(host.keyAt(i));
        final View cell = h.a;
        if (h.f == 0) {
            final ProfileHolder header = (ProfileHolder) cell;
            final String title = sec.title;
            final BaseSheetContainer container = header.host;
            // The badge appears when counts are hidden and the section kind is 2.
            final boolean showBadge = !host.showCounts && sec.kind == 2;
            final TextView tv_kind = header.badge;
            final TextView tv_title = header.title;
            tv_title.setText(title != null ? title.replace('\n', ' ') : null);
            tv_title.setTextColor(container.textColor);
            tv_kind.setVisibility(showBadge ? View.VISIBLE : View.GONE);
            final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tv_title.getLayoutParams();
            // The right margin reserves room for the badge: 15 dp, plus 38 dp, plus the measured
            // width of the badge text.
            final int margin = AndroidUtilities.dp(15) + (showBadge ? (AndroidUtilities.dp(6) + AndroidUtilities.dp(20) + AndroidUtilities.dp(12) + (int) Math.ceil(tv_kind.getPaint().measureText(tv_kind.getText().toString()))) : 0);
            // Layout params are reset only on change, avoiding a needless relayout.
            if (lp.rightMargin != margin) {
                lp.rightMargin = margin;
                tv_title.setLayoutParams(lp);
            }
        } else {
            ((EmojiCellView) cell).set(sec.documents.get(i - sec.position - (sec.title == null ? 0 : 1)));
        }
    }

    @Override
    public h1_2 x(ViewGroup parent, int viewType) {
        View cell = null;
        if (0 == viewType) {
            cell = new ProfileHolder(host, parent.getContext());
            cell.setLayoutParams(new u0_2(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(44)));
        } else {
            cell = new EmojiCellView(parent.getContext(), host.accountId);
            cell.setLayoutParams(new u0_2(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new ItemHolder(cell);
    }
}
