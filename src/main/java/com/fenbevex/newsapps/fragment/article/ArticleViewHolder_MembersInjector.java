/*
 * Supplies an ArticleViewHolder with its IUserhubManager. On each call, injectMembers gets one
 * from the provider and hands it to the static injector, which writes the holder's field directly.
 */
package com.fenbevex.newsapps.fragment.article;

import com.fenbevex.newsapps.model.userhub.manager.IUserhubManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticleViewHolder_MembersInjector implements
    MembersInjector<ArticleViewHolder> {
  private final Provider<IUserhubManager> userhubManagerProvider;

  public ArticleViewHolder_MembersInjector(
      Provider<IUserhubManager> userhubManagerProvider) {
    this.userhubManagerProvider = userhubManagerProvider;
  }

  public static MembersInjector<ArticleViewHolder> create(
      Provider<IUserhubManager> userhubManagerProvider) {
    return new ArticleViewHolder_MembersInjector(userhubManagerProvider);
  }

  @Override
  public void injectMembers(ArticleViewHolder instance) {
    injectUserhubManager(instance, userhubManagerProvider.get());
  }

  public static void injectUserhubManager(ArticleViewHolder instance,
      IUserhubManager userhubManager) {
    // The direct assignment needs the field to be non-private and in this package; a null argument
    // is stored as given.
    instance.userhubManager = userhubManager;
  }
}
