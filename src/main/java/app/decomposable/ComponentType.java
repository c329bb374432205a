/*
 * Lists five kinds of component as plain constants with no fields or methods.
 */
package app.decomposable;

public enum ComponentType {
    Complication,
    MicroApp,
    Notification,
    Settings,
    Watchface
}
