/* Stand-in for the messenger's listener of a bot's requested-peer result. */
package org.telegram.ui.web;

public interface PeerRequestListener {
}
