// Stand-in for the Fabric SDK, which no registry here serves: the base type of the kits
// handed to Fabric.with (here only Crashlytics).
package io.fabric.sdk.android;

/**
 * No type parameter or abstract methods, unlike Fabric's Kit.
 */
public abstract class Kit {
}
