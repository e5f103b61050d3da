/* Stand-in for the messenger's boost holder (obfuscated name t20). */
package org.telegram.ui;

public class t20 {
    public Object d;
}
