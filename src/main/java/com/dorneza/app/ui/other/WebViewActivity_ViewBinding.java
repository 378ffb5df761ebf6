/*
 * Connects WebViewActivity's two view fields to the views with matching ids and clears them again
 * on unbind. A missing or wrongly typed view makes the lookup throw, with the field name in the
 * message.
 */
package com.dorneza.app.ui.other;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorneza.app.R;
import com.common.view.toolbar.TopBar;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.vTbar = Utils.findRequiredViewAsType(source, R.id.tbar, "field 'vTbar'", TopBar.class);
    target.vWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'vWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTbar = null;
    target.vWebView = null;
  }
}
