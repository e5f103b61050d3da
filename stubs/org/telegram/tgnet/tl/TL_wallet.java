/* Stand-in for the messenger's wallet TL classes. */
package org.telegram.tgnet.tl;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;

public class TL_wallet {

    public static class inputWalletNew extends TLObject {
    }

    public static class disableBackup extends TLObject {
        public TLRPC.InputCheckPasswordSRP password;
    }

    public static class exportSecretPhrase extends TLObject {
        public TLRPC.InputCheckPasswordSRP password;
    }

    public static class replaceWallet extends TLObject {
        public TLObject wallet;
        public TLRPC.InputCheckPasswordSRP password;
    }

    public static class nftItem extends TLObject {
        public String address;
    }

    public static class nftItems extends TLObject {
        public ArrayList<nftItem> items = new ArrayList<>();
        public String next_offset;
    }

    public static class walletTransaction extends TLObject {
        public boolean pending;
        public boolean failed;
        public nftItem nft;
    }
}
