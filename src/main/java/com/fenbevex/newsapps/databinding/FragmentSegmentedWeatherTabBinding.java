/*
 * Wraps the fragment_segmented_weather_tab layout, a FrameLayout root holding a ComposeView and a
 * second FrameLayout, both found by ID under the root. Both inflate overloads forward to bind.
 * bind either returns a binding with every field non-null or throws, naming the first view it
 * could not find.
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

import com.fenbevex.newsapps.R;

public final class FragmentSegmentedWeatherTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final FrameLayout forecastFragmentView;

  private FragmentSegmentedWeatherTabBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView composeView, @NonNull FrameLayout forecastFragmentView) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.forecastFragmentView = forecastFragmentView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSegmentedWeatherTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSegmentedWeatherTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_segmented_weather_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSegmentedWeatherTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id keeps the last ID tried, so after a break it points at the missing view. The lookups run
    // in order: if compose_view is found but forecast_fragment_view is not, the error names
    // forecast_fragment_view.
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.forecast_fragment_view;
      FrameLayout forecastFragmentView = ViewBindings.findChildViewById(rootView, id);
      if (forecastFragmentView == null) {
        break missingId;
      }

      return new FragmentSegmentedWeatherTabBinding((FrameLayout) rootView, composeView,
          forecastFragmentView);
    }
    // Reached only after a break; getResourceName turns the numeric ID into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
