/*
 * Wraps the article_webview layout, whose root view is itself a WebView, so callers can reach that
 * WebView as a typed field. Both inflate overloads end in bind, which casts the root once and
 * stores it in two fields.
 */
package com.fenbevex.newsapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenbevex.newsapps.R;

public final class ArticleWebviewBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  @NonNull
  public final WebView contentWebView;

  private ArticleWebviewBinding(@NonNull WebView rootView, @NonNull WebView contentWebView) {
    this.rootView = rootView;
    this.contentWebView = contentWebView;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets its layout params; attaching happens below, and
    // only on request.
    View root = inflater.inflate(R.layout.article_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleWebviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same object as the root; a root that is not a WebView throws ClassCastException
    // here.
    WebView contentWebView = (WebView) rootView;

    return new ArticleWebviewBinding((WebView) rootView, contentWebView);
  }
}
