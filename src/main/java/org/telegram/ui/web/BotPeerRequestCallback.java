/*
 * Receives a user's peer choice from a picker and sends it back to a bot's web view as a
 * requested-peer request. Both selection callbacks first set the shared selectedFlags[0], then
 * build the request from the session's bot user, the stored request id and the button id, add one
 * input peer per chosen dialog, and send it with a PeerRequestSender that forwards the response to
 * resultListener. An empty selection sends nothing and leaves the flag unset.
 */
package org.telegram.ui.web;

import java.util.ArrayList;
import java.util.HashSet;

import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.ResponseDispatcher;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_keyboard.TL_buttonTypeRequestPeer;
import org.telegram.ui.BotRightsFragment;
import org.telegram.ui.PeerSelectionListener;
import org.telegram.ui.SelectionCallback;
import org.telegram.ui.TopicPickerFragment;

public final class BotPeerRequestCallback implements PeerSelectionListener, SelectionCallback {
    /**
     * The url argument is stored as requestId and sent as the web app request id.
     */
    public BotPeerRequestCallback(final WebViewSession webViewHost, final boolean[] selectedFlags, final String url, final TL_buttonTypeRequestPeer buttonRequest, final PeerRequestListener callback) {
        this.webViewHost = webViewHost;
        this.selectedFlags = selectedFlags;
        this.requestId = url;
        this.buttonRequest = buttonRequest;
        this.resultListener = callback;
    }
    public final WebViewSession webViewHost;
    public final boolean[] selectedFlags;
    public final String requestId;

    @Override
    public boolean isMultiSelect() {
        // Single selection only, and no fragment is handled specially.
        return false;
    }

    @Override
    public boolean canHandleFragment(BotRightsFragment fragment) {
        return false;
    }

    @Override
    public void onPeersSelected(final ArrayList dialogIds) {
        if (!dialogIds.isEmpty()) {
            // Set before sending, so the creator of the array sees a choice was made even while
            // the request is still pending.
            selectedFlags[0] = true;
            TLRPC.TL_messages_sendBotRequestedPeer req = new TLRPC.TL_messages_sendBotRequestedPeer();
            MessagesController.getInstance(webViewHost.currentAccount);
            req.peer = MessagesController.getInputPeer(webViewHost.botUser);
            final String reqId = req.webapp_req_id = requestId;
            req.button_id = buttonRequest.button_id;

            for (int a = 0, N = dialogIds.size(); a < N; a++) {
                // Entries are boxed longs; any other element type fails the cast.
                long dialogId = (Long) dialogIds.get(a);
                TLRPC.InputPeer peer = MessagesController.getInstance(webViewHost.currentAccount).getInputPeer(dialogId);
                req.requested_peers.add(peer);
            }
            // Mode 2 marks replies to this path; the topic path below uses mode 1.
            ConnectionsManager.getInstance(webViewHost.currentAccount).sendRequestTyped(req, new ResponseDispatcher(), new PeerRequestSender(webViewHost, resultListener, reqId, 2));
        }
    }

    @Override
    public boolean onDialogsSelected(BotRightsFragment fragment, final ArrayList dialogs, CharSequence message, boolean param, boolean notify, int scheduleDate, int topicId, TopicPickerFragment topicsFragment) {
        if (!dialogs.isEmpty()) {
            selectedFlags[0] = true;
            TLRPC.TL_messages_sendBotRequestedPeer req = new TLRPC.TL_messages_sendBotRequestedPeer();
            MessagesController.getInstance(webViewHost.currentAccount);
            req.peer = MessagesController.getInputPeer(webViewHost.botUser);
            final String reqId = req.webapp_req_id = requestId;
            req.button_id = buttonRequest.button_id;
            // Several topics can belong to one dialog; each dialog is sent once
            HashSet<Long> uniqueIds = new HashSet<>();
            for (int a = 0, N = dialogs.size(); a < N; a++) {
                uniqueIds.add(((MessagesStorage.TopicKey) dialogs.get(a)).dialogId);
            }

            // A HashSet has no set order, so the peers may not follow the order in which they were
            // picked.
            for (long dialogId : uniqueIds) {
                TLRPC.InputPeer peer = MessagesController.getInstance(webViewHost.currentAccount).getInputPeer(dialogId);
                req.requested_peers.add(peer);
            }

            ConnectionsManager.getInstance(webViewHost.currentAccount).sendRequestTyped(req, new ResponseDispatcher(), new PeerRequestSender(webViewHost, resultListener, reqId, 1));
        }

        // The picker is closed and true returned even when nothing was selected.
        fragment.finishFragment();
        return true;
    }
    public final TL_buttonTypeRequestPeer buttonRequest;
    public final PeerRequestListener resultListener;
}
