/*
 * The key type of the app/registry registrar chains.
 */
package app.registry;

public final class RegistrationKey {
}
