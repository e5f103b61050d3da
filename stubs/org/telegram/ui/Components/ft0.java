/* Stand-in for the messenger's gift collections page (obfuscated name ft0). */
package org.telegram.ui.Components;

import app.handlers.GiftCollectionHost;

public class ft0 extends GiftCollectionHost {
}
