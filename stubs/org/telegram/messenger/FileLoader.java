/* Stand-in for the messenger's file downloader: no server, so nothing is found; the files asked for are recorded. */
package org.telegram.messenger;

import java.io.File;
import java.util.ArrayList;

import java.util.HashMap;
import java.util.List;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public class FileLoader {
    private static final HashMap<Integer, FileLoader> instances = new HashMap<>();
    public final List<TLObject> loading = new ArrayList<>();

    public static synchronized FileLoader getInstance(int account) {
        FileLoader loader = instances.get(account);
        if (loader == null) {
            loader = new FileLoader();
            instances.put(account, loader);
        }
        return loader;
    }

    /** The size whose longer side is nearest to side; null for no sizes. */
    public static TLRPC.PhotoSize getClosestPhotoSizeWithSize(List<?> sizes, int side) {
        TLRPC.PhotoSize closest = null;
        for (Object o : sizes) {
            TLRPC.PhotoSize size = (TLRPC.PhotoSize) o;
            if (closest == null || Math.abs(Math.max(size.w, size.h) - side) < Math.abs(Math.max(closest.w, closest.h) - side)) {
                closest = size;
            }
        }
        return closest;
    }

    public File getPathToAttach(TLObject attach) {
        return null;
    }

    public void loadFile(TLObject document, Object parentObject, int priority, int cacheType) {
        loading.add(document);
    }
}
