/*
 * Empty class with no members or behaviour.
 */
package app.watchface.yangzi;

public class YangZiPlaceholder {
}
