/*
 * Tests the QR sheet dialog with its emoji pack list, drawn for real into bitmaps at a fixed 400
 * by 800 mdpi screen. open builds the sheet on the started activity, runs deferred action 0, adds
 * pack sections and fires a document callback so the list fills. The tests then change animation
 * fields on the sheet view directly and redraw through deferred action 1, checking pixels at cell
 * centres, scales, alphas and offsets. Further tests cover the glow highlight, held touches, and
 * the link, save and username scan callbacks with their toasts and started screens.
 */
package ui.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.Pages;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ChatFragmentLauncher;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.PremiumPreviewFragment;

/** Opens the QR sheet as the messenger does, on the main page, with the emoji list attached. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-mdpi")
public class QrSheetTest {
    /**
     * Colour of a fully revealed emoji cell at its centre; a pixel of any other colour means the
     * cell is hidden, shrunk or clipped.
     */
    static final int TILE = 0xff8e8e93;

    static TLRPC.Document doc(long id) {
        // An anonymous subclass with only an id set, which is all the list uses here.
        TLRPC.Document d = new TLRPC.Document() {};
        d.id = id;
        return d;
    }

    /**
     * Fills the section with count documents whose ids run from firstId upward, as 10 and 11 for
     * firstId 10 and count 2.
     */
    static PackSection section(String title, int kind, int firstId, int count) {
        PackSection section = new PackSection();
        section.title = title;
        section.kind = kind;
        for (int i = 0; i < count; i++) section.documents.add(doc(firstId + i));
        return section;
    }

    static SheetDialog open(PackSection... sections) {
        SheetDialog sheet = new SheetDialog(Pages.start(), Pages.top(), 0);
        sheet.show();
        Pages.idle();
        // Action 0 runs before the sections are added, and the document callback after, so the
        // list is built from the sections.
        new DeferredAction(sheet, 0).run();
        for (PackSection section : sections) sheet.scrollContainer.items.add(section);
        new DocumentCallback(sheet.scrollContainer).onDocument(doc(1));
        Pages.idle();
        return sheet;
    }

    /** Redraws the sheet (DeferredAction 1, as the messenger does when the sheet moves) into a bitmap. */
    static Bitmap shot(SheetDialog sheet, String name) throws Exception {
        new DeferredAction(sheet, 1).run();
        Bitmap bitmap = Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888);
        sheet.root.draw(new Canvas(bitmap));
        if (name != null) {
            // Only named shots are saved, as PNG files under target/.
            try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return bitmap;
    }

    /** The pixel at the centre of the emoji cell in the given row (header 56-100, then 48 px rows). */
    static int cell(Bitmap shot, int row) {
        // Row 0 is sampled at y 124 and each later row 48 px lower, so row 5 is at 364 and row 7
        // at 460.
        return shot.getPixel(200, 124 + 48 * row);
    }

    @Test
    public void sheetListsThePacksOnceLoadedAndThePremiumBadgeOpensThePreview() {
        SheetDialog sheet = open();
        ScrollContainer container = sheet.scrollContainer;
        // The container stays invisible until it is made visible, and running action 0 again keeps
        // the same container.
        assertEquals(View.INVISIBLE, container.getVisibility());
        new DeferredAction(sheet, 0).run();
        assertSame(container, sheet.scrollContainer);

        container.items.add(section("Cats\npack", 2, 10, 2));
        container.items.add(section(null, 0, 20, 1));
        // A null document builds nothing; a real one lists a header and ids 10 and 11 for the
        // titled pack, then only the cell for id 20, as the untitled pack has no header.
        new DocumentCallback(container).onDocument(null);
        Pages.idle();
        assertEquals(0, container.list.getChildCount());
        new DocumentCallback(container).onDocument(doc(10));
        Pages.idle();
        assertEquals(4, container.list.getChildCount());
        ProfileHolder header = (ProfileHolder) container.list.getChildAt(0);
        // The newline in the title shows as a space, and kind 2 adds the Premium badge.
        assertEquals(List.of("Cats pack", "Premium"), Pages.texts(header));
        assertEquals("11", ((EmojiCellView) container.list.getChildAt(2)).getKey());
        assertEquals("20", ((EmojiCellView) container.list.getChildAt(3)).getKey());

        header.badge.performClick();
        Pages.idle();
        // The badge opens the premium preview screen with the source "qr_emoji".
        assertEquals("qr_emoji", ((PremiumPreviewFragment) Pages.top()).source);

        // With counts shown, rebuilding hides the badge.
        container.showCounts = true;
        container.onLoaded();
        assertEquals(View.GONE, ((ProfileHolder) container.list.getChildAt(0)).badge.getVisibility());

        // Action 2 dismisses the sheet.
        new DeferredAction(sheet, 2).run();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void listRevealsOnOpenShrinksOnCloseAndFollowsTheDrag() throws Exception {
        SheetDialog sheet = open(section("Pack", 0, 1, 8));
        ScrollContainer container = sheet.scrollContainer;
        container.setVisibility(View.VISIBLE);
        SheetView sheetView = sheet.sheetView;
        long now = AnimationUtils.currentAnimationTimeMillis();

        // Halfway open with the open animation just started, the lowest row is not yet drawn as a
        // full tile.
        sheetView.progress = 0.5f;
        sheetView.openStarted = true;
        sheetView.openStartTime = now;
        Bitmap b = shot(sheet, null);
        assertFalse(cell(b, 7) == TILE);
        // At 235 ms the cells are still growing, the top one smaller than the one lower down.
        sheetView.openStartTime = now - 235;
        b = shot(sheet, "qr_sheet_opening");
        EmojiCellView top = (EmojiCellView) container.list.getChildAt(1), bottom = (EmojiCellView) container.list.getChildAt(8);
        assertTrue(top.scale < bottom.scale && bottom.scale < 1f);
        // At 470 ms all eight rows are full tiles and the anchor is fully opaque.
        sheetView.openStartTime = now - 470;
        b = shot(sheet, "qr_sheet_open");
        for (int row = 0; row < 8; row++) assertEquals(TILE, cell(b, row));
        assertEquals(1f, sheet.scrollContainer.anchor.getAlpha(), 0f);

        // A bottom limit of 300 clips the list there: row 0 at y 124 is drawn and row 5 at y 364
        // is not.
        sheet.bottomLimit = 300;
        b = shot(sheet, null);
        assertEquals(300f, sheet.clipBottom, 0f);
        assertEquals(TILE, cell(b, 0));
        assertFalse(cell(b, 5) == TILE);
        sheet.bottomLimit = Float.MAX_VALUE;

        // Closing fades the anchor to about half at 45 ms and to zero at 150 ms, when row 0 is
        // gone too.
        sheetView.progress = 0.4f;
        sheetView.closeStartTime = now - 45;
        shot(sheet, "qr_sheet_closing");
        assertEquals(0.5f, container.anchor.getAlpha(), 0.01f);
        sheetView.closeStartTime = now - 150;
        b = shot(sheet, null);
        assertEquals(0f, container.anchor.getAlpha(), 0f);
        assertFalse(cell(b, 0) == TILE);

        // Fully open but dragged down by 180 px, the list shrinks and dims and the anchor moves to
        // 188 px.
        sheetView.progress = 1f;
        sheetView.slide = 0.275f;
        sheetView.setTranslationY(180);
        shot(sheet, "qr_sheet_drag");
        assertEquals(0.96875f, container.list.getScaleX(), 0.001f);
        assertEquals(0.5f, container.list.getAlpha(), 0.01f);
        assertEquals(188f, container.anchor.getTranslationY(), 0f);
    }

    @Test
    public void highlightsGlowAndHeldTouches() throws Exception {
        SheetDialog sheet = open(section("Pack", 2, 1, 3));
        ScrollContainer container = sheet.scrollContainer;
        container.setVisibility(View.VISIBLE);
        sheet.glowView.setVisibility(View.VISIBLE);
        Bitmap plain = shot(sheet, null);
        // Child 2 is the cell of the second document, drawn in row 1, with a ripple background.
        View second = container.list.getChildAt(2);
        assertTrue(second.getBackground() instanceof RippleDrawable);

        // A glow entry for key "2" lights that cell: the pixel at y 172, row 1, changes while row
        // 0 at y 124 stays the same; the pixel at y 58 inside the glow bounds changes as well.
        sheet.glowView.alphaMap.put("2", new float[] {GlowView.now(), 100000});
        sheet.glowView.bounds.set(100, 20, 300, 60);
        shot(sheet, "qr_sheet_highlight");
        Bitmap lit = shot(sheet, null);
        assertFalse(lit.getPixel(20, 172) == plain.getPixel(20, 172));
        assertEquals(plain.getPixel(20, 124), lit.getPixel(20, 124));
        assertFalse(lit.getPixel(200, 58) == plain.getPixel(200, 58));

        // Action 1 must invalidate the glow view, so the glow is redrawn as the sheet moves.
        shadowOf(sheet.glowView).clearWasInvalidated();
        new DeferredAction(sheet, 1).run();
        assertTrue(shadowOf(sheet.glowView).wasInvalidated());

        BaseFragment page = Pages.top();
        ProfileHolder header = (ProfileHolder) container.list.getChildAt(0);
        // With the hold set, a tap on the badge opens nothing and the hold is reset to zero.
        sheet.sheetView.tapHold = 1f;
        int[] at = new int[2];
        header.badge.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        container.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
        Pages.idle();
        assertSame(page, Pages.top());
        assertEquals(0f, sheet.sheetView.tapHold, 0f);
    }

    @Test
    public void linksToastAndScannedUsernames() {
        SheetDialog sheet = open();
        LaunchActivity activity = (LaunchActivity) sheet.getParentActivity();
        // A link opens an external view with that URL; the same call on a sheet built with no
        // fragment starts nothing.
        new ActionCallback(sheet, 0).run("https://t.me/addemoji/Cats");
        assertEquals("https://t.me/addemoji/Cats", shadowOf(activity).getNextStartedActivity().getDataString());
        new ActionCallback(new SheetDialog(activity, null, 0), 0).run("https://t.me/x");
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The save callback shows a toast, but no more once the sheet is finished, so the count
        // stays at 1.
        new ActionCallback(sheet, 1).run(Uri.parse("content://media/qr.png"));
        assertEquals("QR code saved to the gallery", ShadowToast.getTextOfLatestToast());
        sheet.finishSheet();
        new ActionCallback(sheet, 1).run(Uri.parse("content://media/qr.png"));
        assertEquals(1, ShadowToast.shownToastCount());

        // Scanned text that is not a link shows a toast; a link queues a username lookup, and
        // resolving it to 77 opens the chat with that id.
        new UsernameScanListener(0, Pages.top()).onScanned("hello there");
        Pages.idle();
        assertEquals(2, ShadowToast.shownToastCount());
        new UsernameScanListener(0, Pages.top()).onScanned("https://t.me/cat_lover");
        MessagesController.getInstance(0).getUserNameResolver().pending.get("cat_lover").run(77L);
        assertEquals(77L, ((ChatFragmentLauncher) Pages.top()).dialogId);
    }
}
