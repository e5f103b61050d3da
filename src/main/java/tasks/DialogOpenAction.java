/*
 * Turns a single input into a result, choosing a conversion or test by kind. The cases format
 * numbers and plural counts, check messages, views, wallet addresses and links, and build wallet
 * requests that carry a password check. Instances hold only the kind. Each case casts its input to
 * the type it expects, so a wrong pairing throws ClassCastException.
 */
package tasks;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.util.Objects;

import java.util.Locale;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.Cells.ChatCellGroup;
import org.telegram.ui.Cells.ChatCellMedia;
import org.telegram.ui.Cells.ChatCellPlain;
import org.telegram.ui.Cells.ChatCellTime;
import org.telegram.ui.ChatStoryCell;
import org.telegram.ui.Components.ChatTagSpan;
import org.telegram.ui.Components.WalletFormatter;
import org.telegram.ui.Wallet.WalletAddressParser;
import org.telegram.ui.Wallet.WalletStringUtils;
import links.LinkOpener;
import overlay.OverlayHolder;

public final class DialogOpenAction implements Utilities.CallbackReturn {

        /**
         * Selects the case in run(). Any value outside 0 to 12 uses the default link test.
         */
        public final int kind;

        public DialogOpenAction(int kind) {
            this.kind = kind;
        }

        @Override
        public final Object run(Object o) {
            switch (kind) {
                case 0: {
                    // value is given in tenths of a percent
                    Integer tenths = (Integer) o;
                    // For example, 125 tenths gives 12.5%. Locale.US keeps the decimal separator a
                    // dot whatever the device locale.
                    return String.format(Locale.US, "%.1f%%", Float.valueOf(tenths.intValue() / 10.0F));
                }
                case 1: {
                    MessageObject messageObject = (MessageObject) o;
                    // A null message gives false instead of throwing. Kind 2 does the same for
                    // effects.
                    return messageObject != null && messageObject.getFactCheck() != null;
                }
                case 2: {
                    MessageObject messageObject = (MessageObject) o;
                    return messageObject != null && messageObject.getEffect() != null;
                }
                case 3:
                    // The plural form is chosen by the count; kind 4 does the same for minutes.
                    return LocaleController.formatPluralString("Hours", (Integer) o);
                case 4:
                    return LocaleController.formatPluralString("Minutes", (Integer) o);
                case 5: {
                    View view = (View) o;
                    // True only for views that are none of the listed cell types and whose tag
                    // does not equal -33024. A null view throws at getTag.
                    return !(view instanceof ChatCellGroup || view instanceof ChatCellMedia || view instanceof ChatStoryCell
                            || view instanceof ChatCellPlain || view instanceof ChatCellTime
                            || Objects.equals(view.getTag(), Integer.valueOf(-33024)));
                }
                case 6:
                    return WalletFormatter.format((Integer) o);
                case 7: {
                    TLRPC.InputCheckPasswordSRP srp = (TLRPC.InputCheckPasswordSRP) o;
                    // Kinds 7 to 9 each wrap the given password check in a new wallet request.
                    // Kind 9 also attaches a fresh inputWalletNew.
                    TL_wallet.disableBackup backup = new TL_wallet.disableBackup();
                    backup.password = srp;
                    return backup;
                }
                case 8: {
                    TLRPC.InputCheckPasswordSRP srp = (TLRPC.InputCheckPasswordSRP) o;
                    TL_wallet.exportSecretPhrase phrase = new TL_wallet.exportSecretPhrase();
                    phrase.password = srp;
                    return phrase;
                }
                case 9: {
                    TLRPC.InputCheckPasswordSRP srp = (TLRPC.InputCheckPasswordSRP) o;
                    TL_wallet.replaceWallet wallet = new TL_wallet.replaceWallet();
                    wallet.wallet = new TL_wallet.inputWalletNew();
                    wallet.password = srp;
                    return wallet;
                }
                case 10:
                    // Parses the string, then formats the parsed result.
                    return WalletStringUtils.format(WalletStringUtils.parse((String) o));
                case 11:
                    // The address is valid exactly when the parser returns non-null.
                    return WalletAddressParser.parseAddress((String) o) != null;
                case 12: {
                    // true for tg: links and for links the app can open
                    String url = (String) o;
                    // An empty or null url gives false. A tg: prefix is accepted without parsing;
                    // any other url must be openable by LinkOpener.
                    return !TextUtils.isEmpty(url)
                            && (url.startsWith("tg:") || LinkOpener.canOpen(Uri.parse(url), false, null));
                }
                default: {
                    String url = (String) o;
                    ChatTagSpan span = OverlayHolder.currentSpan;
                    // Gives the same result as kind 12 for every url.
                    return !TextUtils.isEmpty(url)
                            && (url.startsWith("tg:") || LinkOpener.canOpen(Uri.parse(url), false, null));
                }
            }
        }
    }
