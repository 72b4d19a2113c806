/*
 * Wraps the fragment_watch_tab layout, a FrameLayout root with an AppBarLayout and five
 * ComposeViews, each found by ID beneath the root. Both inflate overloads inflate against an
 * optional parent and pass the root to bind. bind looks up the six views in a fixed order. It
 * either returns a binding whose fields are all non-null or throws a NullPointerException naming
 * the first view it could not find. A layout change that drops or renames one of these IDs
 * therefore fails as soon as the binding is made.
 */
package com.fenbevex.newsapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.fenbevex.newsapps.R;

public final class FragmentWatchTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ComposeView composeViewCurrentlyPlaying;

  @NonNull
  public final ComposeView composeViewEmptyStateContainer;

  @NonNull
  public final ComposeView composeViewToolbar;

  @NonNull
  public final ComposeView composeViewVideoFeed;

  @NonNull
  public final ComposeView composeViewVideoShelves;

  private FragmentWatchTabBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ComposeView composeViewCurrentlyPlaying,
      @NonNull ComposeView composeViewEmptyStateContainer, @NonNull ComposeView composeViewToolbar,
      @NonNull ComposeView composeViewVideoFeed, @NonNull ComposeView composeViewVideoShelves) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.composeViewCurrentlyPlaying = composeViewCurrentlyPlaying;
    this.composeViewEmptyStateContainer = composeViewEmptyStateContainer;
    this.composeViewToolbar = composeViewToolbar;
    this.composeViewVideoFeed = composeViewVideoFeed;
    this.composeViewVideoShelves = composeViewVideoShelves;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWatchTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWatchTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; attaching happens only on request,
    // after inflation.
    View root = inflater.inflate(R.layout.fragment_watch_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWatchTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID before searching, so after a break id names the missing view. For
    // example, if app_bar and compose_view_currently_playing are present but
    // compose_view_empty_state_container is absent, the third ID is the one left in id.
    missingId: {
      id = R.id.app_bar;
      // findChildViewById returns null rather than throwing when the ID is absent, which is what
      // lets each step break out of the block.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.compose_view_currently_playing;
      ComposeView composeViewCurrentlyPlaying = ViewBindings.findChildViewById(rootView, id);
      if (composeViewCurrentlyPlaying == null) {
        break missingId;
      }

      id = R.id.compose_view_empty_state_container;
      ComposeView composeViewEmptyStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (composeViewEmptyStateContainer == null) {
        break missingId;
      }

      id = R.id.compose_view_toolbar;
      ComposeView composeViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (composeViewToolbar == null) {
        break missingId;
      }

      id = R.id.compose_view_video_feed;
      ComposeView composeViewVideoFeed = ViewBindings.findChildViewById(rootView, id);
      if (composeViewVideoFeed == null) {
        break missingId;
      }

      id = R.id.compose_view_video_shelves;
      ComposeView composeViewVideoShelves = ViewBindings.findChildViewById(rootView, id);
      if (composeViewVideoShelves == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root is cast rather than searched for, so
      // it must be a FrameLayout.
      return new FragmentWatchTabBinding((FrameLayout) rootView, appBar,
          composeViewCurrentlyPlaying, composeViewEmptyStateContainer, composeViewToolbar,
          composeViewVideoFeed, composeViewVideoShelves);
    }
    // The message gives the resource name of the ID held in id, not its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
