/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package app.watchface.analog.dial;

public class EmptyFaceHolder
{
}
