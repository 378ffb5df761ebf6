/*
 * Binds the activity's topBar field to the view with id topBar and clears it on unbind. It chains
 * to the parent binding for the inherited fields.
 */
package com.dorneza.app.ui.course;

import android.view.View;

import butterknife.internal.Utils;

import com.dorneza.app.R;
import com.dorneza.app.ui.base.SimpleTabWithViewPageActivity_ViewBinding;
import com.common.view.toolbar.TopBar;

public class CourseListActivity_ViewBinding extends SimpleTabWithViewPageActivity_ViewBinding {
  private CourseListActivity target;

  public CourseListActivity_ViewBinding(CourseListActivity target) {
    // When no source view is given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public CourseListActivity_ViewBinding(CourseListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
  }

  @Override
  public void unbind() {
    CourseListActivity target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;

    super.unbind();
  }
}
