/*
 * Declares an empty class that has no fields or methods.
 */
package fs.quailhero.face;

public class QuailHero3Placeholder {
}
