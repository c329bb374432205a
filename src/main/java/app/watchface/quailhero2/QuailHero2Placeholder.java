/*
 * An empty class with no fields, methods or behavior.
 */
package app.watchface.quailhero2;

public class QuailHero2Placeholder {}
