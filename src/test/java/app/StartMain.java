package app;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.JsonStoreServer;

/**
 * The start, as README says: opens the main settings page through LaunchActivity, taps the texts
 * given in -Dclick (separated by ";"; "Hint>>text" types text into the field whose hint starts with
 * Hint, and "Hint>>" alone pastes the clipboard there), each followed by the background work it
 * posts, then prints what the screen shows (and the latest notice, clipboard and started intent)
 * and saves a screenshot
 * to -Dshot (target/start.png by default). -Dstore=<file> first starts the replacement server
 * with the documents of that JSON file ({"/host/path": document, ...}) and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1700dp-xhdpi")
public class StartMain {

    @Test
    public void run() throws Exception {
        String store = System.getProperty("store", "");
        if (!store.isEmpty()) {
            JsonStoreServer server = new JsonStoreServer();
            JSONObject documents = new JSONObject(new String(Files.readAllBytes(Paths.get(store)), StandardCharsets.UTF_8));
            for (Iterator<String> it = documents.keys(); it.hasNext(); ) {
                String key = it.next();
                server.documents.put(key, documents.get(key).toString());
            }
            System.setProperty("hergram.server", server.baseUrl());
        }
        Pages.start();
        String clicks = System.getProperty("click", "");
        for (String text : clicks.split(";")) {
            int typed = text.indexOf(">>");
            if (typed > 0) {
                String value = text.substring(typed + 2);
                if (value.isEmpty()) {
                    value = String.valueOf(((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
                }
                System.out.println("> type \"" + value + "\" into \"" + text.substring(0, typed) + "\"");
                Pages.type(text.substring(0, typed), value);
            } else if (!text.isEmpty()) {
                System.out.println("> tap \"" + text + "\"");
                String before = ShadowToast.getTextOfLatestToast();
                Pages.tap(text);
                Pages.settle();
                if (ShadowToast.getLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(before)) {
                    System.out.println("  notice: " + ShadowToast.getTextOfLatestToast());
                }
            }
        }
        View screen = Pages.screen();
        System.out.println("Page: " + Pages.top().getClass().getSimpleName());
        for (String text : Pages.texts(screen)) {
            System.out.println("  " + text.replace('\n', ' '));
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Notice: " + ShadowToast.getTextOfLatestToast());
        }
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard.hasPrimaryClip()) {
            System.out.println("Clipboard: " + clipboard.getPrimaryClip().getItemAt(0).getText());
        }
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (started != null) {
            System.out.println("Intent: " + started.getAction() + " " + started.getDataString());
        }
        Bitmap shot = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        String path = System.getProperty("shot", "target/start.png");
        try (FileOutputStream out = new FileOutputStream(path)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + path);
    }
}
