/*
 * Package-private subclass of ExtensionsBase that declares no members of its own.
 */
package unnamed;

class ExtensionsFacade extends ExtensionsBase {
}
