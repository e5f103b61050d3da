/* Stand-in for the messenger's connection settings of a request. */
package connection;

public class ConnectionConfig {
}
