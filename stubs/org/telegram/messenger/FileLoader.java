/* Stand-in for the messenger's file downloader: no server, so nothing is found or loaded. */
package org.telegram.messenger;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public class FileLoader {
    private static final HashMap<Integer, FileLoader> instances = new HashMap<>();

    public static synchronized FileLoader getInstance(int account) {
        FileLoader loader = instances.get(account);
        if (loader == null) {
            loader = new FileLoader();
            instances.put(account, loader);
        }
        return loader;
    }

    public static TLRPC.PhotoSize getClosestPhotoSizeWithSize(List<?> sizes, int side) {
        return null;
    }

    public File getPathToAttach(TLObject attach) {
        return null;
    }

    public void loadFile(TLObject document, Object parentObject, int priority, int cacheType) {
    }
}
