/* Stand-in for the messaging library's pair of a context b and the receiver c registered on it. */
package com.google.firebase.messaging;

public class j_2 {
    public Object b;
    public Object c;
}
