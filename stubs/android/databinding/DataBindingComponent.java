/*
 * Stand-in for android.databinding.DataBindingComponent, the interface that the data binding
 * compiler generates into each app for com.android.databinding:library:1.3.1 (the runtime's
 * ViewDataBinding and DataBindingUtil name it). The app declares no instance binding adapters, so
 * it has no members.
 */
package android.databinding;

public interface DataBindingComponent {
}
