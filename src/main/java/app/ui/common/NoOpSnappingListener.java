/*
 * Snap listener that ignores every snap event and its constructor argument.
 */
package app.ui.common;

import com.solrerio.wearables.common.SnappingRecyclerView;

public class NoOpSnappingListener implements SnappingRecyclerView.OnSnapListener {
    public NoOpSnappingListener(SnappingRecyclerView recyclerView) {}

    @Override
    public void onSnap(int position) {
    }
}
