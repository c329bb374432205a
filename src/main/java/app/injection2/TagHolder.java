/*
 * Empty abstract base; LOG_TAG holds the simple name "TagHolder".
 */
package app.injection2;

public abstract class TagHolder {
    protected static final String LOG_TAG = TagHolder.class.getSimpleName();
    public TagHolder() {
    }
}
