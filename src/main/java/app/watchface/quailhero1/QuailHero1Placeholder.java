/*
 * An empty class with no fields, methods or behavior.
 */
package app.watchface.quailhero1;

public class QuailHero1Placeholder {}
