/* Stand-in for the messenger's gift auctions: only the auction type is used. */
package org.telegram.messenger;

public class GiftAuctionController {
    public static class Auction {
    }
}
