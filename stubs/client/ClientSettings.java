/* Stand-in for the messenger's client settings of a request. */
package client;

public class ClientSettings {
}
