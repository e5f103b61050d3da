/* Stand-in for the messenger's emoji groups store. */
package org.telegram.ui.Components;

import org.telegram.tgnet.TLRPC;

public class EmojiGroupsHelper {
    public TLRPC.TL_messages_emojiGroups groups;
    public long hash;

    public static void applyGroups(EmojiGroupsHelper helper, TLRPC.TL_messages_emojiGroups groups, long hash) {
        helper.groups = groups;
        helper.hash = hash;
    }

}
