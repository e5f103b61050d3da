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
    public ItemAdapter(ScrollContainer container) { host = container; }

    @Override
    public int h() {
        return host.itemCount;
    }

    @Override
    public int j(int position) {
        final PackSection section = host.items.get(host.keyAt(position));
        // Header rows exist only for titled sections, at their start position.
        return (section.title != null && position == section.position) ? 0 : 1;
    }

    @Override
    public void v(h1_2 holder, int position) {
        final PackSection section = host.items.get(host.keyAt(position));
        final View cell = holder.a;
        if (holder.f == 0) {
            final ProfileHolder header = (ProfileHolder) cell;
            final String title = section.title;
            final BaseSheetContainer container = header.host;
            // The badge appears when counts are hidden and the section kind is 2.
            final boolean showBadge = !host.showCounts && section.kind == 2;
            final TextView badgeView = header.badge;
            final TextView titleView = header.title;
            titleView.setText(title != null ? title.replace('\n', ' ') : null);
            titleView.setTextColor(container.textColor);
            badgeView.setVisibility(showBadge ? View.VISIBLE : View.GONE);
            final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) titleView.getLayoutParams();
            // The right margin reserves room for the badge: 15 dp, plus 38 dp, plus the measured
            // width of the badge text.
            final int margin = AndroidUtilities.dp(15) + (showBadge ? (AndroidUtilities.dp(6) + AndroidUtilities.dp(20) + AndroidUtilities.dp(12) + (int) Math.ceil(badgeView.getPaint().measureText(badgeView.getText().toString()))) : 0);
            // Layout params are reset only on change, avoiding a needless relayout.
            if (lp.rightMargin != margin) {
                lp.rightMargin = margin;
                titleView.setLayoutParams(lp);
            }
        } else {
            ((EmojiCellView) cell).set(section.documents.get(position - section.position - (section.title == null ? 0 : 1)));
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
