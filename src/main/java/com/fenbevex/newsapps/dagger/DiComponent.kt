/*
 * Declares the @Singleton component over nine modules and the types it can fill in. Singleton
 * bindings live as long as the component instance, which DiComponentProvider keeps for the rest of
 * the process.
 */
package com.fenbevex.newsapps.dagger

import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.application.NewsApplication
import com.fenbevex.newsapps.model.airship.AirshipReceiverListener
import com.fenbevex.newsapps.model.analytics.AnalyticsBase
import com.fenbevex.newsapps.model.configuration.ConfigurationObject
import com.fenbevex.newsapps.utils.article.TextSizeSettings
import com.fenbevex.newsapps.utils.base.PreferencesBase
import com.fenbevex.newsapps.utils.feedback.EmailFeedback
import com.fenbevex.newsapps.utils.newsitem.NewsItemActionFactory
import com.fenbevex.newsapps.viewmodel.base.BaseViewModel
import dagger.Component
import javax.inject.Singleton

/**
 * The application's object graph. DaggerDiComponent implements it; each inject method fills the
 * @Inject fields of an object that was created elsewhere.
 */
@Singleton
@Component(
    modules = [
        ApplicationModule::class,
        ServiceModule::class,
        RepositoryModule::class,
        NetworkModule::class,
        UserHubModule::class,
        MobileFoundationStoreModule::class,
        UpdaterModule::class,
        StoreModule::class,
        AnalyticsModule::class
    ]
)
interface DiComponent {
    fun inject(newsApplication: NewsApplication)

    fun inject(baseActivity: BaseActivity)

    fun inject(baseViewModel: BaseViewModel)

    fun inject(airshipReceiverListener: AirshipReceiverListener)

    fun inject(configurationObject: ConfigurationObject)

    fun inject(preferencesBase: PreferencesBase)

    fun inject(analyticsBase: AnalyticsBase)

    fun inject(newsItemActionFactory: NewsItemActionFactory)

    fun inject(emailFeedback: EmailFeedback)

    fun inject(textSizeSettings: TextSizeSettings)
}
