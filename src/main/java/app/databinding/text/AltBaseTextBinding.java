/*
 * Holds the binding's title TextView and hands the component, root view and observable-field count
 * to ViewDataBinding, casting the component first.
 */
package app.databinding.text;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class AltBaseTextBinding extends ViewDataBinding {
  public final TextView titleView;

  public AltBaseTextBinding(Object bindingComponent, android.view.View root_,
      int localFieldCount, TextView titleView) {
    super((android.databinding.DataBindingComponent) bindingComponent, root_, localFieldCount);
    this.titleView = titleView;
  }
}
