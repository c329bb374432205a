/*
 * Empty public class that declares no fields, methods or constructors.
 */
package app.ralsara;

public class RalsaraStub {}
