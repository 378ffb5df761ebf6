/*
 * Binds the main screen's two navigation radio buttons, the radio group and the fragment container
 * onto the activity, and sends clicks on the home_more view to its onClick. unbind clears the four
 * fields and removes that listener.
 */
package com.dorneza.app.ui.home.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorneza.app.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View homeMoreView;

  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.vRbHome = Utils.findRequiredViewAsType(source, R.id.rbHome, "field 'vRbHome'", RadioButton.class);
    target.vContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'vContainer'", FrameLayout.class);
    target.vRbMine = Utils.findRequiredViewAsType(source, R.id.rbMine, "field 'vRbMine'", RadioButton.class);
    target.vRgNavigation = Utils.findRequiredViewAsType(source, R.id.rgNavigation, "field 'vRgNavigation'", RadioGroup.class);
    // home_more is bound only for its click, so its reference is kept here, and unbind needs it to
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.home_more, "method 'onClick'");
    homeMoreView = view;
    // Debouncing ignores a click that arrives before the previous one has been reset, so a double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRbHome = null;
    target.vContainer = null;
    target.vRbMine = null;
    target.vRgNavigation = null;

    // Clearing the listener drops the anonymous class's hold on the activity.
    homeMoreView.setOnClickListener(null);
    homeMoreView = null;
  }
}
