/*
 * Click listener of two kinds. Kind 16 is the activation dialog's target selector: it opens a list
 * of the target labels, and the picked item becomes the shared selection and the selector's text.
 * Kind 17 is the edit history's diff toggle: it flips the shared flag, relabels and recolours the
 * toggle and rebuilds the version list.
 */
package tasks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import app.core.ThemeColors;

public final class ChoiceClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final Object owner;
    public final Object items;
    public final Object state;
    public final TextView view;
    public final Object action;
    public final int kind;

    public ChoiceClickListener(Context context, ArrayList labels, int[] selection, TextView selector, int kind) {
        this.owner = context;
        this.items = labels;
        this.state = selection;
        this.view = selector;
        this.action = null;
        this.kind = kind;
    }

    public ChoiceClickListener(boolean[] flag, TextView toggle, ThemeColors colors, Runnable rebuild, int kind) {
        this.owner = colors;
        this.items = null;
        this.state = flag;
        this.view = toggle;
        this.action = rebuild;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 17: {
                boolean[] flag = (boolean[]) state;
                flag[0] = !flag[0];
                ThemeColors colors = (ThemeColors) owner;
                view.setText(flag[0] ? "Diff: ВКЛ" : "Diff: ВЫКЛ");
                // Off shows the same text colour at 60% opacity, still readable on the accent pill.
                view.setTextColor(flag[0] ? colors.diffColor : (colors.diffColor & 0xFFFFFF) | 0x99000000);
                ((Runnable) action).run();
                return;
            }
            default: {
                ArrayList labels = (ArrayList) items;
                CharSequence[] names = new CharSequence[labels.size()];
                for (int i = 0; i < names.length; i++) names[i] = String.valueOf(labels.get(i));
                new AlertDialog.Builder((Context) owner).setItems(names, this).show();
                return;
            }
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ArrayList labels = (ArrayList) items;
        ((int[]) state)[0] = which;
        view.setText("Куда: " + labels.get(which) + "  ▾");
        dialog.dismiss();
    }
}
