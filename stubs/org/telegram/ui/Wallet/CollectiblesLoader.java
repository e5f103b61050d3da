/* Stand-in for the messenger's wallet collectibles page state. */
package org.telegram.ui.Wallet;

import java.util.ArrayList;

public class CollectiblesLoader {
    public final ArrayList nftItems = new ArrayList();
    public final ArrayList transactions = new ArrayList();
    public int requestId;
    public boolean loading;
    public boolean refreshing;
    public String nextOffset;
    public boolean endReached;
    public boolean loaded;
    public String errorText;
    public int updates;

    public boolean containsNft(String address) {
        for (Object item : nftItems) {
            if (WalletUtils.addressEquals(((org.telegram.tgnet.tl.TL_wallet.nftItem) item).address, address)) return true;
        }
        return false;
    }

    public void onItemsLoaded() {
    }

    public void notifyUpdate() {
        updates++;
    }

}
