// Stand-in for the unserved crash-report library: a reporting kit (does nothing).
package io.fabric.sdk.android;

public abstract class Kit {
}
